package glw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import glw.domain.Client;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

public class ClientTest {

	@After
	public void close() throws Exception {
		Gui.closeAll();
	}

	/** Job 4: "Sitzung Speichern" stores the master data; a bad birthday says so and stores nothing. */
	@Test
	public void masterDataIsStoredAndBadBirthdayIsNot() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		JTextComponent birthday = Gui.find(m, JTextComponent.class, "01.01.1970");
		JTextComponent lastName = Gui.find(m, JTextComponent.class, "Muster");
		Gui.setText(lastName, "Meier");
		Gui.setText(birthday, "1.2.1980");
		Gui.click(Gui.find(m, AbstractButton.class, "Sitzung Speichern"));
		Gui.waitFor(() -> birthday.getText().equals("01.02.1980") ? true : null);
		Client stored = Gui.reopen().getClientByName("Meier").iterator().next();
		assertEquals("01.02.1980", stored.getBirthday());

		Gui.setText(lastName, "Schulz");
		Gui.setText(birthday, "kein Datum");
		Gui.click(Gui.find(m, AbstractButton.class, "Sitzung Speichern"));
		Gui.answer("Ung\u00fcltige Eingabe", 0);
		assertTrue(Gui.reopen().getClientByName("Schulz").isEmpty());
		assertEquals(1, Gui.reopen().getClientByName("Meier").size());
	}
}
