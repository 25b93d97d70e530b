package minenix.database;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;

import minenix.MinenixSession;

/**
 * Holds the connection to the database file of the open lexicon.
 */
public class DatabaseManager {
	private static ObjectContainer db = null;

	/**
	 * Opens the database file (creating it when missing) and records it as the session's lexicon.
	 */
	public static void initDB(String path) {
		// Only replaces the reference; close an open database with closeDB first.
		db = Db4oEmbedded.openFile(path);
		MinenixSession.getSession().setLastUsedLexiconPath(path);
	}

	public static ObjectContainer getDB() {
		return db;
	}

	/**
	 * Closes the database if one is open, and clears the session's lexicon.
	 */
	public static void closeDB() {
		if (db != null) {
			db.close();
			db = null;
		}
		// Cleared even when no database was open.
		MinenixSession.getSession().setLastUsedLexiconPath(null);
	}
}
