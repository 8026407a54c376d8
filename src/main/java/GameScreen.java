import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Game logic thread. run() loops while running is true. Each pass loads images during the first
 * frames, then updates the current screenState, handles input and dialogue, repaints and sleeps
 * frameDelay ms.
 */
public final class GameScreen implements Runnable
{
	public Canvas canvas;
	private Image iconImage, bgImage, auxSheet, heroImage, backImage, frameImage, iconImage2, chipImage;
	private Image backBuffer;
	/**
	 * inputAction holds the last direction: 1 up, 2 right, 3 down, 4 left, 0 none. actionPressed
	 * is 1 for an unhandled key press, and handlers reset it to 0 once it is used.
	 */
	public int screenWidth, screenHeight, bubbleX, bubbleY, inputAction, actionPressed, soundEnabled;
	public boolean running;
	/**
	 * action is the current dialogue step (0 means none) and actionTarget the open choice menu (0
	 * means none). actionStep is the menu's option count and actionPending the highlighted option,
	 * kept in 1 to actionStep.
	 */
	public int action, actionPending, actionStep, actionTarget, levelCursor;
	/**
	 * Slot 0 holds the money balance. Slots 1 to 9 hold item numbers, with 0 marking an empty
	 * slot; new items take the lowest empty index.
	 */
	public int[] cellValues = new int[9 + 1];
	private int frameDelay, loadStep, loadPercent, bannerOffset, animFrame;
	/**
	 * screenState values handled in run(): 0 free movement, 2 while a dialogue action is pending,
	 * 3 choice menu, 90 timed walk sequence, 95 betting card game, 96 card series, 97 fight, 98
	 * code entry, 99 banner scroll, 100 level list.
	 */
	public int screenState, inputMode, screenId, bannerPhase, walkFrame, hasItem, chosenLevel, dialogOpen, luckScore, endState, attackPhase, battleMode;
	/**
	 * Column 0 is the rank 2 to 14 and column 1 the suit offset 0, 11, 22 or 33. Column 2 is
	 * cleared to 0 whenever the hands are reset.
	 */
	public int[][] deck = new int[52][3]; // provides memory for 52 playing cards in a deck
	/**
	 * -1 marks an empty slot. A new card goes to the index equal to the number of non-empty slots,
	 * so cards must stay packed from index 0.
	 */
	public int[] playerCards = new int[19 + 1]; // holds the card allocations for a max. of 20 cards in player hand
	public int[] dealerCards = new int[19 + 1]; // holds the card allocations for a max. of 20 cards in dealer hand

	public int cardIndex, dealerTotal, playerTotal, choiceIndex, bet, timer;

	public int flagEast, flagNorth, flagWest, resetRequested;
	public Actor leftActor, dealerSprite, centerActor;
	public int anchorX, anchorY, facing, touchX, touchY, pauseTimer, hintCount;
	public int pendingSteps, queueLength, bannerFlag, charWidth;
	/**
	 * enemyHealth and coins are reused by each mini-game. In the fight they are enemy and hero
	 * health. In the card series enemyHealth is the hand balance starting at 3 and coins the round
	 * score.
	 */
	public int cursorX, cursorY, viewState, minLevel, enemyHealth, coins, eventTimer, bonusFlag;
	public int anchorX2, anchorY2;
	public String message;


