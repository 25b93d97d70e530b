/*
 * Holds one category=value pair split from transduction text.
 */
package minenix.graphs.representation;

public class TransductionClause {
    private String inflectionCategory;
    private String value;

    /**
     * "n=nav" gives category n and value nav. Text after a second '=' is dropped, and text without
     * a value, such as "n" or "n=", throws ArrayIndexOutOfBoundsException. Spaces are kept as they
     * are.
     */
    public TransductionClause(String clauseText) throws ArrayIndexOutOfBoundsException {
        String[] clauseElements = clauseText.split("=");
        setInflectionCategory(clauseElements[0]);
        setValue(clauseElements[1]);
    }

    public String getInflectionCategory() {
        return inflectionCategory;
    }

    public void setInflectionCategory(String inflectionCategory) {
        this.inflectionCategory = inflectionCategory;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
    @Override
    public String toString()
    {
        return inflectionCategory+'='+value;
    }
}
