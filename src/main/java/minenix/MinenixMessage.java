package minenix;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

import minenix.localisation.Localisation;

/**
 * Dialogs with localised texts.
 */
public class MinenixMessage {
    public static void error(String key, Exception e) {
        // The exception's message follows the localised text on a new line.
        JOptionPane.showMessageDialog(null, Localisation.getString(key) + "\n" + e.getMessage(),
                Localisation.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Asks the question with three answers.
     * @return 1, 2 or 3 for the answer chosen; 3 when the dialog is closed
     */
    public static int questionTripleChoice(String questionKey, String key1, String key2, String key3) {
        Object[] options = { Localisation.getString(key1), Localisation.getString(key2), Localisation.getString(key3) };
        int answer = JOptionPane.showOptionDialog(null, Localisation.getString(questionKey), Localisation.getString("QuestionTitle"),
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        // showOptionDialog gives 0 to 2 for the buttons and -1 when closed; this maps them to 1 to
        // 3, with closing counted as the third answer.
        return answer < 0 ? 3 : answer + 1;
    }

    /**
     * Shows the localised text with the arguments put into it ({0}, {1}, ...).
     * @param titleKey the title's key, or null for the default title
     */
    public static void messageDynamic(Component parent, String key, String titleKey, Object... args) {
        // MessageFormat treats single quotes as escapes, so a localised text needs '' to show one
        // apostrophe.
        String text = MessageFormat.format(Localisation.getString(key), args);
        if (titleKey == null) {
            JOptionPane.showMessageDialog(parent, text);
        } else {
            JOptionPane.showMessageDialog(parent, text, Localisation.getString(titleKey), JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
