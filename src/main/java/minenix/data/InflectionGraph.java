package minenix.data;

import java.io.Serializable;

/**
 * A named Multiflex inflection graph; the graph itself is kept as the text of its Unitex .grf file,
 * so that a bare database file holds everything needed to load it.
 */
@SuppressWarnings("serial")
public class InflectionGraph implements Serializable {
	private String name;
	private String grf;

	public InflectionGraph(String name, String grf) {
		this.name = name;
		this.grf = grf;
	}

	public String getName() {
		return name;
	}

	public String getGrf() {
		return grf;
	}

	/**
	 * The name stays; only the .grf text is replaced, and representations parsed earlier keep the
	 * old text.
	 */
	public void setGrf(String grf) {
		this.grf = grf;
	}
}
