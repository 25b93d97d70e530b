package minenix;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import ndosownww.grafy.io.UnicodeIO;

import minenix.data.Constituent;
import minenix.data.Constituent.InflectStatus;
import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.database.DatabaseManager;
import minenix.graphs.AutoAssignInflectionGraphs;
import minenix.graphs.GraphFilter;

/**
 * Builds small lexicons for the tests, the way the program does: a new lexicon file in a temporary
 * directory, the given graphs and entries stored in it, then the lexicon opened again from the file.
 */
public class TestLexicon {
	/**
	 * A graph whose states are given as .grf state lines; state 0 is initial, state 1 final.
	 */
	public static InflectionGraph graph(String name, String... states) {
		// The count line must equal states.length, because the state lines follow it; each state
		// line gives the label, x, y, the number of transitions and then the target states.
		return new InflectionGraph(name, "#Unigraph\nSIZE 1188 840\n#\n" + states.length + "\n" + String.join("\n", states) + "\n");
	}

	/**
	 * A graph for two constituents: the first inflected with the given transduction, the second
	 * inflected or not.
	 */
	public static InflectionGraph twoWordGraph(String name, String transduction, boolean secondInflected) {
		// There is one path: from state 0 to the $1 box (state 2), then to the $2 box (state 3),
		// then to the final state 1.
		return graph(name, "\"<E>\" 70 200 1 2 ", "\"\" 600 200 0 ", "\"<$1:Nom>/" + transduction + "\" 200 200 1 3 ",
				"\"<$2" + (secondInflected ? ":Nom" : "") + ">\" 400 200 1 1 ");
	}

	public static Constituent word(String text, InflectStatus status, String... tags) {
		return new Constituent(text, text, false, status, tags);
	}

	public static LexiconEntry entry(String text, boolean accepted, InflectionGraph graph, Constituent... constituents) {
		LexiconEntry lexiconEntry = new LexiconEntry(text, "noun", accepted, Arrays.asList(constituents));
		// With null no graph is set, which gives an entry without a graph.
		if (graph != null) {
			lexiconEntry.setInflectionGraph(graph);
		}
		return lexiconEntry;
	}

	/**
	 * Creates a lexicon holding the given graphs and entries and opens it; returns its file.
	 */
	public static File open(Object... stored) throws Exception {
		File directory = Files.createTempDirectory("minenix").toFile();
		File alphabet = unicodeFile(directory, "Alphabet.txt", "aA\nbB\n");
		File morphology = unicodeFile(directory, "Morphology.txt", "Nb <sg,pl>\n");
		File lexicon = new File(directory, "lexicon.db");
		// Minenix keeps the open lexicon in static state, so a lexicon left open by an earlier
		// test is closed before a new one is created.
		Minenix.closeLexicon();
		Minenix.createNewLexicon(lexicon.getPath(), "Test", alphabet.getPath(), morphology.getPath());
		for (Object object : stored) {
			DatabaseManager.getDB().store(object);
		}
		Minenix.closeLexicon();
		// Reopening reads the stored objects back from the file, so the lexicon holds those
		// instances and not the ones passed in. Tests fetch graphs again by name before using
		// assertSame.
		Minenix.openLexicon(lexicon.getPath(), true);
		// These are reset after opening, so every test starts with automatic assignment off and no
		// graph filtering, whatever an earlier test left behind.
		AutoAssignInflectionGraphs.deactivate();
		GraphFilter.setGraphFilteringLevel(GraphFilter.GRAPH_FILTERING_NONE);
		return lexicon;
	}

	/**
	 * Writes a UTF-16LE file that starts with the byte order mark.
	 */
	public static File unicodeFile(File directory, String name, String text) throws Exception {
		File file = new File(directory, name);
		try (FileOutputStream out = UnicodeIO.openUnicodeLittleEndianFileOutputStream(file)) {
			UnicodeIO.writeString(out, text);
		}
		return file;
	}
}
