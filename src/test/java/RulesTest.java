/*
 * Checks the card scoring, the result of a hand, the dealing and the compaction of the wallet on a
 * GameScreen built with null, whose thread never starts. Each test sets public fields and calls
 * one engine method directly. JUnit makes a new instance for each test method, so each test works
 * on its own engine.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The card rules and the wallet's packing, on an engine whose thread is not started. */
public class RulesTest {
	private final GameScreen engine = new GameScreen(null);

	/** Deals the ranks (2 to 14) of the first suit; the other slots stay empty. */
	private static void deal(int[] hand, int... ranks) {
		// -1 marks an empty slot, and rank r becomes index r - 2, so ranks 14 and 13 are stored as
		// 12 and 11.
		Arrays.fill(hand, -1);
		for (int i = 0; i < ranks.length; i++) {
			hand[i] = ranks[i] - 2;
		}
	}

	private int[] totals(int[] player, int[] dealer) {
		deal(engine.playerCards, player);
		deal(engine.dealerCards, dealer);
		engine.scoreHands();
		return new int[] {engine.playerTotal, engine.dealerTotal};
	}

	@Test
	public void scoreHands() {
		// Worked cases: J+Q is 10+10 = 20. Ace and king as two cards score 100. A,A,9 is 31, and
		// one ace dropping to 1 makes it 21. A,A is 22 and drops to 12. Three aces go 33, then 23,
		// then 13.
		assertArrayEquals("face cards count 10", new int[] {20, 30}, totals(new int[] {11, 12}, new int[] {13, 12, 11}));
		assertArrayEquals("a two-card 21 is 100", new int[] {100, 21}, totals(new int[] {14, 13}, new int[] {5, 6, 10}));
		assertArrayEquals("aces drop 10 each while over 21", new int[] {21, 12}, totals(new int[] {14, 14, 9}, new int[] {14, 14}));
		assertArrayEquals("three aces", new int[] {13, 22}, totals(new int[] {14, 14, 14}, new int[] {10, 10, 2}));
	}

	/**
	 * menuId is set to 7 first, so a reset of the menu by decideResult can be seen.
	 */
	private int result(int mode, int player, int dealer) {
		engine.handMode = mode;
		engine.menuId = 7;
		engine.playerTotal = player;
		engine.dealerTotal = dealer;
		engine.decideResult();
		return engine.handResult;
	}

	@Test
	public void decideResult() {
		// In mode 1, a player over 21 ends the hand at once, with result 2, mode 3 and menuId 0.
		assertEquals("player bust", 2, result(1, 22, 10));
		assertEquals(3, engine.handMode);
		assertEquals(0, engine.menuId);
		// In mode 2, a dealer over 21 gives the player the win even though the player is over 21
		// too.
		assertEquals("the dealer's bust decides", 1, result(2, 25, 23));
		// In mode 1 with 20, nothing changes: result 0, mode 1 and menu 7 stay.
		assertEquals("no result while playing", 0, result(1, 20, 10));
		assertEquals(1, engine.handMode);
		assertEquals(7, engine.menuId);
		// Mode 3 compares the totals: 1 when the player is higher, 2 when lower, 3 when equal. 100
		// against 100 ties, 100 against 21 gives 4, and 21 against 100 loses.
		assertEquals(1, result(3, 19, 18));
		assertEquals(2, result(3, 18, 19));
		assertEquals(3, result(3, 18, 18));
		assertEquals(3, result(3, 100, 100));
		assertEquals(4, result(3, 100, 21));
		assertEquals(2, result(3, 21, 100));
	}

	@Test
	public void pickRandomCardDealsEachCardOnce() {
		// 52 draws in a row must reach every card exactly once, and afterwards each card's third
		// field is 1.
		boolean[] dealt = new boolean[52];
		for (int i = 0; i < 52; i++) {
			engine.pickRandomCard();
			assertTrue("dealt twice: " + engine.cardIndex, !dealt[engine.cardIndex]);
			dealt[engine.cardIndex] = true;
		}
		for (int[] card : engine.deck) {
			assertEquals(1, card[2]);
		}
	}

	@Test
	public void compactHandSlots() {
		// Zeros after the first cell are removed while the order is kept, so 25,4,0,7,2 becomes
		// 25,4,7,2.
		int[] cells = {25, 4, 0, 7, 2, 0, 0, 0, 0, 0};
		System.arraycopy(cells, 0, engine.cellValues, 0, 10);
		engine.compactHandSlots();
		assertArrayEquals(new int[] {25, 4, 7, 2, 0, 0, 0, 0, 0, 0}, engine.cellValues);
		// The first cell stays where it is even when it is 0, so no item moves into the money
		// slot.
		int[] broke = {0, 0, 4, 7, 0, 0, 0, 0, 0, 0};
		System.arraycopy(broke, 0, engine.cellValues, 0, 10);
		engine.compactHandSlots();
		assertArrayEquals("no money from items", new int[] {0, 4, 7, 0, 0, 0, 0, 0, 0, 0}, engine.cellValues);
	}
}
