/*
 * Suggests an inflection graph for a lexicon entry. It scores the entry against the entries
 * already assigned to candidate graphs, filtered by the entry's constituent count, and picks the
 * graph with the highest compound score. activate must run before accept, getGraphScoreString,
 * assignInflectionGraphTo or resetPredictionResults, because it creates the score map. It also
 * makes sure graph filtering and the assignments map exist, and in experimental mode it assigns
 * graphs to all eligible entries at once. Each pick is recorded in autoAssignments, and the latest
 * score per graph is kept for filtering and display.
 */
package minenix.graphs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

import minenix.MinenixConfig;
import minenix.data.Constituent;
import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.model.MinenixController;

public class AutoAssignInflectionGraphs {
    /**
     * Reports only whether activate was called more recently than deactivate; it does not gate any
     * method here.
     */
    private static boolean active = false;

    /**
     * Null until activate or resetAutoAssignments runs; closing a lexicon replaces it with an
     * empty map.
     */
    public static HashMap<LexiconEntry, InflectionGraph> autoAssignments = null;
    /**
     * Keeps the most recent score for each graph. It is not cleared between assignments, so it
     * builds up across entries until activate or resetPredictionResults.
     */
    private static HashMap<InflectionGraph, AssignmentScore> predictionResults;

    /**
     * Only allow graphs that appear in predictionResults
     * (aka graphs that were compared with the lexicon entry)
     */
    public static boolean accept(InflectionGraph inflectionGraph) {
        return predictionResults.containsKey(inflectionGraph);
    }

    public static String getGraphScoreString(InflectionGraph graph) {
        // Intended for graphs that accept returns true for, since it looks up the stored score
        // directly.
        return predictionResults.get(graph).toString();
    }

    public static boolean isActive() {
        return active;
    }

    public static void resetAutoAssignments() {
        autoAssignments = new HashMap<LexiconEntry, InflectionGraph>();
    }

    public static void activate() {
        predictionResults = new HashMap<InflectionGraph, AssignmentScore>();
        if (!GraphFilter.isInitialised()) {
            GraphFilter.initialiseGraphFiltering();
        }
        if (autoAssignments == null) {
            resetAutoAssignments();
        }
        // The bulk pass runs before active is set, so isActive is still false while it runs.
        if (MinenixConfig.isExperimental()) {
            processAllEntries();
        }
        active = true;
    }

    /**
     * Runs Auto-Assignments on all entries that don't have graphs and aren't previously ACCEPTED
     */
    private static void processAllEntries() {
        for (LexiconEntry lexiconEntry : MinenixController.getListOfEntriesModel().getFullListOfLexiconEntries()) {
            // Skips entries already marked accepted or already holding a graph; the stored result
            // may be null when no candidate exists.
            if (!lexiconEntry.isAccepted() && lexiconEntry.getGraph() == null) {
                lexiconEntry.setInflectionGraph(assignInflectionGraphTo(lexiconEntry));
            }
        }
    }

    public static void deactivate() {
        active = false;
    }

    public static InflectionGraph assignInflectionGraphTo(LexiconEntry lexiconEntry) {
        // Without constituents there is nothing to compare, so no graph is suggested and nothing
        // is recorded.
        if (!lexiconEntry.hasConstituents()) {
            return null; //we cannot compare lexicon entries with no parts,AA is useless here
        }
        // The candidates are the full graph list passed through filterForSize with the entry's
        // constituent count; an empty result leads to null.
        ArrayList<InflectionGraph> graphCandidates = GraphFilter.filterForSize(MinenixController.getListOfGraphsModel().getFullGraphList(), lexiconEntry.getConstituents().size());
        InflectionGraph assignedGraph;
        if (!graphCandidates.isEmpty()) {
            //graphScores contains scores of pairs lexiconEntry->graph organized by graph
            ArrayList<Object> graphCandidateObjects = new ArrayList<Object>();
            HashMap<InflectionGraph, ArrayList<Integer>> graphScores = new HashMap<InflectionGraph, ArrayList<Integer>>(graphCandidates.size());
            for (InflectionGraph graph : graphCandidates) {
                graphCandidateObjects.add(graph);
                graphScores.put(graph, new ArrayList<Integer>());
            }

            //find all lexicon entries that belong to graphCandidates
            ArrayList<LexiconEntry> lexiconEntries = MinenixController.getListOfEntriesModel().findLexiconEntries(graphCandidateObjects);
            // When no entry uses any candidate graph there is no evidence, so the current graph is
            // returned and nothing is recorded in autoAssignments.
            if (lexiconEntries.isEmpty()) {
                return lexiconEntry.getGraph();
            }

            //compute scores
            for (LexiconEntry comparedLexiconEntry : lexiconEntries) {
                // Comparing the entry with itself scores 0, so an entry already in a candidate
                // graph does not favour that graph.
                int score = compareLexiconEntries(lexiconEntry, comparedLexiconEntry); //score is the score of pair lexiconEntry+comparedLexiconEntry
                // Relies on findLexiconEntries returning only entries whose graph is one of the
                // candidates, since only those graphs have a score list.
                graphScores.get(comparedLexiconEntry.getGraph()).add(score);
            }
            ArrayList<AssignmentScore> graphAssignmentScores = new ArrayList<AssignmentScore>(graphCandidates.size());
            for (InflectionGraph graph : graphCandidates) {
                // Candidates with no matching entries still get an AssignmentScore built from an
                // empty list, so they take part in sorting and in accept.
                AssignmentScore assignmentScore = new AssignmentScore(lexiconEntry, graph, graphScores.get(graph));
                graphAssignmentScores.add(assignmentScore); //this is used for sorting
                predictionResults.put(graph, assignmentScore); //this is used by getGraphScoreString and accept
            }

            Collections.sort(graphAssignmentScores, new Comparator<AssignmentScore>() {

                @Override
                public int compare(AssignmentScore g1, AssignmentScore g2) {
                    // Sorts by descending compound score, so index 0 holds the best graph; ties
                    // keep the candidate order because the sort is stable.
                    return (g2.getCompoundScore() - g1.getCompoundScore()); }
            }
            );

            assignedGraph = graphAssignmentScores.isEmpty() ? null : graphAssignmentScores.get(0).getInflectionGraph();
            autoAssignments.put(lexiconEntry, assignedGraph);
        }
        else {
            assignedGraph = null;
        }
        return assignedGraph;
    }

