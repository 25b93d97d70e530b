package minenix.graphs.representation;

/**
 * A transition of a graph from its tail vertex to its head vertex. Creating an edge attaches it to
 * neither vertex.
 */
public class GraphEdge
{
    private GraphVertex tail;
    private GraphVertex head;

    /**
     * The caller must also add it to the tail's outgoing and the head's incoming edges, as
     * GraphRepresentationIO does.
     */
    public GraphEdge(GraphVertex tail, GraphVertex head)
    {
        this.tail = tail;
        this.head = head;
    }

    public GraphVertex getTailVertex()
    {
        return tail;
    }

    public GraphVertex getHeadVertex()
    {
        return head;
    }
}
