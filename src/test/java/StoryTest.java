/*
 * Plays the places of the story one at a time on a single game started for the class: the guessing
 * game, the mugger and the fight, the police, the bar and the bill, two card games, the keypad,
 * and the timed walk with its ending. It also checks the money rules of several menus. Each test
 * begins with fresh() and jumps to its place by setting public fields such as screenId, messageId
 * and screenState instead of walking there. It then drives the rest with FIRE, cursor touches and
 * keys. No method order is fixed, so the reset by fresh() is what keeps each test from depending
 * on another. Outcomes that rest on chance, such as a guess or a card hand, are accepted in every
 * form, and the money is checked against the form that came up.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 10 to 17, the places of the story, and the money checks of their menus. */
public class StoryTest extends Phone {
	private static GameScreen engine;
	/**
	 * Half the screen size, used as the centre that places are measured from.
	 */
	private static int w, h;

	@BeforeClass
	public static void startPhone() throws Exception {
		engine = startGame();
		w = engine.screenWidth / 2;
		h = engine.screenHeight / 2;
	}

	@Test
	public void job10GuessGame() throws Exception {
		fresh();
		engine.screenId = 4;
		engine.heroX = w + 50;
		// Guesses are repeated, up to 100 times, until one is right with message 36. Before each
		// guess the money is reset to 25 and luck to 8, so the sums can be checked. A right guess
		// gives 27 and luck 10, and a wrong one gives 24 and luck 7.
		for (int guess = 0; guess < 100 && engine.messageId != 36; guess++) {
			engine.messageId = 0;
			engine.screenState = 0;
			engine.chosenCell = 0;
			engine.cellValues[0] = 25;
			engine.luckScore = 8;
			touch(engine, 3, w + 60, h + 20, "menu 1", () -> engine.menuId == 1 && engine.screenState == 3);
			fire("a guess", () -> engine.messageId == 33 || engine.messageId == 36);
			boolean right = engine.messageId == 36;
			assertEquals(right ? 27 : 24, engine.cellValues[0]);
			assertEquals(right ? 10 : 7, engine.luckScore);
		}
		// With luck at 10, the next FIRE gives item 5 with message 37.
		fire("item 5 for luck 10", () -> engine.messageId == 37);
		assertEquals(5, engine.cellValues[1]);
	}

	@Test
	public void job11MuggerAndFight() throws Exception {
		fresh();
		engine.screenId = 1;
		engine.messageId = 43;
		engine.screenState = 2;
		fire("menu 2", () -> engine.menuId == 2);
		// Option 2 refuses to pay, and FIRE on the refusal starts the fight in state 97, with both
		// sides at 60 health.
		engine.menuOption = 2;
		fire("the refusal", () -> engine.messageId == 45);
		fire("the fight", () -> engine.screenState == 97);
		assertEquals(60, engine.enemyHealth);
		assertEquals(60, engine.heroHealth);
		// Raw key codes are each held until their attack phase appears: 1 for the left hit, 2 for
		// the right hit, 3 for the block. The phase then returns to 0.
		hold(49, "a left hit", () -> engine.attackPhase == 1);
		hold(57, "a right hit", () -> engine.attackPhase == 2);
		hold(56, "a block", () -> engine.attackPhase == 3);
		waitFor("the block to end", () -> engine.attackPhase == 0);
		// With the enemy at 1 health, a right hit should win. The loop is capped at 200 tries and
		// stops as soon as message 46 appears.
		engine.enemyHealth = 1;
		for (int hit = 0; hit < 200 && engine.messageId != 46; hit++) {
			hold(51, "a right hit", () -> engine.attackPhase == 2 || engine.messageId == 46);
			waitFor("the hit to end", () -> engine.attackPhase == 0 || engine.messageId == 46);
		}
		assertEquals("won", 46, engine.messageId);
		fire("the end of the fight", () -> engine.messageId == 0);

		engine.messageId = 45;
		engine.screenState = 2;
		fire("the fight again", () -> engine.screenState == 97);
		// Setting heroHealth to 1 loses the second fight, which must bring message 47 and then
		// screen 2 with 1 money left.
		engine.heroHealth = 1;
		waitFor("the lost fight", () -> engine.messageId == 47);
		waitFor("screen 2", () -> engine.screenId == 2 && engine.cellValues[0] == 1);
	}

