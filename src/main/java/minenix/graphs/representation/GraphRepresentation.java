/*
 * Holds a graph as lists of vertices and edges, with references to its initial and final vertex,
 * and derives inflection and transduction facts from them. The add methods and addEdge only record
 * objects: addEdge does not touch the vertices' in and out lists, which every other method reads.
 * optimise splices out plain vertices and relinks those lists as it goes.
 * propagateInitialTransduction, countDifferentPaths and getAllTransductions begin at the start
 * vertex, so addInitial must be called before any of them.
 */
package minenix.graphs.representation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

import minenix.data.Constituent;
import minenix.graphs.tools.GraphNamePrefix;
import minenix.localisation.Localisation;

public class GraphRepresentation
{
    private String graphName;   //grafo vardas
    ArrayList<GraphVertex> vertices;
    ArrayList<GraphEdge> edges;
    GraphVertex start;
    GraphVertex end;
    /**
     * Cache for getImportantVerticesCount, where -1 means not yet counted.
     */
    int importantVerticesCount = -1;
    ArrayList<GraphPath> graphPaths;

    public GraphRepresentation(String name)
    {
        graphName = name;
        vertices = new ArrayList<>();
        edges = new ArrayList<>();
    }

    private void add(GraphVertex vertex)
    {
        vertices.add(vertex);
    }

    /**
     * A later call replaces the end reference, but the earlier vertex stays in the vertex list.
     */
    public void addFinal(GraphVertex vertex)
    {
        end = vertex;
        add(vertex);
    }

    public void addInitial(GraphVertex vertex)
    {
        start = vertex;
        add(vertex);
    }

    public void addNormal(GraphVertex vertex)
    {
        add(vertex);
    }

    public void addEdge(GraphEdge edge)
    {
        edges.add(edge);
    }
    /**
     * Removes each normal vertex that has neither inflection clauses nor a transduction, and links
     * its predecessors straight to its successors. A chain A->g1->g2->B ends as A->B in either
     * visiting order: processing g1 first adds A->g2 to g2's own in list, which g2 then splices
     * again.
     */
    public void optimise()
    {
        ArrayList<GraphVertex> removedGVs = new ArrayList<>();
        for (GraphVertex gv : vertices) {
            if(!gv.hasInflectionClauses())
            {
                if(gv.getTransduction()==null||gv.getTransduction().isEmpty())
                {
                    if(gv.isNormal())
                    {
                        ArrayList<GraphEdge> oldEdgesIn = gv.getEdgesIn();
                        ArrayList<GraphEdge> oldEdgesOut = gv.getEdgesOut();
                        // Vertices are only collected here, because removing from vertices while
                        // iterating it would throw ConcurrentModificationException.
                        removedGVs.add(gv);
                        // The old edges leave the graph list first; each new edge is added to it
                        // and attached to its predecessor's out list and its destination's in list.
                        edges.removeAll(oldEdgesIn);
                        edges.removeAll(oldEdgesOut);
                        // Every in-edge is paired with every out-edge, so a vertex with 2 inputs
                        // and 3 outputs is replaced by 6 direct edges.
                        for (GraphEdge graphEdge : oldEdgesIn)
                        {
                            GraphVertex predecessor = graphEdge.getTailVertex();
                            for (GraphEdge outEdge : oldEdgesOut)
                            {
                                GraphVertex destination = outEdge.getHeadVertex();
                                GraphEdge newEdge = new GraphEdge(predecessor,destination);
                                edges.add(newEdge);
                                predecessor.addEdgeOut(newEdge);
                                destination.addEdgeIn(newEdge);
                                // Drops the old edge from the destination's in list; later
                                // in-edges repeat this with no further effect.
                                destination.removeEdge(outEdge);
                            }
                            // The tail of this in-edge is the predecessor, so this removes the
                            // edge from the predecessor's out list.
                            predecessor.removeEdge(graphEdge);
                        }
                    }
                }
            }
        }
        vertices.removeAll(removedGVs);
    }

    public String getGraphName() {
        return graphName;
    }

