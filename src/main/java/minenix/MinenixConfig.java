/*
 * Keeps two switches read from the command-line arguments; both stay false until initConfig sees
 * their flags.
 */
package minenix;

/**
 * Settings given on the command line: -experimental and -debug.
 */
public class MinenixConfig {
    private static boolean experimental = false;
    private static boolean debugging = false;

    /**
     * Whole arguments are matched exactly; others are ignored, and later calls can turn switches
     * on but never off.
     */
    public static void initConfig(String[] args) {
        for (String arg : args) {
            if (arg.equals("-experimental")) {
                experimental = true;
            } else if (arg.equals("-debug")) {
                debugging = true;
            }
        }
    }

    public static boolean isExperimental() {
        return experimental;
    }

    public static boolean isDebugging() {
        return debugging;
    }
}
