package minenix.graphs.representation;

/**
 * <b> GraphPath </b>
 */
public class GraphPath
{

}
