/*
 * Shows a list of RV entries in an editable table and, on OK, writes them back as lines of the
 * hierarchy file whose path Utilities supplies. The caller passes the list to show, which keeps
 * it, builds a ConfigTableModel on it and opens the dialog. initComponents only lays out
 * placeholder widgets, and initTable later replaces the table's model. OK first commits any open
 * cell edit, then rewrites the file from the list and closes; Abbrechen closes without writing
 * anything.
 */
package glw.dialogs;

import glw.dialogs.models.ConfigTableModel;
import glw.dialogs.models.RV;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.layout.GroupLayout;

import tools.Utilities;

import ui.GLWPushButton;
import ui.GLWTable;
import ui.ModalDialog;

public class ConfigDialog extends ModalDialog {
    /**
     * The entry list shared with the caller and with the ConfigTableModel; store writes the file
     * from this list, not from the table, so edits reach the file only through what the list
     * holds.
     */
    ArrayList<RV> rvModel;

    private GLWPushButton gLWPushButton2;

    private GLWPushButton gLWPushButton3;
    private GLWTable gLWTable1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane2;
    private JTextField jTextField1;
    private JToolBar jToolBar1;
    /** Creates new form ConfigDialog */
    public ConfigDialog(Frame parent) {
        super(parent);
        initComponents();
    }

    /**
     * The list must be set before initTable, because initTable builds the table model from it.
     */
    public void show(ArrayList<RV> rvModel) {
        this.rvModel = rvModel;
        initTable();
        showModal();
    }
    private void initComponents() {
        jPanel2 = new JPanel();
        gLWPushButton2 = new GLWPushButton();
        gLWPushButton3 = new GLWPushButton();
        jScrollPane2 = new JScrollPane();
        gLWTable1 = new GLWTable();
        jToolBar1 = new JToolBar();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Konfigurationseditor");
        setMinimumSize(new Dimension(700, 480));
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        gLWPushButton2.setText("Abbrechen");
        gLWPushButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gLWPushButton2ActionPerformed(evt);
            }
        });

        jPanel2.add(gLWPushButton2);

        gLWPushButton3.setText("OK");
        gLWPushButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gLWPushButton3ActionPerformed(evt);
            }
        });

        jPanel2.add(gLWPushButton3);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        // A four-by-four dummy model that only gives the table a shape at construction; initTable
        // replaces it as soon as show is called.
        gLWTable1.setModel(new DefaultTableModel(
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
        jScrollPane2.setViewportView(gLWTable1);

        getContentPane().add(jScrollPane2, BorderLayout.CENTER);

        // Equal minimum and maximum sizes keep this empty panel a fixed 50 by 18 gap at the start
        // of the toolbar.
        jPanel1.setMaximumSize(new Dimension(50, 18));
        jPanel1.setMinimumSize(new Dimension(50, 18));
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 50, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 18, Short.MAX_VALUE)
        );
        jToolBar1.add(jPanel1);

        jLabel1.setText("gehe zu Zeile");
        jToolBar1.add(jLabel1);

        // Read-only, and its text is never changed elsewhere in this class.
        jTextField1.setEditable(false);
        jTextField1.setText("jTextField1");
        jToolBar1.add(jTextField1);

        getContentPane().add(jToolBar1, BorderLayout.PAGE_START);

        pack();
    }
    /**
     * store runs before dispose so the table and its cell editor still exist when the pending edit
     * is committed.
     */
    private void gLWPushButton3ActionPerformed(ActionEvent evt) {
        store();
        dispose();
    }
    /**
     * Closes without calling store, so the hierarchy file is left as it was.
     */
    private void gLWPushButton2ActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Builds the real model for the current list and sets column widths, then resizes the dialog
     * and makes OK the default button.
     */
    private void initTable() {
        ConfigTableModel ctm = new ConfigTableModel(rvModel);
        gLWTable1.setModel(ctm);
        // Widths are set only after setModel, because a new model can rebuild the column model.
        // The model needs at least four columns, or getColumn(3) throws. The first two columns get
        // 12 pixels and the last two get 200.
        TableColumn column = gLWTable1.getColumnModel().getColumn(0);
        column.setPreferredWidth(12);
        column = gLWTable1.getColumnModel().getColumn(1);
        column.setPreferredWidth(12);
        column = gLWTable1.getColumnModel().getColumn(2);
        column.setPreferredWidth(200);
        column = gLWTable1.getColumnModel().getColumn(3);
        column.setPreferredWidth(200);
        ctm.update();
        // Packs again so the window size fits the new columns and the rows of the new model.
        pack();
        setDefaultButton(gLWPushButton3);
    }

    /**
     * Writes the entries to the hierarchy file in the format TreeManager reads: a run of dots one
     * longer than the level, the text, and the hint in [ ] where it differs from the text.
     */
    private void store() {
        // A cell still in edit mode holds its value in the editor; stopping the edit commits it to
        // the model before the list is read.
        if (gLWTable1.isEditing()) {
            gLWTable1.getCellEditor().stopCellEditing();
        }
        // FileWriter truncates the file before the first line is written, and try-with-resources
        // closes the writer even if a later step throws.
        try (PrintWriter out = new PrintWriter(new FileWriter(Utilities.getHierarchyFile()))) {
            for (RV rv : rvModel) {
                String line = rv.getName();
                // The loop runs level + 1 times, so an entry with level 1, name A and description
                // B becomes "..A[B]". With level 0 and description A it becomes ".A".
                for (int i = 0; i <= rv.getLevel(); i++) {
                    line = "." + line;
                }
                // The bracket part is left out only when the description equals the name exactly;
                // equals is case-sensitive.
                if (!rv.getDescription().equals(rv.getName())) {
                    line += "[" + rv.getDescription() + "]";
                }
                out.println(line);
            }
        } catch (IOException ex) {
            // On a write error the stack trace is printed and the method returns normally, so the
            // OK handler still closes the dialog.
            ex.printStackTrace();
        }
    }
}