    private static int compareLexiconEntries(LexiconEntry lexiconEntry1, LexiconEntry lexiconEntry2) {
        int similarityScore = 0; //accumulated similarity of the two entries
        // Identity check only; a distinct but equal entry is scored normally.
        if (lexiconEntry1 == lexiconEntry2) {
            return 0;
        }
        //same morphological class
        if (lexiconEntry1.getMorphologicalClass().equals(lexiconEntry2.getMorphologicalClass())) {
            similarityScore += 100;
        }

        //now compare constituent to constituent
        if (lexiconEntry1.hasConstituents() && lexiconEntry2.hasConstituents()) {
            // Constituents are paired by position up to the shorter list; extra constituents of
            // the longer entry add nothing.
            for (int i = 0; i < Math.min(lexiconEntry1.getConstituents().size(), lexiconEntry2.getConstituents().size()); i++) {
                Constituent constituent1 = lexiconEntry1.getConstituents().get(i);
                Constituent constituent2 = lexiconEntry2.getConstituents().get(i);

                // Each positional pair scores constituentScore times constituentMultiplier. Both
                // start at 1, and an equal text, lemma or full tag raises both by 1, while a
                // matching embedded or inflected flag raises only the score.
                int constituentScore = 1;
                int constituentMultiplier = 1;

                // Two null texts count as equal; the same null-safe rule applies to lemmas.
                if (constituent1.getConstituentText() == null ? constituent2.getConstituentText() == null : constituent1.getConstituentText().equals(constituent2.getConstituentText())) {
                    //bonus point
                    constituentScore++;
                    constituentMultiplier++;
                }
                if (constituent1.getLemma() == null ? constituent2.getLemma() == null : constituent1.getLemma().equals(constituent2.getLemma())) {
                    //bonus point
                    constituentScore++;
                    constituentMultiplier++;
                }
                if (constituent1.isAnEmbeddedEntry() == constituent2.isAnEmbeddedEntry()) {
                    //bonus point
                    constituentScore++;
                }
                if (constituent1.shouldBeInflected() == constituent2.shouldBeInflected()) {
                    //bonus point
                    constituentScore++;
                }
                //now match tags
                //equal tags score their number of ':'-separated parts; tags with the same number of parts and the same first part score +1 for each matching part
                if (constituent1.getTag() != null && constituent2.getTag() != null) {
                    String[] tagParts1 = constituent1.getTag().split(":");
                    // Worked example: text, lemma, both flags and the tag "N:sg:nom" all equal
                    // give a score of 1+4+3 = 8 and a multiplier of 4, so 32 in total.
                    if (constituent1.getTag().equals(constituent2.getTag())) {
                        constituentScore += tagParts1.length;
                        constituentMultiplier++;
                    }
                    else {
                        String[] tagParts2 = constituent2.getTag().split(":");
                        // A partial match needs the same part count and the same first part. For
                        // example, "N:sg:nom" against "N:pl:nom" adds 2 and leaves the multiplier
                        // unchanged, while "N:sg" against "V:sg" adds nothing.
                        if (tagParts1.length == tagParts2.length && tagParts1[0].equals(tagParts2[0])) {
                            for (int j = 0; j < tagParts1.length; j++) {
                                if (tagParts1[j].equals(tagParts2[j])) {
                                    constituentScore++;
                                }
                            }
                        }
                        else if (MinenixConfig.isDebugging()) {
                            System.out.println(constituent1.getTag() + " vs " + constituent2.getTag());
                        }
                    }
                }
                else if (constituent1.getTag() == constituent2.getTag()) {
                    constituentScore++;
                }
                similarityScore += constituentScore * constituentMultiplier; //score the constituent
                //now compare the tag sets of the constituents:
                HashSet<String> tagSet1 = new HashSet<String>(constituent1.getTags());
                HashSet<String> tagSet2 = new HashSet<String>(constituent2.getTags());
                // After retainAll, tagSet1 holds only the tags both constituents share.
                tagSet1.retainAll(tagSet2);
                if (!tagSet1.isEmpty()) {
                    //bonus point
                    similarityScore++;
                }
                // The shared tags equal tagSet2 in size exactly when every tag of the second
                // constituent is also in the first. Two empty tag sets therefore earn this point
                // but not the one above.
                if (tagSet1.size() == tagSet2.size()) {
                    //bonus point
                    similarityScore++;
                }
            }
        } else {
            // If either entry lacks constituents, only the morphological class bonus counts.
            return similarityScore;
        }

        return similarityScore;
    }

    /**
     * Clears the stored graph scores.
     */
    public static void resetPredictionResults() {
        // Only clears the map, so activate must have created it first.
        predictionResults.clear();
    }
}
