// Stand-in for the Unitex graph editor, a host program that is not rebuilt here: a dialog that
// shows the text of a graph's .grf file in a text area, editable or read-only.
package minenix.gui.inflection.graphs;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import minenix.MinenixView;

class GraphEditor {
  /**
   * Shows the graph's .grf text; when editable, returns the text as the user left it, or null
   * when the dialog was cancelled.
   */
  static String edit(String graphName, String grf, boolean editable) {
    JTextArea textArea = new JTextArea(grf);
    textArea.setEditable(editable);
    textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    JScrollPane scrollPane = new JScrollPane(textArea);
    scrollPane.setPreferredSize(new Dimension(600, 400));
    // In read-only mode this always returns null, which is the same value a cancelled edit gives.
    if (!editable) {
      JOptionPane.showMessageDialog(MinenixView.singleton().getFrame(), scrollPane, graphName, JOptionPane.PLAIN_MESSAGE);
      return null;
    }
    int answer = JOptionPane.showConfirmDialog(MinenixView.singleton().getFrame(), scrollPane, graphName,
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
    // Closing the window returns CLOSED_OPTION, which counts as a cancel just like the Cancel
    // button.
    return answer == JOptionPane.OK_OPTION ? textArea.getText() : null;
  }
}
