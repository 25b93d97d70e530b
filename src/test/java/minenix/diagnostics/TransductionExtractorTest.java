/*
 * Checks that the transduction extractor, run on a db4o file holding two graphs, writes one line
 * per graph to transductions.txt in the working directory, in the order the graphs were stored.
 */
package minenix.diagnostics;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;

import minenix.TestLexicon;

public class TransductionExtractorTest {
	@Test
	public void writesOneLinePerGraphOfTheDatabaseFile() throws Exception {
		File file = File.createTempFile("lexicon", ".db");
		// The container is closed before the extractor runs, because an open file stays locked and
		// the extractor could not open it a second time.
		ObjectContainer database = Db4oEmbedded.openFile(file.getPath());
		database.store(TestLexicon.graph("G1", "\"<E>/<Nb=sg>\" 70 200 1 2 ", "\"\" 600 200 0 ", "\"<$1:Nom>/<Case=Nom;Nb=pl>\" 200 200 1 1 "));
		database.store(TestLexicon.twoWordGraph("G2", "<Case=Gen>", false));
		database.close();

		TransductionExtractor.main(new String[] { file.getPath() });

		List<String> lines = Files.readAllLines(new File("transductions.txt").toPath());
		assertEquals(List.of("G1: INITIAL <E> Nb=sg; <$1:Nom> Case=Nom;Nb=pl;", "G2:  <$1:Nom> Case=Gen;"), lines);
	}
}