	public GameScreen(Canvas canvas)
	{
		this.canvas = canvas;
		leftActor = new Actor();
		dealerSprite = new Actor();
		centerActor = new Actor();

		int cardNumber = 2;
		int cardSuit = 0;
		// Ranks run 2 to 14, and the suit offset grows by 11 right after rank 14 wraps back to 2.
		// Index 0 is (2, 0), 12 is (14, 0), 13 is (2, 11) and 51 is (14, 33).
		for (int index = 0; index < deck.length; index++) // cycle through 52 playing cards
		{
			deck[index][0] = cardNumber;
			deck[index][1] = cardSuit;
			deck[index][2] = 0;
			cardNumber++;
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
	public final void run()
	{
		cellValues[0] = 25;
		levelCursor = 0;
		minLevel = 1;
		bonusFlag = 0;
		resetRequested = 0;
		for (int index = 0; index <= 19; index++) // initialise both player and dealer
		{
			playerCards[index] = -1; // with no card positions
			dealerCards[index] = -1;
		}
		screenId = 5;
		running = true; // next section loads up the initial game states
		frameDelay = 150;
		actionPending = 1;
		actionStep = 3;
		actionTarget = 0;
		touchX = screenWidth / 2;
		touchY = screenHeight / 2;
		facing = 3;
		walkFrame = 0;
		anchorX = ((screenWidth / 2) - 10);
		anchorY = ((screenHeight / 2) + 50);
		action = 0;
		hasItem = 0;
		chosenLevel = -1;
		dialogOpen = 0;
		luckScore = 0;

		leftActor.sprite = 42;
		leftActor.state = 0;
		dealerSprite.sprite = 72;
		dealerSprite.state = 0;
		dealerSprite.pose = 0;
		centerActor.sprite = 00;
		centerActor.state = 0;
		centerActor.pose = 2;
		anchorX2 = anchorX;
		anchorY2 = anchorY + 10;
		endState = 0;
		eventTimer = 0;
		enemyHealth = 3;
		coins = 0;
		battleMode = 0;
		bet = 1;
		timer = 0;
		flagEast = 0;
		flagNorth = 0;
		flagWest = 0;
		// This only prepares the tune; it is not started here. A loop count of -1 repeats until
		// stopped. Creation errors are printed and the game continues.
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

		Random generator = new Random();

		while (running)
		{
			try
			{
				// Each image loads in its own frame, and loadPercent is updated before the repaint
				// at the end of the pass. An IOException is only printed and loadStep still
				// advances, which leaves that image null.
				if (loadStep == 0)
				{
					loadPercent = 0;
				}
				if (loadStep == 1)
				{ // progress bar 10%
					bgImage = Image.createImage("/b.res");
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
					chipImage = Image.createImage("/m.res");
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
				System.out.println(
						e.getMessage());
			}
			// Game logic starts on the twelfth pass (loadStep 11), after every image load and the
			// drawScene at step 9. At the initial 150 ms delay that is 11 sleeps, about 1.65 s.
			if (loadStep > 10)
			{
				// A reset frees every card before any state handler runs in this frame.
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

				// This sequence ticks once per frame, and input is forced to mode 0. At tick 1 the
				// second tune loads, and at tick 30 it starts (about 4.5 s at 150 ms). At tick 175
				// the current screen's flag is set and the hero is placed. After that he moves 3
				// px down each frame until update() changes screenState.
				if (screenState == 90) // timed animation sequence
				{
					inputMode = 0;
					if (timer == 175)
					{
						if (screenId == 32) { flagNorth = 1; }
						else if (screenId == 43) { flagEast = 1; }
						else if (screenId == 82) { flagWest = 1; }
						facing = 3;
						anchorX = ((screenWidth / 2) - 12);
						anchorY = ((screenHeight / 2) + 50);
					}
					else if (timer > 175) // hero walks down
					{
						anchorY = anchorY + 3;
						facing = 3;
						walkFrame++;
						if (walkFrame > 3)
						{
							walkFrame = 0;
						}
						update(); // pass hero state to game update
						// Leaving state 90 ends the walk. Action 240 opens menu 5 once all three
						// flags are set, otherwise 241 shows. The first tune is then reloaded to
						// play once.
						if (screenState != 90) // was another action allocated?
						{
							walkFrame = 0;
							if (((flagEast == 1) & (flagNorth == 1) & (flagWest == 1)))
							{
								action = 240;
							}
							else
							{
								action = 241;
							}

							actionTarget = 0;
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
					// Exceptions from starting playback are ignored, so a player that failed to
					// load only silences the tune.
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
					timer++;
				}

				// battleMode drives the hand. Mode 0 deals one dealer card and two player cards on
				// a key press. Mode 1 adds one player card per hit. Mode 2 draws one dealer card
				// per frame until dealerTotal reaches 17. Mode 3 turns choiceIndex into a result
				// message. Every branch waits while a menu (actionTarget) is open.
				if (screenState == 95) // card game with a bet
				{
					if ((battleMode == 0) & (actionTarget == 0) & (actionPressed == 1))
					{
						// cardIndex is set to -1 before every pickRandomCard call. Keep that
						// pairing when adding draws.
						cardIndex = -1;
						pickRandomCard(); // allocate card to dealer
						dealerCards[0] = cardIndex;
						cardIndex = -1;
						pickRandomCard(); // allocate 2 cards to player
						playerCards[0] = cardIndex;
						cardIndex = -1;
						pickRandomCard();
						playerCards[1] = cardIndex;

						actionTarget = 7;
						actionStep = 2;
						actionPending = 1;
						actionPressed = 0;
					}
					else if ((battleMode == 1) & (actionTarget == 0)) // player game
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
						actionTarget = 7; // send to decision screen
						actionStep = 2;
						actionPending = 1;
						actionPressed = 0;
						decideResult();
					}
					else if ((battleMode == 2) & (actionTarget == 0)) // dealer game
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
						if (dealerTotal >= 17) { battleMode = 3; decideResult(); }
					}
					else if ((battleMode == 3) & (actionTarget == 0)) // store results
					{
						if ((choiceIndex == 1) | (choiceIndex == 4)) { action = 163; }
						if (choiceIndex == 2) { action = 164; }
						if (choiceIndex == 3) { action = 165; }
					}
				}

				if (screenState == 96) // card game series
				{ // playerCards[]* = player hand
					// In state 96 this branch runs before the dialogue switch further down and
					// sets action to 0, so round-result messages 145 to 160 are consumed here and
					// the switch cases for them are not reached from this state. Except for 152,
					// actionPressed is left at 1, so the deal branch below starts the next hand on
					// the following frame without another key press.
					if ((battleMode == 0) & (action >= 145) & (action <= 160) & (actionPressed == 1))
					{ // continue play
						if (action == 152)
						{
							actionTarget = 6;
							actionStep = 2;
							actionPending = 1;
							screenState = 3;
							actionPressed = 0;
						}
						if (action == 148)
						{
							actionTarget = 0;
							screenState = 90;
							action = 0;
							timer = 0;
						}
						action = 0;
					}
					else if (((action == 142) | (action == 143)) & (actionPressed == 1))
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
					else if ((battleMode == 0) & (actionTarget == 0) & (actionPressed == 1))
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

						actionTarget = 7;
						actionStep = 2;
						actionPending = 1;
						actionPressed = 0;
					}
					else if ((battleMode == 1) & (actionTarget == 0)) // player game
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
						actionTarget = 7; // send to decision screen
						actionStep = 2;
						actionPending = 1;
						actionPressed = 0;
						decideResult();
					}
					else if ((battleMode == 2) & (actionTarget == 0)) // dealer game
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
						if (dealerTotal >= 17) { battleMode = 3; decideResult(); }
					}
					else if ((battleMode == 3) & (actionTarget == 0)) // store results
					{
						// The series uses 142 for a win, 143 for a loss and 144 for a draw instead
						// of the bet messages.
						if ((choiceIndex == 1) | (choiceIndex == 4)) { action = 142; }
						if (choiceIndex == 2) { action = 143; }
						if (choiceIndex == 3) { action = 144; }
					}
				}

				if (screenState == 97) // fight input event
				{

					// Masking the sign bit keeps the remainder non-negative, so randomSet is 1 or
					// 2. Each attack therefore lands for 3 damage half of the time.
					int randomSet = ((generator.nextInt()) & 0x7fffffff);
					randomSet = ((randomSet % (2)) + 1);

					// attackPhase 2 and 1 are one-frame attack poses that fall back to 0 on the
					// next frame. Phase 3 is a guard that holds until inputAction 3 releases it.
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
					// Worked timing: an event started at 1 reaches 6 five frames later. Unless the
					// hero is guarding (attackPhase 3) at that frame, he loses 3 health and the
					// timer jumps to 99, so the event ends at 100 on the next frame. A guarded
					// event runs on to 7 and ends with no loss. Events started at 11 behave the
					// same at 16 and 17.
					if (eventTimer != 0)
					{ // timer should not be 0 if event exists
						eventTimer++;
						if (((eventTimer == 6) | (eventTimer == 16)) & (attackPhase != 3))
						{ // loss of 3 unless attackPhase 3
							eventTimer = 99;
							coins = coins - 3;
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
						// With no event running, values 16 to 25 out of 1 to 30 start one, so each
						// such frame has a 10 in 30 chance.
						if ((randomSet > 20) & (randomSet <= 25))
						{ // 5/30 probability
							eventTimer = 1;
						}
						else if ((randomSet > 15) & (randomSet <= 20))
						{ // 5/30 probability
							eventTimer = 11;
						}
					}
					// Enemy defeat is checked first, so if both sides reach 0 in the same frame
					// the win message 46 shows. On a loss, money drops to 1 and the hero moves to
					// screen 2. Message 47 then chains to 43, which opens menu 2.
					if (enemyHealth <= 0)
					{
						action = 46;
						screenState = 2;
						endState = 2;
					}
					else if (coins <= 0)
					{
						action = 47;
						cellValues[0] = 1;
						screenId = 2;

						drawScene();
						anchorX = 25;
						anchorY = ((screenHeight / 2) + 45);
						facing = 2; // face right

						screenState = 99; // continue with animation
						bannerPhase = 0;
						bannerFlag = 1;
						bannerOffset = 0; // start offset at 0 position
						hasItem = 0;
					}
				}

				if (screenState == 98) // code entry
				{
					// Input shorter than 7 characters keeps waiting. At 7 or more, anything but
					// the exact match ends entry with message 25. message must be non-null while
					// in this state.
					if ((message.length() >= 7) & (!(message.equals("48#6391"))))
					{
						action = 25;
						screenState = 2; // wrong code, so exit immediately
						actionPressed = 0;
					}
					else if (message.equals("48#6391"))
					{
						hasItem = 1;
						screenState = 0;
						actionPressed = 0;
					}
				}
				if (screenState == 99) // scroll banner effect
				{
					// The banner advances 40 px per frame. On a 320 px screen it passes the bottom
					// after 9 frames (360 > 320). A pending action then sends the game to state 2
					// instead of free movement.
					if (bannerPhase == 0)
					{
						bannerOffset += 40;
					}
					if (bannerOffset > screenHeight)
					{
						screenState = 0;
						if (action != 0)
						{
							screenState = 2;
						}
					}
				}

				if (screenState == 100) // level selection list
				{
					if (inputAction == 1)
					{ // scroll items up
						levelCursor--;
						if (levelCursor < 0)
						{
							levelCursor = 0;
						}
						// The visible rows stay centred on minLevel, and the cursor may sit at
						// most one row above or below it. For example, moving down from cursor 5
						// with minLevel 4 gives cursor 6 and minLevel 5. The cursor stays in 0 to
						// 9.
						if (minLevel - levelCursor > 1)
						{
							minLevel = levelCursor + 1;

						}
						inputAction = 0;
					}
					if (inputAction == 3)
					{
						levelCursor++;
						if (levelCursor > 9)
						{
							levelCursor = 9;
						}
						if (levelCursor - minLevel > 1)
						{
							minLevel = levelCursor - 1;
						}
						inputAction = 0;
					}
					if (actionPressed == 1)
					{
						chosenLevel = levelCursor; // pass levelCursor to chosen level
						actionPressed = 0;
						screenState = 0;
					}
				}

				// The target cursor moves 5 px per frame and stays at least 8 px inside each
				// screen edge.
				if ((inputMode != 0) & (screenState == 0))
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
				// The hero moves 3 px per key frame in free movement and in the timed sequence.
				if ((inputMode == 0) & ((screenState == 0) | (screenState == 90)) & (inputAction != 0))
				{
					if (inputAction == 1)
					{
						anchorY -= 3;
						facing = 1;
					}
					if (inputAction == 2)
					{ // update character facing right
						anchorX += 3;
						facing = 2;
						// The companion follows only while the hero moves right and is more than
						// 22 px ahead of it.
						if ((centerActor.sprite == screenId) & (centerActor.state == 2) & (anchorX > anchorX2 + 22))
						{
							anchorX2 += 3; // companion follows
						}
					}
					if (inputAction == 3)
					{ // update character facing downwards
						anchorY += 3;
						facing = 3;
					}
					if (inputAction == 4)
					{ // update character facing left
						anchorX -= 3;
						facing = 4;
					}
					walkFrame++; // hero's step changes 0-3
					if (walkFrame > 3)
					{
						walkFrame = 0;
					}

					// This is captured before update(), which may change screenId. The companion
					// moves to the hero's screen only when it was following, the new screenId is
					// higher than its own and below 10, and dialogOpen is 0.
					boolean existingCat;
					if ((centerActor.sprite == screenId) & (centerActor.state == 2))
					{
						existingCat = true;
					}
					else
					{
						existingCat = false;
					}
					update(); // pass hero state to game update

					if ((existingCat) & (screenId > centerActor.sprite) & (screenId < 10) & (dialogOpen == 0))
					{ // if hero leaves screen, companion moves to the hero's screen
						centerActor.sprite = screenId;
						anchorX2 = anchorX - 3;
					}

				}
				if ((screenState == 3)
						| ((screenState == 96) & (actionTarget != 0))
						| ((screenState == 95) & (actionTarget != 0)))
				{

					// Selection wraps both ways. With actionStep 3, moving up from 1 gives 3 and
					// moving down from 3 gives 1.
					if (inputAction == 1)
					{ // move the selection window up
						actionPending--;
						if (actionPending < 1)
						{
							actionPending = actionStep;
						}
					}
					if (inputAction == 3)
					{ // move the selection window down
						actionPending++;
						if (actionPending > actionStep)
						{
							actionPending = 1;
						}
					}
					if (actionPressed == 1)
					{
						if (actionTarget == 1)
						{ // guess one of three
							// randomSet is 1 to 3 and wins when it equals the highlighted option,
							// a one-in-three chance. A win adds 2 money and 2 luck. A loss takes 1
							// of each, with luck floored at 0. Five net wins from 0 reach 10 luck,
							// which turns message 32 into 36, and 36 stores item 5.
							int randomSet = ((generator.nextInt()) & 0x7fffffff);
							randomSet = ((randomSet % (3)) + 1);
							if (randomSet == actionPending)
							{
								action = 32;
								cellValues[0] += 2;
								luckScore += 2;
								if (luckScore >= 10)
								{
									action = 36;
								}
							}
							else
							{
								action = 33;
								cellValues[0] -= 1;
								luckScore -= 1;
								if (luckScore < 0)
								{
									luckScore = 0;
								}
							}
							actionTarget = 0;
							screenState = 2;
						}
						if (actionTarget == 2)
						{
							int randomSet = ((generator.nextInt()) & 0x7fffffff);
							int timeDelay = 0;
							if (actionPending == 1)
							{
								cellValues[0] = 1;
								screenId = 2;

								drawScene();
								anchorX = 25;
								anchorY = ((screenHeight / 2) + 45);
								facing = 2; // face right

								screenState = 99; // continue with animation
								bannerPhase = 0;
								bannerFlag = 1;
								bannerOffset = 0; // start offset at 0 position
								hasItem = 0;
								action = 44;
							}
							else
							{
								action = 45;
								screenState = 2;
							}
							actionTarget = 0;
						}
						if (actionTarget == 3)
						{
							if ((actionPending == 1) & (cellValues[0] >= 10))
							{
								action = 66; // take 10 coins
								screenState = 2;
								cellValues[0] = cellValues[0] - 10;
							}
							if ((actionPending == 1) & (cellValues[0] < 10))
							{
								action = 68;
								screenState = 2;
							}
							if (actionPending == 2)
							{
								action = 67;
								screenState = 2;
							}

							actionTarget = 0;
						}

						// Menu 4 is opened only by case 101, which follows case 67 choosing 100,
						// and that choice needs at least 10 money. The 10 taken here therefore
						// follows that check.
						if (actionTarget == 4)
						{
							if (actionPending == 1)
							{

								action = 66; // 10 coins
								screenState = 2;
								cellValues[0] = cellValues[0] - 10;

								screenId = 2;

								drawScene();
								anchorX = screenWidth / 2;
								anchorY = ((screenHeight / 2) + 45);
								facing = 3; // face down

								screenState = 99; // continue with animation
								bannerPhase = 0;
								bannerFlag = 1;
								bannerOffset = 0; // start offset at 0 position
								hasItem = 0;
								bonusFlag = 0;
							}
							if (actionPending == 2)
							{
								action = 102;
								screenState = 2;
							}
							actionTarget = 0;
						}

						if (actionTarget == 5)
						{
							if (actionPending == 1)
							{
								startEncounter();
								screenState = 0;
							}
							if (actionPending == 2)
							{
								screenState = 0;
							}
							if (actionPending == 3)
							{
								screenState = 0;
							}
							actionTarget = 0;
						}

						if (actionTarget == 6)
						{
							// The series starts with hand balance 3 and round score 0.
							if (actionPending == 1)
							{ // start the card game series
								screenState = 96;
								enemyHealth = 3;
								coins = 0;
								for (int index = 0; index <= 19; index++) // initialise both player and dealer
								{
									playerCards[index] = -1; // with no card positions
									dealerCards[index] = -1;
								}
							}
							if (actionPending == 2)
							{ // leave
								screenState = 0;
							}
							actionTarget = 0;
						}
						if (actionTarget == 7)
						{ // hit or stand
							if (actionPending == 1)
							{
								battleMode = 1;
							}
							if (actionPending == 2)
							{
								battleMode = 2;
							}
							actionTarget = 0;
						}
						// From here the menus form an else-if chain, so target 8 moving to 9 (or
						// 10 back to 9) takes effect on the next press only. With plain ifs the
						// same press would at once be read as option 1 of the new menu.
						if (actionTarget == 8)
						{ // Take a chance?-> instructions
							if (actionPending == 1)
							{
								actionTarget = 9;
								actionStep = 3;
								actionPending = 1;
							}
							if (actionPending == 2)
							{ // leave
								screenState = 0;
								actionTarget = 0;
							}
						}
						else if (actionTarget == 9)
						{ // Take a chance?-> select bet
							if (actionPending == 1)
							{
								// At 1000 or more money, betting is refused with 167, and a bet
								// above the balance gives 166. A new hand clears both hands and
								// every deck flag.
								if (cellValues[0] >= 1000)
								{
									action = 167;
									screenState = 2;
									actionTarget = 0;
								}
								else
								{
									if (bet <= cellValues[0])
									{ // bet is lower equal player's money
										screenState = 95; // new game starts
										battleMode = 0;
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
										actionTarget = 0;
									}
									else
									{// bet is higher than player's money
										action = 166;
										screenState = 2;
										actionTarget = 0;
									}
								}
							}
							if (actionPending == 2)
							{ // choose bet
								actionTarget = 10;
								actionStep = 4;
								actionPending = 1;
							}
							if (actionPending == 3)
							{ // leave
								screenState = 0;
								actionTarget = 0;
							}
						}
						else if (actionTarget == 10)
						{ // Take a chance?-> select betting amount
							// The bet amounts are 1, 5, 10 or 50, after which the choice returns
							// to menu 9 and its three options.
							if (actionPending == 1) { bet = 1; }
							if (actionPending == 2) { bet = 5; }
							if (actionPending == 3) { bet = 10; }
							if (actionPending == 4) { bet = 50; }
							actionTarget = 9;
							actionStep = 3;
							actionPending = 1;
						}
						else if (actionTarget == 11)
						{ // buy for 2, 3 or 5 coins
							// Prices are 2, 3 and 5. Message 182 reports too little money and
							// leaves the balance unchanged.
							if (actionPending == 1)
							{
								if (cellValues[0] >= 2)
								{
									action = 176;
									cellValues[0] = cellValues[0] - 2;
									screenState = 2;
								}
								else
								{
									action = 182; // not enough money
									screenState = 2;
								}
							}
							if (actionPending == 2)
							{
								if (cellValues[0] >= 3)
								{
									action = 177;
									cellValues[0] = cellValues[0] - 3;
									screenState = 2;
								}
								else
								{
									action = 182; // not enough money
									screenState = 2;
								}
							}
							if (actionPending == 3)
							{
								if (cellValues[0] >= 5)
								{
									action = 178;
									cellValues[0] = cellValues[0] - 5;
									screenState = 2;
								}
								else
								{
									action = 182; // not enough money
									screenState = 2;
								}
							}
							if (actionPending == 4)
							{
								action = 179;
								screenState = 2;
							}
							actionTarget = 0;
						}
						if (actionTarget == 12)
						{ // buy item 6 for 2 coins
							// Item 6 can be held only once, and the scan covers slots 1 to 9.
							int found = 0;
							int index = 0;
							for (index = 1; index <= 9; index++)
							{
								if (cellValues[index] == 6) { found = 1; }
							}
							if (actionPending == 1)
							{
								if ((cellValues[0] >= 2) & (found == 0))
								{
									action = 183;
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
									action = 185;
									screenState = 2;
								}
								else
								{ // not enough money
									action = 182;
									screenState = 2;
								}
							}
							if (actionPending == 2)
							{
								action = 184;
								screenState = 2;
							}
							actionTarget = 0;
						}
						if (actionTarget == 13)
						{ // pay 10 coins plus dialogOpen
							// The price grows with dialogOpen; with dialogOpen 3 it is 13. Paying
							// resets dialogOpen to 0.
							if ((actionPending == 1) & (cellValues[0] >= 10 + dialogOpen))
							{
								action = 217;
								screenState = 2;
								cellValues[0] = cellValues[0] - (10 + dialogOpen);
								dialogOpen = 0;
							}
							if ((actionPending == 1) & (cellValues[0] < 10 + dialogOpen))
							{
								action = 219;
								screenState = 2;
							}
							if (actionPending == 2)
							{
								action = 218;
								screenState = 2;
							}
							actionTarget = 0;
						}
						if (actionTarget == 14)
						{
							if (actionPending == 1)
							{
								action = 225;
								screenState = 2;
							}
							if (actionPending == 2)
							{
								action = 226;
								screenState = 2;
							}
							if (actionPending == 3)
							{
								action = 227;
								screenState = 2;
							}
							if (actionPending == 4)
							{
								action = 228;
								screenState = 2;
							}
							actionTarget = 0;
						}
						if (actionTarget == 15)
						{
							if (actionPending == 1)
							{
								action = 228;
								screenState = 2;
							}
							if (actionPending == 2)
							{
								action = 229;
								screenState = 2;
							}
							if (actionPending == 3)
							{
								action = 230;
								screenState = 2;
							}
							actionTarget = 0;
						}
						if (actionTarget == 16)
						{
							if (actionPending == 1)
							{
								action = 227;
								screenState = 2;
							}
							if (actionPending == 2)
							{
								action = 233;
								screenState = 2;
							}
							actionTarget = 0;
						}
						if (actionTarget == 17)
						{
							if (actionPending == 1)
							{
								action = 234;
								screenState = 2;
							}
							if (actionPending == 2)
							{
								action = 236;
								screenState = 2;
							}
							if (actionPending == 3)
							{
								action = 237;
								screenState = 2;
							}
							actionTarget = 0;
						}
						if (actionTarget == 18)
						{
							if (actionPending == 1)
							{
								action = 248;
								screenState = 2;
							}
							if (actionPending == 2)
							{
								action = 249;
								screenState = 2;
							}
							actionTarget = 0;
						}
						if (actionTarget == 19)
						{
							if (actionPending == 1)
							{
								action = 250;
								screenState = 2;
							}
							if (actionPending == 2)
							{
								action = 251;
								screenState = 2;
							}
							actionTarget = 0;
						}
						if (actionTarget == 20)
						{
							if (actionPending == 1)
							{
								if (cellValues[0] >= 200)
								{
									action = 252;
									screenState = 2;
								}
								else { action = 254; screenState = 2; } // not enough money
							}
							if (actionPending == 2)
							{
								action = 251;
								screenState = 2;
							}
							actionTarget = 0;
						}
						if (actionTarget == 21)
						{
							if (actionPending == 1)
							{
								action = 273;
								screenState = 2;
							}
							if (actionPending == 2)
							{
								action = 274;
								screenState = 2;
							}
							if (actionPending == 3)
							{
								action = 275;
								screenState = 2;
							}
							actionTarget = 0;
						}
						// The press is cleared after every menu choice, so it is not read again
						// next frame.
						actionPressed = 0; // reset check key pressed, and program input
					}
				}
				// The touch and tap resolvers run only when no dialogue is pending and no
				// mini-game or code entry owns the input. inputMode 2, 3 and 1 choose among them.
				if ((inputMode == 2) & (actionPressed == 1) & (action == 0) & (screenState != 98)
						& (screenState != 97) & (screenState != 96) & (screenState != 95))
				{
					resolveTouch();
					actionPressed = 0;
				}
				else if ((actionPressed == 1) & (action != 0))
				{ // advance the dialogue chain; some steps open a choice menu (actionTarget)
					// Each press advances one step. A case either names the next message, ends the
					// chain with 0, or opens a menu by setting actionTarget, its option count
					// actionStep and actionPending 1.
					switch (action)
					{
						case 1:
							action = 0;
							break;
						case 2:
							action = 0;
							break;
						case 3:
							action = 4;
							break;
						case 4:
							action = 5;
							break;
						case 5:
							action = 0;
							break;
						case 6:
							action = 0;
							break;
						case 7:
							action = 8;
							break;
						case 8:
							action = 0;
							break;
						case 9:
							action = 0;
							break;
						case 10:
							action = 0;
							break;
						case 11:
							action = 0;
							break;
						case 12:
							action = 13;
							break;
						case 13:
							action = 14;
							break;
						case 14:
							action = 15;
							break;
						case 15: // step the hero up
							facing = 1;
							anchorY -= 5;
							bonusFlag = 1;

							action = 215;
							break;
						case 16:
							action = 0;
							break;
						case 17:
							action = 0;
							break;
						case 18:
							action = 0;
							break;
						case 19:
							action = 0;
							break;
						case 20:
							action = 0;
							break;
						case 21:
							action = 0;
							break;
						case 22:
							action = 0;
							break;
						case 23:
							action = 15;
							break;
						case 24:
							action = 0;
							break;
						case 25:
							action = 0;
							break;
						case 26:
							action = 0;
							break;
						case 27:
							action = 0;
							break;
						case 28:
							action = 0;
							break;
						case 29:
							action = 0;
							break;
						case 30:
							action = 0;
							break;
						case 31:
							action = 0;
							break;
						case 32:
							action = 0;
							break;
						case 33:
							action = 0;
							break;
						case 34:
							action = 0;
							break;
						case 35:
							action = 0;
							break;
						case 36:
							action = 37;
							int index = 1;
							while (cellValues[index] != 0)
							{
								index++;
							}
							cellValues[index] = 5; // store item 5 in first free slot
							break;
						case 37:
							action = 38;
							break;
						case 38:
							action = 0;
							break;
						case 39:
							action = 0;
							break;
						case 40:
							action = 41;
							break;
						case 41:
							action = 42;
							break;
						case 42:
							action = 43;
							break;
						case 43:
							action = 0;
							actionTarget = 2;
							actionStep = 2;
							actionPending = 1;
							break;
						case 44:
							action = 0;
							break;
						// The fight starts with 60 enemy health and 60 hero health, held in coins,
						// and no event running.
						case 45: // start the fight
							action = 0;
							endState = 0;
							eventTimer = 0;
							enemyHealth = 60;
							coins = 60;
							attackPhase = 0;
							screenState = 97;
							break;
						case 46:
							action = 0;
							break;
						case 47:
							action = 43;
							break;
						case 48:
							action = 49;
							break;
						case 49:
							action = 50;
							index = 1;
							while (cellValues[index] != 0)
							{
								index++;
							}
							cellValues[index] = 7; // store item 7 in first free slot
							break;
						case 50:
							action = 0;
							break;
						case 51:
							action = 52;
							break;
						case 52:
							action = 0;
							break;
						case 53:
							action = 0;
							break;
						case 54:
							action = 0;
							break;
						case 55:
							action = 0;
							break;
						case 56:
							action = 0;
							break;
						case 57:
							action = 0;
							break;
						case 58:
							action = 0;
							break;
						case 59:
							action = 60;
							break;
						case 60:
							action = 61;
							break;
						case 61:
							action = 0;
							break;
						case 62:
							action = 0;
							break;
						case 63:
							action = 0;
							break;
						case 64:
							action = 65;
							break;
						case 65:
							action = 0;
							actionTarget = 3;
							actionStep = 2;
							actionPending = 1;
							break;
						case 66:
							action = 61;
							bonusFlag = 0;
							break;
						case 67:
							screenId = 21;
							drawScene();
							anchorX = (screenWidth / 2) - 20;
							anchorY = ((screenHeight / 2) + 60);
							facing = 1; // face up
							screenState = 99; // continue with animation
							bannerPhase = 0;
							bannerFlag = 1;
							bannerOffset = 0; // start offset at 0 position
							hasItem = 0;
							bonusFlag = 2;

							// Choosing 100 needs at least 10 money, which the later menu 4
							// deducts.
							if (cellValues[0] >= 10)
							{
								action = 100;
							}
							else
							{
								action = 102;
							}
							break;
						case 68:
							action = 67;
							break;
						case 69:
							action = 70;
							break;
						case 70:
							action = 0;
							break;
						case 71:
							action = 72;
							break;
						case 72:
							action = 0;
							break;
						case 73:
							action = 74;
							break;
						case 74:
							action = 75;
							break;
						case 75:
							action = 0;
							break;
						case 76:
							action = 0;
							break;
						case 77:
							action = 0;
							break;
						case 78:
							action = 0;
							break;
						case 79:
							action = 0;
							break;
						case 80:
							action = 0;
							break;
						case 81:
							action = 82;
							break;
						case 82:
							action = 83;
							break;
						case 83:
							action = 0;
							break;
						case 84:
							action = 0;
							break;
						case 85:
							action = 0;
							break;
						case 86:
							action = 0;
							break;
						case 87:
							action = 0;
							break;
						case 88:
							action = 89;
							break;
						case 89:
							action = 0;
							break;
						case 90:
							action = 0;
							break;
						case 91:
							action = 0;
							break;
						case 92:
							action = 0;
							break;
						case 93:
							action = 94;
							break;
						case 94:
							action = 0;
							break;
						case 95:
							action = 0;
							break;
						case 96:
							action = 0;
							break;
						case 97:
							action = 0;
							break;
						case 98:
							action = 0;
							break;
						case 99:
							action = 0;
							break;
						case 100:
							action = 101;
							break;
						case 101:
							action = 0;
							actionTarget = 4;
							actionStep = 2;
							actionPending = 1;
							break;
						case 102:
							action = 103;
							break;
						case 103:
							action = 0;
							actionTarget = 5;
							actionStep = 3;
							actionPending = 1;
							break;
						case 104:
							action = 105; 
							break;
						case 105:
							action = 0;
							break;
						case 106:
							action = 107;
							break;
						case 107:
							action = 108;
							break;
						case 108:
							action = 109;
							dealerSprite.state = 1;
							break;
						case 109:
							action = 0;
							break;
						case 110:
							action = 0;
							break;
						case 111:
							action = 112;
							break;
						case 112:
							action = 0;
							break;
						case 113:
							action = 0;
							break;
						case 114:
							action = 0;
							break;
						case 115:
							action = 0;
							break;
						case 116:
							action = 118;
							break;
						case 117:
							action = 0;
							break;
						case 118:
							action = 119;
							break;
						case 119:
							action = 120;
							break;
						case 120:
							action = 121;
							break;
						case 121:
							action = 122;
							break;
						case 122:
							action = 123;
							break;
						case 123:
							action = 124;
							break;
						case 124:
							action = 125;
							break;
						case 125:
							action = 126;
							break;
						case 126:
							action = 127;
							break;
						case 127:
							action = 128;
							dealerSprite.sprite = 32;
							dealerSprite.state = 1;
							break;
						case 128:
							action = 129;
							break;
						case 129:
							action = 0;
							break;
						case 130: // is item 1 held?

							// The loop keeps the last slot holding item 1, which is removed before
							// compactHandSlots runs. Without item 1, message 244 moves the hero to
							// screen 3.
							int eatenDish = 0;
							int dishIndex = 0;
							index = 1;
							while (index <= 9)
							{
								if (cellValues[index] == 1)
								{
									eatenDish = 1;
									dishIndex = index;
								}
								index++;
							}
							if (eatenDish == 1)
							{
								action = 242;
								cellValues[dishIndex] = 0; // remove the item
								compactHandSlots();
							}
							else
							{
								action = 244;
							}
							break;
						case 131:
							action = 0;
							break;
						case 132:
							action = 0;
							break;
						case 133:
							action = 0;
							break;
						case 134:
							action = 0;
							break;
						case 135:
							action = 136;
							break;
						case 136:
							action = 0;
							break;
						case 137:
							action = 0;
							break;
						case 138:
							action = 0;
							break;
						case 139:
							action = 140;
							break;
						case 140:
							action = 0;

							// Holding item 5 opens menu 6 to start the card series; otherwise
							// message 141 shows.
							int checkAVBook = 0;
							index = 1;
							while (index <= 9) // look for item 5
							{
								if (cellValues[index] == 5) { checkAVBook = 1; }
								index++;
							}
							if (checkAVBook == 1)
							{
								actionTarget = 6;
								actionStep = 2;
								actionPending = 1;
							}
							else
							{
								action = 141;
							}
							break;
						case 141:
							action = 0;
							break;
						case 142: // player won the hand
							action = 0;
							battleMode = 0;
							enemyHealth = enemyHealth + 1;
							// The series balance starts at 3, so four net wins (3 to 7) pass this
							// test. The balance then restarts at 3 and coins counts rounds won
							// minus rounds lost. Messages 145 to 148 report a score of 1 to 4 and
							// 157 to 160 a score of 0 to -3. A score of 4 keeps the previous
							// dealer pose.
							if (enemyHealth > 6) // player has won 3 hands
							{
								enemyHealth = 3;
								coins = coins + 1;
								if (coins == 1) { action = 145; }
								if (coins == 2) { action = 146; }
								if (coins == 3) { action = 147; }
								if (coins == 4) { action = 148; }
								if (coins == 0) { action = 157; }
								if (coins == -1) { action = 158; }
								if (coins == -2) { action = 159; }
								if (coins == -3) { action = 160; }
								if (coins <= 0) { dealerSprite.state = 2; }
								if (coins == 1) { dealerSprite.state = 3; }
								if (coins == 2) { dealerSprite.state = 4; }
								if (coins == 3) { dealerSprite.state = 5; }
							}
							break;
						case 143: // dealer won the hand
							action = 0;
							battleMode = 0;
							enemyHealth = enemyHealth - 1;
							// From the start value 3, four net losses (3 to -1) pass this test.
							// Messages 149 to 152 report -1 to -4 and 153 to 156 report 0 to 3. A
							// score of -4 leads through message 152 back to menu 6.
							if (enemyHealth < 0) // dealer has won 3 hands
							{
								enemyHealth = 3;
								coins = coins - 1;
								if (coins == -1) { action = 149; }
								if (coins == -2) { action = 150; }
								if (coins == -3) { action = 151; }
								if (coins == -4) { action = 152; }
								if (coins == 0) { action = 153; }
								if (coins == 1) { action = 154; }
								if (coins == 2) { action = 155; }
								if (coins == 3) { action = 156; }
								if (coins <= 0) { dealerSprite.state = 2; }
								if (coins == 1) { dealerSprite.state = 3; }
								if (coins == 2) { dealerSprite.state = 4; }
								if (coins == 3) { dealerSprite.state = 5; }
							}
							break;
						case 144: // draw: clear hands and deck
							action = 0;
							battleMode = 0;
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
							action = 0;
							break;
						case 146:
							action = 0;
							break;
						case 147:
							action = 0;
							break;
						case 148:
							action = 0;
							break;
						case 149:
							action = 0;
							break;
						case 150:
							action = 0;
							break;
						case 151:
							action = 0;
							break;
						case 152:
							action = 0;
							break;
						case 153:
							action = 0;
							break;
						case 154:
							action = 0;
							break;
						case 155:
							action = 0;
							break;
						case 156:
							action = 0;
							break;
						case 157:
							action = 0;
							break;
						case 158:
							action = 0;
							break;
						case 159:
							action = 0;
							break;
						case 160:
							action = 0;
							break;
						case 163: // bet won
							action = 0;
							cellValues[0] += bet;
							actionTarget = 9;
							actionStep = 3;
							actionPending = 1;
							break;
						case 164: // bet lost
							action = 0;
							cellValues[0] -= bet;
							actionTarget = 9;
							actionStep = 3;
							actionPending = 1;
							break;
						case 165: // draw, bet kept
							action = 0;
							actionTarget = 9;
							actionStep = 3;
							actionPending = 1;
							break;
						case 166:
							action = 0;
							break;
						case 167:
							action = 0;
							break;
						case 168:
							action = 169;
							break;
						case 169:
							action = 170;
							break;
						case 170:
							action = 0;
							break;
						case 171:
							action = 172;
							break;
						case 172:
							action = 0;
							break;
						case 173:
							action = 174;
							break;
						case 174:
							action = 0;
							actionTarget = 11;
							actionStep = 4;
							actionPending = 1;
							break;
						case 175:
							action = 0;
							break;
						case 176:
							action = 0;
							break;
						case 177:
							action = 0;
							break;
						case 178:
							action = 0;
							break;
						case 179:
							action = 180;
							break;
						case 180:
							action = 181;
							break;
						case 181:
							action = 0;
							actionTarget = 12;
							actionStep = 2;
							actionPending = 1;
							break;
						case 182:
							action = 0;
							break;
						case 183:
							action = 0;
							break;
						case 184:
							action = 0;
							break;
						case 185:
							action = 0;
							break;
						case 186:
							action = 0;
							break;
						case 187:
							action = 0;
							break;
						case 188:
							action = 0;
							break;
						case 189:
							action = 190;
							break;
						case 190:
							action = 191;
							break;
						case 191:
							action = 0;
							break;
						case 192:
							action = 0;
							break;
						case 193:
							action = 0;
							break;
						case 194:
							action = 0;
							break;
						case 195:
							action = 196;
							break;
						case 196:
							action = 0;
							break;
						case 197:
							action = 198;
							break;
						case 198:
							action = 0;
							break;
						case 199:
							action = 0;
							break;
						case 200:
							action = 201;
							break;
						case 201:
							action = 0;
							break;
						case 202:
							action = 0;
							break;
						case 203:
							action = 204;
							break;
						case 204:
							action = 0;
							break;
						case 205:
							action = 0;
							break;
						case 206:
							action = 0;
							break;
						case 207:
							action = 208;
							break;
						case 208:
							action = 0;
							break;
						case 209:
							action = 210;
							break;
						case 210:
							action = 0;
							break;
						case 211:
							action = 0;
							break;
						case 212:
							action = 0;
							break;
						case 213:
							action = 0;
							break;
						case 214:
							action = 0;
							break;
						case 215:
							action = 216;
							break;
						case 216:
							action = 0;
							actionTarget = 13;
							actionStep = 2;
							actionPending = 1;
							break;
						case 217:
							action = 201;
							bonusFlag = 0;
							break;
						case 218:
							screenId = 21;
							drawScene();
							anchorX = (screenWidth / 2) - 20;
							anchorY = ((screenHeight / 2) + 60);
							facing = 1; // face up
							screenState = 99; // continue with animation
							bannerPhase = 0;
							bannerFlag = 1;
							bannerOffset = 0; // start offset at 0 position
							hasItem = 0;
							bonusFlag = 0;

							centerActor.sprite = 21;
							centerActor.state = 0;
							action = 220;
							break;
						case 219:
							action = 218;
							break;
						case 220:
							action = 0;
							break;
						case 221:
							action = 0;
							break;
						case 222:
							action = 0;
							break;
						case 223:
							action = 0;
							break;
						case 224:
							action = 0;
							break;
						case 225:
							action = 220;
							break;
						case 226:
							action = 0;
							actionTarget = 15;
							actionStep = 3;
							actionPending = 1;
							break;
						case 227:
							action = 220;
							break;
						case 228:
							action = 102;
							break;
						case 229:
							action = 0;
							actionTarget = 16;
							actionStep = 2;
							actionPending = 1;
							break;
						case 230:
							action = 231;
							break;
						case 231:
							action = 232;
							break;
						case 232: // pay 10 and move to screen 2
							action = 0;
							screenState = 2;
							cellValues[0] = cellValues[0] - 10;

							screenId = 2;
							drawScene();
							anchorX = screenWidth / 2;
							anchorY = ((screenHeight / 2) + 45);
							facing = 3; // face down
							screenState = 99; // continue with animation
							bannerPhase = 0;
							bannerFlag = 1;
							bannerOffset = 0; // start offset at 0 position
							hasItem = 0;
							bonusFlag = 0;

							// Case 239 sets timer to 100 just before chaining here, which is what
							// makes the companion join on that route.
							if (timer == 100)
							{ // companion joins on screen 4
								centerActor.sprite = 4;
								centerActor.state = 2;
							}
							break;

						case 233:
							action = 0;
							actionTarget = 17;
							actionStep = 3;
							actionPending = 1;
							break;
						case 234:
							action = 235;
							break;
						case 235:
							action = 232;
							break;
						case 236:
							action = 238;
							break;
						case 237:
							action = 234;
							break;
						case 238:
							action = 239;
							break;
						case 239:
							action = 232;
							timer = 100;
							break;

						case 240:
							action = 0;
							actionTarget = 5;
							actionStep = 3;
							actionPending = 1;
							break;
						case 241:
							action = 0;
							break;
						case 242:
							action = 243;
							break;
						case 243:
							action = 131;
							break;
						case 244:
							action = 245;
							screenId = 3; // switch to next location
							drawScene();
							anchorX = screenWidth / 2 - 15;
							anchorY = ((screenHeight / 2) + 45);
							screenState = 99; // continue with animation
							bannerPhase = 0;
							bannerFlag = 1;
							bannerOffset = 0; // start offset at 0 position
							hasItem = 0;
							break;
						case 245:
							action = 0;
							break;
						case 246:
							action = 247;
							break;
						case 247:
							action = 0;
							actionTarget = 18;
							actionStep = 2;
							actionPending = 1;
							break;
						case 248:
							action = 0;
							leftActor.state = 0;
							break;
						case 249:
							action = 0;
							actionTarget = 19;
							actionStep = 2;
							actionPending = 1;
							break;
						case 250:
							action = 0;
							actionTarget = 20;
							actionStep = 2;
							actionPending = 1;
							break;
						case 251:
							action = 0;
							leftActor.state = 0;
							break;
						case 252:
							action = 253;
							leftActor.sprite = 43;
							leftActor.state = 0;
							break;
						case 253:
							action = 0;
							break;
						case 254:
							action = 0;
							leftActor.state = 0;
							break;
						case 255:
							action = 0;
							break;
						case 256:
							action = 0;
							break;
						case 257:
							// Restarting at tick 0 makes the tune and walk-off events at ticks 1,
							// 30 and 175 fire again.
							screenState = 90;
							action = 0;
							timer = 0;
							break;
						case 258:
							action = 0;
							leftActor.state = 0;
							break;
						case 259:
							action = 0;
							leftActor.state = 0;
							break;
						case 260:
							action = 261;
							break;
						case 261:
							action = 0;
							break;
						case 262:
							action = 0;
							break;
						case 263:
							action = 0;
							break;
						case 264:
							action = 0;
							break;
						case 265:
							action = 0;
							break;
						case 266:
							action = 267;
							break;
						case 267:
							action = 268;
							break;
						case 268:
							if (dialogOpen == 0)
							{
								action = 269;
							}
							else
							{
								action = 270;
							}
							break;
						case 269:
							action = 272;
							break;
						case 270:
							action = 271;
							break;
						case 271:
							action = 0;
							centerActor.sprite = 0;
							centerActor.state = 0;
							break;
						case 272:
							action = 0;
							actionTarget = 21;
							actionStep = 3;
							actionPending = 1;
							break;
						case 273:
							action = 0;
							actionTarget = 21;
							actionStep = 3;
							actionPending = 1;
							break;
						case 274:
							action = 0;
							centerActor.state = 2;
							break;
						case 275:
							action = 0;
							actionTarget = 21;
							actionStep = 3;
							actionPending = 1;
							break;
						case 276:
							action = 0;
							break;
						case 277:
							action = 0;
							break;
						case 278:
							action = 0;
							break;
						case 279:
							action = 0;
							break;
						case 280:
							if (centerActor.pose == 2)
							{
								action = 281;
							}
							else
							{
								action = 285;
							}
							break;
						case 281:
							action = 282;
							break;
						case 282:
							action = 283;
							break;
						case 283:
							action = 284;
							break;
						case 284:
							action = 0;
							centerActor.state = 2;
							break;
						case 285:
							action = 286;
							break;
						case 286:
							action = 0;
							centerActor.state = 2;
							break;
						case 287:
							action = 0;
							break;
						case 288:
							action = 0;
							break;
						case 289:
							action = 0;
							break;
						case 290:
							action = 0;
							break;
						case 291:
							action = 0;
							break;
						case 292:
							screenState = 90;
							action = 0;
							timer = 0;
							break;
						case 293:
							action = 0;
							break;
						case 294:
							action = 0;
							break;
						default:
					}
					actionPressed = 0;
					// With no action left, the game returns to free movement unless a mini-game,
					// the banner or the timed sequence owns the screen. An opened menu switches to
					// state 3, except in the betting game, whose state 95 already routes menu
					// input.
					if ((action == 0) & (screenState != 97) & (screenState != 99) & (screenState != 96)
							& (screenState != 95) & (screenState != 90))
					{
						screenState = 0;
					}
					if (((actionTarget != 0) & (screenState != 95))) { screenState = 3; }
				}
				if ((inputMode == 3) & (actionPressed == 1) & (action == 0) & (screenState != 98)
						& (screenState != 97) & (screenState != 96) & (screenState != 95))
				{
					handleTouch();
					actionPressed = 0;
				}

				if ((inputMode == 1) & (actionPressed == 1) & (action == 0) & (screenState != 98)
						& (screenState != 97) & (screenState != 96) & (screenState != 95))
				{
					resolveTap();
					actionPressed = 0;
				}

			}

			// serviceRepaints blocks until the pending paint is finished, so each frame is drawn
			// before the sleep. One frame lasts the paint time plus frameDelay.
			canvas.repaint();
			canvas.serviceRepaints();

			try
			{
				Thread.sleep(frameDelay);
			}
			catch (InterruptedException ie)
			{
			}

			// loadStep stops at 20, so it cannot overflow and stays above 10 once the game runs.
			if (loadStep < 20)
			{
				loadStep++;
			} // increment loop count on start load
			// animFrame cycles 0 to 39 and wraps on the fortieth frame.
			animFrame++;
			if (animFrame > 39)
			{
				animFrame = 0; // reuse a cyclic 40-frame animation sequence
			}
		} // running loop end
	}
} // GameScreen class end
