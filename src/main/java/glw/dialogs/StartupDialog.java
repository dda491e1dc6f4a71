/*
 * Shows a modal dialog for finding a client by name, or for choosing to create a new one.
 * show(domain) stores the Domain that searches use and then calls showModal. Find fills the result
 * list from domain.getClientByName and selects the first hit. OK disposes the dialog and keeps the
 * selection. "Neu anlegen" clears the selection before disposing, so afterwards getClient returns
 * the chosen Client or null. getSearchName returns the raw text of the name field.
 */
package glw.dialogs;

import glw.domain.Client;
import glw.domain.Domain;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

import pagelayout.CellGrid;
import pagelayout.EasyCell;

import ui.GLWPushButton;
import ui.ModalDialog;

public class StartupDialog extends ModalDialog {
    private Domain domain = null;
    private GLWPushButton gLWPushButton1;
    private GLWPushButton gLWPushButton2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JList jList1;
    private JPanel jPanel1;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JTextField jTextField1;
    private JButton btnFind;

    
    
    /**
     * Widgets are built first because initUI places the existing components into jPanel1's grid.
     */
    public StartupDialog(Frame parent, boolean modal) {
	super(parent);
	initComponents();
	initUI();
    }
    
    /**
     * The cast holds because jList1 is filled only from domain.getClientByName results. It is null
     * when nothing is selected, for example after "Neu anlegen" cleared the selection or when a
     * search found nothing.
     */
    public Client getClient (){
	return (Client) jList1.getSelectedValue();
	
    }

    /**
     * Returns the field as typed, untrimmed, which may differ from the last searched name if the
     * user edited it after Find.
     */
    public String getSearchName (){
	return  jTextField1.getText();
    } 

    /**
     * jPanel1 holds the search row and the result list, and jPanel4 holds the right-aligned button
     * row. GroupLayout stacks jPanel1 above jPanel4, and pack sizes the non-resizable dialog.
     */
    private void initComponents() {
	jPanel4 = new JPanel();
	gLWPushButton2 = new GLWPushButton();
	jPanel5 = new JPanel();
	gLWPushButton1 = new GLWPushButton();
	jPanel1 = new JPanel();
	jTextField1 = new JTextField();
	btnFind = new JButton();
	jLabel1 = new JLabel();
	jScrollPane1 = new JScrollPane();
	jList1 = new JList();
	jLabel2 = new JLabel();

	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setTitle("Klienten Finden oder neu Anlegen");
	setResizable(false);

	jPanel4.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
	jPanel4.setMinimumSize(new Dimension(398, 40));
	jPanel4.setPreferredSize(new Dimension(398, 40));
	jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT));

	gLWPushButton2.setText("Neu anlegen ");
	gLWPushButton2.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent evt) {
		gLWPushButton2ActionPerformed(evt);
	    }
	});

	jPanel4.add(gLWPushButton2);
	// jPanel5 has nothing added to it and sits in the flow row between the two buttons.
	jPanel4.add(jPanel5);

	gLWPushButton1.setText("OK");
	gLWPushButton1.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent evt) {
		gLWPushButton1ActionPerformed(evt);
	    }
	});

	jPanel4.add(gLWPushButton1);

	// With a null layout, each component's position and size come only from its setBounds call
	// below.
	jPanel1.setLayout(null);

	jPanel1.add(jTextField1);
	jTextField1.setBounds(90, 10, 210, 20);

	btnFind.setText("Finden");
	btnFind.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent evt) {
		btnFindActionPerformed(evt);
	    }
	});

	jPanel1.add(btnFind);
	btnFind.setBounds(310, 10, 67, 23);

	jLabel1.setText("Ergebnis");
	jPanel1.add(jLabel1);
	jLabel1.setBounds(0, 40, 90, 14);

	jScrollPane1.setViewportView(jList1);

	jPanel1.add(jScrollPane1);
	jScrollPane1.setBounds(90, 40, 290, 140);

	jLabel2.setText("Name");
	jPanel1.add(jLabel2);
	jLabel2.setBounds(0, 10, 90, 14);

	org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
	getContentPane().setLayout(layout);
	layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
		org.jdesktop.layout.GroupLayout.TRAILING,
		layout.createSequentialGroup().addContainerGap().add(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(
				org.jdesktop.layout.GroupLayout.LEADING, jPanel1, -1, 398, Short.MAX_VALUE).add(
				org.jdesktop.layout.GroupLayout.LEADING, jPanel4, -1, -1, Short.MAX_VALUE)).addContainerGap()));

	// The flexible gap on top pushes both panels to the bottom, and jPanel1 is fixed at 180 pixels
	// high.
	layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
		org.jdesktop.layout.GroupLayout.TRAILING,
		layout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE).add(jPanel1, -2, 180, -2).addPreferredGap(
			org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel4, -2, -1, -2)));

	pack();
    }

    /**
     * An empty name is ignored. A null collection is taken as a database failure: after the
     * message, System.exit(0) ends the whole program. Otherwise the list is replaced by the
     * results and the first one is selected, so OK takes the top hit by default. An empty result
     * leaves the list empty and nothing selected.
     */
    private void btnFindActionPerformed(ActionEvent evt) {
	String name = jTextField1.getText();
	if (name.length() == 0) {
	    return;
	}

	Collection<Client> collection = domain.getClientByName(name);

	if (collection == null) {
	    JOptionPane.showMessageDialog(this, "Fehler in DB");
	    System.exit(0);
	}
	jList1.setListData(collection.toArray());
	if (!collection.isEmpty()) {
	    jList1.setSelectedIndex(0);
	}
    }

    private void gLWPushButton2ActionPerformed(ActionEvent evt) {
	// a new client: no found one is taken
	jList1.clearSelection();
	// Because the selection is cleared before disposing, getClient returns null afterwards.
	dispose();

    }

    /**
     * The dialog closes only when fillOutFields accepts the input. Otherwise it stays open and
     * shows a message.
     */
    private void gLWPushButton1ActionPerformed(ActionEvent evt) {
	if (fillOutFields()) {
	    dispose();
	} else {
	    JOptionPane.showMessageDialog(this, "Ungültige Eingabe");
	}
    }

    /**
     * Accepts every input, so OK always closes the dialog.
     */
    private boolean fillOutFields() {
	return true;

    }

    /**
     * Arranges jPanel1 as a two-row grid through the pagelayout library. The Name label, field and
     * Find button sit on the first row, and the Ergebnis label and result list on the second. The
     * EasyCell markers shape the spans.
     */
    private void initUI() {
	CellGrid g = EasyCell.grid(new Object[] { jLabel2, jTextField1, EasyCell.vspan(), btnFind, EasyCell.eol(), jLabel1,
		jScrollPane1, EasyCell.vspan(), EasyCell.vspan() });
	ModalDialog.alignGridIntoPanel(g, jPanel1);
    }

    /**
     * The Domain is stored before showModal so that Find has a Domain to query while the dialog is
     * open.
     */
    public void show(Domain domain) {
	this.domain = domain;
	showModal();
    }
}
