/*
 * Shows one client's first and last name, anamnese and current problem as read-only fields beside
 * an element name, and lets the user edit the Massnahme text for that element. The constructor
 * creates the components with fixed bounds in initComponents, then hands the two panels to
 * EasyCell grids in initUI. show copies the client, element and Massnahme text into the fields,
 * opens the dialog and returns the Massnahme text. Only the OK handler overwrites sMassnahme, so
 * the caller gets either the edited text or the value it passed in.
 */
package glw.dialogs;

import glw.domain.Client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import pagelayout.CellGrid;
import pagelayout.EasyCell;

import ui.GLWPushButton;
import ui.ModalDialog;

public class MassnahmeDialog extends ModalDialog {

  /**
   * Source of the name, anamnese and problem fields. It must be non-null when show runs, because
   * fillInFields dereferences it.
   */
  private Client client;
  private String sElement;
  /**
   * Holds the caller's text until OK replaces it with the text area's contents; show returns this
   * field.
   */
  private String sMassnahme;
  private GLWPushButton gLWPushButton1;
  private GLWPushButton gLWPushButton2;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel5;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane7;
  private JLabel lblClientInfo10;
  private JLabel lblClientInfo11;
  private JLabel lblClientInfo12;
  private JLabel lblClientInfo14;
  private JLabel lblClientInfo8;
  private JLabel lblClientInfo9;
  private JTextArea txtAnamnese;
  private JTextField txtElement;
  private JTextArea txtMassnahme;
  private JTextField txtNachname;
  private JTextField txtProblem;
  private JTextField txtVorname;

  /**
   * initUI must follow initComponents, because it puts the components that initComponents creates
   * into the grids.
   */
  public MassnahmeDialog(Frame parent) {
    super(parent);
    initComponents();
    initUI();
  }

  /**
   * The caller's values are stored first, because fillInFields reads them from the fields of this
   * object.
   */
  public String show(Client client, String sElement, String sMassnahme) {
    this.client = client;
    this.sMassnahme = sMassnahme;
    this.sElement = sElement;
    fillInFields();
    showModal();
    // Reads the field after showModal returns. It still holds the passed-in value if the dialog
    // was closed by Abbrechen or by the window button.
    return this.sMassnahme;
  }

  public Client getClient() {
    return client;
  }

  /**
   * show assigns client itself, so a value set here is replaced on the next show and is not shown
   * in the fields until fillInFields runs.
   */
  public void setClient(Client client) {
    this.client = client;
  }

  /**
   * Each grid row lists a label, its field or scroll pane, two EasyCell.span() entries and, on
   * every row except the last, EasyCell.eol(). The client rows go into jPanel1 and the Massnahme
   * rows into jPanel3.
   */
  private void initUI() {

    CellGrid g = EasyCell.grid(new Object[]{
          this.lblClientInfo9, this.txtVorname, EasyCell.span(), EasyCell.span(), EasyCell.eol(),
          this.lblClientInfo10, this.txtNachname, EasyCell.span(), EasyCell.span(), EasyCell.eol(),
          this.lblClientInfo14, this.jScrollPane7, EasyCell.span(), EasyCell.span(), EasyCell.eol(),
          this.lblClientInfo8, this.txtProblem, EasyCell.span(), EasyCell.span()
        });

    alignGridIntoPanel(g, this.jPanel1);

    CellGrid g2 = EasyCell.grid(new Object[]{
          lblClientInfo11, txtElement, EasyCell.span(), EasyCell.span(), EasyCell.eol(),
          lblClientInfo12, jScrollPane1, EasyCell.span(), EasyCell.span()}
        );

    alignGridIntoPanel(g2, this.jPanel3);
    pack();
    // Makes OK the button that the default key activates, so it copies the text like a click.
    setDefaultButton(gLWPushButton1);
  }

  /**
   * Overwrites the placeholder texts set in initComponents. Text from the same client is reloaded
   * on every show.
   */
  void fillInFields() {

    txtNachname.setText(client.getLastName());
    txtVorname.setText(client.getFirstName());
    txtAnamnese.setText(client.getAnamnese());
    // currentAnalysis() must not return null, because getProblem is called on its result directly.
    txtProblem.setText(client.currentAnalysis().getProblem());
    txtElement.setText(this.sElement);
    txtMassnahme.setText(this.sMassnahme);
  }