	@Test
	public void job12Police() throws Exception {
		fresh();
		// Walking DOWN from h + 63 on screen 5 calls the police, with message 64 and policeman 1.
		engine.heroY = h + 63;
		hold(key(Canvas.DOWN), "the police", () -> engine.messageId == 64 && engine.policeman == 1);
		fire("the next message", () -> engine.messageId == 65);
		fire("menu 3", () -> engine.menuId == 3);
		// Paying the fine takes 10, so the money goes from 25 to 15, and the hero stays on screen
		// 5.
		fire("the fine paid", () -> engine.messageId == 66);
		assertEquals(15, engine.cellValues[0]);
		assertEquals(5, engine.screenId);

		// Refusing the fine leads to screen 21 and message 100. Refusing again in menu 4 leads,
		// after two messages, to menu 5.
		engine.messageId = 65;
		engine.screenState = 2;
		fire("menu 3", () -> engine.menuId == 3);
		engine.menuOption = 2;
		fire("the refusal", () -> engine.messageId == 67);
		fire("screen 21", () -> engine.screenId == 21 && engine.messageId == 100);
		waitFor("the banner to pass", () -> engine.screenState == 2);
		fire("the next message", () -> engine.messageId == 101);
		fire("menu 4", () -> engine.menuId == 4);
		engine.menuOption = 2;
		fire("the refusal", () -> engine.messageId == 102);
		fire("the next message", () -> engine.messageId == 103);
		fire("menu 5", () -> engine.menuId == 5);
	}

	@Test
	public void job13Shopping() throws Exception {
		fresh();
		engine.screenId = 52;
		engine.heroY = h + 60;
		// The bar on 52 is found with cursor type 1 above the centre.
		touch(engine, 1, w, h - 10, "the bar", () -> engine.messageId == 173);
		fire("the next message", () -> engine.messageId == 174);
		fire("menu 11", () -> engine.menuId == 11);
		// A beer, option 1 of menu 11, costs 2 (25 to 23), and option 4 buys nothing.
		fire("a beer", () -> engine.messageId == 176);
		assertEquals(23, engine.cellValues[0]);
		choose(engine, 11, 4, 4, "nothing of menu 11", () -> engine.messageId == 179);
		fire("the next message", () -> engine.messageId == 180);
		fire("the next message", () -> engine.messageId == 181);
		fire("menu 12", () -> engine.menuId == 12);
		// Item 6 costs 2 more, leaving 21, and lands in cell 1.
		fire("item 6", () -> engine.messageId == 183);
		assertEquals(21, engine.cellValues[0]);
		assertEquals(6, engine.cellValues[1]);

		engine.messageId = 0;
		engine.screenState = 0;
		engine.screenId = 72;
		engine.heroX = w;
		engine.heroY = h + 60;
		// The chocolate on 72 opens a bill of 2 and puts item 3 in cell 2, after which the exit
		// below stays shut with message 12.
		touch(engine, 3, w + 20, h, "the chocolate on the bill", () -> engine.messageId == 19);
		assertEquals(2, engine.bill);
		assertEquals(3, engine.cellValues[2]);
		engine.messageId = 0;
		engine.cursorType = 0;
		engine.screenState = 0;
		hold(key(Canvas.DOWN), "the shut exit", () -> engine.messageId == 12);
		assertEquals(72, engine.screenId);
		engine.messageId = 0;
		engine.screenState = 0;
		engine.heroX = w - 30;
		engine.heroY = h + 60;
		engine.chosenCell = 0;
		// Paying from the money cell takes 2, from 21 to 19, and clears the bill, so DOWN now
		// leads out to 7.
		touch(engine, 3, w - 63, h, "the bill paid", () -> engine.messageId == 16);
		assertEquals(19, engine.cellValues[0]);
		assertEquals(0, engine.bill);
		engine.messageId = 0;
		engine.cursorType = 0;
		engine.screenState = 0;
		hold(key(Canvas.DOWN), "the open exit", () -> engine.screenId == 7);
	}

