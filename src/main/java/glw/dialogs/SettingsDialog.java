/*
 * Shows the paths of the hierarchy file, the database and the PDF viewer, each read from
 * Utilities, and lets the user choose new hierarchy-file and viewer paths through getFilename.
 * Each browse button stores its choice in Utilities at once and then calls init to reread all
 * three paths. The fields therefore reflect the stored settings, not what was typed into them.
 * show only records the RV list, which the Konfigurationsdatei bearbeiten button hands to a
 * ConfigDialog. OK just closes, because every change has already been stored by the time it is
 * pressed.
 */
package glw.dialogs;

import glw.dialogs.models.RV;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

import tools.Utilities;

import ui.GLWPushButton;
import ui.ModalDialog;

/**
 * Settings Dialog.
 */
public class SettingsDialog extends ModalDialog {


  /**
   * Null until show runs; it is passed on unchanged to ConfigDialog and never read here.
   */
  private ArrayList<RV> rvModel = null;
  private GLWPushButton gLWPushButton1;
  private GLWPushButton gLWPushButton2;
  private JButton jButton2;
  private JButton jButton3;
  private JComboBox jComboBox1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JTabbedPane jTabbedPane1;
  private JTextField jTextField1;
  private JTextField jTextField2;
  private JTextField jTextField3;

  /** Creates new form SettingsDialog */
  public SettingsDialog(Frame parent) {
    super(parent);
    // init comes last because it writes into text fields that initComponents creates.
    initComponents();
    initUI();
    init();
  }

  /**
   * The list is recorded before showModal, so it is set by the time the user can reach the edit
   * button.
   */
  public void show(ArrayList<RV> rvModel) {
    this.rvModel = rvModel;
    showModal();
  }

