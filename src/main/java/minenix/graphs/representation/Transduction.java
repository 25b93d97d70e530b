/*
 * Parses text such as "<n=nav>" into an ordered list of category=value clauses and prints them
 * back. merge combines two transductions into a new one without changing either.
 */
package minenix.graphs.representation;

import java.util.ArrayList;

public class Transduction {
    private ArrayList<TransductionClause> clauses;

    /**
     * Angle brackets become spaces and are trimmed, so "<n=nav;g=v>" splits into "n=nav" and
     * "g=v". A single part without '=', as with empty text, leaves the clause list empty. When
     * there are several parts, each must contain '=' or TransductionClause throws.
     */
    public Transduction(String transductionText) {
        //<n=nav><...>
        transductionText = transductionText.replace('<', ' ');
        transductionText = transductionText.replace('>', ' ');
        transductionText = transductionText.trim();
        String[] clauseStrings = transductionText.split(";");
        clauses = new ArrayList<TransductionClause>(clauseStrings.length);
        if (clauseStrings.length > 1 || clauseStrings[0].indexOf('=') >= 0) {
            for (String clauseText : clauseStrings) {
                clauses.add(new TransductionClause(clauseText));
            }
        }
    }

    @Override
    public String toString()
    {
        String transductionString = "";
        for (TransductionClause clause : clauses) {
            transductionString = transductionString+';'+clause.toString();
        }
       // Each clause is prefixed with ';' and the first one is cut off, giving "n=nav;g=v". On an
       // empty clause list substring(1) throws, so callers check isEmpty first.
       return transductionString.substring(1);
    }
    public boolean isEmpty()
    {
        return clauses.isEmpty();
    }

    private void addClause(String clauseText)
    {
        clauses.add( new TransductionClause(clauseText));
    }
    private void addClause(TransductionClause clause)
    {
        clauses.add(clause);
    }
    //todo tikrinti, ar transd. konfliktuoja

    public static Transduction merge(Transduction first, Transduction second)
    {
        Transduction mergedTransduction = new Transduction("");
        for (TransductionClause clause : first.clauses) {
            mergedTransduction.addClause(clause);
        }
        for (TransductionClause clause2 : second.clauses) {
            mergedTransduction.addClause(clause2);
        }
        return mergedTransduction;

    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<TransductionClause> getClauses() {
        return clauses;
    }
}
