package minenix.multiflex;

/**
 * Where the files that Multiflex works with (alphabet, morphology, compiled graphs) are put.
 */
public class ExecutingMultiflex {
	public static String getMultiflexFilesDirname() {
		// This is a relative path, resolved against the working directory.
		return "Multiflex/tempfiles";
	}
}
