/*
 * Shows a modal form for creating or editing a Client, including its list of linked PDF documents.
 * show(c) copies the client into the text fields and the attachment list model through
 * fillInFields, blocks in showModal, then returns the same client object. OK and Aktualisieren
 * write the fields back through fillOutFields, which refuses input whose birthday does not parse;
 * OK then closes the dialog. Attachment additions and removals only touch lmAttachments until
 * fillOutFields copies them into the client. The constructor must build the components before
 * initUI arranges them in an EasyCell grid.
 */
package glw.dialogs;

import static pagelayout.EasyCell.*;

import glw.domain.Attachment;
import glw.domain.Client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pagelayout.CellGrid;
import pagelayout.EasyCell;

import tools.Utilities;

import ui.GLWPushButton;
import ui.ModalDialog;

public class ClientDialog extends ModalDialog
{

	/**
	 * Backs jList1 and holds Attachment objects: a working copy of the client's attachments,
	 * filled by fillInFields and copied back by fillOutFields.
	 */
	private DefaultListModel lmAttachments = new DefaultListModel();
    private GLWPushButton gLWPushButton1;
    private GLWPushButton gLWPushButton2;
    private GLWPushButton gLWPushButton3;
    private JButton jButton11;
    private JButton jButton12;
    private JButton jButton13;
    private JList jList1;
    private JPanel jPanel1;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane7;
    private JLabel lblClientInfo10;
    private JLabel lblClientInfo11;
    private JLabel lblClientInfo12;
    private JLabel lblClientInfo13;
    private JLabel lblClientInfo14;
    private JLabel lblClientInfo15;
    private JLabel lblClientInfo9;
    private JTextArea txtAnamnese;
    private JTextField txtGeburtsdatum;
    private JTextField txtNachname;
    private JTextField txtORT;
    private JTextField txtPLZ;
    private JTextField txtStrasse;
    private JTextField txtUID;
    private JTextField txtVorname;
	/**
	 * The record being edited, set by show or setClient; fillInFields and fillOutFields
	 * dereference it, so it must be non-null before either runs.
	 */
	private Client client;


	/**
	 * Create the dialog.
	 */
	public ClientDialog(java.awt.Frame parent, boolean modal)
	{
		super( parent );
		// initComponents must come first, because initUI places the components it creates into the
		// grid and would otherwise receive null fields.
		initComponents();
		initUI();
	}
	
	private void initUI()
	{
		// Four columns: a label column and three field columns. Street, PLZ and city share one
		// row, while the other fields stretch across the three field columns. The blank label rows
		// under the Anamnese scroll pane and the attachment list extend those cells downward, and
		// the three document buttons are stacked in the label column beside the list.
		CellGrid g = EasyCell.grid
		( new Object[] {
			lblClientInfo9     , txtVorname, span(), span(), eol(),  
			lblClientInfo10    , txtNachname, span(), span(), eol(),  
			lblClientInfo12    , txtGeburtsdatum, skip(), skip(),eol(),
			lblClientInfo11    , txtStrasse, txtPLZ, txtORT, eol(), 
			lblClientInfo13    , txtUID, span(), span(), eol(),
			lblClientInfo14    , jScrollPane7, span(), span(), eol(),
			new JLabel(" "), vspan(), vspan(), vspan(), eol(),
			new JLabel(" "), vspan(), vspan(), vspan(), eol(),
			new JLabel(" "), vspan(), vspan(), vspan(), eol(),
			new JLabel(" "), vspan(), vspan(), vspan(), eol(),
			createNamedSeparator("Dokumente"), span(), span(), span(), eol(),
			lblClientInfo15    , jScrollPane1, span(), span(), eol(),
			new JLabel(" "), vspan(), vspan(), vspan(), eol(),
			jButton11   , vspan(), vspan(), vspan(), eol(),
			vspan(), vspan(), vspan(), vspan(), eol(),
			jButton12   , vspan(), vspan(), vspan(), eol(),
			vspan(), vspan(), vspan(), vspan(), eol(),
			jButton13   , vspan(), vspan(), vspan(), eol(),
			vspan(), vspan(), vspan(), vspan()
		}
		);

		this.alignGridIntoPanel( g, jPanel1 );
		
		// These keys are read only by the Quaqua look and feel; other look and feels just store
		// the client properties without using them.
		jButton11.putClientProperty("Quaqua.Button.style", "tableHeader");
		jButton12.putClientProperty("Quaqua.Button.style", "tableHeader");
		jButton13.putClientProperty("Quaqua.Button.style", "tableHeader");		
		jList1.putClientProperty("Quaqua.List.style", "striped");

		// OK is registered as the default button, and pack runs after the grid is applied so the
		// window is sized from the new layout, within the 650x560 minimum set in initComponents.
		setDefaultButton( this.gLWPushButton1 );
		pack();
	}

