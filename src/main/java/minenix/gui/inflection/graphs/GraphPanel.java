/*
 * Swing panel for inflection graphs. It shows a filtered list of graphs on the left, buttons that
 * act on the selected graph, on the graph assigned to the current lexicon entries and on graph
 * comparison, and a text area describing the selection. One shared panel is reached through
 * getInstance, and its list is the shared GraphsJList, whose selection listener calls back into
 * refreshGraphInfoArea and refreshSelectedGraphButtons. Three package-visible flags pick the
 * display mode; the refresh methods read them and restoreGraphList clears them together. refresh
 * runs the list refresh and then each partial refresh, so button states and texts follow the
 * current selection, entries and comparison state.
 */
package minenix.gui.inflection.graphs;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.LayoutStyle.ComponentPlacement;

import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.graphs.AutoAssignInflectionGraphs;
import minenix.graphs.GraphFilter;
import minenix.graphs.InflectionGraphComparison;
import minenix.gui.tools.LocalisedComponents;
import minenix.localisation.Localisation;
import minenix.model.ListOfGraphsModel;
import minenix.model.MinenixController;

public class GraphPanel extends JPanel {
  /**
   * Creates the panel on first call and returns that same object afterwards; the listeners built
   * in the constructor reach the panel through this method, so they act on the shared panel.
   */
  public static GraphPanel getInstance() {
    if (instance == null) {
      instance = new GraphPanel();
    }
    return instance;
  }

  /**
   * The list is refreshed first, because refiltering can drop the selected graph, and the info
   * area and buttons below must read the selection that remains. The automatic assignment button
   * is enabled only while AutoAssignInflectionGraphs reports itself active.
   */
  public void refresh() {
    graphsList.refresh();
    refreshGraphInfoArea();
    refreshAssignedGraphPanel();
    refreshSelectedGraphButtons();
    refreshGraphComparisonButtons();
    autoAssignGraphButton.setEnabled(AutoAssignInflectionGraphs.isActive());
    controlGraphListButton.setEnabled(isGraphListModeSpecial());
  }

  /**
   * Each button registered by createGraphActionButton with selected set to true needs a graph
   * chosen in the list; the similar-graphs button also needs a finished comparison.
   */
  public void refreshSelectedGraphButtons() {
    for (JButton graphButton : selectedGraphButtons) {
      graphButton.setEnabled(!graphsList.isSelectionEmpty());
    }
    showSimilarGraphsButton.setEnabled(InflectionGraphComparison.areGraphsCompared()
        && !graphsList.isSelectionEmpty());
  }

  public void refreshGraphComparisonButtons() {
    // One button both starts and ends comparison, so its text key follows the state: the off label
    // while graphs are compared, the start label otherwise.
    graphComparisonButton.setText(Localisation.getString(InflectionGraphComparison.areGraphsCompared() ? "GraphComparisonOffButton" : "GraphComparisonButton"));
    showComparedGraphGroupsButton.setEnabled(InflectionGraphComparison.areGraphsCompared());
    showSimilarGraphsButton.setEnabled(InflectionGraphComparison.areGraphsCompared()
        && !graphsList.isSelectionEmpty());
    // Merging is offered only in the compared-graphs review mode, and in group mode it also needs
    // a selected graph. With review on and group off the button is enabled with or without a
    // selection, while review on, group on and an empty selection leave it disabled.
    mergeGraphsButton.setEnabled(reviewComparedGraphsModeActive
        && (!comparedGraphsGroupMode || !graphsList.isSelectionEmpty()));
    controlGraphListButton.setEnabled(isGraphListModeSpecial());
  }

  /**
   * Creates a localised button for an action; with selected true the button is also put in
   * selectedGraphButtons, so refreshSelectedGraphButtons enables it only while a graph is
   * selected. Buttons created with false get their state elsewhere, such as in
   * refreshAssignedGraphPanel or refresh.
   */
  private JButton createGraphActionButton(String buttonTextKey, AbstractAction action, boolean selected) {
    JButton graphActionButton = LocalisedComponents.createButton(buttonTextKey, action);
    if (selected) {
      selectedGraphButtons.add(graphActionButton);
    }
    return graphActionButton;
  }