  private void initComponents() {//GEN-BEGIN:initComponents
    jTabbedPane1 = new JTabbedPane();
    jPanel1 = new JPanel();
    jLabel2 = new JLabel();
    jTextField1 = new JTextField();
    jButton2 = new JButton();
    jLabel3 = new JLabel();
    jTextField2 = new JTextField();
    jButton3 = new JButton();
    jLabel4 = new JLabel();
    jTextField3 = new JTextField();
    jPanel2 = new JPanel();
    jLabel1 = new JLabel();
    jComboBox1 = new JComboBox<>();
    jPanel3 = new JPanel();
    gLWPushButton2 = new GLWPushButton();
    jPanel4 = new JPanel();
    gLWPushButton1 = new GLWPushButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Programmeinstellungen");
    setMinimumSize(new java.awt.Dimension(575, 270));
    setModal(true);
    setResizable(false);
    jTabbedPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
    // Places the tabs Pfade and Allgemein along the left edge.
    jTabbedPane1.setTabPlacement(javax.swing.SwingConstants.LEFT);

    jLabel2.setText("Verzeichnis Konfigurationsdatei");

    jTextField1.setText("jTextField1");

    jButton2.setText("Konfigurationsdatei suchen");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton2ActionPerformed(evt);
      }
    });


    jLabel3.setText("Anzeige für PDF-Dateien");

    jTextField2.setText("jTextField1");

    jButton3.setText("PDFViewer suchen");
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton3ActionPerformed(evt);
      }
    });


    jLabel4.setText("Datenbank");

    // The database path can only be viewed; no button in this dialog changes it.
    jTextField3.setEditable(false);
    jTextField3.setText("jTextField1");

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel1Layout.createSequentialGroup()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                  .add(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .add(62, 62, 62))
                .add(jPanel1Layout.createSequentialGroup()
                  .add(jLabel4, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)))
              .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)))
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jPanel1Layout.createSequentialGroup()
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jTextField1, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE))
              .add(jTextField3, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
              .add(jTextField2, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE))
            .add(27, 27, 27))
          .add(jPanel1Layout.createSequentialGroup()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
              .add(GroupLayout.LEADING, jButton3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .add(GroupLayout.LEADING, jButton2, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE))
            .addContainerGap())))
    );
    // Each label sits on a baseline group with its field, so label and text line up. The database
    // field has a fixed height of 20, and the two browse buttons follow with fixed gaps between
    // them.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel2)
          .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .add(18, 18, 18)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel4)
          .add(jTextField3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
        .add(17, 17, 17)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel3)
          .add(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .add(17, 17, 17)
        .add(jButton2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(14, 14, 14)
        .add(jButton3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(44, 44, 44))
    );
    jTabbedPane1.addTab("Pfade", jPanel1);

    jPanel2.setLayout(null);

    jLabel1.setText("Darstellung");
    // Label and combo box are both disabled, so the display choice is shown but cannot be changed,
    // and no code reads the selection.
    jLabel1.setEnabled(false);
    jPanel2.add(jLabel1);
    jLabel1.setBounds(10, 10, 100, 14);

    jComboBox1.setModel(new DefaultComboBoxModel<>(
            new String[]{"OSX Darstellungsmodus", "OSX Darstellungsmodus (Schnell)", "Java Darstellungsmodus (Schnell)", "Windows Darstellungsmodus", "Motif Darstellungsmodus"}));
    jComboBox1.setEnabled(false);
    jPanel2.add(jComboBox1);
    jComboBox1.setBounds(80, 10, 200, 22);

    jTabbedPane1.addTab("Allgemein", jPanel2);

    getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

    jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

    jPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
    jPanel3.setMinimumSize(new java.awt.Dimension(147, 32));
    gLWPushButton2.setText("Konfigurationsdatei bearbeiten");
    gLWPushButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        gLWPushButton2ActionPerformed(evt);
      }
    });


    jPanel3.add(gLWPushButton2);

    // An empty panel between the two buttons in the right-aligned FlowLayout, adding a gap between
    // them.
    jPanel3.add(jPanel4);

    gLWPushButton1.setText("OK");
    gLWPushButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        gLWPushButton1ActionPerformed(evt);
      }
    });


    jPanel3.add(gLWPushButton1);

    getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

    pack();
  }//GEN-END:initComponents
  /**
   *
   * Edit configuration file using ConfigDialog
   */
  private void gLWPushButton2ActionPerformed(ActionEvent evt) {
    // The cast assumes the parent is the Frame this dialog was built with, since ConfigDialog
    // needs a Frame. The list passed is the one from show.
    ConfigDialog cfd = new ConfigDialog((Frame) getParent());
    cfd.show(rvModel);
  }

  /**
   * Only closes; paths are saved by the browse buttons, not here.
   */
  private void gLWPushButton1ActionPerformed(ActionEvent evt) {
    dispose();
  }


  private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
    // A null result skips the store step, but init below still refreshes the fields.
    String s = this.getFilename("");
    if (null != s) {
      try {
        // A FileNotFoundException raised here ends in an error message, and the fields are
        // refreshed afterwards either way.
        Utilities.putPDFViewer(s);
      } catch (FileNotFoundException ex) {
        JOptionPane.showMessageDialog(this.getParent(), "PDFViewer nicht gefunden / ungültig", "Problem",
                JOptionPane.ERROR_MESSAGE);
      }
    }
    // Rereads all three paths, so the fields show whatever Utilities now holds, whether or not a
    // new path was stored.
    init(); // Refresh fields
  }

  /**
   * Put Hierarchyfile to configuration
   */
  private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
    // ".dat" is passed to getFilename for the hierarchy file, while the viewer button passes an
    // empty string. As before, null means no path is stored.
    String s = this.getFilename(".dat");
    if (null != s) {
      try {
        Utilities.putHierarchyFile(s);
      } catch (FileNotFoundException ex) {
        JOptionPane.showMessageDialog(this.getParent(), "Hierarchiedatei nicht gefunden / ungültig", "Problem",
                JOptionPane.ERROR_MESSAGE);
      }
    }
    // Refreshes all fields in the same way after the store attempt, whether it succeeded or not.
    init(); // Refresh fields
  }

  /**
   *
   * Fills the input fields with the hierarchy file, database path and PDF viewer path
   */
  private void init() {
    // Reads all three paths fresh on each call. Text typed into the fields is overwritten and
    // never read back.
    String s0 = Utilities.getHierarchyFile();
    String s1 = Utilities.getDatabaseFile();
    String s2 = Utilities.getPDFViewerFile();

    jTextField1.setText(s0);
    jTextField3.setText(s1);
    jTextField2.setText(s2);

  }

  private void initUI() {
    // OK becomes the default button, so the default key closes the dialog without saving anything
    // further.
    setDefaultButton(gLWPushButton1);
  }
}
