// Stand-in for the grafy library's exception: a file lacks the UTF-16LE byte order mark.
package ndosownww.grafy.exceptions;

@SuppressWarnings("serial")
public class NotAUnicodeLittleEndianFileException extends Exception {
	public NotAUnicodeLittleEndianFileException(String fileName) {
		super("Not a UTF-16LE file (no byte order mark FF FE): " + fileName);
	}
}
