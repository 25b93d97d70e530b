/*
 * Tests how a graph's .grf text is loaded into a GraphRepresentation: vertices in state order with
 * their kinds, unescaped labels and transductions, edges linked at both ends, and transductions
 * collected along each path from the initial state to the final state.
 */
package minenix.graphs.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import minenix.TestLexicon;
import minenix.data.InflectionGraph;
import minenix.graphs.representation.GraphEdge;
import minenix.graphs.representation.GraphRepresentation;
import minenix.graphs.representation.GraphVertex;
import minenix.managers.InflectionGraphManager;

public class GraphRepresentationIOTest {
	@Test
	public void readsStatesInFileOrderWithTheirLabelsAndTransitions() {
		// Each state line holds a quoted label, two coordinates, a transition count and the target
		// states, so state 0 leads to states 2 and 3.
		InflectionGraph graph = TestLexicon.graph("IN_test", "\"<E>\" 70 200 2 2 3 ", "\"\" 600 200 0 ",
				"\"<$1:Nom>+<$1:Acc>/<Case=Nom>\" 200 200 1 3 ", "\"a\\/b \\\"c\\\"\" 400 200 1 1 ");
		GraphRepresentation representation = GraphRepresentationIO.loadGraphRepresentation(graph);

		List<GraphVertex> vertices = representation.getVertices();
		assertEquals(4, vertices.size());
		assertTrue(vertices.get(0).isInitial());
		assertTrue(vertices.get(1).isFinal());
		assertTrue(vertices.get(2).isNormal() && vertices.get(3).isNormal());
		assertEquals("<E>", vertices.get(0).getLabel());
		assertEquals("", vertices.get(1).getLabel());
		assertEquals("<$1:Nom>+<$1:Acc>/<Case=Nom>", vertices.get(2).getLabel());
		// The transduction is the text after the unescaped slash, without its angle brackets.
		assertEquals("Case=Nom", vertices.get(2).getTransduction().toString());
		assertEquals(List.of("<$1:Nom>/<$1:Acc>"), vertices.get(2).getLines());
		// Backslash escapes are removed. The escaped slash is a literal character, so this box has
		// no transduction.
		assertEquals("a/b \"c\"", vertices.get(3).getLabel());
		assertTrue(vertices.get(3).getTransduction().isEmpty());

		// Index 1 is the second target on state 0's line, state 3, so outgoing edges follow the
		// order of the state line.
		GraphEdge edge = vertices.get(0).getEdgesOut().get(1);
		assertSame(vertices.get(3), edge.getHeadVertex());
		assertSame(vertices.get(0), edge.getTailVertex());
		// State 3 is entered both from state 0 directly and from the Case box, state 2.
		assertEquals(2, vertices.get(3).getEdgesIn().size());
		assertEquals(List.of(vertices.get(3).getEdgesOut().get(0)), vertices.get(1).getEdgesIn());
		// One transduction for each of the two paths; the one that skips the Case box has none.
		assertEquals(2, representation.getAllTransductions().size());
		assertFalse(InflectionGraphManager.areTransductionsComplete(graph));
	}

	@Test
	public void aPathsTransductionHoldsEachClauseOfItsBoxesOnceInPathOrder() {
		GraphRepresentation representation = GraphRepresentationIO.loadGraphRepresentation(TestLexicon.graph("I_x",
				"\"<E>/<Nb=sg>\" 70 200 1 2 ", "\"\" 600 200 0 ", "\"<$1:Nom>/<Case=Nom;Gen=m>\" 200 200 1 1 "));
		// The clauses of the <E> box come first, then those of the $1 box, all joined by
		// semicolons.
		assertEquals("Nb=sg;Case=Nom;Gen=m", representation.getAllTransductions().get(0).toString());
	}
}
