/*
 * Tests how similar graphs are grouped and the panel modes built on that grouping. Graphs are
 * grouped when they share a box pattern and a transduction count. Group mode lists one head per
 * group, similar mode lists the selected graph's group, merging moves entries into the kept graph,
 * and saving a graph regroups it. compare stores the four field graphs with any extra objects,
 * reopens them and runs a full comparison. The after-method clears the comparison state between
 * tests, including the static shownFor field.
 */
package minenix.gui.inflection.graphs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import minenix.TestLexicon;
import minenix.data.Constituent.InflectStatus;
import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.graphs.InflectionGraphComparison;
import minenix.managers.InflectionGraphManager;
import minenix.model.ListOfGraphsModel;
import minenix.model.MinenixController;

public class InflectionGraphComparisonTest {
	/** A and B are alike; C does not inflect its second constituent; no transduction of D reaches the final state. */
	private InflectionGraph a = TestLexicon.twoWordGraph("A", "<Case=Gen>", true), b = TestLexicon.twoWordGraph("B", "<Case=Dat>", true),
			c = TestLexicon.twoWordGraph("C", "<Case=Gen>", false),
			d = TestLexicon.graph("D", "\"<E>\" 70 200 1 2 ", "\"\" 600 200 0 ", "\"<$1:Nom>/<Case=Gen>\" 200 200 1 3 ", "\"<$2:Nom>\" 400 200 0 ");

	/**
	 * The fields are set again from the reopened lexicon, so that assertions compare against the
	 * instances the comparison holds.
	 */
	private void compare(Object... entries) throws Exception {
		ArrayList<Object> stored = new ArrayList<Object>(List.of(a, b, c, d));
		stored.addAll(List.of(entries));
		TestLexicon.open(stored.toArray());
		ListOfGraphsModel graphs = MinenixController.getListOfGraphsModel();
		a = graphs.getGraphByName("A");
		b = graphs.getGraphByName("B");
		c = graphs.getGraphByName("C");
		d = graphs.getGraphByName("D");
		InflectionGraphComparison.performCompleteGraphComparison();
	}

	@After
	public void forgetComparison() {
		GraphPanel.getInstance().restoreGraphList();
		InflectionGraphComparison.stopFilteringGraphs();
		InflectionGraphComparison.resetGraphComparison();
		ShowSimilarGraphsAction.shownFor = null;
	}

	@Test
	public void onlyGraphsWithTheSamePatternAndTransductionCountAreGrouped() throws Exception {
		// E has C's pattern, but its empty box <$2> leads nowhere: only C counts a transduction.
		InflectionGraph e = TestLexicon.graph("E", "\"<E>\" 70 200 1 2 ", "\"\" 600 200 0 ", "\"<$1:Nom>/<Case=Gen>\" 200 200 1 3 ", "\"<$2>\" 400 200 0 ");
		// F is A with a second path through another Case box: two transductions to A's one.
		InflectionGraph f = TestLexicon.graph("F", "\"<E>\" 70 200 2 2 4 ", "\"\" 600 200 0 ", "\"<$1:Nom>/<Case=Gen>\" 200 200 1 3 ",
				"\"<$2:Nom>\" 400 200 1 1 ", "\"<$1:Nom>/<Case=Nom>\" 200 300 1 3 ");
		compare(e, f);
		// A and B are grouped even though their Case values differ, because only the pattern and
		// the number of transductions count.
		assertEquals(List.of(a, b), InflectionGraphComparison.getGraphsSimilarTo(b));
		assertEquals(1, InflectionGraphComparison.getGraphsSimilarTo(f).size());
		assertEquals(List.of(c), InflectionGraphComparison.getGraphsSimilarTo(c));
		assertEquals(1, InflectionGraphComparison.getGraphsSimilarTo(e).size());
		assertEquals(List.of(d), InflectionGraphComparison.getGraphsSimilarTo(d));
	}

	@Test
	public void groupModeListsGroupHeadsAndSimilarModeTheSelectedGroup() throws Exception {
		compare();
		new ShowComparedGraphGroupsAction().actionPerformed(null);
		assertEquals(3, InflectionGraphComparison.getFilteredGraphList().size());
		assertTrue(InflectionGraphComparison.getFilteredGraphList().containsAll(List.of(a, c, d)));
		assertEquals(List.of(a), MinenixController.getListOfGraphsModel().getCurrentGraphList());

		// With A, the only graph listed, selected, similar mode narrows both lists to A's group.
		GraphsJList.getInstance().setSelectedIndex(0);
		new ShowSimilarGraphsAction().actionPerformed(null);
		// The group keeps its order, A before B.
		assertEquals(List.of(a, b), InflectionGraphComparison.getFilteredGraphList());
		assertEquals(List.of(a, b), MinenixController.getListOfGraphsModel().getCurrentGraphList());

		// Once the graph they were shown for is deleted, no graph of the list passes, and Merge has
		// no graph to merge into.
		DeleteGraphAction.deleteGraph(a);
		// The panel is refreshed so that the current list is rebuilt after the deletion.
		GraphPanel.getInstance().refresh();
		assertEquals(List.of(), MinenixController.getListOfGraphsModel().getCurrentGraphList());
		assertNull(ShowSimilarGraphsAction.shownFor);
	}

	@Test
	public void mergingMovesTheEntriesOfTheGroupToTheKeptGraph() throws Exception {
		InflectStatus in = InflectStatus.INFLECT;
		// Both entries use graphs of the same group, one on A and one on B.
		compare(TestLexicon.entry("x y", false, a, TestLexicon.word("x", in), TestLexicon.word("y", in)),
				TestLexicon.entry("z w", false, b, TestLexicon.word("z", in), TestLexicon.word("w", in)));

		MergeGraphsAction.mergeGroupInto(a);

		assertEquals(List.of(a), InflectionGraphComparison.getGraphsSimilarTo(a));
		assertEquals(List.of(a, c, d), MinenixController.getListOfGraphsModel().getFullGraphList());
		// Every entry is checked, so the entry that used B must have been moved to A and not
		// dropped.
		for (LexiconEntry entry : MinenixController.getListOfEntriesModel().getFullListOfLexiconEntries()) {
			assertSame(a, entry.getGraph());
		}
	}

	@Test
	public void aGraphSavedWhileGraphsAreComparedIsRegrouped() throws Exception {
		compare();
		// A2 has A's pattern with another Case value, so saving it puts it in A's group, after B.
		InflectionGraph added = TestLexicon.twoWordGraph("A2", "<Case=Nom>", true);
		MinenixController.getListOfGraphsModel().addElement(added);
		InflectionGraphManager.saveGraph(added);
		assertEquals(List.of(a, b, added), InflectionGraphComparison.getGraphsSimilarTo(added));

		// Giving C the .grf text of D makes the two alike, and saving C moves it out of its old
		// group into D's, after D.
		c.setGrf(d.getGrf());
		InflectionGraphManager.saveGraph(c);
		assertEquals(List.of(d, c), InflectionGraphComparison.getGraphsSimilarTo(c));
	}
}
