/*
 * Checks the rules of update() and the drawing code on one loaded game whose engine thread is
 * stopped, so the test's own writes are the only changes to its fields. at() places the hero and
 * runs exactly one update, so each case sees the result of a single step. w and h are half the
 * screen size, and all spots are measured from that centre. The painting test passes every listed
 * screen, actor state, screen state, fight phase, card, menu and message through drawScene and
 * paint, and fails on the first exception.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of update() and the painting of every screen, menu and message, on a loaded engine
 * whose thread has been stopped, so that nothing else changes its fields.
 */
public class SceneRulesTest extends Phone {
	/**
	 * The street screens 1 to 8 and the other places the painting test covers.
	 */
	private static final int[] SCREENS = {1, 2, 3, 4, 5, 6, 7, 8, 21, 32, 42, 43, 44, 52, 62, 72, 82};
	/** The option count of each menu, from 1 to 21. */
	private static final int[] OPTIONS = {3, 2, 2, 2, 3, 2, 2, 2, 3, 4, 4, 2, 2, 4, 3, 2, 3, 2, 2, 2, 3};

	private static GameScreen engine;
	private static int w, h;

	@BeforeClass
	public static void stoppedGame() throws Exception {
		engine = startGame();
		engine.running = false;
		waitFor("the engine thread to end", () -> !engineThreadRuns());
		w = engine.screenWidth / 2;
		h = engine.screenHeight / 2;
	}

	/**
	 * messageId and screenState are cleared, so only this update's outcome is seen.
	 */
	private static void at(int screen, int x, int y) {
		engine.screenId = screen;
		engine.heroX = x;
		engine.heroY = y;
		engine.messageId = 0;
		engine.screenState = 0;
		engine.update();
	}

	@Test
	public void edgesWrapAroundTheStreet() {
		// The companion is moved off the street, because she changes what happens at the edges.
		engine.companion.screenId = 0;
		// x 9 is the left trigger: screen 1 wraps to 8 with the hero at 2w - 15 and banner state
		// 99. On 8, x 2w - 9 wraps to screen 1 at x 15 and brings message 40.
		at(1, 9, h + 50);
		assertEquals(8, engine.screenId);
		assertEquals(2 * w - 15, engine.heroX);
		assertEquals(99, engine.screenState);
		at(8, 2 * w - 9, h + 50);
		assertEquals(1, engine.screenId);
		assertEquals(15, engine.heroX);
		assertEquals("the mugger", 40, engine.messageId);
	}

	@Test
	public void doorsAndTheirConditions() {
		engine.companion.screenId = 0;
		engine.doorOpen = 0;
		// Without doorOpen, the door of screen 3 stays shut and pushes the hero down one pixel,
		// from h + 40 to h + 41. Passing the door with doorOpen set uses doorOpen up.
		at(3, w - 30, h + 40);
		assertEquals("locked without the code", 3, engine.screenId);
		assertEquals(h + 41, engine.heroY);
		engine.doorOpen = 1;
		at(3, w - 30, h + 40);
		assertEquals(32, engine.screenId);
		assertEquals(0, engine.doorOpen);

		Arrays.fill(engine.cellValues, 0);
		// The door of screen 6 needs the ticket, so empty cells give message 11. With item 8 in
		// cell 1 and 4 in cell 2, passing to 62 removes the 8 and shifts the 4 down, as
		// compactHandSlots does in RulesTest.
		at(6, w + 50, h + 40);
		assertEquals("no ticket", 11, engine.messageId);
		engine.cellValues[1] = 8;
		engine.cellValues[2] = 4;
		engine.doorOpen = 1;
		at(6, w + 50, h + 40);
		assertEquals(62, engine.screenId);
		assertEquals("the ticket is no message", 0, engine.messageId);
		assertEquals(0, engine.doorOpen);
		assertEquals("the ticket used up", 4, engine.cellValues[1]);
		assertEquals(0, engine.cellValues[2]);

		engine.bill = 2;
		// The exit of 72 stays shut while bill is not zero.
		at(72, w, h + 81);
		assertEquals("the exit shut while the bill is open", 12, engine.messageId);
		assertEquals(72, engine.screenId);
		engine.bill = 0;
		at(72, w, h + 81);
		assertEquals(7, engine.screenId);

		engine.doorOpen = 1;
		// On 42 the door passes at y h + 47 but not one pixel lower.
		at(42, w + 50, h + 48);
		assertEquals("only from the top line", 42, engine.screenId);
		at(42, w + 50, h + 47);
		assertEquals(43, engine.screenId);
	}

