package minenix.graphs.tools;

import java.util.ArrayList;

import minenix.data.InflectionGraph;
import minenix.graphs.representation.GraphEdge;
import minenix.graphs.representation.GraphRepresentation;
import minenix.graphs.representation.GraphVertex;

/**
 * Reads the Unitex .grf text of an inflection graph into a {@link GraphRepresentation}.
 */
public class GraphRepresentationIO {
	/**
	 * Parses the graph's .grf text: a header up to the "#" line, the number of states, then one line
	 * per state, "input/output" x y n t1 .. tn. State 0 is the initial vertex, state 1 the final
	 * one, the others are normal.
	 * @throws IllegalArgumentException when the text is not a graph
	 */
	public static GraphRepresentation loadGraphRepresentation(InflectionGraph graph) {
		// Accepts both Unix and Windows line endings.
		String[] lines = graph.getGrf().split("\r?\n");
		int line = 0;
		while (line < lines.length && !lines[line].trim().equals("#")) {
			line++;
		}
		// No "#" line, or nothing after it, leaves no state count to read.
		if (line + 1 >= lines.length) {
			throw new IllegalArgumentException("No states in graph " + graph.getName());
		}
		// A bad count throws NumberFormatException; too few state lines make lines[++line] throw
		// ArrayIndexOutOfBoundsException.
		int stateCount = Integer.parseInt(lines[++line].trim());
		GraphRepresentation representation = new GraphRepresentation(graph.getName());
		GraphVertex[] vertices = new GraphVertex[stateCount];
		int[][] transitions = new int[stateCount][];
		for (int state = 0; state < stateCount; state++) {
			String stateLine = lines[++line];
			ArrayList<String> inputLines = new ArrayList<String>();
			StringBuilder part = new StringBuilder();
			StringBuilder label = new StringBuilder();
			String input = null;
			// The label starts after the first quote on the line.
			int position = stateLine.indexOf('"') + 1;
			for (; stateLine.charAt(position) != '"'; position++) {
				char c = stateLine.charAt(position);
				// A backslash makes the next character literal, so \+ and \/ do not split; the
				// backslash itself goes into neither part nor label.
				if (c == '\\') {
					c = stateLine.charAt(++position);
				} else if (c == '+' && input == null) {
					inputLines.add(part.toString());
					part.setLength(0);
					label.append(c);
					continue;
				} else if (c == '/' && input == null) {
					inputLines.add(part.toString());
					// From here on part collects the output.
					input = "";
					part.setLength(0);
					label.append(c);
					continue;
				}
				part.append(c);
				label.append(c);
			}
			// Without "/" the last piece is an input line and the output stays empty.
			if (input == null) {
				inputLines.add(part.toString());
				part.setLength(0);
			}
			// After the closing quote come x, y, the transition count n and n target states, so `
			// 92 250 1 1` is one transition to state 1.
			String[] numbers = stateLine.substring(position + 1).trim().split("\\s+");
			transitions[state] = new int[Integer.parseInt(numbers[2])];
			for (int t = 0; t < transitions[state].length; t++) {
				transitions[state][t] = Integer.parseInt(numbers[3 + t]);
			}
			int type = state == 0 ? GraphVertex.INITIAL : state == 1 ? GraphVertex.FINAL : GraphVertex.NORMAL;
			vertices[state] = new GraphVertex(type, inputLines, part.toString());
			vertices[state].setLabel(label.toString());
			if (state == 0) {
				representation.addInitial(vertices[state]);
			} else if (state == 1) {
				representation.addFinal(vertices[state]);
			} else {
				representation.addNormal(vertices[state]);
			}
		}
		// A second pass, because a transition may target a state read later.
		for (int state = 0; state < stateCount; state++) {
			for (int head : transitions[state]) {
				// Targets are not range-checked; one at or beyond the state count throws.
				GraphEdge edge = new GraphEdge(vertices[state], vertices[head]);
				representation.addEdge(edge);
				vertices[state].addEdgeOut(edge);
				vertices[head].addEdgeIn(edge);
			}
		}
		return representation;
	}
}
