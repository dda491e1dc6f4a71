/*
 * Modal dialog that edits the date and problem text of an Analysis. show stores the analysis,
 * fills the two text fields through updateUI and opens the dialog. The OK button runs
 * updateFromUI, which parses the date and writes both values back into that same object.
 * Abbrechen, or closing the window, disposes without writing anything. Because edits land on the
 * passed object, show returns the same reference in every case.
 */
package glw.dialogs;

import glw.domain.Analysis;

import java.awt.Frame;
import java.text.DateFormat;

import pagelayout.CellGrid;
import pagelayout.EasyCell;

import ui.ModalDialog;

public class AnalysisEditDialog extends ModalDialog {

  private Analysis analysis;
  /**
   * Default-style date format for the current locale, used only to display the date; updateFromUI
   * parses with a separate instance of the same style.
   */
  private DateFormat df = java.text.DateFormat.getDateInstance();

  /**
   * Create a new dialog using date and problem modifiers
   */
  public AnalysisEditDialog(Frame parent) {
    super(parent);
    initComponents();
    initUI();
  }

  /**
   * Show the dialog for an analysis (modal)
   */
   public Analysis show(Analysis analysis) {
     this.analysis = analysis;
     updateUI();
     showModal();
     return this.analysis;
   }

  /**
   * Lay out the fields using easy grid and fill in the values.
   */
   public void updateUI() {
      // Two rows, each holding a label, its text field and two span markers, with eol ending the
      // first row; the grid is rebuilt on every show call, and pack then sizes the dialog to it.
      CellGrid g = EasyCell.grid(new Object[]{
          jLabel1,jTextField1,EasyCell.span(),EasyCell.span(),EasyCell.eol(),
          jLabel2,jTextField2,EasyCell.span(),EasyCell.span()
      });
      alignGridIntoPanel(g, jPanel1);
      pack();

      // Values
      String s = df.format(analysis.getDate());
      jTextField1.setText(s);
      jTextField2.setText(analysis.getProblem());
    }

  /** update the data from user input (true: no errors occured) */
    public boolean updateFromUI() {
      // Convert text to date
      try {
        // The date is parsed and stored before the problem is touched, so a parse failure returns
        // false with the analysis unchanged; for example, text that doesn't match the locale's
        // date pattern leaves both date and problem as they were.
        String s = jTextField1.getText();
        java.text.DateFormat df = java.text.DateFormat.getDateInstance();
        java.util.Date d = df.parse(s);
        analysis.setDate(d);
        jTextField1.setText(s);
      } catch (Exception ex) {
        return false;
      }

      // Set problem
      analysis.setProblem(jTextField2.getText());
      return true;
    }


  /** This method is called from within the constructor to
   * initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents() {
    jPanel1 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jTextField1 = new javax.swing.JTextField();
    jTextField2 = new javax.swing.JTextField();
    jPanel2 = new javax.swing.JPanel();
    gLWPushButton2 = new ui.GLWPushButton();
    gLWPushButton1 = new ui.GLWPushButton();

    // Closing the window disposes just like Abbrechen, so the analysis stays unedited.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setMinimumSize(new java.awt.Dimension(430, 140));
    setResizable(false);
    // Null layout, so children are placed only by explicit bounds here and by alignGridIntoPanel
    // in updateUI.
    jPanel1.setLayout(null);

    jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
    jLabel1.setText("Datum :");
    jPanel1.add(jLabel1);
    jLabel1.setBounds(10, 10, 60, 14);

    jLabel2.setText("Problem :");
    jPanel1.add(jLabel2);
    jLabel2.setBounds(10, 30, 60, 18);

    jTextField1.setText("jTextField1");
    jTextField1.setMinimumSize(new java.awt.Dimension(30, 20));
    jPanel1.add(jTextField1);
    jTextField1.setBounds(80, 10, 30, 20);

    jTextField2.setText("jTextField1");
    jTextField2.setMinimumSize(new java.awt.Dimension(30, 20));
    jPanel1.add(jTextField2);
    jTextField2.setBounds(80, 30, 30, 20);

    getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

    jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
    jPanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
    jPanel2.setPreferredSize(new java.awt.Dimension(273, 40));
    gLWPushButton2.setText("Abbrechen");
    gLWPushButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        gLWPushButton2ActionPerformed(evt);
      }
    });

    jPanel2.add(gLWPushButton2);
    gLWPushButton1.setText("OK");
    gLWPushButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        gLWPushButton1ActionPerformed(evt);
      }
    });

    jPanel2.add(gLWPushButton1);
    getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_END);
    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void gLWPushButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gLWPushButton2ActionPerformed
    dispose();
  }//GEN-LAST:event_gLWPushButton2ActionPerformed

  private void gLWPushButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gLWPushButton1ActionPerformed
    // The dialog stays open when the date doesn't parse; no message is shown here, so the user
    // must correct the text or cancel.
    if (updateFromUI()) {
      dispose();
    }
  }//GEN-LAST:event_gLWPushButton1ActionPerformed

  private void initUI() {
      // This is a standard 2 button dialog
      setDefaultButton(gLWPushButton1);
  }

  // Variables declaration//GEN-BEGIN:variables
  private ui.GLWPushButton gLWPushButton1;
  private ui.GLWPushButton gLWPushButton2;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JTextField jTextField1;
  private javax.swing.JTextField jTextField2;
  // End of variables declaration//GEN-END:variables

}
