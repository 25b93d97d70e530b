/*
 * Tests the graph panel. GraphFilter levels 1 to 4 narrow the graphs offered for an entry,
 * AssignGraphAction gives the selected graph to the selected entries and the change survives
 * reopening the lexicon, and DeleteGraphAction.deleteGraph removes a graph. The after-method sets
 * filtering back to none, because the level is set through a static call that all tests share.
 */
package minenix.gui.inflection.graphs;

import static minenix.TestLexicon.entry;
import static minenix.TestLexicon.twoWordGraph;
import static minenix.TestLexicon.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import minenix.Minenix;
import minenix.MinenixView;
import minenix.TestLexicon;
import minenix.data.Constituent.InflectStatus;
import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.graphs.GraphFilter;
import minenix.managers.InflectionGraphManager;
import minenix.model.ListOfEntriesModel;
import minenix.model.ListOfGraphsModel;
import minenix.model.MinenixController;

public class GraphPanelTest {
	@After
	public void resetFilteringLevel() {
		GraphFilter.setGraphFilteringLevel(GraphFilter.GRAPH_FILTERING_NONE);
	}

	@Test
	public void eachFilteringLevelAcceptsTheGraphsThatPassItsChecks() throws Exception {
		InflectionGraph fitting = twoWordGraph("IN_a", "<Case=Nom>", false);
		InflectionGraph wrongName = twoWordGraph("II_b", "<Case=Nom>", false);
		InflectionGraph wrongBoxes = twoWordGraph("IN_c", "<Case=Nom>", true);
		// oneWord has a box for one constituent only, while the entry has two constituents.
		InflectionGraph oneWord = TestLexicon.graph("I_d", "\"<E>\" 70 200 1 2 ", "\"\" 600 200 0 ", "\"<$1:Nom>/<Case=Nom>\" 200 200 1 1 ");
		// A graph that cannot be read passes no level.
		InflectionGraph unreadable = new InflectionGraph("IN_e", "");
		TestLexicon.open();
		ArrayList<InflectionGraph> graphs = new ArrayList<InflectionGraph>(List.of(fitting, wrongName, wrongBoxes, oneWord, unreadable));
		LexiconEntry entry = entry("red apple", false, null, word("red", InflectStatus.INFLECT, "A"), word("apple", InflectStatus.NO_INFLECT, "N"));
		// Level 1 keeps the readable two-constituent graphs. Level 2 also drops wrongBoxes, which
		// inflects the uninflected "apple". Level 3 drops wrongName, with its II prefix, but keeps
		// wrongBoxes. Level 4 applies both checks.
		List<List<InflectionGraph>> expected = List.of(List.of(fitting, wrongName, wrongBoxes), List.of(fitting, wrongName),
				List.of(fitting, wrongBoxes), List.of(fitting));
		for (int level = 1; level <= 4; level++) {
			GraphFilter.setGraphFilteringLevel(level);
			// The level goes into the assertion message, so a failure shows which level gave the
			// wrong list.
			assertEquals("level " + level, expected.get(level - 1), GraphFilter.filterGraphList(graphs, entry));
		}
	}

	@Test
	public void assigningGivesTheSelectedGraphToTheSelectedEntriesAndStoresThem() throws Exception {
		// The file is kept so that the lexicon can be closed and reopened to read back what was
		// stored.
		File file = TestLexicon.open(twoWordGraph("IN_x", "<Case=Nom>", false), entry("red apple", false, null),
				entry("green apple", false, null), entry("red pear", false, null));
		MinenixView.singleton().entryListPanel.entriesList.setSelectedIndices(new int[] { 0, 2 });
		// Index 0 is IN_x, the only graph stored in this lexicon.
		GraphsJList.getInstance().setSelectedIndex(0);

		new AssignGraphAction().actionPerformed(null);

		// Reopening shows that the assignment was written to the file, not only changed in memory.
		// The graph and entries are then fetched again for assertSame.
		Minenix.closeLexicon();
		Minenix.openLexicon(file.getPath(), true);
		ListOfEntriesModel entries = MinenixController.getListOfEntriesModel();
		InflectionGraph graph = MinenixController.getListOfGraphsModel().getGraphByName("IN_x");
		assertSame(graph, entries.getElementAt(0).getGraph());
		assertNull(entries.getElementAt(1).getGraph());
		assertSame(graph, entries.getElementAt(2).getGraph());
	}

	@Test
	public void aDeletedGraphLeavesTheLexiconItsEntriesAndItsCompiledFile() throws Exception {
		InflectionGraph graph = twoWordGraph("IN_x", "<Case=Nom>", false);
		InflectionGraph other = twoWordGraph("IN_y", "<Case=Gen>", false);
		TestLexicon.open(graph, other, entry("red apple", false, graph), entry("red pear", false, other));
		ListOfGraphsModel graphs = MinenixController.getListOfGraphsModel();
		ListOfEntriesModel entries = MinenixController.getListOfEntriesModel();
		// The compiled file of IN_x exists before the deletion, so its absence afterwards is
		// caused by deleteGraph.
		File compiled = InflectionGraphManager.getCompiledFile("IN_x");
		assertTrue(compiled.isFile());

		DeleteGraphAction.deleteGraph(graphs.getGraphByName("IN_x"));

		assertEquals(List.of(graphs.getGraphByName("IN_y")), graphs.getFullGraphList());
		assertNull(entries.getElementAt(0).getGraph());
		assertSame(graphs.getGraphByName("IN_y"), entries.getElementAt(1).getGraph());
		assertFalse(compiled.exists());
	}
}