  /** 
   * Shows data about the selected graph.
   * In general mode: entries the graph is assigned to.
   * In compared graphs group mode: number of graphs from the same comparison class.
   */
  public void refreshGraphInfoArea() {
    // The selection is read through the list model rather than from JList indexes.
    InflectionGraph inflectionGraph = graphsList.getSelectedItem();

    // Both the label prefix and the placeholder for an empty selection depend on the mode, so the
    // same label shows class data in group mode and entry data otherwise.
    String dataAboutWhat = comparedGraphsGroupMode ? Localisation.getString("SimilarGraphClassData") : Localisation.getString("GraphPanel.1");
    String explanationString = comparedGraphsGroupMode ? Localisation.getString("SimilarGraphClassNotChosen") : Localisation.getString("GraphPanel.2");

    if (inflectionGraph == null) {
      graphDataLabel.setText(dataAboutWhat + explanationString);
      // Selecting all and replacing the selection swaps the whole content of the read-only area;
      // the same pair is used below to write new content.
      graphDataTextArea.selectAll();
      graphDataTextArea.replaceSelection("");
      return;
    }

    if (comparedGraphsGroupMode) {
      graphDataLabel.setText(dataAboutWhat + Localisation.getString("RepresentedBy") + inflectionGraph.getName());
      // The count is the size of the collection of graphs similar to the selected one, which this
      // mode shows as the representative of its comparison class.
      String content = Localisation.getString("SimilarGraphClassCount") + InflectionGraphComparison.getGraphsSimilarTo(inflectionGraph).size()
          + Localisation.getString("SimilarGraphClassDataEnd");
      for (InflectionGraph similarGraph : InflectionGraphComparison.getGraphsSimilarTo(inflectionGraph)) {
        content += similarGraph.getName() + ',' + ' ';
      }
      // Drops the trailing comma and space after the last name and ends with a period; with
      // similar graphs A and B the text ends in "A, B, " and becomes "A, B.".
      content = content.substring(0, content.length() - 2) + '.';

      graphDataTextArea.selectAll();
      graphDataTextArea.replaceSelection(content);
      return;
    }

    /** General mode */
    graphDataLabel.setText(Localisation.getString("GraphPanel.4") + inflectionGraph.getName());
    // Without an entries model the method stops after the label is set, leaving the text area as
    // it was.
    if (MinenixController.getListOfEntriesModel() == null) {
      return;
    }

    ArrayList<Object> graphs = new ArrayList<>();
    // findLexiconEntries takes a list, so the single selected graph is wrapped in a one-element
    // list.
    graphs.add(inflectionGraph);
    ArrayList<LexiconEntry> assignedEntries = MinenixController.getListOfEntriesModel().findLexiconEntries(
        graphs);
    String content = "";
    if (assignedEntries.size() > 0) {
      content += Localisation.getString("GraphPanel.6");
      // The header carries the full number of assigned entries, while the loop below lists at most
      // 20 texts; with 35 entries the header says 35 and 20 names follow.
      content += assignedEntries.size();
      content += Localisation.getString("GraphPanel.7");
      content += '\n';
      content += Localisation.getString("GraphPanel.8");
      int count = 0;
      for (LexiconEntry lexiconEntry : assignedEntries) {
        content += lexiconEntry.getText() + ',' + ' ';
        if (++count == 20) {
          break;
        }
      }
      // The list is non-empty here, so at least one ", " was appended and removing the last two
      // characters cuts only that separator.
      content = content.substring(0, content.length() - 2) + '.';
    } else {
      content += Localisation.getString("GraphPanel.11");
    }
    graphDataTextArea.selectAll();
    graphDataTextArea.replaceSelection(content);
  }

