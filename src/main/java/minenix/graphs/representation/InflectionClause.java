/*
 * Holds one clause of an inflection box; InflectionBox creates one per ';'-separated part, and
 * hasClauses depends only on how many are created.
 */
package minenix.graphs.representation;

import java.util.HashSet;

public class InflectionClause
{
    private String morphologicalCore;  //morfologinis požymis
    private HashSet<String> values;
    private boolean isValueVariable;
    private String variableLabel;
    private int variableIndex;

    private boolean isVariableIndexDetermined = false;


    public InflectionClause(String clauseText)
    {
    }


    public boolean isValueVariable() {
        return isValueVariable;
    }

}
