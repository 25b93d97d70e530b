/*
 * A command-line tool that opens each db4o database file named in the arguments in turn and writes
 * one line per stored inflection graph to transductions.txt. Each line lists the vertices that
 * carry a non-empty transduction. Each database is closed before the next one is opened.
 */
package minenix.diagnostics;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.ObjectSet;

import java.io.IOException;

import minenix.data.InflectionGraph;
import minenix.graphs.representation.GraphRepresentation;
import minenix.graphs.representation.GraphVertex;
import minenix.graphs.tools.GraphRepresentationIO;
import minenix.tools.Wrap;

public class TransductionExtractor {
    public static void main (String[] args) throws IOException {
        String all_results = "";
        for (String filename : args) {
            ObjectContainer database = Db4oEmbedded.openFile(filename);
            all_results += extract_transductions(database);
            database.close();
        }
        Wrap.writeNewFile("transductions.txt", all_results);
    }

    public static String extract_transductions(ObjectContainer database) {
        String result = "";
        ObjectSet<InflectionGraph> graphs = database.query(InflectionGraph.class);
        for (InflectionGraph inflectionGraph : graphs) {
            GraphRepresentation gr = GraphRepresentationIO.loadGraphRepresentation(inflectionGraph);
            String line = gr.getGraphName() + ": ";
            for (GraphVertex gvertex : gr.getVertices()) {
                // Vertices with a null or empty transduction add nothing to the line.
                if (gvertex.getTransduction() != null && !gvertex.getTransduction().isEmpty()) {
                    //vertex type 0 is initial, 2 is intermediary, anything else is final
                    if (gvertex.getType() != GraphVertex.NORMAL) {
                        line += gvertex.getType() == GraphVertex.INITIAL ? "INITIAL" : "FINAL";
                    }
                    // Only the text before the first "/" of the label is kept. For example, an
                    // INITIAL vertex labelled "abc/x" with transduction "t" appends "INITIAL abc
                    // t;", while a NORMAL vertex appends " abc t;" with no type word.
                    line += " " + gvertex.getLabel().split("/")[0] + " " + gvertex.getTransduction() + ';';
                }
            }
            // A graph with no transducing vertex still yields a line made of its name and ": ".
            result += line + '\n';
        }
        return result;
    }
}