  public void restoreGraphList() {
    // Filtering is switched off and all three mode flags are cleared before the model refilters,
    // so the rebuilt list and the following refresh both see the general mode.
    GraphFilter.setComparedGraphsFiltering(false);
    reviewComparedGraphsModeActive = false;
    comparedGraphsGroupMode = false;
    showingAutoassignmentPredictionsMode = false;
    ((ListOfGraphsModel) graphsList.getModel()).filterGraphList();
    // With every flag cleared, isGraphListModeSpecial is false, so this refresh disables the
    // restore button and shows the assigned-graph panel again.
    refresh();
  }

  public GraphPanel() {
    assignedGraphNamePanel = new JPanel();
    graphTextField = new JTextField();
    // The list is the shared GraphsJList, so a GraphsJList built here also ties its model to
    // MinenixController's graph-list model.
    graphsList = GraphsJList.getInstance();
    // Line wrapping keeps long entry lists inside the width of the data area instead of scrolling
    // sideways.
    graphDataTextArea = new JTextArea();
    graphDataTextArea.setLineWrap(true);
    graphDataScrollPane = new JScrollPane();
    graphListScrollPane = new JScrollPane();

    graphDataLabel.setText("");
    graphTextField.setText("");
    graphTextField.setEditable(false);
    // Needs graphTextField, created above, and fills it with the graph of the current entries
    // before any full refresh runs.
    refreshGraphTextField();
    // Edit, new and automatic assignment buttons are registered with false; delete, show entries,
    // new from existing, preview and assign are tied to the list selection.
    editGraphButton = createGraphActionButton("GraphPanel.14", new EditAssignedGraphAction(), false);
    newGraphButton = createGraphActionButton("GraphPanel.15", new AddNewGraphAction(), false);
    deleteGraphBtn =  createGraphActionButton("GraphPanel.17", new DeleteGraphAction(), true);
    showEntriesButton = createGraphActionButton("GraphPanel.18", new ShowEntriesByGraphAction(), true);
    newFromExistingGraphButton = createGraphActionButton("GraphPanel.19", new AddNewFromExistingGraphAction(), true);
    // Both preview buttons use the same text key: the first action gets false and the list, the
    // second true and no list, and the second button is enabled by refreshAssignedGraphPanel from
    // the currently assigned graph.
    previewGraphButton = createGraphActionButton("GraphPanel.16", new PreviewGraphAction(false, graphsList), true);
    previewAssignedGraphButton = createGraphActionButton("GraphPanel.16", new PreviewGraphAction(true, null), false);
    assignGraphButton = createGraphActionButton("GraphPanel.20", new AssignGraphAction(), true);
    autoAssignGraphButton = createGraphActionButton("AutoAssignButton", new AutoAssignGraphAction(), false);
    // Built directly rather than through createGraphActionButton, so list selection never disables
    // it.
    graphComparisonButton = LocalisedComponents.createButton("GraphComparisonButton", new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The same button toggles comparison on and off; refreshGraphComparisonButtons sets its
        // text to match the new state.
        if (InflectionGraphComparison.areGraphsCompared()) {
          // Ending a comparison also calls restoreGraphList, so comparison filtering and the mode
          // flags are dropped together with the comparison data.
          InflectionGraphComparison.resetGraphComparison();
          GraphPanel.getInstance().restoreGraphList();
        } else {
          InflectionGraphComparison.performCompleteGraphComparison();
        }
        // Runs after both branches; starting a comparison triggers no refresh here, so this call
        // alone updates the button text and the other comparison buttons.
        GraphPanel.getInstance().refreshGraphComparisonButtons();
      }
    });
    // These three are enabled by refreshGraphComparisonButtons from the comparison state, the
    // review mode and the list selection.
    showComparedGraphGroupsButton = LocalisedComponents.createButton("ShowComparedGraphGroups", new ShowComparedGraphGroupsAction());
    showSimilarGraphsButton = LocalisedComponents.createButton("ShowSimilarGraphs", new ShowSimilarGraphsAction());
    mergeGraphsButton = LocalisedComponents.createButton("MergeGraphs", new MergeGraphsAction());
    // Enabled only while isGraphListModeSpecial is true; it returns the list from any special mode
    // to the general one.
    controlGraphListButton = LocalisedComponents.createButton("RestoreGraphList", new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        GraphPanel.getInstance().restoreGraphList();
      }
    });
    
    graphListScrollPane.setViewportView(graphsList);

    // Columns and rows give the area its preferred size before the layout sets its height.
    graphDataTextArea.setColumns(20);
    graphDataTextArea.setEditable(false);
    graphDataTextArea.setRows(5);
    graphDataTextArea.setFont(new Font("Times New Roman", Font.PLAIN, 16)); // NOI18N
    graphDataScrollPane.setViewportView(graphDataTextArea);

    // Replaces the empty text set earlier; refreshGraphInfoArea overwrites it whenever a refresh
    // or a selection change runs.
    graphDataLabel.setText(Localisation.getString("GraphPanel.22"));
    assignedGraphNamePanel.setBorder(BorderFactory.createTitledBorder(Localisation.getString("GraphPanel.23")));
    assignedGraphNamePanelLabel1.setText(Localisation.getString("GraphPanel.24"));
    assignedGraphNamePanelLabel2.setText(Localisation.getString("GraphPanel.25"));

    // The assigned-graph panel is one column in which the buttons, the first label and the text
    // field stretch to a shared width.
    GroupLayout assignedGraphNamePanelLayout = new GroupLayout(
        assignedGraphNamePanel);
    assignedGraphNamePanel.setLayout(assignedGraphNamePanelLayout);
    assignedGraphNamePanelLayout.setHorizontalGroup(assignedGraphNamePanelLayout
        .createParallelGroup(Alignment.LEADING).addGroup(
            assignedGraphNamePanelLayout
                .createSequentialGroup()
                .addContainerGap()
                .addGroup(
                    assignedGraphNamePanelLayout
                        .createParallelGroup(Alignment.LEADING, false)
                        .addComponent(autoAssignGraphButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(assignedGraphNamePanelLabel1,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(
                            editGraphButton,
                            javax.swing.GroupLayout.Alignment.LEADING,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)

                        .addComponent(
                            previewAssignedGraphButton,
                            javax.swing.GroupLayout.Alignment.LEADING,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(assignedGraphNamePanelLabel2)
                        .addComponent(graphTextField,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE,
                    Short.MAX_VALUE)));
    // Top to bottom: automatic assignment button, both labels, the assigned graph name, then edit
    // and preview.
    assignedGraphNamePanelLayout.setVerticalGroup(assignedGraphNamePanelLayout
        .createParallelGroup(Alignment.LEADING).addGroup(
            assignedGraphNamePanelLayout
                .createSequentialGroup()
                .addContainerGap()
                .addComponent(autoAssignGraphButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(assignedGraphNamePanelLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(assignedGraphNamePanelLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(graphTextField,
                    GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editGraphButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(previewAssignedGraphButton)
                .addContainerGap(68, Short.MAX_VALUE)));

    // The left column holds the restore button above the graph list, 256 wide; the right side puts
    // the selection buttons, the assigned-graph panel and the comparison buttons side by side,
    // with the data label and the scrollable text area below them.
    GroupLayout graphPanelLayout = new GroupLayout(this);
    this.setLayout(graphPanelLayout);
    graphPanelLayout
        .setHorizontalGroup(graphPanelLayout
            .createParallelGroup(Alignment.LEADING)
            .addGroup(
                graphPanelLayout
                    .createSequentialGroup()
                    .addGroup(graphPanelLayout.createParallelGroup(Alignment.CENTER, false)
                        .addComponent(controlGraphListButton)
                        .addComponent(graphListScrollPane, GroupLayout.PREFERRED_SIZE, 256, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(
                        graphPanelLayout
                            .createParallelGroup(
                                Alignment.TRAILING)
                            .addGroup(
                                javax.swing.GroupLayout.Alignment.LEADING,
                                graphPanelLayout
                                    .createSequentialGroup()
                                    .addGroup(graphPanelLayout
                                        .createParallelGroup(
                                            Alignment.TRAILING,
                                            false)
                                        .addComponent(assignGraphButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(newGraphButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(previewGraphButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(newFromExistingGraphButton,
                                            javax.swing.GroupLayout.Alignment.LEADING,
                                            GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.DEFAULT_SIZE,
                                            Short.MAX_VALUE)
                                        .addComponent(deleteGraphBtn,
                                            javax.swing.GroupLayout.Alignment.LEADING,
                                            GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.DEFAULT_SIZE,
                                            Short.MAX_VALUE))
                                    .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(
                                        assignedGraphNamePanel,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(graphPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                                        .addComponent(graphComparisonButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(showEntriesButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(showSimilarGraphsButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(showComparedGraphGroupsButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(mergeGraphsButton, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addContainerGap())
                            .addComponent(graphDataLabel, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(graphDataScrollPane,
                                GroupLayout.DEFAULT_SIZE, 120,
                                Short.MAX_VALUE))));

    // Vertically the left column and the right side run in parallel; the list stretches with the
    // panel while the data area keeps a fixed preferred height of 111.
    graphPanelLayout.setVerticalGroup(graphPanelLayout.createParallelGroup(
        Alignment.LEADING).addGroup(
        graphPanelLayout.createSequentialGroup().addContainerGap()
            .addComponent(controlGraphListButton)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(graphListScrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addContainerGap())

            .addGroup(
                graphPanelLayout
                    .createSequentialGroup()
                    .addGroup(
                        graphPanelLayout
                            .createParallelGroup(Alignment.LEADING)
                            .addGroup(
                                graphPanelLayout
                                    .createSequentialGroup()
                                    .addComponent(assignGraphButton)
                                    .addPreferredGap(
                                        ComponentPlacement.RELATED)
                                    .addComponent(newGraphButton)
                                    .addPreferredGap(
                                        ComponentPlacement.RELATED)
                                    .addComponent(newFromExistingGraphButton)
                                     .addPreferredGap(
                                        ComponentPlacement.RELATED)
                                    .addComponent(previewGraphButton)
                                    .addPreferredGap(
                                        ComponentPlacement.RELATED)
                                    .addComponent(deleteGraphBtn))
                            .addComponent(assignedGraphNamePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(graphPanelLayout
                                    .createSequentialGroup()
                                    .addComponent(graphComparisonButton)
                                    .addPreferredGap(
                                        ComponentPlacement.RELATED)
                                    .addComponent(showEntriesButton)
                                    .addPreferredGap(
                                        ComponentPlacement.RELATED)
                                    .addComponent(showSimilarGraphsButton)
                                    .addPreferredGap(
                                        ComponentPlacement.RELATED)
                                    .addComponent(showComparedGraphGroupsButton)
                                    .addPreferredGap(
                                        ComponentPlacement.RELATED)
                                    .addComponent(mergeGraphsButton))
                                    )
                    .addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(graphDataLabel)
                    .addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(graphDataScrollPane,
                        GroupLayout.PREFERRED_SIZE, 111,
                        GroupLayout.PREFERRED_SIZE)));

  }

  /**
   * With several current entries the field shows a graph name only when each entry has a graph and
   * all names match; entries with graphs X, X and Y give an empty field. With one entry it shows
   * that entry's graph name, the GraphPanel.30 text if it has no graph, and nothing if there is no
   * entry.
   */
  public void refreshGraphTextField() {
    String graphName;

    if (MinenixController.currentEntriesMultiple()) {
      // Reads the first entry without a hasNext check, so multiple current entries must come as a
      // non-empty list.
      Iterator<LexiconEntry> iterator = MinenixController.getCurrentListOfLexiconEntries().iterator();
      InflectionGraph graph = iterator.next().getGraph();
      if (graph != null) {
        graphName = graph.getName();    
      } else {
        // A first entry without a graph ends the check at once with an empty field.
        graphName = "";
        graphTextField.setText(graphName);
        return;
      }

      // The name is shown only if all current entries share the same graph
      while (iterator.hasNext()) {
        graph = iterator.next().getGraph();
        if (graph == null) {
          graphName = "";
          break;
        } else {
          // Names are compared, not graph objects, so two graphs with equal names count as the
          // same.
          if (graphName.compareTo(graph.getName()) != 0) {
            graphName = ""; 
            break;
          }
        }
      }
    } else {

      LexiconEntry currentLexiconEntry = MinenixController.getCurrentLexiconEntry();
      if (currentLexiconEntry == null) {
        graphName = "";
      } else {
        graphName = currentLexiconEntry.getGraph() == null ? Localisation.getString("GraphPanel.30") : currentLexiconEntry.getGraph().getName();
      }
    }
    graphTextField.setText(graphName);
  }

  public void refreshAssignedGraphPanel() {
    // In review mode the panel, text field and buttons are left exactly as they were.
    if (reviewComparedGraphsModeActive) {
      return;
    } else {
      assignedGraphNamePanel.setVisible(true);
      refreshGraphTextField();
      // Editing and previewing the assigned graph need one reported by MinenixController.
      if (MinenixController.getCurrentlyAssignedGraph() != null) {
        editGraphButton.setEnabled(true);
        previewAssignedGraphButton.setEnabled(true);
      } else {
        editGraphButton.setEnabled(false);
        previewAssignedGraphButton.setEnabled(false);
      }
    }
  }

  public GraphsJList getGraphsList() {
    return graphsList;
  }

  /**
   * Set by getInstance on first use.
   */
  private static GraphPanel instance = null;

  private JButton editGraphButton;
  private JButton previewGraphButton;
  private JButton previewAssignedGraphButton;
  private JButton newFromExistingGraphButton;
  private JButton newGraphButton;
  private JButton assignGraphButton;
  private JButton autoAssignGraphButton;
  private JButton deleteGraphBtn;
  private JButton showEntriesButton;
  
  /** Graph comparison modes */
  private JButton graphComparisonButton;
  private JButton showComparedGraphGroupsButton;
  private JButton showSimilarGraphsButton;
  private JButton mergeGraphsButton;
  private JButton controlGraphListButton;
  
  /**
   * Mode flags for compared-graph review, compared graph groups and automatic assignment
   * predictions, visible to the package; restoreGraphList clears all three.
   */
  boolean reviewComparedGraphsModeActive = false;
  boolean comparedGraphsGroupMode = false;
  boolean showingAutoassignmentPredictionsMode = false;
  
  /**
   * Filled in the constructor by createGraphActionButton with the buttons created with selected
   * true.
   */
  private ArrayList<JButton> selectedGraphButtons = new ArrayList<JButton>(); 

  /**
   * The shared list; the refresh methods read the selected graph through it.
   */
  GraphsJList graphsList;
  private JTextField graphTextField;

  /**
   * Created with the field, so the constructor can set its text before the layout is built.
   */
  private JLabel graphDataLabel = new JLabel();

  private JScrollPane graphDataScrollPane;
  private JTextArea graphDataTextArea;
  private JScrollPane graphListScrollPane;
  private JPanel assignedGraphNamePanel;
  private JLabel assignedGraphNamePanelLabel1 = new JLabel();
  private JLabel assignedGraphNamePanelLabel2 = new JLabel();

  
  /**
   * Returns true, if graph panel GUI display mode is different from standard
   */
  public boolean isGraphListModeSpecial() {
    // True when any mode flag is set; refresh and refreshGraphComparisonButtons use it to enable
    // the restore button.
    if (comparedGraphsGroupMode || showingAutoassignmentPredictionsMode || reviewComparedGraphsModeActive) {
      return true;
    } else {
      return false;
    } 
  }
  
}
