/*
 * Tests the entry list and its filter. Selecting rows makes those entries the current ones and
 * enables deletion, and infix search scans forward from a start index. EntriesByStatusFilter hides
 * entries by description level and by its graph, concept and morphological-description criteria.
 * The level test builds its entries in memory only, while the others first open a lexicon through
 * TestLexicon.
 */
package minenix.gui.entrylist;

import static minenix.TestLexicon.entry;
import static minenix.TestLexicon.twoWordGraph;
import static minenix.TestLexicon.word;
import static minenix.model.filters.EntriesByStatusFilter.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import minenix.MinenixView;
import minenix.TestLexicon;
import minenix.data.Constituent.InflectStatus;
import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.model.ListOfEntriesModel;
import minenix.model.MinenixController;
import minenix.model.filters.EntriesByStatusFilter;

public class EntryListTest {
	@Test
	public void selectedEntriesBecomeTheCurrentOnesAndCanBeDeleted() throws Exception {
		TestLexicon.open(entry("red apple", false, null), entry("green apple", false, null), entry("red pear", false, null));
		EntryListPanel panel = MinenixView.singleton().entryListPanel;
		ListOfEntriesModel model = MinenixController.getListOfEntriesModel();
		assertFalse(panel.deleteEntriesButton.isEnabled());

		// Selecting rows 0 and 2 makes those two entries the controller's current entries, in
		// index order.
		panel.entriesList.setSelectedIndices(new int[] { 0, 2 });

		assertEquals(List.of(model.getElementAt(0), model.getElementAt(2)), MinenixController.getCurrentListOfLexiconEntries());
		assertTrue(panel.deleteEntriesButton.isEnabled());
	}

	@Test
	public void findsTheFirstEntryContainingTheInfixFromTheStartIndex() throws Exception {
		TestLexicon.open(entry("red apple", false, null), entry("green apple", false, null), entry("red pear", false, null));
		ListOfEntriesModel model = MinenixController.getListOfEntriesModel();

		assertEquals(0, model.findByInfixFrom("red", 0));
		assertEquals(2, model.findByInfixFrom("red", 1));
		// The search starts at "red pear" and does not wrap round to earlier entries, so finding
		// no match gives -1.
		assertEquals(-1, model.findByInfixFrom("apple", 2));
	}

	@Test
	public void switchedOffDescriptionLevelsHideTheirEntries() {
		InflectionGraph graph = twoWordGraph("IN_x", "<Case=Nom>", false);
		// The entries stand for the three levels: no graph and unaccepted is untouched, a graph
		// but unaccepted is partial, and accepted with a graph is finished.
		LexiconEntry[] entries = { entry("pristine", false, null), entry("partial", false, graph), entry("finished", true, graph) };
		EntriesByStatusFilter filter = new EntriesByStatusFilter();
		// Each toggle switches one level off, and toggling it again switches it back on before the
		// next level is tried.
		filter.toggle(UNTOUCHED);
		assertEquals(List.of("partial", "finished"), accepted(filter, entries));
		filter.toggle(UNTOUCHED);
		filter.toggle(FINISHED);
		assertEquals(List.of("pristine", "partial"), accepted(filter, entries));
		filter.toggle(FINISHED);
		filter.toggle(PARTIAL);
		assertEquals(List.of("pristine", "finished"), accepted(filter, entries));
	}

	@Test
	public void filtersByGraphConceptAndMorphologicalDescription() throws Exception {
		TestLexicon.open();
		LexiconEntry fitting = entry("red apple", false, twoWordGraph("IN_x", "<Case=Nom>", false),
				word("red", InflectStatus.INFLECT, "A"), word("apple", InflectStatus.NO_INFLECT, "N"));
		// "big tree" has a graph with the II prefix that inflects both constituents, and "tree"
		// carries no tags. It is the only entry passing C_WRONG_GRAPH and the only one passing
		// MORPHODESC C_NO.
		LexiconEntry wrong = entry("big tree", false, twoWordGraph("II_x", "<Case=Nom>", true),
				word("big", InflectStatus.INFLECT, "A"), word("tree", InflectStatus.NO_INFLECT));
		LexiconEntry none = entry("oak", false, null, word("oak", InflectStatus.INFLECT, "N"));
		// Its relation to a concept makes "oak" the only entry that passes CONCEPT C_YES.
		none.getRelationsWithConcepts().add("tree");
		EntriesByStatusFilter filter = new EntriesByStatusFilter();

		filter.setFilter(GRAPH, C_YES);
		// With GRAPH set to C_YES, every entry with a graph passes, whether the graph fits or not.
		// With C_NO, only the entry without a graph passes.
		assertEquals(List.of("red apple", "big tree"), accepted(filter, fitting, wrong, none));
		filter.setFilter(GRAPH, C_NO);
		assertEquals(List.of("oak"), accepted(filter, fitting, wrong, none));
		filter.setFilter(GRAPH, C_WRONG_GRAPH);
		assertEquals(List.of("big tree"), accepted(filter, fitting, wrong));
		// C_MAYBE lifts a criterion, so each later check runs with only one criterion set.
		filter.setFilter(GRAPH, C_MAYBE);
		filter.setFilter(CONCEPT, C_YES);
		assertEquals(List.of("oak"), accepted(filter, fitting, wrong, none));
		filter.setFilter(CONCEPT, C_MAYBE);
		filter.setFilter(MORPHODESC, C_NO);
		assertEquals(List.of("big tree"), accepted(filter, fitting, wrong, none));
	}

	/**
	 * Returns the texts of the accepted entries, in the order they were given.
	 */
	private static List<String> accepted(EntriesByStatusFilter filter, LexiconEntry... entries) {
		List<String> texts = new ArrayList<String>();
		for (LexiconEntry entry : entries) {
			if (filter.accept(entry)) {
				texts.add(entry.getText());
			}
		}
		return texts;
	}
}