	@Test
	public void theCompanionAtTheDoorsAndEdges() {
		// With the companion on 6 in pose 0, the right edge shows 289 and pushes the hero back to
		// 2w - 12.
		engine.companion.screenId = 6;
		engine.companion.pose = 0;
		Arrays.fill(engine.cellValues, 0);
		at(6, 2 * w - 9, h + 50);
		assertEquals(289, engine.messageId);
		assertEquals(2 * w - 12, engine.heroX);
		engine.cellValues[1] = 8;
		at(6, w + 50, h + 40);
		// In pose 0 she refuses the ticket door with 278 and the ticket stays. In pose 1 she
		// follows the hero to 62.
		assertEquals("not ready for the ticket", 278, engine.messageId);
		assertEquals(8, engine.cellValues[1]);
		engine.companion.pose = 1;
		at(6, w + 50, h + 40);
		assertEquals("she comes along", 62, engine.companion.screenId);
		assertEquals(62, engine.screenId);
		// In pose 3 the right edge of 6 leads on to 7.
		engine.companion.pose = 3;
		engine.companion.screenId = 6;
		at(6, 2 * w - 9, h + 50);
		assertEquals(7, engine.screenId);
		// With her on 8, the right edge gives 290. The door at w - 20 leads to 82 with message 291
		// and sets her state to 5.
		engine.companion.screenId = 8;
		at(8, 2 * w - 9, h + 50);
		assertEquals(290, engine.messageId);
		at(8, w - 20, h + 40);
		assertEquals(82, engine.screenId);
		assertEquals(291, engine.messageId);
		assertEquals(5, engine.companion.state);
	}

	@Test
	public void paintsEveryScreenStateMenuAndMessage() throws Exception {
		for (int screen : SCREENS) {
			engine.screenId = screen;
			// Each screen is drawn once with drawScene, then painted for every actor state from 0
			// to 5 combined with each screen state.
			engine.drawScene();
			for (int actorState = 0; actorState <= 5; actorState++) {
				for (Actor actor : new Actor[] {engine.leftActor, engine.dealer, engine.companion}) {
					actor.screenId = screen;
					actor.state = actorState;
				}
				for (int state : new int[] {0, 2, 3, 98, 99, 100}) {
					engine.screenState = state;
					engine.bannerPhase = 1;
					// bannerPhase and enteredCode are set so that the banner and the keypad of
					// state 98 have content to draw.
					engine.enteredCode = "48#6391";
					paint();
				}
			}
		}
		// State 90 is the timed walk, painted for each timer value from 0 to 180 on three screens.
		engine.screenState = 90;
		for (int screen : new int[] {32, 43, 82}) {
			engine.screenId = screen;
			for (engine.timer = 0; engine.timer <= 180; engine.timer++) {
				paint();
			}
		}
		// State 97 is the fight, painted in each attack phase at several eventTimer values.
		engine.screenState = 97;
		for (engine.attackPhase = 0; engine.attackPhase <= 3; engine.attackPhase++) {
			for (int timer : new int[] {0, 5, 15, 99}) {
				engine.eventTimer = timer;
				paint();
			}
		}
		// States 95 and 96 show the card tables, and each of the 52 card indexes is painted as the
		// first card of both hands.
		for (int state : new int[] {95, 96}) {
			engine.screenState = state;
			for (int card = 0; card < 52; card++) {
				engine.playerCards[0] = card;
				engine.dealerCards[0] = 51 - card;
				paint();
			}
		}
		engine.screenState = 3;
		// Each menu from 1 to 21 is painted with its option count from OPTIONS.
		for (int menu = 1; menu <= 21; menu++) {
			engine.menuId = menu;
			engine.menuOptionCount = OPTIONS[menu - 1];
			engine.menuOption = 1;
			paint();
		}
		engine.menuId = 0;
		// menuId 0 keeps the menus out, so each message id from 1 to 294 is painted on its own.
		for (int message = 1; message <= 294; message++) {
			engine.messageId = message;
			paint();
		}
	}
}
