/*
 * Runs a small adventure game on one thread. run() loads the sprite sheets over the first frames,
 * then updates the game every frame of about 150 ms and asks the canvas to repaint. Almost all
 * state is held in public int fields: screenState picks the active mode, messageId the dialogue
 * step, menuId the open choice menu, and cellValues the money and item cells. Movement goes
 * through update(), which changes rooms and calls drawScene() to rebuild the background image;
 * drawScene(Graphics) paints each frame over that image. cursorType sends a tap to resolveTap,
 * resolveTouch or handleTouch, and each key press advances the dialogue switch in run().
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Implements Runnable so run() can be the body of the game thread. The constructor only builds the
 * deck and the three Actor objects. screenWidth, screenHeight and soundEnabled must therefore be
 * set before run() starts, because its first lines place the hero and the cursor from the screen
 * size and decide from soundEnabled whether to create a music player.
 */
public final class GameScreen implements Runnable
{
	/**
	 * run() calls repaint() and then serviceRepaints() on it once per frame, so each frame's
	 * painting is done before the thread sleeps.
	 */
	public Canvas canvas;
	/**
	 * run() fills these one per frame at loadStep 1 to 8, in the order fontSheet, iconImage,
	 * auxSheet, iconImage2, frameImage, cardSheet, heroImage, backImage. A load that fails leaves
	 * its field null. drawScene() reads iconImage, iconImage2 and auxSheet, and run() first calls
	 * it at loadStep 9, after all eight loads have been tried.
	 */
	private Image iconImage, fontSheet, auxSheet, heroImage, backImage, frameImage, iconImage2, cardSheet;
	/**
	 * drawScene() replaces it with a new screen-sized image on every call. The room, sequence,
	 * card-table and fight views of drawScene(Graphics) paint it first as their base layer.
	 */
	private Image backBuffer;
	/**
	 * inputAction holds the last direction: 1 up, 2 right, 3 down, 4 left, 0 none. firePressed
	 * is 1 for an unhandled key press, and handlers reset it to 0 once it is used.
	 */
	public int screenWidth, screenHeight, bubbleX, bubbleY, inputAction, firePressed, soundEnabled;
	/**
	 * run() sets it true just before its loop and tests it once per frame, so clearing it ends the
	 * loop once the current frame is finished.
	 */
	public boolean running;
	/**
	 * messageId is the current dialogue step, the message shown (0 means none), and menuId the open
	 * choice menu (0 means none). menuOptionCount is the menu's option count and menuOption the
	 * highlighted option, kept in 1 to menuOptionCount. resolveTap treats any nonzero messageId as a
	 * hit that takes priority; resolveTouch expects it to be 0 on entry, because its messageId == 0
	 * guards and its fallback read this field before writing it.
	 */
	public int messageId, menuOption, menuOptionCount, menuId, walletCursor;
	/**
	 * Cell 0 holds the money; run() and resetGame() start it at 25, and drawItems lists it as row
	 * 1. Cells 1 to 9 hold item codes 1 to 8, with 0 for an empty cell. A new item goes into the
	 * first 0 found from cell 1 upward, so at least one of cells 1 to 9 must be empty before an
	 * item is added. Each removal is followed by compactHandSlots, which closes the gap.
	 */
	public int[] cellValues = new int[9 + 1];
	/**
	 * frameDelay is the sleep in milliseconds after each frame, 150 here. loadStep counts frames
	 * up to 20: steps 1 to 8 load images, step 9 builds the first background, and game logic runs
	 * only above 10. loadPercent feeds the loading bar. bannerOffset is the height of the black
	 * band in state 99. animFrame cycles 0 to 39 and times the sprite animations.
	 */
	private int frameDelay, loadStep, loadPercent, bannerOffset, animFrame;
	/**
	 * screenState values handled in run(): 0 free movement, 2 while a dialogue action is pending,
	 * 3 choice menu, 90 timed walk sequence, 95 betting card game, 96 card series, 97 fight, 98
	 * code entry, 99 banner scroll, 100 wallet.
	 * doorOpen (переключатель 0/1 для предмета на экране) is 1 while the door of the screen is
	 * open, which the doors in update() need; a room change shuts it. It picks one of
	 * two actions that share a rectangle on screens 3, 44 and 7: 0 gives one, 1 the other. Any
	 * other value matches neither.
	 * chosenCell (выбранная ячейка массива cellValues) is set to -1 after a selection is used up,
	 * and -1 matches no cell. bill is what the bar is owed; screen 72's exit stays shut until it is
	 * paid.
	 */
	public int screenState, cursorType, screenId, bannerPhase, walkFrame, doorOpen, chosenCell, bill, luckScore, endState, attackPhase, handMode;
	/**
	 * Each row holds [0] the rank, 2 to 14, [1] the suit code, 0, 11, 22 or 33, and [2] the dealt
	 * flag, which pickRandomCard sets to 1 when it hands the card out. The hand arrays store row
	 * numbers of this table.
	 */
	public int[][] deck = new int[52][3]; // provides memory for 52 playing cards in a deck
	/**
	 * -1 marks an empty slot. A new card goes to the index equal to the number of non-empty slots,
	 * so cards must stay packed from index 0. Java fills new int arrays with 0, so until a slot is
	 * set to -1 it counts as a card pointing at deck[0]. Drawing reads at most 20 entries per side.
	 */
	public int[] playerCards = new int[19 + 1]; // holds the card allocations for a max. of 20 cards in player hand
	/**
	 * The same rules as playerCards apply. The deal writes slot 0, and each later dealer draw goes
	 * after the slots already filled.
	 */
	public int[] dealerCards = new int[19 + 1]; // holds the card allocations for a max. of 20 cards in dealer hand

	/**
	 * cardIndex is where pickRandomCard leaves the row it drew. scoreHands sets playerTotal and
	 * dealerTotal, using 100 for a two-card 21. decideResult sets handResult: 0 undecided, 1
	 * player wins, 2 dealer wins, 3 draw, 4 player's two-card 21. bet is 1, 5, 10 or 50. timer
	 * counts frames in state 90; message 239 also sets it to 100, and message 232 reads that
	 * value.
	 */
	public int cardIndex, dealerTotal, playerTotal, handResult, bet, timer;

	/**
	 * The three flags are set to 1 at tick 175 of a state-90 sequence, on screens 43, 32 and 82 in
	 * that order of names. When all three are set, the next sequence ends with message 240 instead
	 * of 241. resetGame sets resetRequested, and run() acts on it at the start of the next frame.
	 */
	public int flagEast, flagNorth, flagWest, resetRequested;
	/**
	 * The constructor creates all three. Many tests read their screenId, state and pose with the
	 * non-short-circuit & on every screen, so none of them may be null. screenId places an actor
	 * on a screen; companion starts on 0, which matches no room.
	 */
	public Actor leftActor, dealer, companion;
	/**
	 * heroX, heroY: the hero's position (ограничитель для клика по всем предметам на экране),
	 * bottom-centre of the fallback box for message 1, 19 px wide and 54 px tall, sitting just above
	 * this point. touchX, touchY: координаты места на экране, где произошло нажатие.
	 */
	public int heroX, heroY, facing, touchX, touchY, pauseTimer, hintCount;
	/**
	 * roomEntered is 1 only during the call of update() that changed the room, and the entry
	 * messages at the end of update() need it. charWidth is the width in pixels of the glyph
	 * drawGlyph last looked up; the word-wrap loops add these widths to measure a word.
	 */
	public int pendingSteps, queueLength, roomEntered, charWidth;
	/**
	 * enemyHealth and heroHealth are reused by each mini-game. In the fight they are enemy and hero
	 * health. In the card series enemyHealth is the hand balance starting at 3 and heroHealth the
	 * round score. policeman is 0 with none shown; 1 and 2 show one beside the hero, 2 after the
	 * arrest that takes him to screen 21.
	 */
	public int textX, textY, viewState, walletMiddle, enemyHealth, heroHealth, eventTimer, policeman;
	/**
	 * The companion's position: bottom-centre of the 15-by-61 px box checked on screens 4 and 62
	 * (еще ограничитель).
	 */
	public int companionX, companionY;
	/**
	 * The code typed in state 98. handleTouch sets it to an empty string when the panel on screen
	 * 3 is tapped. State 98 compares it with a seven-character literal, and drawScene(Graphics)
	 * draws it one character at a time.
	 */
	public String enteredCode;
	public int hitFlag;


	/**
	 * Builds the 52 cards in order. The rank runs 2 to 14, and each time it wraps back to 2 the
	 * suit code rises by 11. Rows 0 to 12 therefore have suit 0, rows 13 to 25 suit 11, rows 26 to
	 * 38 suit 22 and rows 39 to 51 suit 33. Row 14, for example, is rank 3 of suit 11.
	 */
	public GameScreen(Canvas canvas)
	{
		this.canvas = canvas;
		leftActor = new Actor();
		dealer = new Actor();
		companion = new Actor();

		int cardNumber = 2;
		int cardSuit = 0;
		for (int index = 0; index < deck.length; index++) // cycle through 52 playing cards
		{
			deck[index][0] = cardNumber;
			deck[index][1] = cardSuit;
			deck[index][2] = 0;
			cardNumber++;
			// After rank 14 the next value, 15, is set back to 2, and the test below then sees 2
			// and moves on to the next suit. The last pass, after row 51, does this once more, but
			// no row takes the result.
			if (cardNumber == 15)
			{
				cardNumber = 2;
			}
			if (cardNumber == 2)
			{
				cardSuit = cardSuit + 11;
			}
		}
	}

