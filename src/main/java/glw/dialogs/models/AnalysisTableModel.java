/*
 * Presents the current analysis of one Client as a three-column table: item, editable action and a
 * fixed icon. Every call reads client.currentAnalysis() afresh, so rows always reflect whatever
 * analysis the client returns at that moment. Edits to the action column go back through setAction
 * and fire a row change. toString renders the same data as a plain-text report.
 */
package glw.dialogs.models;

import glw.domain.AnalysisResult;
import glw.domain.Client;

import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * The selected client's currently selected analysis is returned as a table model
 */

public class AnalysisTableModel extends AbstractTableModel{

	private Client client;
	/**
	 * The icon is loaded from the classpath root once per model, and the same instance is returned
	 * for every row in column 2.
	 */
	ImageIcon theIcon = new ImageIcon (getClass().getResource("/stock_new-labels-16.png"));
	
	/**
	 * The client must be non-null, since each row count, value and edit dereferences it.
	 */
	public AnalysisTableModel (Client client, JTable parent){
		this.client = client;
	}
	
	public int getColumnCount() {
		return 3;
	}

	public int getRowCount() {
		return client.currentAnalysis().getAnalysisResultCount();
	}

	/**
	 * Row indices map directly onto the analysis results. Any column other than 0, 1 or 2 yields
	 * null.
	 */
	public Object getValueAt(int row, int col) {
		if (col == 0){
			return client.currentAnalysis().getAnalysisResult(row).getItem();
		}
		else if (col == 1){
			return client.currentAnalysis().getAnalysisResult(row).getAction();
		}
		else if (col == 2){
			return theIcon;
		}
		return null;
	}

	
	 public Class getColumnClass(int col) {
		 if (col == 0){
			 return String.class;
		 }
		 else if (col == 1){
			 return String.class;
		 }
		 else if (col == 2){
			 return ImageIcon.class;
		 }
	        return null;
	    }
	
	
	 /**
	  * Only column 1 is editable, so every edit is stored as the action regardless of columnIndex.
	  * TableModelEvent(this, row) signals that this single row changed.
	  */
	 public void setValueAt(Object aValue, int rowIndex, int columnIndex){		
		client.currentAnalysis().getAnalysisResult(rowIndex).setAction(aValue.toString());
		fireTableChanged(new TableModelEvent(this,rowIndex));
		
		
	}
	
	 public boolean isCellEditable(int rowIndex, int columnIndex) {        
	        return (columnIndex == 1);      
	    }


	  /**
	   * Column 2 and any other index not matched above get "Edit".
	   */
	  public String getColumnName(int column)  {
		    if (column==1) return "Massnahme";
		    if (column==0) return "Element";
		    return "Edit";
	  }
	
	  /**
	   * Puts the client and its anamnesis between separators, then for each result adds a
	   * separator and the tab-indented item and action. For example, two results add two such
	   * blocks after the header.
	   */
	  public String toString(){
		  String text = "Analyseuebersicht\n";
		  text += client;
		  text += "\n";
		  text += "\n\t-----------------------------------------------------------\n";
		  text += client.getAnamnese();
		  text += "\n\t-----------------------------------------------------------\n";
		  text += "\n";
		  Iterator<AnalysisResult> it = client.currentAnalysis().analysisResults();
		  while (it.hasNext ()){
			  AnalysisResult analysisResult = it.next();			  
			  text += "\n\t-----------------------------------------------------------\n";
			  text += "\t"+analysisResult.getItem();
			  text += "\n";
			  text += "\t"+analysisResult.getAction();
		  }
		  return text;
	  }
}