	@Test
	public void job14BettingCardGame() throws Exception {
		fresh();
		engine.screenId = 44;
		// Menu 8 leads to menu 9. There option 2 opens menu 10 for the stake, and its option 3
		// sets a bet of 10 and returns to 9.
		touch(engine, 3, w - 40, h + 10, "menu 8", () -> engine.menuId == 8);
		fire("menu 9", () -> engine.menuId == 9);
		engine.menuOption = 2;
		fire("menu 10", () -> engine.menuId == 10);
		engine.menuOption = 3;
		fire("bet 10", () -> engine.bet == 10 && engine.menuId == 9);
		fire("the table", () -> engine.screenState == 95);
		fire("the deal", () -> engine.menuId == 7);
		// After the deal the dealer holds one card and the player two, and the player's third slot
		// is still -1.
		assertTrue(engine.dealerCards[0] >= 0 && engine.playerCards[0] >= 0 && engine.playerCards[1] >= 0);
		assertEquals(-1, engine.playerCards[2]);
		paint();
		// Option 2 stands, and the dealer then draws to at least 17.
		engine.menuOption = 2;
		fire("the result", () -> engine.messageId >= 163);
		assertTrue("the dealer draws to 17", engine.dealerTotal >= 17);
		int result = engine.messageId;
		fire("menu 9 again", () -> engine.menuId == 9);
		// Result 163 adds the bet of 10 (35), 164 takes it (15), and any other result leaves 25.
		assertEquals(result == 163 ? 35 : result == 164 ? 15 : 25, engine.cellValues[0]);
	}

	@Test
	public void job15CardSeries() throws Exception {
		fresh();
		engine.screenId = 32;
		// The series is entered from message 140 on screen 32, with the dealer there, item 5 held
		// and a finished hand set as mode 3 with result 2.
		engine.dealer.screenId = 32;
		engine.cellValues[1] = 5;
		engine.handMode = 3;
		engine.handResult = 2;
		engine.messageId = 140;
		engine.screenState = 2;
		fire("menu 6", () -> engine.menuId == 6);
		fire("the series", () -> engine.screenState == 96);
		fire("the deal", () -> engine.menuId == 7);
		// The series starts with enemyHealth at 3. Hand 142 raises it to 4, 143 lowers it to 2,
		// and any other hand leaves 3.
		assertEquals(3, engine.enemyHealth);
		assertTrue(engine.playerCards[1] > -1);
		engine.menuOption = 2;
		fire("the hand", () -> engine.messageId >= 142);
		int hand = engine.messageId;
		fire("the balance", () -> engine.messageId == 0 && engine.handMode == 0);
		assertEquals(hand == 142 ? 4 : hand == 143 ? 2 : 3, engine.enemyHealth);
		paint();
	}

	private static void openKeypad() throws Exception {
		fresh();
		engine.screenId = 3;
		engine.heroX = w - 30;
		// The type 3 cursor beside the door of screen 3 opens the keypad as screenState 98.
		touch(engine, 3, w - 20, h, "the keypad", () -> engine.screenState == 98);
	}

	@Test
	public void job16CodeEntry() throws Exception {
		openKeypad();
		// Keys are pressed one at a time, with POUND and STAR between the digits. After the last
		// digit the keypad must close, with doorOpen at 1.
		paint();
		press('1');
		press(POUND);
		for (char c : "48".toCharArray()) {
			press(c);
		}
		press(STAR);
		for (char c : "6391".toCharArray()) {
			press(c);
		}
		waitFor("the open lock", () -> engine.screenState == 0 && engine.doorOpen == 1);
		// With cursor type 0, the arrows move the hero again, so UP walks through the door to 32.
		engine.cursorType = 0;
		engine.heroY = h + 43;
		hold(key(Canvas.UP), "the door to screen 32", () -> engine.screenId == 32);
	}

