/*
 * Shows a list of RV entries as a four-column table: running number, level, name and description.
 * The constructor keeps the caller's list itself, so edits to name and description write straight
 * into the shared RV objects. update tells views to re-read everything after the list's contents
 * change.
 */
package glw.dialogs.models;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class ConfigTableModel extends AbstractTableModel {

    ArrayList<RV> rvModel;

    public ConfigTableModel(ArrayList<RV> rvModel) {
	this.rvModel = rvModel;
    }

    public Class getColumnClass(int col) {
	if (col == 0) {
	    return Integer.class;
	} else if (col == 1) {
	    return Integer.class;
	} else if (col == 2) {
	    return String.class;
	} else if (col == 3) {
	    return String.class;
	}
	return null;
    }

    public int getRowCount() {
	return rvModel.size();
    }

    public int getColumnCount() {
	return 4;
    }

    /**
     * Column 0 is the row index, not a stored field, so it renumbers after rows are removed. For
     * example, row 3 shows 3.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
	if (columnIndex == 0) {
	    return rowIndex;
	}

	RV rv = rvModel.get(rowIndex);
	if (columnIndex == 1) {
	    return rv.getLevel();
	} else if (columnIndex == 2) {
	    return rv.getName();
	} else if (columnIndex == 3) {
	    return rv.getDescription();
	}
	return null;
    }

    public String getColumnName(int column) {
	if (column == 0) {
	    return "lfdnr";
	}
	if (column == 1) {
	    return "Index";
	}
	if (column == 2) {
	    return "Text";
	}
	if (column == 3) {
	    return "Hinweis";
	}
	return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
	// Columns 0 and 1 are read only, so only name (2) and description (3) can be edited.
	return columnIndex > 1;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	RV rv = rvModel.get(rowIndex);
	if (columnIndex == 2) {
	    rv.setName(aValue.toString());
	} else if (columnIndex == 3) {
	    rv.setDescription(aValue.toString());
	}
	fireTableCellUpdated(rowIndex, columnIndex);
    }

    /**
     * Call this after adding or removing entries in the shared list; setValueAt already notifies
     * views about cell edits.
     */
    public void update() {
	fireTableDataChanged();
    }

}
