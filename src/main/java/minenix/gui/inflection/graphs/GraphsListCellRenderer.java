/*
 * Renders each inflection graph in a Swing list as one reused panel laid out in a row: a warning
 * icon, the graph name, a fixed gap and a coloured extra-info label. The constructor builds these
 * children and fixes the row height once. getListCellRendererComponent then rewrites their text,
 * colours and visibility for each cell and returns the same panel, and getPreferredSize sizes it
 * from the labels as last filled.
 */
package minenix.gui.inflection.graphs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import minenix.data.InflectionGraph;
import minenix.graphs.AutoAssignInflectionGraphs;
import minenix.graphs.InflectionGraphComparison;
import minenix.localisation.Localisation;
import minenix.managers.InflectionGraphManager;
import minenix.model.MinenixController;

public class GraphsListCellRenderer extends JPanel implements ListCellRenderer<InflectionGraph> {
	private JLabel extraInfoLabel;
	private JLabel graphLabel;
	private JLabel iconLabel;
	/**
	 * Fixed at construction to the taller of the two labels' preferred heights, so every row gets
	 * the same height whatever text is rendered later.
	 */
	private int cellHeight;
	private final static int gap = 5;
	private Icon errorIcon;
	
	@Override
	public Component getListCellRendererComponent(JList<? extends InflectionGraph> list,
			InflectionGraph graph, int index, boolean isSelected, boolean cellHasFocus) {
		
		String name = graph.getName();

		
		setComponentOrientation(list.getComponentOrientation());
		
        Color bg = null;
        Color fg = null;
        
        if (isSelected) {
            bg = list.getSelectionBackground();
            fg = list.getSelectionForeground();
        }
        else {
            bg = list.getBackground();
            fg = list.getForeground();
        }

		
		// set global properties
		this.setBackground(bg);
		this.setForeground(fg);
		setToolTipText(name);

		Color exampleEntryColor = Color.BLUE;
		if(isSelected) {
			exampleEntryColor = Color.RED;
		}
		
		// set icon information
		boolean isTransductionIncomplete = !InflectionGraphManager.areTransductionsComplete(graph);
		iconLabel.setVisible(isTransductionIncomplete);
		setToolTipText(isTransductionIncomplete ? Localisation.getString("IncompleteTransductionsTooltip") : null);
		// set example
		
		extraInfoLabel.setForeground(exampleEntryColor);
		
		// Mode flags are checked in order, so compare mode wins if both are set; e.g. a graph with
		// 3 similar graphs shows "3 ", the localised plural, then a period.
		if(GraphPanel.getInstance().comparedGraphsGroupMode) {
		      extraInfoLabel.setText(String.valueOf(InflectionGraphComparison.getGraphsSimilarTo(graph).size())
		    		  	+ ' '
		    		  	+Localisation.getString("GraphsPlural")+'.');
		} else 	if(GraphPanel.getInstance().showingAutoassignmentPredictionsMode) {
			extraInfoLabel.setText(AutoAssignInflectionGraphs.getGraphScoreString(graph));
		}
		else {
			String example = MinenixController.getListOfEntriesModel().findEntryStringByGraph(graph);
			// A null example becomes empty text, so the previous row's example is not left behind.
			extraInfoLabel.setText(example == null ? "" : example);
		}
		extraInfoLabel.setBackground(getBackground());

		//set entry's name
		graphLabel.setText(name == null ? "" : name);
		graphLabel.setForeground(getForeground());
		graphLabel.setBackground(getBackground());
		
		return this;
	}
	
	@Override
	public Dimension getPreferredSize() {
		// Width is both labels' current preferred widths plus the gap; e.g. 80 and 40 pixels give
		// 125.
		double graphLabelWidth = graphLabel.getPreferredSize().getWidth();
		double extraInfoLabelWidth = extraInfoLabel.getPreferredSize().getWidth();
		
		int width = (int) graphLabelWidth + gap + (int) extraInfoLabelWidth;

		return new Dimension(width, cellHeight);
	}
	
    private ImageIcon loadIcon(String filename) {
    	URL imageURL = this.getClass().getResource('/'+filename);
    	
        if (imageURL != null) {
            return new ImageIcon(imageURL);
        } else {
            return null;
        }
    }
	
	public GraphsListCellRenderer() {
		super();
		
		BoxLayout layout = new BoxLayout(this, BoxLayout.LINE_AXIS);
		this.setLayout(layout);
		extraInfoLabel = new JLabel("");
		
		graphLabel = new JLabel("entry");
		int exampleEntryLabelHeight = (int) extraInfoLabel.getPreferredSize().getHeight();
		int namesLabelHeight = (int) graphLabel.getPreferredSize().getHeight();
		if(exampleEntryLabelHeight > namesLabelHeight) cellHeight = exampleEntryLabelHeight;
		else cellHeight = namesLabelHeight;

		
		errorIcon = loadIcon("NO_icon.png");
		
		iconLabel = new JLabel(errorIcon);
		iconLabel.setIcon(errorIcon);
		
		add(iconLabel);
		add(graphLabel);
		add(Box.createRigidArea(new Dimension(gap,0)));
		add(extraInfoLabel);
	}

}