  /**
   * Uses a null layout with absolute setBounds for each child of jPanel1 and jPanel3. These panels
   * are stacked vertically in jPanel5 by the BoxLayout, with the button row in the south region.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    jPanel5 = new JPanel();
    jPanel1 = new JPanel();
    lblClientInfo9 = new JLabel();
    lblClientInfo10 = new JLabel();
    lblClientInfo14 = new JLabel();
    txtVorname = new JTextField();
    txtNachname = new JTextField();
    jScrollPane7 = new JScrollPane();
    txtAnamnese = new JTextArea();
    txtProblem = new JTextField();
    lblClientInfo8 = new JLabel();
    jPanel3 = new JPanel();
    lblClientInfo11 = new JLabel();
    txtElement = new JTextField();
    lblClientInfo12 = new JLabel();
    jScrollPane1 = new JScrollPane();
    txtMassnahme = new JTextArea();
    jPanel2 = new JPanel();
    gLWPushButton2 = new GLWPushButton();
    gLWPushButton1 = new GLWPushButton();

    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    setTitle("Massnahme Bearbeiten");
    setMinimumSize(new Dimension(570, 510));
    // Set to modal and not resizable, so the fixed bounds and the minimum size of 570 by 510 hold
    // while it is open.
    setModal(true);
    setResizable(false);
    jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.PAGE_AXIS));

    jPanel1.setLayout(null);

    jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Klient", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.BELOW_TOP));
    lblClientInfo9.setFont(new Font("Tahoma", Font.BOLD, 11));
    lblClientInfo9.setHorizontalAlignment(SwingConstants.RIGHT);
    lblClientInfo9.setText("Vorname : ");
    jPanel1.add(lblClientInfo9);
    lblClientInfo9.setBounds(10, 20, 60, 14);

    lblClientInfo10.setFont(new Font("Tahoma", Font.BOLD, 11));
    lblClientInfo10.setHorizontalAlignment(SwingConstants.RIGHT);
    lblClientInfo10.setText("Nachname : ");
    jPanel1.add(lblClientInfo10);
    lblClientInfo10.setBounds(10, 40, 68, 10);

    lblClientInfo14.setFont(new Font("Tahoma", Font.BOLD, 11));
    lblClientInfo14.setHorizontalAlignment(SwingConstants.RIGHT);
    lblClientInfo14.setText("Anamnese : ");
    jPanel1.add(lblClientInfo14);
    lblClientInfo14.setBounds(10, 60, 69, 14);

    // Every client field and the element field are set non-editable. txtMassnahme is never set
    // that way, so it is the only text the user can change.
    txtVorname.setEditable(false);
    txtVorname.setText("jTextField1");
    txtVorname.setName("Vorname");
    jPanel1.add(txtVorname);
    txtVorname.setBounds(160, 10, 59, 20);

    txtNachname.setEditable(false);
    txtNachname.setText("jTextField1");
    jPanel1.add(txtNachname);
    txtNachname.setBounds(160, 30, 59, 20);

    jScrollPane7.setPreferredSize(new Dimension(24, 96));
    txtAnamnese.setColumns(20);
    txtAnamnese.setEditable(false);
    txtAnamnese.setRows(5);
    jScrollPane7.setViewportView(txtAnamnese);

    jPanel1.add(jScrollPane7);
    jScrollPane7.setBounds(160, 60, 340, 20);

    txtProblem.setEditable(false);
    jPanel1.add(txtProblem);
    txtProblem.setBounds(160, 90, 100, 20);

    lblClientInfo8.setFont(new Font("Tahoma", Font.BOLD, 11));
    lblClientInfo8.setHorizontalAlignment(SwingConstants.RIGHT);
    lblClientInfo8.setText("Problem : ");
    jPanel1.add(lblClientInfo8);
    lblClientInfo8.setBounds(10, 90, 56, 14);

    jPanel5.add(jPanel1);

    jPanel3.setLayout(null);

    jPanel3.setBorder(BorderFactory.createTitledBorder(null, "Massnahme", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.BELOW_TOP));
    lblClientInfo11.setFont(new Font("Tahoma", Font.BOLD, 11));
    lblClientInfo11.setHorizontalAlignment(SwingConstants.RIGHT);
    lblClientInfo11.setText("Element :");
    jPanel3.add(lblClientInfo11);
    lblClientInfo11.setBounds(20, 30, 52, 14);

    txtElement.setEditable(false);
    jPanel3.add(txtElement);
    txtElement.setBounds(160, 30, 220, 20);

    lblClientInfo12.setFont(new Font("Tahoma", Font.BOLD, 11));
    lblClientInfo12.setHorizontalAlignment(SwingConstants.RIGHT);
    lblClientInfo12.setText("Massnahme :");
    jPanel3.add(lblClientInfo12);
    lblClientInfo12.setBounds(20, 70, 74, 14);

    txtMassnahme.setColumns(20);
    txtMassnahme.setRows(5);
    jScrollPane1.setViewportView(txtMassnahme);

    jPanel3.add(jScrollPane1);
    jScrollPane1.setBounds(160, 60, 340, 30);

    jPanel5.add(jPanel3);

    getContentPane().add(jPanel5, BorderLayout.CENTER);

    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

    jPanel2.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    gLWPushButton2.setText("Abbrechen");
    gLWPushButton2.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        gLWPushButton2ActionPerformed(evt);
      }
    });

    jPanel2.add(gLWPushButton2);

    gLWPushButton1.setText("OK");
    gLWPushButton1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        gLWPushButton1ActionPerformed(evt);
      }
    });

    jPanel2.add(gLWPushButton1);

    getContentPane().add(jPanel2, BorderLayout.SOUTH);

    pack();
  }//GEN-END:initComponents

  /**
   * Closes without reading txtMassnahme, so show returns the original text.
   */
  private void gLWPushButton2ActionPerformed(ActionEvent evt) {//GenFirst:event_gLWPushButton2ActionPerformed
    dispose();
  }//GenLast:event_gLWPushButton2ActionPerformed

  private void gLWPushButton1ActionPerformed(ActionEvent evt) {//GenFirst:event_gLWPushButton1ActionPerformed
    // The text is read before dispose, which makes it the value show returns.
    this.sMassnahme = txtMassnahme.getText();
    dispose();
  }//GenLast:event_gLWPushButton1ActionPerformed


  /**
   * Returns true for any contents; no field is checked.
   */
  public boolean validateContents() {
    return true;
  }
}
