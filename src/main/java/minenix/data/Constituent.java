package minenix.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One word (or punctuation mark) of a lexicon entry, with its lemma and morphological tags.
 */
@SuppressWarnings("serial")
public class Constituent implements Serializable {
	/**
	 * Whether the constituent changes when the entry is inflected.
	 */
	public enum InflectStatus { INFLECT, NO_INFLECT, PUNCTUATION }

	private String constituentText;
	private String lemma;
	private boolean embeddedEntry;
	private InflectStatus inflectStatus;
	/**
	 * Index 0 is the chosen tag; the rest are the other tags of the analysis.
	 */
	private ArrayList<String> tags;

	/**
	 * @param tags all tags of the constituent's analysis, the chosen one first; none when it is not
	 *        analysed yet
	 */
	public Constituent(String constituentText, String lemma, boolean embeddedEntry, InflectStatus inflectStatus, String... tags) {
		this.constituentText = constituentText;
		this.lemma = lemma;
		this.embeddedEntry = embeddedEntry;
		this.inflectStatus = inflectStatus;
		// Copied into a growable list, so the varargs array is not kept and tags can be added
		// later.
		this.tags = new ArrayList<String>(Arrays.asList(tags));
	}

	public String getConstituentText() {
		return constituentText;
	}

	public String getLemma() {
		return lemma;
	}

	/**
	 * The chosen tag, or null when the constituent has no analysis.
	 */
	public String getTag() {
		// No tags means not analysed, which makes LexiconEntry.areConstituentsMorphoanalysed
		// false.
		return tags.isEmpty() ? null : tags.get(0);
	}

	public ArrayList<String> getTags() {
		// The live list; changing it changes getTag.
		return tags;
	}

	public boolean isAnEmbeddedEntry() {
		return embeddedEntry;
	}

	/**
	 * Returns one of three statuses, PUNCTUATION included, not a yes or no.
	 */
	public InflectStatus shouldBeInflected() {
		return inflectStatus;
	}
}
