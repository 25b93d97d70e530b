package minenix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.db4o.ObjectSet;

import minenix.database.DatabaseManager;
import minenix.gui.inflection.graphs.GraphsJList;
import minenix.model.LexiconModel;
import minenix.model.MinenixController;
import minenix.tools.Wrap;

/**
 * Opens a lexicon stored in a database file and builds its models.
 */
public class LexiconLoader {
    /**
     * @param previouslyUsed false for a file the user picked, which is first copied into backup/
     * @return false when the file is missing or holds no lexicon; the database is then closed, as
     *         it is when loading throws
     */
    public static boolean loadLexicon(String path, boolean previouslyUsed) throws IOException {
        // loaded stays false until a lexicon is installed, so the finally block undoes a partial
        // open on every early return and on any exception.
        File file = new File(path);
        boolean loaded = false;
        try {
            if (!file.isFile()) {
                return false;
            }
            if (!previouslyUsed) {
                Wrap.makeSureDirectoryExists("backup");
                // The backup keeps only the file name, so picking another file with the same name
                // overwrites the earlier backup.
                Files.copy(file.toPath(), new File("backup", file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // Opening records the path in the session; closeDB in the finally block clears it
            // again when no lexicon is found.
            DatabaseManager.initDB(file.getCanonicalPath());
            ObjectSet<LexiconModel> lexiconModels = DatabaseManager.getDB().query(LexiconModel.class);
            if (lexiconModels.hasNext()) {
                MinenixController.initLexiconModel(lexiconModels.next());
                GraphsJList.getInstance().setModel(MinenixController.getListOfGraphsModel());
                LexiconModel.deployMultiflexFiles();
                loaded = true;
            }
        } finally {
            if (!loaded) {
                MinenixController.destroyLexiconModel();
                DatabaseManager.closeDB();
            }
        }
        return loaded;
    }
}
