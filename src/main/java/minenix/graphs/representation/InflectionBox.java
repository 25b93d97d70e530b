/*
 * Parses an inflection box string into a constituent reference number and a list of clauses. A
 * multi-line box is first joined with "/", and the raw joined text is kept for getRawStrings.
 */
package minenix.graphs.representation;

import java.util.ArrayList;
import java.util.StringJoiner;

public class InflectionBox
{
    /**
     * Stays -1 for an empty box and when the text refers to no constituent.
     */
    private int constituentNumber = -1; //"-1" -- jei nereferencina

    private ArrayList<InflectionClause> clauses;

    private String rawString;

    public InflectionBox(ArrayList<String> inflectionBoxLines)
    {
        StringJoiner joiner = new StringJoiner("/");
        for (String line : inflectionBoxLines) {
            joiner.add(line);
        }
        construct(joiner.toString());
    }

    public InflectionBox(String inflectionBoxString)
    {
        construct(inflectionBoxString);
    }

    private void construct(String inflectionBoxString)
    {
        rawString = inflectionBoxString;
        clauses = new ArrayList<>();
        if(inflectionBoxString.length()>0) {
            // Drops the last character, then splits on ':'. For "X:c1;c2Y" this gives the number
            // source "X" and the clause text "c1;c2". Any parts after a second ':' are ignored.
            String[] contentSplit = inflectionBoxString.subSequence(0, inflectionBoxString.length() - 1).toString().split("[:]");
            constituentNumber = GraphLabels.extractNumber(contentSplit[0]);
            if(contentSplit.length>1) {
                // Each ';'-separated piece becomes one clause, so "c1;c2" yields two.
                String[] rawclauses = contentSplit[1].split("[;]");
                for (String clauseText : rawclauses) {
                    clauses.add(new InflectionClause(clauseText));
                }
            }
        }
    }

    /**
     * Builds a new one-element list on each call.
     */
    public ArrayList<String> getRawStrings() {
        ArrayList<String> rawStrings = new ArrayList<>(1);
        rawStrings.add(rawString);
        return rawStrings;
    }

    public boolean hasClauses()
    {
        return !clauses.isEmpty();
    }
    public int getConstituentReferenceNumber()
    {
        return constituentNumber;
    }
    public boolean isConstituentReference()
    {
        if(constituentNumber!=-1)return true;
        else return false;
    }
}