	@Test
	public void job17TimedWalkAndEnding() throws Exception {
		fresh();
		engine.screenId = 43;
		// Message 257 on 43 starts the timed walk in state 90. Once the timer passes 1, a new
		// Player replaces the street tune and must start playing.
		Player streetTune = engine.music;
		engine.messageId = 257;
		engine.screenState = 2;
		fire("the timed walk", () -> engine.screenState == 90);
		waitFor("the second tune", () -> engine.timer > 1 && engine.music != streetTune);
		Player walkTune = engine.music;
		waitFor("the tune to play", () -> walkTune.getState() == Player.STARTED);
		// Setting the timer to 170 ends the walk early: message 241, a Player other than the walk
		// tune, and flagEast set.
		engine.timer = 170;
		waitFor("the walk to end, the first tune again", () -> engine.messageId == 241 && engine.music != walkTune);
		assertEquals(1, engine.flagEast);

		engine.messageId = 0;
		// With the north and west flags already set, the end of the walk gives message 240, the
		// ending, whose chain leads to menu 5.
		engine.flagNorth = 1;
		engine.flagWest = 1;
		engine.screenId = 43;
		engine.screenState = 90;
		engine.timer = 170;
		waitFor("the ending", () -> engine.messageId == 240);
		waitFor("the banner to pass", () -> engine.screenState == 2);
		fire("menu 5", () -> engine.menuId == 5);
	}

	@Test
	public void menuMoneyChecks() throws Exception {
		fresh();
		// The fine of 10 is paid from 15, leaving 5. The next message is 61, with no move to 21.
		// With 5 left, the fine fails with 68 and nothing is taken.
		engine.cellValues[0] = 15;
		choose(engine, 3, 2, 1, "the fine paid from 15", () -> engine.messageId == 66);
		assertEquals(5, engine.cellValues[0]);
		fire("no move to screen 21", () -> engine.messageId == 61);
		assertEquals(5, engine.screenId);
		choose(engine, 3, 2, 1, "the fine short of money", () -> engine.messageId == 68);
		assertEquals(5, engine.cellValues[0]);

		engine.messageId = 0;
		// Menu 13 pays a bill of 3 at a cost of 13 (20 to 7). With 7 left, the same bill fails
		// with 219 and stays open.
		engine.cellValues[0] = 20;
		engine.bill = 3;
		choose(engine, 13, 2, 1, "the bill paid in menu 13", () -> engine.messageId == 217);
		assertEquals(7, engine.cellValues[0]);
		assertEquals(0, engine.bill);
		engine.messageId = 0;
		engine.bill = 3;
		choose(engine, 13, 2, 1, "menu 13 short of money", () -> engine.messageId == 219);
		assertEquals(7, engine.cellValues[0]);
		assertEquals(3, engine.bill);

		engine.messageId = 0;
		// A cocktail, option 3 of menu 11, costs more than 4, so message 182 shows and the money
		// stays.
		engine.cellValues[0] = 4;
		choose(engine, 11, 4, 3, "a cocktail short of money", () -> engine.messageId == 182);
		assertEquals(4, engine.cellValues[0]);
		engine.messageId = 0;
		// Item 6 is refused while already held (185). With 1 money it fails with 182 and nothing
		// is added.
		engine.cellValues[1] = 6;
		choose(engine, 12, 2, 1, "item 6 held once", () -> engine.messageId == 185);
		assertEquals(4, engine.cellValues[0]);
		engine.messageId = 0;
		engine.cellValues[1] = 0;
		engine.cellValues[0] = 1;
		choose(engine, 12, 2, 1, "item 6 short of money", () -> engine.messageId == 182);
		assertEquals(0, engine.cellValues[1]);

		engine.messageId = 0;
		// Menu 9 refuses a bet of 5 with only 1 money (166) and refuses to play at 1000 (167).
		// Menu 20 needs 200, so 199 gives 254.
		engine.bet = 5;
		choose(engine, 9, 3, 1, "a bet above the money", () -> engine.messageId == 166);
		engine.messageId = 0;
		engine.cellValues[0] = 1000;
		choose(engine, 9, 3, 1, "no game at 1000", () -> engine.messageId == 167);
		engine.messageId = 0;
		engine.cellValues[0] = 199;
		choose(engine, 20, 2, 1, "short of 200", () -> engine.messageId == 254);
	}

	@Test
	public void wrongCode() throws Exception {
		openKeypad();
		// A different digit sequence must give message 25 and leave the door locked.
		for (char c : "4816391".toCharArray()) {
			press(c);
		}
		waitFor("message 25", () -> engine.messageId == 25);
		assertEquals(0, engine.doorOpen);
	}
}
