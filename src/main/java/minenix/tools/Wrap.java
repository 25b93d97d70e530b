package minenix.tools;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers.
 */
public class Wrap {
	public static void makeSureDirectoryExists(String path) {
		// Does nothing when the directory already exists.
		new File(path).mkdirs();
	}

	/**
	 * Writes the text (UTF-8) into a new file of that name, replacing any old one.
	 */
	public static void writeNewFile(String name, String text) throws IOException {
		Files.write(newFile(new File(name)).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Deletes an old file of that name, makes the parent directories and creates the file empty.
	 */
	public static File newFile(File file) throws IOException {
		if (file.exists()) {
			// The old file is deleted and created anew, so the file starts empty.
			file.delete();
		}
		// The absolute form makes sure a bare file name still has a parent directory.
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		file.createNewFile();
		return file;
	}
}
