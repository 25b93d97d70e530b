package minenix.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

import ndosownww.grafy.io.UnicodeIO;

import minenix.MinenixErrorHandler;
import minenix.data.InflectionGraph;
import minenix.database.DatabaseManager;
import minenix.graphs.tools.GraphCompiler;
import minenix.multiflex.ExecutingMultiflex;
import minenix.tools.Wrap;

/**
 * The lexicon itself: its title and the alphabet and morphology texts that Multiflex needs. One is
 * stored in each lexicon's database.
 */
@SuppressWarnings("serial")
public class LexiconModel implements Serializable {
	private String title;
	private String alphabet;
	private String morphology;

	public LexiconModel(String title, String alphabet, String morphology) {
		this.title = title;
		this.alphabet = alphabet;
		this.morphology = morphology;
	}

	/**
	 * Writes the open lexicon's alphabet and morphology (UTF-16LE) into the Multiflex directory and
	 * compiles every graph there; a graph that fails is logged and skipped.
	 */
	public static void deployMultiflexFiles() throws IOException {
		// This takes the first stored LexiconModel; each lexicon's database holds one.
		LexiconModel lexiconModel = DatabaseManager.getDB().query(LexiconModel.class).next();
		String directory = ExecutingMultiflex.getMultiflexFilesDirname();
		Wrap.makeSureDirectoryExists(directory);
		writeUnicodeFile(new File(directory, "Alphabet.txt"), lexiconModel.alphabet);
		writeUnicodeFile(new File(directory, "Morphology.txt"), lexiconModel.morphology);
		for (InflectionGraph graph : MinenixController.getListOfGraphsModel().getFullGraphList()) {
			// Each graph has its own try block, so one graph that fails does not stop the others;
			// an error writing the alphabet or morphology ends the whole method.
			try {
				GraphCompiler.compileToFst2andWrite(graph);
			} catch (Exception e) {
				MinenixErrorHandler.log(e);
			}
		}
	}

	private static void writeUnicodeFile(File file, String text) throws IOException {
		// Wrap.newFile replaces any old file with an empty one first; the stream is closed even if
		// writing fails.
		try (FileOutputStream out = UnicodeIO.openUnicodeLittleEndianFileOutputStream(Wrap.newFile(file))) {
			UnicodeIO.writeString(out, text);
		}
	}
}
