/*
 * A graph node that joins a type (initial, final or normal), a free label, an inflection box
 * parsed from label lines, a transduction, and live lists of incoming and outgoing edges.
 * GraphRepresentation edits those edge lists directly through the getters and add and remove
 * methods. The label is separate from the inflection box and stays null until setLabel is called.
 */
package minenix.graphs.representation;

import java.util.ArrayList;

/**
 * <b> GraphVertex </b>
 * <hr>
 * <p>GraphVertex objektas, kuris yra grafo bei subgrafų sudedamoji dalis.</p>
 * <hr>
 */
public class GraphVertex
{
    public final static int INITIAL = 0;
    public final static int FINAL = 1;
    public final static int NORMAL = 2;

    int type;   //initial : 0 , final : 1 , normal : 2

    private String label;
    private ArrayList<GraphEdge> edgesIn;
    private ArrayList<GraphEdge> edgesOut;


    private InflectionBox inflectionBox;
    private Transduction transduction = null;
    /**
     * transductionText must not be null, because the Transduction constructor calls replace on it.
     */
    public GraphVertex(int type, ArrayList<String> labelLines, String transductionText)
    {
        this.type = type;
        edgesIn = new ArrayList<GraphEdge>();
        edgesOut = new ArrayList<GraphEdge>();
        setLines(labelLines);
        setTransduction(transductionText);
    }

    public void setLines(ArrayList<String> lines)
    {
        inflectionBox = new InflectionBox(lines);
    }
    public void setTransduction(String transductionText)
    {
        transduction = new Transduction(transductionText);
    }

    public void setTransduction(Transduction transduction){
        this.transduction = transduction;
    }
    public Transduction getTransduction(){
        return transduction;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    /**
     * Returns the live list, not a copy; optimise relies on this to see edges that were added
     * while it runs.
     */
    public ArrayList<GraphEdge> getEdgesIn() {
        return edgesIn;
    }
    public void addEdgeIn(GraphEdge edge) {
        edgesIn.add(edge);
    }

    public void addEdgeOut(GraphEdge edge) {
        edgesOut.add(edge);
    }
    public void setEdgesIn(ArrayList<GraphEdge> edgesIn) {
        this.edgesIn = edgesIn;
    }
    public ArrayList<GraphEdge> getEdgesOut() {
        return edgesOut;
    }
    public void setEdgesOut(ArrayList<GraphEdge> edgesOut) {
        this.edgesOut = edgesOut;
    }
    /**
     * Returns a single element: the lines joined by "/", so ["a", "b"] comes back as ["a/b"].
     */
    public ArrayList<String> getLines() {
        return inflectionBox.getRawStrings();
    }

    public boolean isFinal()
    {
        if(type==FINAL)
            return true;
        else
            return false;
    }
    public boolean isInitial()
    {
        if(type==INITIAL)
            return true;
        else
            return false;
    }
    public boolean isNormal()
    {
        if(type==NORMAL)
            return true;
        else
            return false;
    }

    /**
     * Both ends are compared by identity, so a self-loop is removed from the in list and the out
     * list in one call.
     */
    public void removeEdge(GraphEdge graphEdge)
    {
        if(graphEdge.getTailVertex()==this)
        {
            edgesOut.remove(graphEdge);
        }
        if(graphEdge.getHeadVertex()==this)
        {
            edgesIn.remove(graphEdge);
        }
    }

    /**
     * A vertex with no edges at all is never important, whatever its inflection box holds.
     */
    public boolean isImportant()
    {
        if((edgesIn.size()>0)||(edgesOut.size()>0))
        {
            return inflectionBox.isConstituentReference();
        }
        else
            return false;
    }
    /**
     * Returns -1 when the box refers to no constituent.
     */
    public int constituentReference()
    {
        return this.inflectionBox.getConstituentReferenceNumber();
    }
    public boolean hasInflectionClauses()
    {
        return inflectionBox.hasClauses();
    }

}
