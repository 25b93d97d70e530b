package minenix;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;

import minenix.graphs.InflectionGraphComparison;
import minenix.gui.MinenixMenuBar;
import minenix.gui.entrylist.EntryListPanel;
import minenix.gui.inflection.graphs.GraphPanel;

/**
 * The main window: the menu bar and, while a lexicon is open, the entry list beside the graph
 * panel. Leaving the application (the window closed or Lexicon > Exit) runs Minenix.cleanup.
 */
public class MinenixView extends FrameView {
    private static MinenixView singleton = null;

    public MinenixMenuBar menuBar;
    public EntryListPanel entryListPanel;
    private JPanel mainPanel = new JPanel(new BorderLayout());

    public MinenixView(Application application) {
        super(application);
        // Set first, so singleton() returns this window even while the constructor is still
        // running.
        singleton = this;
        getFrame().setTitle("Minenix");
        menuBar = new MinenixMenuBar();
        setMenuBar(menuBar);
        // Only a preferred size of 1100 by 700 pixels; the layout may still give another.
        mainPanel.setPreferredSize(new Dimension(1100, 700));
        setComponent(mainPanel);
        application.addExitListener(new Application.ExitListener() {
            @Override
            public boolean canExit(EventObject event) {
                // Exit is never refused, so willExit always runs cleanup.
                return true;
            }

            @Override
            public void willExit(EventObject event) {
                Minenix.cleanup();
            }
        });
    }

    /**
     * The main window of the running application, made for it when there is none yet.
     */
    public static MinenixView singleton() {
        if (singleton == null) {
            // The constructor stores itself in singleton, so the new object needs no keeping here.
            new MinenixView(Application.getInstance(Minenix.class));
        }
        return singleton;
    }

    /**
     * Puts the open lexicon's entry list and the graph panel into the window.
     */
    public void initLexiconComponents() {
        entryListPanel = new EntryListPanel();
        // A fresh entry list per lexicon; the graph panel instance is shared across lexicons.
        mainPanel.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, entryListPanel, GraphPanel.getInstance()), BorderLayout.CENTER);
        GraphPanel.getInstance().refresh();
        // Needed because components are added to a panel that may already be shown.
        mainPanel.revalidate();
        mainPanel.repaint();
    }

    /**
     * Takes the lexicon's panels out of the window and leaves the graph panel clean for the next
     * lexicon.
     */
    public void destroyLexiconComponents() {
        mainPanel.removeAll();
        entryListPanel = null;
        // Comparison and filtering belong to the closed lexicon and are reset so the next one
        // starts without them.
        InflectionGraphComparison.resetGraphComparison();
        InflectionGraphComparison.stopFilteringGraphs();
        GraphPanel.getInstance().restoreGraphList();
        mainPanel.revalidate();
        mainPanel.repaint();
    }

    /**
     * Brings the graph panel up to date with the selected entries.
     */
    public void reconsiderWorkflow() {
        GraphPanel.getInstance().refresh();
    }
}
