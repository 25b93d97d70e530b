/*
 * Builds the main window's menu bar and wires its items to lexicon, undo, entry filter and graph
 * filter actions. Items that need an open lexicon are collected while the menus are built, and
 * setLexiconDependentMenuItemsEnabled switches them as one group. The constructor leaves them
 * disabled; the open and new-lexicon actions enable them when a lexicon ends up open. Entry filter
 * items change the list model's status filter and then refresh the entry list panel.
 */
package minenix.gui;

import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import org.jdesktop.application.Application;

import minenix.Minenix;
import minenix.MinenixSession;
import minenix.MinenixUndoManager;
import minenix.MinenixView;
import minenix.graphs.AutoAssignInflectionGraphs;
import minenix.graphs.GraphFilter;
import minenix.gui.actions.NewLexiconAction;
import minenix.gui.actions.OpenLexiconAction;
import minenix.gui.inflection.graphs.GraphPanel;
import minenix.localisation.Localisation;
import minenix.model.MinenixController;
import minenix.model.filters.EntriesByStatusFilter;

/**
 * The main window's menus: Lexicon, Edit, Entries and Graphs. All but the Lexicon menu's New, Open
 * and Exit need an open lexicon.
 */
@SuppressWarnings("serial")
public class MinenixMenuBar extends JMenuBar {
	/**
	 * Every item built through either add helper except New, Open and Exit.
	 */
	private ArrayList<JMenuItem> lexiconDependentMenuItems = new ArrayList<JMenuItem>();
	/**
	 * One check box per description level 0 to 2, kept so that enabling the items can reset them
	 * from the session.
	 */
	private JCheckBoxMenuItem[] descriptionLevelItems = new JCheckBoxMenuItem[3];
	/**
	 * The C_MAYBE item of each entry filter group, selected again whenever the dependent items are
	 * enabled.
	 */
	private ArrayList<JRadioButtonMenuItem> entryFilterDefaults = new ArrayList<JRadioButtonMenuItem>();

	public MinenixMenuBar() {
		JMenu lexiconMenu = new JMenu(Localisation.getString("Menu.Lexicon"));
		add(lexiconMenu, "Menu.Lexicon.New", new NewLexiconAction(), false);
		add(lexiconMenu, "Menu.Lexicon.Open", new OpenLexiconAction(), false);
		// Close also disables the dependent items, itself included, since no lexicon is open
		// afterwards.
		add(lexiconMenu, "Menu.Lexicon.Close", e -> {
			Minenix.closeLexicon();
			setLexiconDependentMenuItemsEnabled(false);
		}, true);
		lexiconMenu.addSeparator();
		add(lexiconMenu, "Menu.Lexicon.Exit", e -> Application.getInstance(Minenix.class).exit(), false);
		add(lexiconMenu);

		JMenu editMenu = new JMenu(Localisation.getString("Menu.Edit"));
		add(editMenu, "Menu.Edit.Undo", e -> MinenixUndoManager.undo(), true);
		add(editMenu, "Menu.Edit.Redo", e -> MinenixUndoManager.redo(), true);
		add(editMenu);

		JMenu entriesMenu = new JMenu(Localisation.getString("Menu.Entries"));
		// Each check box toggles its level in the list model's filter without reading the box's
		// own state, then refreshes the list.
		for (int level = 0; level < 3; level++) {
			final int index = level;
			descriptionLevelItems[level] = new JCheckBoxMenuItem();
			add(entriesMenu, descriptionLevelItems[level], "Menu.Entries.Level." + level, e -> {
				MinenixController.getListOfEntriesModel().getEntriesByStatusFilter().toggle(index);
				MinenixView.singleton().entryListPanel.refresh();
			});
		}
		// The graph group has four choices, the extra one being wrong graph; concept and
		// morphology have three.
		addEntryFilterGroup(entriesMenu, EntriesByStatusFilter.GRAPH, "Menu.Entries.Graph", 4);
		addEntryFilterGroup(entriesMenu, EntriesByStatusFilter.CONCEPT, "Menu.Entries.Concept", 3);
		addEntryFilterGroup(entriesMenu, EntriesByStatusFilter.MORPHODESC, "Menu.Entries.Morphology", 3);
		add(entriesMenu);

		JMenu graphsMenu = new JMenu(Localisation.getString("Menu.Graphs"));
		ButtonGroup levels = new ButtonGroup();
		// Levels run from 0 up to and including GRAPH_FILTERING_MAX; the item for the current
		// level starts selected, and the group keeps at most one selected.
		for (int level = 0; level <= GraphFilter.GRAPH_FILTERING_MAX; level++) {
			final int graphFilteringLevel = level;
			JRadioButtonMenuItem item = new JRadioButtonMenuItem("", GraphFilter.graphFilteringLevelEqual(level));
			levels.add(item);
			add(graphsMenu, item, "Menu.Graphs.Level." + level, e -> GraphFilter.setGraphFilteringLevel(graphFilteringLevel));
		}
		graphsMenu.addSeparator();
		// The check box starts from the current auto-assignment state; its listener reads the new
		// selection and switches auto-assignment to match.
		JCheckBoxMenuItem autoAssignItem = new JCheckBoxMenuItem("", AutoAssignInflectionGraphs.isActive());
		add(graphsMenu, autoAssignItem, "Menu.Graphs.AutoAssign", e -> {
			if (autoAssignItem.isSelected()) {
				AutoAssignInflectionGraphs.activate();
			} else {
				AutoAssignInflectionGraphs.deactivate();
			}
			GraphPanel.getInstance().refresh();
		});
		add(graphsMenu);
		// No lexicon is open while the bar is built, so the dependent items start disabled.
		setLexiconDependentMenuItemsEnabled(false);
	}

