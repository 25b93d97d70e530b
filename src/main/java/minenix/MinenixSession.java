package minenix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * What Minenix remembers between runs, kept in the session file of the working directory: the
 * lexicon in use and the description-level switches of the entry list.
 */
public class MinenixSession {
    /**
     * A relative name, so the file is read from and written to the working directory of each run.
     */
    private static final String SESSION_FILE = "minenix.session";
    private static final String LAST_USED_LEXICON = "lastUsedLexicon";
    /**
     * The level number follows, e.g. "entryDescStatusFilter.2".
     */
    private static final String ENTRY_DESC_STATUS_FILTER = "entryDescStatusFilter.";
    private static MinenixSession session = null;

    private final Properties properties = new Properties();

    private MinenixSession() {
        File file = new File(SESSION_FILE);
        // A missing file leaves the session empty; a read error is only logged, keeping whatever
        // was read before it.
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                MinenixErrorHandler.log(e);
            }
        }
    }

    /**
     * The session, loaded from the session file the first time it is asked for.
     */
    public static MinenixSession getSession() {
        if (session == null) {
            session = new MinenixSession();
        }
        return session;
    }

    public static void saveSession() {
        // Rewrites the whole file with every property held, including ones this class never reads.
        try (OutputStream out = new FileOutputStream(SESSION_FILE)) {
            getSession().properties.store(out, "Minenix session");
        } catch (IOException e) {
            MinenixErrorHandler.log(e);
        }
    }

    public boolean isALexiconInUse() {
        // True whenever a path is recorded; the file itself is not checked.
        return getLastUsedLexiconPath() != null;
    }

    public String getLastUsedLexiconPath() {
        return properties.getProperty(LAST_USED_LEXICON);
    }

    /**
     * @param path the lexicon in use, or null when none is
     */
    public void setLastUsedLexiconPath(String path) {
        if (path == null) {
            properties.remove(LAST_USED_LEXICON);
        } else {
            properties.setProperty(LAST_USED_LEXICON, path);
        }
    }

    /**
     * Whether entries of the given description level (untouched, partial, finished) are shown;
     * all are by default.
     */
    public boolean getEntryDescStatusFilter(int level) {
        // Any stored value other than "true" (case ignored) reads as false.
        return Boolean.parseBoolean(properties.getProperty(ENTRY_DESC_STATUS_FILTER + level, "true"));
    }
}
