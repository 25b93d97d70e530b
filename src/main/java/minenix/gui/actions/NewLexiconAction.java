package minenix.gui.actions;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import minenix.Minenix;
import minenix.MinenixErrorHandler;
import minenix.MinenixMessage;
import minenix.MinenixView;
import minenix.database.DatabaseManager;
import minenix.localisation.Localisation;
import minenix.model.MinenixController;

/**
 * Creates a new lexicon from the file, title, alphabet and morphology that the user gives.
 */
@SuppressWarnings("serial")
public class NewLexiconAction extends AbstractAction {
	@Override
	public void actionPerformed(ActionEvent e) {
		createNewLexicon();
	}

	/**
	 * Asks for the new lexicon file, its title and the alphabet and morphology files (UTF-16LE),
	 * then closes any open lexicon and creates the new one; nothing happens when a question is
	 * cancelled, and an error leaves no lexicon open.
	 */
	public void createNewLexicon() {
		// A save dialog, so a file that does not exist yet can be named.
		File lexiconFile = chooseFile("NewLexiconFile", true);
		if (lexiconFile == null) {
			return;
		}
		String title = JOptionPane.showInputDialog(MinenixView.singleton().getFrame(), Localisation.getString("NewLexiconTitle"));
		// null means cancelled; an empty title is accepted.
		if (title == null) {
			return;
		}
		File alphabetFile = chooseFile("AlphabetFile", false);
		if (alphabetFile == null) {
			return;
		}
		File morphologyFile = chooseFile("MorphologyFile", false);
		if (morphologyFile == null) {
			return;
		}
		try {
			// The open lexicon is closed only after every question is answered, so cancelling
			// keeps it open.
			Minenix.closeLexicon();
			Minenix.createNewLexicon(lexiconFile.getPath(), title, alphabetFile.getPath(), morphologyFile.getPath());
		} catch (Exception e) {
			MinenixErrorHandler.log(e);
			// Both are closed so a half-created lexicon leaves nothing open.
			Minenix.closeLexicon();
			DatabaseManager.closeDB();
			MinenixMessage.error("NewLexiconError", e);
		}
		// Runs after success and failure alike; menus follow whether a lexicon actually ended up
		// open.
		MinenixView.singleton().menuBar.setLexiconDependentMenuItemsEnabled(MinenixController.isLexiconOpen());
	}

	private File chooseFile(String titleKey, boolean save) {
		// Dialogs start in the working directory.
		JFileChooser chooser = new JFileChooser(new File("."));
		chooser.setDialogTitle(Localisation.getString(titleKey));
		int answer = save ? chooser.showSaveDialog(MinenixView.singleton().getFrame()) : chooser.showOpenDialog(MinenixView.singleton().getFrame());
		return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
}