	/**
	 * lexiconDependent false leaves the item enabled at all times, as
	 * setLexiconDependentMenuItemsEnabled never sees it.
	 */
	private void add(JMenu menu, String key, ActionListener action, boolean lexiconDependent) {
		JMenuItem item = new JMenuItem(Localisation.getString(key));
		item.addActionListener(action);
		menu.add(item);
		if (lexiconDependent) {
			lexiconDependentMenuItems.add(item);
		}
	}

	/**
	 * For items the caller creates, such as check boxes and radio buttons; these are always
	 * lexicon-dependent.
	 */
	private void add(JMenu menu, JMenuItem item, String key, ActionListener action) {
		item.setText(Localisation.getString(key));
		item.addActionListener(action);
		menu.add(item);
		lexiconDependentMenuItems.add(item);
	}

	/**
	 * Radio items for the choices of one part of the description: any, yes, no (and, for the
	 * graph, wrong graph).
	 */
	private void addEntryFilterGroup(JMenu menu, final int partOfDescription, String key, int choices) {
		// Each group gets its own ButtonGroup, so choices exclude each other only within one part
		// of the description.
		menu.addSeparator();
		ButtonGroup group = new ButtonGroup();
		for (int choice = 0; choice < choices; choice++) {
			final int value = choice;
			JRadioButtonMenuItem item = new JRadioButtonMenuItem();
			group.add(item);
			// Keys are the group key plus the choice number, for example Menu.Entries.Graph.0 to
			// Menu.Entries.Graph.3; the same number is passed to setFilter.
			add(menu, item, key + "." + choice, e -> {
				MinenixController.getListOfEntriesModel().getEntriesByStatusFilter().setFilter(partOfDescription, value);
				MinenixView.singleton().entryListPanel.refresh();
			});
			// Only the C_MAYBE choice is recorded as the group's default.
			if (choice == EntriesByStatusFilter.C_MAYBE) {
				entryFilterDefaults.add(item);
			}
		}
	}

	/**
	 * Enables or disables the items that need an open lexicon. Enabling them shows the entry filter
	 * of the newly opened lexicon, which starts from the session's levels and no other choice.
	 */
	public void setLexiconDependentMenuItemsEnabled(boolean enabled) {
		for (JMenuItem item : lexiconDependentMenuItems) {
			item.setEnabled(enabled);
		}
		// Selections are reset only when enabling: the check boxes from the session's levels, and
		// each filter group to its C_MAYBE item, which makes the ButtonGroup deselect the group's
		// other items.
		if (enabled) {
			for (int level = 0; level < 3; level++) {
				descriptionLevelItems[level].setSelected(MinenixSession.getSession().getEntryDescStatusFilter(level));
			}
			for (AbstractButton item : entryFilterDefaults) {
				item.setSelected(true);
			}
		}
	}
}
