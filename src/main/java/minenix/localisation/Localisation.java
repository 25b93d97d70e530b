package minenix.localisation;

import java.util.ResourceBundle;

/**
 * The texts of the user interface, from the bundle minenix/localisation/messages.properties.
 */
public class Localisation {
	/**
	 * The bundle is loaded once, when the class is first used; a missing bundle makes that first
	 * use fail.
	 */
	private static final ResourceBundle bundle = ResourceBundle.getBundle("minenix.localisation.messages");

	/**
	 * The text for the key, or the key itself when the bundle has no such text.
	 */
	public static String getString(String key) {
		return bundle.containsKey(key) ? bundle.getString(key) : key;
	}
}
