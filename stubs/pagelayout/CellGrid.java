/*
 * Stand-in for PageLayout's grid (see EasyCell), laid out with java.awt.GridBagLayout: components
 * fill their cells (buttons only across), and the columns right of the first one share the spare
 * room.
 */
package pagelayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class CellGrid {

	private final Map<Component, GridBagConstraints> cells = new HashMap<Component, GridBagConstraints>();
	private final List<Component> order = new ArrayList<Component>();

	CellGrid(Object[] items) {
		List<List<Component>> rows = new ArrayList<List<Component>>();
		List<Component> row = new ArrayList<Component>();
		rows.add(row);
		for (Object item : items) {
			if (item == EasyCell.EOL) {
				row = new ArrayList<Component>();
				rows.add(row);
				continue;
			}
			int x = row.size();
			int y = rows.size() - 1;
			Component owner = null;
			if (item instanceof Component) {
				owner = (Component) item;
				GridBagConstraints c = new GridBagConstraints();
				c.gridx = x;
				c.gridy = y;
				c.fill = owner instanceof AbstractButton ? GridBagConstraints.HORIZONTAL : GridBagConstraints.BOTH;
				c.anchor = GridBagConstraints.NORTH;
				c.insets = new Insets(2, 2, 2, 2);
				c.weightx = x > 0 && !isFixed(owner) ? 1 : 0;
				cells.put(owner, c);
				order.add(owner);
			} else if (item == EasyCell.SPAN && x > 0) {
				owner = row.get(x - 1);
			} else if (item == EasyCell.VSPAN && y > 0 && x < rows.get(y - 1).size()) {
				owner = rows.get(y - 1).get(x);
			}
			if (owner != null) {
				GridBagConstraints c = cells.get(owner);
				c.gridwidth = Math.max(c.gridwidth, x - c.gridx + 1);
				c.gridheight = Math.max(c.gridheight, y - c.gridy + 1);
				c.weighty = (c.gridheight > 1 || owner instanceof JScrollPane) && !isFixed(owner) ? 1 : 0;
			}
			row.add(owner);
		}
	}

	/** Buttons and labels keep their own size; the other components grow with the grid, lists and text areas in height too. */
	private static boolean isFixed(Component c) {
		return c instanceof AbstractButton || c instanceof JLabel;
	}

	/** Puts the grid's components into the container, in place of what it held. */
	public void createLayout(Container container) {
		container.removeAll();
		container.setLayout(new GridBagLayout());
		for (Component component : order) {
			container.add(component, cells.get(component));
		}
	}
}