    public ArrayList<GraphVertex> getVertices() {
        return vertices;
    }
    /**
     * The count is computed on the first call and never refreshed, so a call made before optimise
     * keeps its pre-optimise value.
     */
    public int getImportantVerticesCount() {
        if(importantVerticesCount<0)
        {
            countImportantVertices();
        }
        return importantVerticesCount;
    }
    /**
     * Counts distinct constituent reference numbers, less one: references {-1, 1, 1, 2} give the
     * set {-1, 1, 2} and the result 2, and an empty graph gives -1.
     */
    public int getReferredConstituentsCount()
    {
        TreeSet<Integer> referredConstituentsIndices = new TreeSet<>();
        for (GraphVertex gv : vertices)
        {
            int referredConstituentIndex = gv.constituentReference();
            referredConstituentsIndices.add(referredConstituentIndex);
        }
        return referredConstituentsIndices.size()-1;
    }

    /**
     * Maps each constituent reference to 1 if all its vertices have inflection clauses, 0 if none
     * do, and -1 if they differ. For example, two vertices referring to 2, one with clauses and
     * one without, yield 2 -> -1.
     */
    public HashMap<Integer, Integer> getInflectionalPattern() {
        HashMap<Integer, Integer> constituentsAndEquations = new HashMap<>();
        for (GraphVertex gv : vertices)
        {
            int referredConstituentIndex = gv.constituentReference();
            boolean equationPresent = gv.hasInflectionClauses();
            if(constituentsAndEquations.containsKey(referredConstituentIndex))
            {
                int presentEquation = constituentsAndEquations.get(referredConstituentIndex);
                int newPresentEquation = equationPresent?1:0;
                if(presentEquation!=newPresentEquation)
                {
                    // Once stored, -1 differs from both 0 and 1, so it is rewritten as -1 for
                    // every later vertex and never changes back.
                    constituentsAndEquations.put(referredConstituentIndex,-1);
                }
            }
            else
            {
                if(equationPresent)
                {
                    constituentsAndEquations.put(referredConstituentIndex, 1);
                }
                else
                    constituentsAndEquations.put(referredConstituentIndex, 0);

            }
        }
        return constituentsAndEquations;
    }

    private void countImportantVertices()
    {
        int count=0;
        for (GraphVertex graphVertex : vertices) {
            if (graphVertex.isImportant()) {
                count++;
            }
        }
        importantVerticesCount=count;
    }

    /**
     * Checks the inflectional pattern against the per-constituent statuses that GraphNamePrefix
     * derives from the graph name. Constituent n is compared with status n-1: 1 requires INFLECT,
     * 0 forbids it, and -1 accepts either.
     */
    public boolean nameFitsTheGraph()
    {
        HashMap<Integer, Integer> inflectionalPattern = getInflectionalPattern();
        ArrayList<Constituent.InflectStatus> inflectStatus = GraphNamePrefix.getInflectivePattern(graphName);
        for (Integer constituentIndex : inflectionalPattern.keySet()) {
            // Because index n reads position n-1, an index equal to the list size is still in
            // range; a list of size 2 rejects index 3.
            if(constituentIndex>inflectStatus.size())
                return false;
            // Indices 0 and below are not checked, including -1, which stands for vertices that
            // refer to no constituent.
            if(constituentIndex>0)
            {
                int equation = inflectionalPattern.get(constituentIndex);
                Constituent.InflectStatus status = inflectStatus.get(constituentIndex - 1);
                switch (equation) {
                    case -1:
                        continue;
                    case 1:
                        if (status != Constituent.InflectStatus.INFLECT) {
                            return false;
                        }
                        continue;
                    case 0:
                        if (status == Constituent.InflectStatus.INFLECT) {
                            return false;
                        }
                        continue;
                    default:
                        // getInflectionalPattern stores only -1, 0 and 1, so its maps never reach
                        // this branch.
                        System.err.println(Localisation.getString("GraphRepresentation.0"));
                        continue;
                }
            }
        }
        return true;
    }

