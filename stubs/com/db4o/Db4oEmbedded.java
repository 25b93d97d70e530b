// Stand-in for db4o's Db4oEmbedded (db4o is served by no package registry): opens the file-backed
// object store of ObjectContainer.
package com.db4o;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Entry point of the embedded object store.
 */
public class Db4oEmbedded {
	/**
	 * Opens (or creates) the store kept in the given file and locks the file.
	 * @throws com.db4o.ext.DatabaseFileLockedException when the file is already open
	 */
	public static ObjectContainer openFile(String path) {
		try {
			return new ObjectContainer(path);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