	/**
	 * Creates every component, places it with fixed bounds on the null-layout jPanel1, and
	 * connects each listener to one of the handler methods below; the placeholder texts are
	 * overwritten by fillInFields before the dialog is shown.
	 */
	private void initComponents()
	{

		jPanel1 = new JPanel();
		lblClientInfo15 = new JLabel();
		jScrollPane7 = new JScrollPane();
		txtAnamnese = new JTextArea();
		lblClientInfo12 = new JLabel();
		lblClientInfo13 = new JLabel();
		lblClientInfo9 = new JLabel();
		lblClientInfo10 = new JLabel();
		txtNachname = new JTextField();
		lblClientInfo11 = new JLabel();
		txtVorname = new JTextField();
		lblClientInfo14 = new JLabel();
		txtStrasse = new JTextField();
		txtUID = new JTextField();
		txtPLZ = new JTextField();
		txtORT = new JTextField();
		txtGeburtsdatum = new JTextField();
		jScrollPane1 = new JScrollPane();
		jList1 = new JList();
		jButton11 = new JButton();
		jButton12 = new JButton();
		jButton13 = new JButton();
		jPanel4 = new JPanel();
		gLWPushButton3 = new GLWPushButton();
		jPanel5 = new JPanel();
		gLWPushButton2 = new GLWPushButton();
		gLWPushButton1 = new GLWPushButton();

		// Closing through the window frame disposes the dialog exactly like Abbrechen, so nothing
		// is written back to the client.
		setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
		setTitle("Klient Neu anlegen oder ändern ");
		setMinimumSize(new Dimension( 650, 560));
		setModal(true);
		setResizable(false);

		jPanel1.setBorder(BorderFactory.createTitledBorder(""));
		// With no layout manager, the setBounds calls below determine the positions until initUI
		// lays the panel out again.
		jPanel1.setLayout(null);

	
		lblClientInfo15.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblClientInfo15.setHorizontalAlignment(SwingConstants.RIGHT);
		lblClientInfo15.setText("Verknüpfte Dokumente :");
		jPanel1.add(lblClientInfo15);
		lblClientInfo15.setBounds(10, 290, 120, 14);

		txtAnamnese.setColumns(20);
		txtAnamnese.setRows(5);
		txtAnamnese.setText("1\n2\n2\n3\n4");
		jScrollPane7.setViewportView(txtAnamnese);

		jPanel1.add(jScrollPane7);
		jScrollPane7.setBounds(140, 120, 400, 76);

		lblClientInfo12.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblClientInfo12.setHorizontalAlignment(SwingConstants.RIGHT);
		lblClientInfo12.setText("Geburtsdatum : ");
		jPanel1.add(lblClientInfo12);
		lblClientInfo12.setBounds(10, 60, 120, 14);

		lblClientInfo13.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblClientInfo13.setHorizontalAlignment(SwingConstants.RIGHT);
		lblClientInfo13.setText("Klienten-Nummer : ");
		jPanel1.add(lblClientInfo13);
		lblClientInfo13.setBounds(10, 100, 120, 14);

		lblClientInfo9.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblClientInfo9.setHorizontalAlignment(SwingConstants.RIGHT);
		lblClientInfo9.setText("Vorname : ");
		jPanel1.add(lblClientInfo9);
		lblClientInfo9.setBounds(10, 20, 120, 14);

		lblClientInfo10.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblClientInfo10.setHorizontalAlignment(SwingConstants.RIGHT);
		lblClientInfo10.setText("Nachname : ");
		jPanel1.add(lblClientInfo10);
		lblClientInfo10.setBounds(10, 40, 120, 14);

		txtNachname.setText("jTextField1");
		// Each of these focus listeners calls handleFocusA, which selects the whole text so that
		// typing replaces the old value.
		txtNachname.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusGained(FocusEvent evt)
			{
				txtNachnameFocusGained(evt);
			}

		});
		jPanel1.add(txtNachname);
		txtNachname.setBounds(140, 30, 59, 20);

		lblClientInfo11.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblClientInfo11.setHorizontalAlignment(SwingConstants.RIGHT);
		lblClientInfo11.setText("Anschrift : ");
		jPanel1.add(lblClientInfo11);
		lblClientInfo11.setBounds(10, 80, 120, 14);

		txtVorname.setText("jTextField1");
		txtVorname.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusGained(FocusEvent evt)
			{
				txtVornameFocusGained(evt);
			}

		});
		jPanel1.add(txtVorname);
		txtVorname.setBounds(140, 10, 59, 20);

		lblClientInfo14.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblClientInfo14.setHorizontalAlignment(SwingConstants.RIGHT);
		lblClientInfo14.setText("Anamnese : ");
		jPanel1.add(lblClientInfo14);
		lblClientInfo14.setBounds(10, 130, 120, 14);

		txtStrasse.setText("jTextField1");
		txtStrasse.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusGained(FocusEvent evt)
			{
				txtStrasseFocusGained(evt);
			}

		});
		jPanel1.add(txtStrasse);
		txtStrasse.setBounds(260, 80, 59, 20);

		// The client number is displayed only; fillOutFields never reads it back into the client.
		txtUID.setEditable(false);
		txtUID.setText("jTextField1");
		jPanel1.add(txtUID);
		txtUID.setBounds(140, 100, 360, 20);

		txtPLZ.setText("jTextField1");
		txtPLZ.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusGained(FocusEvent evt)
			{
				txtPLZFocusGained(evt);
			}

		});
		jPanel1.add(txtPLZ);
		txtPLZ.setBounds(200, 80, 59, 20);

		txtORT.setText("jTextField1");
		txtORT.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusGained(FocusEvent evt)
			{
				txtORTFocusGained(evt);
			}

		});
		jPanel1.add(txtORT);
		txtORT.setBounds(140, 80, 59, 20);

		txtGeburtsdatum.setText("jTextField1");
		// txtGeburtsdatumFocusGained has an empty body, so unlike the other fields this one keeps
		// the caret position on focus instead of selecting its text.
		txtGeburtsdatum.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusGained(FocusEvent evt)
			{
				txtGeburtsdatumFocusGained(evt);
			}

		});
		jPanel1.add(txtGeburtsdatum);
		txtGeburtsdatum.setBounds(140, 50, 59, 20);

		jList1.setModel(lmAttachments);
		// Selection changes enable or disable the remove and view buttons through
		// jList1ValueChanged.
		jList1.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent evt)
			{
				jList1ValueChanged(evt);
			}
		});
		jScrollPane1.setViewportView(jList1);
		jPanel1.add(jScrollPane1);
		jScrollPane1.setBounds(140, 290, 400, 70);

		jButton11.setFont(new Font("Tahoma", Font.PLAIN, 10));
		// The leading slash resolves the icon from the classpath root; if the resource is absent
		// getResource returns null and building the ImageIcon fails, so the dialog cannot be
		// constructed.
		jButton11.setIcon(new ImageIcon(this.getClass().getResource("/stock_view-html-source-16.png") ));
		jButton11.setText("<HTML>Dokument<br>Hinzufügen</HTML> ");
		jButton11.setHorizontalAlignment(SwingConstants.LEFT);
		jButton11.setMargin(new Insets(2, 7, 2, 7));
		jButton11.setMaximumSize(new Dimension(120, 25));
		jButton11.setMinimumSize(new Dimension(120, 25));
		jButton11.setPreferredSize(new Dimension(120, 25));
		jButton11.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButton11ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton11);
		jButton11.setBounds(20, 310, 110, 40);

		jButton12.setFont(new Font("Tahoma", Font.PLAIN, 10));
		jButton12.setIcon(new ImageIcon(this.getClass().getResource("/stock_delete-16.png")));
		jButton12.setText("<HTML>Dokument<br>entfernen</HTML> ");
		// The remove and view buttons start disabled and are enabled only while the list has a
		// selection.
		jButton12.setEnabled(false);
		jButton12.setHorizontalAlignment(SwingConstants.LEFT);
		jButton12.setMargin(new Insets(2, 7, 2, 7));
		jButton12.setMaximumSize(new Dimension(120, 25));
		jButton12.setMinimumSize(new Dimension(120, 25));
		jButton12.setPreferredSize(new Dimension(120, 25));
		jButton12.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButton12ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton12);
		jButton12.setBounds(20, 350, 110, 40);

		jButton13.setFont(new Font("Tahoma", Font.PLAIN, 10));
		jButton13.setIcon(new ImageIcon(this.getClass().getResource("/stock_print-preview-16.png")));
		jButton13.setText("<HTML>Dokument<br>anzeigen</HTML> ");
		jButton13.setEnabled(false);
		jButton13.setHorizontalAlignment(SwingConstants.LEFT);
		jButton13.setMargin(new Insets(2, 7, 2, 7));
		jButton13.setMaximumSize(new Dimension(120, 25));
		jButton13.setMinimumSize(new Dimension(120, 25));
		jButton13.setPreferredSize(new Dimension(120, 25));
		jButton13.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButton13ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton13);
		jButton13.setBounds(20, 390, 110, 40);

		getContentPane().add(jPanel1, BorderLayout.CENTER);

		// Bottom button bar, right-aligned in FlowLayout order: Aktualisieren, the empty spacer
		// jPanel5, Abbrechen, OK.
		jPanel4.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		jPanel4.setMinimumSize(new java.awt.Dimension(398, 40));
		jPanel4.setPreferredSize(new java.awt.Dimension(398, 40));
		jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT));

		gLWPushButton3.setText("Aktualisieren");
		gLWPushButton3.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				gLWPushButton3ActionPerformed(evt);
			}
		});
		jPanel4.add(gLWPushButton3);

		jPanel4.add(jPanel5);

		gLWPushButton2.setText("Abbrechen");
		gLWPushButton2.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				gLWPushButton2ActionPerformed(evt);
			}
		});
		jPanel4.add(gLWPushButton2);

		gLWPushButton1.setText("OK");
		gLWPushButton1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				gLWPushButton1ActionPerformed(evt);
			}
		});
		jPanel4.add(gLWPushButton1);

		getContentPane().add(jPanel4, BorderLayout.SOUTH);

		pack();
	}

	/**
	 * Applies the edits without closing. On an unparseable birthday fillOutFields returns before
	 * writing any other field, so the client is left unchanged and the message is shown.
	 */
	private void gLWPushButton3ActionPerformed(ActionEvent evt)
	{
		if (!fillOutFields())
			JOptionPane.showMessageDialog(this, "Ungültige Eingabe");
	}

	private void gLWPushButton2ActionPerformed(java.awt.event.ActionEvent evt)
	{
		dispose();
	}

	/**
	 * Closes only after a successful write-back; otherwise the dialog stays open with the user's
	 * input intact.
	 */
	private void gLWPushButton1ActionPerformed(ActionEvent evt)
	{
		if (fillOutFields())
			dispose();
		else
			JOptionPane.showMessageDialog(this, "Ungültige Eingabe");
	}

	private void jList1ValueChanged(ListSelectionEvent evt) 
	{
		if (this.jList1.getSelectedValue()!=null)
		{
			this.jButton12.setEnabled( true );
			this.jButton13.setEnabled( true );			
		}
		else
		{
			this.jButton12.setEnabled( false );
			this.jButton13.setEnabled( false );			
			
		}
		
	}
	
	
	/**
	 * The button is enabled only with a selection, so the cast normally sees an Attachment. The
	 * document path is handed to the external viewer program configured in Utilities, and nothing
	 * happens when no viewer is set (null).
	 */
	private void jButton13ActionPerformed(ActionEvent evt)
	{
		Object selected = jList1.getSelectedValue();
		Attachment att = (Attachment)selected;
		String path = att.getDocumentPath();
		
		String s = Utilities.getPDFViewerFile();
		if (s!=null)
		{
			Utilities.shell(s, path);
		}
	}
	
	/**
	 * Removal only affects the list model after the user confirms; the client still holds the
	 * attachment until fillOutFields replaces its list.
	 */
	private void jButton12ActionPerformed(ActionEvent evt)
	{
		Object selected = jList1.getSelectedValue();
		if (selected==null)
			return;
		
		Attachment att = (Attachment)selected;
		if ( JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog( this , "Wirklich Dokument " + att + " " + client + "löschen ?", "Bestätigung", JOptionPane.OK_CANCEL_OPTION))
		{
			lmAttachments.removeElement( att );
		}

	}

	
	/**
	 * getFilename returns null when no file is chosen, and then nothing is added. The chosen path
	 * is passed to Attachment as both its first and third argument, and the new entry reaches the
	 * client only on OK or Aktualisieren.
	 */
	private void jButton11ActionPerformed(ActionEvent evt) 
	{
		String s = getFilename("pdf");
		if (s == null)
			return;
		Attachment att = new Attachment(s,"Auto",s);
		JOptionPane.showMessageDialog(this.getParent(), "Hinzugefügt   " + s );
		lmAttachments.addElement( att );
	}

	private void txtGeburtsdatumFocusGained(java.awt.event.FocusEvent evt)
	{
	}

	private void txtVornameFocusGained(java.awt.event.FocusEvent evt)
	{
		handleFocusA(evt);
	}

	private void txtPLZFocusGained(java.awt.event.FocusEvent evt)
	{
		handleFocusA(evt);
	}

	private void txtStrasseFocusGained(java.awt.event.FocusEvent evt)
	{
		handleFocusA(evt);
	}

	private void txtNachnameFocusGained(java.awt.event.FocusEvent evt)
	{
		handleFocusA(evt);
	}

	private void txtORTFocusGained(java.awt.event.FocusEvent evt)
	{
		handleFocusA(evt);
	}

	/**
	 * getClient.
	 * @return Returns the client.
	 */
	public Client getClient()
	{
		return client;
	}

	/**
	 * setClient.
	 * @param client The client to set.
	 */
	public void setClient(Client client)
	{
		this.client = client;
	}

	/**
	 * A null argument starts a fresh Client. Abbrechen still returns the same instance, which
	 * carries edits only if Aktualisieren succeeded earlier.
	 */
	public Client show(Client c)
	{
		if (c == null)
			client = new Client();
		else
			client = c;
		
		fillInFields();		
		showModal();
		return client;
	}

	/**
	 * Copies the client into the widgets. A birthday that fails to parse is ignored here, because
	 * the field always shows the stored string as is.
	 */
	void fillInFields()
	{
		DateFormat df = DateFormat.getDateInstance();
		Date geburtsdatum = new Date();
		
		try
		{			
			geburtsdatum = df.parse(client.getBirthday());
		} catch (Exception ex)
		{

		}

		txtGeburtsdatum	.setText( client.getBirthday() );
		txtNachname		.setText( client.getLastName() );
		txtStrasse		.setText( client.getStreet() );
		txtORT			.setText( client.getCity() );
		txtPLZ			.setText( client.getPLZ() );
		txtUID			.setText( String.valueOf(client.getUID()) );
		txtVorname		.setText( client.getFirstName() );
		txtAnamnese		.setText( client.getAnamnese() );

		client.getAttachmentCount();
		Iterator i = client.attachments();
		
		// The model is cleared first so that a repeated show on the same dialog does not duplicate
		// entries.
		lmAttachments.removeAllElements();
		while (i.hasNext())
		{
			lmAttachments.addElement( i.next() );
		}
		
	}

	/**
	 * Returns false and writes nothing when the birthday fails to parse; otherwise it writes the
	 * birthday, then the text fields, then the attachments.
	 */
	boolean fillOutFields()
	{
		String s;
		try
		{
			// Parsing and reformatting with the default-locale DateFormat normalizes the stored
			// birthday. In a German locale, for example, "1.2.1980" parses to 1 February 1980 and
			// is stored as "01.02.1980", and lenient parsing also rolls "32.01.1980" over to
			// "01.02.1980".
			DateFormat df = DateFormat.getDateInstance();
			s = txtGeburtsdatum.getText();
			Date result = df.parse( s );
			s = df.format(result);
			client.setBirthday( s );
		} catch (Exception ex)
		{
			return false;
		}
		s = txtNachname	.getText();		client.setLastName( s );
		s = txtORT			.getText();		client.setCity( s );
		s = txtPLZ			.getText();		client.setPLZ( s  );
		s = txtStrasse		.getText();		client.setStreet( s );
		s = txtVorname		.getText();		client.setFirstName( s );
		s = txtAnamnese.getText();
		client.setAnamnese( s );
		// The client's attachments are replaced wholesale: index 0 is removed until the count
		// reaches zero, then the model entries are added in list order, so the client ends up with
		// exactly what the list shows.
		while (client.getAttachmentCount() > 0)
			client.removeAttachment( 0 );
		for (int i = 0; i < lmAttachments.size(); i++)
			client.addAttachment( (Attachment) lmAttachments.get(i) );
		return true;
	}

	/**
	 * Registered only on JTextFields, which is why the cast holds.
	 */
	private void handleFocusA(java.awt.event.FocusEvent evt)
	{
		JTextField tf = (JTextField) evt.getComponent();
		tf.selectAll();
	}


}
