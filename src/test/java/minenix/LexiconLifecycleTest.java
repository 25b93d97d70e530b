/*
 * Tests the lexicon life cycle: reopening a created lexicon restores its entry, graph and compiled
 * file and records a backup and the last path, while a missing file, a morphology file without the
 * byte-order mark and a file already open each leave no lexicon open.
 */
package minenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.db4o.ext.DatabaseFileLockedException;

import ndosownww.grafy.exceptions.NotAUnicodeLittleEndianFileException;

import minenix.data.Constituent.InflectStatus;
import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.database.DatabaseManager;
import minenix.managers.InflectionGraphManager;
import minenix.model.MinenixController;

public class LexiconLifecycleTest {
	@Test
	public void aCreatedLexiconIsFoundAgainWhenReopened() throws Exception {
		InflectionGraph graph = TestLexicon.twoWordGraph("IN_x", "<Case=Nom>", false);
		File file = TestLexicon.open(graph, TestLexicon.entry("red apple", false, graph,
				TestLexicon.word("red", InflectStatus.INFLECT, "A"), TestLexicon.word("apple", InflectStatus.NO_INFLECT, "N")));
		Minenix.closeLexicon();
		assertFalse(MinenixSession.getSession().isALexiconInUse());
		// Deleting the compiled file first lets the later check show that opening compiles the
		// graphs again.
		InflectionGraphManager.getCompiledFile("IN_x").delete();

		assertTrue(Minenix.openLexicon(file.getPath(), false));

		// The session keeps the canonical path, so it is compared with getCanonicalPath, not the
		// path passed in.
		assertEquals(file.getCanonicalPath(), MinenixSession.getSession().getLastUsedLexiconPath());
		assertTrue(new File("backup", file.getName()).isFile());
		assertTrue(InflectionGraphManager.getCompiledFile("IN_x").isFile());
		LexiconEntry entry = MinenixController.getListOfEntriesModel().getElementAt(0);
		assertEquals("red apple", entry.getText());
		// assertSame checks the entry refers to the very graph object the graph model holds, not
		// an equal copy.
		assertSame(MinenixController.getListOfGraphsModel().getGraphByName("IN_x"), entry.getGraph());
	}

	@Test
	public void aMissingLastLexiconLeavesNoneOpen() throws Exception {
		Minenix.closeLexicon();
		// The file lies in a fresh empty temp directory, so it cannot exist.
		String gone = new File(Files.createTempDirectory("minenix").toFile(), "gone.db").getPath();
		MinenixSession.getSession().setLastUsedLexiconPath(gone);

		assertFalse(LexiconLoader.loadLexicon(gone, true));

		assertFalse(MinenixController.isLexiconOpen());
		assertFalse(MinenixSession.getSession().isALexiconInUse());
	}

	@Test
	public void aMorphologyFileWithoutTheByteOrderMarkIsRefused() throws Exception {
		File directory = Files.createTempDirectory("minenix").toFile();
		File alphabet = TestLexicon.unicodeFile(directory, "Alphabet.txt", "aA\n");
		File morphology = new File(directory, "Morphology.txt");
		// Files.writeString writes UTF-8 without a byte-order mark, so creating the lexicon must
		// throw.
		Files.writeString(morphology.toPath(), "Nb <sg,pl>\n");
		Minenix.closeLexicon();
		try {
			Minenix.createNewLexicon(new File(directory, "new.db").getPath(), "New", alphabet.getPath(), morphology.getPath());
			fail();
		} catch (NotAUnicodeLittleEndianFileException e) {
			assertFalse(MinenixController.isLexiconOpen());
		} finally {
			// The database is closed even after the expected exception, so none stays open for
			// later tests.
			DatabaseManager.closeDB();
		}
	}

	@Test
	public void aLexiconThatIsOpenAlreadyIsLocked() throws Exception {
		File file = TestLexicon.open();
		try {
			// Opening the file a second time while it is still open must throw the db4o lock
			// exception and leave no database or lexicon open.
			Minenix.openLexicon(file.getPath(), true);
			fail();
		} catch (DatabaseFileLockedException e) {
			assertNull(DatabaseManager.getDB());
			assertFalse(MinenixController.isLexiconOpen());
		}
	}
}