	public Player music;
	/**
	 * The game loop. It first sets the starting state, then repeats until running is false: a load
	 * step or a logic step, a repaint, a sleep of frameDelay, then loadStep (capped at 20) and
	 * animFrame move on. Within a logic step the mode handlers run in a fixed order, so a change
	 * made by an earlier handler is seen by later handlers in the same frame.
	 */
	public final void run()
	{
		cellValues[0] = 25;
		walletCursor = 0;
		walletMiddle = 1;
		policeman = 0;
		resetRequested = 0;
		// Empty slots must be -1, not the default 0. Row 0 is a real card, and the draw and score
		// loops count every slot that is not -1.
		for (int index = 0; index <= 19; index++) // initialise both player and dealer
		{
			playerCards[index] = -1; // with no card positions
			dealerCards[index] = -1;
		}
		// Play starts on screen 5, the room resetGame also returns to. The first background for it
		// is built at loadStep 9.
		screenId = 5;
		running = true; // next section loads up the initial game states
		frameDelay = 150;
		menuOption = 1;
		menuOptionCount = 3;
		menuId = 0;
		// The cursor starts at the centre of the screen. The hero starts 10 px left of centre and
		// 50 px below it, facing down (facing 3).
		touchX = screenWidth / 2;
		touchY = screenHeight / 2;
		facing = 3;
		walkFrame = 0;
		heroX = ((screenWidth / 2) - 10);
		heroY = ((screenHeight / 2) + 50);
		messageId = 0;
		doorOpen = 0;
		chosenCell = -1;
		bill = 0;
		luckScore = 0;

		// Starting places: leftActor on screen 42 and dealer on screen 72, both in state 0, and
		// companion on screen 0, which matches no room. The companion appears only once a message
		// or a door moves it. Its pose 2 makes case 280 take the 281 path.
		leftActor.screenId = 42;
		leftActor.state = 0;
		dealer.screenId = 72;
		dealer.state = 0;
		dealer.pose = 0;
		companion.screenId = 0;
		companion.state = 0;
		companion.pose = 2;
		companionX = heroX;
		companionY = heroY + 10;
		endState = 0;
		eventTimer = 0;
		// 3 and 0 are the starting hand balance and round score of a card series. The fight sets
		// both again when it starts.
		enemyHealth = 3;
		heroHealth = 0;
		handMode = 0;
		bet = 1;
		timer = 0;
		flagEast = 0;
		flagNorth = 0;
		flagWest = 0;
		// The player is created only while sound is on. Every later use of music sits either
		// inside a soundEnabled test or inside the catch-all try in drawScene(). A loop count of
		// -1 repeats the tune without end. The player is realized and prefetched here, and
		// drawScene() starts it.
		if (soundEnabled == 1)
		{
			try
			{
				music = Manager.createPlayer(getClass().getResourceAsStream("/2.res"), "audio/midi");
				music.setLoopCount(-1);
				music.realize();
				music.prefetch();
			}
			catch (MediaException e)
			{
				System.out.println("ERROR=" + e);
			}
			catch (IOException e)
			{
				System.out.println("ERROR=" + e);
			}
		}

		// This one generator serves the fight's hit chance, the fight's attacks and the menu 1
		// guess. pickRandomCard makes its own.
		Random generator = new Random();

		while (running)
		{
			try
			{
				// Each of the first frames does one loading step while the loading screen shows
				// loadPercent. Step 9 builds the background of the starting screen and step 10
				// does nothing, so the bar stops at 80 before play begins.
				if (loadStep == 0)
				{
					loadPercent = 0;
				}
				if (loadStep == 1)
				{ // progress bar 10%
					fontSheet = Image.createImage("/b.res");
					loadPercent = 10;
				}
				if (loadStep == 2)
				{ // progress bar 20%
					iconImage = Image.createImage("/a.res");
					loadPercent = 20;
				}
				if (loadStep == 3)
				{ // progress bar 30%
					auxSheet = Image.createImage("/c.res");
					loadPercent = 30;
				}
				if (loadStep == 4)
				{ // progress bar 40%
					iconImage2 = Image.createImage("/u.res");
					loadPercent = 40;
				}
				if (loadStep == 5)
				{ // progress bar 50%
					frameImage = Image.createImage("/k.res");
					loadPercent = 50;
				}
				if (loadStep == 6)
				{ // progress bar 60%
					cardSheet = Image.createImage("/m.res");
					loadPercent = 60;
				}
				if (loadStep == 7)
				{ // progress bar 70%
					heroImage = Image.createImage("/d.res");
					loadPercent = 70;
				}
				if (loadStep == 8)
				{ // progress bar 80%
					backImage = Image.createImage("/e.res");
					loadPercent = 80;
				}
				if (loadStep == 9)
				{
					drawScene();
				}
			}
			catch (
			IOException e)
			{
				// A failed image load is only printed. The frame goes on, the next frame loads the
				// next image, and the failed field stays null.
				System.out.println(
						e.getMessage());
			}
			// Game logic starts on the frame where loadStep reaches 11 and runs on every frame
			// after that, since loadStep stops at 20.
			if (loadStep > 10)
			{
				// resetGame sets resetRequested while menu 5 is handled, later in a frame, so this
				// block finishes the reset on the next frame. It rebuilds the background for
				// screen 5, empties both hands and clears every dealt flag.
				if (resetRequested == 1)
				{ // new game requested: reset all player and deck card values
					drawScene();
					resetRequested = 0;

					for (int index = 0; index <= 19; index++)
					{
						playerCards[index] = -1;
						dealerCards[index] = -1;
					}
					for (int index = 0; index < deck.length; index++)
					{
						deck[index][2] = 0;
					}
				}

				// State 90 starts at timer 0, after message 148 of the card series or through
				// cases 257 and 292. It plays a fixed animation that drawScene(Graphics) picks by
				// timer and starts a tune at tick 30. At tick 175 it records which of screens 32,
				// 43 and 82 it ran on. From tick 176 the hero walks down until update() moves him
				// out of the room.
				if (screenState == 90) // timed animation sequence
				{
					// Forcing cursorType to 0 makes the keys move the hero rather than the cursor,
					// and the movement block further down accepts state 90.
					cursorType = 0;
					// At tick 175 the flag for the current screen is set and the hero is placed 12
					// px left of centre and 50 px below it, facing down. On screen 32, for
					// example, flagNorth becomes 1.
					if (timer == 175)
					{
						if (screenId == 32) { flagNorth = 1; }
						else if (screenId == 43) { flagEast = 1; }
						else if (screenId == 82) { flagWest = 1; }
						facing = 3;
						heroX = ((screenWidth / 2) - 12);
						heroY = ((screenHeight / 2) + 50);
					}
					else if (timer > 175) // hero walks down
					{
						heroY = heroY + 3;
						facing = 3;
						walkFrame++;
						if (walkFrame > 3)
						{
							walkFrame = 0;
						}
						update(); // pass hero state to game update
						// A changed screenState means update() has left the room. The closing
						// message depends on the flags: all three give 240, which leads to menu 5,
						// and otherwise 241. update() has set state 99, so the banner runs first,
						// and when it ends the message shows in state 2.
						if (screenState != 90) // was another action allocated?
						{
							walkFrame = 0;
							if (((flagEast == 1) & (flagNorth == 1) & (flagWest == 1)))
							{
								messageId = 240;
							}
							else
							{
								messageId = 241;
							}

							menuId = 0;
							// The tune loaded at tick 1 plays only once, so the default tune is
							// loaded again, also with loop count 1. It is not started here; the
							// next drawScene() call on a screen below 10 starts it.
							if (soundEnabled == 1)
							{
								try
								{
									music.close(); // close active midi audio
									music = Manager.createPlayer(getClass().getResourceAsStream("/2.res"), "audio/midi"); // open midi
									music.setLoopCount(1); // midi to play x 1 time
									music.realize();
									music.prefetch();
								}
								catch (MediaException e)
								{
									System.out.println("ERROR=" + e);
								}
								catch (IOException e)
								{
									System.out.println("ERROR=" + e);
								}
							}
						}
					}
					// At tick 1 the current player is closed and replaced by a second tune that
					// plays once. It is started at tick 30, 29 frames later.
					if (timer == 1 & (soundEnabled == 1)) // load the second tune
					{
						try
						{
							music.close(); // close active midi audio
							music = Manager.createPlayer(getClass().getResourceAsStream("/3.res"), "audio/midi"); // open midi
							music.setLoopCount(1); // midi to play x 1 time
							music.realize();
							music.prefetch();
						}
						catch (MediaException e)
						{
							System.out.println("ERROR=" + e);
						}
						catch (IOException e)
						{
							System.out.println("ERROR=" + e);
						}
					}
					// Any exception from starting the tune is ignored, so a failed start only
					// leaves the sequence silent.
					if (timer == 30 & (soundEnabled == 1)) // start the tune at tick 30
					{
						try
						{
							music.setMediaTime(0);
							music.start();
						}
						catch (Exception ex)
						{
						}
					}
					// timer keeps counting past 175 while the hero walks. No other code increments
					// it.
					timer++;
				}

				// handMode drives the hand. Mode 0 deals one dealer card and two player cards on
				// a key press. Mode 1 adds one player card per hit. Mode 2 draws one dealer card
				// per frame until dealerTotal reaches 17. Mode 3 turns handResult into a result
				// message. Every branch waits while a menu (menuId) is open.
				if (screenState == 95) // card game with a bet
				{
					// The deal needs a new key press and no open menu. It draws one dealer card
					// into slot 0 and two player cards into slots 0 and 1, then opens menu 7 (hit
					// or stand). No score is taken yet; scoreHands first runs after the player's
					// first choice.
					if ((handMode == 0) & (menuId == 0) & (firePressed == 1))
					{
						cardIndex = -1;
						pickRandomCard(); // allocate card to dealer
						dealerCards[0] = cardIndex;
						cardIndex = -1;
						pickRandomCard(); // allocate 2 cards to player
						playerCards[0] = cardIndex;
						cardIndex = -1;
						pickRandomCard();
						playerCards[1] = cardIndex;

						menuId = 7;
						menuOptionCount = 2;
						menuOption = 1;
						firePressed = 0;
					}
					else if ((handMode == 1) & (menuId == 0)) // player game
					{
						int existingCards = 0;
						int index;
						for (index = 0; index <= 19; index++) // scan how many cards are held by player
						{
							if (playerCards[index] > -1)
							{
								existingCards++;
							}
						}
						cardIndex = -1;
						pickRandomCard(); // allocate new card to player
						playerCards[existingCards] = cardIndex; // pass card to array player cards

						scoreHands();
						menuId = 7; // send to decision screen
						menuOptionCount = 2;
						menuOption = 1;
						firePressed = 0;
						decideResult();
					}
					else if ((handMode == 2) & (menuId == 0)) // dealer game
					{
						int existingCards = 0;
						int index;
						for (index = 0; index <= 19; index++) // scan how many cards are held by dealer
						{
							if (dealerCards[index] > -1)
							{
								existingCards++;
							}
						}
						cardIndex = -1;
						pickRandomCard(); // allocate new card to dealer
						dealerCards[existingCards] = cardIndex; // pass card to array dealer cards

						scoreHands();
						if (dealerTotal >= 17) { handMode = 3; decideResult(); }
					}
					else if ((handMode == 3) & (menuId == 0)) // store results
					{
						// handResult 4, the player's two-card 21, pays the same as any other win:
						// both give message 163.
						if ((handResult == 1) | (handResult == 4)) { messageId = 163; }
						if (handResult == 2) { messageId = 164; }
						if (handResult == 3) { messageId = 165; }
					}
				}

				// The card series. The hand flow is the same as in state 95, but results change
				// enemyHealth and heroHealth instead of the money, and the result messages are 142
				// to 144.
				if (screenState == 96) // card game series
				{ // playerCards[]* = player hand
					// In state 96 this branch runs before the dialogue switch further down and
					// sets messageId to 0, so round-result messages 145 to 160 are consumed here and
					// the switch cases for them are not reached from this state. Except for 152,
					// firePressed is left at 1, so the deal branch below starts the next hand on
					// the following frame without another key press.
					if ((handMode == 0) & (messageId >= 145) & (messageId <= 160) & (firePressed == 1))
					{ // continue play
						// Message 152, a round score of -4, ends the series: menu 6 opens again in
						// state 3 and offers a new series.
						if (messageId == 152)
						{
							menuId = 6;
							menuOptionCount = 2;
							menuOption = 1;
							screenState = 3;
							firePressed = 0;
						}
						// Message 148, a round score of 4, ends the series with the state 90
						// sequence, started at tick 0.
						if (messageId == 148)
						{
							menuId = 0;
							screenState = 90;
							messageId = 0;
							timer = 0;
						}
						messageId = 0;
					}
					else if (((messageId == 142) | (messageId == 143)) & (firePressed == 1))
					{
						int index;
						for (index = 0; index <= 19; index++) // clear all cards from hands
						{
							playerCards[index] = -1;
							dealerCards[index] = -1;
						}
						for (index = 0; index < deck.length; index++)
						{
							deck[index][2] = 0;
						}
					}
					else if ((handMode == 0) & (menuId == 0) & (firePressed == 1))
					{
						cardIndex = -1;
						pickRandomCard(); // allocate card to dealer
						dealerCards[0] = cardIndex;
						cardIndex = -1;
						pickRandomCard(); // allocate 2 cards to player
						playerCards[0] = cardIndex;
						cardIndex = -1;
						pickRandomCard();
						playerCards[1] = cardIndex;

						menuId = 7;
						menuOptionCount = 2;
						menuOption = 1;
						firePressed = 0;
					}
					else if ((handMode == 1) & (menuId == 0)) // player game
					{
						int existingCards = 0;
						int index;
						for (index = 0; index <= 19; index++) // scan how many cards are held by player
						{
							if (playerCards[index] > -1)
							{
								existingCards++;
							}
						}
						cardIndex = -1;
						pickRandomCard(); // allocate new card to player
						playerCards[existingCards] = cardIndex; // pass card to array player cards

						scoreHands();
						menuId = 7; // send to decision screen
						menuOptionCount = 2;
						menuOption = 1;
						firePressed = 0;
						decideResult();
					}
					else if ((handMode == 2) & (menuId == 0)) // dealer game
					{
						int existingCards = 0;
						int index;
						for (index = 0; index <= 19; index++) // scan how many cards are held by dealer
						{
							if (dealerCards[index] > -1)
							{
								existingCards++;
							}
						}
						cardIndex = -1;
						pickRandomCard(); // allocate new card to dealer
						dealerCards[existingCards] = cardIndex; // pass card to array dealer cards

						scoreHands();
						if (dealerTotal >= 17) { handMode = 3; decideResult(); }
					}
					else if ((handMode == 3) & (menuId == 0)) // store results
					{
						// The series uses its own messages: any player win, a two-card 21
						// included, gives 142, a dealer win 143 and a draw 144.
						if ((handResult == 1) | (handResult == 4)) { messageId = 142; }
						if (handResult == 2) { messageId = 143; }
						if (handResult == 3) { messageId = 144; }
					}
				}

				// The fight moves one step per frame. When idle, the right or left key swings
				// (attackPhase 2 or 1), and the swing lands 3 damage half the time. The up key
				// raises a guard, phase 3, which lasts until the down key is pressed. A swing
				// lasts one frame, then the phase returns to 0.
				if (screenState == 97) // fight input event
				{

					// Masking with 0x7fffffff clears the sign bit, so the remainder is never
					// negative and randomSet is 1 or 2.
					int randomSet = ((generator.nextInt()) & 0x7fffffff);
					randomSet = ((randomSet % (2)) + 1);

					if ((attackPhase == 0) & (inputAction == 2))
					{
						attackPhase = 2;
						inputAction = 0;
						if (randomSet == 1)
						{
							enemyHealth = enemyHealth - 3;
						}
					}
					else if ((attackPhase == 0) & (inputAction == 4))
					{
						attackPhase = 1;
						inputAction = 0;
						if (randomSet == 1)
						{
							enemyHealth = enemyHealth - 3;
						}
					}
					else if ((attackPhase == 0) & (inputAction == 1))
					{
						attackPhase = 3;
					}
					else if (attackPhase == 2)
					{
						attackPhase = 0;
					}
					else if (attackPhase == 1)
					{
						attackPhase = 0;
					}
					else if ((attackPhase == 3) & (inputAction == 3))
					{
						attackPhase = 0;
						inputAction = 0;
					}
					// An enemy attack is a countdown held in eventTimer. It starts at 1 or 11 and
					// hits on the frame it reaches 6 or 16, unless the guard is up. A hit costs 3
					// and jumps to 99, which drawScene(Graphics) shows as a white flash, and the
					// 100 of the next frame ends the attack. A guarded attack ends at 7 or 17.
					// Example: started at 11, the timer counts 12 to 16 and hits on the fifth
					// frame.
					if (eventTimer != 0)
					{ // timer should not be 0 if event exists
						eventTimer++;
						if (((eventTimer == 6) | (eventTimer == 16)) & (attackPhase != 3))
						{ // loss of 3 unless attackPhase 3
							eventTimer = 99;
							heroHealth = heroHealth - 3;
						}
						if ((eventTimer == 7) | (eventTimer == 17) | (eventTimer == 100))
						{ // event ended
							eventTimer = 0;
						}
					}
					else if (eventTimer == 0)
					{ // no event exists -> check for probability
						randomSet = ((generator.nextInt()) & 0x7fffffff);
						randomSet = ((randomSet % (30)) + 1);
						if ((randomSet > 20) & (randomSet <= 25))
						{ // 5/30 probability
							eventTimer = 1;
						}
						else if ((randomSet > 15) & (randomSet <= 20))
						{ // 5/30 probability
							eventTimer = 11;
						}
					}
					// The enemy test comes first, so when both reach 0 on the same frame the fight
					// is won. endState 2 switches screen 1 to its other sprite; entering screen 1
					// again sets endState back to 0.
					if (enemyHealth <= 0)
					{
						messageId = 46;
						screenState = 2;
						endState = 2;
					}
					else if (heroHealth <= 0)
					{
						messageId = 47;
						cellValues[0] = 1;
						screenId = 2;

						drawScene();
						heroX = 25;
						heroY = ((screenHeight / 2) + 45);
						facing = 2; // face right

						screenState = 99; // continue with animation
						bannerPhase = 0;
						roomEntered = 1;
						bannerOffset = 0; // start offset at 0 position
						doorOpen = 0;
					}
				}

				if (screenState == 98) // code entry
				{
					// Input shorter than 7 characters keeps waiting. At 7 or more, anything but
					// the exact match ends entry with message 25. enteredCode must be non-null while
					// in this state.
					if ((enteredCode.length() >= 7) & (!(enteredCode.equals("48#6391"))))
					{
						messageId = 25;
						screenState = 2; // wrong code, so exit immediately
						firePressed = 0;
					}
					else if (enteredCode.equals("48#6391"))
					{
						doorOpen = 1;
						screenState = 0;
						firePressed = 0;
					}
				}
				// With bannerPhase 0 the black band grows 40 px per frame. The state ends once the
				// band is taller than the screen; on a 208 px screen that is the sixth frame, at
				// 240. A pending message then shows in state 2, otherwise play goes on in state 0.
				if (screenState == 99) // scroll banner effect
				{
					if (bannerPhase == 0)
					{
						bannerOffset += 40;
					}
					if (bannerOffset > screenHeight)
					{
						screenState = 0;
						if (messageId != 0)
						{
							screenState = 2;
						}
					}
				}

				if (screenState == 100) // wallet list
				{
					if (inputAction == 1)
					{ // scroll items up
						walletCursor--;
						if (walletCursor < 0)
						{
							walletCursor = 0;
						}
						// The visible rows stay centred on walletMiddle, and the cursor may sit at
						// most one row above or below it. For example, moving down from cursor 5
						// with walletMiddle 4 gives cursor 6 and walletMiddle 5. The cursor stays
						// in 0 to 9.
						if (walletMiddle - walletCursor > 1)
						{
							walletMiddle = walletCursor + 1;

						}
						inputAction = 0;
					}
					if (inputAction == 3)
					{
						walletCursor++;
						if (walletCursor > 9)
						{
							walletCursor = 9;
						}
						if (walletCursor - walletMiddle > 1)
						{
							walletMiddle = walletCursor - 1;
						}
						inputAction = 0;
					}
					// The select key stores the highlighted row as chosenCell, 0 for the money and
					// 1 to 9 for item cells, and returns to state 0. handleTouch compares
					// chosenCell with what each hot spot needs and sets it back to -1 once the
					// selection is used.
					if (firePressed == 1)
					{
						chosenCell = walletCursor; // pick the cell under the cursor
						firePressed = 0;
						screenState = 0;
					}
				}

				// With a cursor chosen, the keys move the touch point 5 px per frame instead of
				// the hero. inputAction is not cleared here, so the point keeps moving while the
				// direction stays set. The point stays at least 8 px, half the 16 px cursor, from
				// every edge: touchY 10 moving up gives 5, which is set back to 8.
				if ((cursorType != 0) & (screenState == 0))
				{
					if (inputAction == 1)
					{ // target movement up
						touchY -= 5;
						if (touchY - 8 < 0)
						{
							touchY = 8;
						}
					}
					if (inputAction == 2)
					{ // target movement right
						touchX += 5;
						if (touchX + 8 > screenWidth)
						{
							touchX = screenWidth - 8;
						}
					}
					if (inputAction == 3)
					{ // target movement down
						touchY += 5;
						if (touchY + 8 > screenHeight)
						{
							touchY = screenHeight - 8;
						}
					}
					if (inputAction == 4)
					{ // target movement left
						touchX -= 5;
						if (touchX - 8 < 0)
						{
							touchX = 8;
						}
					}
				}
				// With no cursor, the keys walk the hero 3 px per frame in state 0 or 90 and set
				// facing for the sprite. The companion follows only to the right, and only while
				// the hero is more than 22 px to its right.
				if ((cursorType == 0) & ((screenState == 0) | (screenState == 90)) & (inputAction != 0))
				{
					if (inputAction == 1)
					{
						heroY -= 3;
						facing = 1;
					}
					if (inputAction == 2)
					{ // update character facing right
						heroX += 3;
						facing = 2;
						if ((companion.screenId == screenId) & (companion.state == 2) & (heroX > companionX + 22))
						{
							companionX += 3; // companion follows
						}
					}
					if (inputAction == 3)
					{ // update character facing downwards
						heroY += 3;
						facing = 3;
					}
					if (inputAction == 4)
					{ // update character facing left
						heroX -= 3;
						facing = 4;
					}
					// walkFrame cycles 0, 1, 2, 3. drawScene(Graphics) uses one frame for both 0
					// and 2 and separate step frames for 1 and 3.
					walkFrame++; // hero's step changes 0-3
					if (walkFrame > 3)
					{
						walkFrame = 0;
					}

					// This is captured before update(), which may change screenId. The companion
					// moves to the hero's screen only when it was following, the new screenId is
					// higher than its own and below 10, and bill is 0.
					boolean wasFollowing;
					if ((companion.screenId == screenId) & (companion.state == 2))
					{
						wasFollowing = true;
					}
					else
					{
						wasFollowing = false;
					}
					update(); // pass hero state to game update

					if ((wasFollowing) & (screenId > companion.screenId) & (screenId < 10) & (bill == 0))
					{ // if hero leaves screen, companion moves to the hero's screen
						companion.screenId = screenId;
						companionX = heroX - 3;
					}

				}
				// Menu keys work in state 3, and in both card games while a menu is open. Up and
				// down wrap menuOption, and the select key runs the handler of the open menuId.
				// The handlers are separate if statements, except that menus 8 to 11 form one
				// else-if chain, so a handler there that opens another menu of the chain does not
				// also run that menu on the same press.
				if ((screenState == 3)
						| ((screenState == 96) & (menuId != 0))
						| ((screenState == 95) & (menuId != 0)))
				{

					// Selection wraps both ways. With menuOptionCount 3, moving up from 1 gives 3 and
					// moving down from 3 gives 1.
					if (inputAction == 1)
					{ // move the selection window up
						menuOption--;
						if (menuOption < 1)
						{
							menuOption = menuOptionCount;
						}
					}
					if (inputAction == 3)
					{ // move the selection window down
						menuOption++;
						if (menuOption > menuOptionCount)
						{
							menuOption = 1;
						}
					}
					if (firePressed == 1)
					{
						// Menu 1 is the guess-one-of-three game opened on screen 4. A right guess
						// adds 2 money and 2 luck; a wrong guess takes 1 of each, and luck never
						// goes below 0. Reaching 10 luck turns the message into 36, which adds
						// item 5. Example: luck 8 and a right guess give 10, so message 36.
						if (menuId == 1)
						{ // guess one of three
							int randomSet = ((generator.nextInt()) & 0x7fffffff);
							randomSet = ((randomSet % (3)) + 1);
							if (randomSet == menuOption)
							{
								messageId = 32;
								cellValues[0] += 2;
								luckScore += 2;
								if (luckScore >= 10)
								{
									messageId = 36;
								}
							}
							else
							{
								messageId = 33;
								cellValues[0] -= 1;
								luckScore -= 1;
								if (luckScore < 0)
								{
									luckScore = 0;
								}
							}
							menuId = 0;
							screenState = 2;
						}
						// Menu 2 follows the screen 1 dialogue. Option 1 leaves 1 money and moves
						// the hero to screen 2 with message 44. Option 2 gives message 45, whose
						// switch case starts the fight.
						if (menuId == 2)
						{
							int randomSet = ((generator.nextInt()) & 0x7fffffff);
							if (menuOption == 1)
							{
								cellValues[0] = 1;
								screenId = 2;

								drawScene();
								heroX = 25;
								heroY = ((screenHeight / 2) + 45);
								facing = 2; // face right

								screenState = 99; // continue with animation
								bannerPhase = 0;
								roomEntered = 1;
								bannerOffset = 0; // start offset at 0 position
								doorOpen = 0;
								messageId = 44;
							}
							else
							{
								messageId = 45;
								screenState = 2;
							}
							menuId = 0;
						}
						// Menu 3 is the fine. Paying needs at least 10 money and gives message 66.
						// Too little money gives 68 and a refusal gives 67, and both lead to
						// screen 21.
						if (menuId == 3)
						{
							if ((menuOption == 1) & (cellValues[0] >= 10))
							{
								messageId = 66; // take 10 coins
								screenState = 2;
								cellValues[0] = cellValues[0] - 10;
							}
							else if ((menuOption == 1) & (cellValues[0] < 10))
							{
								messageId = 68;
								screenState = 2;
							}
							if (menuOption == 2)
							{
								messageId = 67;
								screenState = 2;
							}

							menuId = 0;
						}

						// Only message 100 opens menu 4, and case 67 shows 100 only when at least
						// 10 money is held, so option 1 takes 10 without checking again and puts
						// the hero on screen 2. Option 2 goes on with message 102.
						if (menuId == 4)
						{
							if (menuOption == 1)
							{

								messageId = 66; // 10 coins
								screenState = 2;
								cellValues[0] = cellValues[0] - 10;

								screenId = 2;

								drawScene();
								heroX = screenWidth / 2;
								heroY = ((screenHeight / 2) + 45);
								facing = 3; // face down

								screenState = 99; // continue with animation
								bannerPhase = 0;
								roomEntered = 1;
								bannerOffset = 0; // start offset at 0 position
								doorOpen = 0;
								policeman = 0;
							}
							if (menuOption == 2)
							{
								messageId = 102;
								screenState = 2;
							}
							menuId = 0;
						}

						// Menu 5 holds the end choices. Option 1 calls resetGame, and run()
						// rebuilds the hands and the background on the next frame. Options 2 and 3
						// only return to state 0.
						if (menuId == 5)
						{
							if (menuOption == 1)
							{
								resetGame();
								screenState = 0;
							}
							if (menuOption == 2)
							{
								screenState = 0;
							}
							if (menuOption == 3)
							{
								screenState = 0;
							}
							menuId = 0;
						}

						// Menu 6 option 1 starts a card series with balance 3, score 0 and empty
						// hands; option 2 leaves.
						if (menuId == 6)
						{
							if (menuOption == 1)
							{ // start the card game series
								screenState = 96;
								handMode = 0;
								enemyHealth = 3;
								heroHealth = 0;
								for (int index = 0; index <= 19; index++) // initialise both player and dealer
								{
									playerCards[index] = -1; // with no card positions
									dealerCards[index] = -1;
								}
							}
							if (menuOption == 2)
							{ // leave
								screenState = 0;
							}
							menuId = 0;
						}
						// Menu 7 sets the hand mode: option 1, hit, makes the next frame draw a
						// player card, and option 2, stand, lets the dealer draw.
						if (menuId == 7)
						{ // hit or stand
							if (menuOption == 1)
							{
								handMode = 1;
							}
							if (menuOption == 2)
							{
								handMode = 2;
							}
							menuId = 0;
						}
						// Menus 8, 9 and 10 run the betting game. Menu 8 leads to menu 9. In menu
						// 9, option 1 starts a hand, option 2 opens the bet choice in menu 10,
						// which returns to menu 9, and option 3 leaves.
						if (menuId == 8)
						{ // Take a chance?-> instructions
							if (menuOption == 1)
							{
								menuId = 9;
								menuOptionCount = 3;
								menuOption = 1;
							}
							if (menuOption == 2)
							{ // leave
								screenState = 0;
								menuId = 0;
							}
						}
						else if (menuId == 9)
						{ // Take a chance?-> select bet
							// A hand is refused with message 167 once the money reaches 1000, and
							// with 166 when the bet is larger than the money. Otherwise the hands
							// and dealt flags are cleared and state 95 begins in mode 0. Example:
							// 7 money and a bet of 10 give 166.
							if (menuOption == 1)
							{
								if (cellValues[0] >= 1000)
								{
									messageId = 167;
									screenState = 2;
									menuId = 0;
								}
								else
								{
									if (bet <= cellValues[0])
									{ // bet is lower equal player's money
										screenState = 95; // new game starts
										handMode = 0;
										int index;
										for (index = 0; index <= 19; index++) // initialise both player and dealer
										{
											playerCards[index] = -1; // with no card positions
											dealerCards[index] = -1;
										}
										for (index = 0; index < deck.length; index++)
										{
											deck[index][2] = 0;
										} // all cards new
										menuId = 0;
									}
									else
									{// bet is higher than player's money
										messageId = 166;
										screenState = 2;
										menuId = 0;
									}
								}
							}
							if (menuOption == 2)
							{ // choose bet
								menuId = 10;
								menuOptionCount = 4;
								menuOption = 1;
							}
							if (menuOption == 3)
							{ // leave
								screenState = 0;
								menuId = 0;
							}
						}
						else if (menuId == 10)
						{ // Take a chance?-> select betting amount
							if (menuOption == 1) { bet = 1; }
							if (menuOption == 2) { bet = 5; }
							if (menuOption == 3) { bet = 10; }
							if (menuOption == 4) { bet = 50; }
							menuId = 9;
							menuOptionCount = 3;
							menuOption = 1;
						}
						else if (menuId == 11)
						{ // buy for 2, 3 or 5 coins
							if (menuOption == 1)
							{
								if (cellValues[0] >= 2)
								{
									messageId = 176;
									cellValues[0] = cellValues[0] - 2;
									screenState = 2;
								}
								else
								{
									messageId = 182; // not enough money
									screenState = 2;
								}
							}
							if (menuOption == 2)
							{
								if (cellValues[0] >= 3)
								{
									messageId = 177;
									cellValues[0] = cellValues[0] - 3;
									screenState = 2;
								}
								else
								{
									messageId = 182; // not enough money
									screenState = 2;
								}
							}
							if (menuOption == 3)
							{
								if (cellValues[0] >= 5)
								{
									messageId = 178;
									cellValues[0] = cellValues[0] - 5;
									screenState = 2;
								}
								else
								{
									messageId = 182; // not enough money
									screenState = 2;
								}
							}
							if (menuOption == 4)
							{
								messageId = 179;
								screenState = 2;
							}
							menuId = 0;
						}
						// Menu 12 sells item 6 for 2 money, once only. found is 1 when any cell
						// already holds item 6, and that case gives message 185.
						if (menuId == 12)
						{ // buy item 6 for 2 coins
							int found = 0;
							int index = 0;
							for (index = 1; index <= 9; index++)
							{
								if (cellValues[index] == 6) { found = 1; }
							}
							if (menuOption == 1)
							{
								if ((cellValues[0] >= 2) & (found == 0))
								{
									messageId = 183;
									cellValues[0] = cellValues[0] - 2;
									screenState = 2;
									index = 1;
									while (cellValues[index] != 0)
									{
										index++;
									}
									cellValues[index] = 6; // store item in first free slot
								}
								else if (found == 1)
								{ // item already held
									messageId = 185;
									screenState = 2;
								}
								else
								{ // not enough money
									messageId = 182;
									screenState = 2;
								}
							}
							if (menuOption == 2)
							{
								messageId = 184;
								screenState = 2;
							}
							menuId = 0;
						}
						if (menuId == 13)
						{ // pay 10 coins plus bill
							// The price grows with bill; with bill 3 it is 13. Paying
							// resets bill to 0.
							if ((menuOption == 1) & (cellValues[0] >= 10 + bill))
							{
								messageId = 217;
								screenState = 2;
								cellValues[0] = cellValues[0] - (10 + bill);
								bill = 0;
							}
							else if ((menuOption == 1) & (cellValues[0] < 10 + bill))
							{
								messageId = 219;
								screenState = 2;
							}
							if (menuOption == 2)
							{
								messageId = 218;
								screenState = 2;
							}
							menuId = 0;
						}
						// Menus 14 to 19 and 21 only choose the next message from the option. The
						// switch cases of those messages do any further work.
						if (menuId == 14)
						{
							if (menuOption == 1)
							{
								messageId = 225;
								screenState = 2;
							}
							if (menuOption == 2)
							{
								messageId = 226;
								screenState = 2;
							}
							if (menuOption == 3)
							{
								messageId = 227;
								screenState = 2;
							}
							if (menuOption == 4)
							{
								messageId = 228;
								screenState = 2;
							}
							menuId = 0;
						}
						if (menuId == 15)
						{
							if (menuOption == 1)
							{
								messageId = 228;
								screenState = 2;
							}
							if (menuOption == 2)
							{
								messageId = 229;
								screenState = 2;
							}
							if (menuOption == 3)
							{
								messageId = 230;
								screenState = 2;
							}
							menuId = 0;
						}
						if (menuId == 16)
						{
							if (menuOption == 1)
							{
								messageId = 227;
								screenState = 2;
							}
							if (menuOption == 2)
							{
								messageId = 233;
								screenState = 2;
							}
							menuId = 0;
						}
						if (menuId == 17)
						{
							if (menuOption == 1)
							{
								messageId = 234;
								screenState = 2;
							}
							if (menuOption == 2)
							{
								messageId = 236;
								screenState = 2;
							}
							if (menuOption == 3)
							{
								messageId = 237;
								screenState = 2;
							}
							menuId = 0;
						}
						if (menuId == 18)
						{
							if (menuOption == 1)
							{
								messageId = 248;
								screenState = 2;
							}
							if (menuOption == 2)
							{
								messageId = 249;
								screenState = 2;
							}
							menuId = 0;
						}
						if (menuId == 19)
						{
							if (menuOption == 1)
							{
								messageId = 250;
								screenState = 2;
							}
							if (menuOption == 2)
							{
								messageId = 251;
								screenState = 2;
							}
							menuId = 0;
						}
						// Menu 20 checks for 200 money but takes none. Message 252 sends leftActor
						// to screen 43, where handleTouch takes the 200.
						if (menuId == 20)
						{
							if (menuOption == 1)
							{
								if (cellValues[0] >= 200)
								{
									messageId = 252;
									screenState = 2;
								}
								else { messageId = 254; screenState = 2; } // not enough money
							}
							if (menuOption == 2)
							{
								messageId = 251;
								screenState = 2;
							}
							menuId = 0;
						}
						if (menuId == 21)
						{
							if (menuOption == 1)
							{
								messageId = 273;
								screenState = 2;
							}
							if (menuOption == 2)
							{
								messageId = 274;
								screenState = 2;
							}
							if (menuOption == 3)
							{
								messageId = 275;
								screenState = 2;
							}
							menuId = 0;
						}
						// Clearing the press here stops the dialogue step and the tap handlers
						// below from acting on the same press in this frame.
						firePressed = 0; // reset check key pressed, and program input
					}
				}
				// The touch and tap resolvers run only when no dialogue is pending and no
				// mini-game or code entry owns the input. cursorType 2, 3 and 1 choose among them.
				if ((cursorType == 2) & (firePressed == 1) & (messageId == 0) & (screenState != 98)
						& (screenState != 97) & (screenState != 96) & (screenState != 95))
				{
					resolveTouch();
					firePressed = 0;
				}
				else if ((firePressed == 1) & (messageId != 0))
				{ // advance the dialogue chain; some steps open a choice menu (menuId)
					// Each press advances one step. A case either names the next message, ends the
					// chain with 0, or opens a menu by setting menuId, its option count
					// menuOptionCount and menuOption 1.
					switch (messageId)
					{
						case 1:
							messageId = 0;
							break;
						case 2:
							messageId = 0;
							break;
						case 3:
							messageId = 4;
							break;
						case 4:
							messageId = 5;
							break;
						case 5:
							messageId = 0;
							break;
						case 6:
							messageId = 0;
							break;
						case 7:
							messageId = 8;
							break;
						case 8:
							messageId = 0;
							break;
						case 9:
							messageId = 0;
							break;
						case 10:
							messageId = 0;
							break;
						case 11:
							messageId = 0;
							break;
						case 12:
							messageId = 13;
							break;
						case 13:
							messageId = 14;
							break;
						case 14:
							messageId = 15;
							break;
						// Case 15 moves the hero 5 px up, shows the policeman beside him
						// (policeman 1) and goes on with 215, which leads to menu 13.
						case 15: // step the hero up
							facing = 1;
							heroY -= 5;
							policeman = 1;

							messageId = 215;
							break;
						case 16:
							messageId = 0;
							break;
						case 17:
							messageId = 0;
							break;
						case 18:
							messageId = 0;
							break;
						case 19:
							messageId = 0;
							break;
						case 20:
							messageId = 0;
							break;
						case 21:
							messageId = 0;
							break;
						case 22:
							messageId = 0;
							break;
						case 23:
							messageId = 15;
							break;
						case 24:
							messageId = 0;
							break;
						case 25:
							messageId = 0;
							break;
						case 26:
							messageId = 0;
							break;
						case 27:
							messageId = 0;
							break;
						case 28:
							messageId = 0;
							break;
						case 29:
							messageId = 0;
							break;
						case 30:
							messageId = 0;
							break;
						case 31:
							messageId = 0;
							break;
						case 32:
							messageId = 0;
							break;
						case 33:
							messageId = 0;
							break;
						case 34:
							messageId = 0;
							break;
						case 35:
							messageId = 0;
							break;
						// Case 36 puts item 5, which case 140 later looks for, into the first
						// empty item cell and goes on with 37.
						case 36:
							messageId = 37;
							// index is declared in this case but belongs to the whole switch
							// block, so cases 49, 130, 140 and 144 reuse it. Java allows this
							// because each of those cases assigns it before use.
							int index = 1;
							while (cellValues[index] != 0)
							{
								index++;
							}
							cellValues[index] = 5; // store item 5 in first free slot
							break;
						case 37:
							messageId = 38;
							break;
						case 38:
							messageId = 0;
							break;
						case 39:
							messageId = 0;
							break;
						case 40:
							messageId = 41;
							break;
						case 41:
							messageId = 42;
							break;
						case 42:
							messageId = 43;
							break;
						// Case 43 ends the screen 1 dialogue by opening menu 2 with two options;
						// the check after the switch then sets state 3.
						case 43:
							messageId = 0;
							menuId = 2;
							menuOptionCount = 2;
							menuOption = 1;
							break;
						case 44:
							messageId = 0;
							break;
						// The fight starts with 60 enemy health and 60 hero health, held in heroHealth,
						// and no event running.
						case 45: // start the fight
							messageId = 0;
							endState = 0;
							eventTimer = 0;
							enemyHealth = 60;
							heroHealth = 60;
							attackPhase = 0;
							screenState = 97;
							break;
						case 46:
							messageId = 0;
							break;
						// After a lost fight the dialogue resumes at 43, so menu 2 is offered
						// again.
						case 47:
							messageId = 43;
							break;
						case 48:
							messageId = 49;
							break;
						// Case 49 puts item 7 into the first free cell. handleTouch on screen 1
						// shows 48 only while no cell holds item 7, so the item is added once.
						case 49:
							messageId = 50;
							index = 1;
							while (cellValues[index] != 0)
							{
								index++;
							}
							cellValues[index] = 7; // store item 7 in first free slot
							break;
						case 50:
							messageId = 0;
							break;
						case 51:
							messageId = 52;
							break;
						case 52:
							messageId = 0;
							break;
						case 53:
							messageId = 0;
							break;
						case 54:
							messageId = 0;
							break;
						case 55:
							messageId = 0;
							break;
						case 56:
							messageId = 0;
							break;
						case 57:
							messageId = 0;
							break;
						case 58:
							messageId = 0;
							break;
						case 59:
							messageId = 60;
							break;
						case 60:
							messageId = 61;
							break;
						case 61:
							messageId = 0;
							break;
						case 62:
							messageId = 0;
							break;
						case 63:
							messageId = 0;
							break;
						// Messages 64 and 65 follow the police stop that update() sets below the
						// street; 65 opens menu 3, the fine.
						case 64:
							messageId = 65;
							break;
						case 65:
							messageId = 0;
							menuId = 3;
							menuOptionCount = 2;
							menuOption = 1;
							break;
						// The fine is paid: the policeman is removed and the dialogue ends through
						// 61.
						case 66:
							messageId = 61;
							policeman = 0;
							break;
						// On a refusal the hero is taken to screen 21 with the policeman beside
						// him (policeman 2), at the spot update() holds him to on that screen. The
						// next message depends on the money: at least 10 gives 100, which leads to
						// menu 4, and less gives 102, which leads to menu 5.
						case 67:
							screenId = 21;
							drawScene();
							heroX = (screenWidth / 2) - 20;
							heroY = ((screenHeight / 2) + 60);
							facing = 1; // face up
							screenState = 99; // continue with animation
							bannerPhase = 0;
							roomEntered = 1;
							bannerOffset = 0; // start offset at 0 position
							doorOpen = 0;
							policeman = 2;

							if (cellValues[0] >= 10)
							{
								messageId = 100;
							}
							else
							{
								messageId = 102;
							}
							break;
						case 68:
							messageId = 67;
							break;
						case 69:
							messageId = 70;
							break;
						case 70:
							messageId = 0;
							break;
						case 71:
							messageId = 72;
							break;
						case 72:
							messageId = 0;
							break;
						case 73:
							messageId = 74;
							break;
						case 74:
							messageId = 75;
							break;
						case 75:
							messageId = 0;
							break;
						case 76:
							messageId = 0;
							break;
						case 77:
							messageId = 0;
							break;
						case 78:
							messageId = 0;
							break;
						case 79:
							messageId = 0;
							break;
						case 80:
							messageId = 0;
							break;
						case 81:
							messageId = 82;
							break;
						case 82:
							messageId = 83;
							break;
						case 83:
							messageId = 0;
							break;
						case 84:
							messageId = 0;
							break;
						case 85:
							messageId = 0;
							break;
						case 86:
							messageId = 0;
							break;
						case 87:
							messageId = 0;
							break;
						case 88:
							messageId = 89;
							break;
						case 89:
							messageId = 0;
							break;
						case 90:
							messageId = 0;
							break;
						case 91:
							messageId = 0;
							break;
						case 92:
							messageId = 0;
							break;
						case 93:
							messageId = 94;
							break;
						case 94:
							messageId = 0;
							break;
						case 95:
							messageId = 0;
							break;
						case 96:
							messageId = 0;
							break;
						case 97:
							messageId = 0;
							break;
						case 98:
							messageId = 0;
							break;
						case 99:
							messageId = 0;
							break;
						case 100:
							messageId = 101;
							break;
						case 101:
							messageId = 0;
							menuId = 4;
							menuOptionCount = 2;
							menuOption = 1;
							break;
						case 102:
							messageId = 103;
							break;
						case 103:
							messageId = 0;
							menuId = 5;
							menuOptionCount = 3;
							menuOption = 1;
							break;
						case 104:
							messageId = 105; 
							break;
						case 105:
							messageId = 0;
							break;
						case 106:
							messageId = 107;
							break;
						case 107:
							messageId = 108;
							break;
						// dealer.state 1 draws the other screen 72 sprite and changes the answers
						// of the screen 72 hot spots.
						case 108:
							messageId = 109;
							dealer.state = 1;
							break;
						case 109:
							messageId = 0;
							break;
						case 110:
							messageId = 0;
							break;
						case 111:
							messageId = 112;
							break;
						case 112:
							messageId = 0;
							break;
						case 113:
							messageId = 0;
							break;
						case 114:
							messageId = 0;
							break;
						case 115:
							messageId = 0;
							break;
						case 116:
							messageId = 118;
							break;
						case 117:
							messageId = 0;
							break;
						case 118:
							messageId = 119;
							break;
						case 119:
							messageId = 120;
							break;
						case 120:
							messageId = 121;
							break;
						case 121:
							messageId = 122;
							break;
						case 122:
							messageId = 123;
							break;
						case 123:
							messageId = 124;
							break;
						case 124:
							messageId = 125;
							break;
						case 125:
							messageId = 126;
							break;
						case 126:
							messageId = 127;
							break;
						// The dealer leaves for screen 32 in state 1. Entering that room shows
						// message 130, and the screen 32 hot spots apply.
						case 127:
							messageId = 128;
							dealer.screenId = 32;
							dealer.state = 1;
							break;
						case 128:
							messageId = 129;
							break;
						case 129:
							messageId = 0;
							break;
						// Entering screen 32 leads here. With item 1 held, the last cell holding
						// it is emptied and compacted and the dialogue goes 242, 243, 131. Without
						// it, message 244 puts the hero back on screen 3.
						case 130: // is item 1 held?

							int hasFlowers = 0;
							int flowersSlot = 0;
							index = 1;
							while (index <= 9)
							{
								if (cellValues[index] == 1)
								{
									hasFlowers = 1;
									flowersSlot = index;
								}
								index++;
							}
							if (hasFlowers == 1)
							{
								messageId = 242;
								cellValues[flowersSlot] = 0; // remove the item
								compactHandSlots();
							}
							else
							{
								messageId = 244;
							}
							break;
						case 131:
							messageId = 0;
							break;
						case 132:
							messageId = 0;
							break;
						case 133:
							messageId = 0;
							break;
						case 134:
							messageId = 0;
							break;
						case 135:
							messageId = 136;
							break;
						case 136:
							messageId = 0;
							break;
						case 137:
							messageId = 0;
							break;
						case 138:
							messageId = 0;
							break;
						case 139:
							messageId = 140;
							break;
						// After the second gift, item 5 decides. If it is held, menu 6 offers the
						// series; if not, message 141 follows. messageId is set to 0 first, so the
						// menu path leaves no message.
						case 140:
							messageId = 0;

							int hasCards = 0;
							index = 1;
							while (index <= 9) // look for item 5
							{
								if (cellValues[index] == 5) { hasCards = 1; }
								index++;
							}
							if (hasCards == 1)
							{
								menuId = 6;
								menuOptionCount = 2;
								menuOption = 1;
							}
							else
							{
								messageId = 141;
							}
							break;
						case 141:
							messageId = 0;
							break;
						case 142: // player won the hand
							messageId = 0;
							handMode = 0;
							enemyHealth = enemyHealth + 1;
							// The series balance starts at 3, so four net wins (3 to 7) pass this
							// test. The balance then restarts at 3 and heroHealth counts rounds won
							// minus rounds lost. Messages 145 to 148 report a score of 1 to 4 and
							// 157 to 160 a score of 0 to -3. A score of 4 keeps the previous
							// dealer pose.
							if (enemyHealth > 6) // player has won 3 hands
							{
								enemyHealth = 3;
								heroHealth = heroHealth + 1;
								if (heroHealth == 1) { messageId = 145; }
								if (heroHealth == 2) { messageId = 146; }
								if (heroHealth == 3) { messageId = 147; }
								if (heroHealth == 4) { messageId = 148; }
								if (heroHealth == 0) { messageId = 157; }
								if (heroHealth == -1) { messageId = 158; }
								if (heroHealth == -2) { messageId = 159; }
								if (heroHealth == -3) { messageId = 160; }
								if (heroHealth <= 0) { dealer.state = 2; }
								if (heroHealth == 1) { dealer.state = 3; }
								if (heroHealth == 2) { dealer.state = 4; }
								if (heroHealth == 3) { dealer.state = 5; }
							}
							break;
						// A dealer win lowers the balance. Falling below 0, after four net losses
						// from 3, starts it again at 3 and lowers the round score. Scores -1 to -4
						// give messages 149 to 152, and scores 0 to 3 give 153 to 156.
						// dealer.state follows the score as in case 142.
						case 143: // dealer won the hand
							messageId = 0;
							handMode = 0;
							enemyHealth = enemyHealth - 1;
							if (enemyHealth < 0) // dealer has won 3 hands
							{
								enemyHealth = 3;
								heroHealth = heroHealth - 1;
								if (heroHealth == -1) { messageId = 149; }
								if (heroHealth == -2) { messageId = 150; }
								if (heroHealth == -3) { messageId = 151; }
								if (heroHealth == -4) { messageId = 152; }
								if (heroHealth == 0) { messageId = 153; }
								if (heroHealth == 1) { messageId = 154; }
								if (heroHealth == 2) { messageId = 155; }
								if (heroHealth == 3) { messageId = 156; }
								if (heroHealth <= 0) { dealer.state = 2; }
								if (heroHealth == 1) { dealer.state = 3; }
								if (heroHealth == 2) { dealer.state = 4; }
								if (heroHealth == 3) { dealer.state = 5; }
							}
							break;
						case 144: // draw: clear hands and deck
							messageId = 0;
							handMode = 0;
							for (index = 0; index <= 19; index++) // initialise both player and dealer
							{
								playerCards[index] = -1; // with no card positions
								dealerCards[index] = -1;
							}
							for (index = 0; index < deck.length; index++)
							{
								deck[index][2] = 0;
							}
							break;
						case 145:
							messageId = 0;
							break;
						case 146:
							messageId = 0;
							break;
						case 147:
							messageId = 0;
							break;
						case 148:
							messageId = 0;
							break;
						case 149:
							messageId = 0;
							break;
						case 150:
							messageId = 0;
							break;
						case 151:
							messageId = 0;
							break;
						case 152:
							messageId = 0;
							break;
						case 153:
							messageId = 0;
							break;
						case 154:
							messageId = 0;
							break;
						case 155:
							messageId = 0;
							break;
						case 156:
							messageId = 0;
							break;
						case 157:
							messageId = 0;
							break;
						case 158:
							messageId = 0;
							break;
						case 159:
							messageId = 0;
							break;
						case 160:
							messageId = 0;
							break;
						// The bet is settled here, on the key press after the result is shown.
						// Menu 9 opens again with option 1 highlighted, and the check after the
						// switch leaves the table in state 95.
						case 163: // bet won
							messageId = 0;
							cellValues[0] += bet;
							menuId = 9;
							menuOptionCount = 3;
							menuOption = 1;
							break;
						case 164: // bet lost
							messageId = 0;
							// The bet was checked against the money when the hand began and the
							// money does not change during a hand, so this never goes below 0.
							cellValues[0] -= bet;
							menuId = 9;
							menuOptionCount = 3;
							menuOption = 1;
							break;
						case 165: // draw, bet kept
							messageId = 0;
							menuId = 9;
							menuOptionCount = 3;
							menuOption = 1;
							break;
						case 166:
							messageId = 0;
							break;
						case 167:
							messageId = 0;
							break;
						case 168:
							messageId = 169;
							break;
						case 169:
							messageId = 170;
							break;
						case 170:
							messageId = 0;
							break;
						case 171:
							messageId = 172;
							break;
						case 172:
							messageId = 0;
							break;
						case 173:
							messageId = 174;
							break;
						case 174:
							messageId = 0;
							menuId = 11;
							menuOptionCount = 4;
							menuOption = 1;
							break;
						case 175:
							messageId = 0;
							break;
						case 176:
							messageId = 0;
							break;
						case 177:
							messageId = 0;
							break;
						case 178:
							messageId = 0;
							break;
						case 179:
							messageId = 180;
							break;
						case 180:
							messageId = 181;
							break;
						case 181:
							messageId = 0;
							menuId = 12;
							menuOptionCount = 2;
							menuOption = 1;
							break;
						case 182:
							messageId = 0;
							break;
						case 183:
							messageId = 0;
							break;
						case 184:
							messageId = 0;
							break;
						case 185:
							messageId = 0;
							break;
						case 186:
							messageId = 0;
							break;
						case 187:
							messageId = 0;
							break;
						case 188:
							messageId = 0;
							break;
						case 189:
							messageId = 190;
							break;
						case 190:
							messageId = 191;
							break;
						case 191:
							messageId = 0;
							break;
						case 192:
							messageId = 0;
							break;
						case 193:
							messageId = 0;
							break;
						case 194:
							messageId = 0;
							break;
						case 195:
							messageId = 196;
							break;
						case 196:
							messageId = 0;
							break;
						case 197:
							messageId = 198;
							break;
						case 198:
							messageId = 0;
							break;
						case 199:
							messageId = 0;
							break;
						case 200:
							messageId = 201;
							break;
						case 201:
							messageId = 0;
							break;
						case 202:
							messageId = 0;
							break;
						case 203:
							messageId = 204;
							break;
						case 204:
							messageId = 0;
							break;
						case 205:
							messageId = 0;
							break;
						case 206:
							messageId = 0;
							break;
						case 207:
							messageId = 208;
							break;
						case 208:
							messageId = 0;
							break;
						case 209:
							messageId = 210;
							break;
						case 210:
							messageId = 0;
							break;
						case 211:
							messageId = 0;
							break;
						case 212:
							messageId = 0;
							break;
						case 213:
							messageId = 0;
							break;
						case 214:
							messageId = 0;
							break;
						case 215:
							messageId = 216;
							break;
						// Case 216 opens menu 13, which asks for 10 plus the bill.
						case 216:
							messageId = 0;
							menuId = 13;
							menuOptionCount = 2;
							menuOption = 1;
							break;
						// Paid: the policeman leaves and the dialogue ends through 201.
						case 217:
							messageId = 201;
							policeman = 0;
							break;
						// After a refusal or too little money the hero goes to screen 21. The
						// companion is placed there in state 0, so the screen 21 hot spots apply,
						// and message 220 ends the dialogue. Unlike case 67, this clears
						// policeman.
						case 218:
							screenId = 21;
							drawScene();
							heroX = (screenWidth / 2) - 20;
							heroY = ((screenHeight / 2) + 60);
							facing = 1; // face up
							screenState = 99; // continue with animation
							bannerPhase = 0;
							roomEntered = 1;
							bannerOffset = 0; // start offset at 0 position
							doorOpen = 0;
							policeman = 0;

							companion.screenId = 21;
							companion.state = 0;
							messageId = 220;
							break;
						case 219:
							messageId = 218;
							break;
						case 220:
							messageId = 0;
							break;
						case 221:
							messageId = 0;
							break;
						case 222:
							messageId = 0;
							break;
						case 223:
							messageId = 0;
							break;
						case 224:
							messageId = 0;
							break;
						case 225:
							messageId = 220;
							break;
						case 226:
							messageId = 0;
							menuId = 15;
							menuOptionCount = 3;
							menuOption = 1;
							break;
						case 227:
							messageId = 220;
							break;
						case 228:
							messageId = 102;
							break;
						case 229:
							messageId = 0;
							menuId = 16;
							menuOptionCount = 2;
							menuOption = 1;
							break;
						case 230:
							messageId = 231;
							break;
						case 231:
							messageId = 232;
							break;
						// Release: 10 money is taken and the hero is put on screen 2 facing down.
						// timer is 100 only when case 239 came first, and then the companion is
						// placed on screen 4 in state 2, following the hero.
						case 232: // pay 10 and move to screen 2
							messageId = 0;
							screenState = 2;
							cellValues[0] = cellValues[0] - 10;

							screenId = 2;
							drawScene();
							heroX = screenWidth / 2;
							heroY = ((screenHeight / 2) + 45);
							facing = 3; // face down
							screenState = 99; // continue with animation
							bannerPhase = 0;
							roomEntered = 1;
							bannerOffset = 0; // start offset at 0 position
							doorOpen = 0;
							policeman = 0;

							if (timer == 100)
							{ // companion joins on screen 4
								companion.screenId = 4;
								companion.state = 2;
							}
							break;

						case 233:
							messageId = 0;
							menuId = 17;
							menuOptionCount = 3;
							menuOption = 1;
							break;
						case 234:
							messageId = 235;
							break;
						case 235:
							messageId = 232;
							break;
						case 236:
							messageId = 238;
							break;
						case 237:
							messageId = 234;
							break;
						case 238:
							messageId = 239;
							break;
						// Setting timer to 100 marks this path for case 232. No state 90 sequence
						// runs at this point, so nothing counts timer up from here.
						case 239:
							messageId = 232;
							timer = 100;
							break;

						// After all three sequences, menu 5 offers the end choices.
						case 240:
							messageId = 0;
							menuId = 5;
							menuOptionCount = 3;
							menuOption = 1;
							break;
						case 241:
							messageId = 0;
							break;
						case 242:
							messageId = 243;
							break;
						case 243:
							messageId = 131;
							break;
						// Without the gift the hero is put back on screen 3, 15 px left of centre,
						// and doorOpen 0 shuts the door again.
						case 244:
							messageId = 245;
							screenId = 3; // switch to next location
							drawScene();
							heroX = screenWidth / 2 - 15;
							heroY = ((screenHeight / 2) + 45);
							screenState = 99; // continue with animation
							bannerPhase = 0;
							roomEntered = 1;
							bannerOffset = 0; // start offset at 0 position
							doorOpen = 0;
							break;
						case 245:
							messageId = 0;
							break;
						case 246:
							messageId = 247;
							break;
						case 247:
							messageId = 0;
							menuId = 18;
							menuOptionCount = 2;
							menuOption = 1;
							break;
						case 248:
							messageId = 0;
							leftActor.state = 0;
							break;
						case 249:
							messageId = 0;
							menuId = 19;
							menuOptionCount = 2;
							menuOption = 1;
							break;
						case 250:
							messageId = 0;
							menuId = 20;
							menuOptionCount = 2;
							menuOption = 1;
							break;
						case 251:
							messageId = 0;
							leftActor.state = 0;
							break;
						// leftActor moves to screen 43 in state 0. handleTouch there takes the 200
						// only once a tap has moved it to its close-up, state 1.
						case 252:
							messageId = 253;
							leftActor.screenId = 43;
							leftActor.state = 0;
							break;
						case 253:
							messageId = 0;
							break;
						case 254:
							messageId = 0;
							leftActor.state = 0;
							break;
						case 255:
							messageId = 0;
							break;
						case 256:
							messageId = 0;
							break;
						// Payment accepted on screen 43: the state 90 sequence starts at tick 0
						// and sets flagEast at tick 175.
						case 257:
							screenState = 90;
							messageId = 0;
							timer = 0;
							break;
						case 258:
							messageId = 0;
							leftActor.state = 0;
							break;
						case 259:
							messageId = 0;
							leftActor.state = 0;
							break;
						case 260:
							messageId = 261;
							break;
						case 261:
							messageId = 0;
							break;
						case 262:
							messageId = 0;
							break;
						case 263:
							messageId = 0;
							break;
						case 264:
							messageId = 0;
							break;
						case 265:
							messageId = 0;
							break;
						case 266:
							messageId = 267;
							break;
						case 267:
							messageId = 268;
							break;
						// bill decides the companion's answer: 0 leads to 269 and menu 21, and any
						// unpaid amount leads to 270 and 271, where the companion leaves for
						// screen 0.
						case 268:
							if (bill == 0)
							{
								messageId = 269;
							}
							else
							{
								messageId = 270;
							}
							break;
						case 269:
							messageId = 272;
							break;
						case 270:
							messageId = 271;
							break;
						case 271:
							messageId = 0;
							companion.screenId = 0;
							companion.state = 0;
							break;
						// Options 1 and 3 of menu 21, messages 273 and 275, open the same menu
						// again. Only option 2, message 274, makes the companion follow (state 2).
						case 272:
							messageId = 0;
							menuId = 21;
							menuOptionCount = 3;
							menuOption = 1;
							break;
						case 273:
							messageId = 0;
							menuId = 21;
							menuOptionCount = 3;
							menuOption = 1;
							break;
						case 274:
							messageId = 0;
							companion.state = 2;
							break;
						case 275:
							messageId = 0;
							menuId = 21;
							menuOptionCount = 3;
							menuOption = 1;
							break;
						case 276:
							messageId = 0;
							break;
						case 277:
							messageId = 0;
							break;
						case 278:
							messageId = 0;
							break;
						case 279:
							messageId = 0;
							break;
						// companion.pose picks the reply: pose 2 runs 281 to 284, any other pose
						// 285 and 286, and both end with the companion following.
						case 280:
							if (companion.pose == 2)
							{
								messageId = 281;
							}
							else
							{
								messageId = 285;
							}
							break;
						case 281:
							messageId = 282;
							break;
						case 282:
							messageId = 283;
							break;
						case 283:
							messageId = 284;
							break;
						case 284:
							messageId = 0;
							companion.state = 2;
							break;
						case 285:
							messageId = 286;
							break;
						case 286:
							messageId = 0;
							companion.state = 2;
							break;
						case 287:
							messageId = 0;
							break;
						case 288:
							messageId = 0;
							break;
						case 289:
							messageId = 0;
							break;
						case 290:
							messageId = 0;
							break;
						case 291:
							messageId = 0;
							break;
						// The screen 82 sequence: state 90 from tick 0, setting flagWest at tick
						// 175.
						case 292:
							screenState = 90;
							messageId = 0;
							timer = 0;
							break;
						case 293:
							messageId = 0;
							break;
						case 294:
							messageId = 0;
							break;
						// An id with no case leaves messageId unchanged, so the same message stays
						// up.
						default:
					}
					// Clearing the press after the dialogue step keeps the tap handlers below from
					// treating the same press as a new tap.
					firePressed = 0;
					// A finished dialogue returns to free movement unless a card game, the banner,
					// the fight or the sequence owns the screen. A menu opened outside the betting
					// table then sets state 3. Case 140, for example, opens menu 6 and leaves the
					// game in state 3.
					if ((messageId == 0) & (screenState != 97) & (screenState != 99) & (screenState != 96)
							& (screenState != 95) & (screenState != 90))
					{
						screenState = 0;
					}
					if (((menuId != 0) & (screenState != 95))) { screenState = 3; }
				}
				if ((cursorType == 3) & (firePressed == 1) & (messageId == 0) & (screenState != 98)
						& (screenState != 97) & (screenState != 96) & (screenState != 95))
				{
					handleTouch();
					firePressed = 0;
				}

				// resolveTap reads messageId as if it started at 0, and this condition makes sure
				// that it does.
				if ((cursorType == 1) & (firePressed == 1) & (messageId == 0) & (screenState != 98)
						& (screenState != 97) & (screenState != 96) & (screenState != 95))
				{
					resolveTap();
					firePressed = 0;
				}

			}

			canvas.repaint();
			canvas.serviceRepaints();

			try
			{
				Thread.sleep(frameDelay);
			}
			catch (InterruptedException ie)
			{
			}

			// loadStep stops at 20, so it stays above 10 for the rest of the game and does not
			// grow without end.
			if (loadStep < 20)
			{
				loadStep++;
			} // increment loop count on start load
			// animFrame wraps from 39 to 0, so every sprite timing test in drawScene(Graphics)
			// works on a 40-frame cycle, 6 s with the 150 ms delay.
			animFrame++;
			if (animFrame > 39)
			{
				animFrame = 0; // reuse a cyclic 40-frame animation sequence
			}
		} // running loop end
	}

