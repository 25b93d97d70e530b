// Stand-in for the grafy library's UnicodeIO: reads and writes UTF-16LE text files that start with
// the byte order mark FF FE.
package ndosownww.grafy.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ndosownww.grafy.exceptions.NotAUnicodeLittleEndianFileException;

public class UnicodeIO {
	/**
	 * Opens the file and reads past its byte order mark.
	 * @throws NotAUnicodeLittleEndianFileException when the file does not start with FF FE
	 */
	public static FileInputStream openUnicodeLittleEndianFileInputStream(File file) throws IOException, NotAUnicodeLittleEndianFileException {
		FileInputStream in = new FileInputStream(file);
		if (in.read() != 0xFF || in.read() != 0xFE) {
			in.close();
			throw new NotAUnicodeLittleEndianFileException(file.getPath());
		}
		return in;
	}

	/**
	 * Reads the rest of the stream as UTF-16LE text and closes it.
	 */
	public static String readFile(InputStream in) throws IOException {
		try (in) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_16LE);
		}
	}

	/**
	 * Creates the file and writes the byte order mark.
	 */
	public static FileOutputStream openUnicodeLittleEndianFileOutputStream(File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		out.write(0xFF);
		out.write(0xFE);
		return out;
	}

	public static void writeString(FileOutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_16LE));
	}
}
