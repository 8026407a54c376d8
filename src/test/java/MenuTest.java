/*
 * Drives the MIDlet's start-up and main menu through MicroEmulator: the five entries, the sound
 * setting and its record store, the help and about alerts, and exit. The methods share one MIDlet
 * and run in name order, so job1 must reach the menu first, and job4 must come last because it
 * ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Jobs 1 to 4: start-up, the sound setting, help and about, exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends Phone {
	@BeforeClass
	public static void startPhone() throws Exception {
		start();
	}

	@Test
	public void job1StartUp() throws Exception {
		paint();
		// While the record store named sound is still empty, the MIDlet's sound flag must be 1.
		assertEquals("sound is on while its store is empty", 1, midlet().sound);
		toMenu();
		List menu = (List) current();
		String[] entries = {"Играть", "Звук", "Помощь", "Об игре", "Выход"};
		assertEquals(entries.length, menu.size());
		for (int i = 0; i < entries.length; i++) {
			assertEquals(entries[i], menu.getString(i).trim());
		}
	}

	@Test
	public void job2Sound() throws Exception {
		// Choice index 1 stores "0" and index 0 stores "1". The last call, with index 1, leaves
		// sound off for the game that follows.
		chooseSound(1);
		assertEquals("0", soundRecord());
		chooseSound(0);
		assertEquals("1", soundRecord());
		chooseSound(1);
		GameScreen engine = play();
		assertEquals(0, engine.soundEnabled);
		// With sound off, the engine must not create a player at all.
		assertNull("no player with sound off", engine.music);
		command("В меню");
		waitFor("the main menu", () -> current() instanceof List);
	}

	private static void chooseSound(int index) throws Exception {
		pick("Звук");
		waitFor("the sound form", () -> current() instanceof Form);
		((ChoiceGroup) ((Form) current()).get(0)).setSelectedIndex(index, true);
		command("Ok");
		waitFor("the menu again", () -> current() instanceof List);
	}

	/**
	 * The store must hold exactly one record, read back with readUTF, so it has to be a
	 * length-prefixed UTF string.
	 */
	private static String soundRecord() throws Exception {
		RecordStore store = RecordStore.openRecordStore("sound", false);
		assertEquals("one record", 1, store.getNumRecords());
		byte[] record = store.enumerateRecords(null, null, false).nextRecord();
		return new DataInputStream(new ByteArrayInputStream(record)).readUTF();
	}

	@Test
	public void job3HelpAndAbout() throws Exception {
		pick("Помощь");
		waitFor("the help alert", () -> current() instanceof Alert);
		assertTrue(((Alert) current()).getString().startsWith("Движение персонажа или курсора:"));
		command("OK");
		pick("Об игре");
		waitFor("the about alert", () -> current() instanceof Alert);
		assertTrue(((Alert) current()).getString().contains("«Эротические похождения Гоши Нубова»"));
		command("OK");
	}

	@Test
	public void job4Exit() throws Exception {
		pick("Выход");
		// After exit, the bridge must no longer report a Goganuboff as the current MIDlet.
		waitFor("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof Goganuboff));
	}
}
