/*
 * Modal dialog that lists the domain's clients and, below them, the analyses of the selected
 * client, with buttons to edit or delete either. show stores the domain, fills the client list and
 * then blocks in showModal. Each selection change in the client list refills the analysis list.
 * Edits open a further dialog on the selected object and then write its client back through the
 * domain; deletions ask for confirmation, then reload the affected list. The domain must be set by
 * show before fillClients or any of the four actions runs, since they all read it.
 */
package glw.dialogs;

import glw.domain.Analysis;
import glw.domain.Client;
import glw.domain.Domain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pagelayout.CellGrid;
import pagelayout.EasyCell;

import ui.GLWPushButton;
import ui.ModalDialog;

/**
 * Client overview: every stored client and the analyses of the selected one, to edit or delete.
 */
public class ClientMaint extends ModalDialog {

    /**
     * Null until show sets it.
     */
    private Domain domain;
    /**
     * Holds the Client objects themselves, because every action casts the selection back to
     * Client.
     */
    private JList lstClients = new JList();
    /**
     * Holds the selected client's Analysis objects, which are cast back the same way.
     */
    private JList lstAnalyses = new JList();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private GLWPushButton btnEditClient = new GLWPushButton();
    private GLWPushButton btnDeleteClient = new GLWPushButton();
    private GLWPushButton btnEditAnalysis = new GLWPushButton();
    private GLWPushButton btnDeleteAnalysis = new GLWPushButton();
    private GLWPushButton btnOK = new GLWPushButton();

    /**
     * All components are built once here; data is loaded only when show is called.
     */
    public ClientMaint(Frame parent) {
	super(parent);
	initComponents();
    }

    /**
     * The lists are filled before showModal, which returns only once the dialog is closed.
     */
    public void show(Domain domain) {
	this.domain = domain;
	fillClients();
	showModal();
    }

    private void initComponents() {
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setTitle("Klienten\u00fcbersicht");
	setMinimumSize(new Dimension(600, 500));

	// Any selection change, including one caused by replacing the list data, rebuilds the analysis
	// list for whatever client is now selected.
	lstClients.addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent evt) {
		fillAnalyses();
	    }
	});
	btnEditClient.setText("Klient bearbeiten");
	btnEditClient.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		editClient();
	    }
	});
	btnDeleteClient.setText("Klient l\u00f6schen");
	btnDeleteClient.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		deleteClient();
	    }
	});
	btnEditAnalysis.setText("Sitzung bearbeiten");
	btnEditAnalysis.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		editAnalysis();
	    }
	});
	btnDeleteAnalysis.setText("Sitzung l\u00f6schen");
	btnDeleteAnalysis.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		deleteAnalysis();
	    }
	});
	btnOK.setText("OK");
	btnOK.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		dispose();
	    }
	});

	// Rows end at each eol marker; the blank labels fill the label column so the button rows and
	// spacer rows line up under their lists.
	CellGrid g = EasyCell.grid(new Object[] {
		new JLabel("Klienten : "), new JScrollPane(lstClients), EasyCell.span(), EasyCell.eol(),
		new JLabel(" "), EasyCell.vspan(), EasyCell.vspan(), EasyCell.eol(),
		new JLabel(" "), btnEditClient, btnDeleteClient, EasyCell.eol(),
		new JLabel("Sitzungen : "), new JScrollPane(lstAnalyses), EasyCell.span(), EasyCell.eol(),
		new JLabel(" "), EasyCell.vspan(), EasyCell.vspan(), EasyCell.eol(),
		new JLabel(" "), btnEditAnalysis, btnDeleteAnalysis });
	// Uses the CellGrid's own layout on jPanel1, which places the components there.
	alignGridIntoPanel(g, jPanel1);
	jPanel1.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
	getContentPane().add(jPanel1, BorderLayout.CENTER);

	jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));
	jPanel2.add(btnOK);
	getContentPane().add(jPanel2, BorderLayout.SOUTH);
	// Enter presses OK, which disposes the dialog.
	setDefaultButton(btnOK);
	// Sizes to the preferred sizes, enlarged where needed to the 600 by 500 minimum set above.
	pack();
    }

    /**
     * Replacing the data drops the selection, so the analyses are rebuilt afterwards; with nothing
     * selected that empties them.
     */
    private void fillClients() {
	lstClients.setListData(domain.getClients().toArray());
	fillAnalyses();
    }

    /**
     * client.analyses only yields an iterator, so its elements are copied into a list to get the
     * array setListData needs.
     */
    private void fillAnalyses() {
	ArrayList<Analysis> analyses = new ArrayList<Analysis>();
	Client client = (Client) lstClients.getSelectedValue();
	if (client != null) {
	    Iterator<Analysis> it = client.analyses();
	    while (it.hasNext()) {
		analyses.add(it.next());
	    }
	}
	lstAnalyses.setListData(analyses.toArray());
    }

    private boolean confirm(String text) {
	// True only for OK; Cancel or closing the prompt counts as no.
	return JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(this, text, "Best\u00e4tigung", JOptionPane.OK_CANCEL_OPTION);
    }

    /**
     * The ClientDialog edits the same Client object the list holds. Afterwards the client is
     * stored and the list repainted, because each entry shows the client's current text.
     */
    private void editClient() {
	Client client = (Client) lstClients.getSelectedValue();
	if (client == null)
	    return;
	new ClientDialog((Frame) getOwner(), true).show(client);
	domain.updateClient(client);
	lstClients.repaint();
    }

    /**
     * After confirmation the client is deleted and both lists are reloaded, so nothing stays
     * selected.
     */
    private void deleteClient() {
	Client client = (Client) lstClients.getSelectedValue();
	if (client != null && confirm("Wirklich Klient " + client + " l\u00f6schen ?")) {
	    domain.deleteClient(client);
	    fillClients();
	}
    }

    /**
     * The analysis is edited in place and saved by storing the client it belongs to.
     */
    private void editAnalysis() {
	Analysis analysis = (Analysis) lstAnalyses.getSelectedValue();
	if (analysis == null)
	    return;
	new AnalysisEditDialog((Frame) getOwner()).show(analysis);
	// lstAnalyses was filled from the selected client, so that client owns the edited analysis.
	domain.updateClient((Client) lstClients.getSelectedValue());
	lstAnalyses.repaint();
    }

    /**
     * An analysis can only be listed for a selected client, so client is set whenever analysis is.
     */
    private void deleteAnalysis() {
	Client client = (Client) lstClients.getSelectedValue();
	Analysis analysis = (Analysis) lstAnalyses.getSelectedValue();
	if (analysis != null && confirm("Wirklich Sitzung " + analysis + " l\u00f6schen ?")) {
	    // The in-memory client drops the analysis before the domain deletes it and stores the
	    // client. The list is then rebuilt from that client, so the entry disappears.
	    client.removeAnalysis(analysis);
	    domain.deleteAnalysis(analysis);
	    domain.updateClient(client);
	    fillAnalyses();
	}
    }
}
