package minenix;

/**
 * Logs errors to standard error.
 */
public class MinenixErrorHandler {
    /**
     * Callers go on after logging; nothing is rethrown.
     */
    public static void log(Exception e) {
        e.printStackTrace();
    }

    public static void log(String message) {
        System.err.println(message);
    }
}
