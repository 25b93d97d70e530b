package minenix.graphs.tools;

import java.util.ArrayList;

import minenix.data.Constituent.InflectStatus;

/**
 * Reads the inflective pattern that a graph's name declares: one letter per constituent before the
 * first "_", I for inflected, N for not inflected, P for punctuation (INI_adj_noun gives three).
 */
public class GraphNamePrefix {
	public static ArrayList<InflectStatus> getInflectivePattern(String graphName) {
		ArrayList<InflectStatus> pattern = new ArrayList<InflectStatus>();
		int end = graphName.indexOf('_');
		String prefix = end < 0 ? graphName : graphName.substring(0, end);
		// Other letters are skipped and case matters: "INx_a" gives two statuses, "ini" none; a
		// name without "_" is read whole.
		for (char letter : prefix.toCharArray()) {
			switch (letter) {
				case 'I': pattern.add(InflectStatus.INFLECT);
					break;
				case 'N': pattern.add(InflectStatus.NO_INFLECT);
					break;
				case 'P': pattern.add(InflectStatus.PUNCTUATION);
					break;
			}
		}
		return pattern;
	}
}
