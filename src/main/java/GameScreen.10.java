import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen implements Runnable {
    public Canvas canvas;
    private Image bgImage, frameImage, iconImage2, chipImage;
    private Image backBuffer;
    public int screenWidth, screenHeight;
    public int bubbleX, bubbleY;
    public int inputAction, actionPressed;
    public int action, actionPending, actionStep, actionTarget;
    public int levelCursor;
    public int screenState;
    public int inputMode;
    public int screenId;
    public int bannerPhase;
    public int stateQ;
    public int hasItem;
    public int chosenLevel;
    public int dialogOpen;
    public int luckScore;
    public int endState;
    public int attackPhase;
    public int battleMode;
    public int cardIndex;
    public int dealerTotal, playerTotal;
    public int choiceIndex;
    public int bet;
    public int flagEast, flagNorth, flagWest;
    public int resetRequested;
    public int anchorX, anchorY;
    public int facing, touchX, touchY;
    public int pauseTimer;
    public int hintCount;
    public int pendingSteps, queueLength;
    public int stateR, charWidth, cursorX, cursorY;
    public int stateV2, minLevel, enemyHealth, coins, eventTimer, bonusFlag;
    public int anchorX2, anchorY2;
    public int[] cellValues = new int[10];
    public Actor leftActor, dealerSprite, centerActor;
    public int[][] deck = new int[52][3];
    public int[] playerCards = new int[20];
    public int[] dealerCards = new int[20];

    public final void compactHandSlots() {
        // Each empty cell pulls the cells after it one place left. Cell 9 keeps its value.
        for (int i = 0; i <= 9; i++)
            if (cellValues[i] == 0)
                for (int j = i; j <= 8; j++)
                    cellValues[j] = cellValues[j + 1];
    }

    public final void drawDigit(Graphics graphics, String digit, int x, int y) {
        int offset = 0;
        graphics.setClip(x, y, 6, 9);
        // Glyphs sit 6 pixels apart in the order 1 to 9, #, 0, c. Any other string keeps offset 0
        // and draws the 1 glyph.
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
        // Anchor 20 is TOP|LEFT. Shifting the strip left by offset puts one 6-pixel glyph under
        // the clip, taken from row 16 of the image.
        graphics.drawImage(bgImage, x - offset, y - 16, 20);
    }

    public final void pickRandomCard() {
        Random random = new Random();
        // Masking the sign bit keeps the value non-negative before the modulo, so the index always
        // stays in 0..51.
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
        // Only the first playerCount entries are read, so cards must fill the hand from slot 0,
        // with -1 in every slot after them.
        for (int i = 0; i <= playerCount - 1; i++) {
            // Ranks 2 to 10 count face value, 11 to 13 count 10, and 14 is an ace counted as 11.
            // Each ace adds 10 to playerAces, allowing one 10-point drop per ace.
            if (deck[playerCards[i]][0] <= 10) playerTotal += deck[playerCards[i]][0];
            if ((deck[playerCards[i]][0] > 10) & (deck[playerCards[i]][0] <= 13)) playerTotal += 10;
            if (deck[playerCards[i]][0] == 14) { playerTotal += 11; playerAces += 10; }
        }
        // Four checks cover up to four aces. For example, A, A, 9 sums to 31, and one drop gives
        // 21.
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
        // The dealer hand follows the same rules as the player hand.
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
        choiceIndex = 0;
        // The bust checks skip 100, which marks a two-card 21 rather than a bust. Dealer bust is
        // tested second, so it decides the result when both hands bust.
        if ((playerTotal > 21) & (playerTotal != 100)) choiceIndex = 2;
        if ((dealerTotal > 21) & (dealerTotal != 100)) choiceIndex = 1;
        // In mode 3 the totals are compared: 1 means player higher, 2 dealer higher, 3 a tie, 4 a
        // two-card 21 for the player only.
        if (battleMode == 3) {
            if (((playerTotal <= 21) & (dealerTotal <= 21)) & (playerTotal > dealerTotal)) choiceIndex = 1;
            if (((playerTotal <= 21) & (dealerTotal <= 21)) & (playerTotal < dealerTotal)) choiceIndex = 2;
            if (((playerTotal <= 21) & (dealerTotal <= 21)) & (playerTotal == dealerTotal)) choiceIndex = 3;
            if ((playerTotal == 100) & (dealerTotal == 100)) choiceIndex = 3;
            if ((playerTotal == 100) & (dealerTotal <= 21)) choiceIndex = 4;
            if ((playerTotal <= 21) & (dealerTotal == 100)) choiceIndex = 2;
        }
        // Any result switches to mode 3 and clears actionTarget.
        if (choiceIndex != 0) { battleMode = 3; actionTarget = 0; }
    }

    public final void resetGame() {
        screenState = 0;
        inputMode = 0;
        screenId = 5;
        bubbleX = 0; bubbleY = 0;
        inputAction = 0; actionPressed = 0;
        action = 0; actionPending = 0; actionStep = 0; actionTarget = 0;
        levelCursor = 0;
        hasItem = 0; chosenLevel = -1; dialogOpen = 0; luckScore = 0; endState = 0; attackPhase = 0;
        cardIndex = 0; bet = 1;
        touchX = screenWidth / 2; touchY = screenHeight / 2; facing = 3; stateQ = 0;
        anchorX = screenWidth / 2 - 10; anchorY = screenHeight / 2 + 50;
        pauseTimer = 0; hintCount = 0; pendingSteps = 0; queueLength = 0;
        stateR = 0; charWidth = 0; cursorX = 0; cursorY = 0; stateV2 = 0; minLevel = 1;
        enemyHealth = 0; coins = 0; eventTimer = 0; bonusFlag = 0;
        leftActor.offset = 42; leftActor.phase = 0; leftActor.counter = 0;
        dealerSprite.offset = 72; dealerSprite.phase = 0; dealerSprite.counter = 0;
        centerActor.offset = 0; centerActor.phase = 0; centerActor.counter = 0;
        // The first cell starts at 25 and the rest start empty.
        cellValues[0] = 25; cellValues[1] = 0; cellValues[2] = 0; cellValues[3] = 0;
        cellValues[4] = 0; cellValues[5] = 0; cellValues[6] = 0; cellValues[7] = 0;
        cellValues[8] = 0; cellValues[9] = 0;
        bannerPhase = 0;
        flagEast = 0; flagNorth = 0; flagWest = 0;
        anchorX2 = 0; anchorY2 = 0;
        resetRequested = 1;
    }
}
