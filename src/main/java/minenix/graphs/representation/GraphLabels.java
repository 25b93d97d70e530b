package minenix.graphs.representation;

/**
 * Reads the parts of graph box labels.
 */
public class GraphLabels
{
    /**
     * The constituent number after "$" in a label part such as "<$2", or -1 when there is none, as
     * in "<E".
     */
    public static int extractNumber(String labelPart)
    {
        // Only the first "$" counts.
        int dollar = labelPart.indexOf('$');
        if (dollar < 0)
            return -1;
        int end = dollar + 1;
        while (end < labelPart.length() && Character.isDigit(labelPart.charAt(end)))
            end++;
        // "$" with no digits after it, as in "<$E", gives -1.
        if (end == dollar + 1)
            return -1;
        // Digits stop at the first non-digit, so "<$12x" gives 12; a run too large for int makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(labelPart.substring(dollar + 1, end));
    }
}
