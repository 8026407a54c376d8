/*
 * Checks the end menu and the save string, with its round trip through the record store named
 * saving, on one game started for the class. NAME_ASCENDING fixes the order. job18 relies on
 * nothing being saved yet, job19 saves, and job20 stops the engine thread before it sets fields,
 * so nothing changes them between the save and the load. zEndMenuLeavesToMainMenu runs last,
 * because it leaves the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 18 to 20: the end menu, save and load. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveTest extends Phone {
	/** The fields of the save string, in its order, but the cells and the actors. */
	private static final String[] SAVED = {"screenState", "cursorType", "screenId", "bubbleX", "bubbleY",
			"inputAction", "firePressed", "messageId", "menuOption", "menuOptionCount", "menuId",
			"walletCursor", "doorOpen", "chosenCell", "bill", "luckScore", "endState", "attackPhase",
			"cardIndex", "bet", "heroX", "heroY", "facing", "touchX", "touchY", "pauseTimer", "hintCount",
			"pendingSteps", "queueLength", "roomEntered", "charWidth", "textX", "textY", "viewState",
			"walletMiddle", "enemyHealth", "heroHealth", "eventTimer", "policeman", "bannerPhase", "flagEast",
			"flagNorth", "flagWest", "companionX", "companionY"};

	private static GameScreen engine;

	@BeforeClass
	public static void startPhone() throws Exception {
		engine = startGame();
	}

	@Test
	public void job18EndMenu() throws Exception {
		fresh();
		engine.cellValues[0] = 3;
		engine.screenId = 2;
		// Option 1 of menu 5 starts a new game, with the money back at 25 and the hero on screen
		// 5.
		choose(engine, 5, 3, 1, "a new game", () -> engine.cellValues[0] == 25 && engine.screenId == 5);
		engine.cellValues[0] = 3;
		engine.screenId = 2;
		// Option 2 loads the save, but with none stored yet it falls back to a new game, which
		// holds only because this job runs before job19.
		choose(engine, 5, 3, 2, "a new game, as nothing is saved", () -> engine.cellValues[0] == 25);
		assertEquals(5, engine.screenId);
	}

	@Test
	public void job19Save() throws Exception {
		fresh();
		engine.screenId = 7;
		// Saving twice must still leave one record, so a new save replaces the old one.
		command("Сохранить");
		command("Сохранить");
		RecordStore store = RecordStore.openRecordStore("saving", false);
		assertEquals("one record", 1, store.getNumRecords());
		String save = new DataInputStream(new ByteArrayInputStream(store.enumerateRecords(null, null, false)
				.nextRecord())).readUTF();
		// The test reads fields at fixed places. The whole string is 193 characters long, screenId
		// sits at offsets 6 to 8 as 007, chosenCell -1 is written as 0-1 at 39 to 41, and the
		// money is 0025 at 144 to 147.
		assertEquals(193, save.length());
		assertEquals("007", save.substring(6, 9));
		assertEquals("chosenCell -1", "0-1", save.substring(39, 42));
		assertEquals("money in four digits", "0025", save.substring(144, 148));
	}

	@Test
	public void job20Load() throws Exception {
		// Stopping the thread first means only the test changes fields between the save and the
		// load.
		engine.running = false;
		waitFor("the engine thread to end", () -> !engineThreadRuns());
		// Each field gets its own value, 100 + i, so a value restored into the wrong field would
		// show. chosenCell gets -1 to test the sign.
		for (int i = 0; i < SAVED.length; i++) {
			set(SAVED[i], 100 + i);
		}
		set("chosenCell", -1);
		for (int i = 0; i < 10; i++) {
			engine.cellValues[i] = 20 + i;
		}
		// 1234 fills all four digits of the money.
		engine.cellValues[0] = 1234;
		Actor[] actors = {engine.leftActor, engine.dealer, engine.companion};
		for (int i = 0; i < 3; i++) {
			actors[i].screenId = 40 + i;
			actors[i].state = 50 + i;
			actors[i].pose = 60 + i;
		}
		command("Сохранить");
		// Everything is set to zero before loading, so each checked value can only come from the
		// record.
		for (String name : SAVED) {
			set(name, 0);
		}
		for (int i = 0; i < 10; i++) {
			engine.cellValues[i] = 0;
		}
		for (Actor actor : actors) {
			actor.screenId = actor.state = actor.pose = 0;
		}
		command("Загрузить");
		for (int i = 0; i < SAVED.length; i++) {
			assertEquals(SAVED[i], SAVED[i].equals("chosenCell") ? -1 : 100 + i, get(SAVED[i]));
		}
		assertEquals(1234, engine.cellValues[0]);
		for (int i = 1; i < 10; i++) {
			assertEquals(20 + i, engine.cellValues[i]);
		}
		for (int i = 0; i < 3; i++) {
			assertEquals(40 + i, actors[i].screenId);
			assertEquals(50 + i, actors[i].state);
			assertEquals(60 + i, actors[i].pose);
		}
		// Loading must set resetRequested to 1, so the card hands are dealt again.
		assertEquals("the hands are dealt anew", 1, engine.resetRequested);
	}

	@Test
	public void zEndMenuLeavesToMainMenu() throws Exception {
		// Option 3 of menu 5 must leave for the main menu, and the engine must not be running
		// afterwards.
		engine.menuId = 5;
		engine.menuOption = 3;
		engine.firePressed = 0;
		hold(key(Canvas.FIRE), "the main menu", () -> current() instanceof List);
		assertFalse(engine.running);
	}

	private static void set(String name, int value) throws Exception {
		GameScreen.class.getField(name).setInt(engine, value);
	}

	private static int get(String name) throws Exception {
		return GameScreen.class.getField(name).getInt(engine);
	}
}
