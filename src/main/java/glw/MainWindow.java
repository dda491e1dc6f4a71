/*
 * A Swing frame that manages one client at a time: their master data, attached documents, sessions
 * (analyses), and a list of entries picked from a hierarchy tree. Startup follows a fixed order.
 * main builds the frame, config loads the hierarchy and opens the database through domain, and
 * then loadClientAndCreateAnalysis picks or creates a client and gives it a fresh analysis.
 * Because loadClientAndCreateAnalysis stores the client, the database must already be open when it
 * runs. Clicking a leaf in the tree adds it to the shared elements model and appends a matching
 * AnalysisResult to the client's current analysis, so list positions and result positions stay
 * aligned. Editing the table fires the tml listener, which writes the whole client back through
 * domain.
 */
package glw;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

import glw.dialogs.ClientDialog;
import glw.dialogs.ClientMaint;
import glw.dialogs.MassnahmeDialog;
import glw.dialogs.SettingsDialog;
import glw.dialogs.StartupDialog;
import glw.dialogs.models.AnalysisTableModel;
import glw.dialogs.models.ListModelFeeder;
import glw.dialogs.models.RV;
import glw.dialogs.models.TreeManager;
import glw.dialogs.models.UniqueListModel;
import glw.domain.Analysis;
import glw.domain.AnalysisPrintManager;
import glw.domain.AnalysisResult;
import glw.domain.Attachment;
import glw.domain.Client;
import glw.domain.Domain;

import java.awt.FileDialog;
import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import pagelayout.CellGrid;
import pagelayout.EasyCell;

import tools.Utilities;

import ui.GLWTable;
import ui.GLWTree;
import ui.ModalDialog;

/**
 * Every handler reads the client field at the moment it runs, so replacing that field redirects
 * all later actions to the new client.
 */
public class MainWindow extends javax.swing.JFrame {
	
	/**
	 * Backs jList3. jComboBox1ActionPerformed refills it with the results of whichever analysis is
	 * chosen in jComboBox1, clearing the old contents first.
	 */
	private javax.swing.DefaultListModel lmAnalysis=new javax.swing.DefaultListModel();
	/**
	 * Backs jList4. updateClientWindow rebuilds it from client.attachments(), and
	 * jButton11ActionPerformed appends to it directly when a document is added.
	 */
	private javax.swing.DefaultListModel lmAttachments=new javax.swing.DefaultListModel();
	
	/**
	 * Stays null until createNewAnalysisForClient runs. Each new analysis gets a new model built
	 * for that client, with its own tml listener, and that model is installed on jTable1.
	 */
	private AnalysisTableModel	tbModel=null;		
	/**
	 * Shared by jList1 and jList2, so both show the same entries. Entry i is expected to match
	 * result i of the current analysis; removeListEntry and editListEntry depend on this. It also
	 * holds the user file, user info and date used for the window title.
	 */
	private UniqueListModel 	elements=new UniqueListModel();
	/**
	 * Built with the shared elements model and this frame.
	 */
	private ListModelFeeder		lmf=new ListModelFeeder(elements,this);
	/**
	 * The client being worked on. It is replaced by the startup dialog, by getUserInfo through
	 * ClientDialog, or by setClient.
	 */
	private Client				client=new Client();
	/**
	 * The persistence gateway. config opens it, every store and update goes through it, and
	 * exitMenuItemActionPerformed and quit close it.
	 */
	private Domain				domain=new Domain();
	
	/**
	 * Stays null until loadHierarchy runs, and is passed to SettingsDialog. This means the
	 * settings dialog that config may show at startup receives null, because the hierarchy is
	 * loaded after it.
	 */
	private ArrayList<RV>		rvModel=null;
	
	/**
	 * Mac and OS X specific stuff
	 */
	private Application		OSSupport = Application.getApplication();
	/**
	 * A marker placed first in jComboBox2. Choosing it lists every analysis in jComboBox1 instead
	 * of filtering the analyses by their problem text.
	 */
	private static final String		ALLE_ELEMENTE="<alle>";
	
	/**
	 * Delegates to Utilities. initUI uses the result to decide whether Settings, Exit and About
	 * move from the Swing menus to the application menu.
	 */
	public static boolean isOSXMode() { return Utilities.isOSX(); }

	/**
	 * Registered on every AnalysisTableModel that createNewAnalysisForClient builds. Whenever the
	 * model fires a change, such as a cell written by jTable1MouseClicked, the whole current
	 * client is written back through domain.updateClient.
	 */
	class tml implements javax.swing.event.TableModelListener
	{
		public void tableChanged(javax.swing.event.TableModelEvent e) {
			// The client is fetched through getClient() when the event fires, not captured when
			// the listener is built, so the listener always saves the current value of the field.
			domain.updateClient(getClient());
		}
		
	}
	
    /** Creates new form MainWindow */
    public MainWindow() {
        // initComponents must run first, because initUI takes the components it creates, places
        // them into grids, and sets their styles.
        initComponents();
    	initUI();
    }
    
    
    /**
     * Removes the selected entry from elements and the result at the same index from the current
     * analysis, then persists the client. It is reached only through the popup menu, which
     * jList1MouseClicked opens only when something is selected.
     */
    private void removeListEntry()
    {
    	int index=jList1.getSelectedIndex();
    	elements.removeElementAt(index);
    	// Both removals must use the same index. If only one side were removed, every later entry
    	// would point to the wrong result.
    	client.currentAnalysis().removeAnalysisResult(index);
    	domain.updateClient(client);
    }
    