	// Moves the player between rooms when an edge or a door is reached,
	// keeps the player inside the sub-rooms and picks the entry message.
	public final void update()
	{
		// Only a room change sets this back to 1. The entry messages at the end need it together
		// with bannerPhase == 0.
		roomEntered = 0;
		// Street screens 1 to 8 form a ring: the left edge leads to the previous number, the right
		// edge to the next, and 1 and 8 are joined. The else-if chain then tries each room's
		// doorway, the top limit and the bottom limit, so at most one of them acts per call.
		if (screenId <= 10)
		{
			// Coming in from the left edge places the hero 15 px inside the right edge of the new
			// room. Example: on screen 1, heroX 8 moves the hero to screen 8 at screenWidth - 15.
			if (heroX < 10)
			{
				screenId--;
				if (screenId < 1)
				{
					screenId = 8;
				}
				drawScene();
				heroX = screenWidth - 15;
				screenState = 99;
				bannerPhase = 0;
				roomEntered = 1;
				walkFrame = 0;
				doorOpen = 0;
			}
			else if (heroX > screenWidth - 10)
			{
				// The tests join with the non-short-circuit &, so every operand is evaluated even
				// when the room does not match. companion and dealer must therefore be non-null
				// on every call. Pushing x back to screenWidth - 12 keeps the player just inside
				// the edge test (> screenWidth - 10), so the block does not fire again on the next
				// frame.
				if ((screenId == 6) & (companion.screenId == 6) & (companion.pose != 3))
				{
					messageId = 289;
					heroX = screenWidth - 12;
					screenState = 2;
				}
				else if ((screenId == 8) & (companion.screenId == 8))
				{
					messageId = 290;
					heroX = screenWidth - 12;
					screenState = 2;
				}
				else
				{
					screenId++;
					if (screenId > 8)
					{
						screenId = 1;
					}
					drawScene();
					heroX = 15;
					screenState = 99;
					bannerPhase = 0;
					roomEntered = 1;
					walkFrame = 0;
					doorOpen = 0;
				}
			}
			else if ((screenId == 3) & (doorOpen == 1) & (heroY < screenHeight / 2 + 41) & (heroX > screenWidth / 2 - 45)
					& (heroX < screenWidth / 2 - 14))
			{
				// The screen 3 doorway leads to screen 32 and needs doorOpen 1, which only the
				// right code in state 98 sets. The test heroY < h/2+41 holds on the step that
				// takes the hero above the street's top limit, before the clamp at the end of this
				// chain could push him back. If the dealer waits on 32, its state becomes 1.
				screenId = 32;
				drawScene();
				screenState = 99;
				bannerPhase = 0;
				roomEntered = 1;
				walkFrame = 0;
				doorOpen = 0;
				heroY = screenHeight / 2 + 78;
				heroX = screenWidth / 2;
				if (dealer.screenId == 32)
				{
					dealer.state = 1;
				}
			}
			else if ((screenId == 4) & (heroY < screenHeight / 2 + 41) & (heroX > screenWidth / 2 - 28)
					& (heroX < screenWidth / 2 + 30))
			{
				// Screen 4 has no doorOpen test: walking into its doorway always enters screen 44.
				screenId = 44;
				drawScene();
				screenState = 99;
				bannerPhase = 0;
				roomEntered = 1;
				walkFrame = 0;
				doorOpen = 0;
				heroY = screenHeight / 2 + 78;
				heroX = screenWidth / 2;
			}
			else if ((screenId == 5) & (doorOpen == 1) & (heroY < screenHeight / 2 + 41) & (heroX > screenWidth / 2 - 20)
					& (heroX < screenWidth / 2 + 10))
			{
				// Screen 5's doorway to 52 needs doorOpen, which handleTouch toggles when the door
				// is tapped.
				screenId = 52;
				drawScene();
				screenState = 99;
				bannerPhase = 0;
				roomEntered = 1;
				walkFrame = 0;
				doorOpen = 0;
				heroY = screenHeight / 2 + 78;
				heroX = screenWidth / 2;
			}
			else if ((screenId == 6) & (heroY < screenHeight / 2 + 41) & (heroX > screenWidth / 2 + 27)
					& (heroX < screenWidth / 2 + 80))
			{
				// this door needs item 8 from the inventory
				int hasTicket = 0;
				int itemSlot = 0;
				for (int slot = 1; slot <= 9; slot++)
				{
					if (cellValues[slot] == 8)
					{
						hasTicket = 1;
						itemSlot = slot;
					}
				}
				// Item 8 is used up only when the hero passes. With the companion on screen 6,
				// pose 0 blocks him with message 278 and a 10 px push to the right, while poses 1
				// and 2 take both to screen 62, the companion following 18 px left of the hero.
				// Without the companion on 6, the hero goes alone.
				if ((hasTicket == 1) & (companion.screenId == 6) & (companion.pose == 0))
				{
					messageId = 278;
					screenState = 2;
					heroX += 10;
				}
				if ((hasTicket == 1) & (companion.screenId == 6) & ((companion.pose == 1) | (companion.pose == 2)))
				{
					companion.screenId = 62;
					companion.state = 2;
					screenId = 62;
					drawScene();
					screenState = 99;
					bannerPhase = 0;
					roomEntered = 1;
					walkFrame = 0;
					doorOpen = 0;
					heroY = screenHeight / 2 + 59;
					heroX = screenWidth / 2 - 15;
					facing = 1;
					cellValues[itemSlot] = 0;
					compactHandSlots();
					companionX = heroX - 18;
					companionY = heroY + 10;
				}
				else if ((hasTicket == 1) & (companion.screenId != 6))
				{
					screenId = 62;
					drawScene();
					screenState = 99;
					bannerPhase = 0;
					roomEntered = 1;
					walkFrame = 0;
					doorOpen = 0;
					heroY = screenHeight / 2 + 55;
					heroX = 15;
					facing = 2;
					cellValues[itemSlot] = 0;
					compactHandSlots();
				}
				if (hasTicket == 0)
				{
					messageId = 11;
					screenState = 2;
				}
			}
			else if ((screenId == 7) & (doorOpen == 1) & (heroY < screenHeight / 2 + 41) & (heroX > screenWidth / 2 - 41)
					& (heroX < screenWidth / 2 - 8))
			{
				// Screen 7's doorway to 72 needs doorOpen, which handleTouch toggles on screen 7.
				screenId = 72;
				drawScene();
				screenState = 99;
				bannerPhase = 0;
				roomEntered = 1;
				walkFrame = 0;
				doorOpen = 0;
				heroY = screenHeight / 2 + 78;
				heroX = screenWidth / 2;
			}
			else if ((screenId == 8) & (heroY < screenHeight / 2 + 41) & (heroX > screenWidth / 2 - 43)
					& (heroX < screenWidth / 2))
			{
				// Screen 8's doorway leads to 82 without a door flag. If the companion is on
				// screen 8 it comes along in state 5, and message 291 is shown.
				if (companion.screenId == 8)
				{
					screenId = 82;
					drawScene();
					screenState = 99;
					bannerPhase = 0;
					roomEntered = 1;
					walkFrame = 0;
					doorOpen = 0;
					heroY = screenHeight / 2 + 78;
					heroX = screenWidth / 2;
					companion.screenId = 82;
					companion.state = 5;
					messageId = 291;
				}
				else
				{
					screenId = 82;
					drawScene();
					screenState = 99;
					bannerPhase = 0;
					roomEntered = 1;
					walkFrame = 0;
					doorOpen = 0;
					heroY = screenHeight / 2 + 78;
					heroX = screenWidth / 2;
				}
			}
			else if (heroY < screenHeight / 2 + 41)
			{
				heroY = screenHeight / 2 + 41;
			}
			else if (heroY > screenHeight / 2 + 66)
			{
				facing = 1;
				heroY = screenHeight / 2 + 66;
				policeman = 1;
				messageId = 64;
			}
		}
		// Screen 21 pins the hero to one spot, so the movement keys have no visible effect there.
		if (screenId == 21)
		{
			if (heroX != screenWidth / 2 - 20)
			{
				heroX = screenWidth / 2 - 20;
			}
			if (heroY != screenHeight / 2 + 60)
			{
				heroY = screenHeight / 2 + 60;
			}
		}
		// Screens 32, 42, 43, 44, 52, 72 and 82 keep the hero 10 px from each side and below a top
		// limit that differs per room. They are left by walking down past h/2+80, which on screen
		// 72 works only while bill is 0.
		if (screenId == 32)
		{
			if (heroX < 10)
			{
				heroX = 10;
			}
			if (heroX > screenWidth - 10)
			{
				heroX = screenWidth - 10;
			}
			if (heroY < screenHeight / 2 + 47)
			{
				heroY = screenHeight / 2 + 47;
			}
			if (heroY > screenHeight / 2 + 80)
			{
				screenId = 3;
				drawScene();
				heroX = screenWidth / 2 - 15;
				heroY = screenHeight / 2 + 45;
				screenState = 99;
				bannerPhase = 0;
				roomEntered = 1;
				walkFrame = 0;
				doorOpen = 0;
			}
		}
		if (screenId == 42)
		{
			if (heroX < 10)
			{
				heroX = 10;
			}
			if (heroX > screenWidth - 10)
			{
				heroX = screenWidth - 10;
			}
			if (heroY < screenHeight / 2 + 47)
			{
				heroY = screenHeight / 2 + 47;
			}
			if (heroY > screenHeight / 2 + 80)
			{
				screenId = 44;
				drawScene();
				heroX = screenWidth / 2 - 5;
				heroY = screenHeight / 2 + 45;
				screenState = 99;
				bannerPhase = 0;
				roomEntered = 1;
				walkFrame = 0;
				doorOpen = 0;
			}
			// The door to 43 needs doorOpen and heroY exactly h/2+47. The clamp just above sets
			// heroY onto that value when the hero walks up, so standing at the top within the
			// door's x range is enough.
			if ((doorOpen == 1) & (heroY == screenHeight / 2 + 47) & (heroX > screenWidth / 2 + 40)
					& (heroX < screenWidth / 2 + 72))
			{
				screenId = 43;
				drawScene();
				heroY = screenHeight / 2 + 78;
				heroX = screenWidth / 2;
				screenState = 99;
				bannerPhase = 0;
				roomEntered = 1;
				walkFrame = 0;
				doorOpen = 0;
			}
		}
		if (screenId == 43)
		{
			if (heroX < 10)
			{
				heroX = 10;
			}
			if (heroX > screenWidth - 10)
			{
				heroX = screenWidth - 10;
			}
			if (heroY < screenHeight / 2 + 47)
			{
				heroY = screenHeight / 2 + 47;
			}
			if (heroY > screenHeight / 2 + 80)
			{
				screenId = 42;
				drawScene();
				heroX = screenWidth / 2 - 5;
				heroY = screenHeight / 2 + 45;
				screenState = 99;
				bannerPhase = 0;
				roomEntered = 1;
				walkFrame = 0;
				doorOpen = 0;
			}
		}
		if (screenId == 44)
		{
			if (heroX < 10)
			{
				heroX = 10;
			}
			if (heroX > screenWidth - 10)
			{
				heroX = screenWidth - 10;
			}
			if (heroY < screenHeight / 2 + 37)
			{
				heroY = screenHeight / 2 + 37;
			}
			if (heroY > screenHeight / 2 + 80)
			{
				screenId = 4;
				drawScene();
				heroX = screenWidth / 2 - 5;
				heroY = screenHeight / 2 + 45;
				screenState = 99;
				bannerPhase = 0;
				roomEntered = 1;
				walkFrame = 0;
				doorOpen = 0;
			}
			// The same exact-value test as on screen 42, here with the h/2+37 top limit of screen
			// 44; the door leads to 42.
			if ((doorOpen == 1) & (heroY == screenHeight / 2 + 37) & (heroX > screenWidth / 2 - 19)
					& (heroX < screenWidth / 2 + 13))
			{
				screenId = 42;
				drawScene();
				heroY = screenHeight / 2 + 78;
				heroX = screenWidth / 2;
				screenState = 99;
				bannerPhase = 0;
				roomEntered = 1;
				walkFrame = 0;
				doorOpen = 0;
			}
		}
		if (screenId == 52)
		{
			if (heroX < 10)
			{
				heroX = 10;
			}
			if (heroX > screenWidth - 10)
			{
				heroX = screenWidth - 10;
			}
			if (heroY < screenHeight / 2 + 57)
			{
				heroY = screenHeight / 2 + 57;
			}
			if (heroY > screenHeight / 2 + 80)
			{
				screenId = 5;
				drawScene();
				heroX = screenWidth / 2 - 5;
				heroY = screenHeight / 2 + 45;
				screenState = 99;
				bannerPhase = 0;
				roomEntered = 1;
				walkFrame = 0;
				doorOpen = 0;
			}
		}
		// Screen 62 holds the hero at h/2+59 and is left by its left edge. The companion comes
		// back to screen 6 only with pose 2; it then takes pose 3 and is placed 20 px left of the
		// hero.
		if (screenId == 62)
		{
			if (heroX < 10)
			{
				screenId = 6;
				drawScene();
				heroX = screenWidth / 2 + 52;
				heroY = screenHeight / 2 + 45;
				facing = 3;
				screenState = 99;
				bannerPhase = 0;
				roomEntered = 1;
				walkFrame = 0;
				doorOpen = 0;
				if ((companion.screenId == 62) & (companion.pose == 2))
				{
					companion.screenId = 6;
					companionX = heroX - 20;
					companionY = heroY + 10;
					companion.pose = 3;
				}
			}
			if (heroX > screenWidth - 10)
			{
				heroX = screenWidth - 10;
			}
			if (heroY < screenHeight / 2 + 59)
			{
				heroY = screenHeight / 2 + 59;
			}
			if (heroY > screenHeight / 2 + 59)
			{
				heroY = screenHeight / 2 + 59;
			}
		}
		if (screenId == 72)
		{
			if (heroX < 10)
			{
				heroX = 10;
			}
			if (heroX > screenWidth - 10)
			{
				heroX = screenWidth - 10;
			}
			if (heroY < screenHeight / 2 + 57)
			{
				heroY = screenHeight / 2 + 57;
			}
			// The bottom exit works only while bill is 0. Otherwise message 12 is shown.
			if ((heroY > screenHeight / 2 + 80) & (bill == 0))
			{
				screenId = 7;
				drawScene();
				heroX = screenWidth / 2 - 20;
				heroY = screenHeight / 2 + 45;
				screenState = 99;
				bannerPhase = 0;
				roomEntered = 1;
				walkFrame = 0;
				doorOpen = 0;
			}
			if ((heroY > screenHeight / 2 + 80) & (bill != 0))
			{
				messageId = 12;
				screenState = 2;
			}
		}
		if (screenId == 82)
		{
			if (heroX < 10)
			{
				heroX = 10;
			}
			if (heroX > screenWidth - 10)
			{
				heroX = screenWidth - 10;
			}
			if (heroY < screenHeight / 2 + 30)
			{
				heroY = screenHeight / 2 + 30;
			}
			if (heroY > screenHeight / 2 + 80)
			{
				screenId = 8;
				drawScene();
				heroX = screenWidth / 2 - 20;
				heroY = screenHeight / 2 + 45;
				screenState = 99;
				bannerPhase = 0;
				roomEntered = 1;
				walkFrame = 0;
				doorOpen = 0;
			}
		}
		// messages shown on entering a room
		if ((screenId == 7) & (bannerPhase == 0) & (roomEntered == 1))
		{
			// Each entry to screen 7 starts the 3, 4, 5 dialogue.
			messageId = 3;
		}
		if ((screenId == 4) & (bannerPhase == 0) & (roomEntered == 1))
		{
			// Entering screen 4 with the companion there shows 263 and places it at the centre, 10
			// px below the hero's feet. Otherwise message 7 starts, followed by 8.
			if (companion.screenId == 4)
			{
				messageId = 263;
				companionX = screenWidth / 2;
				companionY = heroY + 10;
			}
			else
			{
				messageId = 7;
			}
		}
		if ((screenId == 1) & (bannerPhase == 0) & (roomEntered == 1))
		{
			// Each entry to screen 1 starts the 40 to 43 dialogue again and resets endState, so
			// the first screen 1 sprite returns.
			messageId = 40;
			endState = 0;
		}
		if ((screenId == 32) & (dealer.screenId == 32) & (bannerPhase == 0) & (roomEntered == 1))
		{
			// What follows 130 is decided in the dialogue switch by whether item 1 is held.
			messageId = 130;
		}
		if ((screenId == 6) & (bannerPhase == 0) & (roomEntered == 1) & (companion.screenId == 6) & (companion.pose == 0))
		{
			// The companion on screen 6 with pose 0 is waiting for item 4; message 276 is shown on
			// entry.
			messageId = 276;
		}
	}

