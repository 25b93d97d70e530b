// Stand-in for db4o's DatabaseFileLockedException: thrown by the store stand-in when a database
// file is already open in this or another process.
package com.db4o.ext;

@SuppressWarnings("serial")
public class DatabaseFileLockedException extends RuntimeException {
	public DatabaseFileLockedException(String path) {
		super("Database file is locked: " + path);
	}
}