    /**
     * Appends the start vertex's transduction to the label of each direct successor of the start.
     */
    public void propagateInitialTransduction()
    {
        // Besides skipping needless work, this guard is required: toString on an empty
        // Transduction throws.
        if(start.getTransduction()==null||start.getTransduction().isEmpty())return;
        String transductionString = start.getTransduction().toString();
        ArrayList<GraphEdge> outEdges = start.getEdgesOut();
        for (GraphEdge graphEdge : outEdges) {
            GraphVertex gv = graphEdge.getHeadVertex();
            if(gv.getLabel().contains("/"))
            {
                String[] labelParts = gv.getLabel().split("/");
                // Drops the last character of the part after the first slash and appends the
                // transduction there. With transduction n=nav, "x/<a=b>" becomes "x/<a=b;n=nav>",
                // and "x" becomes "x/<n=nav>".
                String mergedLabels = labelParts[1].substring(0,labelParts[1].length()-1)+";"+transductionString+">";
                gv.setLabel(labelParts[0]+"/"+mergedLabels);
            }
            else
            {
                gv.setLabel(gv.getLabel()+"/"+"<"+transductionString+">");
            }
        }
    }

    /**
     * Counts the simple paths from start to end, where no vertex repeats within a path. With edges
     * s->a, s->b, a->b, a->end and b->end, the result is 3.
     */
    public int countDifferentPaths()
    {
        return dfsCount(start, new ArrayList<GraphVertex>());
    }

    /**
     * Reaching end counts one path before end is marked or its out-edges are read. An unreachable
     * end gives 0.
     */
    private int dfsCount(GraphVertex node, ArrayList<GraphVertex> visited) {
        if (node == end) {
            return 1;
        }

        visited.add(node);

        int count = 0;

        for (GraphEdge edge : node.getEdgesOut()) {
            if (!visited.contains(edge.getHeadVertex())) {
                count += dfsCount(edge.getHeadVertex(), visited);
            }
        }

        // Unmarking on the way back lets the vertex appear on other paths; only the current path
        // blocks it.
        visited.remove(node);

        return count;
    }
    /**
     * Depth-first walk from start that collects the accumulated transduction of every path reaching
     * the final vertex, each computed along its own path. As in countDifferentPaths, a vertex on
     * the current path is not entered again, so loops end the walk.
     */
    public ArrayList<Transduction> getAllTransductions()
    {
        ArrayList<Transduction> finalTransductions = new ArrayList<Transduction>();
        collectTransductions(start, start.getTransduction(), new ArrayList<GraphVertex>(), finalTransductions);
        return finalTransductions;
    }

    /**
     * The transduction passed in already includes gvertex's own. Each step onto a head vertex
     * folds in that head's transduction before recursing, so the final vertex's transduction is
     * part of what gets collected.
     */
    private void collectTransductions(GraphVertex gvertex, Transduction currentTransduction, ArrayList<GraphVertex> visited, ArrayList<Transduction> finalTransductions)
    {
        // Stops on the vertex type rather than on the end reference, so every vertex of type FINAL
        // ends a path.
        if(gvertex.isFinal())
        {
            finalTransductions.add(currentTransduction);
            return;
        }
        visited.add(gvertex);
        for (GraphEdge gedge : gvertex.getEdgesOut()) {
            Transduction outTransduction;
            // An empty or null running value is replaced by the head's transduction, which may
            // itself be null or empty.
            if(currentTransduction==null||currentTransduction.isEmpty())
            {
                outTransduction = gedge.getHeadVertex().getTransduction();
            }
            else
            {
                if((gedge.getHeadVertex().getTransduction()==null)||gedge.getHeadVertex().getTransduction().isEmpty())
                {
                    outTransduction = currentTransduction;
                }
                else
                {
                    // merge builds a new object, so the branches of one vertex never share a
                    // growing transduction. For example, n=nav merged with g=v gives n=nav;g=v.
                    outTransduction = Transduction.merge(currentTransduction,gedge.getHeadVertex().getTransduction());
                }
            }
            if(!visited.contains(gedge.getHeadVertex()))
            {
                collectTransductions(gedge.getHeadVertex(), outTransduction, visited, finalTransductions);
            }
        }
        visited.remove(gvertex);
    }
}