    /**
     * Renames the selected entry and the result at the same index. It is reached from the popup
     * menu or by double-clicking jList1.
     */
    private void editListEntry()
    {
    	Object selected=jList1.getSelectedValue();
    	int index=jList1.getSelectedIndex();
    	// The current entry is offered as the default text. A null return means the user
    	// cancelled, and then nothing is changed.
    	String newName=javax.swing.JOptionPane.showInputDialog(this,"",selected);
    	if (newName!=null)
    	{
    		// need to clone
    		RV rv=(RV)elements.getElementAt(index);
            // The copy is renamed and put back at the same index, so the original object itself is
            // never modified.
            RV rv1=(RV)rv.clone();
            rv1.setName(newName);
    		elements.setElementAt(index,rv1);
    		// The matching result in the current analysis gets the new name as its item, which
    		// keeps the list and the analysis in step.
    		client.currentAnalysis().getAnalysisResult(index).setItem(newName);
    	}
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates every component first; the code below configures them and nests them into tabs,
        // panels, the toolbar and the menu bar.
        listMenu = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenuItem2 = new javax.swing.JMenuItem();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        lazyPanel1 = new ui.LazyPanel();
        jPanel5 = new javax.swing.JPanel();
        txtNachname = new javax.swing.JTextField();
        txtUID = new javax.swing.JTextField();
        txtVorname = new javax.swing.JTextField();
        txtStrasse = new javax.swing.JTextField();
        txtPLZ = new javax.swing.JTextField();
        txtORT = new javax.swing.JTextField();
        txtGeburtsdatum = new javax.swing.JTextField();
        jScrollPane6 = new javax.swing.JScrollPane();
        txtAnamnese = new javax.swing.JTextArea();
        lblClientInfo = new javax.swing.JLabel();
        lblClientInfo1 = new javax.swing.JLabel();
        lblClientInfo2 = new javax.swing.JLabel();
        lblClientInfo3 = new javax.swing.JLabel();
        lblClientInfo4 = new javax.swing.JLabel();
        lblClientInfo7 = new javax.swing.JLabel();
        jScrollPane7 = new javax.swing.JScrollPane();
        jList4 = new javax.swing.JList<Object>();
        lblClientInfo9 = new javax.swing.JLabel();
        jButton13 = new javax.swing.JButton();
        jButton11 = new javax.swing.JButton();
        jButton12 = new javax.swing.JButton();
        lazyPanel2 = new ui.LazyPanel();
        jPanel6 = new javax.swing.JPanel();
        lblClientInfo5 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox<Object>();
        jScrollPane4 = new javax.swing.JScrollPane();
        jList2 = new javax.swing.JList<Object>();
        lblClientInfo6 = new javax.swing.JLabel();
        jScrollPane5 = new javax.swing.JScrollPane();
        jList3 = new javax.swing.JList<Object>();
        jComboBox2 = new javax.swing.JComboBox<Object>();
        txtChosenProblem = new javax.swing.JTextField();
        txtCurrentProblem = new javax.swing.JTextField();
        lazyPanel3 = new ui.LazyPanel();
        jPanel7 = new javax.swing.JPanel();
        lblClientInfo8 = new javax.swing.JLabel();
        txtProblem = new javax.swing.JTextField();
        jSplitPaneH = new javax.swing.JSplitPane();
        jSplitPaneV = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTree1 = new GLWTree();
        jScrollPane3 = new javax.swing.JScrollPane();
        jEditorPane1 = new javax.swing.JEditorPane();
        jScrollPane2 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList<Object>();
        lazyPanel4 = new ui.LazyPanel();
        jPanel8 = new javax.swing.JPanel();
        tableScrollPane = new javax.swing.JScrollPane();
        jTable1 = new GLWTable();
        jPanel9 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        lblFooter = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        jButton6 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jButton9 = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        jButton3 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        newMenuItem = new javax.swing.JMenuItem();
        saveMenuItem = new javax.swing.JMenuItem();
        SettingsMenuItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        exitMenuItem = new javax.swing.JMenuItem();
        editMenu = new javax.swing.JMenu();
        hierarchyMenuItem = new javax.swing.JMenuItem();
        additionalEntryMenuItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        jMenuItem5 = new javax.swing.JMenuItem();
        jMenu1 = new javax.swing.JMenu();
        clientDataMenuItem = new javax.swing.JMenuItem();
        jMenuItem3 = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        jMenuItem4 = new javax.swing.JMenuItem();
        helpMenu = new javax.swing.JMenu();
        contentsMenuItem = new javax.swing.JMenuItem();
        aboutMenuItem = new javax.swing.JMenuItem();

        // The two popup entries for jList1 remove or rename the selected entry; see
        // removeListEntry and editListEntry.
        jMenuItem1.setText("Eintrag entfernen");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });

        listMenu.add(jMenuItem1);

        jMenuItem2.setText("Eintrag bearbeiten");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });

        listMenu.add(jMenuItem2);

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Analysplaner");
        // When the fourth tab is chosen, the table is refreshed (see jTabbedPane1StateChanged).
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        lazyPanel1.setLayout(new javax.swing.BoxLayout(lazyPanel1, javax.swing.BoxLayout.LINE_AXIS));

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Klienten-Stammdaten")));
        jPanel5.setPreferredSize(new java.awt.Dimension(450, 20));
        // The absolute bounds below are only the starting layout. initUI later gives the same
        // components to a grid for this panel.
        jPanel5.setLayout(null);

        jPanel5.add(txtNachname);
        txtNachname.setBounds(160, 40, 180, 20);

        // Read-only, because updateClientWindow fills it from client.getUID() and
        // updateClientFromUI never reads it back.
        txtUID.setEditable(false);
        jPanel5.add(txtUID);
        txtUID.setBounds(160, 110, 190, 20);

        jPanel5.add(txtVorname);
        txtVorname.setBounds(160, 20, 170, 20);

        jPanel5.add(txtStrasse);
        txtStrasse.setBounds(160, 80, 230, 20);

        jPanel5.add(txtPLZ);
        txtPLZ.setBounds(390, 80, 110, 20);

        jPanel5.add(txtORT);
        txtORT.setBounds(520, 80, 80, 20);

        jPanel5.add(txtGeburtsdatum);
        txtGeburtsdatum.setBounds(160, 60, 360, 20);

        txtAnamnese.setColumns(20);
        txtAnamnese.setRows(5);
        jScrollPane6.setViewportView(txtAnamnese);

        jPanel5.add(jScrollPane6);
        jScrollPane6.setBounds(160, 140, 390, 70);

        lblClientInfo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        lblClientInfo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblClientInfo.setText("Vorname : ");
        jPanel5.add(lblClientInfo);
        lblClientInfo.setBounds(10, 20, 130, 20);

        lblClientInfo1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        lblClientInfo1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblClientInfo1.setText("Nachname : ");
        jPanel5.add(lblClientInfo1);
        lblClientInfo1.setBounds(10, 40, 130, 20);

        lblClientInfo2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        lblClientInfo2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblClientInfo2.setText("Anschrift : ");
        jPanel5.add(lblClientInfo2);
        lblClientInfo2.setBounds(10, 80, 130, 20);

        lblClientInfo3.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        lblClientInfo3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblClientInfo3.setText("Geburtsdatum : ");
        jPanel5.add(lblClientInfo3);
        lblClientInfo3.setBounds(10, 60, 130, 20);

        lblClientInfo4.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        lblClientInfo4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblClientInfo4.setText("Klienten-Nummer : ");
        jPanel5.add(lblClientInfo4);
        lblClientInfo4.setBounds(10, 110, 130, 20);

        lblClientInfo7.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        lblClientInfo7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblClientInfo7.setText("Anamnese : ");
        lblClientInfo7.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jPanel5.add(lblClientInfo7);
        lblClientInfo7.setBounds(0, 140, 130, 20);

        // Shows the client's attachments. Selecting one enables the view and remove buttons
        // through jList4ValueChanged.
        jList4.setModel(lmAttachments);
        jList4.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jList4ValueChanged(evt);
            }
        });

        jScrollPane7.setViewportView(jList4);

        jPanel5.add(jScrollPane7);
        jScrollPane7.setBounds(160, 220, 410, 60);

        lblClientInfo9.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        lblClientInfo9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblClientInfo9.setText("Dokumente :");
        lblClientInfo9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jPanel5.add(lblClientInfo9);
        lblClientInfo9.setBounds(10, 220, 120, 20);

        jButton13.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        jButton13.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_print-preview-16.png")));
        jButton13.setText("<HTML>Dokument<br>anzeigen</HTML> ");
        // Starts disabled, like jButton12 below. Both are enabled only while an attachment is
        // selected, so their handlers normally find a selection.
        jButton13.setEnabled(false);
        jButton13.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton13.setMargin(new java.awt.Insets(2, 7, 2, 7));
        jButton13.setMaximumSize(new java.awt.Dimension(120, 25));
        jButton13.setMinimumSize(new java.awt.Dimension(120, 25));
        jButton13.setPreferredSize(new java.awt.Dimension(120, 25));
        jButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });

        jPanel5.add(jButton13);
        jButton13.setBounds(50, 260, 110, 40);

        jButton11.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        jButton11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_view-html-source-16.png")));
        jButton11.setText("<HTML>Dokument<br>Hinzuf&uuml;gen</HTML> ");
        jButton11.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton11.setMargin(new java.awt.Insets(2, 7, 2, 7));
        jButton11.setMaximumSize(new java.awt.Dimension(120, 25));
        jButton11.setMinimumSize(new java.awt.Dimension(120, 25));
        jButton11.setPreferredSize(new java.awt.Dimension(120, 25));
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });

        jPanel5.add(jButton11);
        jButton11.setBounds(20, 310, 110, 40);

        jButton12.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_delete-16.png")));
        jButton12.setText("<HTML>Dokument<br>entfernen</HTML> ");
        jButton12.setEnabled(false);
        jButton12.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton12.setMargin(new java.awt.Insets(2, 7, 2, 7));
        jButton12.setMaximumSize(new java.awt.Dimension(120, 25));
        jButton12.setMinimumSize(new java.awt.Dimension(120, 25));
        jButton12.setPreferredSize(new java.awt.Dimension(120, 25));
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        jPanel5.add(jButton12);
        jButton12.setBounds(20, 350, 110, 40);

        lazyPanel1.add(jPanel5);

        jTabbedPane1.addTab("KlientenInfo", new javax.swing.ImageIcon(getClass().getResource("/stock_refresh.png")), lazyPanel1);

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Sitzungsdaten"));
        jPanel6.setLayout(null);

        lblClientInfo5.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        lblClientInfo5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblClientInfo5.setText("Sitzung vom : ");
        lblClientInfo5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        lblClientInfo5.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        jPanel6.add(lblClientInfo5);
        lblClientInfo5.setBounds(10, 20, 130, 20);

        // Placeholder items. updateClientWindow replaces them with the client's analyses when the
        // client has more than one.
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBox1.setPreferredSize(new java.awt.Dimension(200, 22));
        jComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });

        jPanel6.add(jComboBox1);
        jComboBox1.setBounds(150, 20, 200, 22);

        jScrollPane4.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane4.setPreferredSize(new java.awt.Dimension(260, 40));
        jScrollPane4.setRequestFocusEnabled(false);

        // Uses the same elements model as jList1, so this session list mirrors the entries picked
        // in the preparation tab.
        jList2.setModel(elements);
        jList2.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jList2.setDebugGraphicsOptions(javax.swing.DebugGraphics.NONE_OPTION);
        jScrollPane4.setViewportView(jList2);

        jPanel6.add(jScrollPane4);
        jScrollPane4.setBounds(10, 300, 540, 50);

        lblClientInfo6.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        lblClientInfo6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblClientInfo6.setText("Aktuelle Sitzung : ");
        jPanel6.add(lblClientInfo6);
        lblClientInfo6.setBounds(10, 270, 130, 20);

        jScrollPane5.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane5.setPreferredSize(new java.awt.Dimension(260, 40));

        // Shows the results of the analysis chosen in jComboBox1.
        jList3.setModel(lmAnalysis);
        jList3.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane5.setViewportView(jList3);

        jPanel6.add(jScrollPane5);
        jScrollPane5.setBounds(10, 80, 540, 40);

        jComboBox2.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBox2.setPreferredSize(new java.awt.Dimension(200, 22));
        jComboBox2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox2ActionPerformed(evt);
            }
        });

        jPanel6.add(jComboBox2);
        jComboBox2.setBounds(350, 20, 200, 22);

        // Shows the problem of the analysis chosen in jComboBox1. txtCurrentProblem below instead
        // mirrors the problem of the current analysis.
        txtChosenProblem.setEditable(false);
        txtChosenProblem.setText("jTextField1");
        txtChosenProblem.setEnabled(false);
        jPanel6.add(txtChosenProblem);
        txtChosenProblem.setBounds(150, 50, 400, 20);

        txtCurrentProblem.setEditable(false);
        txtCurrentProblem.setText("jTextField1");
        jPanel6.add(txtCurrentProblem);
        txtCurrentProblem.setBounds(150, 270, 400, 20);

        lazyPanel2.add(jPanel6, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Sitzungsdaten", new javax.swing.ImageIcon(getClass().getResource("/stock_animation.png")), lazyPanel2);

        // The divider positions are set each time this tab becomes visible; see
        // lazyPanel3ComponentShown.
        lazyPanel3.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                lazyPanel3ComponentShown(evt);
            }
        });

        jPanel7.setPreferredSize(new java.awt.Dimension(100, 40));
        jPanel7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lblClientInfo8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblClientInfo8.setText("Problem : ");
        jPanel7.add(lblClientInfo8, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 10, 110, 20));

        // Leaving the field commits its text as the current analysis' problem (see
        // txtProblemFocusLost).
        txtProblem.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtProblemFocusLost(evt);
            }
        });

        jPanel7.add(txtProblem, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 10, 460, -1));

        lazyPanel3.add(jPanel7, java.awt.BorderLayout.NORTH);

        jSplitPaneV.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jScrollPane1.setBackground(new java.awt.Color(255, 255, 0));
        jScrollPane1.setOpaque(false);
        jTree1.setOpaque(false);
        // A click adds a leaf to the selection, a selection change shows its description, and a
        // mouse move previews the description of the nearest row.
        jTree1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTree1MouseClicked(evt);
            }
        });
        jTree1.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                jTree1ValueChanged(evt);
            }
        });
        jTree1.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                jTree1MouseMoved(evt);
            }
        });

        jScrollPane1.setViewportView(jTree1);

        jSplitPaneV.setLeftComponent(jScrollPane1);

        // Set to HTML content, so the descriptions shown by displayHint and selectTreeItem are
        // rendered as HTML. It is not editable by the user.
        jEditorPane1.setContentType("text/html");
        jEditorPane1.setEditable(false);
        jScrollPane3.setViewportView(jEditorPane1);

        jSplitPaneV.setRightComponent(jScrollPane3);

        jSplitPaneH.setLeftComponent(jSplitPaneV);

        jScrollPane2.setPreferredSize(new java.awt.Dimension(160, 132));
        // Shares elements with jList2. A right-click opens the popup and a double left-click edits
        // the entry.
        jList1.setModel(elements);
        jList1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jList1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jList1MouseClicked(evt);
            }
        });
        jList1.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jList1ValueChanged(evt);
            }
        });

        jScrollPane2.setViewportView(jList1);

        jSplitPaneH.setRightComponent(jScrollPane2);

        lazyPanel3.add(jSplitPaneH, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Vorbereitung & Analyse", new javax.swing.ImageIcon(getClass().getResource("/stock_quickmask.png")), lazyPanel3);

        jPanel8.setLayout(new java.awt.BorderLayout());

        // A placeholder model, replaced by an AnalysisTableModel in createNewAnalysisForClient.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });

        tableScrollPane.setViewportView(jTable1);

        jPanel8.add(tableScrollPane, java.awt.BorderLayout.CENTER);

        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_export.png")));
        jButton2.setText("Aktualisieren");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel9.add(jButton2);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_print.png")));
        jButton7.setText("Drucken");
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jPanel9.add(jButton7);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_presentation-box.png")));
        jButton8.setText("Sitzung als PDF speichern");
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jPanel9.add(jButton8);

        jPanel8.add(jPanel9, java.awt.BorderLayout.SOUTH);

        lazyPanel4.add(jPanel8, java.awt.BorderLayout.CENTER);

        // This is the fourth tab, index 3, which jTabbedPane1StateChanged checks for to refresh
        // the table.
        jTabbedPane1.addTab("Durchf\u00fchrung", new javax.swing.ImageIcon(getClass().getResource("/stock_table-same-width.png")), lazyPanel4);

        // The frame layout places the tabs in the centre, the footer label at the bottom, the side
        // button panel on the left and the toolbar at the top.
        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        lblFooter.setText(" ");
        getContentPane().add(lblFooter, java.awt.BorderLayout.SOUTH);

        jPanel12.setMinimumSize(new java.awt.Dimension(180, 170));
        jPanel12.setPreferredSize(new java.awt.Dimension(170, 100));
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_data-explorer.png")));
        jButton6.setText("<HTML>Klienten Daten<br>Aktueller Klient</HTML>\n");
        jButton6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton6.setMaximumSize(new java.awt.Dimension(160, 30));
        jButton6.setMinimumSize(new java.awt.Dimension(160, 30));
        jButton6.setPreferredSize(new java.awt.Dimension(160, 40));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jPanel12.add(jButton6);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_compile.png")));
        jButton4.setText("KlientenVerwaltung");
        jButton4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton4.setMaximumSize(new java.awt.Dimension(160, 30));
        jButton4.setMinimumSize(new java.awt.Dimension(160, 30));
        jButton4.setPreferredSize(new java.awt.Dimension(160, 40));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jPanel12.add(jButton4);

        jPanel12.add(jPanel1);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_presentation-box.png")));
        jButton9.setText("<html>Sitzung als PDF <br>speichern</html>");
        jButton9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton9.setPreferredSize(new java.awt.Dimension(160, 40));
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        jPanel12.add(jButton9);

        getContentPane().add(jPanel12, java.awt.BorderLayout.WEST);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_new-16.png")));
        jButton3.setText("Neue Sitzung");
        jButton3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton3.setMaximumSize(new java.awt.Dimension(160, 30));
        jButton3.setMinimumSize(new java.awt.Dimension(160, 30));
        jButton3.setPreferredSize(new java.awt.Dimension(160, 30));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jToolBar1.add(jButton3);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_save-16.png")));
        jButton1.setText("Sitzung Speichern");
        jButton1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton1.setMaximumSize(new java.awt.Dimension(160, 30));
        jButton1.setMinimumSize(new java.awt.Dimension(160, 30));
        jButton1.setPreferredSize(new java.awt.Dimension(160, 30));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jToolBar1.add(jButton1);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_exit-16.png")));
        jButton5.setText("Beenden");
        jButton5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton5.setMaximumSize(new java.awt.Dimension(160, 30));
        jButton5.setMinimumSize(new java.awt.Dimension(160, 30));
        jButton5.setPreferredSize(new java.awt.Dimension(160, 30));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jToolBar1.add(jButton5);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        fileMenu.setText("Datei");
        newMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_new-16.png")));
        newMenuItem.setText("Neu ");
        newMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(newMenuItem);

        saveMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_save-16.png")));
        saveMenuItem.setText("Speichern");
        saveMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(saveMenuItem);

        SettingsMenuItem.setText("Einstellungen");
        SettingsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SettingsMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(SettingsMenuItem);

        fileMenu.add(jSeparator1);

        exitMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_exit-16.png")));
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        editMenu.setText("Bearbeiten");
        hierarchyMenuItem.setText("Hierarchiedatei \u00f6ffnen");
        hierarchyMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hierarchyMenuItemActionPerformed(evt);
            }
        });

        editMenu.add(hierarchyMenuItem);

        additionalEntryMenuItem.setText("Manueller Eintrag");
        additionalEntryMenuItem.setEnabled(false);
        editMenu.add(additionalEntryMenuItem);

        editMenu.add(jSeparator3);

        jMenuItem5.setText("Analyse aufklappen");
        jMenuItem5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem5ActionPerformed(evt);
            }
        });

        editMenu.add(jMenuItem5);

        menuBar.add(editMenu);

        jMenu1.setText("Klientenverwaltung");
        clientDataMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_refresh-16.png")));
        clientDataMenuItem.setText("Klientendaten");
        clientDataMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clientDataMenuItemActionPerformed(evt);
            }
        });

        jMenu1.add(clientDataMenuItem);

        jMenuItem3.setText("Klienten\u00fcbersicht");
        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });

        jMenu1.add(jMenuItem3);

        jMenu1.add(jSeparator2);

        jMenuItem4.setText("Drucken");
        jMenuItem4.setEnabled(false);
        jMenu1.add(jMenuItem4);

        menuBar.add(jMenu1);

        helpMenu.setText("Hilfe");
        contentsMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_help-16.png")));
        contentsMenuItem.setText("Contents");
        contentsMenuItem.setEnabled(false);
        helpMenu.add(contentsMenuItem);

        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });

        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // Sizes the frame to its preferred size. main then resizes it to the full screen.
        pack();
    }//GEN-END:initComponents

    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
    	about();
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    private void jTree1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTree1MouseClicked
   		selectTreeItem();
    }//GEN-LAST:event_jTree1MouseClicked

    private void lazyPanel3ComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_lazyPanel3ComponentShown
    	// A proportional divider position only takes effect once the split pane is on screen,
    	// which is why it is applied when the tab is shown. For example, 0.75 of a 1200-pixel-wide
    	// pane puts the divider at 900.
    	jSplitPaneH.setDividerLocation(0.75);
    	jSplitPaneV.setDividerLocation(0.75);
    }//GEN-LAST:event_lazyPanel3ComponentShown

    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed
    	// Does nothing when no attachment is selected.
    	Object selected=jList4.getSelectedValue();
    	if (selected==null)
    		return;
    	Attachment att=(Attachment)selected;
    	// showConfirmDialog returns the OK option only when the user confirms. Cancel and
    	// closing the dialog both keep the attachment.
    	if (JOptionPane.OK_OPTION==JOptionPane.showConfirmDialog(this,"Wirklich Dokument "+att+" "+client+"l\u00f6schen ?","Best\u00e4tigung",JOptionPane.OK_CANCEL_OPTION))
    	{
    		client.removeAttachment(att);
    		domain.updateClient(client);
    		// Rebuilds the attachment list from the client, so the removed entry disappears from
    		// jList4.
    		updateClientWindow();
    	}
    }//GEN-LAST:event_jButton12ActionPerformed

    private void jButton11ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton11ActionPerformed
    	// Asks for a file ending in "pdf". The result is the directory plus the file name, or null
    	// if the user cancelled.
    	String filename=getFilename("pdf");
    	if (filename==null)
    		return;
    	// The full path is passed as both the first and the third argument of Attachment.
    	Attachment a=new Attachment(filename,"Auto",filename);
    	client.addAttachment(a);
    	JOptionPane.showMessageDialog(this.getParent(),"Hinzugef\u00fcgt   "+filename);
    	// The new attachment is appended to the visible list directly, rather than rebuilding the
    	// list from the client.
    	lmAttachments.addElement(a);
    }//GEN-LAST:event_jButton11ActionPerformed

    private void jList4ValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_jList4ValueChanged
    	// Keeps both document buttons tied to whether a selection exists. The view handler relies
    	// on this, because it casts the selection without a null check.
    	if (jList4.getSelectedValue()!=null) {
    		jButton12.setEnabled(true);
    		jButton13.setEnabled(true);
    	} else {
    		jButton12.setEnabled(false);
    		jButton13.setEnabled(false);
    	}
    }//GEN-LAST:event_jList4ValueChanged

    private void jButton13ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton13ActionPerformed
    	Object selected=jList4.getSelectedValue();
    	Attachment att=(Attachment)selected;
    	String dokumentPath=att.getDocumentPath();
    	// The viewer comes from the settings. If none is configured, the click does nothing.
    	String pdfviewer=Utilities.getPDFViewerFile();
    	if (null!=pdfviewer) {
			Utilities.shell(pdfviewer,dokumentPath);
    	}
    }//GEN-LAST:event_jButton13ActionPerformed

    private void SettingsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SettingsMenuItemActionPerformed
    	settings();
    }//GEN-LAST:event_SettingsMenuItemActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
    	doCreatePDF();
    }//GEN-LAST:event_jButton9ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
    	 // The toolbar's exit button does the same store, close and exit as the menu item.
    	 exitMenuItemActionPerformed(evt);
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
    	getUserInfo();
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jMenuItem5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem5ActionPerformed
		jTree1.expandAll();
    }//GEN-LAST:event_jMenuItem5ActionPerformed

    private void jTree1ValueChanged(javax.swing.event.TreeSelectionEvent evt) {//GEN-FIRST:event_jTree1ValueChanged
       	TreePath path=jTree1.getSelectionPath();
   		showHintForItem(path);
    }//GEN-LAST:event_jTree1ValueChanged

    private void jTree1MouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTree1MouseMoved
    	// getClosestPathForLocation returns the nearest row even when the pointer is below the
    	// last row, so the hint follows the mouse across the whole tree area.
    	TreePath path=jTree1.getClosestPathForLocation(evt.getX(),evt.getY());
    	showHintForItem(path);
    }//GEN-LAST:event_jTree1MouseMoved

    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
        // Only a double click opens the dialog. The first click of the pair has already selected
        // the clicked row, so getSelectedRow gives that row.
        if (evt.getClickCount() == 2) {
            int nColumn = jTable1.getSelectedColumn();
            int nRow = jTable1.getSelectedRow();
            
            // Column 1 holds the current measure and column 0 the element it belongs to. Both are
            // passed to MassnahmeDialog.
            String sMassnahme=jTable1.getModel().getValueAt(nRow, 1).toString();
            String sElement=jTable1.getModel().getValueAt(nRow, 0).toString();
            
           	MassnahmeDialog md=new MassnahmeDialog(this);
           	String newValue=md.show(client,sElement,sMassnahme);
            // The dialog's answer is written back into the model at column 1. The model's own
            // change event then reaches the tml listener.
            jTable1.getModel().setValueAt(newValue, nRow, 1);
            // tableChanged is called on the table itself with a whole-model event, so the table
            // redraws every row. This does not notify the model's other listeners.
            jTable1.tableChanged(new javax.swing.event.TableModelEvent(jTable1.getModel()));
        }
    }//GEN-LAST:event_jTable1MouseClicked

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
    	doCreatePDF();
    	
    }//GEN-LAST:event_jButton8ActionPerformed

    private void jComboBox2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBox2ActionPerformed
    	// jComboBox2 lists problem texts. This handler refills jComboBox1 with the analyses whose
    	// problem matches the chosen one.
    	Object selected=jComboBox2.getSelectedItem();
    	// The selection is null while updateClientWindow empties the combo. The check avoids
    	// filtering in that moment.
    	if (null==selected)
    		return;
    	// Clearing jComboBox1 and adding its first item both fire jComboBox1's handler. The null
    	// selection is ignored there, and the first added analysis immediately fills jList3.
    	jComboBox1.removeAllItems();
    	String problem=selected.toString();
    	Iterator<Analysis> analysis=client.analyses();
    	while (analysis.hasNext())
    	{
    		Analysis al=analysis.next();
    		// For analyses with the problems "A", "A" and "B", choosing "B" leaves one entry and
    		// choosing ALLE_ELEMENTE leaves all three.
    		if (problem.equals(ALLE_ELEMENTE) || problem.equals(al.getProblem()))
    		{
    			jComboBox1.addItem(al);
    		}
    	}
    }//GEN-LAST:event_jComboBox2ActionPerformed

    private void jMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem3ActionPerformed
        ClientMaint cm=new ClientMaint(this);
        cm.show(domain);
    }//GEN-LAST:event_jMenuItem3ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        // Produces the short PDF form of the current client's analyses.
        new AnalysisPrintManager(client).doCreatePDFShort();
    }//GEN-LAST:event_jButton7ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        updateTable();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jComboBox1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBox1ActionPerformed
    	// The selection is null while the combo is being cleared, and then the result list keeps
    	// its old contents.
    	Analysis al=(Analysis)jComboBox1.getSelectedItem();
    	if (null!=al) {
    		lmAnalysis.removeAllElements();
    		// Also updates txtChosenProblem so the chosen analysis' problem appears above its results.
    		txtChosenProblem.setText(al.getProblem());
	    	Iterator<AnalysisResult> it=al.analysisResults();
	    	while (it.hasNext()) {
	    		lmAnalysis.addElement(it.next());
	    	}
    	}
    }//GEN-LAST:event_jComboBox1ActionPerformed

    private void txtProblemFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtProblemFocusLost
    	// The problem text goes to the current analysis and to txtCurrentProblem at once. It
    	// reaches the database later, for example on save or on a table change.
    	String problem=txtProblem.getText();
    	txtCurrentProblem.setText(problem);
    	client.currentAnalysis().setProblem(problem);
    }//GEN-LAST:event_txtProblemFocusLost

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        removeListEntry();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
        editListEntry();
    }//GEN-LAST:event_jMenuItem2ActionPerformed

    private void jList1ValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_jList1ValueChanged
    	Object selected=jList1.getSelectedValue();
    	if (selected!=null) {
            RV info=(RV)selected;
            displayHint(info);
    	}
    }//GEN-LAST:event_jList1ValueChanged

    private void jList1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jList1MouseClicked
        // A right-click opens the popup only when an entry is already selected, so removeListEntry
        // never receives index -1 from this path.
        if ((evt.getButton()==java.awt.event.MouseEvent.BUTTON3)  && (jList1.getSelectedIndex() != -1)) {
            listMenu.show(jList1,evt.getX(),evt.getY());
        }
        if (evt.getButton()==java.awt.event.MouseEvent.BUTTON1) {
        	if (evt.getClickCount()==2) {
        		editListEntry();
        	}
        }
    }//GEN-LAST:event_jList1MouseClicked

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        // After the maintenance dialog closes, the current client is stored and the client tab is
        // refreshed from the in-memory client.
        ClientMaint cm=new ClientMaint(this);
        cm.show(domain);
        domain.storeClient(client);
        updateUIFromClient();
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        newMenuItemActionPerformed(evt);
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        saveMenuItemActionPerformed(evt);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void hierarchyMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_hierarchyMenuItemActionPerformed
       // The returned value is the directory plus the file name, or null if the dialog was
       // cancelled; see getFilename(boolean).
       String s=getFilename(true);
       if (null!=s)
    	   initTree(s);

    }//GEN-LAST:event_hierarchyMenuItemActionPerformed

    private void clientDataMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clientDataMenuItemActionPerformed
    	getUserInfo();
    }//GEN-LAST:event_clientDataMenuItemActionPerformed

    private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveMenuItemActionPerformed
    	// updateClientFromUI returns false only when the birthday cannot be parsed. In that case a
    	// message is shown and nothing is written to the database.
    	if (!updateClientFromUI())
    	{
    		JOptionPane.showMessageDialog(this,"Ung\u00fcltige Eingabe");
    	}
    	else
    	{
    		domain.updateClient(client);
    	}
    }//GEN-LAST:event_saveMenuItemActionPerformed

    private void newMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newMenuItemActionPerformed
    	 // ask returns true only on OK. The tree selection and the picked entries are cleared
    	 // before the startup flow runs again for a new or existing client.
    	 if (ask("Alles l\u00f6schen", "wirklich"))
         {
             jTree1.clearSelection();
             elements.clear();
             loadClientAndCreateAnalysis();
         }
    }//GEN-LAST:event_newMenuItemActionPerformed

    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
    	// The client is stored before the database is closed, and the process ends only after both
    	// steps.
    	domain.storeClient(client);
    	domain.closeDatabase();
        System.exit(0);
    }//GEN-LAST:event_exitMenuItemActionPerformed

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
    	int index=jTabbedPane1.getSelectedIndex();
    	// Only the fourth tab, the table, needs a refresh when it is shown. All other tabs take no
    	// action.
    	switch (index) {
    		case 3:
    		{
    			updateTable();
    			break;
    		}
    		default:
    	}
    	
    }//GEN-LAST:event_jTabbedPane1StateChanged
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The frame is built on the event dispatch thread. config must come before
        // loadClientAndCreateAnalysis because the database has to be open before the client is
        // stored. setSize after setVisible makes the frame fill the screen.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run()  {
                java.awt.Dimension d=java.awt.Toolkit.getDefaultToolkit().getScreenSize();
                MainWindow m=new MainWindow();
                m.config();
                m.setVisible(true);
                m.setSize(d);
                m.validate();
                m.loadClientAndCreateAnalysis();
            }
        });
    }

    public boolean ask(String s,String title)
    {
        // Only OK returns true; cancel or closing the dialog returns false. The first argument is
        // the message and the second is the title.
        int answer=JOptionPane.showConfirmDialog(this, s,title,JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
        return JOptionPane.OK_OPTION==answer;
    }
    
    public String input(String title,String sDefault)
    {
    	// Returns null when the user cancels, so callers must accept a null answer.
    	return JOptionPane.showInputDialog(this,title,sDefault);
    }

    public void nyi()
    {
		javax.swing.JOptionPane.showMessageDialog(this,"NYI");
    }
    
    /**
     * If the user cancels, the previously recorded user file is returned unchanged. Otherwise the
     * new name is recorded in elements and the title is refreshed.
     */
    public String _getFilenameSave()
    {
    	String path=getFilename(false);
    	if (null==path)
    		return elements.getUserFile();
    	elements.setUserFile(path);
    	updateHeader();
    	return path;
    }
    
    /**
     * This is the open-mode counterpart of _getFilenameSave, with the same handling of a cancelled
     * dialog.
     */
    public String _getFilenameOpen()
    {
    	String path=getFilename(true);
    	if (null==path)
    		return elements.getUserFile();
    	elements.setUserFile(path);
    	updateHeader();
    	return path;

    }
    
    /**
     * Opens a native file dialog filtered to names ending in ".dat". It uses load mode when doOpen
     * is true and save mode otherwise.
     */
    public String getFilename(boolean doOpen) {
    	int mode=FileDialog.SAVE;
    	String title="Datei speichern";
    	if (doOpen) {
    		mode=FileDialog.LOAD;
    		title="Datei \u00f6ffnen";
    	}
		FileDialog fd=new FileDialog(this,title,mode);
		// Some platforms' AWT dialogs ignore filename filters, so the returned name is not
		// guaranteed to end in ".dat". The result is the directory plus the file name, or null
		// if the dialog was cancelled.
		return ModalDialog.getFilename(fd,".dat");
    }
    
    public void getUserInfo()
    {
    	ClientDialog cld=new ClientDialog(this,true);
    	// The modal dialog returns the client to work on, and that return value replaces the
    	// field. The UI and title are then refreshed from it.
    	client=cld.show(client);
    	updateClientWindow();
    	updateHeader();
    }
    
    public void loadClientAndCreateAnalysis()
    {
    	// The modal startup dialog lets the user choose a client from the database. getClient
    	// returns null when none was chosen, and then a new client is created from the name that
    	// was searched for.
    	StartupDialog sld=new StartupDialog(this, true);
    	sld.show(domain);
    	client=sld.getClient();
    	if (client==null)
    	{
    		client=new Client(sld.getSearchName());
    	} 	
    	// The new analysis is added before storeClient, so the stored client already contains it.
    	// This also rebuilds the table model for this client.
    	createNewAnalysisForClient(client);
    	domain.storeClient(client);
        elements.setUserInfo(client.toString());
        updateUIFromClient();
        updateHeader();
    }
    
    public void updateHeader()
    {
    	// The title is the client's text followed by a space and the date kept in elements.
    	setTitle(client.toString() + " " + elements.getUserDate());
    }
    
    public void loadHierarchy(String pathAndFileName)
    {
    	// Besides the tree model, the RV list from the loader is kept in rvModel for the settings
    	// dialog.
    	TreeManager tm=new TreeManager();
    	tm.load(pathAndFileName);
    	rvModel=tm.getRVModel();
        jTree1.setModel(new DefaultTreeModel(tm.getRootNode()));
    }

    
    public void config()
    {
        // The three settings are read, and the checks below use these local values. If any of them
        // is missing, the settings dialog is shown first, and the hierarchy file is read again
        // after it, so that a file chosen there is loaded at once.
        String hierarchyFile=Utilities.getHierarchyFile();
        String databaseFile=Utilities.getDatabaseFile();
        String pdfViewerFile=Utilities.getPDFViewerFile();
        
        if (hierarchyFile==null || databaseFile==null || pdfViewerFile==null)
        {
        	new SettingsDialog(this).show(rvModel);
        	hierarchyFile=Utilities.getHierarchyFile();
        }
        
        // Without a configured hierarchy the tree keeps its previous model and rvModel stays null.
        if (null!=hierarchyFile)
        {
        	loadHierarchy(hierarchyFile);
        	System.out.println("Hierarchy loaded from "+hierarchyFile);
        }
        
        if (null==databaseFile)
        {
        	// Falls back to a fixed file in the user's home directory and keeps it as the setting.
        	// For example, a home of /home/u gives /home/u/glw.database.dat.
        	databaseFile=queryDatabaseFile();
        	Utilities.putDatabaseFile(databaseFile);
        	System.out.println("DB loaded from "+databaseFile);
        } 
        domain.openDatabase(databaseFile);
    }
    
    /**
     * The first character of the description chooses the background: "*" gives red, "+" gives
     * yellow, and anything else gives white. For example, "*Achtung" is shown on red. A null
     * argument is ignored.
     */
    public void displayHint(RV nodeInfo)
    {
    	if (nodeInfo!=null) {
	        String description=nodeInfo.getDescription();
	        if (description.startsWith("*"))
	        	jEditorPane1.setBackground(java.awt.Color.RED);
	        else  if (description.startsWith("+"))
	        	jEditorPane1.setBackground(java.awt.Color.YELLOW);
	        else
	        	jEditorPane1.setBackground(java.awt.Color.WHITE);
	        // The description is set as the pane's text, and the pane renders it as HTML.
	        jEditorPane1.setText(description);
    	}
    }
    

    public String queryDatabaseFile()
    {
		String home=System.getProperty("user.home");
		return home+File.separator+"glw.database.dat";
    }
    
    public Client newClient()
    {
    	// Creates a client with the default name and stores it immediately, like the one-argument
    	// form.
    	return newClient("Ohne Name");
    }
    
    public Client newClient(String name)
    {
    	Client c=new Client(name);
    	domain.storeClient(c);
    	return c;
    }
   
    public Client selectClient(Collection<Client> collection,String name)
    { 
    	// Offers the clients as a drop-down list in a modal dialog. It returns the chosen client,
    	// or null if the user cancelled.
    	Object selected = JOptionPane.showInputDialog(this, 
    			"Klienten ausw\u00e4hlen", 
    			"Einen oder mehrere Klienten gefunden",
    			JOptionPane.QUESTION_MESSAGE, null, collection.toArray(), null);
		if (selected!=null)
		{
			return (Client) selected;
		}
		else
		{
			return null;		// cancel
		}
    }
    
    
    /**
     * Kept as a separate entry point. It simply refreshes every client field in the window.
     */
    public void updateClientWindow()
    {
    	updateUIFromClient();
    }
    
    void updateUIFromClient()
    {
    	// Copies each client field into its text field. The problem of the current analysis goes
    	// to both txtProblem and txtCurrentProblem.
    	txtGeburtsdatum.setText(client.getBirthday());
		txtNachname.setText(client.getLastName());
		txtStrasse.setText(client.getStreet());
		txtORT.setText(client.getCity());
		txtPLZ.setText(client.getPLZ());
		txtUID.setText(String.valueOf(client.getUID()));
		txtVorname.setText(client.getFirstName());
		txtAnamnese.setText(client.getAnamnese());
		txtProblem.setText(client.currentAnalysis().getProblem());
		txtCurrentProblem.setText(client.currentAnalysis().getProblem());
		client.getAttachmentCount();
		Iterator<Attachment> attachments=client.attachments();
		// The attachment list is cleared and refilled, so it always matches the client exactly.
		lmAttachments.removeAllElements();
		while (attachments.hasNext())
		{
			lmAttachments.addElement(attachments.next());
		}

		int n=client.getAnalysisCount();
		// With exactly one analysis there is no history to browse, so the history widgets are
		// disabled and their contents are left as they were.
		if (n==1)
		{
			jComboBox1.setEnabled(false);
			jList3.setEnabled(false);
		}
		else
		{
			jComboBox1.setEnabled(true);
			// Clearing and refilling jComboBox1 fires its handler. The null selection is ignored,
			// and the first added analysis fills jList3.
			jComboBox1.removeAllItems();
			jList3.setEnabled(true);
			// The map is used as a set of distinct problem texts. Because it is a HashMap, the
			// order of entries in jComboBox2 after ALLE_ELEMENTE is not defined.
			HashMap<String,String> map=new HashMap<String,String>();
			Iterator<Analysis> analysis=client.analyses();
			while (analysis.hasNext())
			{
				Analysis al=analysis.next();
				
				map.put(al.getProblem(),al.getProblem());
				jComboBox1.addItem(al);
			}
			// Clearing jComboBox2 fires its handler with null, which returns early. Adding
			// ALLE_ELEMENTE first selects it, so jComboBox1 is refilled with all analyses again.
			jComboBox2.removeAllItems();
			jComboBox2.addItem(ALLE_ELEMENTE);
			Iterator<String> it=map.keySet().iterator();
			while (it.hasNext())
			{
				// For problems "A", "B" and "A", jComboBox2 ends up holding ALLE_ELEMENTE plus one
				// "A" and one "B".
				jComboBox2.addItem(it.next());
			}
		}
	}
    
    /**
     * Copies the text fields back into the client and returns false if the birthday does not
     * parse. Because the date is parsed first, a failure leaves every other client field
     * untouched.
     */
    boolean updateClientFromUI()
    {
    	String s;
    	try
    	{
        	s=txtGeburtsdatum.getText();
        	DateFormat df=DateFormat.getDateInstance();
        	// The birthday is parsed with the default locale's default date style. Parsing is
        	// lenient by default, so in a German locale "31.02.2000" rolls over to March 2. Text
        	// after a valid date is ignored.
        	Date d=df.parse(s);
			// The parsed date is formatted again, so the client and the field both hold the
			// normalized form. For example, "1.2.2000" becomes "01.02.2000".
			s=df.format(d);
        	client.setBirthday(s);
        	txtGeburtsdatum.setText(s);
    	}
    	catch (Exception ex)
    	{
    		return false;
    	}
		s=txtNachname.getText();
		client.setLastName(s);
		s=txtORT.getText();
		client.setCity(s);
		s=txtPLZ.getText();
		client.setPLZ(s);
		s=txtStrasse.getText();
		client.setStreet(s);
		s=txtVorname.getText();
		client.setFirstName(s);
		s=txtAnamnese.getText();
		client.setAnamnese(s);
		s=txtProblem.getText();
		// The problem field goes to the current analysis, not to the client itself.
		client.currentAnalysis().setProblem(s);
    	return true;
    }
	
    @Override
	public void dispose() {
		super.dispose();
 	}
	
	/**
	 * 
	 * @param client add an empty Analysis with a problem
	 */
	public void createNewAnalysisForClient(Client client)
	{
    	// input returns null if the user cancels, and that null becomes the problem text. The
    	// dialog suggests "<leer>" as its default.
    	String problem=  input("Problem f\u00fcr neue Analyse","<leer>");
    	Analysis anl=new Analysis();
		anl.setProblem(problem);
		client.addAnalysis(anl);
		// The table model is rebuilt for the client that was passed in, gets a new tml listener,
		// and replaces the model on jTable1.
		tbModel=new AnalysisTableModel(client,jTable1);
		tbModel.addTableModelListener(new tml());
		jTable1.setModel(tbModel);
	}
	
	/**
	 *  Update Client with content (potentially changed) from elements
	 */
	public void updateClient()
	{
		// All results of the current analysis are removed, then one new result is added per entry
		// in elements, in list order, built from each entry's description. After this, index i on
		// both sides refers to the same entry.
		client.currentAnalysis().removeAnalysisResults();
		Iterator<RV> it=elements.iterator();
		while (it.hasNext())
		{
			String description=it.next().getDescription();
			AnalysisResult ar=new AnalysisResult(description);
			client.currentAnalysis().addAnalysisResult(ar);	
		}
	}
	

    private void resizeTable()
    {
        // Fixes the row height, then splits the scroll pane's width over the first three columns
        // so they fill it. For a 1000-pixel pane this gives 300, 665 and 35 pixels. The model must
        // have at least three columns.
        jTable1.setRowHeight(22);
        TableColumn column = null;
        int n=tableScrollPane.getWidth();
        column=jTable1.getColumnModel().getColumn(0);
        column.setPreferredWidth(300);
        column = jTable1.getColumnModel().getColumn(1);
        column.setPreferredWidth(n-335);
        column = jTable1.getColumnModel().getColumn(2);
        column.setPreferredWidth(35);
    }
	
	public Client getClient() {
		return client;
	}

	/**
	 * Replaces the client without refreshing the window. The caller must call updateClientWindow
	 * to show the new data.
	 */
	public void setClient(Client client) {
		this.client = client;
	}


    private void initUI() 
    {
    	// Replaces the absolute layout of the client tab with a grid of four cells per row.
    	// ModalDialog.alignGridIntoPanel then installs the grid into jPanel5.
    	CellGrid g=EasyCell.grid
        (new Object[]  
         {
        	lblClientInfo, txtVorname , EasyCell.span(), EasyCell.span(), EasyCell.eol(),
        	lblClientInfo1, txtNachname , EasyCell.span(), EasyCell.span(), EasyCell.eol(),
        	lblClientInfo3,  txtGeburtsdatum, EasyCell.skip(), EasyCell.skip(), EasyCell.eol(),
        	lblClientInfo2, txtStrasse, txtPLZ, txtORT, EasyCell.eol(),
        	lblClientInfo4, txtUID , EasyCell.span(), EasyCell.span(), EasyCell.eol(),
        	lblClientInfo7, jScrollPane6 , EasyCell.span(), EasyCell.span(), EasyCell.eol(),
        	new JLabel(" "), EasyCell.vspan(), EasyCell.vspan(), EasyCell.vspan(), EasyCell.eol(),
        	new JLabel(" "), EasyCell.vspan(), EasyCell.vspan(), EasyCell.vspan(), EasyCell.eol(),
        	new JLabel(" "), EasyCell.vspan(), EasyCell.vspan(), EasyCell.vspan(), EasyCell.eol(),
            ModalDialog.createNamedSeparator("Dokumente"), EasyCell.span(), EasyCell.span(), EasyCell.span(), EasyCell.eol(),
        	lblClientInfo9, jScrollPane7 , EasyCell.span(), EasyCell.span(), EasyCell.eol(),
        	new JLabel(" "), EasyCell.vspan(), EasyCell.vspan(), EasyCell.vspan(), EasyCell.eol(),
        	jButton13, EasyCell.vspan(), EasyCell.vspan(), EasyCell.vspan(), EasyCell.eol(),
        	jButton11, EasyCell.vspan(), EasyCell.vspan(), EasyCell.vspan(), EasyCell.eol(),
        	jButton12, EasyCell.vspan(), EasyCell.vspan(), EasyCell.vspan()
         });
        ModalDialog.alignGridIntoPanel(g, jPanel5);
        
        // Does the same for the session tab. The session history is on top and the current
        // session's picked entries are below.
        g=EasyCell.grid(new Object[] 
               { 
       	ModalDialog.createNamedSeparator("Sitzungen"), EasyCell.span(), EasyCell.span(), EasyCell.span(), EasyCell.eol(),
		lblClientInfo5, jComboBox2, EasyCell.span(), jComboBox1, EasyCell.eol(),
		new JLabel(" "), txtChosenProblem, EasyCell.span(), EasyCell.span(), EasyCell.eol(),
		new JLabel(" "), jScrollPane5, EasyCell.span(), EasyCell.span(), EasyCell.eol(),
		new JLabel(" "), EasyCell.vspan(), EasyCell.span(), EasyCell.span(), EasyCell.eol(),
		new JLabel(" "), EasyCell.vspan(), EasyCell.span(), EasyCell.span(), EasyCell.eol(),
		new JLabel(" "), EasyCell.vspan(), EasyCell.span(), EasyCell.span(), EasyCell.eol(),
		new JLabel(" "), EasyCell.vspan(), EasyCell.span(), EasyCell.span(), EasyCell.eol(),
		ModalDialog.createNamedSeparator("Aktuelle Sitzung"), EasyCell.span(), EasyCell.span(), EasyCell.span(), EasyCell.eol(),
		lblClientInfo6, txtCurrentProblem, EasyCell.span(), EasyCell.span(), EasyCell.eol(),
		new JLabel(" "), jScrollPane4, EasyCell.span(), EasyCell.span(), EasyCell.eol(),
		new JLabel(" "), EasyCell.vspan(), EasyCell.vspan(), EasyCell.vspan(), EasyCell.eol(),
		new JLabel(" "), EasyCell.vspan(), EasyCell.vspan(), EasyCell.vspan(), EasyCell.eol(),
		new JLabel(" "), EasyCell.vspan(), EasyCell.vspan(), EasyCell.vspan()
               });
        ModalDialog.alignGridIntoPanel(g, jPanel6);
        
        // Both lists are put back into their scroll panes after the grid for jPanel6 is installed.
        jScrollPane4.setViewportView(jList2);
        jScrollPane5.setViewportView(jList3);

       
        // custom icons for the option pane dialogs
        UIManager.put("OptionPane.errorIcon", new ImageIcon(getClass().getResource("/falling_rocks.png")));
		// These UIManager entries apply to every JOptionPane created afterwards. Since the
		// constructor runs before config and the startup dialog, those dialogs already use these
		// icons.
		UIManager.put("OptionPane.informationIcon", new ImageIcon(getClass().getResource("/stock_dialog-info-32.png")));
		UIManager.put("OptionPane.questionIcon", new ImageIcon(getClass().getResource("/stock_dialog-question-32.png")));
		UIManager.put("OptionPane.warningIcon", new ImageIcon(getClass().getResource("/stock_dialog-warning-32.png")));
		
		// styling of buttons
		jButton3.putClientProperty("Quaqua.Button.style","tableHeader");
		// These client properties only change the look under the Quaqua look and feel. Other look
		// and feels ignore keys they do not know.
		jButton1.putClientProperty("Quaqua.Button.style","tableHeader");
		jButton5.putClientProperty("Quaqua.Button.style","tableHeader");
		jButton11.putClientProperty("Quaqua.Button.style","tableHeader");
		jButton12.putClientProperty("Quaqua.Button.style","tableHeader");
		jButton13.putClientProperty("Quaqua.Button.style","tableHeader");
		
		jButton2.putClientProperty("Quaqua.Button.style","push");
		jButton7.putClientProperty("Quaqua.Button.style","push");
		jButton8.putClientProperty("Quaqua.Button.style","push");
		
		jButton4.putClientProperty("Quaqua.Button.style","placard");
		jButton6.putClientProperty("Quaqua.Button.style","placard");
		jButton9.putClientProperty("Quaqua.Button.style","placard");
	
		jList2.putClientProperty("Quaqua.List.style", "striped");
		jList3.putClientProperty("Quaqua.List.style", "striped");
		jList4.putClientProperty("Quaqua.List.style", "striped");
		
		// Closing the window stores the client and closes the database, as Exit does.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				quit();
			}
		});

        /* apple stuff */
                
		if(isOSXMode())
		{
			/* Handle the OS X mode */
			fileMenu.remove(SettingsMenuItem);
			// On OS X the application menu provides Preferences, Quit and About, so the matching
			// Swing menu items are removed to avoid duplicates.
			fileMenu.remove(exitMenuItem);
			helpMenu.remove(aboutMenuItem);
			
			//Configure OS X application model.
			OSSupport.addAboutMenuItem();
			OSSupport.setEnabledAboutMenu(true);
			OSSupport.setEnabledPreferencesMenu(true);	
			OSSupport.addPreferencesMenuItem();

			
			//Set AboutHandler
			OSSupport.addApplicationListener(new ApplicationAdapter() {
				// Each handler runs the same code as the Swing menu item it replaces and marks the
				// event as handled.
				public void handleAbout(ApplicationEvent event) {
					about();
					event.setHandled(true);
				}
				
				//Set PreferencesHandler:
				public void handlePreferences(ApplicationEvent event) {
					settings();
					event.setHandled(true);
				}
				
				//Set QuitHandler
				public void handleQuit(ApplicationEvent event) {
					// quit stores the client, closes the database and exits, the same as the Exit
					// menu.
					quit();
					event.setHandled(true);
				}	
			});
		}
	}

    
    /**
     * Performs the same store, close and exit sequence as exitMenuItemActionPerformed.
     */
    private void quit() {
    	domain.storeClient(client);
		domain.closeDatabase();
		System.exit(0);
	}
	
	private void about()
	{
	    String aboutText = "<HTML>GLW-Application <br>Version  : $Date: 2007/12/16 11:42:00 $ <br>$Revision: 1.23 $ <br>(c) Weber 2007 <hr> www.weber-soft.example </html>";
	    // The box uses the error message type, so it shows the error icon set in initUI.
	    JOptionPane.showMessageDialog(this,aboutText,"about GLW ",JOptionPane.ERROR_MESSAGE);       
	}
	
	public void settings() {
    	// Reopens the settings dialog with the current rvModel. This is also the OS X preferences
    	// handler.
    	new SettingsDialog(this).show(rvModel);
	}
	
	private void doCreatePDF()
	{
		 // The print manager returns the path of the PDF it wrote, and that path is shown to the
		 // user.
		 String savedPath=new AnalysisPrintManager(client).doCreatePDF();
         JOptionPane.showMessageDialog(this,savedPath,"Datei gespeicher unter",JOptionPane.INFORMATION_MESSAGE);   
	}
	
    // replaces existing hierarchyFile 
    private void initTree(String path)
    {
    	// Stores the new hierarchy path before loading it, so the setting keeps the new path even
    	// if loading fails. Any failure shows a message and leaves the tree as it was. Like
    	// loadHierarchy, rvModel is updated, so the configuration editor edits this file's entries.
    	try
		{
    		Utilities.putHierarchyFile(path);
    		loadHierarchy(path);
		}
    	catch (Exception ex)
    	{
    		JOptionPane.showMessageDialog(this,"Hierarchiedatei nicht gefunden","Problem",JOptionPane.ERROR_MESSAGE);
    	}
    }
    

        
    /**
     * Always opens in load mode and filters by plain suffix, so "pdf" accepts "a.pdf" but also a
     * name like "apdf". It returns the directory plus the file name, or null if the user
     * cancelled.
     */
    public String  getFilename(String pattern) {
    	int mode=FileDialog.LOAD;
    	String title="Datei speichern";
		FileDialog fd=new FileDialog(this,title,mode);
		return ModalDialog.getFilename(fd,pattern);
    }
    
    private void updateTable()
    {
        // Tells the table to reread its whole model, then reapplies the column widths, which
        // depend on the current pane width.
        jTable1.tableChanged(new javax.swing.event.TableModelEvent(jTable1.getModel()));
        resizeTable();
    }
    
    /**
     * Handles a click in the tree. It does nothing when no node is selected.
     */
    private void selectTreeItem()
    {
        // show hints
        final DefaultMutableTreeNode node=(DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
        
        if (node==null)
        {
            return;  	
        }
        
        RV nodeInfo=(RV)node.getUserObject();
        String text=nodeInfo.toString();
        String description=nodeInfo.getDescription();
        
        // Only leaves become entries. Clicking an inner node still updates the footer and the
        // description pane.
        if (node.isLeaf())
        {   // only leaves are added
        	// addUnique returns true only when the entry was not already present, so a second
        	// click on the same leaf does not add a duplicate result.
        	if (elements.addUnique(nodeInfo))
        	{
        		// The result is appended right after the entry, so entry i and result i of the
        		// current analysis refer to the same leaf. The leaf's name is used here, whereas
        		// updateClient uses descriptions.
        		AnalysisResult ar=new AnalysisResult(nodeInfo.getName());
        		client.currentAnalysis().addAnalysisResult(ar);
        	}
        }
        lblFooter.setText(text);
        // Unlike displayHint, this sets only the text and keeps the current background colour.
        jEditorPane1.setText(description);
    }
    
    private void showHintForItem(TreePath path)
    {
    	// A null path, for example from an empty tree, is ignored. Otherwise the description of
    	// the path's last node is shown.
    	if (path!=null)
		{
	    	DefaultMutableTreeNode node=(DefaultMutableTreeNode)path.getLastPathComponent();
	    	RV rv=(RV)node.getUserObject();
	    	displayHint(rv);
		}
    }
    
	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem SettingsMenuItem;
    private javax.swing.JMenuItem aboutMenuItem;
    private javax.swing.JMenuItem additionalEntryMenuItem;
    private javax.swing.JMenuItem clientDataMenuItem;
    private javax.swing.JMenuItem contentsMenuItem;
    private javax.swing.JMenu editMenu;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenuItem hierarchyMenuItem;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton13;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JList jList1;
    private javax.swing.JList jList2;
    private javax.swing.JList jList3;
    private javax.swing.JList jList4;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JMenuItem jMenuItem3;
    private javax.swing.JMenuItem jMenuItem4;
    private javax.swing.JMenuItem jMenuItem5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSplitPane jSplitPaneH;
    private javax.swing.JSplitPane jSplitPaneV;
    private javax.swing.JTabbedPane jTabbedPane1;
    private GLWTable jTable1;
    private javax.swing.JEditorPane jEditorPane1;
    private javax.swing.JToolBar jToolBar1;
    private GLWTree jTree1;
    private ui.LazyPanel lazyPanel1;
    private ui.LazyPanel lazyPanel2;
    private ui.LazyPanel lazyPanel3;
    private ui.LazyPanel lazyPanel4;
    private javax.swing.JLabel lblClientInfo;
    private javax.swing.JLabel lblClientInfo1;
    private javax.swing.JLabel lblClientInfo2;
    private javax.swing.JLabel lblClientInfo3;
    private javax.swing.JLabel lblClientInfo4;
    private javax.swing.JLabel lblClientInfo5;
    private javax.swing.JLabel lblClientInfo6;
    private javax.swing.JLabel lblClientInfo7;
    private javax.swing.JLabel lblClientInfo8;
    private javax.swing.JLabel lblClientInfo9;
    private javax.swing.JLabel lblFooter;
    private javax.swing.JTextField txtCurrentProblem;
    private javax.swing.JTextField txtChosenProblem;
    private javax.swing.JPopupMenu listMenu;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenuItem newMenuItem;
    private javax.swing.JMenuItem saveMenuItem;
    private javax.swing.JScrollPane tableScrollPane;
    private javax.swing.JTextArea txtAnamnese;
    private javax.swing.JTextField txtGeburtsdatum;
    private javax.swing.JTextField txtNachname;
    private javax.swing.JTextField txtORT;
    private javax.swing.JTextField txtPLZ;
    private javax.swing.JTextField txtProblem;
    private javax.swing.JTextField txtStrasse;
    private javax.swing.JTextField txtUID;
    private javax.swing.JTextField txtVorname;
    // End of variables declaration//GEN-END:variables
    
}
