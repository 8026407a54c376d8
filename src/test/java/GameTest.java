/*
 * Plays the game through MicroEmulator as a player would, one JUnit method per job, with all
 * methods sharing one running MIDlet and its game engine. startPhone takes the phone to the main
 * menu once, job05 picks the first entry to enter the game, and each later job calls fresh() to
 * reset that same engine. The jobs then drive the engine with keys and FIRE, or jump to a place by
 * setting its public fields directly. The NAME_ASCENDING order matters: job05 must run first to
 * bring up the game canvas, and zJob21 is named to run last because it leaves the game for the
 * main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 5 to 9, 21 and 22: the game canvas, walking, the cursor, dialogue, wallet and music. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest extends Phone {
	/**
	 * Runs once for the class: paints the splash screen, then FIRE leads through the logo screen
	 * to the main menu, which job05 picks from.
	 */
	@BeforeClass
	public static void startPhone() throws Exception {
		start();
		paint();
		toMenu();
	}

	@Test
	public void job05NewGame() throws Exception {
		pick("Играть");
		// The logo screen is a Canvas too, so it has to be excluded to know that the game canvas
		// is shown.
		waitFor("the game canvas", () -> current() instanceof Canvas && !(current() instanceof LogoScreen));
		GameScreen engine = engine();
		ArrayList<Integer> percents = new ArrayList<Integer>();
		// Paints again and again until loadStep passes 10, keeping each loadPercent only when it
		// differs from the last one kept, so repeated readings of the same step are dropped.
		while (!loaded(engine)) {
			paint();
			Integer percent = (Integer) field(engine, "loadPercent");
			if (percents.isEmpty() || !percent.equals(percents.get(percents.size() - 1))) {
				percents.add(percent);
			}
		}
		// The loader must report every tenth percent from 0 to 80 in order, nine values, with none
		// skipped.
		assertEquals(Arrays.asList(0, 10, 20, 30, 40, 50, 60, 70, 80), percents);
		assertNotNull("background", field(engine, "backBuffer"));
		// A new game starts on screen 5 with 25 in the first cell, which the other tests treat as
		// the money.
		assertEquals(5, engine.screenId);
		assertEquals(25, engine.cellValues[0]);
		paint();
		int x = engine.heroX;
		// The hero's x is read first, so the hold ends on any move to the right, whatever the step
		// size.
		hold(key(Canvas.RIGHT), "the hero to walk", () -> engine.heroX > x);
		paint();
	}

	@Test
	public void job06WalkingAndRooms() throws Exception {
		GameScreen engine = fresh();
		int x = engine.heroX;
		hold(key(Canvas.LEFT), "one step", () -> engine.heroX != x);
		// One step to the left moves the hero exactly 3 pixels and sets facing to 4.
		assertEquals(x - 3, engine.heroX);
		assertEquals(4, engine.facing);

		// Twelve pixels from the right edge, one step reaches the edge trigger at width - 9. The
		// hero must then stand on screen 6 at x 15, with screenState 99 while the banner runs.
		engine.heroX = engine.screenWidth - 12;
		hold(key(Canvas.RIGHT), "screen 6 with the banner scroll", () -> engine.screenId == 6 && engine.screenState == 99);
		assertEquals(15, engine.heroX);
		waitFor("the banner to pass", () -> engine.screenState == 0);

		// doorOpen lets the hero through the door of screen 7, and the position puts him at that
		// door, so UP leads to room 72.
		engine.doorOpen = 1;
		engine.screenId = 7;
		engine.heroX = engine.screenWidth / 2 - 20;
		engine.heroY = engine.screenHeight / 2 + 43;
		hold(key(Canvas.UP), "the door to screen 72", () -> engine.screenId == 72);
		waitFor("the banner to pass", () -> engine.screenState == 0);
		// Walking out of 72 must bring the hero back to screen 7 and show message 3.
		hold(key(Canvas.DOWN), "the way out to screen 7 and its message", () -> engine.screenId == 7 && engine.messageId == 3);

		// Screen 8 is the east end of the street, and leaving it to the right wraps round to
		// screen 1 with message 40. The banner from the previous move is allowed to clear before
		// the key is held.
		engine.messageId = 0;
		engine.screenId = 8;
		engine.heroX = engine.screenWidth - 12;
		engine.heroY = engine.screenHeight / 2 + 50;
		waitFor("the banner to pass", () -> engine.screenState == 0);
		hold(key(Canvas.RIGHT), "screen 1 after 8 and the mugger's message", () -> engine.screenId == 1 && engine.messageId == 40);
	}

	@Test
	public void job07CursorAndHotspots() throws Exception {
		GameScreen engine = fresh();
		// Each STAR press moves cursorType on through 1, 2, 3, back to 0 and then to 1, and each
		// value is waited for, so a press that is lost fails at its own step.
		for (int type : new int[] {1, 2, 3, 0, 1}) {
			press(STAR);
			waitFor("cursor type " + type, () -> engine.cursorType == type);
		}
		// With the cursor at x 9, a LEFT move must stop at 8, the left limit of the cursor.
		engine.touchX = 9;
		hold(key(Canvas.LEFT), "the cursor at the edge", () -> engine.touchX != 9);
		assertEquals(8, engine.touchX);

		// Tapping just above the hero with cursor type 1 must give message 193.
		engine.touchX = engine.heroX;
		engine.touchY = engine.heroY - 20;
		fire("resolveTap on the hero", () -> engine.messageId == 193);

		engine.messageId = 0;
		// The same spot with cursor type 2 resolves to the hotspot of screen 5 and gives message
		// 81.
		press(STAR);
		waitFor("cursor type 2", () -> engine.cursorType == 2);
		fire("resolveTouch on the spot of screen 5", () -> engine.messageId == 81);

		engine.messageId = 0;
		engine.screenState = 0;
		press(STAR);
		waitFor("cursor type 3", () -> engine.cursorType == 3);
		// Type 3 on screen 6, with chosenCell 0 as the money, buys the ticket: the money drops
		// from 25 to 20 and item 8 lands in the second cell.
		engine.screenId = 6;
		engine.chosenCell = 0;
		engine.touchX = engine.screenWidth / 2 - 60;
		engine.touchY = engine.screenHeight / 2;
		fire("handleTouch: the ticket bought with the money picked", () -> engine.messageId == 10);
		assertEquals(20, engine.cellValues[0]);
		assertEquals(8, engine.cellValues[1]);

		// With the companion on screen 5 in state 2, offering money must give message 279 in both
		// pose 0 and pose 1, leaving the money at 20 and the pose unchanged. screenState is
		// cleared after each round because the message leaves it set.
		engine.screenState = 0;
		engine.screenId = 5;
		engine.companion.screenId = 5;
		engine.companion.state = 2;
		for (int pose = 0; pose <= 1; pose++) {
			engine.companion.pose = pose;
			engine.messageId = 0;
			engine.chosenCell = 0;
			touch(engine, 3, engine.companionX, engine.companionY - 30, "money is no flowers nor ring", () -> engine.messageId == 279);
			assertEquals(20, engine.cellValues[0]);
			assertEquals(pose, engine.companion.pose);
			engine.screenState = 0;
		}
	}

	@Test
	public void job08DialogueAndMenus() throws Exception {
		GameScreen engine = fresh();
		engine.screenId = 1;
		engine.messageId = 42;
		engine.screenState = 2;
		paint();
		fire("the next message", () -> engine.messageId == 43);
		// Message 43 opens menu 2, and screenState 3 is the menu state.
		fire("menu 2", () -> engine.menuId == 2 && engine.screenState == 3);
		paint();
		// Menu 2 has two options, so UP from option 1 wraps to 2 and DOWN from 2 wraps back to 1.
		hold(key(Canvas.UP), "the highlight to wrap up", () -> engine.menuOption == 2);
		hold(key(Canvas.DOWN), "the highlight to wrap down", () -> engine.menuOption == 1);
		// Option 1 pays, which leaves 1 in the money cell and shows message 44.
		fire("paid", () -> engine.messageId == 44 && engine.cellValues[0] == 1);
		waitFor("the banner to pass", () -> engine.screenState == 2);
		// FIRE on the last message clears messageId and returns to screenState 0, after which the
		// hero can walk again.
		fire("the end of the chain", () -> engine.messageId == 0 && engine.screenState == 0);
		int x = engine.heroX;
		hold(key(Canvas.RIGHT), "the hero to walk again", () -> engine.heroX > x);
	}

	@Test
	public void job09Wallet() throws Exception {
		GameScreen engine = fresh();
		press(POUND);
		waitFor("the wallet", () -> engine.screenState == 100);
		paint();
		hold(key(Canvas.DOWN), "the wallet cursor", () -> engine.walletCursor == 1);
		fire("the pick", () -> engine.chosenCell == 1 && engine.screenState == 0);
		press(POUND);
		waitFor("the wallet", () -> engine.screenState == 100);
		press(POUND);
		waitFor("the wallet to close", () -> engine.screenState == 0);
	}

	@Test
	public void job22Music() throws Exception {
		GameScreen engine = fresh();
		assertEquals(1, engine.soundEnabled);
		waitFor("the street tune", () -> engine.music.getState() == Player.STARTED);
		// doorOpen and this spot open the door of screen 5, and UP leads into room 52. There the
		// tune must stop and be left PREFETCHED, and walking back out to screen 5 starts it again.
		engine.doorOpen = 1;
		engine.heroX = engine.screenWidth / 2 - 5;
		engine.heroY = engine.screenHeight / 2 + 43;
		hold(key(Canvas.UP), "the room 52, the tune stopped", () -> engine.screenId == 52 && engine.music.getState() == Player.PREFETCHED);
		waitFor("the banner to pass", () -> engine.screenState == 0);
		hold(key(Canvas.DOWN), "the street, the tune again", () -> engine.screenId == 5 && engine.music.getState() == Player.STARTED);
	}

	@Test
	public void zJob21BackToMenu() throws Exception {
		GameScreen engine = engine();
		command("В меню");
		waitFor("the main menu", () -> current() instanceof List);
		assertFalse(engine.running);
		assertEquals("music stopped", Player.PREFETCHED, engine.music.getState());
		waitFor("the engine thread to end", () -> !engineThreadRuns());
	}
}