	/**
	 * Renders the current frame by clipping regions out of the sprite sheets.
	 * Holds the state of one game screen and draws it. Most sprites are pieces clipped out of a few
	 * sheet images and placed relative to the screen centre, so the layout follows screenWidth and
	 * screenHeight.
	 */
	public final void drawScene(Graphics g) {

		// While loading, only the progress screen is drawn: a 100 px frame filled loadPercent px
		// wide, so 60 % fills 60 px.
		if (loadStep <= 10) {
			// Loading screen with progress bar
			g.setColor(0,0,0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(0,255,255);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.drawString("Loading",screenWidth/2,screenHeight/2-5,Graphics.HCENTER | Graphics.BOTTOM);
			g.setColor(100,140,200);
			g.drawRect(screenWidth/2-50,screenHeight/2,100,10);
			g.fillRect(screenWidth/2-50,screenHeight/2,loadPercent,10);
			g.setColor(0,255,255);
			g.drawString(Integer.toString(loadPercent)+" %",screenWidth/2,screenHeight/2+15,Graphics.HCENTER | Graphics.TOP);
		}

		else if ((screenState == 0) | (screenState == 2) | (screenState == 3) | (screenState == 100) | ((screenState == 99) & (bannerPhase == 1))) {

			// The room view for movement, dialogue, menus and the wallet, drawn in layers: the
			// background image, room animations and actors, the policeman, the hero, the
			// companion, the screen 62 foreground tiles, the cursor, then the bubble, the menu and
			// the wallet. Each later layer covers the earlier ones.
			g.setColor(0,0,0);
			g.fillRect(0,0,screenWidth,screenHeight);
			g.drawImage(backBuffer,0,0,Graphics.LEFT | Graphics.TOP);

			if (screenId == 1) {
				// endState 0 and any other value draw two different pieces of iconImage2 at
				// different places.
				if (endState == 0) {
					g.setClip(screenWidth/2-15,screenHeight/2-30,26,58);
					g.drawImage(iconImage2,screenWidth/2-15-41,screenHeight/2-30-98,Graphics.LEFT | Graphics.TOP);
				}
				else {
					g.setClip(screenWidth/2-28,screenHeight/2+23,51,13);
					g.drawImage(iconImage2,screenWidth/2-28-189,screenHeight/2+23-145,Graphics.LEFT | Graphics.TOP);
				}
			}
			if (screenId == 3) {
				// With doorOpen 1 the screen 3 doorway is painted as a black opening 21 by 44 px.
				if (doorOpen == 1) {
					g.setColor(0,0,0);
					g.setClip(0,0,screenWidth,screenHeight);
					g.fillRect(screenWidth/2-43,screenHeight/2-8,21,44);
				}
			}

			if (screenId == 4) {
				g.setClip(screenWidth/2+46,screenHeight/2+5,33,41);
				// animFrame 4 to 6, 16 to 19, 28 to 31 and 35 to 39 show one piece, and 8 to 10,
				// 20 to 23 and 32 to 34 a second; the other frames show a third. Frames 35 to 39
				// pass the second test too, but the first test wins.
				if (((animFrame >= 4) & (animFrame < 7)) | ((animFrame >= 16) & (animFrame <= 19)) | ((animFrame >= 28) & (animFrame <= 31)) | ((animFrame > 34) & (animFrame < 40)))
				{g.drawImage(iconImage2,screenWidth/2+46-87,screenHeight/2+5-55,Graphics.LEFT | Graphics.TOP);}
				else if (((animFrame >= 8) & (animFrame < 11)) | ((animFrame >= 20) & (animFrame <= 23)) | ((animFrame >= 32) & (animFrame <= 35)) | ((animFrame > 34) & (animFrame < 40)))
				{g.drawImage(iconImage2,screenWidth/2+46-120,screenHeight/2+5-55,Graphics.LEFT | Graphics.TOP);}
				else
				{g.drawImage(iconImage2,screenWidth/2+46-54,screenHeight/2+5-55,Graphics.LEFT | Graphics.TOP);}
			}
			if (screenId == 5) {
				// Frames 5 to 9, 15 to 19, 25 to 29 and 35 to 39 draw an extra piece, so it is
				// shown for half of each 40-frame cycle, in four bursts.
				if (((animFrame > 4) & (animFrame < 10)) | ((animFrame > 14) & (animFrame < 20)) | ((animFrame > 24) & (animFrame < 30)) | ((animFrame > 34) & (animFrame < 40))) {
					g.setClip(screenWidth/2-54,screenHeight/2-43,23,63);
					g.drawImage(iconImage,screenWidth/2-54-150,screenHeight/2-43-113,Graphics.LEFT | Graphics.TOP);
				}
				if (doorOpen == 1) {
					g.setClip(screenWidth/2-21,screenHeight/2-21,32,46);
					g.drawImage(iconImage,screenWidth/2-21-246,screenHeight/2-21-80,Graphics.LEFT | Graphics.TOP);
				}
			}
			if (screenId == 6) {
				// Frames 4, 6, 24 and 26 each paint a black 12 by 6 patch, a short flicker twice
				// per cycle.
				if ((animFrame == 4) | (animFrame == 6) | (animFrame == 24) | (animFrame == 26)) {
					g.setClip(0,0,screenWidth,screenHeight);
					g.setColor(0,0,0);
					g.fillRect(screenWidth/2-64,screenHeight/2+4,12,6);
				}
			}
			if (screenId == 7) {
				if (doorOpen == 1) {
					g.setClip(screenWidth/2-38,screenHeight/2-7,29,44);
					g.drawImage(auxSheet,screenWidth/2-38,screenHeight/2-7-172,Graphics.LEFT | Graphics.TOP);
				}
			}
			if (screenId == 21) {
				g.setClip(screenWidth/2-38,screenHeight/2+18,73,43);
				g.drawImage(auxSheet,screenWidth/2-38-164,screenHeight/2+18-117,Graphics.LEFT | Graphics.TOP);
				// On screen 21, companion state 0 shows its small sprite and state 1 the full
				// close-up that resolveTouch switches to.
				if ((companion.screenId == 21) & (companion.state == 0)) {
					g.setClip(screenWidth/2-2,screenHeight/2-20,29,37);
					g.drawImage(iconImage2,screenWidth/2-2-95,screenHeight/2-20-98,Graphics.LEFT | Graphics.TOP);
				}
				if ((companion.screenId == 21) & (companion.state == 1)) {
					int cY; // Bottom-aligned, clamped to the top edge
					// cY sets the 161 px close-up flush with the bottom edge: a 208 px screen
					// gives 47, and screens shorter than 161 px clamp it to 0.
					cY=screenHeight-161; if (cY < 0) {cY=0;}
					g.setClip(screenWidth/2-70,cY,147,161);
					g.drawImage(backImage,screenWidth/2-70-142,cY,Graphics.LEFT | Graphics.TOP);
					// Shown only on even frames, so it blinks while messageId is set.
					if ((messageId != 0) & (animFrame%2 == 0)) {
						g.setClip(screenWidth/2-70+77,cY+39,14,8);
						g.drawImage(backImage,screenWidth/2-70+77-70,cY+39-177,Graphics.LEFT | Graphics.TOP);
					}
					// This piece is shown on frames 19 and 39, and on every frame while a menu is
					// open.
					if ((menuId != 0) | (animFrame == 19) | (animFrame == 39)) {
						g.setClip(screenWidth/2-70+72,cY+23,29,9);
						g.drawImage(backImage,screenWidth/2-70+72-85,cY+23-177,Graphics.LEFT | Graphics.TOP);
					}
				}
			}
			if (screenId == 32) {
				if ((dealer.screenId == 32) & (dealer.state == 1)) {
					g.setClip(screenWidth/2,screenHeight/2-26,24,61);
					g.drawImage(iconImage2,screenWidth/2,screenHeight/2-26-98,Graphics.LEFT | Graphics.TOP);
				}
				// dealer.state 2 on screen 32 is the close-up: a 165 px base flush with the bottom
				// and two overlay pieces.
				if ((dealer.screenId == 32) & (dealer.state == 2)) {
					int cY;
					cY=screenHeight-165; if (cY < 0) {cY=0;}
					g.setClip(screenWidth/2-42,cY,70,165);
					g.drawImage(backImage,screenWidth/2-42,cY,Graphics.LEFT | Graphics.TOP);
					g.setClip(screenWidth/2+18-42,cY+75,34,32);
					g.drawImage(backImage,screenWidth/2-42+18-28,cY+75-165,Graphics.LEFT | Graphics.TOP);
					g.setClip(screenWidth/2-42+27,cY+54,27,18);
					g.drawImage(backImage,screenWidth/2-42+27,cY+54-179,Graphics.LEFT | Graphics.TOP);
				}
			}
			if (screenId == 43) {
				if ((leftActor.screenId == 43) & (leftActor.state == 0)) {
					g.setClip(screenWidth/2,screenHeight/2-18,23,54);
					g.drawImage(iconImage2,screenWidth/2-147,screenHeight/2-18-98,Graphics.LEFT | Graphics.TOP);
				}
				if ((leftActor.state == 1) & (leftActor.screenId == 43)) {
					int cY;
					cY=screenHeight-177; if (cY < 0) {cY=0;}
					g.setClip(screenWidth/2-36,cY,72,177);
					g.drawImage(backImage,screenWidth/2-36-70,cY,Graphics.LEFT | Graphics.TOP);
					// While a message shows, frames 1 and 3 of every four draw a 5 px strip, from
					// sheet rows 187 and 192 in turn; frames 0 and 2 draw neither.
					if ((animFrame == 19) | (animFrame == 39)) {
						g.setClip(screenWidth/2-36+28,cY+17,22,10);
						g.drawImage(backImage,screenWidth/2-36+28-82,cY+17-187,Graphics.LEFT | Graphics.TOP);
					}
					if (messageId != 0) {
						if (animFrame%4 == 1) {
							g.setClip(screenWidth/2-36+32,cY+31,11,5);
							g.drawImage(backImage,screenWidth/2-32+28-70,cY+31-187,Graphics.LEFT | Graphics.TOP);
						}
						if (animFrame%4 == 3) {
							g.setClip(screenWidth/2-36+32,cY+31,11,5);
							g.drawImage(backImage,screenWidth/2-32+28-70,cY+31-192,Graphics.LEFT | Graphics.TOP);
						}
					}
				}
			}
			if ((screenId == 44) & (doorOpen == 1)) {
				g.setClip(screenWidth/2-20,screenHeight/2-29,34,55);
				g.drawImage(auxSheet,screenWidth/2-20-29,screenHeight/2-29-172,Graphics.LEFT | Graphics.TOP);
			}
			if (screenId == 42) {
				if ((leftActor.state == 0) & (leftActor.screenId == 42)) {
					// leftActor's idle figure alternates every four frames: frames 0 to 3, 8 to 11
					// and so on use one set of three pieces, and the other frames a second set
					// placed 1 to 4 px further right.
					if ((animFrame < 4) | ((animFrame >= 8) & (animFrame < 12)) | ((animFrame >= 16) & (animFrame < 20)) | ((animFrame >= 24) & (animFrame < 28)) | ((animFrame >= 32) & (animFrame < 36)))
					{
						g.setClip(screenWidth/2-20,screenHeight/2-37,20,35);
						g.drawImage(iconImage2,screenWidth/2-20-34,screenHeight/2-37-55,Graphics.LEFT | Graphics.TOP);
						g.setClip(screenWidth/2-17,screenHeight/2-13,14,41);
						g.drawImage(iconImage2,screenWidth/2-17-67,screenHeight/2-13-98,Graphics.LEFT | Graphics.TOP);
						g.setClip(screenWidth/2-22,screenHeight/2-13,5,12);
						g.drawImage(iconImage2,screenWidth/2-22-67,screenHeight/2-13-139,Graphics.LEFT | Graphics.TOP);
					}
					else
					{
						g.setClip(screenWidth/2-18,screenHeight/2-37,20,35);
						g.drawImage(iconImage2,screenWidth/2-18-34,screenHeight/2-37-55,Graphics.LEFT | Graphics.TOP);
						g.setClip(screenWidth/2-16,screenHeight/2-13,14,41);
						g.drawImage(iconImage2,screenWidth/2-16-81,screenHeight/2-13-98,Graphics.LEFT | Graphics.TOP);
						g.setClip(screenWidth/2-18,screenHeight/2-13,7,12);
						g.drawImage(iconImage2,screenWidth/2-18-74,screenHeight/2-13-139,Graphics.LEFT | Graphics.TOP);
					}
				}
				if ((leftActor.state == 1) & (leftActor.screenId == 42)) {
					int cY;
					cY=screenHeight-177; if (cY < 0) {cY=0;}
					g.setClip(screenWidth/2-36,cY,72,177);
					g.drawImage(backImage,screenWidth/2-36-70,cY,Graphics.LEFT | Graphics.TOP);
					if ((animFrame == 19) | (animFrame == 39)) {
						g.setClip(screenWidth/2-36+28,cY+17,22,10);
						g.drawImage(backImage,screenWidth/2-36+28-82,cY+17-187,Graphics.LEFT | Graphics.TOP);
					}
					if (messageId != 0) {
						if (animFrame%4 == 1) {
							g.setClip(screenWidth/2-36+32,cY+31,11,5);
							g.drawImage(backImage,screenWidth/2-32+28-70,cY+31-187,Graphics.LEFT | Graphics.TOP);
						}
						if (animFrame%4 == 3) {
							g.setClip(screenWidth/2-36+32,cY+31,11,5);
							g.drawImage(backImage,screenWidth/2-32+28-70,cY+31-192,Graphics.LEFT | Graphics.TOP);
						}
					}
				}
				if (doorOpen == 1) {
					g.setClip(screenWidth/2+43,screenHeight/2-17,26,43);
					g.drawImage(auxSheet,screenWidth/2+43-62,screenHeight/2-17-59,Graphics.LEFT | Graphics.TOP);
				}

			}
			if (screenId == 52) {
				// Two frames swap at animFrame 19: frames 0 to 18 take sheet x 208 and frames 19
				// to 39 x 224.
				if (animFrame < 19) {
					g.setClip(screenWidth/2-6,screenHeight/2-26,16,16);
					g.drawImage(iconImage2,screenWidth/2-6-208,screenHeight/2-26-84,Graphics.LEFT | Graphics.TOP);
				}
				else {
					g.setClip(screenWidth/2-6,screenHeight/2-26,16,16);
					g.drawImage(iconImage2,screenWidth/2-6-224,screenHeight/2-26-84,Graphics.LEFT | Graphics.TOP);
				}
			}
			if (screenId == 62) {  // Eight-frame animation, frame picked by animFrame
				int sourceX=0;
				int sourceY=0;
				// The frame changes every five animFrame steps: x alternates 0 and 73, and y rises
				// by 38 every ten frames. animFrame 27, for example, falls in 25 to 29 and uses
				// (73, 76).
				if ((animFrame >= 0) & (animFrame <= 4)) {sourceX=0;sourceY=0;}
				if ((animFrame >= 5) & (animFrame <= 9)) {sourceX=73;sourceY=0;}
				if ((animFrame >= 10) & (animFrame <= 14)) {sourceX=0;sourceY=38;}
				if ((animFrame >= 15) & (animFrame <= 19)) {sourceX=73;sourceY=38;}
				if ((animFrame >= 20) & (animFrame <= 24)) {sourceX=0;sourceY=76;}
				if ((animFrame >= 25) & (animFrame <= 29)) {sourceX=73;sourceY=76;}
				if ((animFrame >= 30) & (animFrame <= 34)) {sourceX=0;sourceY=114;}
				if ((animFrame >= 35) & (animFrame <= 39)) {sourceX=73;sourceY=114;}
				g.setClip(screenWidth/2-15,screenHeight/2-27,73,38);
				g.drawImage(frameImage,screenWidth/2-15-sourceX,screenHeight/2-27-sourceY,Graphics.LEFT | Graphics.TOP);
			}

			if (screenId == 72) {
				// As on screen 52, two frames swap at animFrame 19, here sheet x 118 and 136.
				if (animFrame < 19) {
					g.setClip(screenWidth/2-70,screenHeight/2-25,18,23);
					g.drawImage(iconImage2,screenWidth/2-70-118,screenHeight/2-25-32,Graphics.LEFT | Graphics.TOP);
				}
				else {
					g.setClip(screenWidth/2-70,screenHeight/2-25,18,23);
					g.drawImage(iconImage2,screenWidth/2-70-136,screenHeight/2-25-32,Graphics.LEFT | Graphics.TOP);
				}
				// dealer.state 0 and 1 draw pieces 17 px and 24 px wide from the same sheet row;
				// state 2 is the close-up.
				if ((dealer.screenId == 72) & (dealer.state == 0)) {
					g.setClip(screenWidth/2+45,screenHeight/2-6,17,60);
					g.drawImage(iconImage2,screenWidth/2+45-24,screenHeight/2-6-98,Graphics.LEFT | Graphics.TOP);
				}
				if ((dealer.screenId == 72) & (dealer.state == 1)) {
					g.setClip(screenWidth/2+45,screenHeight/2-6,24,61);
					g.drawImage(iconImage2,screenWidth/2+45,screenHeight/2-6-98,Graphics.LEFT | Graphics.TOP);
				}
				if ((dealer.screenId == 72) & (dealer.state == 2)) {
					int cY;
					cY=screenHeight-165; if (cY < 0) {cY=0;}
					g.setClip(screenWidth/2-42,cY,70,165);
					g.drawImage(backImage,screenWidth/2-42,cY,Graphics.LEFT | Graphics.TOP);
					g.setClip(screenWidth/2+18-42,cY+75,34,32);
					g.drawImage(backImage,screenWidth/2-42+18-28,cY+75-165,Graphics.LEFT | Graphics.TOP);
					g.setClip(screenWidth/2-42+27,cY+54,27,18);
					g.drawImage(backImage,screenWidth/2-42+27,cY+54-179,Graphics.LEFT | Graphics.TOP);
				}
			}

			if (policeman == 1) {  // Placed beside the hero, on the side with more room
				// Example: screenWidth 176 and heroX 150 leave only 26px on the right, so dX =
				// 130.
				int dX=screenWidth-heroX > 40 ? heroX+20 : heroX-20;
				g.setClip(dX-11,heroY-59,33,52);
				g.drawImage(iconImage2,dX-11-207,heroY-59-32,Graphics.LEFT | Graphics.TOP);
			}
			if (policeman == 2) {
				// policeman 2 uses the upper 37 px of the same 33 px piece, 15 px right of heroX
				// and higher up.
				g.setClip(heroX+15,heroY-79,33,37);
				g.drawImage(iconImage2,heroX+15-207,heroY-79-32,Graphics.LEFT | Graphics.TOP);
			}
			
			{
				// The hero: head and body frames chosen by facing and walkFrame,
				// skipped while one of the listed close-ups is shown
				int bodyX=0;
				int headX=0;
				int headWidth=0;
				// Here & and | do not short-circuit. dealer, companion and leftActor are
				// therefore read on every frame and must be non-null whatever screenId is, or this
				// line throws.
				if ((((screenId == 72) & (dealer.screenId == 72) & (dealer.state == 2)) | ((screenId == 32) & (dealer.screenId == 32) & (dealer.state >= 2)) | ((screenId == 21) & (companion.screenId == 21) & (companion.state >= 1)) | ((screenId == 42) & (leftActor.screenId == 42) & (leftActor.state >= 1)) | ((screenId == 43) & (leftActor.screenId == 43) & (leftActor.state >= 1)) | ((screenId == 4) & (companion.screenId == 4) & (companion.state == 3)) | ((screenId == 62) & (companion.screenId == 62) & (companion.state == 4)) | ((screenId == 82) & (companion.screenId == 82) & (companion.state == 5)) ) == false) {
					// bodyX selects the body piece on source row 0 and headX the head piece on row
					// 32. headWidth, 26 or 33, is centred with headWidth/2 (16 for 33). A facing
					// outside 1 to 4 or a walkFrame outside 0 to 3 leaves headWidth at 0, so the
					// head clip is empty and body piece 0 is drawn.
					if ((facing == 1) & ((walkFrame == 0) | (walkFrame == 2))) {bodyX=60;headX=26;headWidth=26;}
					if ((facing == 1) & (walkFrame == 1)) {bodyX=80;headX=26;headWidth=26;}
					if ((facing == 1) & (walkFrame == 3)) {bodyX=100;headX=26;headWidth=26;}
					if ((facing == 2) & ((walkFrame == 0) | (walkFrame == 2))) {bodyX=180;headX=85;headWidth=33;}
					if ((facing == 2) & (walkFrame == 1)) {bodyX=200;headX=85;headWidth=33;}
					if ((facing == 2) & (walkFrame == 3)) {bodyX=220;headX=85;headWidth=33;}
					if ((facing == 3) & ((walkFrame == 0) | (walkFrame == 2))) {bodyX=0;headX=0;headWidth=26;}
					if ((facing == 3) & (walkFrame == 1)) {bodyX=20;headX=0;headWidth=26;}
					if ((facing == 3) & (walkFrame == 3)) {bodyX=40;headX=0;headWidth=26;}
					if ((facing == 4) & ((walkFrame == 0) | (walkFrame == 2))) {bodyX=120;headX=52;headWidth=33;}
					if ((facing == 4) & (walkFrame == 1)) {bodyX=140;headX=52;headWidth=33;}
					if ((facing == 4) & (walkFrame == 3)) {bodyX=160;headX=52;headWidth=33;}
					// heroY is where the feet are: the 20 by 32 body ends at heroY, and the 23 px
					// head starts at heroY-53. The body comes from row 0 of iconImage2 and the
					// head from row 32.
					g.setClip(heroX-headWidth/2,heroY-53,headWidth,23);
					g.drawImage(iconImage2,heroX-headWidth/2-headX,heroY-53-32,Graphics.LEFT | Graphics.TOP);
					g.setClip(heroX-10,heroY-32,20,32);
					g.drawImage(iconImage2,heroX-10-bodyX,heroY-32,Graphics.LEFT | Graphics.TOP);
				}
			}

			// Applies only when the companion stands on the current screen.
			if ((screenId == companion.screenId) & (companion.state == 2)) {
				{  // Second figure at companionX/companionY
					// The tall single piece is used unless heroX is at least 20px right of
					// companionX.
					if (heroX < companionX+20) {
						g.setClip(companionX-8,companionY-62,16,62);
						g.drawImage(iconImage2,companionX-8-224,companionY-62-158,Graphics.LEFT | Graphics.TOP);
					}
					else {
						g.setClip(companionX-8,companionY-62,15,36);
						g.drawImage(iconImage2,companionX-8-170,companionY-62-98,Graphics.LEFT | Graphics.TOP);
						// When the tall piece is not used, the lower part steps with the hero.
						// walkFrame 1 and 3 while facing right pick two 18 px step pieces, and
						// every other case picks the 8 px standing piece.
						if ((walkFrame == 1) & (facing == 2)) {
							g.setClip(companionX-8,companionY-27,18,27);
							g.drawImage(iconImage2,companionX-8-8,companionY-27-190,Graphics.LEFT | Graphics.TOP);
						}
						else if ((walkFrame == 3) & (facing == 2)) {
							g.setClip(companionX-8,companionY-27,18,27);
							g.drawImage(iconImage2,companionX-8-26,companionY-27-190,Graphics.LEFT | Graphics.TOP);
						}
						else if ((walkFrame == 0) | (walkFrame == 2) | (facing != 2)) {
							g.setClip(companionX-4,companionY-27,8,27);
							g.drawImage(iconImage2,companionX-4,companionY-27-190,Graphics.LEFT | Graphics.TOP);
						}
					}
				}
			}

			if ((companion.screenId == screenId) & (companion.state == 3)) {
				int cY;
				// cY sets the 159 px companion close-up flush with the bottom, and its three
				// pieces and two overlays are placed from that top.
				cY=screenHeight-159; if (cY < 0) {cY=0;}
				g.setClip(screenWidth/2-70,cY+80,147,79);
				g.drawImage(backImage,screenWidth/2-70-142,cY+80-161,Graphics.LEFT | Graphics.TOP);
				g.setClip(screenWidth/2-70+46,cY+43,86,37);
				g.drawImage(backImage,screenWidth/2-70+46-48,cY+43-203,Graphics.LEFT | Graphics.TOP);
				g.setClip(screenWidth/2-1,cY,45,43);
				g.drawImage(backImage,screenWidth/2-1,cY-197,Graphics.LEFT | Graphics.TOP);
				if ((messageId != 0) & (animFrame%2 == 0)) {
					g.setClip(screenWidth/2-70+77,cY+37,14,8);
					g.drawImage(backImage,screenWidth/2-70+77-70,cY+37-177,Graphics.LEFT | Graphics.TOP);
				}
				if ((menuId != 0) | (animFrame == 19) | (animFrame == 39)) {
					g.setClip(screenWidth/2+2,cY+21,29,9);
					g.drawImage(backImage,screenWidth/2+2-85,cY+21-177,Graphics.LEFT | Graphics.TOP);
				}
			}

			if ((companion.screenId == screenId) & (companion.state == 4)) {
				g.setClip(screenWidth/2-41,screenHeight/2+7,38,31);
				g.drawImage(auxSheet,screenWidth/2-41-64,screenHeight/2+7-170,Graphics.LEFT | Graphics.TOP);
			}
			if ((companion.screenId == screenId) & (companion.state == 5)) {
				g.setClip(screenWidth/2-26,screenHeight/2-23,16,62);
				g.drawImage(iconImage2,screenWidth/2-26-224,screenHeight/2-23-158,Graphics.LEFT | Graphics.TOP);
				g.setClip(screenWidth/2-27,screenHeight/2-11,37,50);
				g.drawImage(auxSheet,screenWidth/2-27-102,screenHeight/2-11-170,Graphics.LEFT | Graphics.TOP);
			}

			if (screenId == 62){  // Three staggered rows of 24px tiles up to the right edge
				// Each row starts at a different x, w/2-73, w/2-60 and w/2-47, and repeats every
				// 24 px to the right edge, so the three rows are offset by 13 px.
				for (int i1=screenWidth/2-73; i1 <= screenWidth; i1+=24) {
					g.setClip(i1,screenHeight/2+30,24,23);
					g.drawImage(auxSheet,i1-200,screenHeight/2+30-16,Graphics.LEFT | Graphics.TOP);
				}
				for (int i1=screenWidth/2-60; i1 <= screenWidth; i1+=24) {
					g.setClip(i1,screenHeight/2+44,24,23);
					g.drawImage(auxSheet,i1-200,screenHeight/2+44-16,Graphics.LEFT | Graphics.TOP);
				}
				for (int i1=screenWidth/2-47; i1 <= screenWidth; i1+=24) {
					g.setClip(i1,screenHeight/2+58,24,23);
					g.drawImage(auxSheet,i1-200,screenHeight/2+58-16,Graphics.LEFT | Graphics.TOP);
				}
			}

			if (cursorType > 0) { // Cursor icon centred on the touch point
				int sourceX=0;
				// cursorType 1 to 3 pick icons at x 48, 64 and 80 of row 0. Any higher value keeps
				// x 0.
				if (cursorType == 1) {sourceX=48;}
				if (cursorType == 2) {sourceX=64;}
				if (cursorType == 3) {sourceX=80;}
				g.setClip(touchX-8,touchY-8,16,16);
				g.drawImage(auxSheet,touchX-8-sourceX,touchY-8,Graphics.LEFT | Graphics.TOP);
			}

			// Messages are drawn after all sprites so the bubble is on top. drawOptions sets
			// bubbleX and bubbleY itself, so a menu drawn in the same frame does not depend on
			// where the message bubble ended.
			if (messageId != 0) { drawBubble(g,messageId); } // Message bubble
			if (menuId != 0) { drawOptions(g,menuId); } // Options

			if (screenState == 100) { drawItems(g); } // Items

		}
		else if (screenState == 90) // Sequence driven by timer
		{
			// The sequence view: the background, then pieces chosen by timer. Before 30 the hero
			// and a starting pose; 30 to 154 a three-frame loop placed per screen; 155 to 175 four
			// closing poses; from 176 the hero walking down. Before 30 and from 155 the room's own
			// figure is drawn as well.
			g.setClip(0,0,screenWidth,screenHeight);
			g.drawImage(backBuffer,0,0,Graphics.LEFT | Graphics.TOP);
			if (timer >= 155)
			{
				if (screenId == 32) {
					g.setClip(screenWidth/2,screenHeight/2-18,23,54);
					g.drawImage(iconImage2,screenWidth/2-124,screenHeight/2-18-98,Graphics.LEFT | Graphics.TOP);
				}
				if (screenId == 43) {
					g.setClip(screenWidth/2,screenHeight/2-18,23,54);
					g.drawImage(iconImage2,screenWidth/2-147,screenHeight/2-18-98,Graphics.LEFT | Graphics.TOP);
				}
				if (screenId == 82) {
					g.setClip(screenWidth/2-5,screenHeight/2-16,31,52);
					g.drawImage(auxSheet,screenWidth/2-5-139,screenHeight/2-16-175,Graphics.LEFT | Graphics.TOP);
				}
			}
			if (timer < 30)
			{
				if (screenId == 32) {
					g.setClip(screenWidth/2,screenHeight/2-18,23,54);
					g.drawImage(iconImage2,screenWidth/2-124,screenHeight/2-18-98,Graphics.LEFT | Graphics.TOP);
				}
				if (screenId == 43) {
					g.setClip(screenWidth/2,screenHeight/2-18,23,54);
					g.drawImage(iconImage2,screenWidth/2-147,screenHeight/2-18-98,Graphics.LEFT | Graphics.TOP);
				}
				if (screenId == 82) {
					g.setClip(screenWidth/2-5,screenHeight/2-16,31,52);
					g.drawImage(auxSheet,screenWidth/2-5-139,screenHeight/2-16-175,Graphics.LEFT | Graphics.TOP);
				}

				g.setClip(screenWidth/2-10-13,screenHeight/2-12,26,23);
				g.drawImage(iconImage2,screenWidth/2-10-13-26,screenHeight/2-12-32,Graphics.LEFT | Graphics.TOP);
				if (timer < 10) {
					g.setClip(screenWidth/2-21,screenHeight/2+9,20,32);
					g.drawImage(iconImage2,screenWidth/2-21-60,screenHeight/2+9,Graphics.LEFT | Graphics.TOP);
				}
				else if (timer < 15) {
					g.setClip(screenWidth/2-21,screenHeight/2+9,20,30);
					g.drawImage(iconImage2,screenWidth/2-21,screenHeight/2+9-160,Graphics.LEFT | Graphics.TOP);
				}
				else if (timer < 20) {
					g.setClip(screenWidth/2-21,screenHeight/2+9,20,30);
					g.drawImage(iconImage2,screenWidth/2-21-20,screenHeight/2+9-160,Graphics.LEFT | Graphics.TOP);
				}
				else if (timer < 30) {
					g.setClip(screenWidth/2-21,screenHeight/2+9,20,30);
					g.drawImage(iconImage2,screenWidth/2-21-40,screenHeight/2+9-160,Graphics.LEFT | Graphics.TOP);
				}
			}
			else if (timer < 155)
			{ // Three-frame loop, frame picked by timer
				// dX places the loop per screen: w/2-19 on 32, w/2-38 on 43 and w/2-33 on 82. Any
				// other screen leaves 0.
				int dX=0;

				if (screenId == 32) {
					dX=screenWidth/2-19;
				}
				if (screenId == 43) {
					dX=screenWidth/2-38;
				}
				if (screenId == 82) {
					dX=screenWidth/2-33;
				}

				// timer % 3 cycles three pieces of different heights whose bottoms all lie near
				// h/2+30.
				if (timer%3 == 0) {
					g.setClip(dX,screenHeight/2+4,81,26);
					g.drawImage(iconImage2,dX-61,screenHeight/2+4-193,Graphics.LEFT | Graphics.TOP);
				}
				if (timer%3 == 1) {
					g.setClip(dX,screenHeight/2-2,81,33);
					g.drawImage(iconImage2,dX-61,screenHeight/2-2-160,Graphics.LEFT | Graphics.TOP);
				}
				if (timer%3 == 2) {
					g.setClip(dX,screenHeight/2-8,81,40);
					g.drawImage(iconImage2,dX-142,screenHeight/2-8-160,Graphics.LEFT | Graphics.TOP);
				}
			}
			else if (timer < 160)
			{
				g.setClip(screenWidth/2-10-13,screenHeight/2-12,26,23);
				g.drawImage(iconImage2,screenWidth/2-10-13-26,screenHeight/2-12-32,Graphics.LEFT | Graphics.TOP);
				g.setClip(screenWidth/2-21,screenHeight/2+9,20,30);
				g.drawImage(iconImage2,screenWidth/2-21-40,screenHeight/2+9-160,Graphics.LEFT | Graphics.TOP);
			}
			else if (timer < 165)
			{
				g.setClip(screenWidth/2-10-13,screenHeight/2-12,26,23);
				g.drawImage(iconImage2,screenWidth/2-10-13-26,screenHeight/2-12-32,Graphics.LEFT | Graphics.TOP);
				g.setClip(screenWidth/2-21,screenHeight/2+9,20,30);
				g.drawImage(iconImage2,screenWidth/2-21-20,screenHeight/2+9-160,Graphics.LEFT | Graphics.TOP);
			}
			else if (timer < 170)
			{
				g.setClip(screenWidth/2-10-13,screenHeight/2-12,26,23);
				g.drawImage(iconImage2,screenWidth/2-10-13-26,screenHeight/2-12-32,Graphics.LEFT | Graphics.TOP);
				g.setClip(screenWidth/2-21,screenHeight/2+9,20,30);
				g.drawImage(iconImage2,screenWidth/2-21,screenHeight/2+9-160,Graphics.LEFT | Graphics.TOP);
			}
			else if (timer <= 175)
			{
				g.setClip(screenWidth/2-10-13,screenHeight/2-12,26,23);
				g.drawImage(iconImage2,screenWidth/2-10-13-26,screenHeight/2-12-32,Graphics.LEFT | Graphics.TOP);
				g.setClip(screenWidth/2-21,screenHeight/2+9,20,32);
				g.drawImage(iconImage2,screenWidth/2-21-60,screenHeight/2+9,Graphics.LEFT | Graphics.TOP);
			}
			else
			{ // The hero, facing 3 only
				int bodyX=0;
				int headX=0;
				int headWidth=0;
				if ((facing == 3) & ((walkFrame == 0) | (walkFrame == 2))) {bodyX=0;headX=0;headWidth=26;}
				if ((facing == 3) & (walkFrame == 1)) {bodyX=20;headX=0;headWidth=26;}
				if ((facing == 3) & (walkFrame == 3)) {bodyX=40;headX=0;headWidth=26;}
				g.setClip(heroX-headWidth/2,heroY-53,headWidth,23);
				g.drawImage(iconImage2,heroX-headWidth/2-headX,heroY-53-32,Graphics.LEFT | Graphics.TOP);
				g.setClip(heroX-10,heroY-32,20,32);
				g.drawImage(iconImage2,heroX-10-bodyX,heroY-32,Graphics.LEFT | Graphics.TOP);
			}
		}

		// The card table for state 95: the background, a 110 px panel with a green border at the
		// bottom, the two labels, two card backs per side and the two hands. No cursor or hero is
		// drawn here.
		if (screenState == 95) { // Card table
			g.setClip(0,0,screenWidth,screenHeight);
			g.drawImage(backBuffer,0,0,Graphics.LEFT | Graphics.TOP);
			g.setColor(39,48,89);
			g.fillRect(0,screenHeight-110,screenWidth,110);
			g.setColor(0,255,0);
			g.drawRect(0,screenHeight-110,screenWidth-1,109);
			// Labels 161 and 162 have their own size and place in drawBubble, so the table does
			// not use the top message position.
			drawBubble(g,161);
			drawBubble(g,162);
			// Each side shows two card backs from sheet x 192, y 39, the second 16 px left of the
			// first.
			int cardX=screenWidth/2-60+16; // Dealer deck
			for (int i1=0; i1 <= 1; i1++) {
				g.setClip(cardX,screenHeight-100,32,39);
				g.drawImage(cardSheet,cardX-192,screenHeight-100-39,Graphics.LEFT | Graphics.TOP);
				cardX-=16;
			}
			cardX=screenWidth/2+44-32+16; // Player deck
			for (int i1=0; i1 <= 1; i1++) {
				g.setClip(cardX,screenHeight-47,32,39);
				g.drawImage(cardSheet,cardX-192,screenHeight-47-39,Graphics.LEFT | Graphics.TOP);
				cardX-=16;
			}
			{
				// Dealer cards
				int cardCount=0;
				// Only the number of non -1 slots is used, and then the first cardCount slots are read.
				// Used slots must therefore sit at the front. A -1 among them would index deck[-1]
				// and throw.
				for (int i1=0; i1 <= 19; i1++) {
					if (dealerCards[i1] != -1) {cardCount+=1;}
				}
				// Dealer cards start at w/2-60 and go right 16 px apart, so each 32 px card covers
				// half of the one before it.
				cardX=screenWidth/2-60;
				for (int i1=0; i1 <= cardCount-1; i1++) {
					int shX=0; int shY=0;
					// The sprite position comes from rank and suit. Ranks 2 to 8 take column
					// (rank-2)*32 on the first row of the suit's pair, and ranks 9 to 14 column
					// (rank-9)*32 on the second row. Suits 0, 11, 22 and 33 start at rows 0, 78,
					// 156 and 234. Example: rank 12 of suit 22 gives x 96, y 195.
					if (deck[dealerCards[i1]][0] <= 8) {shX=(deck[dealerCards[i1]][0]-2)*32;}
					if (deck[dealerCards[i1]][0] > 8) {shX=(deck[dealerCards[i1]][0]-9)*32;}
					if ((deck[dealerCards[i1]][0] <= 8) & (deck[dealerCards[i1]][1] == 0)) {shY=0;}
					if ((deck[dealerCards[i1]][0] > 8) & (deck[dealerCards[i1]][1] == 0)) {shY=39;}
					if ((deck[dealerCards[i1]][0] <= 8) & (deck[dealerCards[i1]][1] == 11)) {shY=78;}
					if ((deck[dealerCards[i1]][0] > 8) & (deck[dealerCards[i1]][1] == 11)) {shY=117;}
					if ((deck[dealerCards[i1]][0] <= 8) & (deck[dealerCards[i1]][1] == 22)) {shY=156;}
					if ((deck[dealerCards[i1]][0] > 8) & (deck[dealerCards[i1]][1] == 22)) {shY=195;}
					if ((deck[dealerCards[i1]][0] <= 8) & (deck[dealerCards[i1]][1] == 33)) {shY=234;}
					if ((deck[dealerCards[i1]][0] > 8) & (deck[dealerCards[i1]][1] == 33)) {shY=273;}
					g.setClip(cardX,screenHeight-100,32,39);
					g.drawImage(cardSheet,cardX-shX,screenHeight-100-shY,Graphics.LEFT | Graphics.TOP);
					cardX+=16;
				}
			}
			{
				// Player cards
				int cardCount=0;
				for (int i1=0; i1 <= 19; i1++) {
					if (playerCards[i1] != -1) {cardCount+=1;}
				}
				// Player cards all end at the same right edge: with 3 cards the first starts at
				// w/2-4 and the last at w/2+28.
				cardX=screenWidth/2+44-cardCount*16;
				for (int i1=0; i1 <= cardCount-1; i1++) {
					int shX=0; int shY=0;
					if (deck[playerCards[i1]][0] <= 8) {shX=(deck[playerCards[i1]][0]-2)*32;}
					if (deck[playerCards[i1]][0] > 8) {shX=(deck[playerCards[i1]][0]-9)*32;}
					if ((deck[playerCards[i1]][0] <= 8) & (deck[playerCards[i1]][1] == 0)) {shY=0;}
					if ((deck[playerCards[i1]][0] > 8) & (deck[playerCards[i1]][1] == 0)) {shY=39;}
					if ((deck[playerCards[i1]][0] <= 8) & (deck[playerCards[i1]][1] == 11)) {shY=78;}
					if ((deck[playerCards[i1]][0] > 8) & (deck[playerCards[i1]][1] == 11)) {shY=117;}
					if ((deck[playerCards[i1]][0] <= 8) & (deck[playerCards[i1]][1] == 22)) {shY=156;}
					if ((deck[playerCards[i1]][0] > 8) & (deck[playerCards[i1]][1] == 22)) {shY=195;}
					if ((deck[playerCards[i1]][0] <= 8) & (deck[playerCards[i1]][1] == 33)) {shY=234;}
					if ((deck[playerCards[i1]][0] > 8) & (deck[playerCards[i1]][1] == 33)) {shY=273;}
					g.setClip(cardX,screenHeight-47,32,39);
					g.drawImage(cardSheet,cardX-shX,screenHeight-47-shY,Graphics.LEFT | Graphics.TOP);
					cardX+=16;
				}
			}
			if (messageId != 0) { drawBubble(g,messageId); } // Message bubble
			if (menuId != 0) { drawOptions(g,menuId); } // Options
		}
		else if (screenState == 96)
		{
			{
				// The series view has no panel and no labels. The dealer's close-up stands behind
				// the cards, with overlays for dealer.state 2, 3 and 4, which cases 142 and 143
				// set from the round score.
				g.setClip(0,0,screenWidth,screenHeight);
				g.drawImage(backBuffer,0,0,Graphics.LEFT | Graphics.TOP);
				int cY;
				cY=screenHeight-165; if (cY < 0) {cY=0;}
				g.setClip(screenWidth/2-42,cY,70,165);
				g.drawImage(backImage,screenWidth/2-42,cY,Graphics.LEFT | Graphics.TOP);
				if ((dealer.screenId == 32) & (dealer.state == 2)) {
					g.setClip(screenWidth/2+18-42,cY+75,34,32);
					g.drawImage(backImage,screenWidth/2-42+18-28,cY+75-165,Graphics.LEFT | Graphics.TOP);
					g.setClip(screenWidth/2-42+27,cY+54,27,18);
					g.drawImage(backImage,screenWidth/2-42+27,cY+54-179,Graphics.LEFT | Graphics.TOP);
				}
				if ((dealer.screenId == 32) & (dealer.state == 3)) {
					g.setClip(screenWidth/2+18-42,cY+75,34,32);
					g.drawImage(backImage,screenWidth/2-42+18-28,cY+75-165,Graphics.LEFT | Graphics.TOP);
					g.setClip(screenWidth/2-42+27,cY+52,29,14);
					g.drawImage(backImage,screenWidth/2-42+27,cY+52-165,Graphics.LEFT | Graphics.TOP);
				}
				if ((dealer.screenId == 32) & (dealer.state == 4)) {
					g.setClip(screenWidth/2-42+27,cY+52,29,14);
					g.drawImage(backImage,screenWidth/2-42+27,cY+52-165,Graphics.LEFT | Graphics.TOP);
				}

			}

			{
				// Dealer cards
				int cardCount=0;
				for (int i1=0; i1 <= 19; i1++) {
					if (dealerCards[i1] != -1) {cardCount+=1;}
				}
				int cardX=screenWidth/2-60;
				for (int i1=0; i1 <= cardCount-1; i1++) {
					int shX=0; int shY=0;
					if (deck[dealerCards[i1]][0] <= 8) {shX=(deck[dealerCards[i1]][0]-2)*32;}
					if (deck[dealerCards[i1]][0] > 8) {shX=(deck[dealerCards[i1]][0]-9)*32;}
					if ((deck[dealerCards[i1]][0] <= 8) & (deck[dealerCards[i1]][1] == 0)) {shY=0;}
					if ((deck[dealerCards[i1]][0] > 8) & (deck[dealerCards[i1]][1] == 0)) {shY=39;}
					if ((deck[dealerCards[i1]][0] <= 8) & (deck[dealerCards[i1]][1] == 11)) {shY=78;}
					if ((deck[dealerCards[i1]][0] > 8) & (deck[dealerCards[i1]][1] == 11)) {shY=117;}
					if ((deck[dealerCards[i1]][0] <= 8) & (deck[dealerCards[i1]][1] == 22)) {shY=156;}
					if ((deck[dealerCards[i1]][0] > 8) & (deck[dealerCards[i1]][1] == 22)) {shY=195;}
					if ((deck[dealerCards[i1]][0] <= 8) & (deck[dealerCards[i1]][1] == 33)) {shY=234;}
					if ((deck[dealerCards[i1]][0] > 8) & (deck[dealerCards[i1]][1] == 33)) {shY=273;}
					g.setClip(cardX,screenHeight-100,32,39);
					g.drawImage(cardSheet,cardX-shX,screenHeight-100-shY,Graphics.LEFT | Graphics.TOP);
					cardX+=16;
				}
			}
			{
				// Player cards
				int cardCount=0;
				for (int i1=0; i1 <= 19; i1++) {
					if (playerCards[i1] != -1) {cardCount+=1;}
				}
				int cardX=screenWidth/2+44-cardCount*16;
				for (int i1=0; i1 <= cardCount-1; i1++) {
					int shX=0; int shY=0;
					if (deck[playerCards[i1]][0] <= 8) {shX=(deck[playerCards[i1]][0]-2)*32;}
					if (deck[playerCards[i1]][0] > 8) {shX=(deck[playerCards[i1]][0]-9)*32;}
					if ((deck[playerCards[i1]][0] <= 8) & (deck[playerCards[i1]][1] == 0)) {shY=0;}
					if ((deck[playerCards[i1]][0] > 8) & (deck[playerCards[i1]][1] == 0)) {shY=39;}
					if ((deck[playerCards[i1]][0] <= 8) & (deck[playerCards[i1]][1] == 11)) {shY=78;}
					if ((deck[playerCards[i1]][0] > 8) & (deck[playerCards[i1]][1] == 11)) {shY=117;}
					if ((deck[playerCards[i1]][0] <= 8) & (deck[playerCards[i1]][1] == 22)) {shY=156;}
					if ((deck[playerCards[i1]][0] > 8) & (deck[playerCards[i1]][1] == 22)) {shY=195;}
					if ((deck[playerCards[i1]][0] <= 8) & (deck[playerCards[i1]][1] == 33)) {shY=234;}
					if ((deck[playerCards[i1]][0] > 8) & (deck[playerCards[i1]][1] == 33)) {shY=273;}
					g.setClip(cardX,screenHeight-47,32,39);
					g.drawImage(cardSheet,cardX-shX,screenHeight-47-shY,Graphics.LEFT | Graphics.TOP);
					cardX+=16;
				}
			}

			// Six squares show the hand balance: green up to enemyHealth and red beyond it. A
			// balance of 4 shows four green and two red.
			int maxH=6;
			{
				// Health squares: green while filled, red once lost
				g.setClip(0,0,screenWidth,screenHeight);
				int dX=screenWidth/2-33;

				for (int i1=1; i1 <= maxH; i1++) {
					g.setColor(0,0,0);
					g.fillRect(dX,5,10,10);
					g.setColor(0,255,0);
					if (enemyHealth >= i1) { g.fillRect(dX+1,6,8,8); }
					g.setColor(255,0,0);
					if (enemyHealth < i1) { g.fillRect(dX+1,6,8,8); }
					dX+=12;
				}
			}
			if (messageId != 0) { drawBubble(g,messageId); } // Message bubble
			if (menuId != 0) { drawOptions(g,menuId); } // Options
		}
		else if (screenState == 99)
		{
			// The banner view: with bannerPhase 0 only the black band, bannerOffset px tall, is
			// painted; with bannerPhase 1 the room image is drawn under it.
			g.setClip(0,0,screenWidth,screenHeight);
			if (bannerPhase == 1) {g.drawImage(backBuffer,0,0,Graphics.LEFT | Graphics.TOP);}
			g.setColor(0,0,0); g.fillRect(0,0,screenWidth,bannerOffset); // Upper banner
		}
		else if (screenState == 98)
		{
			// The code entry panel: a 120 px square with a display strip and twelve 20 by 22 keys
			// in three columns and four rows, each key with one glyph.
			g.setClip(0,0,screenWidth,screenHeight);

			g.setColor(0,0,0);
			g.fillRect(screenWidth/2-60,screenHeight/2-60,120,120);
			g.setColor(137,137,137);
			g.fillRect(screenWidth/2-59,screenHeight/2-59,118,118);
			g.setColor(0,0,0);
			g.fillRect(screenWidth/2-39,screenHeight/2-55,76,13);
			g.setColor(170,226,168);
			g.fillRect(screenWidth/2-38,screenHeight/2-54,74,11);

			for (int i1=screenWidth/2-39; i1 <= screenWidth/2+14; i1+=26) {
				for (int i2=screenHeight/2-39; i2 <= screenHeight/2+33; i2+=24) {
					g.setClip(i1,i2,20,22);
					g.drawImage(iconImage,i1-182,i2-148,Graphics.LEFT | Graphics.TOP);
				}
			}

			// Each cell shows the next 6px-wide glyph of the strip
			int glyphX=0;
			// The key glyphs come from the same 6 px strip, row 16 of fontSheet, that drawDigit
			// reads, taken in row order. With drawDigit's offsets the keys therefore read 1 2 3, 4
			// 5 6, 7 8 9, # 0 c.
			for (int i2=screenHeight/2-34; i2 <= screenHeight/2+38; i2+=24) {
				for (int i1=screenWidth/2-31; i1 <= screenWidth/2+22; i1+=26) {
					g.setClip(i1,i2,6,9);
					g.drawImage(fontSheet,i1-glyphX,i2-16,Graphics.LEFT | Graphics.TOP);
					glyphX+=6;
				}
			}

			int xPos=screenWidth/2-36;
			// enteredCode must be non-null. Each character is drawn 8px right of the previous one, and
			// an empty string draws nothing.
			for (int i1=0; i1 <= enteredCode.length()-1; i1++) {
				drawDigit(g,enteredCode.substring(i1,i1+1),xPos,screenHeight/2-53);
				xPos+=8;
			}
		}

		// The fight view. On a hit frame, eventTimer 99, the whole screen turns white and nothing
		// else is drawn. Otherwise it draws the background, a 112 by 96 piece at the bottom centre
		// with a figure that bobs with animFrame and shifts 7 px for a swing, the attacking pieces
		// chosen by eventTimer, the pieces chosen by attackPhase, and the status squares.
		if (screenState == 97)
		{
			g.setClip(0,0,screenWidth,screenHeight);
			if (eventTimer == 99) {g.setColor(255,255,255); g.fillRect(0,0,screenWidth,screenHeight); return;}
			g.drawImage(backBuffer,0,0,Graphics.LEFT | Graphics.TOP);

			{
				g.setClip(screenWidth/2-56,screenHeight-96,112,97);
				g.drawImage(heroImage,screenWidth/2-56,screenHeight-96,Graphics.LEFT | Graphics.TOP);
				{  // Shifted sideways by attackPhase, bobbing with animFrame
					int shX=0;
					if (attackPhase == 1) {shX=7;} if (attackPhase == 2) {shX=-7;}
					// shY = animFrame % 6 - 2 runs from -2 to 3, a small up-and-down bob.
					int shY=animFrame%6-2;
					g.setClip(screenWidth/2-21+shX,screenHeight-143-shY,47,67);
					g.drawImage(heroImage,screenWidth/2-21+shX-112,screenHeight-143-shY,Graphics.LEFT | Graphics.TOP);
				}
			}
			{
				if (eventTimer == 0) {
					int shY=animFrame%5-2; int shX=0;
					g.setClip(screenWidth/2-19,screenHeight-63+shY,76,57);
					g.drawImage(heroImage,screenWidth/2-19-172,screenHeight-63-185+shY,Graphics.LEFT | Graphics.TOP);
					shX=(animFrame%3-3)*2; shY=shX;
					g.setClip(screenWidth/2-54+shX,screenHeight-81-shY,66,67);
					g.drawImage(heroImage,screenWidth/2-54+shX-84,screenHeight-81-185-shY,Graphics.LEFT | Graphics.TOP);
				}
				else if ((eventTimer > 0) & (eventTimer < 10)) {
					int shY=0;
					g.setClip(screenWidth/2-66,screenHeight-67,66,67);
					g.drawImage(heroImage,screenWidth/2-66-84,screenHeight-67-185,Graphics.LEFT | Graphics.TOP);
					shY=animFrame%5-2;
					g.setClip(screenWidth/2-19,screenHeight-63+shY,76,57);
					g.drawImage(heroImage,screenWidth/2-19-172,screenHeight-63-185+shY,Graphics.LEFT | Graphics.TOP);
				}
				else if ((eventTimer >= 10) & (eventTimer <= 20)) {
					int shY=(animFrame%3-3)*2; int shX=shY;
					g.setClip(screenWidth/2-54+shX,screenHeight-81-shY,66,67);
					g.drawImage(heroImage,screenWidth/2-54+shX-84,screenHeight-81-185-shY,Graphics.LEFT | Graphics.TOP);
					g.setClip(screenWidth/2,screenHeight-55,76,57);
					g.drawImage(heroImage,screenWidth/2-172,screenHeight-55-185,Graphics.LEFT | Graphics.TOP);
				}
			}

			{
				if (attackPhase == 0) {
					int shX=animFrame%4-3; int shY=shX;
					g.setClip(screenWidth/2-101+shX,screenHeight-63-shY,84,67);
					g.drawImage(heroImage,screenWidth/2-101+shX-159,screenHeight-63-shY,Graphics.LEFT | Graphics.TOP);
					shX=(animFrame%5-5)*2; shY=shX;
					g.setClip(screenWidth/2+26+shX,screenHeight-57+shX,84,67);
					g.drawImage(heroImage,screenWidth/2+26+shX,screenHeight-57-185+shY,Graphics.LEFT | Graphics.TOP);
				}
				else if (attackPhase == 1) {
					g.setClip(screenWidth/2-110,screenHeight-88,124,88);
					g.drawImage(heroImage,screenWidth/2-110,screenHeight-88-97,Graphics.LEFT | Graphics.TOP);
					int shX=(animFrame%5-5)*2; int shY=shX;
					g.setClip(screenWidth/2+26+shX,screenHeight-57+shX,84,67);
					g.drawImage(heroImage,screenWidth/2+26+shX,screenHeight-57-185+shY,Graphics.LEFT | Graphics.TOP);
				}
				else if (attackPhase == 2) {
					int shX=animFrame%4-3; int shY=shX;
					g.setClip(screenWidth/2-101+shX,screenHeight-63-shY,84,67);
					g.drawImage(heroImage,screenWidth/2-101+shX-159,screenHeight-63-shY,Graphics.LEFT | Graphics.TOP);
					g.setClip(screenWidth/2-14,screenHeight-88,124,88);
					g.drawImage(heroImage,screenWidth/2-14-124,screenHeight-88-97,Graphics.LEFT | Graphics.TOP);
				}
				else if (attackPhase == 3) {
					g.setClip(screenWidth/2-22,screenHeight-67,84,67);
					g.drawImage(heroImage,screenWidth/2-22,screenHeight-67-185,Graphics.LEFT | Graphics.TOP);
					g.setClip(screenWidth/2-68,screenHeight-49,84,67);
					g.drawImage(heroImage,screenWidth/2-68-159,screenHeight-49,Graphics.LEFT | Graphics.TOP);
				}
			}

			{  // Two rows of five status squares, one per 10 points
				g.setClip(0,0,screenWidth,screenHeight);
				int dX=4;
				for (int i1=1; i1 <= 5; i1++) {
					g.setColor(0,0,0);
					g.fillRect(dX,5,10,10);
					g.fillRect(screenWidth-68+dX,5,10,10);
					g.setColor(0,255,0);
					// The test is strictly greater, so heroHealth of 50 lights four squares and all
					// five need 51. The right row uses enemyHealth the same way, placed 68px in
					// from the right edge.
					if (heroHealth > i1*10) { g.fillRect(dX+1,6,8,8); }
					g.setColor(255,0,0);
					if (enemyHealth > i1*10) { g.fillRect(screenWidth-68+dX+1,6,8,8); }
					dX+=12;
				}
			}

		}
	}

    /**
     * Keeps screen size and dialog-bubble drawing state between calls; drawOptions overwrites bubbleX,
     * bubbleY, textX and textY every time it runs.
     */
    // Draws the menu of answer choices for the given dialog, highlighting the selected one
    public final void drawOptions(Graphics grx, int variant) {
        // Each variant fills two to four labels and sets the bubble position and the row width.
        // The loop at the end draws menuOptionCount of them, each below the last, because
        // drawBubbleText leaves bubbleY under the bubble it has just drawn.
        String[] options = new String[5];
        int textWidthLimit = 0;
        switch (variant) {
            case 1:
                // Each label ends in two spaces because drawBubbleText stops two characters before
                // the end and its word scan needs a space to stop at.
                textWidthLimit = 60;
                options[0] = "слева  ";
                options[1] = "в центре  ";
                options[2] = "справа  ";
                this.bubbleX = screenWidth / 2;
                this.bubbleY = screenHeight / 2 - 40;

                break;
            case 2:
                textWidthLimit = 70;
                options[0] = "отдать бабки  ";
                options[1] = "да пошел ты...  ";
                this.bubbleX = screenWidth / 2;
                this.bubbleY = screenHeight / 2 - 40;
                break;
            case 3:
                textWidthLimit = 70;
                options[0] = "простите, сэр, этого больше не повторится  ";
                options[1] = "вот еще... иди отсюда...  ";
                this.bubbleX = screenWidth / 2;
                this.bubbleY = screenHeight / 2 - 40;
                break;
            case 4:
                textWidthLimit = 80;
                options[0] = "ладно, уговорили  ";
                options[1] = "это произвол, я буду жаловаться!  ";
                this.bubbleX = screenWidth / 2 - 20;
                this.bubbleY = screenHeight / 2 - 40;
                break;
            case 5:
                textWidthLimit = 80;
                options[0] = "начать сначала  ";
                options[1] = "загрузить  ";
                options[2] = "выйти в меню  ";
                this.bubbleX = screenWidth / 2 - 20;
                this.bubbleY = screenHeight / 2 - 40;
                break;
            case 6:
                textWidthLimit = 70;
                options[0] = "конечно сыграем... на раздевание!  ";
                options[1] = "неее, как нибудь в следующий раз...  ";
                this.bubbleX = screenWidth / 2 - 20;
                this.bubbleY = screenHeight / 2 - 40;
                break;
            case 7:
                textWidthLimit = 60;
                options[0] = "еще карту  ";
                options[1] = "хватит  ";
                this.bubbleX = screenWidth / 2 + 10;
                this.bubbleY = screenHeight - 90;
                break;
            case 8:
                textWidthLimit = 70;
                options[0] = "играть  ";
                options[1] = "не хочу  ";
                this.bubbleX = screenWidth / 2 - 20;
                this.bubbleY = screenHeight / 2 - 40;
                break;
            case 9:
                textWidthLimit = 70;
                // The menu 9 label shows the current bet, so a bet chosen in menu 10 appears when
                // menu 9 opens again.
                options[0] = "играть (ставка - " + bet + "$ )  ";
                options[1] = "сменить ставку  ";
                options[2] = "выход  ";
                this.bubbleX = screenWidth / 2 - 10;
                this.bubbleY = screenHeight - 90;
                break;
            case 10:
                textWidthLimit = 70;
                options[0] = "1 доллар  ";
                options[1] = "5 долларов  ";
                options[2] = "10 долларов  ";
                options[3] = "50 долларов  ";
                this.bubbleX = screenWidth / 2 - 10;
                this.bubbleY = screenHeight - 90;
                break;
            case 11:
                textWidthLimit = 90;
                options[0] = "пиво 'бо дун' - 2$  ";
                options[1] = "коктейль 'веном' - 3$  ";
                options[2] = "коктейль 'ушибись' - 5$  ";
                options[3] = "не, это все не то...  ";
                this.bubbleX = screenWidth / 2 - 40;
                this.bubbleY = screenHeight / 2 - 30;
                break;
            case 12:
                textWidthLimit = 70;
                options[0] = "купить  ";
                options[1] = "не надо  ";
                this.bubbleX = screenWidth / 2 - 20;
                this.bubbleY = screenHeight / 2 - 40;
                break;
            case 13:
                textWidthLimit = 80;
                options[0] = "простите, сэр, я просто забылся  ";
                options[1] = "ничего я не брал! это мое!  ";
                this.bubbleX = screenWidth / 2 - 10;
                this.bubbleY = screenHeight / 2 - 40;
                break;
            case 14:
                textWidthLimit = 120;
                options[0] = "ничего не знаю, это не я  ";
                options[1] = "простите, у меня кончились деньги  ";
                options[2] = "вы такая красивая  ";
                options[3] = "я требую адвоката  ";
                this.bubbleX = screenWidth / 2 - 60;
                this.bubbleY = screenHeight - 80;
                break;
            case 15:
                textWidthLimit = 100;
                options[0] = "ничего, изя не обеднеет  ";
                options[1] = "у меня кошелек с документами украли  ";
                options[2] = "я обязательно оплачу, обещаю!  ";
                this.bubbleX = screenWidth / 2 - 40;
                this.bubbleY = screenHeight - 80;
                break;
            case 16:
                textWidthLimit = 100;
                options[0] = "я не знал, что в полиции работают такие красавицы  ";
                options[1] = "я не знал, что в полиции работают такие хорошие люди  ";
                this.bubbleX = screenWidth / 2 - 40;
                this.bubbleY = screenHeight - 80;
                break;
            case 17:
                textWidthLimit = 100;
                options[0] = "на пустыре! там целая банда  ";
                options[1] = "в ресторане. давайте покажу где  ";
                options[2] = "оставьте, все равно не найдете  ";
                this.bubbleX = screenWidth / 2 - 40;
                this.bubbleY = screenHeight - 80;
                break;
            case 18:
                textWidthLimit = 120;
                options[0] = "ты как насчет уединиться?  ";
                options[1] = "ты не знаешь, где заблудший романтик может найти усладу своему сердцу?  ";
                this.bubbleX = screenWidth / 2 - 60;
                this.bubbleY = screenHeight - 80;
                break;
            case 19:
                textWidthLimit = 100;
                options[0] = "деньги не проблема! сколько?  ";
                options[1] = "нет, я ищу бесплатную усладу!  ";
                this.bubbleX = screenWidth / 2 - 50;
                this.bubbleY = screenHeight - 80;
                break;
            case 20:
                textWidthLimit = 100;
                options[0] = "согласен!!!  ";
                options[1] = "ого, сдурела? за такие бабки я и сам обойдусь  ";
                this.bubbleX = screenWidth / 2 - 50;
                this.bubbleY = screenHeight - 80;
                break;
            case 21:
                textWidthLimit = 80;
                options[0] = "в клуб  ";
                options[1] = "в кино  ";
                options[2] = "в парк  ";
                this.bubbleX = screenWidth / 2 - 40;
                this.bubbleY = screenHeight - 60;
                break;
        }
        // Draws options 0 to menuOptionCount-1, so menuOptionCount must not exceed the number of entries
        // this variant fills (two to four, never more than five). A larger value reaches a null
        // entry and throws NullPointerException. Only the option at index menuOption-1 is
        // highlighted, so menuOption 0 highlights none.
        for (int i = 0; i <= menuOptionCount - 1; i++) {
            drawBubbleText(grx, options[i], textWidthLimit, i == menuOption - 1);
        }
    }

    // Draws the bubble of one message: the dialogue step id (1 to 294) or the labels 161 and 162
    // over the dealer's and the player's cards. It is drawn like one plain option of drawOptions.
    public final void drawBubble(Graphics grx, int id) {
        String text = "";
        // One position and width serve every message, below the status squares at the top. Each
        // text ends in two spaces, as the options do.
        int textWidthLimit = 140;
        this.bubbleX = screenWidth / 2 - 70;
        this.bubbleY = 24;
        // Each text names the screen, cursor or menu it belongs to, and, where the dialogue goes
        // on, the next message number, which matches the switch in run().
        switch (id) {
            case 1:
                text = "курсор 2 на герое  ";
                break;
            case 2:
                text = "курсор 2: тут ничего нет  ";
                break;
            case 3:
                text = "экран 7: вход, дальше 4  ";
                break;
            case 4:
                text = "экран 7: вход, дальше 5  ";
                break;
            case 5:
                text = "экран 7: вход, конец  ";
                break;
            case 6:
                text = "курсор 3: слишком далеко от героя  ";
                break;
            case 7:
                text = "экран 4: вход без спутницы, дальше 8  ";
                break;
            case 8:
                text = "экран 4: вход, конец  ";
                break;
            case 9:
                text = "экраны 4 и 6, курсор 3: дверь  ";
                break;
            case 10:
                text = "экран 6: минус 5$, взят билет в кино  ";
                break;
            case 11:
                text = "экран 6: дверь, нужен билет в кино  ";
                break;
            case 12:
                text = "экран 72: выход закрыт, счет не оплачен  ";
                break;
            case 13:
                text = "счет не оплачен, дальше 14  ";
                break;
            case 14:
                text = "счет не оплачен, дальше 15  ";
                break;
            case 15:
                text = "полиция рядом, герой шагнул вверх, дальше 215  ";
                break;
            case 16:
                text = "экран 72: счет оплачен выбранными деньгами  ";
                break;
            case 17:
                text = "экран 6: билет в кино уже есть  ";
                break;
            case 18:
                text = "экран 6: на билет нужно 5$  ";
                break;
            case 19:
                text = "экран 72: взят шоколад, счет плюс 2$  ";
                break;
            case 20:
                text = "экран 72: шоколад уже есть  ";
                break;
            case 21:
                text = "экран 72: взято шампанское, счет плюс 10$  ";
                break;
            case 22:
                text = "экран 72: шампанское уже есть  ";
                break;
            case 23:
                text = "экран 72: денег меньше счета, дальше 15  ";
                break;
            case 24:
                text = "курсор 3: выбраны не деньги  ";
                break;
            case 25:
                text = "экран 3: неверный код  ";
                break;
            case 26:
                text = "экран 2, курсор 3: боковая точка  ";
                break;
            case 27:
                text = "экран 2, курсор 3: середина  ";
                break;
            case 28:
                text = "экран 7: минус 5$, взят букет цветов  ";
                break;
            case 29:
                text = "экран 7: букет цветов уже есть  ";
                break;
            case 30:
                text = "экран 7: выбраны не деньги  ";
                break;
            case 31:
                text = "экран 7: на букет нужно 5$  ";
                break;
            case 32:
                text = "меню 1: угадал, плюс 2$ и 2 удачи  ";
                break;
            case 33:
                text = "меню 1: не угадал, минус 1$ и 1 удачи  ";
                break;
            case 34:
                text = "экран 4: выбраны не деньги  ";
                break;
            case 35:
                text = "экран 4: денег нет  ";
                break;
            case 36:
                text = "меню 1: удача 10, дальше колода карт  ";
                break;
            case 37:
                text = "получена колода карт, дальше 38  ";
                break;
            case 38:
                text = "колода карт в кошельке, конец  ";
                break;
            case 39:
                text = "экран 4: удача уже 10  ";
                break;
            case 40:
                text = "экран 1: вход, грабитель, дальше 41  ";
                break;
            case 41:
                text = "грабитель, дальше 42  ";
                break;
            case 42:
                text = "грабитель, дальше 43  ";
                break;
            case 43:
                text = "грабитель: откроется меню 2  ";
                break;
            case 44:
                text = "меню 2: деньги отданы, остался 1$, экран 2  ";
                break;
            case 45:
                text = "меню 2: отказ, начнется драка  ";
                break;
            case 46:
                text = "драка выиграна  ";
                break;
            case 47:
                text = "драка проиграна: остался 1$, экран 2, дальше 43  ";
                break;
            case 48:
                text = "экран 1, курсор 3: дальше 49  ";
                break;
            case 49:
                text = "экран 1: взято золотое кольцо, дальше 50  ";
                break;
            case 50:
                text = "экран 1: золотое кольцо, конец  ";
                break;
            case 51:
                text = "экран 1: кольцо уже есть, дальше 52  ";
                break;
            case 52:
                text = "экран 1: кольцо есть, конец  ";
                break;
            case 53:
                text = "экран 1, курсор 2: точка 1  ";
                break;
            case 54:
                text = "экран 1, курсор 2: точка 2  ";
                break;
            case 55:
                text = "экран 1, курсор 2: точка 3  ";
                break;
            case 56:
                text = "экран 1, курсор 2: точка 4  ";
                break;
            case 57:
                text = "экран 2, курсор 2: боковая точка  ";
                break;
            case 58:
                text = "экран 2, курсор 2: середина  ";
                break;
            case 59:
                text = "экран 6: взят букет ромашек, дальше 60  ";
                break;
            case 60:
                text = "букет ромашек, дальше 61  ";
                break;
            case 61:
                text = "разговор окончен  ";
                break;
            case 62:
                text = "экран 6: букет ромашек уже есть  ";
                break;
            case 63:
                text = "экран 6, курсор 3: правая точка  ";
                break;
            case 64:
                text = "ниже улицы: полиция, дальше 65  ";
                break;
            case 65:
                text = "полиция: откроется меню 3  ";
                break;
            case 66:
                text = "штраф оплачен, минус 10$, дальше 61  ";
                break;
            case 67:
                text = "отказ: участок, экран 21  ";
                break;
            case 68:
                text = "на штраф нет 10$, дальше 67  ";
                break;
            case 69:
                text = "экран 3, курсор 2: дверь закрыта, дальше 70  ";
                break;
            case 70:
                text = "экран 3: закрытая дверь, конец  ";
                break;
            case 71:
                text = "экран 3, курсор 2: дверь открыта, дальше 72  ";
                break;
            case 72:
                text = "экран 3: открытая дверь, конец  ";
                break;
            case 73:
                text = "экран 4, курсор 2: правая точка, дальше 74  ";
                break;
            case 74:
                text = "экран 4: правая точка, дальше 75  ";
                break;
            case 75:
                text = "экран 4: правая точка, конец  ";
                break;
            case 76:
                text = "экран 4, курсор 2: середина  ";
                break;
            case 77:
                text = "экран 44, курсор 2: боковые точки  ";
                break;
            case 78:
                text = "экран 44, курсор 2: левая точка  ";
                break;
            case 79:
                text = "экран 44, курсор 2: дверь закрыта  ";
                break;
            case 80:
                text = "экран 44, курсор 2: дверь открыта  ";
                break;
            case 81:
                text = "экран 5, курсор 2: большая точка, дальше 82  ";
                break;
            case 82:
                text = "экран 5: большая точка, дальше 83  ";
                break;
            case 83:
                text = "экран 5: большая точка, конец  ";
                break;
            case 84:
                text = "экран 5, курсор 2: полоса справа  ";
                break;
            case 85:
                text = "экран 52, курсор 2: левая точка  ";
                break;
            case 86:
                text = "экран 52, курсор 2: правая точка  ";
                break;
            case 87:
                text = "экран 52, курсор 2: середина  ";
                break;
            case 88:
                text = "экран 52, курсор 2: верх, дальше 89  ";
                break;
            case 89:
                text = "экран 52: верх, конец  ";
                break;
            case 90:
                text = "экран 6, курсор 2: точка 1  ";
                break;
            case 91:
                text = "экран 6, курсор 2: точка 2  ";
                break;
            case 92:
                text = "экран 6, курсор 2: точка 3  ";
                break;
            case 93:
                text = "экран 6, курсор 2: точка 4, дальше 94  ";
                break;
            case 94:
                text = "экран 6: точка 4, конец  ";
                break;
            case 95:
                text = "экран 62, курсор 2: верх  ";
                break;
            case 96:
                text = "экран 7, курсор 2: дверь, вариант 0  ";
                break;
            case 97:
                text = "экран 7, курсор 2: дверь, вариант 1  ";
                break;
            case 98:
                text = "экран 7, курсор 2: верх  ";
                break;
            case 99:
                text = "экран 7, курсор 2: правая точка  ";
                break;
            case 100:
                text = "участок: есть 10$, дальше 101  ";
                break;
            case 101:
                text = "участок: откроется меню 4  ";
                break;
            case 102:
                text = "участок: дальше 103  ";
                break;
            case 103:
                text = "откроется меню 5  ";
                break;
            case 104:
                text = "экран 7, курсор 1: дальше 105  ";
                break;
            case 105:
                text = "экран 7: разговор, конец  ";
                break;
            case 106:
                text = "экран 72, курсор 1: персонаж, дальше 107  ";
                break;
            case 107:
                text = "экран 72: дальше 108  ";
                break;
            case 108:
                text = "экран 72: персонаж меняет позу, дальше 109  ";
                break;
            case 109:
                text = "экран 72: разговор, конец  ";
                break;
            case 110:
                text = "экран 72, курсор 1: персонаж во второй позе  ";
                break;
            case 111:
                text = "экран 72, курсор 1: левая точка, дальше 112  ";
                break;
            case 112:
                text = "экран 72: левая точка, конец  ";
                break;
            case 113:
                text = "экран 72, курсор 2: персонаж  ";
                break;
            case 114:
                text = "экран 72, курсор 2: левая точка  ";
                break;
            case 115:
                text = "экран 72, курсор 2: крупный план  ";
                break;
            case 116:
                text = "экран 72, курсор 1: крупный план, дальше 118  ";
                break;
            case 117:
                text = "экран 72, курсор 2: снова крупный план  ";
                break;
            case 118:
                text = "экран 72: разговор, дальше 119  ";
                break;
            case 119:
                text = "экран 72: разговор, дальше 120  ";
                break;
            case 120:
                text = "экран 72: разговор, дальше 121  ";
                break;
            case 121:
                text = "экран 72: разговор, дальше 122  ";
                break;
            case 122:
                text = "экран 72: разговор, дальше 123  ";
                break;
            case 123:
                text = "экран 72: разговор, дальше 124  ";
                break;
            case 124:
                text = "экран 72: разговор, дальше 125  ";
                break;
            case 125:
                text = "экран 72: разговор, дальше 126  ";
                break;
            case 126:
                text = "экран 72: разговор, дальше 127  ";
                break;
            case 127:
                text = "персонаж уходит на экран 32, дальше 128  ";
                break;
            case 128:
                text = "экран 72: дальше 129  ";
                break;
            case 129:
                text = "экран 72: персонаж ушел, конец  ";
                break;
            case 130:
                text = "экран 32: вход, нужен букет цветов  ";
                break;
            case 131:
                text = "экран 32: конец  ";
                break;
            case 132:
                text = "экран 32, курсор 2: крупный план  ";
                break;
            case 133:
                text = "экран 32, курсор 2: снова крупный план  ";
                break;
            case 134:
                text = "курсор 1: персонаж, конец  ";
                break;
            case 135:
                text = "экран 32, курсор 1: крупный план, дальше 136  ";
                break;
            case 136:
                text = "экран 32: разговор, конец  ";
                break;
            case 137:
                text = "экран 32: отдано шампанское  ";
                break;
            case 138:
                text = "экран 32: выбран не тот предмет  ";
                break;
            case 139:
                text = "экран 32: отдан шоколад, дальше 140  ";
                break;
            case 140:
                text = "с колодой карт откроется меню 6  ";
                break;
            case 141:
                text = "нет колоды карт  ";
                break;
            case 142:
                text = "серия: рука выиграна  ";
                break;
            case 143:
                text = "серия: рука проиграна  ";
                break;
            case 144:
                text = "серия: ничья, карты сброшены  ";
                break;
            case 145:
                text = "серия: раунд выигран, счет 1  ";
                break;
            case 146:
                text = "серия: раунд выигран, счет 2  ";
                break;
            case 147:
                text = "серия: раунд выигран, счет 3  ";
                break;
            case 148:
                text = "серия: раунд выигран, счет 4, дальше прогулка  ";
                break;
            case 149:
                text = "серия: раунд проигран, счет -1  ";
                break;
            case 150:
                text = "серия: раунд проигран, счет -2  ";
                break;
            case 151:
                text = "серия: раунд проигран, счет -3  ";
                break;
            case 152:
                text = "серия: раунд проигран, счет -4, снова меню 6  ";
                break;
            case 153:
                text = "серия: раунд проигран, счет 0  ";
                break;
            case 154:
                text = "серия: раунд проигран, счет 1  ";
                break;
            case 155:
                text = "серия: раунд проигран, счет 2  ";
                break;
            case 156:
                text = "серия: раунд проигран, счет 3  ";
                break;
            case 157:
                text = "серия: раунд выигран, счет 0  ";
                break;
            case 158:
                text = "серия: раунд выигран, счет -1  ";
                break;
            case 159:
                text = "серия: раунд выигран, счет -2  ";
                break;
            case 160:
                text = "серия: раунд выигран, счет -3  ";
                break;
            case 161:
                // The card table labels use a narrower row and their own positions: 161 above the
                // dealer's cards and 162 lower down at screenHeight-40.
                textWidthLimit = 70;
                text = "карты дилера  ";
                this.bubbleX = screenWidth / 2 - 60;
                this.bubbleY = screenHeight - 124;
                break;
            case 162:
                textWidthLimit = 70;
                text = "твои карты  ";
                this.bubbleX = screenWidth / 2 - 60;
                this.bubbleY = screenHeight - 40;
                break;
            case 163:
                text = "ставка выиграна, плюс ставка, снова меню 9  ";
                break;
            case 164:
                text = "ставка проиграна, минус ставка, снова меню 9  ";
                break;
            case 165:
                text = "ничья, ставка остается, снова меню 9  ";
                break;
            case 166:
                text = "ставка больше денег  ";
                break;
            case 167:
                text = "при 1000$ и больше игры нет  ";
                break;
            case 168:
                text = "экран 52, курсор 1: левая точка, дальше 169  ";
                break;
            case 169:
                text = "экран 52: левая точка, дальше 170  ";
                break;
            case 170:
                text = "экран 52: левая точка, конец  ";
                break;
            case 171:
                text = "экран 52, курсор 1: правая точка, дальше 172  ";
                break;
            case 172:
                text = "экран 52: правая точка, конец  ";
                break;
            case 173:
                text = "экран 52, курсор 1: середина, дальше 174  ";
                break;
            case 174:
                text = "экран 52: откроется меню 11  ";
                break;
            case 175:
                text = "экран 52, курсор 1: верх  ";
                break;
            case 176:
                text = "меню 11: пиво, минус 2$  ";
                break;
            case 177:
                text = "меню 11: коктейль веном, минус 3$  ";
                break;
            case 178:
                text = "меню 11: коктейль ушибись, минус 5$  ";
                break;
            case 179:
                text = "меню 11: ничего не выбрано, дальше 180  ";
                break;
            case 180:
                text = "экран 52: дальше 181  ";
                break;
            case 181:
                text = "экран 52: откроется меню 12  ";
                break;
            case 182:
                text = "не хватает денег  ";
                break;
            case 183:
                text = "меню 12: куплены презервативы, минус 2$  ";
                break;
            case 184:
                text = "меню 12: отказ  ";
                break;
            case 185:
                text = "презервативы уже есть  ";
                break;
            case 186:
                text = "экран 52, курсор 3: левая точка  ";
                break;
            case 187:
                text = "экран 52, курсор 3: правая точка  ";
                break;
            case 188:
                text = "экраны 52 и 42, курсор 3: середина  ";
                break;
            case 189:
                text = "экран 4, курсор 1: правая точка, дальше 190  ";
                break;
            case 190:
                text = "экран 4: дальше 191  ";
                break;
            case 191:
                text = "экран 4: разговор, конец  ";
                break;
            case 192:
                text = "экран 4, курсор 1: середина  ";
                break;
            case 193:
                text = "курсор 1 на герое  ";
                break;
            case 194:
                text = "курсор 1: тут никого нет  ";
                break;
            case 195:
                text = "экран 6, курсор 1: точка 1, дальше 196  ";
                break;
            case 196:
                text = "экран 6: точка 1, конец  ";
                break;
            case 197:
                text = "экран 6, курсор 1: точка 2, дальше 198  ";
                break;
            case 198:
                text = "экран 6: точка 2, конец  ";
                break;
            case 199:
                text = "экран 6, курсор 1: точка 3  ";
                break;
            case 200:
                text = "экран 6, курсор 1: точка 4, дальше 201  ";
                break;
            case 201:
                text = "разговор окончен, конец  ";
                break;
            case 202:
                text = "экран 1, курсор 1: точка 1  ";
                break;
            case 203:
                text = "экран 1, курсор 1: точка 2, дальше 204  ";
                break;
            case 204:
                text = "экран 1: точка 2, конец  ";
                break;
            case 205:
                text = "экран 1, курсор 1: точка 3  ";
                break;
            case 206:
                text = "экран 1, курсор 1: точка 4  ";
                break;
            case 207:
                text = "экран 2, курсор 1: боковая точка, дальше 208  ";
                break;
            case 208:
                text = "экран 2: боковая точка, конец  ";
                break;
            case 209:
                text = "экран 2, курсор 1: середина, дальше 210  ";
                break;
            case 210:
                text = "экран 2: середина, конец  ";
                break;
            case 211:
                text = "экран 42, курсор 2: персонаж  ";
                break;
            case 212:
                text = "экран 42, курсор 2: низ слева  ";
                break;
            case 213:
                text = "экран 42, курсор 2: верх слева  ";
                break;
            case 214:
                text = "экран 42, курсор 2: дверь справа  ";
                break;
            case 215:
                text = "полиция: дальше 216  ";
                break;
            case 216:
                text = "полиция: откроется меню 13  ";
                break;
            case 217:
                text = "меню 13: минус 10$ и счет, дальше 201  ";
                break;
            case 218:
                text = "меню 13: отказ, участок, экран 21  ";
                break;
            case 219:
                text = "меню 13: мало денег, дальше 218  ";
                break;
            case 220:
                text = "участок: разговор окончен  ";
                break;
            case 221:
                text = "экран 21, курсор 2: крупный план  ";
                break;
            case 222:
                text = "экран 21, курсор 1: персонаж  ";
                break;
            case 223:
                text = "экран 21, курсор 3: персонаж  ";
                break;
            case 224:
                text = "экран 21, курсор 2: снова крупный план  ";
                break;
            case 225:
                text = "меню 14: ответ 1, дальше 220  ";
                break;
            case 226:
                text = "меню 14: ответ 2, откроется меню 15  ";
                break;
            case 227:
                text = "ответ принят, дальше 220  ";
                break;
            case 228:
                text = "ответ принят, дальше 102  ";
                break;
            case 229:
                text = "меню 15: ответ 2, откроется меню 16  ";
                break;
            case 230:
                text = "меню 15: ответ 3, дальше 231  ";
                break;
            case 231:
                text = "участок: дальше 232  ";
                break;
            case 232:
                text = "минус 10$, экран 2  ";
                break;
            case 233:
                text = "меню 16: ответ 2, откроется меню 17  ";
                break;
            case 234:
                text = "меню 17: дальше 235  ";
                break;
            case 235:
                text = "меню 17: дальше 232  ";
                break;
            case 236:
                text = "меню 17: ответ 2, дальше 238  ";
                break;
            case 237:
                text = "меню 17: ответ 3, дальше 234  ";
                break;
            case 238:
                text = "участок: дальше 239  ";
                break;
            case 239:
                text = "спутница будет на экране 4, дальше 232  ";
                break;
            case 240:
                text = "все три флага: откроется меню 5  ";
                break;
            case 241:
                text = "прогулка окончена  ";
                break;
            case 242:
                text = "экран 32: отдан букет цветов, дальше 243  ";
                break;
            case 243:
                text = "экран 32: дальше 131  ";
                break;
            case 244:
                text = "нет букета цветов: экран 3, дальше 245  ";
                break;
            case 245:
                text = "экран 3: конец  ";
                break;
            case 246:
                text = "экран 42, курсор 1: крупный план, дальше 247  ";
                break;
            case 247:
                text = "экран 42: откроется меню 18  ";
                break;
            case 248:
                text = "меню 18: ответ 1, крупный план закрыт  ";
                break;
            case 249:
                text = "меню 18: ответ 2, откроется меню 19  ";
                break;
            case 250:
                text = "меню 19: ответ 1, откроется меню 20  ";
                break;
            case 251:
                text = "крупный план закрыт  ";
                break;
            case 252:
                text = "меню 20: есть 200$, персонаж на экране 43  ";
                break;
            case 253:
                text = "персонаж ждет на экране 43  ";
                break;
            case 254:
                text = "меню 20: нет 200$  ";
                break;
            case 255:
                text = "экран 43, курсор 2: персонаж  ";
                break;
            case 256:
                text = "экран 43, курсор 3: выбраны не деньги  ";
                break;
            case 257:
                text = "экран 43: минус 200$, дальше прогулка  ";
                break;
            case 258:
                text = "экран 43: нет 200$  ";
                break;
            case 259:
                text = "экран 43: нет презервативов  ";
                break;
            case 260:
                text = "экран 43, курсор 1: крупный план, дальше 261  ";
                break;
            case 261:
                text = "экран 43: разговор, конец  ";
                break;
            case 262:
                text = "экран 43, курсор 3: выбраны деньги  ";
                break;
            case 263:
                text = "экран 4: вход со спутницей  ";
                break;
            case 264:
                text = "экран 4, курсор 1: спутница  ";
                break;
            case 265:
                text = "экран 4, курсор 2: спутница крупно  ";
                break;
            case 266:
                text = "экран 4, курсор 1: спутница крупно, дальше 267  ";
                break;
            case 267:
                text = "спутница: дальше 268  ";
                break;
            case 268:
                text = "спутница: без счета 269, со счетом 270  ";
                break;
            case 269:
                text = "спутница: дальше 272  ";
                break;
            case 270:
                text = "спутница: счет открыт, дальше 271  ";
                break;
            case 271:
                text = "спутница ушла  ";
                break;
            case 272:
                text = "спутница: откроется меню 21  ";
                break;
            case 273:
                text = "меню 21: клуб, снова меню 21  ";
                break;
            case 274:
                text = "меню 21: кино, спутница идет следом  ";
                break;
            case 275:
                text = "меню 21: парк, снова меню 21  ";
                break;
            case 276:
                text = "экран 6: вход, спутница ждет  ";
                break;
            case 277:
                text = "спутнице отдан букет ромашек  ";
                break;
            case 278:
                text = "экран 6: дверь, спутница еще не готова  ";
                break;
            case 279:
                text = "спутнице выбран не тот предмет  ";
                break;
            case 280:
                text = "экран 62, курсор 1: спутница, дальше 281 или 285  ";
                break;
            case 281:
                text = "экран 62: дальше 282  ";
                break;
            case 282:
                text = "экран 62: дальше 283  ";
                break;
            case 283:
                text = "экран 62: дальше 284  ";
                break;
            case 284:
                text = "экран 62: спутница идет следом  ";
                break;
            case 285:
                text = "экран 62: дальше 286  ";
                break;
            case 286:
                text = "экран 62: другой ответ, спутница идет следом  ";
                break;
            case 287:
                text = "спутнице отдано золотое кольцо  ";
                break;
            case 288:
                text = "экран 62, курсор 2: спутница  ";
                break;
            case 289:
                text = "экран 6: спутница не пускает вправо  ";
                break;
            case 290:
                text = "экран 8: спутница не пускает вправо  ";
                break;
            case 291:
                text = "экран 82: вход со спутницей  ";
                break;
            case 292:
                text = "экран 82: дальше прогулка  ";
                break;
            case 293:
                text = "экран 82, курсор 2: спутница крупно  ";
                break;
            case 294:
                text = "экран 82, курсор 1: спутница  ";
                break;
        }
        // A message bubble is never highlighted.
        drawBubbleText(grx, text, textWidthLimit, false);
    }

    // Draws one bubble at bubbleX, bubbleY: top edge, word-wrapped rows through drawGlyph, bottom
    // edge, with the highlighted pieces when highlighted is true. bubbleY is left below it.
    private void drawBubbleText(Graphics grx, String text, int textWidthLimit, boolean highlighted) {
        // The top edge is a left corner, a 5 px middle piece repeated across textWidthLimit, and a
        // right corner. A width of 70 takes 14 middle pieces.
        if (highlighted) {
            grx.setClip(bubbleX - 4, bubbleY - 4, 4, 4);
            // The clip exposes one 4×4 tile of fontSheet, and the image offset picks which tile.
            // Here the image lands at bubbleX-115 while the clip starts at bubbleX-4, so the
            // corner comes from sheet x 111, y 8. Highlighted pieces
            // come from sheet columns 107–123 and plain pieces from 68–87.
            grx.drawImage(fontSheet, bubbleX - 4 - 107 - 4, bubbleY - 4 - 4 - 4, Graphics.LEFT | Graphics.TOP);
            for (int bgx = bubbleX; bgx < bubbleX + textWidthLimit; bgx += 5) {
                grx.setClip(bgx, bubbleY - 4, 5, 4);
                grx.drawImage(fontSheet, bgx - 114, bubbleY - 4 - 4 - 4, Graphics.LEFT | Graphics.TOP);
            }
            grx.setClip(bubbleX + textWidthLimit, bubbleY - 4, 4, 4);
            grx.drawImage(fontSheet, bubbleX + textWidthLimit - 120, bubbleY - 4 - 4 - 4, Graphics.LEFT | Graphics.TOP);
        } else {
            grx.setClip(bubbleX - 4, bubbleY - 4, 4, 4);
            grx.drawImage(fontSheet, bubbleX - 4 - 71 - 4, bubbleY - 4 - 4 - 4, Graphics.LEFT | Graphics.TOP);
            for (int bgx = bubbleX; bgx < bubbleX + textWidthLimit; bgx += 5) {
                grx.setClip(bgx, bubbleY - 4, 5, 4);
                grx.drawImage(fontSheet, bgx - 79, bubbleY - 4 - 4 - 4, Graphics.LEFT | Graphics.TOP);
            }
            grx.setClip(bubbleX + textWidthLimit, bubbleY - 4, 4, 4);
            grx.drawImage(fontSheet, bubbleX + textWidthLimit - 84, bubbleY - 4 - 4 - 4, Graphics.LEFT | Graphics.TOP);
        }
        // Text starts at the left edge of the bubble. drawGlyph moves textX on and starts a new
        // row on ';'.
        textX = bubbleX;
        textY = bubbleY;
        // Only characters 0 to length-3 are drawn, so the two trailing spaces every text carries
        // never appear; the first of them stops the word scan below.
        for (int currentChar = 1; currentChar <= text.length() - 2; currentChar++) {
            // For each character that is not a space or dash, the rest of the word from it is
            // measured with drawGlyph in measuring mode. If it would pass the right edge, ';'
            // starts a new row. Example: width 70, textX at bubbleX+60 and a 15 px word give 75,
            // more than 70, so the word moves down.
            if (!text.substring(currentChar - 1, currentChar).equals(" ") & !text.substring(currentChar - 1, currentChar).equals("-")) {
                int wordLength = 0;
                for (int ci = currentChar - 1; !text.substring(ci, ci + 1).equals(" ") & !text.substring(ci, ci + 1).equals("-"); ci++) {
                    drawGlyph(grx, text.substring(ci, ci + 1), 0);
                    wordLength += charWidth;
                }
                if (textX + wordLength > bubbleX + textWidthLimit) {
                    drawGlyph(grx, ";", 1);
                }
                // The row fill and side edges are painted only while textX equals bubbleX,
                // which is before the first glyph of a row.
                if (textX == bubbleX) {
                    if (highlighted) {
                        grx.setClip(bubbleX - 4, textY, 4, 8);
                        grx.drawImage(fontSheet, bubbleX - 4 - 107, textY - 8, Graphics.LEFT | Graphics.TOP);
                        grx.setColor(255, 255, 0);
                        grx.setClip(bubbleX, textY, textWidthLimit, 8);
                        grx.fillRect(bubbleX, textY, textWidthLimit, 8);
                        grx.setClip(bubbleX + textWidthLimit, textY, 4, 8);
                        grx.drawImage(fontSheet, bubbleX + textWidthLimit - 104, textY - 8, Graphics.LEFT | Graphics.TOP);
                    } else {
                        grx.setClip(bubbleX - 4, textY, 4, 8);
                        grx.drawImage(fontSheet, bubbleX - 4 - 71, textY - 8, Graphics.LEFT | Graphics.TOP);
                        grx.setColor(255, 255, 255);
                        grx.setClip(bubbleX, textY, textWidthLimit, 8);
                        grx.fillRect(bubbleX, textY, textWidthLimit, 8);
                        grx.setClip(bubbleX + textWidthLimit, textY, 4, 8);
                        grx.drawImage(fontSheet, bubbleX + textWidthLimit - 68, textY - 8, Graphics.LEFT | Graphics.TOP);
                    }
                }
            }
            drawGlyph(grx, text.substring(currentChar - 1, currentChar), 1);
        }
        // One more 8 px step puts the bottom edge under the last row of text.
        textY+=8;
        if (highlighted) {
            grx.setClip(bubbleX - 4, textY, 4, 4);
            grx.drawImage(fontSheet, bubbleX - 4 - 111, textY - 4 - 8, Graphics.LEFT | Graphics.TOP);
            for (int bgx = bubbleX; bgx < bubbleX + textWidthLimit; bgx += 5) {
                grx.setClip(bgx, textY, 5, 4);
                grx.drawImage(fontSheet, bgx - 114, textY - 4 - 8, Graphics.LEFT | Graphics.TOP);
            }
            grx.setClip(bubbleX + textWidthLimit, textY, 4, 4);
            grx.drawImage(fontSheet, bubbleX + textWidthLimit - 120, textY - 4 - 8, Graphics.LEFT | Graphics.TOP);
        } else {
            grx.setClip(bubbleX - 4, textY, 4, 4);
            grx.drawImage(fontSheet, bubbleX - 4 - 75, textY - 4 - 8, Graphics.LEFT | Graphics.TOP);
            for (int bgx = bubbleX; bgx < bubbleX + textWidthLimit; bgx += 5) {
                grx.setClip(bgx, textY, 5, 4);
                grx.drawImage(fontSheet, bgx - 79, textY - 4 - 8, Graphics.LEFT | Graphics.TOP);
            }
            grx.setClip(bubbleX + textWidthLimit, textY, 4, 4);
            grx.drawImage(fontSheet, bubbleX + textWidthLimit - 84, textY - 4 - 8, Graphics.LEFT | Graphics.TOP);
        }
        // The next bubble's top edge starts at bubbleY-4, which is textY+6. That leaves a
        // 2-pixel gap below this bubble's bottom edge, which covers textY to textY+3.
        bubbleY = textY + 10;
    }

 // Draws the list of prize items with word wrapping, and draws single glyphs
 // of the bitmap font that the list uses.
 /**
  * Draws three items, walletMiddle-1 through walletMiddle+1, stacked top to bottom. The item whose
  * index equals walletCursor gets the orange frame. walletMiddle must be 1 to 8, or items[i2] goes
  * out of range.
  */
 public final void   drawItems(Graphics graphics)
 {
 // Row labels use i+1, so the money in cell 0 is row 1. Cell values 1 to 8 get a name and any
 // other value only its number.
 String items[] = new String[10];
 bubbleX = screenWidth / 2 - 40;
 bubbleY = screenHeight / 2 - 20;
 items[0] = "1. деньги: " + Integer.toString(cellValues[0]) + "$  ";
 for (int i = 1; i <= 9; i++)
    {
     if (cellValues[i] == 1) 
        {
         items[i] = Integer.toString(i + 1) + ". букет цветов" + "  ";
        } 
    else
    if (cellValues[i] == 2) 
        {
         items[i] = Integer.toString(i + 1) + ". шампанское" + "  ";
        } 
    else 
    if (cellValues[i] == 3) 
        {
         items[i] = Integer.toString(i + 1) + ". шоколад" + "  ";
        } 
    else 
    if (cellValues[i] == 4) 
        {
         items[i] = Integer.toString(i + 1) + ". букет ромашек" + "  ";
        } 
    else 
    if (cellValues[i] == 5) 
        {
         items[i] = Integer.toString(i + 1) + ". колода карт" + "  ";
        } 
    else 
    if (cellValues[i] == 6) 
        {
         items[i] = Integer.toString(i + 1) + ". презервативы" + "  ";
        } 
    else  
    if (cellValues[i] == 7) 
        {
         items[i] = Integer.toString(i + 1) + ". золотое кольцо" + "  ";
        } 
    else  
    if (cellValues[i] == 8) 
       {
       items[i] = Integer.toString(i + 1) + ". билет в кино" + "  "; 
       }
    else
       {
        items[i] = Integer.toString(i + 1) + ".    ";
       }  
    }
 for (int i2 = walletMiddle - 1; i2 <= walletMiddle + 1; i2++)
    {
     if (i2 == walletCursor)
         {
          // Frame pieces are cut from fontSheet by clipping and offsetting it. The
          // top edge comes from sheet row 8, and the left corner from column 151
          // (131 when unselected).
          graphics.setClip(bubbleX - 4, bubbleY - 4, 4, 4);
          graphics.drawImage(fontSheet, bubbleX - 4 - 151, bubbleY - 4 - 8, 
            Graphics.LEFT | Graphics.TOP);
          // Each frame is 90 px wide: 18 middle pieces of 5 px between two 4 px corners.
          for (int i = bubbleX; i < bubbleX + 90; i += 5)
            {
             graphics.setClip(i, bubbleY - 4, 5, 4);
             graphics.drawImage(fontSheet, i - 154, bubbleY - 4 - 8, 
              Graphics.LEFT | Graphics.TOP);
            }
        graphics.setClip(bubbleX + 90, bubbleY - 4, 4, 4);
        graphics.drawImage(fontSheet, bubbleX + 90 - 160, bubbleY - 4 - 8, 
          Graphics.LEFT | Graphics.TOP);
         }
     else
         {
          graphics.setClip(bubbleX - 4, bubbleY - 4, 4, 4);
          graphics.drawImage(fontSheet, bubbleX - 4 - 131, bubbleY - 4 - 8, 
            Graphics.LEFT | Graphics.TOP);
          for (int i = bubbleX; i < bubbleX + 90; i += 5)
            {
             graphics.setClip(i, bubbleY - 4, 5, 4);
             graphics.drawImage(fontSheet, i - 134, bubbleY - 4 - 8, 
              Graphics.LEFT | Graphics.TOP);
            }
        graphics.setClip(bubbleX + 90, bubbleY - 4, 4, 4);
        graphics.drawImage(fontSheet, bubbleX + 90 - 140, bubbleY - 4 - 8, 
          Graphics.LEFT | Graphics.TOP);
         } 
    textX = bubbleX;
    textY = bubbleY;
    int i3;
    // As in drawBubbleText, the two trailing spaces stop the word scan and are not drawn. The row
    // fill is painted before the first glyph of each row, orange for the cursor row and a lighter
    // orange for the others.
    for (i3 = 1; i3 <= items[i2].length() - 2; i3++)
        {
         if (textX == bubbleX)
            {
             if (i2 == walletCursor)
                 {
                  graphics.setClip(bubbleX - 4, textY, 4, 8);
                  graphics.drawImage(fontSheet, bubbleX - 4 - 147, 
                    textY - 8, Graphics.LEFT | Graphics.TOP);
                  graphics.setColor(255, 102, 0);
                  graphics.setClip(bubbleX, textY, 90, 8);
                  graphics.fillRect(bubbleX, textY, 90, 8);
                  graphics.setClip(bubbleX + 90, textY, 4, 8);
                  graphics.drawImage(fontSheet, bubbleX + 90 - 144, 
                  textY - 8, Graphics.LEFT | Graphics.TOP);
                 }
             else
                  {
                  graphics.setClip(bubbleX - 4, textY, 4, 8);
                  graphics.drawImage(fontSheet, bubbleX - 4 - 127, 
                    textY - 8, Graphics.LEFT | Graphics.TOP);
                  graphics.setColor(255, 204, 102);
                  graphics.setClip(bubbleX, textY, 90, 8);
                  graphics.fillRect(bubbleX, textY, 90, 8);
                  graphics.setClip(bubbleX + 90, textY, 4, 8);
                  graphics.drawImage(fontSheet, bubbleX + 90 - 124, 
                    textY - 8, Graphics.LEFT | Graphics.TOP);
                  }
            } 
        // wrap to the next line when the whole word does not fit
        if (!items[i2].substring(i3 - 1, i3).equals(" ") & !items[i2].substring(i3 - 1, i3).equals("-"))
            {
             int pixels = 0;
             for (int i4 = i3 - 1; !items[i2].substring(i4, i4 + 1).equals(" ") & !items[i2].substring(i4, i4 + 1).equals("-"); i4++)
                {
                 drawGlyph(graphics, items[i2].substring(i4, i4 + 1), 0);          
                 pixels += charWidth;
                }
             if (textX + pixels > bubbleX + 90) 
                {
                 drawGlyph(graphics, ";", 1);
                }
            }
        drawGlyph(graphics, items[i2].substring(i3 - 1, i3), 1);
        }
     textY += 8;
     // bottom edge of the item's frame
     if (i2 == walletCursor)
              {
               graphics.setClip(bubbleX - 4, textY, 4, 4);
               graphics.drawImage(fontSheet, bubbleX - 4 - 151, 
                 textY - 12, Graphics.LEFT | Graphics.TOP);
               for (int i = bubbleX; i < bubbleX + 90; i += 5)
                  {
                   graphics.setClip(i, textY, 5, 4);
                   graphics.drawImage(fontSheet, i - 154, textY - 12, Graphics.LEFT | Graphics.TOP);
                  }
                graphics.setClip(bubbleX + 90, textY, 4, 4);
                graphics.drawImage(fontSheet, bubbleX + 90 - 160, 
                  textY - 12, Graphics.LEFT | Graphics.TOP);
              }
    else
        {
         graphics.setClip(bubbleX - 4, textY, 4, 4);
         graphics.drawImage(fontSheet, bubbleX - 4 - 131, textY - 12, 
            Graphics.LEFT | Graphics.TOP);
         for (int i = bubbleX; i < bubbleX + 90; i += 5)
            {
             graphics.setClip(i, textY, 5, 4);
             graphics.drawImage(fontSheet, i - 134, textY - 12, Graphics.LEFT | Graphics.TOP);
            }
        graphics.setClip(bubbleX + 90, textY, 4, 4);
        graphics.drawImage(fontSheet, bubbleX + 90 - 140, textY - 12, 
         Graphics.LEFT | Graphics.TOP);	
       }
     // The next frame's top edge starts at textY+6, which leaves a 2-pixel gap between frames.
     bubbleY = textY + 10;
    }
 }
 
  // Looks up a glyph of the bitmap font; draws it and advances the cursor when draw is 1.
  // ";" draws nothing and starts a new line.
  public final void   drawGlyph(Graphics g,String aChr,int draw)
    {
     // The defaults -10, -10 with width 0 make any character not listed draw nothing and take no
     // space. An offset of -10 places the image 10 px right of textX, so a clip at most 4 px wide
     // sees none of it; the space uses this to move on 4 px without drawing.
     int fontX = -10;
     int fontY = -10;
     charWidth = 0;
     // Letters lie on row 0 of fontSheet, and each x is the sum of the widths of the letters
     // before it: 'е' starts at 26 because the four letters before 'д' take 20 px and 'д' takes 6.
     if (aChr.equals("а")) 
         { 
          fontX = 0;
          fontY = 0;
          charWidth = 5;
         }
 	 if (aChr.equals("б"))
	     {
	      fontX = 0+5;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("в"))
	     {
	      fontX = 0+10;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("г"))
	     {
	      fontX = 0+15;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("д"))
	     {
	      fontX = 0+20;
	      fontY = 0;
	      charWidth = 6;
	     }
	 if (aChr.equals("е"))
	     {
	      fontX = 0+20+6;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("ж"))
	     {
	      fontX = 0+20+6+5;
	      fontY = 0;
	      charWidth = 6;
	     }
	 if (aChr.equals("з"))
	     {
	      fontX = 0+20+6+5+6;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("и"))
	     {
	      fontX = 0+20+6+5+6+5;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("й"))
	     {
	      fontX = 0+20+6+5+6+5+5;
	      fontY = 0;
	      charWidth = 6;
	     }
	 if (aChr.equals("к"))
	     {
 	      fontX = 0+20+6+5+6+5+5+6;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("л"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("м"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+5;
	      fontY = 0;
 	      charWidth = 6;
	     }
	 if (aChr.equals("н"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("о"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("п"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("р"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("с"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5+5;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("т"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5+5+5;
	      fontY = 0;
	      charWidth = 6;
	     }
	 if (aChr.equals("у"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5+5+5+6;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("ф"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5+5+5+6+5;
	      fontY = 0;
	      charWidth = 6;
 	     }
	 if (aChr.equals("х"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5+5+5+6+5+6;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("ц"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5+5+5+6+5+6+5;
	      fontY = 0;
	      charWidth = 6;
	     }
	 if (aChr.equals("ч"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5+5+5+6+5+6+5+6;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("ш"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5+5+5+6+5+6+5+6+5;
	      fontY = 0;
	      charWidth = 6;
	     }
	 if (aChr.equals("щ"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5+5+5+6+5+6+5+6+5+6;
	      fontY = 0;
	      charWidth = 6;
	     }
	 if (aChr.equals("ъ"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5+5+5+6+5+6+5+6+5+6+6;
	      fontY = 0;
	      charWidth = 6;
	     }
	 if (aChr.equals("ы"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5+5+5+6+5+6+5+6+5+6+6+6;
	      fontY = 0;
	      charWidth = 7;
	     }
	 if (aChr.equals("ь"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5+5+5+6+5+6+5+6+5+6+6+6+7;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("э"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5+5+5+6+5+6+5+6+5+6+6+6+7+5;
	      fontY = 0;
	      charWidth = 5;
	     }
	 if (aChr.equals("ю"))
	     {
	      fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5+5+5+6+5+6+5+6+5+6+6+6+7+5+5;
	      fontY = 0;
	      charWidth = 6;
	     }
	 if (aChr.equals("я"))
	     {
              fontX = 0+20+6+5+6+5+5+6+5+6+5+5+5+5+5+5+6+5+6+5+6+5+
                        6+6+6+7+5+5+6;
	      fontY = 0;
	      charWidth = 5;
	     }
	//второй ряд символов
	//числа и символы 
	 if (aChr.equals("1"))
	     {
	      // Digits and punctuation lie on row 8. Up to '$' their x values are sums of widths like
	      // the letters; ':' to '!' have fixed positions.
	      fontX = 0;
	      fontY = 8;
	      charWidth = 5;
	     }
	 if (aChr.equals("2"))
	     {
	      fontX = 0+5;
	      fontY = 8;
	      charWidth = 5;
	     }
	 if (aChr.equals("3"))
	     {
	      fontX = 0+5+5;
	      fontY = 8;
	      charWidth = 5;
 	     }
	 if (aChr.equals("4"))
	     {
	      fontX = 0+5+5+5;
	      fontY = 8;
	      charWidth = 5;
	     }
	 if (aChr.equals("5"))
	     {
	      fontX = 0+5+5+5+5;
	      fontY = 8;
	      charWidth = 5;
	     }
	 if (aChr.equals("6"))
	     {
	      fontX = 0+5+5+5+5+5;
	      fontY = 8;
	      charWidth = 5;
	     }
	 if (aChr.equals("7"))
 	     {
	      fontX = 0+5+5+5+5+5+5;
	      fontY = 8;
	      charWidth = 5;
	     }
	 if (aChr.equals("8"))
	     {
	      fontX = 0+5+5+5+5+5+5+5;
	      fontY = 8;
	      charWidth = 5;
	     }
	 if (aChr.equals("9"))
	     {
	      fontX = 0+5+5+5+5+5+5+5+5;
	      fontY = 8;
	      charWidth = 5;
	     }
	 if (aChr.equals("0"))
	     {
	      fontX = 0+5+5+5+5+5+5+5+5+5;
	      fontY = 8;
	      charWidth = 5;
	     }
	 if (aChr.equals("."))
	     {
	      fontX = 0+5+5+5+5+5+5+5+5+5+5;
	      fontY = 8;
	      charWidth = 2;
	     }
	 if (aChr.equals(","))
	     {
	      fontX = 0+5+5+5+5+5+5+5+5+5+5+2;
	      fontY = 8;
	      charWidth = 3;
	     }
	 if (aChr.equals("'"))
	     {
	      fontX = 0+5+5+5+5+5+5+5+5+5+5+2+3;
	      fontY = 8;
	      charWidth = 4;
	     }
	 if (aChr.equals("-"))
	     {
 	      fontX = 0+5+5+5+5+5+5+5+5+5+5+2+3+4;
	      fontY = 8;
	      charWidth = 3;
	     }
	 if (aChr.equals("$"))
	     {
	      fontX = 0+5+5+5+5+5+5+5+5+5+5+2+3+4+3;
	      fontY = 8;
	      charWidth = 6;
	     }
	 if (aChr.equals(":"))
	     {
	      fontX = 89;
	      fontY = 8;
	      charWidth = 2;
 	     }
	 if (aChr.equals(")"))
	     {
	      fontX = 91;
	      fontY = 8;
	      charWidth = 3;
	     }
	 if (aChr.equals("("))
	     {
	      fontX = 94;
	      fontY = 8;
	      charWidth = 3;
	     }
	 if (aChr.equals("?"))
	     {
	      fontX = 97;
	      fontY = 8;
	      charWidth = 5;
	     }
	 if (aChr.equals("!"))
	     {
	      fontX = 102;
	      fontY = 8;
	      charWidth = 2;
	     }
	 if (aChr.equals(" "))
	     {
	      fontX = -10;
	      fontY = -10;
	      charWidth = 4;
	     }
	 // With draw other than 1 the call only measures. charWidth is left set for the caller, and
	 // ";" causes no line break.
	 if (draw == 1) 
	    {
             g.setClip(textX, textY, charWidth, 8);
       		g.drawImage(fontSheet, textX - fontX, 
                  textY - fontY, Graphics.LEFT | Graphics.TOP); 
             textX += charWidth;
             if (aChr.equals(";")) {textY += 8; textX = bubbleX;}
            }
    }  

    /**
     * Builds the full-screen background for one screen id into backBuffer from iconImage, auxSheet and
     * iconImage2, and starts or stops the music. backBuffer reflects the fields as they were at the
     * last drawScene call.
     */
    // Renders the background of the current screen into the back buffer, then starts or stops the music.
    public final void drawScene() {
        // A new screen-sized image is made on every call, so nothing of the previous room remains.
        backBuffer = null;
        Graphics g;
        g = (backBuffer = Image.createImage(screenWidth, screenHeight)).getGraphics();
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        Image.createImage(16, 16);

        if (screenId <= 10 | screenId == 82) {
            // The 16x16 cell at the top left of iconImage is copied once into its own image, so
            // the loop can tile it without setting a clip per cell. The new image starts white, so
            // transparent sheet pixels come out white in the copy.
            Image tile;
            (tile = Image.createImage(16, 16)).getGraphics().drawImage(iconImage, 0, 0, Graphics.LEFT | Graphics.TOP);

            // The street ground: the 16 px tile repeats from h/2+66 down to the bottom edge and
            // across the full width.
            for (int x = 0; x <= screenWidth; x += 16) {
                for (int y = screenHeight / 2 + 66; y <= screenHeight; y += 16) {
                    g.drawImage(tile, x, y, 0);
                }
            }

            (tile = Image.createImage(20, 28)).getGraphics().drawImage(iconImage, 0, -16, Graphics.LEFT | Graphics.TOP);

            // A row of 20 by 28 pieces from sheet y 16 is laid at h/2+38 across the width.
            for (int x = 0; x <= screenWidth; x += 20) {
                g.drawImage(tile, x, screenHeight / 2 + 38, 0);
            }

            // Everything above h/2+38 is filled with one colour before the upper rows are laid
            // over it.
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(15729);
            g.fillRect(0, 0, screenWidth, screenHeight / 2 + 38);

            for (int x = 0; x <= screenWidth; x += 34) {
                g.setClip(x, screenHeight / 2 - 72 - 34, 38, 34);
                g.drawImage(iconImage, x - 40, screenHeight / 2 - 72 - 34, 0);
            }

            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(0, 0, 0);
            g.fillRect(0, screenHeight / 2 - 40, screenWidth, 78);

            for (int x = 0; x <= screenWidth; x += 32) {
                g.setClip(x, screenHeight / 2 - 72, 32, 32);
                g.drawImage(iconImage, x, screenHeight / 2 - 72 - 44, 0);
            }

            // Two plates in the bottom corners; the numbers of the neighbouring screens are drawn
            // onto them further down.
            g.setClip(3, screenHeight - 17, 43, 17);
            g.drawImage(iconImage, 3, screenHeight - 17 - 76, 0);
            g.setClip(screenWidth - 46, screenHeight - 17, 43, 17);
            g.drawImage(iconImage, screenWidth - 46, screenHeight - 17 - 93, 0);
        }

        // Screen 1 adds a 16 px band at h/2+22, a row of 11 px columns going left from w/2-50 and
        // right from w/2+47, and single pieces on both sides of the centre.
        if (screenId == 1) {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(138, 133, 109);
            g.fillRect(0, screenHeight / 2 + 22, screenWidth, 16);

            for (int x = screenWidth / 2 - 50; x >= -11; x -= 11) {
                g.setClip(x, screenHeight / 2 - 21, 11, 43);
                g.drawImage(iconImage, x - 144, screenHeight / 2 - 21 - 31, 0);
            }

            for (int x = screenWidth / 2 + 47; x <= screenWidth; x += 11) {
                g.setClip(x, screenHeight / 2 - 21, 11, 43);
                g.drawImage(iconImage, x - 144, screenHeight / 2 - 21 - 31, 0);
            }

            g.setClip(screenWidth / 2 + 50, screenHeight / 2 + 12, 16, 16);
            g.drawImage(iconImage, screenWidth / 2 + 50 - 165, screenHeight / 2 + 12 - 37, 0);
            g.setClip(screenWidth / 2 + 64, screenHeight / 2 + 12, 16, 16);
            g.drawImage(iconImage, screenWidth / 2 + 64 - 165, screenHeight / 2 + 12 - 37, 0);
            g.setClip(screenWidth / 2 + 64, screenHeight / 2 - 1, 16, 16);
            g.drawImage(iconImage, screenWidth / 2 + 64 - 165, screenHeight / 2 - 1 - 37, 0);
            g.setClip(screenWidth / 2 - 71, screenHeight / 2 + 10, 32, 23);
            g.drawImage(iconImage, screenWidth / 2 - 71 - 38, screenHeight / 2 + 10 - 187, 0);
            g.setClip(screenWidth / 2 - 81, screenHeight / 2 - 12, 19, 19);
            g.drawImage(iconImage, screenWidth / 2 - 81 - 109, screenHeight / 2 - 12 - 118, 0);
            g.setClip(screenWidth / 2 - 75, screenHeight / 2 - 43, 31, 32);
            g.drawImage(iconImage2, screenWidth / 2 - 75 - 209, screenHeight / 2 - 43 - 100, 0);
        }

        // Screen 2 fills its upper area in two greys and lays its pieces evenly about the centre.
        // Its loops run from the right edge leftward past x 0, so partial pieces also cover the
        // left edge.
        if (screenId == 2) {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(89, 89, 78);
            g.fillRect(0, screenHeight / 2 - 51, screenWidth, 58);
            g.setColor(128, 128, 128);
            g.fillRect(0, 0, screenWidth, screenHeight / 2 - 51);

            for (int x = screenWidth; x >= -44; x -= 44) {
                g.setClip(x, screenHeight / 2 + 3, 44, 36);
                g.drawImage(iconImage, x - 78, screenHeight / 2 + 3, 0);
            }

            for (int x = screenWidth; x >= -50; x -= 50) {
                g.setClip(x, screenHeight / 2 - 57, 50, 7);
                g.drawImage(iconImage, x - 78, screenHeight / 2 - 57 - 37, 0);
            }

            g.setClip(screenWidth / 2 - 44, screenHeight / 2 - 25, 53, 65);
            g.drawImage(iconImage, screenWidth / 2 - 44 - 75, screenHeight / 2 - 25 - 44, 0);
            g.setClip(screenWidth / 2 - 3, screenHeight / 2 - 25, 53, 65);
            g.drawImage(iconImage, screenWidth / 2 - 3 - 75, screenHeight / 2 - 25 - 44, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(107, 107, 107);
            g.fillRect(screenWidth / 2 - 33, screenHeight / 2 - 20, 30, 43);
            g.fillRect(screenWidth / 2 + 8, screenHeight / 2 - 20, 30, 43);
            g.setColor(182, 177, 153);
            g.fillRect(screenWidth / 2 - 33, screenHeight / 2 - 50, 71, 25);
            g.setClip(screenWidth - 25, screenHeight / 2 - 50, 25, 17);
            g.drawImage(iconImage, screenWidth - 25 - 156, screenHeight / 2 - 50, 0);
            g.setClip(screenWidth - 35, screenHeight / 2 - 39, 17, 20);
            g.drawImage(iconImage, screenWidth - 35 - 164, screenHeight / 2 - 39 - 17, 0);
            g.setClip(screenWidth / 2 - 70, screenHeight / 2 - 50, 17, 20);
            g.drawImage(iconImage, screenWidth / 2 - 70 - 164, screenHeight / 2 - 50 - 17, 0);

            for (int y = screenHeight / 2 - 54; y <= screenHeight / 2 + 9; y += 23) {
                g.setClip(screenWidth / 2 - 41, y, 8, 23);
                g.drawImage(iconImage, screenWidth / 2 - 41 - 128, y - 21, 0);
                g.setClip(screenWidth / 2 + 38, y, 8, 23);
                g.drawImage(iconImage, screenWidth / 2 + 38 - 128, y - 21, 0);
            }

            g.setClip(screenWidth / 2 - 41, screenHeight / 2 + 8, 8, 23);
            g.drawImage(iconImage, screenWidth / 2 - 41 - 128, screenHeight / 2 + 8 - 21, 0);
            g.setClip(screenWidth / 2 + 38, screenHeight / 2 + 8, 8, 23);
            g.drawImage(iconImage, screenWidth / 2 + 38 - 128, screenHeight / 2 + 8 - 21, 0);
            g.setClip(screenWidth / 2 - 31, screenHeight / 2 - 45, 67, 16);
            g.drawImage(iconImage, screenWidth / 2 - 31, screenHeight / 2 - 45 - 141, 0);
            g.setClip(screenWidth / 2 - 9, screenHeight / 2 - 5, 2, 10);
            g.drawImage(iconImage, screenWidth / 2 - 9 - 122, screenHeight / 2 - 5 - 21, 0);
            g.setClip(screenWidth / 2 + 12, screenHeight / 2 - 5, 2, 10);
            g.drawImage(iconImage, screenWidth / 2 + 12 - 122, screenHeight / 2 - 5 - 21, 0);

            for (int x = screenWidth; x >= -80; x -= 80) {
                g.setClip(x, screenHeight / 2 - 102, 58, 40);
                g.drawImage(iconImage, x - 220, screenHeight / 2 - 102 - 40, 0);
            }

            g.setClip(screenWidth / 2 + 25, screenHeight / 2 - 18, 33, 52);
            g.drawImage(iconImage2, screenWidth / 2 + 25 - 207, screenHeight / 2 - 18 - 32, 0);
            g.setClip(screenWidth / 2 - 47, screenHeight / 2 - 18, 33, 52);
            g.drawImage(iconImage2, screenWidth / 2 - 47 - 207, screenHeight / 2 - 18 - 32, 0);
        }

        // Screen 3 tiles 16 px cells leftward from w/2+56 and upward from h/2+8 past the top edge,
        // then adds rows and a tall piece at w/2-47, near the x range update() treats as the
        // doorway.
        if (screenId == 3) {
            for (int x = screenWidth / 2 + 72 - 16; x >= -20; x -= 16) {
                for (int y = screenHeight / 2 + 8; y >= -20; y -= 16) {
                    g.setClip(x, y, 16, 16);
                    g.drawImage(iconImage, x - 122, y, 0);
                }
            }

            for (int x = screenWidth / 2 + 51 - 16; x >= -44; x -= 44) {
                g.setClip(x, screenHeight / 2 + 3, 44, 36);
                g.drawImage(iconImage, x - 78, screenHeight / 2 + 3, 0);
            }

            for (int x = screenWidth / 2 + 40 - 16; x >= -50; x -= 50) {
                g.setClip(x, screenHeight / 2 - 47, 50, 7);
                g.drawImage(iconImage, x - 78, screenHeight / 2 - 47 - 37, 0);
            }

            g.setClip(screenWidth / 2 - 47, screenHeight / 2 - 24, 39, 61);
            g.drawImage(iconImage, screenWidth / 2 - 47 - 181, screenHeight / 2 - 24, 0);
            g.setClip(screenWidth / 2 - 66, screenHeight / 2 - 23, 9, 20);
            g.drawImage(iconImage, screenWidth / 2 - 66 - 32, screenHeight / 2 - 23 - 54, 0);
            g.setClip(screenWidth / 2 + 2, screenHeight / 2 - 23, 9, 20);
            g.drawImage(iconImage, screenWidth / 2 + 2 - 32, screenHeight / 2 - 23 - 54, 0);
            g.setClip(screenWidth / 2 + 25, screenHeight / 2 - 36, 36, 20);
            g.drawImage(iconImage, screenWidth / 2 + 25 - 42, screenHeight / 2 - 36 - 34, 0);

            for (int x = screenWidth / 2; x >= -80; x -= 80) {
                g.setClip(x, screenHeight / 2 - 102, 58, 40);
                g.drawImage(iconImage, x - 220, screenHeight / 2 - 102 - 40, 0);
            }
        }

        // Screen 4 tiles two rows of 16 px cells from w/2-56 to the right edge, fills the area
        // above with two colours and adds pieces in pairs at equal distances either side of the
        // centre.
        if (screenId == 4) {
            for (int x = screenWidth / 2 - 56; x <= screenWidth; x += 16) {
                for (int y = screenHeight / 2 + 22; y >= screenHeight / 2; y -= 16) {
                    g.setClip(x, y, 16, 16);
                    g.drawImage(iconImage, x - 122, y, 0);
                }
            }

            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(130, 146, 145);
            g.fillRect(screenWidth / 2 - 56, screenHeight / 2 - 72, screenWidth - (screenWidth / 2 - 56),
                    screenHeight / 2 + 9 - (screenHeight / 2 - 72));
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(100, 102, 97);
            g.fillRect(screenWidth / 2 - 56, screenHeight / 2 - 74, screenWidth - (screenWidth / 2 - 56), 3);

            for (int x = screenWidth / 2 - 58; x <= screenWidth; x += 50) {
                g.setClip(x, screenHeight / 2 + 7, 50, 7);
                g.drawImage(iconImage, x - 78, screenHeight / 2 + 7 - 37, 0);
            }

            for (int x = screenWidth / 2 - 58; x <= screenWidth; x += 15) {
                g.setClip(x, screenHeight / 2 - 89, 15, 15);
                g.drawImage(iconImage, x - 138, screenHeight / 2 - 89, 0);
            }

            g.setClip(screenWidth / 2 - 51, screenHeight / 2 + 31, 53, 9);
            g.drawImage(iconImage, screenWidth / 2 - 51 - 75, screenHeight / 2 + 31 - 100, 0);
            g.setClip(screenWidth / 2 + 2, screenHeight / 2 + 31, 53, 9);
            g.drawImage(iconImage, screenWidth / 2 + 2 - 75, screenHeight / 2 + 31 - 100, 0);
            g.setClip(screenWidth / 2 - 48, screenHeight / 2 - 15, 9, 20);
            g.drawImage(iconImage, screenWidth / 2 - 48 - 32, screenHeight / 2 - 15 - 54, 0);
            g.setClip(screenWidth / 2 + 42, screenHeight / 2 - 15, 9, 20);
            g.drawImage(iconImage, screenWidth / 2 + 42 - 32, screenHeight / 2 - 15 - 54, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(89, 89, 78);
            g.fillRect(screenWidth / 2 - 45, screenHeight / 2 + 5, 3, 26);
            g.fillRect(screenWidth / 2 + 45, screenHeight / 2 + 5, 3, 26);
            g.setClip(screenWidth / 2 - 74, screenHeight / 2 - 70, 16, 74);
            g.drawImage(iconImage, screenWidth / 2 - 74 - 128, screenHeight / 2 - 70 - 44, 0);
            g.setClip(screenWidth / 2 - 47, screenHeight / 2 - 61, 100, 11);
            g.drawImage(iconImage, screenWidth / 2 - 47 - 146, screenHeight / 2 - 61 - 80, 0);
            g.setClip(screenWidth / 2 - 29, screenHeight / 2 - 43, 63, 22);
            g.drawImage(iconImage, screenWidth / 2 - 29 - 144, screenHeight / 2 - 43 - 91, 0);
            g.setClip(screenWidth / 2 + 64, screenHeight / 2 - 69, 19, 35);
            g.drawImage(iconImage, screenWidth / 2 + 64 - 222, screenHeight / 2 - 69, 0);
            g.setClip(screenWidth / 2 + 94, screenHeight / 2 - 69, 19, 35);
            g.drawImage(iconImage, screenWidth / 2 + 94 - 222, screenHeight / 2 - 69, 0);

            for (int x = screenWidth / 2 - 28; x <= screenWidth / 2 + 2; x += 30) {
                g.setClip(x, screenHeight / 2 + 1, 16, 32);
                g.drawImage(iconImage, x - 222, screenHeight / 2 + 1, 0);
                g.setClip(x + 15, screenHeight / 2 + 1, 16, 32);
                g.drawImage(iconImage, x + 15 - 225, screenHeight / 2 + 1, 0);
                g.setClip(x, screenHeight / 2 - 19, 16, 29);
                g.drawImage(iconImage, x - 222, screenHeight / 2 - 19, 0);
                g.setClip(x + 15, screenHeight / 2 - 19, 16, 29);
                g.drawImage(iconImage, x + 15 - 225, screenHeight / 2 - 19, 0);
            }
        }

        // Screen 5 tiles 20 px cells from w/2-61 to the right edge and from h/2+18 up to h/2-76,
        // then adds a strip and single pieces around the centre.
        if (screenId == 5) {
            for (int x = screenWidth / 2 - 61; x <= screenWidth; x += 20) {
                for (int y = screenHeight / 2 + 18; y >= screenHeight / 2 - 76; y -= 20) {
                    g.setClip(x, y, 20, 20);
                    g.drawImage(iconImage, x - 20, y, 0);
                }
            }

            for (int x = screenWidth / 2 - 61; x <= screenWidth; x += 20) {
                g.setClip(x, screenHeight / 2 - 51, 20, 5);
                g.drawImage(iconImage, x - 122, screenHeight / 2 - 51 - 16, 0);
                g.setClip(x - 5, screenHeight / 2 - 75, 20, 24);
                g.drawImage(iconImage, x - 5 - 20, screenHeight / 2 - 75 - 20, 0);
            }

            g.setClip(screenWidth / 2 - 31, screenHeight / 2 - 25, 53, 65);
            g.drawImage(iconImage, screenWidth / 2 - 31 - 75, screenHeight / 2 - 25 - 44, 0);
            g.setClip(screenWidth / 2 + 28, screenHeight / 2 - 25, 58, 40);
            g.drawImage(iconImage, screenWidth / 2 + 28 - 220, screenHeight / 2 - 25, 0);
            g.setClip(screenWidth / 2 - 54, screenHeight / 2 - 43, 23, 63);
            g.drawImage(iconImage, screenWidth / 2 - 54 - 43, screenHeight / 2 - 43 - 54, 0);
            g.setClip(screenWidth / 2 - 27, screenHeight / 2 - 45, 43, 19);
            g.drawImage(iconImage, screenWidth / 2 - 27, screenHeight / 2 - 45 - 110, 0);
            g.setClip(screenWidth / 2 + 28, screenHeight / 2 + 22, 58, 12);
            g.drawImage(iconImage, screenWidth / 2 + 28, screenHeight / 2 + 22 - 129, 0);
        }

        // Screen 6 fills two areas right of w/2-75, repeats 44 px pieces across at two heights,
        // and ends with a piece from iconImage2 right of centre.
        if (screenId == 6) {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(160, 166, 160);
            g.fillRect(screenWidth / 2 - 75, screenHeight / 2 - 62, screenWidth - (screenWidth / 2 - 75), 76);
            g.fillRect(screenWidth / 2 - 44, 0, screenWidth - (screenWidth / 2 - 44), screenHeight / 2 - 62);

            for (int x = screenWidth / 2 - 77; x <= screenWidth; x += 44) {
                g.setClip(x, screenHeight / 2 + 13, 44, 25);
                g.drawImage(iconImage, x - 78, screenHeight / 2 + 13, 0);
            }

            for (int x = screenWidth / 2 - 77; x <= screenWidth; x += 44) {
                g.setClip(x, screenHeight / 2 - 73, 44, 13);
                g.drawImage(iconImage, x - 78, screenHeight / 2 - 73, 0);
            }

            for (int x = screenWidth / 2 - 30; x <= screenWidth; x += 30) {
                g.setClip(x, screenHeight / 2 - 113, 19, 30);
                g.drawImage(iconImage, x - 222, screenHeight / 2 - 113 - 2, 0);
            }

            g.setClip(screenWidth / 2 - 73, screenHeight / 2 - 57, 83, 43);
            g.drawImage(iconImage, screenWidth / 2 - 73 - 67, screenHeight / 2 - 57 - 141, 0);
            g.setClip(screenWidth / 2 - 74, screenHeight / 2 - 14, 31, 25);
            g.drawImage(iconImage, screenWidth / 2 - 74 - 132, screenHeight / 2 - 14 - 185, 0);
            g.setClip(screenWidth / 2 + 21, screenHeight / 2 - 49, 61, 23);
            g.drawImage(iconImage, screenWidth / 2 + 21 - 71, screenHeight / 2 - 49 - 185, 0);
            g.setClip(screenWidth / 2 - 38, screenHeight / 2 + 10, 26, 22);
            g.drawImage(iconImage, screenWidth / 2 - 38 - 219, screenHeight / 2 + 10 - 92, 0);
            g.setClip(screenWidth / 2 - 20, screenHeight / 2 + 10, 26, 22);
            g.drawImage(iconImage, screenWidth / 2 - 20 - 219, screenHeight / 2 + 10 - 92, 0);
            g.setClip(screenWidth / 2 - 12, screenHeight / 2 + 10, 26, 22);
            g.drawImage(iconImage, screenWidth / 2 - 12 - 219, screenHeight / 2 + 10 - 92, 0);
            g.setClip(screenWidth / 2 - 33, screenHeight / 2 + 31, 45, 9);
            g.drawImage(iconImage, screenWidth / 2 - 33 - 201, screenHeight / 2 + 31 - 116, 0);

            for (int x = screenWidth / 2 + 21; x <= screenWidth / 2 + 60; x += 30) {
                g.setClip(x, screenHeight / 2 + 6, 16, 32);
                g.drawImage(iconImage, x - 222, screenHeight / 2 + 1, 0);
                g.setClip(x + 15, screenHeight / 2 + 6, 16, 32);
                g.drawImage(iconImage, x + 15 - 225, screenHeight / 2 + 1, 0);
                g.setClip(x, screenHeight / 2 - 19, 16, 29);
                g.drawImage(iconImage, x - 222, screenHeight / 2 - 19, 0);
                g.setClip(x + 15, screenHeight / 2 - 19, 16, 29);
                g.drawImage(iconImage, x + 15 - 225, screenHeight / 2 - 19, 0);
            }

            g.setClip(screenWidth / 2 + 10, screenHeight / 2 - 8, 34, 43);
            g.drawImage(iconImage2, screenWidth / 2 + 10, screenHeight / 2 - 8 - 55, 0);
        }

        // Screen 7 tiles 20 px cells leftward from w/2+52, fills a band left of w/2+72 and adds
        // two groups of three 18 px pieces, left and right of the centre.
        if (screenId == 7) {
            for (int x = screenWidth / 2 + 52; x >= -20; x -= 20) {
                for (int y = screenHeight / 2 + 18; y >= screenHeight / 2 - 22; y -= 20) {
                    g.setClip(x, y, 20, 20);
                    g.drawImage(iconImage, x - 20, y, 0);
                }
            }

            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(138, 133, 110);
            g.fillRect(0, screenHeight / 2 - 59, screenWidth / 2 + 72, 77);

            for (int x = screenWidth / 2 + 52; x >= -20; x -= 20) {
                g.setClip(x, screenHeight / 2 + 18, 20, 5);
                g.drawImage(iconImage, x - 122, screenHeight / 2 + 18 - 16, 0);
            }

            for (int x = screenWidth / 2 + 62; x >= -15; x -= 15) {
                g.setClip(x, screenHeight / 2 - 73, 15, 15);
                g.drawImage(iconImage, x - 138, screenHeight / 2 - 73, 0);
            }

            g.setClip(screenWidth / 2 - 43, screenHeight / 2 - 23, 39, 62);
            g.drawImage(iconImage, screenWidth / 2 - 43 - 181, screenHeight / 2 - 23, 0);

            for (int x = screenWidth / 2 + 3; x <= screenWidth / 2 + 3 + 36; x += 18) {
                g.setClip(x, screenHeight / 2 - 22, 19, 39);
                g.drawImage(iconImage, x - 222, screenHeight / 2 - 22 - 40, 0);
            }

            for (int x = screenWidth / 2 - 107; x <= screenWidth / 2 - 107 + 36; x += 18) {
                g.setClip(x, screenHeight / 2 - 22, 19, 39);
                g.drawImage(iconImage, x - 222, screenHeight / 2 - 22 - 40, 0);
            }

            g.setClip(screenWidth / 2 - 47, screenHeight / 2 - 56, 50, 31);
            g.drawImage(iconImage, screenWidth / 2 - 47 - 59, screenHeight / 2 - 56 - 110, 0);
            g.setClip(screenWidth / 2 + 47, screenHeight / 2 - 58, 25, 17);
            g.drawImage(iconImage, screenWidth / 2 + 47 - 156, screenHeight / 2 - 58, 0);
            g.setClip(screenWidth / 2 + 32, screenHeight / 2 - 49, 17, 20);
            g.drawImage(iconImage, screenWidth / 2 + 32 - 164, screenHeight / 2 - 49 - 17, 0);
            g.setClip(screenWidth / 2 + 10, screenHeight / 2 - 3, 34, 43);
            g.drawImage(iconImage2, screenWidth / 2 + 10, screenHeight / 2 - 3 - 55, 0);
            g.setClip(screenWidth / 2 + 10, screenHeight / 2 + 12, 18, 16);
            g.drawImage(iconImage, screenWidth / 2 + 10 - 142, screenHeight / 2 + 12 - 15, 0);
        }

        // Screen 8 repeats 74 by 78 pieces every 48 px to the right of w/2-25 and every 55 px to
        // the left, then adds lower rows and small posts with 3 by 10 stems on both sides.
        if (screenId == 8) {
            for (int x = screenWidth / 2 - 25; x <= screenWidth; x += 48) {
                g.setClip(x, screenHeight / 2 - 64, 74, 78);
                g.drawImage(iconImage, x - 204, screenHeight / 2 - 64 - 132, 0);
            }

            for (int x = screenWidth / 2 - 18 - 74; x >= -55; x -= 55) {
                g.setClip(x, screenHeight / 2 - 64, 74, 78);
                g.drawImage(iconImage, x - 204, screenHeight / 2 - 64 - 132, 0);
            }

            for (int x = screenWidth / 2 - 88; x >= -44; x -= 44) {
                g.setClip(x, screenHeight / 2 + 14, 44, 23);
                g.drawImage(iconImage, x - 78, screenHeight / 2 + 14, 0);
            }

            for (int x = screenWidth / 2; x <= screenWidth; x += 44) {
                g.setClip(x, screenHeight / 2 + 14, 44, 23);
                g.drawImage(iconImage, x - 78, screenHeight / 2 + 14, 0);
            }

            for (int x = screenWidth / 2 + 5; x <= screenWidth; x += 48) {
                g.setClip(x, screenHeight / 2 - 15, 9, 20);
                g.drawImage(iconImage, x - 32, screenHeight / 2 - 15 - 54, 0);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(89, 89, 78);
                g.fillRect(x + 3, screenHeight / 2 + 5, 3, 10);
            }

            for (int x = screenWidth / 2 - 57; x >= -48; x -= 48) {
                g.setClip(x, screenHeight / 2 - 15, 9, 20);
                g.drawImage(iconImage, x - 32, screenHeight / 2 - 15 - 54, 0);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(89, 89, 78);
                g.fillRect(x + 3, screenHeight / 2 + 5, 3, 10);
            }
        }

        if (screenId <= 10) {
            // neighbouring screen numbers, wrapping around between 1 and 8
            int previous;
            if ((previous = screenId - 1) < 1) {
                previous = 8;
            }

            int next;
            if ((next = screenId + 1) > 8) {
                next = 1;
            }

            // Each number is a 5 px strip at sheet y 152 + 5n; a previous screen of 8, for
            // example, reads from y 192.
            g.setClip(8, screenHeight - 12, 37, 5);
            g.drawImage(iconImage, 8, screenHeight - 12 - 157 - previous * 5 + 5, 0);
            g.setClip(screenWidth - 45, screenHeight - 12, 37, 5);
            g.drawImage(iconImage, screenWidth - 45, screenHeight - 12 - 157 - next * 5 + 5, 0);
        }

        // Screen 21 is drawn with fills, four triangles and lines from the central rectangle out
        // to the screen edges, plus one piece from auxSheet.
        if (screenId == 21) {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(48, 49, 49);
            g.fillRect(0, 0, screenWidth, screenHeight / 2 - 53);
            g.setColor(48, 49, 49);
            g.fillRect(0, screenHeight / 2 + 27, screenWidth, screenHeight - (screenHeight / 2 + 27));
            g.setColor(49, 69, 66);
            g.fillRect(0, screenHeight / 2 - 52, screenWidth, 78);
            g.fillTriangle(screenWidth / 2 - 71, screenHeight / 2 - 52, 0, screenHeight / 2 - 52, 0,
                    screenHeight / 2 - 52 - (screenWidth / 2 - 71));
            g.fillTriangle(screenWidth / 2 - 71, screenHeight / 2 + 26, 0, screenHeight / 2 + 26, 0,
                    screenHeight / 2 + 26 + (screenWidth / 2 - 71));
            g.fillTriangle(screenWidth / 2 + 71, screenHeight / 2 - 52, screenWidth, screenHeight / 2 - 52, screenWidth,
                    screenHeight / 2 - 52 - (screenWidth - (screenWidth / 2 + 71)));
            g.fillTriangle(screenWidth / 2 + 71, screenHeight / 2 + 26, screenWidth, screenHeight / 2 + 26, screenWidth,
                    screenHeight / 2 + 26 + (screenWidth - (screenWidth / 2 + 71)));
            g.setColor(0, 0, 0);
            g.drawLine(screenWidth / 2 - 71, screenHeight / 2 - 52, screenWidth / 2 - 71, screenHeight / 2 + 26);
            g.drawLine(screenWidth / 2 + 71, screenHeight / 2 - 52, screenWidth / 2 + 71, screenHeight / 2 + 26);
            g.drawLine(screenWidth / 2 - 71, screenHeight / 2 - 52, 0, screenHeight / 2 - 52 - (screenWidth / 2 - 71));
            g.drawLine(screenWidth / 2 - 71, screenHeight / 2 + 26, 0, screenHeight / 2 + 26 + (screenWidth / 2 - 71));
            g.drawLine(screenWidth / 2 + 71, screenHeight / 2 - 52, screenWidth,
                    screenHeight / 2 - 52 - (screenWidth - (screenWidth / 2 + 71)));
            g.drawLine(screenWidth / 2 + 71, screenHeight / 2 + 26, screenWidth,
                    screenHeight / 2 + 26 + (screenWidth - (screenWidth / 2 + 71)));
            g.setClip(screenWidth / 2 - 16, screenHeight / 2 - 18, 30, 44);
            g.drawImage(auxSheet, screenWidth / 2 - 16 - 214, screenHeight / 2 - 18 - 39, 0);
        }

        // Screen 32 tiles 12 by 6 cells from h/2+16 to the bottom, fills two bands above in two
        // colours and adds pieces around the centre.
        if (screenId == 32) {
            for (int x = 0; x <= screenWidth; x += 12) {
                for (int y = screenHeight / 2 + 16; y <= screenHeight; y += 6) {
                    g.setClip(x, y, 12, 6);
                    g.drawImage(auxSheet, x - 32, y - 9, 0);
                }
            }

            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(253, 179, 137);
            g.fillRect(0, screenHeight / 2 - 63, screenWidth, 78);
            g.setColor(250, 220, 203);
            g.fillRect(0, 0, screenWidth, screenHeight / 2 - 64);
            g.setClip(screenWidth / 2 - 34, screenHeight / 2 - 45, 54, 30);
            g.drawImage(iconImage, screenWidth / 2 - 34 - 222, screenHeight / 2 - 45 - 42, 0);
            g.setClip(screenWidth / 2 + 27, screenHeight / 2 - 45, 54, 30);
            g.drawImage(iconImage, screenWidth / 2 + 27 - 222, screenHeight / 2 - 45 - 42, 0);
            g.setClip(screenWidth / 2 - 39, screenHeight / 2 - 36, 20, 62);
            g.drawImage(auxSheet, screenWidth / 2 - 39, screenHeight / 2 - 36 - 52, 0);
            g.setClip(screenWidth / 2 + 63, screenHeight / 2 - 36, 20, 62);
            g.drawImage(auxSheet, screenWidth / 2 + 63, screenHeight / 2 - 36 - 52, 0);
            g.setClip(screenWidth / 2 - 19, screenHeight / 2 - 7, 80, 36);
            g.drawImage(auxSheet, screenWidth / 2 - 19, screenHeight / 2 - 7 - 16, 0);
            g.setClip(screenWidth / 2 - 79, screenHeight / 2 - 45, 31, 22);
            g.drawImage(auxSheet, screenWidth / 2 - 79 - 100, screenHeight / 2 - 45 - 16, 0);
            g.setClip(screenWidth / 2 - 78, screenHeight / 2 - 18, 20, 40);
            g.drawImage(auxSheet, screenWidth / 2 - 78 - 80, screenHeight / 2 - 18 - 16, 0);
        }

        // Screen 42 tiles 20 by 12 cells from h/2+27 down, fills two colour bands above, and adds
        // pieces, including a door piece at w/2+40 where the door box of handleTouch lies.
        if (screenId == 42) {
            for (int x = 0; x <= screenWidth; x += 20) {
                for (int y = screenHeight / 2 + 27; y <= screenHeight; y += 12) {
                    g.setClip(x, y, 20, 12);
                    g.drawImage(auxSheet, x - 140, y, 0);
                }
            }

            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(247, 153, 37);
            g.fillRect(0, 0, screenWidth, screenHeight / 2 - 53);
            g.setColor(237, 189, 181);
            g.fillRect(0, screenHeight / 2 - 52, screenWidth, 78);
            g.setClip(screenWidth / 2 + 40, screenHeight / 2 - 20, 32, 46);
            g.drawImage(auxSheet, screenWidth / 2 + 40 - 181, screenHeight / 2 - 20 - 39, 0);
            g.setClip(screenWidth / 2 - 42, screenHeight / 2 + 14, 77, 30);
            g.drawImage(auxSheet, screenWidth / 2 - 42 - 164, screenHeight / 2 + 14 - 87, 0);
            g.setClip(screenWidth / 2 - 4, screenHeight / 2 - 66, 6, 88);
            g.drawImage(auxSheet, screenWidth / 2 - 4 - 158, screenHeight / 2 - 66 - 87, 0);
            g.setClip(screenWidth / 2 - 88, screenHeight / 2 + 1, 30, 34);
            g.drawImage(auxSheet, screenWidth / 2 - 88 - 151, screenHeight / 2 + 1 - 53, 0);
            g.setClip(screenWidth / 2 - 98, screenHeight / 2 + 19, 16, 27);
            g.drawImage(auxSheet, screenWidth / 2 - 98 - 88, screenHeight / 2 + 19 - 92, 0);
            g.setClip(screenWidth / 2 - 81, screenHeight / 2 + 22, 30, 34);
            g.drawImage(auxSheet, screenWidth / 2 - 81 - 151, screenHeight / 2 + 22 - 53, 0);
            g.setClip(screenWidth / 2 - 88, screenHeight / 2 + 41, 16, 27);
            g.drawImage(auxSheet, screenWidth / 2 - 88 - 88, screenHeight / 2 + 41 - 92, 0);
            g.setClip(screenWidth / 2 - 54, screenHeight / 2 + 41, 16, 27);
            g.drawImage(auxSheet, screenWidth / 2 - 54 - 88, screenHeight / 2 + 41 - 92, 0);
            g.setClip(screenWidth / 2 - 79, screenHeight / 2 - 31, 31, 22);
            g.drawImage(auxSheet, screenWidth / 2 - 79 - 169, screenHeight / 2 - 31 - 16, 0);
        }

        // Screen 43 tiles three layers of 16 px cells above the centre, fills two lower bands and
        // adds a large central piece with a row of small pieces above it.
        if (screenId == 43) {
            for (int x = 0; x <= screenWidth; x += 16) {
                for (int y = screenHeight / 2 - 69; y >= -16; y -= 16) {
                    g.setClip(x, y, 16, 16);
                    g.drawImage(auxSheet, x, y, 0);
                }
            }

            for (int x = 0; x <= screenWidth; x += 16) {
                for (int y = screenHeight / 2 - 52; y <= screenHeight / 2; y += 16) {
                    g.setClip(x, y, 16, 16);
                    g.drawImage(auxSheet, x - 16, y, 0);
                }
            }

            for (int x = 0; x <= screenWidth; x += 16) {
                g.setClip(x, screenHeight / 2, 16, 9);
                g.drawImage(auxSheet, x - 32, screenHeight / 2, 0);
            }

            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(242, 189, 189);
            g.fillRect(0, screenHeight / 2 + 9, screenWidth, 16);
            g.setColor(151, 75, 75);
            g.fillRect(0, screenHeight / 2 + 26, screenWidth, screenHeight - (screenHeight / 2 + 26));
            g.setClip(screenWidth / 2 - 32, screenHeight / 2 - 28, 65, 57);
            g.drawImage(auxSheet, screenWidth / 2 - 32, screenHeight / 2 - 28 - 115, 0);

            for (int x = screenWidth / 2 - 23; x <= screenWidth / 2 + 16; x += 13) {
                g.setClip(x, screenHeight / 2 - 37, 7, 8);
                g.drawImage(auxSheet, x - 106, screenHeight / 2 - 37 - 38, 0);
            }

            g.setClip(screenWidth / 2 + 58, screenHeight / 2 - 23, 20, 54);
            g.drawImage(auxSheet, screenWidth / 2 + 58 - 36, screenHeight / 2 - 23 - 52, 0);

            for (int x = screenWidth / 2 - 104; x <= screenWidth / 2 - 56; x += 16) {
                g.setClip(x, screenHeight / 2 - 25, 16, 63);
                g.drawImage(auxSheet, x - 20, screenHeight / 2 - 25 - 52, 0);
            }

            g.setClip(screenWidth / 2 - 47, screenHeight / 2 - 23, 6, 17);
            g.drawImage(auxSheet, screenWidth / 2 - 47 - 100, screenHeight / 2 - 23 - 38, 0);
            g.setClip(screenWidth / 2 - 70, screenHeight / 2 - 9, 20, 62);
            g.drawImage(auxSheet, screenWidth / 2 - 70, screenHeight / 2 - 9 - 52, 0);
        }

        // Screen 44 tiles the floor like screen 32 from h/2+27, fills two bands and repeats one 28
        // by 39 piece at six places, three on each side of the centre.
        if (screenId == 44) {
            for (int x = 0; x <= screenWidth; x += 12) {
                for (int y = screenHeight / 2 + 27; y <= screenHeight; y += 6) {
                    g.setClip(x, y, 12, 6);
                    g.drawImage(auxSheet, x - 32, y - 9, 0);
                }
            }

            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(178, 146, 48);
            g.fillRect(0, 0, screenWidth, screenHeight / 2 - 53);
            g.setColor(218, 181, 67);
            g.fillRect(0, screenHeight / 2 - 52, screenWidth, 78);
            g.setClip(screenWidth / 2 - 24, screenHeight / 2 - 33, 42, 60);
            g.drawImage(auxSheet, screenWidth / 2 - 24 - 116, screenHeight / 2 - 33 - 94, 0);
            g.setClip(screenWidth / 2 - 118, screenHeight / 2 - 8, 28, 39);
            g.drawImage(auxSheet, screenWidth / 2 - 118 - 88, screenHeight / 2 - 8 - 119, 0);
            g.setClip(screenWidth / 2 - 56, screenHeight / 2 - 8, 28, 39);
            g.drawImage(auxSheet, screenWidth / 2 - 56 - 88, screenHeight / 2 - 8 - 119, 0);
            g.setClip(screenWidth / 2 - 87, screenHeight / 2 - 8, 28, 39);
            g.drawImage(auxSheet, screenWidth / 2 - 87 - 88, screenHeight / 2 - 8 - 119, 0);
            g.setClip(screenWidth / 2 + 23, screenHeight / 2 - 8, 28, 39);
            g.drawImage(auxSheet, screenWidth / 2 + 23 - 88, screenHeight / 2 - 8 - 119, 0);
            g.setClip(screenWidth / 2 + 54, screenHeight / 2 - 8, 28, 39);
            g.drawImage(auxSheet, screenWidth / 2 + 54 - 88, screenHeight / 2 - 8 - 119, 0);
            g.setClip(screenWidth / 2 + 85, screenHeight / 2 - 8, 28, 39);
            g.drawImage(auxSheet, screenWidth / 2 + 85 - 88, screenHeight / 2 - 8 - 119, 0);
        }

        // Screen 52 tiles the floor, repeats thin strips across the width and adds single pieces
        // from auxSheet and iconImage2 on both sides of the centre.
        if (screenId == 52) {
            for (int x = 0; x <= screenWidth; x += 20) {
                for (int y = screenHeight / 2 + 27; y <= screenHeight; y += 12) {
                    g.setClip(x, y, 20, 12);
                    g.drawImage(auxSheet, x - 100, y, 0);
                }
            }

            for (int x = 0; x <= screenWidth; x += 7) {
                g.setClip(x, screenHeight / 2 - 5, 7, 31);
                g.drawImage(auxSheet, x - 131, screenHeight / 2 - 5 - 16, 0);
            }

            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(127, 175, 211);
            g.fillRect(0, 0, screenWidth, screenHeight / 2 - 53);
            g.setColor(127, 208, 211);
            g.fillRect(0, screenHeight / 2 - 52, screenWidth, 47);
            g.setClip(screenWidth / 2 - 31, screenHeight / 2 - 40, 5, 36);
            g.drawImage(auxSheet, screenWidth / 2 - 31 - 97, screenHeight / 2 - 40 - 56, 0);

            for (int x = screenWidth / 2 - 26; x <= screenWidth; x += 17) {
                g.setClip(x, screenHeight / 2 - 40, 17, 36);
                g.drawImage(auxSheet, x - 102, screenHeight / 2 - 40 - 56, 0);
            }

            g.setClip(screenWidth / 2 - 44, screenHeight / 2 - 1, 26, 41);
            g.drawImage(auxSheet, screenWidth / 2 - 44 - 125, screenHeight / 2 - 1 - 53, 0);

            for (int x = screenWidth / 2 - 18; x <= screenWidth; x += 6) {
                g.setClip(x, screenHeight / 2 + 7, 6, 33);
                g.drawImage(auxSheet, x - 119, screenHeight / 2 + 7 - 53, 0);
            }

            g.setClip(screenWidth / 2 - 79, screenHeight / 2 - 40, 31, 22);
            g.drawImage(auxSheet, screenWidth / 2 - 79 - 100, screenHeight / 2 - 40 - 16, 0);
            g.setClip(screenWidth / 2 - 57, screenHeight / 2 + 12, 16, 27);
            g.drawImage(auxSheet, screenWidth / 2 - 57 - 88, screenHeight / 2 + 12 - 92, 0);

            for (int x = screenWidth / 2 - 11; x <= screenWidth; x += 33) {
                g.setClip(x, screenHeight / 2 + 24, 16, 27);
                g.drawImage(auxSheet, x - 88, screenHeight / 2 + 24 - 92, 0);
            }

            g.setClip(screenWidth / 2 - 58, screenHeight / 2 - 14, 23, 53);
            g.drawImage(iconImage2, screenWidth / 2 - 58 - 184, screenHeight / 2 - 14 - 32, 0);
            g.setClip(screenWidth / 2 + 54, screenHeight / 2 - 6, 16, 12);
            g.drawImage(iconImage2, screenWidth / 2 + 54 - 192, screenHeight / 2 - 6 - 85, 0);
            g.setClip(screenWidth / 2 + 44, screenHeight / 2 + 6, 31, 37);
            g.drawImage(iconImage2, screenWidth / 2 + 44 - 153, screenHeight / 2 + 6 - 49, 0);
            g.setClip(screenWidth / 2 - 11, screenHeight / 2 - 10, 23, 17);
            g.drawImage(iconImage2, screenWidth / 2 - 11 - 154, screenHeight / 2 - 10 - 33, 0);
        }

        // Screen 62 fills two areas from w/2-59 to the right edge and repeats an 11 px piece
        // across between them. Its foreground tiles are drawn per frame in drawScene(Graphics).
        if (screenId == 62) {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(144, 224, 240);
            g.fillRect(screenWidth / 2 - 59, screenHeight / 2 - 60, screenWidth, 45);
            g.setColor(181, 227, 181);
            g.fillRect(screenWidth / 2 - 59, screenHeight / 2 - 15, screenWidth, 51);

            for (int x = screenWidth / 2 - 59; x <= screenWidth; x += 11) {
                g.setClip(x, screenHeight / 2 - 25, 11, 14);
                g.drawImage(auxSheet, x - 160, screenHeight / 2 - 25, 0);
            }
        }

        // Screen 72 tiles the floor, fills two bands, and repeats 15 px wide pieces at two heights
        // from left of centre to the right edge.
        if (screenId == 72) {
            for (int x = 0; x <= screenWidth; x += 20) {
                for (int y = screenHeight / 2 + 27; y <= screenHeight; y += 12) {
                    g.setClip(x, y, 20, 12);
                    g.drawImage(auxSheet, x - 120, y, 0);
                }
            }

            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(112, 157, 156);
            g.fillRect(0, 0, screenWidth, screenHeight / 2 - 53);
            g.setColor(203, 216, 221);
            g.fillRect(0, screenHeight / 2 - 52, screenWidth, 78);
            g.setClip(screenWidth / 2 - 92, screenHeight / 2 - 37, 58, 40);
            g.drawImage(iconImage, screenWidth / 2 - 92 - 220, screenHeight / 2 - 37 - 40, 0);
            g.setClip(screenWidth / 2 - 25, screenHeight / 2 - 38, 8, 68);
            g.drawImage(auxSheet, screenWidth / 2 - 25 - 65, screenHeight / 2 - 38 - 102, 0);

            for (int x = screenWidth / 2 - 17; x <= screenWidth; x += 15) {
                g.setClip(x, screenHeight / 2 - 38, 15, 68);
                g.drawImage(auxSheet, x - 73, screenHeight / 2 - 38 - 102, 0);
            }

            g.setClip(screenWidth / 2 - 3, screenHeight / 2 - 20, 8, 68);
            g.drawImage(auxSheet, screenWidth / 2 - 3 - 65, screenHeight / 2 - 20 - 102, 0);

            for (int x = screenWidth / 2 + 5; x <= screenWidth; x += 15) {
                g.setClip(x, screenHeight / 2 - 20, 15, 68);
                g.drawImage(auxSheet, x - 73, screenHeight / 2 - 20 - 102, 0);
            }

            for (int x = screenWidth / 2 - 33 - 6; x > -6; x -= 6) {
                g.setClip(x, screenHeight / 2 + 14, 6, 33);
                g.drawImage(auxSheet, x - 163, screenHeight / 2 + 14 - 16, 0);
            }

            g.setClip(screenWidth / 2 - 74, screenHeight / 2 - 3, 23, 17);
            g.drawImage(iconImage2, screenWidth / 2 - 74 - 153, screenHeight / 2 - 3 - 32, 0);
            g.setClip(screenWidth / 2 - 54, screenHeight / 2 + 6, 17, 11);
            g.drawImage(auxSheet, screenWidth / 2 - 54 - 113, screenHeight / 2 + 6 - 38, 0);
        }

        // Screen 82 gets the street base first, then its own 23 px floor tiles, 74 px and 44 px
        // rows across, and three wide pieces 100 px apart.
        if (screenId == 82) {
            for (int x = 0; x <= screenWidth; x += 23) {
                for (int y = screenHeight / 2 + 26; y <= screenHeight; y += 23) {
                    g.setClip(x, y, 23, 23);
                    g.drawImage(iconImage, x - 157, y - 54, 0);
                }
            }

            for (int x = 0; x <= screenWidth; x += 74) {
                g.setClip(x, screenHeight / 2 - 64, 74, 78);
                g.drawImage(iconImage, x - 204, screenHeight / 2 - 64 - 132, 0);
            }

            for (int x = 0; x <= screenWidth; x += 44) {
                g.setClip(x, screenHeight / 2 - 10, 44, 36);
                g.drawImage(iconImage, x - 78, screenHeight / 2 - 10, 0);
            }

            g.setClip(screenWidth / 2 - 34, screenHeight / 2 - 88, 16, 16);
            g.drawImage(iconImage, screenWidth / 2 - 34 - 188, screenHeight / 2 - 88 - 132, 0);
            g.setClip(screenWidth / 2 - 36, screenHeight / 2 - 4, 80, 36);
            g.drawImage(auxSheet, screenWidth / 2 - 36 - 170, screenHeight / 2 - 4 - 170, 0);
            g.setClip(screenWidth / 2 - 36 - 100, screenHeight / 2 - 4, 80, 36);
            g.drawImage(auxSheet, screenWidth / 2 - 36 - 100 - 170, screenHeight / 2 - 4 - 170, 0);
            g.setClip(screenWidth / 2 - 36 + 100, screenHeight / 2 - 4, 80, 36);
            g.drawImage(auxSheet, screenWidth / 2 - 36 + 100 - 170, screenHeight / 2 - 4 - 170, 0);
        }

        // music plays only on the first screens and only while sound is on
        if (screenId < 10 & soundEnabled == 1) {
            // Screens with screenId 10 and above stop the player. Any exception is ignored,
            // including the one raised when no player was created.
            try {
                music.start();
            } catch (Exception e) {
            }
        } else {
            try {
                music.stop();
            } catch (Exception e) {
            }
        }

    }

    // Maps the touch point to a message id for the current screen's hot spots.
    public final void resolveTap() {
        // Every later check reads messageId, but this method never clears it, so the caller must
        // reset messageId to 0 before each tap. The conditions use the non-short-circuit &, so every
        // actor field named in a screen's block is read even when the touch misses. Those actors
        // must be non-null on those screens.
        int centreX = this.screenWidth / 2;
        int centreY = this.screenHeight / 2;

        // Within a screen the boxes are tested in order and a later match replaces an earlier one.
        // Some boxes also test messageId == 0, so that a smaller box keeps its message where it
        // overlaps a wider one.
        if (this.screenId == 1) {
            if ((this.touchX > centreX - 28) &
                    (this.touchX < centreX + 21) & (this.touchY > centreY + 23) &
                    (this.touchY < centreY + 37)) {
                this.messageId = 202;
            }

            if ((this.touchX > centreX - 74) &
                    (this.touchX < centreX - 53) & (this.touchY > centreY - 42) &
                    (this.touchY < centreY - 18)) {
                this.messageId = 203;
            }

            if ((this.touchX > centreX + 51) &
                    (this.touchX < centreX + 80) & (this.touchY > centreY - 0) &
                    (this.touchY < centreY + 28)) {
                this.messageId = 205;
            }

            if ((this.touchX > centreX - 69) &
                    (this.touchX < centreX - 44) & (this.touchY > centreY + 12) &
                    (this.touchY < centreY + 33)) {
                this.messageId = 206;
            }
        }

        // Both side boxes give 207. The middle box gives 209 only when neither side box matched.
        if (this.screenId == 2) {
            if ((this.touchX > centreX - 46) &
                    (this.touchX < centreX - 21) & (this.touchY > centreY - 15) & (this.touchY < centreY + 35)) {
                this.messageId = 207;
            }
            if ((this.touchX > centreX + 29) &
                    (this.touchX < centreX + 54) & (this.touchY > centreY - 15) & (this.touchY < centreY + 35)) {
                this.messageId = 207;
            }
            if ((this.messageId == 0) & (this.touchX > centreX - 42) &
                    (this.touchX < centreX + 45) & (this.touchY > centreY - 52) & (this.touchY < centreY + 34)) {
                this.messageId = 209;
            }
        }

        if (this.screenId == 21) {
            if ((this.companion.screenId == 21) & (this.companion.state == 0) &
                    (this.touchX > centreX - 2) &
                    (this.touchX < centreX + 27) & (this.touchY > centreY - 20) &
                    (this.touchY < centreY + 16)) {
                this.messageId = 222;
            }

            // The box covers the bottom 160 rows, y screenHeight-160 to screenHeight-1. This
            // branch leaves messageId untouched and queues a pending step instead. The nonzero
            // menuId it sets stops the message 194 fallback below.
            if ((this.companion.screenId == 21) & (this.companion.state == 1) &
                    (this.touchX > centreX - 70) &
                    (this.touchX < centreX + 70) & (this.touchY > this.screenHeight - 161) &
                    (this.touchY < this.screenHeight)) {
                this.menuId = 14;
                this.menuOptionCount = 4;
                this.menuOption = 1;
                this.screenState = 3;
            }
        }

        // The companion boxes come after the fixed boxes, so a tap on the companion replaces
        // message 192 where they overlap.
        if (this.screenId == 4) {
            if ((this.touchX > centreX + 53) &
                    (this.touchX < centreX + 76) & (this.touchY > centreY + 12) &
                    (this.touchY < centreY + 43)) {
                this.messageId = 189;
            }
            if ((this.touchX > centreX - 30) &
                    (this.touchX < centreX + 31) & (this.touchY > centreY - 19) &
                    (this.touchY < centreY + 31)) {
                this.messageId = 192;
            }
            // The box is tied to the companionX/companionY point rather than the centre. It accepts x
            // within 7 of companionX and up to 61 rows above companionY. It only applies while
            // companion is on this screen at stage 2.
            if ((this.companion.screenId == this.screenId) & (this.companion.state == 2) &
                    (this.touchX > this.companionX - 8) & (this.touchX < this.companionX + 8) &
                    (this.touchY > this.companionY - 62) & (this.touchY < this.companionY)) {
                this.messageId = 264;
            }
            if ((this.companion.screenId == this.screenId) & (this.companion.state == 3) &
                    (this.touchX > centreX - 70) &
                    (this.touchX < centreX + 70) & (this.touchY > this.screenHeight - 161) &
                    (this.touchY < this.screenHeight)) {
                this.messageId = 266;
            }
        }

        if (this.screenId == 42) {
            if ((this.leftActor.state == 0) & (this.leftActor.screenId == 42) &
                    (this.touchX > centreX - 18) &
                    (this.touchX < centreX + 3) & (this.touchY > centreY - 35) &
                    (this.touchY < centreY + 27)) {
                this.messageId = 134;
            }
            if ((this.leftActor.state == 1) & (this.leftActor.screenId == 42) &
                    (this.touchX > centreX - 36) &
                    (this.touchX < centreX + 36) & (this.touchY > this.screenHeight - 177) &
                    (this.touchY < this.screenHeight)) {
                this.messageId = 246;
            }
        }

        if (this.screenId == 43) {
            if ((this.leftActor.state == 0) & (this.leftActor.screenId == 43) &
                    (this.touchX > centreX) &
                    (this.touchX < centreX + 23) & (this.touchY > centreY - 18) &
                    (this.touchY < centreY + 36)) {
                this.messageId = 134;
            }
            if ((this.leftActor.state == 1) & (this.leftActor.screenId == 43) &
                    (this.touchX > centreX - 36) &
                    (this.touchX < centreX + 36) & (this.touchY > this.screenHeight - 177) &
                    (this.touchY < this.screenHeight)) {
                this.messageId = 260;
            }
        }

        if (this.screenId == 52) {
            if ((this.touchX > centreX - 55) &
                    (this.touchX < centreX - 40) & (this.touchY > centreY - 14) &
                    (this.touchY < centreY + 34)) {
                this.messageId = 168;
            }

            if ((this.touchX > centreX + 51) &
                    (this.touchX < centreX + 71) & (this.touchY > centreY - 4) &
                    (this.touchY < centreY + 29)) {
                this.messageId = 171;
            }

            if ((this.touchX > centreX - 10) &
                    (this.touchX < centreX + 10) & (this.touchY > centreY - 24) &
                    (this.touchY < centreY + 6)) {
                this.messageId = 173;
            }

            if ((this.messageId == 0) &
                    (this.touchX > centreX - 29) &
                    (this.touchX < this.screenWidth) & (this.touchY > centreY - 40) &
                    (this.touchY < centreY - 6)) {
                this.messageId = 175;
            }
        }

        if (this.screenId == 6) {
            if ((this.touchX > centreX - 73) &
                    (this.touchX < centreX - 46) & (this.touchY > centreY - 13) &
                    (this.touchY < centreY + 11)) {
                this.messageId = 195;
            }
            if ((this.touchX > centreX - 72) &
                    (this.touchX < centreX - 9) & (this.touchY > centreY - 57) &
                    (this.touchY < centreY - 14)) {
                this.messageId = 197;
            }
            if ((this.touchX > centreX - 32) &
                    (this.touchX < centreX + 8) & (this.touchY > centreY + 13) &
                    (this.touchY < centreY + 34)) {
                this.messageId = 199;
            }
            if ((this.touchX > centreX + 17) &
                    (this.touchX < centreX + 36) & (this.touchY > centreY - 7) &
                    (this.touchY < centreY + 31)) {
                this.messageId = 200;
            }
        }

        // Screen 7 uses && so the box is tested only on that screen; with & the outcome would be
        // the same.
        if (this.screenId == 7 && ((this.touchX > centreX + 16) &
                (this.touchX < centreX + 38) & (this.touchY > centreY) &
                (this.touchY < centreY + 37))) {
            this.messageId = 104;
        }

        if (this.screenId == 72) {
            if ((this.dealer.screenId == 72) & (this.dealer.state == 0) &
                    (this.touchX > centreX + 45) &
                    (this.touchX < centreX + 58) & (this.touchY > centreY) &
                    (this.touchY < centreY + 51)) {
                this.messageId = 106;
            }
            if ((this.dealer.screenId == 72) & (this.dealer.state == 1) &
                    (this.touchX > centreX + 44) &
                    (this.touchX < centreX + 58) & (this.touchY > centreY) &
                    (this.touchY < centreY + 51)) {
                this.messageId = 110;
            }
            // The close-up box reaches to x screenWidth+20, beyond the edge, so it covers
            // everything right of w/2-31 in the bottom 162 rows.
            if ((this.dealer.screenId == 72) & (this.dealer.state == 2) &
                    (this.touchX > centreX - 31) &
                    (this.touchX < this.screenWidth + 20) & (this.touchY > this.screenHeight - 163) &
                    (this.touchY < this.screenHeight)) {
                this.messageId = 116;
            }
            if ((this.touchX > centreX - 71) &
                    (this.touchX < centreX - 51) & (this.touchY > centreY - 32) &
                    (this.touchY < centreY + 14)) {
                this.messageId = 111;
            }
        }

        // Message 134 is also the answer for leftActor on screens 42 and 43. The close-up answers
        // 135 only while dealer.pose is 0, before the first gift.
        if (this.screenId == 32) {
            if ((this.dealer.screenId == 32) & (this.dealer.state == 1) &
                    (this.touchX > centreX) &
                    (this.touchX < centreX + 24) & (this.touchY > centreY - 26) &
                    (this.touchY < centreY + 35)) {
                this.messageId = 134;
            }
            if ((this.dealer.screenId == 32) & (this.dealer.state == 2) &
                    (this.dealer.pose == 0) &
                    (this.touchX > centreX - 42) & (this.touchX < centreX + 24) &
                    (this.touchY > this.screenHeight - 165) &
                    (this.touchY < this.screenHeight)) {
                this.messageId = 135;
            }
        }

        // The else keeps the close-up test from running when the small sprite has matched.
        if (this.screenId == 82) {
            if ((this.companion.screenId == 82) & (this.companion.state == 5) &
                    (this.touchX > centreX - 26) &
                    (this.touchX < centreX - 10) & (this.touchY > centreY - 23) &
                    (this.touchY < centreY + 39)) {
                this.messageId = 294;
            } else if ((this.companion.screenId == 82) &
                    (this.companion.state == 3) & (this.touchX > centreX - 70) &
                    (this.touchX < centreX + 70) & (this.touchY > this.screenHeight - 161) &
                    (this.touchY < this.screenHeight)) {
                this.messageId = 294;
            }
        }

        // This check runs on every screen, not only screen 62, so companion must be non-null whenever
        // resolveTap is called.
        if ((this.companion.screenId == this.screenId) & (this.companion.screenId == 62) &
                (this.companion.state == 4) & (this.touchX > this.companionX - 8) &
                (this.touchX < this.companionX + 8) & (this.touchY > this.companionY - 62) &
                (this.touchY < this.companionY)) {
            this.messageId = 280;
        }

        // The box is tied to the heroX/heroY point and only used when no screen hot spot
        // matched. It accepts x within 9 of heroX and up to 54 rows above heroY.
        if ((this.messageId == 0) &
                (this.touchX > this.heroX - 10) &
                (this.touchX < this.heroX + 10) & (this.touchY > this.heroY - 55) &
                (this.touchY < this.heroY)) {
            this.messageId = 193;
            return;
        }

        // This is the fallback when nothing was hit. It is suppressed while menuId is
        // nonzero, including after the screen 21 stage-1 branch sets it or when an earlier call left it
        // set.
        if ((this.messageId == 0) & (this.menuId == 0)) {
            this.messageId = 194;
        }
    }

    /**
     * Screen that turns a touch point into a numbered message for the current scene. It reads the
     * screen size, the touch point, the hero's and the companion's positions and the stage of three
     * actors.
     */
    // Maps the touch point to the hotspot message of the current scene.
    public final void resolveTouch() {
        // Each screen block sets messageId from its boxes, and the last match wins unless a box
        // tests messageId == 0. Some boxes also move an actor to its next state, and the boxes
        // after them in the same block see the new state.
        if (screenId == 1) {
            boolean first = touchX > screenWidth / 2 - 28;
            boolean second = touchX < screenWidth / 2 + 21;
            boolean third = touchY > screenHeight / 2 + 23;
            boolean fourth = touchY < screenHeight / 2 + 37;
            if (first & second & third & fourth)
                messageId = 53;
            first = touchX > screenWidth / 2 - 74;
            second = touchX < screenWidth / 2 - 53;
            third = touchY > screenHeight / 2 - 42;
            fourth = touchY < screenHeight / 2 - 18;
            if (first & second & third & fourth)
                messageId = 54;
            first = touchX > screenWidth / 2 + 51;
            second = touchX < screenWidth / 2 + 80;
            third = touchY > screenHeight / 2 - 0;
            fourth = touchY < screenHeight / 2 + 28;
            if (first & second & third & fourth)
                messageId = 55;
            first = touchX > screenWidth / 2 - 69;
            second = touchX < screenWidth / 2 - 44;
            third = touchY > screenHeight / 2 + 12;
            fourth = touchY < screenHeight / 2 + 33;
            if (first & second & third & fourth)
                messageId = 56;
        }

        if (screenId == 2) {
            boolean first = touchX > screenWidth / 2 - 46;
            boolean second = touchX < screenWidth / 2 - 21;
            boolean third = touchY > screenHeight / 2 - 15;
            boolean fourth = touchY < screenHeight / 2 + 35;
            if (first & second & third & fourth)
                messageId = 57;
            first = touchX > screenWidth / 2 + 29;
            second = touchX < screenWidth / 2 + 54;
            third = touchY > screenHeight / 2 - 15;
            fourth = touchY < screenHeight / 2 + 35;
            if (first & second & third & fourth)
                messageId = 57;
            first = messageId == 0;
            second = touchX > screenWidth / 2 - 42;
            third = touchX < screenWidth / 2 + 45;
            fourth = touchY > screenHeight / 2 - 52;
            boolean fifth = touchY < screenHeight / 2 + 34;
            if (first & second & third & fourth & fifth)
                messageId = 58;
        }

        if (screenId == 21) {
            // The & operator evaluates every operand, so companion must be non-null whenever
            // screenId is 21, 4, 62 or 82. The same holds for dealer on 32 and 72, and for
            // leftActor on 42 and 43.
            boolean first = companion.screenId == 21;
            boolean second = companion.state == 0;
            boolean third = touchX > screenWidth / 2 - 2;
            boolean fourth = touchX < screenWidth / 2 + 27;
            boolean fifth = touchY > screenHeight / 2 - 20;
            boolean sixth = touchY < screenHeight / 2 + 16;
            if (first & second & third & fourth & fifth & sixth) {
                messageId = 221;
                companion.state = 1;
            }
            // Stage was just set to 1 above. A tap that also lies in this bottom band moves
            // straight on to message 224 in the same call. With a 208 px screen the band starts at
            // y 48, so it covers the first box.
            first = companion.screenId == screenId;
            second = companion.state == 1;
            third = touchX > screenWidth / 2 - 70;
            fourth = touchX < screenWidth / 2 + 70;
            fifth = touchY > screenHeight - 161;
            sixth = touchY < screenHeight;
            if (first & second & third & fourth & fifth & sixth)
                messageId = 224;
        }

        if (screenId == 3) {
            // The two checks share one rectangle and differ only in doorOpen. The same pairing
            // appears on screens 44 and 7.
            boolean first = doorOpen == 0;
            boolean second = touchX > screenWidth / 2 - 44;
            boolean third = touchX < screenWidth / 2 + 12;
            boolean fourth = touchY > screenHeight / 2 - 22;
            boolean fifth = touchY < screenHeight / 2 + 35;
            if (first & second & third & fourth & fifth)
                messageId = 69;
            first = doorOpen == 1;
            second = touchX > screenWidth / 2 - 44;
            third = touchX < screenWidth / 2 + 12;
            fourth = touchY > screenHeight / 2 - 22;
            fifth = touchY < screenHeight / 2 + 35;
            if (first & second & third & fourth & fifth)
                messageId = 71;
        }

        // Tapping the dealer in state 1 opens the close-up, state 2, with message 132. The
        // close-up band covers the first box, so the same tap then sets 133: on a 208 px screen
        // the box spans rows 79 to 138 and the band starts at row 44.
        if (screenId == 32) {
            boolean first = dealer.screenId == 32;
            boolean second = dealer.state == 1;
            boolean third = touchX > screenWidth / 2;
            boolean fourth = touchX < screenWidth / 2 + 24;
            boolean fifth = touchY > screenHeight / 2 - 26;
            boolean sixth = touchY < screenHeight / 2 + 35;
            if (first & second & third & fourth & fifth & sixth) {
                messageId = 132;
                dealer.state = 2;
            }
            first = dealer.screenId == screenId;
            second = dealer.state == 2;
            third = touchX > screenWidth / 2 - 42;
            fourth = touchX < screenWidth / 2 + 24;
            fifth = touchY > screenHeight - 165;
            sixth = touchY < screenHeight;
            if (first & second & third & fourth & fifth & sixth)
                messageId = 133;
        }

        if (screenId == 4) {
            boolean first = touchX > screenWidth / 2 + 53;
            boolean second = touchX < screenWidth / 2 + 76;
            boolean third = touchY > screenHeight / 2 + 12;
            boolean fourth = touchY < screenHeight / 2 + 43;
            if (first & second & third & fourth)
                messageId = 73;
            first = touchX > screenWidth / 2 - 30;
            second = touchX < screenWidth / 2 + 31;
            third = touchY > screenHeight / 2 - 19;
            fourth = touchY < screenHeight / 2 + 31;
            if (first & second & third & fourth)
                messageId = 76;
            first = companion.screenId == screenId;
            second = companion.state == 2;
            // A box around companionX and companionY rather than the screen centre, so it follows
            // wherever that point is placed.
            third = touchX > companionX - 8;
            fourth = touchX < companionX + 8;
            boolean fifth = touchY > companionY - 62;
            boolean sixth = touchY < companionY;
            if (first & second & third & fourth & fifth & sixth) {
                companion.state = 3;
                messageId = 265;
            }
            // This can fire in the same call right after stage moves to 3. It yields the same
            // message 265, so the result is unchanged.
            first = companion.screenId == screenId;
            second = companion.state == 3;
            third = touchX > screenWidth / 2 - 70;
            fourth = touchX < screenWidth / 2 + 70;
            fifth = touchY > screenHeight - 161;
            sixth = touchY < screenHeight;
            if (first & second & third & fourth & fifth & sixth)
                messageId = 265;
        }

        if (screenId == 44) {
            boolean first = touchX > screenWidth / 2 - 86;
            boolean second = touchX < screenWidth / 2 - 61;
            boolean third = touchY > screenHeight / 2 - 8;
            boolean fourth = touchY < screenHeight / 2 + 26;
            if (first & second & third & fourth)
                messageId = 77;
            first = touchX > screenWidth / 2 + 24;
            second = touchX < screenWidth / 2 + 50;
            third = touchY > screenHeight / 2 - 8;
            fourth = touchY < screenHeight / 2 + 26;
            if (first & second & third & fourth)
                messageId = 77;
            first = touchX > screenWidth / 2 + 58;
            second = touchX < screenWidth / 2 + 81;
            third = touchY > screenHeight / 2 - 8;
            fourth = touchY < screenHeight / 2 + 26;
            if (first & second & third & fourth)
                messageId = 77;
            first = touchX > screenWidth / 2 - 52;
            second = touchX < screenWidth / 2 - 30;
            third = touchY > screenHeight / 2 - 8;
            fourth = touchY < screenHeight / 2 + 26;
            if (first & second & third & fourth)
                messageId = 78;
            first = doorOpen == 0;
            second = touchX > screenWidth / 2 - 24;
            third = touchX < screenWidth / 2 + 19;
            fourth = touchY > screenHeight / 2 - 33;
            boolean fifth = touchY < screenHeight / 2 + 26;
            if (first & second & third & fourth & fifth)
                messageId = 79;
            first = doorOpen == 1;
            second = touchX > screenWidth / 2 - 24;
            third = touchX < screenWidth / 2 + 19;
            fourth = touchY > screenHeight / 2 - 33;
            fifth = touchY < screenHeight / 2 + 26;
            if (first & second & third & fourth & fifth)
                messageId = 80;
        }

        // Tapping leftActor in state 0 gives 211 and switches it to the close-up, state 1; the
        // band test at the end then answers 211 for taps on the close-up.
        if (screenId == 42) {
            boolean first = leftActor.state == 0;
            boolean second = leftActor.screenId == screenId;
            boolean third = touchX > screenWidth / 2 - 18;
            boolean fourth = touchX < screenWidth / 2 + 3;
            boolean fifth = touchY > screenHeight / 2 - 35;
            boolean sixth = touchY < screenHeight / 2 + 27;
            if (first & second & third & fourth & fifth & sixth) {
                messageId = 211;
                leftActor.state = 1;
            }
            first = touchX > screenWidth / 2 - 88;
            second = touchX < screenWidth / 2 - 40;
            third = touchY > screenHeight / 2;
            fourth = touchY < screenHeight / 2 + 66;
            if (first & second & third & fourth)
                messageId = 212;
            first = touchX > screenWidth / 2 - 79;
            second = touchX < screenWidth / 2 - 48;
            third = touchY > screenHeight / 2 - 31;
            fourth = touchY < screenHeight / 2 - 10;
            if (first & second & third & fourth)
                messageId = 213;
            first = touchX > screenWidth / 2 + 40;
            second = touchX < screenWidth / 2 + 72;
            third = touchY > screenHeight / 2 - 20;
            fourth = touchY < screenHeight / 2 + 26;
            if (first & second & third & fourth)
                messageId = 214;
            first = leftActor.state == 1;
            second = leftActor.screenId == screenId;
            third = touchX > screenWidth / 2 - 36;
            fourth = touchX < screenWidth / 2 + 36;
            fifth = touchY > screenHeight - 177;
            sixth = touchY < screenHeight;
            if (first & second & third & fourth & fifth & sixth)
                messageId = 211;
        }

        if (screenId == 43) {
            boolean first = leftActor.state == 0;
            boolean second = leftActor.screenId == screenId;
            boolean third = touchX > screenWidth / 2;
            boolean fourth = touchX < screenWidth / 2 + 23;
            boolean fifth = touchY > screenHeight / 2 - 18;
            boolean sixth = touchY < screenHeight / 2 + 36;
            if (first & second & third & fourth & fifth & sixth) {
                messageId = 255;
                leftActor.state = 1;
            }
            first = leftActor.state == 1;
            second = leftActor.screenId == screenId;
            third = touchX > screenWidth / 2 - 36;
            fourth = touchX < screenWidth / 2 + 36;
            fifth = touchY > screenHeight - 177;
            sixth = touchY < screenHeight;
            if (first & second & third & fourth & fifth & sixth)
                messageId = 255;
        }

        // The narrow strip for 84 lies inside the large area for 81, so the else lets the strip
        // win.
        if (screenId == 5) {
            boolean first = touchX > screenWidth / 2 + 28;
            boolean second = touchX < screenWidth / 2 + 82;
            boolean third = touchY > screenHeight / 2 + 22;
            boolean fourth = touchY < screenHeight / 2 + 32;
            if (first & second & third & fourth)
                messageId = 84;
            else {
                first = touchX > screenWidth / 2 - 62;
                second = touchX < screenWidth;
                third = touchY > screenHeight / 2 - 51;
                fourth = touchY < screenHeight / 2 + 37;
                if (first & second & third & fourth)
                    messageId = 81;
            }
        }

        if (screenId == 52) {
            boolean first = touchX > screenWidth / 2 - 55;
            boolean second = touchX < screenWidth / 2 - 40;
            boolean third = touchY > screenHeight / 2 - 14;
            boolean fourth = touchY < screenHeight / 2 + 34;
            if (first & second & third & fourth)
                messageId = 85;
            first = touchX > screenWidth / 2 + 51;
            second = touchX < screenWidth / 2 + 71;
            third = touchY > screenHeight / 2 - 4;
            fourth = touchY < screenHeight / 2 + 29;
            if (first & second & third & fourth)
                messageId = 86;
            first = touchX > screenWidth / 2 - 10;
            second = touchX < screenWidth / 2 + 10;
            third = touchY > screenHeight / 2 - 24;
            fourth = touchY < screenHeight / 2 + 6;
            if (first & second & third & fourth)
                messageId = 87;
            // Guarded by messageId == 0 so that 85, 86 and 87 win where they overlap this wider area.
            // The 87 box reaches up into it.
            first = messageId == 0;
            second = touchX > screenWidth / 2 - 29;
            third = touchX < screenWidth;
            fourth = touchY > screenHeight / 2 - 40;
            boolean fifth = touchY < screenHeight / 2 - 6;
            if (first & second & third & fourth & fifth)
                messageId = 88;
        }

        if (screenId == 6) {
            boolean first = touchX > screenWidth / 2 - 73;
            boolean second = touchX < screenWidth / 2 - 46;
            boolean third = touchY > screenHeight / 2 - 13;
            boolean fourth = touchY < screenHeight / 2 + 11;
            if (first & second & third & fourth)
                messageId = 90;
            first = touchX > screenWidth / 2 - 72;
            second = touchX < screenWidth / 2 - 9;
            third = touchY > screenHeight / 2 - 57;
            fourth = touchY < screenHeight / 2 - 14;
            if (first & second & third & fourth)
                messageId = 91;
            first = touchX > screenWidth / 2 - 32;
            second = touchX < screenWidth / 2 + 8;
            third = touchY > screenHeight / 2 + 13;
            fourth = touchY < screenHeight / 2 + 34;
            if (first & second & third & fourth)
                messageId = 92;
            first = touchX > screenWidth / 2 + 17;
            second = touchX < screenWidth / 2 + 36;
            third = touchY > screenHeight / 2 - 7;
            fourth = touchY < screenHeight / 2 + 31;
            if (first & second & third & fourth)
                messageId = 93;
        }

        // The wide box gives 95. The companion box, tested after it, gives 288 in state 4 or 2 and
        // so wins where the two overlap.
        if (screenId == 62) {
            boolean first = touchX > screenWidth / 2 - 59;
            boolean second = touchX < screenWidth;
            boolean third = touchY > screenHeight / 2 - 60;
            boolean fourth = touchY < screenHeight / 2 + 9;
            if (first & second & third & fourth)
                messageId = 95;
            first = companion.screenId == screenId;
            second = companion.state == 4 | companion.state == 2;
            third = touchX > companionX - 8;
            fourth = touchX < companionX + 8;
            boolean fifth = touchY > companionY - 62;
            boolean sixth = touchY < companionY;
            if (first & second & third & fourth & fifth & sixth)
                messageId = 288;
        }

        if (screenId == 7) {
            boolean first = doorOpen == 0;
            boolean second = touchX > screenWidth / 2 - 40;
            boolean third = touchX < screenWidth / 2 - 7;
            boolean fourth = touchY > screenHeight / 2 - 20;
            boolean fifth = touchY < screenHeight / 2 + 38;
            if (first & second & third & fourth & fifth)
                messageId = 96;
            first = doorOpen == 1;
            second = touchX > screenWidth / 2 - 40;
            third = touchX < screenWidth / 2 - 7;
            fourth = touchY > screenHeight / 2 - 20;
            fifth = touchY < screenHeight / 2 + 38;
            if (first & second & third & fourth & fifth)
                messageId = 97;
            first = touchX > screenWidth / 2 - 46;
            second = touchX < screenWidth / 2;
            third = touchY > screenHeight / 2 - 54;
            fourth = touchY < screenHeight / 2 - 26;
            if (first & second & third & fourth)
                messageId = 98;
            first = touchX > screenWidth / 2 + 16;
            second = touchX < screenWidth / 2 + 39;
            third = touchY > screenHeight / 2;
            fourth = touchY < screenHeight / 2 + 39;
            if (first & second & third & fourth)
                messageId = 99;
        }

        // In state 1 a tap on the dealer opens the close-up, state 2, with message 115. The
        // close-up band starts at x w/2-31 and covers that box: on a 208 px screen the band starts
        // at row 46 and the box at row 105, so the same tap ends with 117.
        if (screenId == 72) {
            boolean first = dealer.screenId == screenId;
            boolean second = dealer.state == 0;
            boolean third = touchX > screenWidth / 2 + 45;
            boolean fourth = touchX < screenWidth / 2 + 58;
            boolean fifth = touchY > screenHeight / 2;
            boolean sixth = touchY < screenHeight / 2 + 51;
            if (first & second & third & fourth & fifth & sixth)
                messageId = 113;
            first = dealer.screenId == screenId;
            second = dealer.state == 1;
            third = touchX > screenWidth / 2 + 44;
            fourth = touchX < screenWidth / 2 + 58;
            fifth = touchY > screenHeight / 2;
            sixth = touchY < screenHeight / 2 + 51;
            if (first & second & third & fourth & fifth & sixth) {
                dealer.state = 2;
                messageId = 115;
            }
            first = touchX > screenWidth / 2 - 71;
            second = touchX < screenWidth / 2 - 51;
            third = touchY > screenHeight / 2 - 32;
            fourth = touchY < screenHeight / 2 + 14;
            if (first & second & third & fourth)
                messageId = 114;
            first = dealer.screenId == screenId;
            second = dealer.state == 2;
            third = touchX > screenWidth / 2 - 31;
            fourth = touchX < screenWidth + 20;
            fifth = touchY > screenHeight - 163;
            boolean seventh = touchY < screenHeight;
            if (first & second & third & fourth & fifth & seventh)
                messageId = 117;
        }

        // A tap on the small sprite in state 5 moves the companion to its close-up, state 3; the
        // else stops the band test from also running in that call.
        if (screenId == 82) {
            boolean first = companion.screenId == screenId;
            boolean second = companion.state == 5;
            boolean third = touchX > screenWidth / 2 - 26;
            boolean fourth = touchX < screenWidth / 2 - 10;
            boolean fifth = touchY > screenHeight / 2 - 23;
            boolean sixth = touchY < screenHeight / 2 + 39;
            if (first & second & third & fourth & fifth & sixth) {
                messageId = 293;
                companion.state = 3;
            }
            else {
                first = companion.screenId == screenId;
                second = companion.state == 3;
                third = touchX > screenWidth / 2 - 70;
                fourth = touchX < screenWidth / 2 + 70;
                fifth = touchY > screenHeight - 161;
                sixth = touchY < screenHeight;
                if (first & second & third & fourth & fifth & sixth)
                    messageId = 293;
            }
        }

        // Fallback for every screen, including ids with no hotspots. A tap in the hero's box gives
        // message 1, and any other unmatched tap gives 2. After this step messageId is never 0, so
        // every call ends with screenState set to 2.
        boolean first = messageId == 0;
        boolean second = touchX > heroX - 10;
        boolean third = touchX < heroX + 10;
        boolean fourth = touchY > heroY - 55;
        boolean fifth = touchY < heroY;
        if (first & second & third & fourth & fifth)
            messageId = 1;
        else if (messageId == 0)
            messageId = 2;

        if (messageId != 0)
            screenState = 2;
    }

    /**
     * Экранчик для отображения игры.
     */
//Вычисляет в какое из мест палитры пришелся пойнтер
    public final void handleTouch() {
        hitFlag = 0;
        // Every test here uses the non-short-circuit & and |, so all operands are evaluated. That
        // means leftActor, dealer and companion must all be non-null even when the touch
        // is already inside the hero's box. Box edges are exclusive: heroX 100 and heroY 200
        // accept x 41..159 and y 121..219.
        if ((touchX > heroX - 60 & touchX < heroX + 60 & touchY > heroY - 80 & touchY < heroY + 20) |
                (leftActor.screenId == screenId & leftActor.state > 0) |
                (dealer.screenId == screenId & dealer.state > 1) |
                (companion.screenId == screenId & companion.state > 0)) {

            // Item 7 can be picked up here once: without it the box gives 48, whose dialogue adds
            // item 7; with it the box gives 51.
            if (screenId == 1) {
                //в ячейках 1..9 массива cellValues лежат предметы, ячейка 0 - деньги
                boolean hasRing = false;
                for (int i = 1; i <= 9; i++) {
                    if (cellValues[i] == 7) {
                       hasRing = true;
                    }
                }
                if (!hasRing & touchX>screenWidth/2-28 & touchX<screenWidth/2+21 & touchY>screenHeight/2+23 & touchY<screenHeight/2+37){
                    messageId = 48;
                } else {
                    if (hasRing & touchX>screenWidth/2-28 & touchX<screenWidth/2+21 & touchY>screenHeight/2+23 & touchY<screenHeight/2+37){
                        messageId = 51;
                    }
                }
            }

 
            // The three boxes form an else chain, so the side boxes (26) win over the middle box
            // (27) where they overlap.
            if (screenId==2){
                if (touchX>screenWidth/2-48 & touchX<screenWidth/2-18 & touchY>screenHeight/2-17 & touchY<screenHeight/2+35){
                    messageId = 26;
                } else {
                    if (touchX>screenWidth/2+27 & touchX<screenWidth/2+54 & touchY>screenHeight/2-17 & touchY<screenHeight/2+35){
                        messageId = 26;
                    } else {
                        if (touchX>screenWidth/2-34 & touchX<screenWidth/2+37 & touchY>screenHeight/2-46 & touchY<screenHeight/2+31){
                            messageId = 27;
                        }
                    }
                }
            }
            
            if (screenId==21) {
                if (companion.screenId==21 & companion.state == 0 & (touchX > screenWidth / 2 - 2 & touchX < screenWidth / 2 + 27) & (touchY > screenHeight / 2 - 20 & touchY < screenHeight / 2 + 16)) {
                    messageId = 223;
                }
                if (companion.screenId==21 & companion.state == 1 & (touchX > screenWidth / 2 - 70 & touchX < screenWidth / 2 + 70) & (touchY > screenHeight - 161 & touchY < screenHeight)) {
                    messageId = 223;
                }
            }
                
            // The panel on screen 3 starts code entry with an empty string. State 98 survives the
            // end of the method because messageId is 0 on entry and only a set menuId would
            // replace the state.
            if (screenId == 3 & touchX > screenWidth / 2 - 44 & touchX < screenWidth / 2 + 12 & touchY > screenHeight / 2 - 22 & touchY < screenHeight / 2 + 35) {
                enteredCode="";
                screenState = 98;
            }
            // Gifts to the dealer's close-up go in order: pose 0 needs item 2 and pose 1 needs
            // item 3, each chosen in the wallet. pos is the last cell holding the needed item, and
            // chosenCell must equal it. A right gift empties and compacts the cells and moves the
            // pose on; a wrong choice gives 138. Example: item 2 in cell 3, chosenCell 3 and pose
            // 0 give 137 and pose 1.
            if (screenId == 32) {
                int pos = 0; //Позиция нужного предмета в массиве
                boolean hasGift = false;
                if (dealer.pose == 0) {
                    for (int i = 1; i <= 9; i++) {
                        if (cellValues[i] == 2) {
                            hasGift = true;
                            pos = i;
                        }
                    }
                }
                if (dealer.pose==1){
                    for (int i = 1; i <= 9; i++) {
                        if (cellValues[i] == 3) {
                            hasGift = true;
                            pos = i;
                        }
                    }
                }
                // The hasGift test stops pos 0, the money cell, from matching when the item is
                // absent.
                if (dealer.screenId == 32 & dealer.state == 2 & hasGift & chosenCell == pos & dealer.pose == 0 & touchX > screenWidth / 2 - 42 & touchX < screenWidth / 2 + 24 & touchY > screenHeight - 165 & touchY < screenHeight) {
                    messageId = 137;
                    chosenCell = -1;
                    dealer.pose = 1;
                    cellValues[pos] = 0;

                    compactHandSlots();
                    
                } else if (dealer.screenId == 32 & dealer.state == 2 & hasGift & chosenCell == pos & dealer.pose == 1 & touchX > screenWidth / 2 - 42 & touchX < screenWidth / 2 + 24 & touchY > screenHeight - 165 & touchY < screenHeight) {
                    messageId = 139;
                    chosenCell = -1;
                    dealer.pose = 2;
                    cellValues[pos] = 0;
                    compactHandSlots();
                    
                } else if (dealer.screenId == 32 & dealer.state == 2 & chosenCell != pos & touchX > screenWidth / 2 - 42 & touchX < screenWidth / 2 + 24 & touchY > screenHeight - 165 & touchY < screenHeight) {
                    messageId = 138;
                }
            }
            // The box on the right opens menu 1 only with the money chosen (chosenCell 0), luck
            // below 10 and at least 1 money. chosenCell stays 0, so the money remains chosen for
            // the next round. The tests run in order, so luck of 10 or more gives 39 even with the
            // money chosen.
            if (screenId == 4) {
                if (chosenCell == 0 & luckScore < 10 & cellValues[0] >= 1 & (touchX > screenWidth / 2 + 49 & touchX < screenWidth / 2 + 74 & touchY > screenHeight / 2 + 9 & touchY < screenHeight / 2 + 38)) {
                    // Instead of setting a message, this queues a transition to state 1;
                    // screenState becomes 3 at the end.
                    menuId = 1;
                    menuOption = 1;
                    menuOptionCount = 3;
                } else if (luckScore >= 10 & (touchX > screenWidth / 2 + 49 & touchX < screenWidth / 2 + 74 & touchY > screenHeight / 2 + 9 & touchY < screenHeight / 2 + 38)) {
                    messageId = 39;
                } else if (chosenCell != 0 & (touchX > screenWidth / 2 + 49 & touchX < screenWidth / 2 + 74 & touchY > screenHeight / 2 + 9 & touchY < screenHeight / 2 + 38)) {
                    messageId = 34;
                } else if (cellValues[0] <= 0 & (touchX > screenWidth / 2 + 49 & touchX < screenWidth / 2 + 74 & touchY > screenHeight / 2 + 9 & touchY < screenHeight / 2 + 38)) {
                    messageId = 35;
                }
                if (touchX > screenWidth / 2 - 44 & touchX < screenWidth / 2 + 19 & touchY > screenHeight / 2 - 21 & touchY < screenHeight / 2 + 31) {
                    messageId = 9;
                }
            }
                
            // Tapping screen 5's door toggles doorOpen: 0 becomes 1, and 1 becomes 2, which is set
            // back to 0.
            if ( screenId==5 & touchX > screenWidth / 2 - 20 & touchX < screenWidth / 2 + 10 & touchY > screenHeight / 2 - 20 & touchY < screenHeight / 2 + 25) {
                doorOpen++;
                if (doorOpen > 1)
                    doorOpen = 0;
            }
            
                
                
            // The box near the centre adds item 4 once (message 59) and gives 62 after that; the
            // box on the left sells item 8.
            if (screenId == 6) {
                if (touchX > screenWidth / 2 + 27 & touchX < screenWidth / 2 + 80 & touchY > screenHeight / 2 - 7 & touchY < screenHeight / 2 + 35) {
                    messageId = 9;
                }
                  
                boolean hasDaisies = false;
                for (int i = 1; i <= 9; i++) {
                    if (cellValues[i] == 4) {
                        hasDaisies = true;
                    }
                }
                if (!hasDaisies & touchX > screenWidth / 2 - 33 & touchX < screenWidth / 2 + 8 & touchY > screenHeight / 2 - 13 & touchY < screenHeight / 2 + 31) {
                    messageId = 59;
                    //кладем предмет в первую свободную ячейку
                    int index = 1;
                    while (cellValues[index] != 0) {
                        index++;
                    }
                    cellValues[index] = 4;
                }
                else{
                    if (hasDaisies & touchX > screenWidth / 2 - 33 & touchX < screenWidth / 2 + 8 & touchY > screenHeight / 2 - 13 & touchY < screenHeight / 2 + 31) {
                        messageId = 62;
                    }
                    else{
                        if (touchX > screenWidth / 2 + 16 & touchX < screenWidth / 2 + 37 & touchY > screenHeight / 2 - 6 & touchY < screenHeight / 2 + 33) {
                            messageId = 63;
                        }
                    }
                }

                boolean hasTicket = false;

                for (int i = 1; i <= 9; i++) {
                    if (cellValues[i] == 8) {
                        hasTicket = true;
                    }
                }
                // Item 8 is sold only with the money chosen, no item 8 yet and at least 5 money.
                // The other branches report an item already held (17), too little money (18) or a
                // choice other than money (24), and each drops the choice.
                if (chosenCell == 0 & !hasTicket & cellValues[0] >= 5 & (touchX > screenWidth / 2 - 74 & touchX < screenWidth / 2 - 44 & touchY > screenHeight / 2 - 14 & touchY < screenHeight / 2 + 11)) { //дать денег 5 р
                    messageId = 10;
                    cellValues[0] -= 5;
                    chosenCell = -1;
                    int i = 1;
                    while (cellValues[i] != 0) {
                        i++;
                    }
                    cellValues[i] = 8;
                } else {
                    if (chosenCell == 0 & hasTicket & touchX > screenWidth / 2 - 74 & touchX < screenWidth / 2 - 44 & touchY > screenHeight / 2 - 14 & touchY < screenHeight / 2 + 11) {
                        messageId = 17;
                        chosenCell = -1;
                    } else {
                        if (chosenCell == 0 & !hasTicket & cellValues[0] < 5 & touchX > screenWidth / 2 - 74 & touchX < screenWidth / 2 - 44 & touchY > screenHeight / 2 - 14 & touchY < screenHeight / 2 + 11) { //денег не хватает
                            messageId = 18;
                            chosenCell = -1;
                        } else {
                            if (chosenCell != 0 & touchX > screenWidth / 2 - 74 & touchX < screenWidth / 2 - 44 & touchY > screenHeight / 2 - 14 & touchY < screenHeight / 2 + 11) {
                                messageId = 24;
                                chosenCell = -1;
                            }
                        }
                    }
                }
            }
                
            // Screen 7 sells item 1 the same way for 5 money, with message 28. Its door box
            // toggles doorOpen as on screen 5.
            if (screenId == 7) {
                boolean hasFlowers = false;
                for (int i = 1; i <= 9; i++) {
                    if (cellValues[i] == 1) {
                        hasFlowers = true;
                    }
                }
                if (chosenCell == 0 & !hasFlowers & cellValues[0] >= 5 & (touchX > screenWidth / 2 + 17 & touchX < screenWidth / 2 + 37 & touchY > screenHeight / 2 & touchY < screenHeight / 2 + 38)) {
                    messageId = 28;
                    cellValues[0] -= 5;
                    chosenCell = -1;
                    int i = 1;
                    while (cellValues[i] != 0) {
                        i++;
                    }
                    cellValues[i] = 1;
                } else {
                    if (chosenCell == 0 & hasFlowers & (touchX > screenWidth / 2 + 17 & touchX < screenWidth / 2 + 37 & touchY > screenHeight / 2 & touchY < screenHeight / 2 + 38)) {
                        messageId = 29;
                        chosenCell = -1;
                    } else {
                        if (chosenCell != 0 & touchX > screenWidth / 2 + 17 & touchX < screenWidth / 2 + 37 & touchY > screenHeight / 2 & touchY < screenHeight / 2 + 38) {
                            messageId = 30;
                            chosenCell = -1;
                        } else {
                            if (chosenCell == 0 & cellValues[0] < 5 & (touchX > screenWidth / 2 + 17 & touchX < screenWidth / 2 + 37 & touchY > screenHeight / 2 & touchY < screenHeight / 2 + 38)) {
                                messageId = 31;
                                chosenCell = -1;
                            }
                        }
                    }
                }
                if (touchX > screenWidth / 2 - 41 & touchX < screenWidth / 2 - 8 & touchY > screenHeight / 2 - 29 & touchY < screenHeight / 2 + 29) {
                    doorOpen++;
                    if (doorOpen > 1)
                        doorOpen = 0;
                }
            }
                
                
                
            // The door box toggles doorOpen, which update() needs for the door to 43; leftActor
            // answers 188 in either state.
            if (screenId == 42) {
                if (touchX > screenWidth / 2 + 40 & touchX < screenWidth / 2 + 72 & touchY > screenHeight / 2 - 20 & touchY < screenHeight / 2 + 26) {
                    doorOpen++;
                    if (doorOpen > 1)
                        doorOpen = 0;
                }
                if (leftActor.state == 0 & leftActor.screenId == 42 & touchX > screenWidth / 2 - 18 & touchX < screenWidth / 2 + 3 & touchY > screenHeight / 2 - 35 & touchY < screenHeight / 2 + 27) {
                    messageId = 188;
                } else
                    if (leftActor.state == 1 & leftActor.screenId == 42 & touchX > screenWidth / 2 - 36 & touchX < screenWidth / 2 + 36 & touchY > screenHeight - 177 & touchY < screenHeight) {
                        messageId = 188;
                    }
            }
            // Screen 44's door box toggles doorOpen, which update() needs for the door to 42. The
            // box on the left opens menu 8, the betting game.
            if (screenId == 44) {
                if (touchX > screenWidth / 2 - 24 & touchX < screenWidth / 2 + 18 & touchY > screenHeight / 2 - 33 & touchY < screenHeight / 2 + 27) {
                    doorOpen++;
                    if (doorOpen > 1)
                        doorOpen = 0;
                }
                if (touchX > screenWidth / 2 - 56 & touchX < screenWidth / 2 - 29 & touchY > screenHeight / 2 - 8 & touchY < screenHeight / 2 + 27) {
                    menuId = 8;
                    menuOptionCount = 2;
                    menuOption = 1;
                }
            }
            // Screen 43 answers 262 with the money chosen and 256 otherwise. In the close-up, item
            // 6 and 200 money with the money chosen give 257, which takes the 200; its switch case
            // then starts the state 90 sequence.
            if (screenId == 43) {
                if (leftActor.state == 0 & leftActor.screenId == 43 & chosenCell != 0 & touchX > screenWidth / 2 & touchX < screenWidth / 2 + 23 & touchY > screenHeight / 2 - 18 & touchY < screenHeight / 2 + 36) {
                    messageId = 256;
                }
                if (leftActor.state == 0 & leftActor.screenId == 43 & chosenCell == 0 & touchX > screenWidth / 2 & touchX < screenWidth / 2 + 23 & touchY > screenHeight / 2 - 18 & touchY < screenHeight / 2 + 36) {
                    messageId = 262;
                }
                if (leftActor.state == 1 & leftActor.screenId == 43 & chosenCell != 0 & touchX > screenWidth / 2 - 36 & touchX < screenWidth / 2 + 36 & touchY > screenHeight - 177 & touchY < screenHeight) {
                    messageId = 256;
                }
                boolean hasCondoms = false;
                for (int i = 1; i <= 9; i++) {
                    if (cellValues[i] == 6) {
                        hasCondoms = true;
                    }
                }
                if (hasCondoms & leftActor.state == 1 & leftActor.screenId == 43 & chosenCell == 0 & cellValues[0] >= 200 & touchX > screenWidth / 2 - 36 & touchX < screenWidth / 2 + 36 & touchY > screenHeight - 177 & touchY < screenHeight) { //заплатить 200р
                    messageId = 257;
                    cellValues[0] -= 200;
                } else
                    if (hasCondoms & leftActor.state == 1 & leftActor.screenId == 43 & chosenCell == 0 & cellValues[0] < 200 & touchX > screenWidth / 2 - 36 & touchX < screenWidth / 2 + 36 & touchY > screenHeight - 177 & touchY < screenHeight) { // денег нет
                        messageId = 258;
                    } else
                        if (!hasCondoms & leftActor.state == 1 & leftActor.screenId == 43 & touchX > screenWidth / 2 - 36 & touchX < screenWidth / 2 + 36 & touchY > screenHeight - 177 & touchY < screenHeight) {
                            messageId = 259;
                        }
            }
            if (screenId == 52) {
                if (touchX > screenWidth / 2 - 55 & touchX < screenWidth / 2 - 40 & touchY > screenHeight / 2 - 14 & touchY < screenHeight / 2 + 34) {
                    messageId = 186;
                } 
                if (touchX > screenWidth / 2 + 51 & touchX < screenWidth / 2 + 71 & touchY > screenHeight / 2 - 4 & touchY < screenHeight / 2 + 29) {
                    messageId = 187;
                }
                if (touchX > screenWidth / 2 - 10 & touchX < screenWidth / 2 + 10 & touchY > screenHeight / 2 - 24 & touchY < screenHeight / 2 + 6) {
                    messageId = 188;
                }
                // This fires only while messageId is still 0. The three smaller boxes above therefore
                // take precedence over this wider strip, and a nonzero messageId left from before the
                // call also blocks it.
                if (messageId == 0 & touchX > screenWidth / 2 - 29 & touchX < screenWidth & touchY > screenHeight / 2 - 40 & touchY < screenHeight / 2 - 6) {
                    messageId = 188;
                }
            }
            // Screen 72 hands out item 3 and item 2 on credit: each is added once and raises bill
            // by 2 or 10. The box on the left pays the whole bill when the money is chosen.
            // Example: both items make a bill of 12, and with 15 money paying leaves 3.
            if (screenId == 72) {
                if (touchX > screenWidth / 2 - 3 & touchX < screenWidth & touchY > screenHeight / 2 - 19 & touchY < screenHeight / 2 + 18) {
                    boolean held = false;
                    for (int i = 1; i <= 9; i++) {
                        if (cellValues[i] == 3) {
                            held = true;
                        }
                    }
                    if (!held) {
                        messageId = 19;
                        int i = 1;
                        while (cellValues[i] != 0) {
                            i++;
                        }
                        cellValues[i] = 3;
                        // bill accumulates: 2 for item 3 and 10 for item 2. Taking
                        // both makes it 12, which is paid from cellValues[0] in one go below.
                        bill += 2;
                    }
                    // held is not reassigned, so exactly one of the two branches runs.
                    if (held) {
                        messageId = 20;
                    }
                }
                if (touchX > screenWidth / 2 - 3 & touchX < screenWidth & touchY > screenHeight / 2 + 19 & touchY < screenHeight / 2 + 44) {
                    boolean held = false;
                    for (int i = 1; i <= 9; i++) {
                        if (cellValues[i] == 2) {
                            held = true;
                        }
                    }
                    if (!held) {
                        messageId = 21;
                        int i = 1;
                        while (cellValues[i] != 0) {
                            i++;
                        }
                        cellValues[i] = 2;
                        bill += 10;
                    }
                    if (held) {
                        messageId = 22;
                    }
                }
                // Payment needs the money cell selected (chosenCell 0) and a nonzero bill. On
                // success the bill resets to 0 and the selection is dropped.
                if (bill > 0 & cellValues[0] >= bill & touchX > screenWidth / 2 - 72 & chosenCell == 0 & touchX < screenWidth / 2 - 54 & touchY > screenHeight / 2 - 24 & touchY < screenHeight / 2 + 13) { //оплата набранной суммы
                    cellValues[0] -= bill; 
                    bill = 0;
                    messageId = 16;
                    chosenCell = -1;
                } else {
                    if (bill > 0 & cellValues[0] < bill & touchX > screenWidth / 2 - 72 & chosenCell == 0 & touchX < screenWidth / 2 - 54 & touchY > screenHeight / 2 - 24 & touchY < screenHeight / 2 + 13) { //денег не хватает
                        messageId = 23;
                        chosenCell = -1;
                    } else {
                        if (touchX > screenWidth / 2 - 72 & chosenCell != 0 & touchX < screenWidth / 2 - 54 & touchY > screenHeight / 2 - 24 & touchY < screenHeight / 2 + 13) {
                            messageId = 24;
                            chosenCell = -1;
                        }
                    }
                }
            }
            // A tap on the companion here, small sprite or close-up, gives 292, whose switch case
            // starts the screen 82 sequence.
            if (screenId == 82) {
                if (companion.screenId==82 & companion.state == 5 & (touchX > screenWidth / 2 - 26 & touchX < screenWidth / 2 - 10) & (touchY > screenHeight / 2 - 23 & touchY < screenHeight / 2 + 39)) {
                    messageId = 292;
                }

                else
                    if (companion.screenId==82 & companion.state==3 & (touchX > screenWidth / 2 - 70 & touchX < screenWidth / 2 + 70) & (touchY > screenHeight - 161 & touchY < screenHeight)) {
                        messageId = 292;
                    }
            }
                
            // This is a narrow box at companionX/companionY: companionX 100 and companionY 200 accept x
            // 93..107 and y 139..199. The first two branches apply only on screens below 10 and at
            // progress 0.
            if (touchX > companionX - 8 & touchX < (companionX + 8) & (touchY > companionY - 62) & (touchY < (companionY)) & companion.screenId == screenId & companion.state == 2 & screenId < 10 & companion.pose == 0) {
                
                //Находим ячейку с предметом 4
                int pos = 0;
                // pos ends at the last slot holding item 4, or at 0 when there is none. Cell 0
                // holds the money, so pos 0 never counts as a match.
                for (int i = 1; i <= 9; i++) {
                    if (cellValues[i] == 4) {
                        pos = i;
                    }
                }
                // A match moves pose 0 to 1: item 4 leaves the cells and the companion is ready
                // for the screen 6 door.
                if (chosenCell==pos & pos != 0) {
                    messageId = 277;
                    cellValues[pos] = 0;
                    compactHandSlots();
                    companion.pose = 1;                    
                }
                // This is not an else: after a match chosenCell still equals pos, so 279 is set
                // only on a mismatch or when the item is missing.
                if (chosenCell!=pos | pos == 0) {
                    messageId = 279;
                } 

            }
            else
                if (touchX > screenWidth / 2 - 70 & touchX < screenWidth / 2 + 70 & (touchY > screenHeight - 161) & (touchY < screenHeight) & companion.screenId == screenId & companion.state == 3 & screenId < 10 & companion.pose == 0) {
                
                    //Находим ячейку с предметом 4
                    int pos = 0;
                    // The same item 4 exchange as above, for taps on the companion's close-up
                    // (state 3) instead of its small sprite.
                    for (int i = 1; i <= 9; i++) {
                        if (cellValues[i] == 4) {
                            pos = i;
                        }
                    }
                    if (chosenCell==pos & pos != 0) {
                        messageId = 277;
                        cellValues[pos] = 0;
                        compactHandSlots();
                        companion.pose = 1;                       
                    }
                    if (chosenCell!=pos | pos == 0) {
                        messageId = 279;
                    } 

                }
                
                else 
                    if (touchX > companionX - 8 & touchX < (companionX + 8) & (touchY > companionY - 62) & (touchY < (companionY)) & companion.screenId == screenId & companion.state == 2 & screenId==62) 
                {
                    // On screen 62 a tap on the following companion (state 2) switches it to state
                    // 4. drawScene(Graphics) then draws the state 4 piece at a fixed spot near the
                    // centre, and resolveTap answers 280 for it.
                    companion.state = 4;
                    // With messageId at 0, the end of the method sets screenState only if
                    // menuId is nonzero.
                    messageId = 0;
                    
                }
                else 
                    if (touchX > companionX - 8 & touchX < (companionX + 8) & (touchY > companionY - 62) & (touchY < (companionY)) & companion.screenId == screenId & ((companion.state == 2) | (companion.state == 4)) & companion.pose == 1) 
                        {
                            // Pose 1 moves on to 2 with item 7 chosen, on the small sprite in
                            // state 2 or 4 on any screen.
                            int pos = 0;
                            for (int i = 1; i <= 9; i++) {
                                if (cellValues[i] == 7) {
                                    pos = i;
                                }
                            }
                            if (chosenCell==pos & pos != 0) {
                                messageId = 287;
                                cellValues[pos] = 0;
                                compactHandSlots();
                                companion.pose = 2;
                            }
                            if (chosenCell!=pos | pos == 0) {
                                messageId = 279;
                            }                         
                        } 
                  else 
                      if (touchX > screenWidth/2 - 70 & touchX < screenWidth/2 + 70 & touchY > screenHeight-161 & touchY < screenHeight &  companion.screenId == screenId & ((companion.state == 2) | (companion.state == 4)) & companion.pose == 1) 
                          {
                              // The same item 7 exchange for taps on a close-up band while the
                              // companion is in state 2 or 4.
                              int pos = 0;
                              for (int i = 1; i <= 9; i++) {
                                  if (cellValues[i] == 7) {
                                      pos = i;
                                  }
                              }
                              if (chosenCell==pos & pos != 0) {
                                  messageId = 287;
                                  cellValues[pos] = 0;
                                  compactHandSlots();
                                  companion.pose = 2;
                              }
                              if (chosenCell!=pos | pos == 0) {
                                  messageId = 279;
                              }   
                          }
        } else {
            // A tap outside the hero's reach, with no close-up on this screen, gives message 6.
            messageId = 6;
        }
        // messageId is not cleared when this method starts, so a nonzero value left from an earlier
        // call also sets screenState to 2.
        if (messageId != 0) {
            screenState = 2;
        }
        // This is checked after messageId, so a pending transition (3) wins over 2. Either one also
        // overwrites the 98 set on screen 3.
        if (menuId != 0) { //переход к заданному состоянию
            screenState = 3;
        }

    }//void handleTouch()

    /**
     * Called right after one cell has been set to 0. Example: cells 1 to 4 hold 5, 0, 7, 2. Cell 2
     * is empty, so cells 3 to 9 move one place left, giving 5, 7, 2, 0; the empty cells after that
     * shift only zeros.
     */
    public final void compactHandSlots() {
        // Each empty item cell pulls the cells after it one place left. Cell 9 keeps its value, and
        // cell 0, the money, is no item cell.
        for (int i = 1; i <= 9; i++)
            if (cellValues[i] == 0)
                for (int j = i; j <= 8; j++)
                    cellValues[j] = cellValues[j + 1];
    }

    /**
     * Draws one character of the typed code in state 98, taken from the same 6 by 9 glyph strip as
     * the keypad labels.
     */
    public final void drawDigit(Graphics graphics, String digit, int x, int y) {
        int offset = 0;
        graphics.setClip(x, y, 6, 9);
        if (digit.equals("1")) { offset = 0; }
        else if (digit.equals("2")) { offset = 6; }
        else if (digit.equals("3")) { offset = 12; }
        else if (digit.equals("4")) { offset = 18; }
        else if (digit.equals("5")) { offset = 24; }
        else if (digit.equals("6")) { offset = 30; }
        else if (digit.equals("7")) { offset = 36; }
        else if (digit.equals("8")) { offset = 42; }
        else if (digit.equals("9")) { offset = 48; }
        else if (digit.equals("#")) { offset = 54; }
        else if (digit.equals("0")) { offset = 60; }
        else if (digit.equals("c")) { offset = 66; }
        // Shifting the strip left by offset puts one 6-pixel glyph under the clip, taken from row 16
        // of the image.
        graphics.drawImage(fontSheet, x - offset, y - 16, Graphics.LEFT | Graphics.TOP);
    }

    public final void pickRandomCard() {
        Random random = new Random();
        do cardIndex = (random.nextInt() & 2147483647) % 52;
        while (deck[cardIndex][2] != 0);
        deck[cardIndex][2] = 1;
    }

    // A two-card 21 is stored as 100 so it beats any other 21.
    public final void scoreHands() {
        playerTotal = 0;
        int playerCount = 0;
        for (int i = 0; i <= 19; i++)
            if (playerCards[i] != -1) playerCount++;
        int playerAces = 0;
        for (int i = 0; i <= playerCount - 1; i++) {
            if (deck[playerCards[i]][0] <= 10) playerTotal += deck[playerCards[i]][0];
            if ((deck[playerCards[i]][0] > 10) & (deck[playerCards[i]][0] <= 13)) playerTotal += 10;
            if (deck[playerCards[i]][0] == 14) { playerTotal += 11; playerAces += 10; }
        }
        if ((playerTotal > 21) & (playerAces >= 10)) { playerTotal -= 10; playerAces -= 10; }
        if ((playerTotal > 21) & (playerAces >= 10)) { playerTotal -= 10; playerAces -= 10; }
        if ((playerTotal > 21) & (playerAces >= 10)) { playerTotal -= 10; playerAces -= 10; }
        if ((playerTotal > 21) & (playerAces >= 10)) playerTotal -= 10;
        if ((playerCount == 2) & (playerTotal == 21)) playerTotal = 100;

        dealerTotal = 0;
        int dealerCount = 0;
        for (int i = 0; i <= 19; i++)
            if (dealerCards[i] != -1) dealerCount++;
        int dealerAces = 0;
        for (int i = 0; i <= dealerCount - 1; i++) {
            if (deck[dealerCards[i]][0] <= 10) dealerTotal += deck[dealerCards[i]][0];
            if ((deck[dealerCards[i]][0] > 10) & (deck[dealerCards[i]][0] <= 13)) dealerTotal += 10;
            if (deck[dealerCards[i]][0] == 14) { dealerTotal += 11; dealerAces += 10; }
        }
        if ((dealerTotal > 21) & (dealerAces >= 10)) { dealerTotal -= 10; dealerAces -= 10; }
        if ((dealerTotal > 21) & (dealerAces >= 10)) { dealerTotal -= 10; dealerAces -= 10; }
        if ((dealerTotal > 21) & (dealerAces >= 10)) { dealerTotal -= 10; dealerAces -= 10; }
        if ((dealerTotal > 21) & (dealerAces >= 10)) dealerTotal -= 10;
        if ((dealerCount == 2) & (dealerTotal == 21)) dealerTotal = 100;
    }

    public final void decideResult() {
        handResult = 0;
        if ((playerTotal > 21) & (playerTotal != 100)) handResult = 2;
        if ((dealerTotal > 21) & (dealerTotal != 100)) handResult = 1;
        if (handMode == 3) {
            if (((playerTotal <= 21) & (dealerTotal <= 21)) & (playerTotal > dealerTotal)) handResult = 1;
            if (((playerTotal <= 21) & (dealerTotal <= 21)) & (playerTotal < dealerTotal)) handResult = 2;
            if (((playerTotal <= 21) & (dealerTotal <= 21)) & (playerTotal == dealerTotal)) handResult = 3;
            if ((playerTotal == 100) & (dealerTotal == 100)) handResult = 3;
            if ((playerTotal == 100) & (dealerTotal <= 21)) handResult = 4;
            if ((playerTotal <= 21) & (dealerTotal == 100)) handResult = 2;
        }
        // Any result switches to mode 3 and clears menuId.
        if (handResult != 0) { handMode = 3; menuId = 0; }
    }

    public final void resetGame() {
        screenState = 0;
        cursorType = 0;
        screenId = 5;
        bubbleX = 0; bubbleY = 0;
        inputAction = 0; firePressed = 0;
        messageId = 0; menuOption = 0; menuOptionCount = 0; menuId = 0;
        walletCursor = 0;
        doorOpen = 0; chosenCell = -1; bill = 0; luckScore = 0; endState = 0; attackPhase = 0;
        cardIndex = 0; bet = 1;
        touchX = screenWidth / 2; touchY = screenHeight / 2; facing = 3; walkFrame = 0;
        heroX = screenWidth / 2 - 10; heroY = screenHeight / 2 + 50;
        pauseTimer = 0; hintCount = 0; pendingSteps = 0; queueLength = 0;
        roomEntered = 0; charWidth = 0; textX = 0; textY = 0; viewState = 0; walletMiddle = 1;
        enemyHealth = 0; heroHealth = 0; eventTimer = 0; policeman = 0;
        leftActor.screenId = 42; leftActor.state = 0; leftActor.pose = 0;
        dealer.screenId = 72; dealer.state = 0; dealer.pose = 0;
        companion.screenId = 0; companion.state = 0; companion.pose = 0;
        cellValues[0] = 25; cellValues[1] = 0; cellValues[2] = 0; cellValues[3] = 0;
        cellValues[4] = 0; cellValues[5] = 0; cellValues[6] = 0; cellValues[7] = 0;
        cellValues[8] = 0; cellValues[9] = 0;
        bannerPhase = 0;
        flagEast = 0; flagNorth = 0; flagWest = 0;
        companionX = 0; companionY = 0;
        resetRequested = 1;
    }
} // GameScreen class end
