/*
 * Tests automatic graph assignment: a lexicon is built with TestLexicon, and then either
 * AutoAssignGraphAction runs on the entries selected in the list or assignInflectionGraphTo runs
 * on a single entry, and the tests check which graph of the accepted entries an unaccepted entry
 * receives. The after-method restores the graph list and deactivates assignment, because both are
 * reached through static calls shared by every test.
 */
package minenix.graphs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

import minenix.MinenixUndoManager;
import minenix.MinenixView;
import minenix.TestLexicon;
import minenix.data.Constituent.InflectStatus;
import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.gui.inflection.graphs.AutoAssignGraphAction;
import minenix.gui.inflection.graphs.GraphPanel;
import minenix.model.ListOfEntriesModel;
import minenix.model.MinenixController;

public class AutoAssignTest {
	private static final InflectStatus IN = InflectStatus.INFLECT, NO = InflectStatus.NO_INFLECT;

	@After
	public void leaveAutoAssignment() {
		GraphPanel.getInstance().restoreGraphList();
		AutoAssignInflectionGraphs.deactivate();
	}

	@Test
	public void aRunGivesUnacceptedEntriesTheNearestGraphAndCanBeUndoneAndRedone() throws Exception {
		// G1 and G2 differ only in the second constituent's box: G1 has <$2:Nom>, which inflects
		// it, and G2 has plain <$2>.
		InflectionGraph g1 = TestLexicon.twoWordGraph("G1", "<Case=Gen>", true), g2 = TestLexicon.twoWordGraph("G2", "<Case=Gen>", false);
		TestLexicon.open(g1, g2,
				TestLexicon.entry("big house", true, g1, TestLexicon.word("big", IN, "A"), TestLexicon.word("house", IN, "N")),
				TestLexicon.entry("red apple", true, g2, TestLexicon.word("red", IN, "A"), TestLexicon.word("apple", NO, "N")),
				TestLexicon.entry("blue house", true, g2, TestLexicon.word("blue", IN, "A"), TestLexicon.word("house", IN, "N")),
				TestLexicon.entry("red pear", false, null, TestLexicon.word("red", IN, "A"), TestLexicon.word("pear", NO, "N")));
		ListOfEntriesModel entries = MinenixController.getListOfEntriesModel();
		// Positions are looked up by text, not assumed from the order in which the entries were
		// stored.
		int pear = entries.findByInfixFrom("red pear", 0), blue = entries.findByInfixFrom("blue house", 0);
		// open reads the lexicon back from its file, so the G2 it holds is a different object from
		// the local one; assertSame must compare against the lexicon's instance.
		g2 = MinenixController.getListOfGraphsModel().getGraphByName("G2");
		// "blue house" is nearer to "big house" (G1) but is accepted, so it keeps G2.
		MinenixView.singleton().entryListPanel.entriesList.setSelectedIndices(new int[] { pear, blue });

		// The action works on the entries selected in the list, here "red pear" and "blue house",
		// and it accepts a null event.
		new AutoAssignGraphAction().actionPerformed(null);

		// "red pear" is built like "red apple", an inflected adjective followed by an uninflected
		// noun, so it gets that entry's graph, G2.
		assertSame(g2, entries.getElementAt(pear).getGraph());
		assertSame(g2, entries.getElementAt(blue).getGraph());
		// One undo reverts the whole run, so "red pear" has no graph again; redo gives it G2 once
		// more.
		MinenixUndoManager.undo();
		assertNull(entries.getElementAt(pear).getGraph());
		MinenixUndoManager.redo();
		assertSame(g2, entries.getElementAt(pear).getGraph());
	}

	@Test
	public void matchingTagPartsDecideTheGraphAndAnEntryWithoutConstituentsGetsNone() throws Exception {
		InflectionGraph g1 = TestLexicon.twoWordGraph("G1", "<Case=Gen>", false), g2 = TestLexicon.twoWordGraph("G2", "<Case=Nom>", false);
		// G0 refers to no constituent: only the check for constituents keeps it from "e f" without any.
		InflectionGraph g0 = TestLexicon.graph("G0", "\"<E>\" 70 200 1 1 ", "\"\" 600 200 0 ");
		// A graph that cannot be read is no candidate.
		InflectionGraph unreadable = new InflectionGraph("G3", "");
		TestLexicon.open(g0, g1, g2, unreadable, TestLexicon.entry("g", true, g0),
				TestLexicon.entry("a b", true, g1, TestLexicon.word("a", IN, "N:pl:gen"), TestLexicon.word("b", NO, "A")),
				TestLexicon.entry("c d", true, g2, TestLexicon.word("c", IN, "N:pl:nom"), TestLexicon.word("d", NO, "A")));
		AutoAssignInflectionGraphs.activate();

		// "e f" is tagged N:sg:nom, so it shares N and nom with "c d" (G2) but only N with "a b"
		// (G1). G2 is expected.
		LexiconEntry entry = TestLexicon.entry("e f", false, null, TestLexicon.word("e", IN, "N:sg:nom"), TestLexicon.word("f", NO, "A"));
		assertSame(MinenixController.getListOfGraphsModel().getGraphByName("G2"), AutoAssignInflectionGraphs.assignInflectionGraphTo(entry));
		assertNull(AutoAssignInflectionGraphs.assignInflectionGraphTo(TestLexicon.entry("e f", false, null)));
	}
}
