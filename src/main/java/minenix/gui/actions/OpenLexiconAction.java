package minenix.gui.actions;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import com.db4o.ext.DatabaseFileLockedException;

import minenix.Minenix;
import minenix.MinenixErrorHandler;
import minenix.MinenixMessage;
import minenix.MinenixView;
import minenix.localisation.Localisation;
import minenix.model.MinenixController;

/**
 * Opens a lexicon from a file that the user picks.
 */
@SuppressWarnings("serial")
public class OpenLexiconAction extends AbstractAction {
	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			openLexiconFromFile();
		} catch (Exception e) {
			MinenixErrorHandler.log(e);
			// A locked database file gets its own message key.
			MinenixMessage.error(e instanceof DatabaseFileLockedException ? "Minenix.0" : "FailedOpenLexicon", e);
			// After any failure the items needing a lexicon are disabled.
			MinenixView.singleton().menuBar.setLexiconDependentMenuItemsEnabled(false);
		}
	}

	/**
	 * Asks for the lexicon file, closes any open lexicon and opens the chosen one; nothing happens
	 * when the question is cancelled.
	 */
	public void openLexiconFromFile() throws IOException {
		JFileChooser chooser = new JFileChooser(new File("."));
		chooser.setDialogTitle(Localisation.getString("OpenLexiconFile"));
		if (chooser.showOpenDialog(MinenixView.singleton().getFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		Minenix.closeLexicon();
		// false marks the file as picked by the user rather than previously used.
		Minenix.openLexicon(chooser.getSelectedFile().getPath(), false);
		// Enabled only when the lexicon actually opened.
		MinenixView.singleton().menuBar.setLexiconDependentMenuItemsEnabled(MinenixController.isLexiconOpen());
	}
}
