import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the state of one game screen and draws it. Most sprites are pieces clipped out of a few
 * sheet images and placed relative to the screen centre, so the layout follows screenWidth and
 * screenHeight.
 */
public final class GameScreen implements Runnable {

	public Canvas canvas;

	public int screenState;
	public int screenId;
	public int screenWidth;
	public int screenHeight;
	public String message;
	public int timer;
	private int loadPercent;
	public int eventTimer;

	private Image heroImage;

	public int hasItem;
	public int stateQ;
	public int anchorX;
	public int anchorY;
	public int anchorX2;
	public int anchorY2;
	private Image chipImage;
	public int facing;
	public int inputMode;
	private int animFrame;
	public int attackPhase;
	public int coins;
	private Image frameImage;
	private int loadStep;
	public int bonusFlag;
	public int endState;
	public Actor centerActor;
	private Image auxSheet;
	public Actor leftActor;
	public Actor dealerSprite;
	public int touchX;
	public int touchY;
	public int bannerPhase;
	private Image iconImage2;
	public int enemyHealth;
	public int action;
	public int actionTarget;

	private Image backImage;
	private Image bgImage;
	private Image iconImage;
	private int bannerOffset;

	// Deck of 52 cards and the two card stacks (indices into the deck, -1 = empty)
	public int[][] deck = new int[52][3];
	/**
	 * Java fills new int arrays with 0, so until a slot is set to -1 it counts as a card pointing
	 * at deck[0]. Drawing reads at most 20 entries per side.
	 */
	public int[] playerCards = new int[20];
	public int[] dealerCards = new int[20];
	private Image backBuffer;

	/**
	 * Renders the current frame by clipping regions out of the sprite sheets.
	 */
	public final void drawScene(Graphics g) {

		// loadPercent is used directly as the bar width in pixels. The frame is 100px wide, so 0
		// to 100 fills it exactly.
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

			g.setColor(0,0,0);
			g.fillRect(0,0,screenWidth,screenHeight);
			// Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4).
			g.drawImage(backBuffer,0,0,20);

			if (screenId == 1) {
				if (endState == 0) {
					// Each sprite is drawn the same way. setClip marks the on-screen rectangle,
					// then drawImage shifts the whole sheet so that the wanted piece lands inside
					// it. For a clip at (x,y) and a piece at (sx,sy), the sheet goes at (x-sx,
					// y-sy).
					g.setClip(screenWidth/2-15,screenHeight/2-30,26,58);
					g.drawImage(iconImage2,screenWidth/2-15-41,screenHeight/2-30-98,Graphics.LEFT | Graphics.TOP);
				}
				else {
					g.setClip(screenWidth/2-28,screenHeight/2+23,51,13);
					g.drawImage(iconImage2,screenWidth/2-28-189,screenHeight/2+23-145,Graphics.LEFT | Graphics.TOP);
				}
			}
			if (screenId == 3) {
				if (hasItem == 1) {
					g.setColor(0,0,0);
					// The clip is reset first because the clip left by the previous sprite would
					// otherwise cut this fill.
					g.setClip(0,0,screenWidth,screenHeight);
					g.fillRect(screenWidth/2-43,screenHeight/2-8,21,44);
				}
			}

			if (screenId == 4) {
				g.setClip(screenWidth/2+46,screenHeight/2+5,33,41);
				if (((animFrame >= 4) & (animFrame < 7)) | ((animFrame >= 16) & (animFrame <= 19)) | ((animFrame >= 28) & (animFrame <= 31)) | ((animFrame > 34) & (animFrame < 40)))
				{g.drawImage(iconImage2,screenWidth/2+46-87,screenHeight/2+5-55,Graphics.LEFT | Graphics.TOP);}
				else if (((animFrame >= 8) & (animFrame < 11)) | ((animFrame >= 20) & (animFrame <= 23)) | ((animFrame >= 32) & (animFrame <= 35)) | ((animFrame > 34) & (animFrame < 40)))
				{g.drawImage(iconImage2,screenWidth/2+46-120,screenHeight/2+5-55,Graphics.LEFT | Graphics.TOP);}
				else
				{g.drawImage(iconImage2,screenWidth/2+46-54,screenHeight/2+5-55,Graphics.LEFT | Graphics.TOP);}
			}
			if (screenId == 5) {
				if (((animFrame > 4) & (animFrame < 10)) | ((animFrame > 14) & (animFrame < 20)) | ((animFrame > 24) & (animFrame < 30)) | ((animFrame > 34) & (animFrame < 40))) {
					g.setClip(screenWidth/2-54,screenHeight/2-43,23,63);
					g.drawImage(iconImage,screenWidth/2-54-150,screenHeight/2-43-113,Graphics.LEFT | Graphics.TOP);
				}
				if (hasItem == 1) {
					g.setClip(screenWidth/2-21,screenHeight/2-21,32,46);
					g.drawImage(iconImage,screenWidth/2-21-246,screenHeight/2-21-80,Graphics.LEFT | Graphics.TOP);
				}
			}
			if (screenId == 6) {
				if ((animFrame == 4) | (animFrame == 6) | (animFrame == 24) | (animFrame == 26)) {
					// The clip is reset so the fill is not confined to an earlier sprite's
					// rectangle.
					g.setClip(0,0,screenWidth,screenHeight);
					g.setColor(0,0,0);
					g.fillRect(screenWidth/2-64,screenHeight/2+4,12,6);
				}
			}
			if (screenId == 7) {
				if (hasItem == 1) {
					g.setClip(screenWidth/2-38,screenHeight/2-7,29,44);
					g.drawImage(auxSheet,screenWidth/2-38,screenHeight/2-7-172,Graphics.LEFT | Graphics.TOP);
				}
			}
			if (screenId == 21) {
				g.setClip(screenWidth/2-38,screenHeight/2+18,73,43);
				g.drawImage(auxSheet,screenWidth/2-38-164,screenHeight/2+18-117,Graphics.LEFT | Graphics.TOP);
				if ((centerActor.kind == 21) & (centerActor.state == 0)) {
					g.setClip(screenWidth/2-2,screenHeight/2-20,29,37);
					g.drawImage(iconImage2,screenWidth/2-2-95,screenHeight/2-20-98,Graphics.LEFT | Graphics.TOP);
				}
				if ((centerActor.kind == 21) & (centerActor.state == 1)) {
					int cY; // Bottom-aligned, clamped to the top edge
					// With screenHeight 128, 128-161 is negative, so the piece starts at 0 and its
					// lower part runs off the screen instead of its top.
					cY=screenHeight-161; if (cY < 0) {cY=0;}
					g.setClip(screenWidth/2-70,cY,147,161);
					g.drawImage(backImage,screenWidth/2-70-142,cY,Graphics.LEFT | Graphics.TOP);
					// Shown only on even frames, so it blinks while action is set.
					if ((action != 0) & (animFrame%2 == 0)) {
						g.setClip(screenWidth/2-70+77,cY+39,14,8);
						g.drawImage(backImage,screenWidth/2-70+77-70,cY+39-177,Graphics.LEFT | Graphics.TOP);
					}
					// Also shown on frames 19 and 39 when there is no target.
					if ((actionTarget != 0) | (animFrame == 19) | (animFrame == 39)) {
						g.setClip(screenWidth/2-70+72,cY+23,29,9);
						g.drawImage(backImage,screenWidth/2-70+72-85,cY+23-177,Graphics.LEFT | Graphics.TOP);
					}
				}
			}
			if (screenId == 32) {
				if ((dealerSprite.kind == 32) & (dealerSprite.state == 1)) {
					g.setClip(screenWidth/2,screenHeight/2-26,24,61);
					g.drawImage(iconImage2,screenWidth/2,screenHeight/2-26-98,Graphics.LEFT | Graphics.TOP);
				}
				if ((dealerSprite.kind == 32) & (dealerSprite.state == 2)) {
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
				if ((leftActor.kind == 43) & (leftActor.state == 0)) {
					g.setClip(screenWidth/2,screenHeight/2-18,23,54);
					g.drawImage(iconImage2,screenWidth/2-147,screenHeight/2-18-98,Graphics.LEFT | Graphics.TOP);
				}
				if ((leftActor.state == 1) & (leftActor.kind == 43)) {
					int cY;
					cY=screenHeight-177; if (cY < 0) {cY=0;}
					g.setClip(screenWidth/2-36,cY,72,177);
					g.drawImage(backImage,screenWidth/2-36-70,cY,Graphics.LEFT | Graphics.TOP);
					if ((animFrame == 19) | (animFrame == 39)) {
						g.setClip(screenWidth/2-36+28,cY+17,22,10);
						g.drawImage(backImage,screenWidth/2-36+28-82,cY+17-187,Graphics.LEFT | Graphics.TOP);
					}
					if (action != 0) {
						// Frames 1 and 3 of every four show two pieces 5 source rows apart. Even
						// frames show neither.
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
			if ((screenId == 44) & (hasItem == 1)) {
				g.setClip(screenWidth/2-20,screenHeight/2-29,34,55);
				g.drawImage(auxSheet,screenWidth/2-20-29,screenHeight/2-29-172,Graphics.LEFT | Graphics.TOP);
			}
			if (screenId == 42) {
				if ((leftActor.state == 0) & (leftActor.kind == 42)) {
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
				if ((leftActor.state == 1) & (leftActor.kind == 42)) {
					int cY;
					cY=screenHeight-177; if (cY < 0) {cY=0;}
					g.setClip(screenWidth/2-36,cY,72,177);
					g.drawImage(backImage,screenWidth/2-36-70,cY,Graphics.LEFT | Graphics.TOP);
					if ((animFrame == 19) | (animFrame == 39)) {
						g.setClip(screenWidth/2-36+28,cY+17,22,10);
						g.drawImage(backImage,screenWidth/2-36+28-82,cY+17-187,Graphics.LEFT | Graphics.TOP);
					}
					if (action != 0) {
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
				if (hasItem == 1) {
					g.setClip(screenWidth/2+43,screenHeight/2-17,26,43);
					g.drawImage(auxSheet,screenWidth/2+43-62,screenHeight/2-17-59,Graphics.LEFT | Graphics.TOP);
				}

			}
			if (screenId == 52) {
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
				int orig=0;
				int otig=0;
				// Five ticks per frame across animFrame 0 to 39. The sheet holds 2 columns by 4
				// rows of 73x38 pieces, so animFrame 17 gives (73,38). Any other value keeps the
				// first piece.
				if ((animFrame >= 0) & (animFrame <= 4)) {orig=0;otig=0;}
				if ((animFrame >= 5) & (animFrame <= 9)) {orig=73;otig=0;}
				if ((animFrame >= 10) & (animFrame <= 14)) {orig=0;otig=38;}
				if ((animFrame >= 15) & (animFrame <= 19)) {orig=73;otig=38;}
				if ((animFrame >= 20) & (animFrame <= 24)) {orig=0;otig=76;}
				if ((animFrame >= 25) & (animFrame <= 29)) {orig=73;otig=76;}
				if ((animFrame >= 30) & (animFrame <= 34)) {orig=0;otig=114;}
				if ((animFrame >= 35) & (animFrame <= 39)) {orig=73;otig=114;}
				g.setClip(screenWidth/2-15,screenHeight/2-27,73,38);
				g.drawImage(frameImage,screenWidth/2-15-orig,screenHeight/2-27-otig,Graphics.LEFT | Graphics.TOP);
			}

			if (screenId == 72) {
				if (animFrame < 19) {
					g.setClip(screenWidth/2-70,screenHeight/2-25,18,23);
					g.drawImage(iconImage2,screenWidth/2-70-118,screenHeight/2-25-32,Graphics.LEFT | Graphics.TOP);
				}
				else {
					g.setClip(screenWidth/2-70,screenHeight/2-25,18,23);
					g.drawImage(iconImage2,screenWidth/2-70-136,screenHeight/2-25-32,Graphics.LEFT | Graphics.TOP);
				}
				if ((dealerSprite.kind == 72) & (dealerSprite.state == 0)) {
					g.setClip(screenWidth/2+45,screenHeight/2-6,17,60);
					g.drawImage(iconImage2,screenWidth/2+45-24,screenHeight/2-6-98,Graphics.LEFT | Graphics.TOP);
				}
				if ((dealerSprite.kind == 72) & (dealerSprite.state == 1)) {
					g.setClip(screenWidth/2+45,screenHeight/2-6,24,61);
					g.drawImage(iconImage2,screenWidth/2+45,screenHeight/2-6-98,Graphics.LEFT | Graphics.TOP);
				}
				if ((dealerSprite.kind == 72) & (dealerSprite.state == 2)) {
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

			if (bonusFlag == 1) {  // Placed beside the anchor, on the side with more room
				// Example: screenWidth 176 and anchorX 150 leave only 26px on the right, so dX =
				// 130.
				int dX=screenWidth-anchorX > 40 ? anchorX+20 : anchorX-20;
				g.setClip(dX-11,anchorY-59,33,52);
				g.drawImage(iconImage2,dX-11-207,anchorY-59-32,Graphics.LEFT | Graphics.TOP);
			}
			if (bonusFlag == 2) {
				g.setClip(anchorX+15,anchorY-79,33,37);
				g.drawImage(iconImage2,anchorX+15-207,anchorY-79-32,Graphics.LEFT | Graphics.TOP);
			}
			
			{
				// Figure at the anchor: head and body frames chosen by facing and stateQ,
				// skipped while one of the listed close-ups is shown
				int orig=0;
				int otig=0;
				int chB=0;
				// Here & and | do not short-circuit. dealerSprite, centerActor and leftActor are
				// therefore read on every frame and must be non-null whatever screenId is, or this
				// line throws.
				if ((((screenId == 72) & (dealerSprite.kind == 72) & (dealerSprite.state == 2)) | ((screenId == 32) & (dealerSprite.kind == 32) & (dealerSprite.state >= 2)) | ((screenId == 21) & (centerActor.kind == 21) & (centerActor.state >= 1)) | ((screenId == 42) & (leftActor.kind == 42) & (leftActor.state >= 1)) | ((screenId == 43) & (leftActor.kind == 43) & (leftActor.state >= 1)) | ((screenId == 4) & (centerActor.kind == 4) & (centerActor.state == 3)) | ((screenId == 62) & (centerActor.kind == 62) & (centerActor.state == 4)) | ((screenId == 82) & (centerActor.kind == 82) & (centerActor.state == 5)) ) == false) {
					// orig selects the body piece on source row 0 and otig the head piece on row
					// 32. chB is the head width, 26 or 33, centred with chB/2 (16 for 33). A
					// facing outside 1 to 4 or a stateQ outside 0 to 3 leaves chB at 0, so the
					// head clip is empty and body piece 0 is drawn.
					if ((facing == 1) & ((stateQ == 0) | (stateQ == 2))) {orig=60;otig=26;chB=26;}
					if ((facing == 1) & (stateQ == 1)) {orig=80;otig=26;chB=26;}
					if ((facing == 1) & (stateQ == 3)) {orig=100;otig=26;chB=26;}
					if ((facing == 2) & ((stateQ == 0) | (stateQ == 2))) {orig=180;otig=85;chB=33;}
					if ((facing == 2) & (stateQ == 1)) {orig=200;otig=85;chB=33;}
					if ((facing == 2) & (stateQ == 3)) {orig=220;otig=85;chB=33;}
					if ((facing == 3) & ((stateQ == 0) | (stateQ == 2))) {orig=0;otig=0;chB=26;}
					if ((facing == 3) & (stateQ == 1)) {orig=20;otig=0;chB=26;}
					if ((facing == 3) & (stateQ == 3)) {orig=40;otig=0;chB=26;}
					if ((facing == 4) & ((stateQ == 0) | (stateQ == 2))) {orig=120;otig=52;chB=33;}
					if ((facing == 4) & (stateQ == 1)) {orig=140;otig=52;chB=33;}
					if ((facing == 4) & (stateQ == 3)) {orig=160;otig=52;chB=33;}
					g.setClip(anchorX-chB/2,anchorY-53,chB,23);
					g.drawImage(iconImage2,anchorX-chB/2-otig,anchorY-53-32,Graphics.LEFT | Graphics.TOP);
					g.setClip(anchorX-10,anchorY-32,20,32);
					g.drawImage(iconImage2,anchorX-10-orig,anchorY-32,Graphics.LEFT | Graphics.TOP);
				}
			}

			// Applies only when the centre actor's kind equals the current screenId.
			if ((screenId == centerActor.kind) & (centerActor.state == 2)) {
				{  // Second figure at anchorX2/anchorY2
					// The tall single piece is used unless anchorX is at least 20px right of
					// anchorX2.
					if (anchorX < anchorX2+20) {
						g.setClip(anchorX2-8,anchorY2-62,16,62);
						g.drawImage(iconImage2,anchorX2-8-224,anchorY2-62-158,Graphics.LEFT | Graphics.TOP);
					}
					else {
						g.setClip(anchorX2-8,anchorY2-62,15,36);
						g.drawImage(iconImage2,anchorX2-8-170,anchorY2-62-98,Graphics.LEFT | Graphics.TOP);
						if ((stateQ == 1) & (facing == 2)) {
							g.setClip(anchorX2-8,anchorY2-27,18,27);
							g.drawImage(iconImage2,anchorX2-8-8,anchorY2-27-190,Graphics.LEFT | Graphics.TOP);
						}
						else if ((stateQ == 3) & (facing == 2)) {
							g.setClip(anchorX2-8,anchorY2-27,18,27);
							g.drawImage(iconImage2,anchorX2-8-26,anchorY2-27-190,Graphics.LEFT | Graphics.TOP);
						}
						else if ((stateQ == 0) | (stateQ == 2) | (facing != 2)) {
							g.setClip(anchorX2-4,anchorY2-27,8,27);
							g.drawImage(iconImage2,anchorX2-4,anchorY2-27-190,Graphics.LEFT | Graphics.TOP);
						}
					}
				}
			}

			if ((centerActor.kind == screenId) & (centerActor.state == 3)) {
				int cY;
				cY=screenHeight-159; if (cY < 0) {cY=0;}
				g.setClip(screenWidth/2-70,cY+80,147,79);
				g.drawImage(backImage,screenWidth/2-70-142,cY+80-161,Graphics.LEFT | Graphics.TOP);
				g.setClip(screenWidth/2-70+46,cY+43,86,37);
				g.drawImage(backImage,screenWidth/2-70+46-48,cY+43-203,Graphics.LEFT | Graphics.TOP);
				g.setClip(screenWidth/2-1,cY,45,43);
				g.drawImage(backImage,screenWidth/2-1,cY-197,Graphics.LEFT | Graphics.TOP);
				if ((action != 0) & (animFrame%2 == 0)) {
					g.setClip(screenWidth/2-70+77,cY+37,14,8);
					g.drawImage(backImage,screenWidth/2-70+77-70,cY+37-177,Graphics.LEFT | Graphics.TOP);
				}
				if ((actionTarget != 0) | (animFrame == 19) | (animFrame == 39)) {
					g.setClip(screenWidth/2+2,cY+21,29,9);
					g.drawImage(backImage,screenWidth/2+2-85,cY+21-177,Graphics.LEFT | Graphics.TOP);
				}
			}

			if ((centerActor.kind == screenId) & (centerActor.state == 4)) {
				g.setClip(screenWidth/2-41,screenHeight/2+7,38,31);
				g.drawImage(auxSheet,screenWidth/2-41-64,screenHeight/2+7-170,Graphics.LEFT | Graphics.TOP);
			}
			if ((centerActor.kind == screenId) & (centerActor.state == 5)) {
				g.setClip(screenWidth/2-26,screenHeight/2-23,16,62);
				g.drawImage(iconImage2,screenWidth/2-26-224,screenHeight/2-23-158,Graphics.LEFT | Graphics.TOP);
				g.setClip(screenWidth/2-27,screenHeight/2-11,37,50);
				g.drawImage(auxSheet,screenWidth/2-27-102,screenHeight/2-11-170,Graphics.LEFT | Graphics.TOP);
			}

			if (screenId == 62){  // Three staggered rows of 24px tiles up to the right edge
				// The three rows start at offsets -73, -60 and -47 and continue while a tile's
				// left edge is within screenWidth, so the last tile may run past the right edge.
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

			if (inputMode > 0) { // Cursor icon centred on the touch point
				int orig=0;
				// inputMode 1 to 3 pick icons at x 48, 64 and 80 of row 0. Any higher value keeps
				// x 0.
				if (inputMode == 1) {orig=48;}
				if (inputMode == 2) {orig=64;}
				if (inputMode == 3) {orig=80;}
				g.setClip(touchX-8,touchY-8,16,16);
				g.drawImage(auxSheet,touchX-8-orig,touchY-8,Graphics.LEFT | Graphics.TOP);
			}

			if (action != 0) { drawBubble(g,action); } // Action bubble
			if (actionTarget != 0) { drawOptions(g,actionTarget); } // Options

			if (screenState == 100) { drawItems(g); } // Items

		}
		else if (screenState == 90) // Sequence driven by timer
		{
			g.setClip(0,0,screenWidth,screenHeight);
			g.drawImage(backBuffer,0,0,20);
			// Timeline: under 30 the opening frames, 30 to 154 a three-frame loop, 155 to 175 the
			// opening frames in reverse, past 175 the figure alone. The screen-specific piece is
			// drawn below 30 and from 155 on, but not during the loop.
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
				// The first piece is 32 tall from source row 0. The later ones are 30 tall from
				// row 160.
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
				// Stays 0 for any other screenId, which puts the loop at the left edge.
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

				// The three pieces differ in height (26, 33, 40) and are top-shifted so that their
				// bottoms meet near screenHeight/2+30.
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
				// 155 to 159 repeat the piece shown for timer 20 to 29. Later steps walk back to
				// the timer 0 to 9 piece at 170 to 175.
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
			{ // Figure at the anchor, facing 3 only
				int orig=0;
				int otig=0;
				int chB=0;
				if ((facing == 3) & ((stateQ == 0) | (stateQ == 2))) {orig=0;otig=0;chB=26;}
				if ((facing == 3) & (stateQ == 1)) {orig=20;otig=0;chB=26;}
				if ((facing == 3) & (stateQ == 3)) {orig=40;otig=0;chB=26;}
				g.setClip(anchorX-chB/2,anchorY-53,chB,23);
				g.drawImage(iconImage2,anchorX-chB/2-otig,anchorY-53-32,Graphics.LEFT | Graphics.TOP);
				g.setClip(anchorX-10,anchorY-32,20,32);
				g.drawImage(iconImage2,anchorX-10-orig,anchorY-32,Graphics.LEFT | Graphics.TOP);
			}
		}

		// This chain is tested separately from the one above, so it runs even after the loading
		// screen or the scene has been drawn. State 99 with bannerPhase 1 passes through both
		// chains.
		if (screenState == 95) { // Card table
			g.setClip(0,0,screenWidth,screenHeight);
			g.drawImage(backBuffer,0,0,20);
			g.setColor(39,48,89);
			g.fillRect(0,screenHeight-110,screenWidth,110);
			g.setColor(0,255,0);
			g.drawRect(0,screenHeight-110,screenWidth-1,109);
			drawBubble(g,161);
			drawBubble(g,162);
			int cardX=screenWidth/2-60+16; // Dealer deck
			for (int i1=0; i1 <= 1; i1++) {
				g.setClip(cardX,screenHeight-100,32,39);
				g.drawImage(chipImage,cardX-192,screenHeight-100-39,20);
				cardX-=16;
			}
			cardX=screenWidth/2+44-32+16; // Player deck
			for (int i1=0; i1 <= 1; i1++) {
				g.setClip(cardX,screenHeight-47,32,39);
				g.drawImage(chipImage,cardX-192,screenHeight-47-39,20);
				cardX-=16;
			}
			{
				// Dealer cards
				int maxC=0;
				// Only the number of non -1 slots is used, and then the first maxC slots are read.
				// Used slots must therefore sit at the front. A -1 among them would index deck[-1]
				// and throw.
				for (int i1=0; i1 <= 19; i1++) {
					if (dealerCards[i1] != -1) {maxC+=1;}
				}
				// Dealer cards are left-aligned from screenWidth/2-60 and grow to the right by
				// 16px each.
				cardX=screenWidth/2-60;
				for (int i1=0; i1 <= maxC-1; i1++) {
					int shX=0; int shY=0;
					// Entry [0] picks the sheet column, 32px each: values up to 8 start at column
					// 0 for 2, higher values start at column 0 for 9. Entry [1] (0, 11, 22 or 33)
					// picks a pair of 39px rows, the first row for values up to 8 and the second
					// for higher ones. Example: [12][22] gives shX 96, shY 195. Any other [1]
					// leaves shY at 0.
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
					g.drawImage(chipImage,cardX-shX,screenHeight-100-shY,20);
					cardX+=16;
				}
			}
			{
				// Player cards
				int maxC=0;
				for (int i1=0; i1 <= 19; i1++) {
					if (playerCards[i1] != -1) {maxC+=1;}
				}
				// Player cards are right-aligned at screenWidth/2+44 and overlap by half a card.
				// With 3 cards the first starts at screenWidth/2-4 and the last ends at
				// screenWidth/2+60.
				cardX=screenWidth/2+44-maxC*16;
				for (int i1=0; i1 <= maxC-1; i1++) {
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
					g.drawImage(chipImage,cardX-shX,screenHeight-47-shY,20);
					cardX+=16;
				}
			}
			if (action != 0) { drawBubble(g,action); } // Action bubble
			if (actionTarget != 0) { drawOptions(g,actionTarget); } // Options
		}
		else if (screenState == 96)
		{
			{
				g.setClip(0,0,screenWidth,screenHeight);
				g.drawImage(backBuffer,0,0,20);
				int cY;
				cY=screenHeight-165; if (cY < 0) {cY=0;}
				g.setClip(screenWidth/2-42,cY,70,165);
				g.drawImage(backImage,screenWidth/2-42,cY,Graphics.LEFT | Graphics.TOP);
				if ((dealerSprite.kind == 32) & (dealerSprite.state == 2)) {
					g.setClip(screenWidth/2+18-42,cY+75,34,32);
					g.drawImage(backImage,screenWidth/2-42+18-28,cY+75-165,Graphics.LEFT | Graphics.TOP);
					g.setClip(screenWidth/2-42+27,cY+54,27,18);
					g.drawImage(backImage,screenWidth/2-42+27,cY+54-179,Graphics.LEFT | Graphics.TOP);
				}
				if ((dealerSprite.kind == 32) & (dealerSprite.state == 3)) {
					g.setClip(screenWidth/2+18-42,cY+75,34,32);
					g.drawImage(backImage,screenWidth/2-42+18-28,cY+75-165,Graphics.LEFT | Graphics.TOP);
					g.setClip(screenWidth/2-42+27,cY+52,29,14);
					g.drawImage(backImage,screenWidth/2-42+27,cY+52-165,Graphics.LEFT | Graphics.TOP);
				}
				if ((dealerSprite.kind == 32) & (dealerSprite.state == 4)) {
					g.setClip(screenWidth/2-42+27,cY+52,29,14);
					g.drawImage(backImage,screenWidth/2-42+27,cY+52-165,Graphics.LEFT | Graphics.TOP);
				}

			}

			{
				// Dealer cards
				int maxC=0;
				for (int i1=0; i1 <= 19; i1++) {
					if (dealerCards[i1] != -1) {maxC+=1;}
				}
				int cardX=screenWidth/2-60;
				for (int i1=0; i1 <= maxC-1; i1++) {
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
					g.drawImage(chipImage,cardX-shX,screenHeight-100-shY,20);
					cardX+=16;
				}
			}
			{
				// Player cards
				int maxC=0;
				for (int i1=0; i1 <= 19; i1++) {
					if (playerCards[i1] != -1) {maxC+=1;}
				}
				int cardX=screenWidth/2+44-maxC*16;
				for (int i1=0; i1 <= maxC-1; i1++) {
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
					g.drawImage(chipImage,cardX-shX,screenHeight-47-shY,20);
					cardX+=16;
				}
			}

			// Six squares at a 12px pitch starting at screenWidth/2-33. Square i is green when
			// enemyHealth >= i, so values above 6 show all green and 0 or below show all red.
			int maxH=6;
			int highH=enemyHealth;
			{
				// Health squares: green while filled, red once lost
				g.setClip(0,0,screenWidth,screenHeight);
				int dX=screenWidth/2-33;

				for (int i1=1; i1 <= maxH; i1++) {
					g.setColor(0,0,0);
					g.fillRect(dX,5,10,10);
					g.setColor(0,255,0);
					if (highH >= i1) { g.fillRect(dX+1,6,8,8); }
					g.setColor(255,0,0);
					if (highH < i1) { g.fillRect(dX+1,6,8,8); }
					dX+=12;
				}
			}
			if (action != 0) { drawBubble(g,action); } // Action bubble
			if (actionTarget != 0) { drawOptions(g,actionTarget); } // Options
		}
		else if (screenState == 99)
		{
			g.setClip(0,0,screenWidth,screenHeight);
			if (bannerPhase == 1) {g.drawImage(backBuffer,0,0,20);}
			// The banner covers the top bannerOffset rows. A value of 0 or less draws nothing.
			g.setColor(0,0,0); g.fillRect(0,0,screenWidth,bannerOffset); // Upper banner
		}
		else if (screenState == 98)
		{
			g.setClip(0,0,screenWidth,screenHeight);

			g.setColor(0,0,0);
			g.fillRect(screenWidth/2-60,screenHeight/2-60,120,120);
			g.setColor(137,137,137);
			g.fillRect(screenWidth/2-59,screenHeight/2-59,118,118);
			g.setColor(0,0,0);
			g.fillRect(screenWidth/2-39,screenHeight/2-55,76,13);
			g.setColor(170,226,168);
			g.fillRect(screenWidth/2-38,screenHeight/2-54,74,11);

			// Columns sit at -39, -13 and +13 and rows at -39, -15, +9 and +33 from the centre,
			// giving a 3 by 4 grid of 20x22 tiles.
			for (int i1=screenWidth/2-39; i1 <= screenWidth/2+14; i1+=26) {
				for (int i2=screenHeight/2-39; i2 <= screenHeight/2+33; i2+=24) {
					g.setClip(i1,i2,20,22);
					g.drawImage(iconImage,i1-182,i2-148,Graphics.LEFT | Graphics.TOP);
				}
			}

			// Each cell shows the next 6px-wide glyph of the strip
			int shit=0;
			// The 12 cells are filled row by row and take source x 0, 6, and so on up to 66. The
			// fifth cell (second row, middle) takes 24.
			for (int i2=screenHeight/2-34; i2 <= screenHeight/2+38; i2+=24) {
				for (int i1=screenWidth/2-31; i1 <= screenWidth/2+22; i1+=26) {
					g.setClip(i1,i2,6,9);
					g.drawImage(bgImage,i1-shit,i2-16,Graphics.LEFT | Graphics.TOP);
					shit+=6;
				}
			}

			int xPos=screenWidth/2-36;
			// message must be non-null. Each character is drawn 8px right of the previous one, and
			// an empty string draws nothing.
			for (int i1=0; i1 <= message.length()-1; i1++) {
				drawDigit(g,message.substring(i1,i1+1),xPos,screenHeight/2-53);
				xPos+=8;
			}
		}

		if (screenState == 97)
		{
			g.setClip(0,0,screenWidth,screenHeight);
			// The white flash returns at once and skips every sprite of this state.
			if (eventTimer == 99) {g.setColor(255,255,255); g.fillRect(0,0,screenWidth,screenHeight); return;}
			g.drawImage(backBuffer,0,0,20);

			{
				g.setClip(screenWidth/2-56,screenHeight-96,112,97);
				g.drawImage(heroImage,screenWidth/2-56,screenHeight-96,20);
				{  // Shifted sideways by attackPhase, bobbing with animFrame
					int shX=0;
					// attackPhase 1 moves the piece 7px right and 2 moves it 7px left. shY runs
					// from -2 to 3.
					if (attackPhase == 1) {shX=7;} if (attackPhase == 2) {shX=-7;}
					int shY=animFrame%6-2;
					g.setClip(screenWidth/2-21+shX,screenHeight-143-shY,47,67);
					g.drawImage(heroImage,screenWidth/2-21+shX-112,screenHeight-143-shY,20);
				}
			}
			{
				if (eventTimer == 0) {
					int shY=animFrame%5-2; int shX=0;
					g.setClip(screenWidth/2-19,screenHeight-63+shY,76,57);
					g.drawImage(heroImage,screenWidth/2-19-172,screenHeight-63-185+shY,20);
					// (animFrame%3-3)*2 runs from -6 to -2, moving the piece left and down
					// together.
					shX=(animFrame%3-3)*2; shY=shX;
					g.setClip(screenWidth/2-54+shX,screenHeight-81-shY,66,67);
					g.drawImage(heroImage,screenWidth/2-54+shX-84,screenHeight-81-185-shY,20);
				}
				else if ((eventTimer > 0) & (eventTimer < 10)) {
					int shY=0;
					g.setClip(screenWidth/2-66,screenHeight-67,66,67);
					g.drawImage(heroImage,screenWidth/2-66-84,screenHeight-67-185,20);
					shY=animFrame%5-2;
					g.setClip(screenWidth/2-19,screenHeight-63+shY,76,57);
					g.drawImage(heroImage,screenWidth/2-19-172,screenHeight-63-185+shY,20);
				}
				else if ((eventTimer >= 10) & (eventTimer <= 20)) {
					// Same -6 to -2 offset as the idle case, applied to the same piece.
					int shY=(animFrame%3-3)*2; int shX=shY;
					g.setClip(screenWidth/2-54+shX,screenHeight-81-shY,66,67);
					g.drawImage(heroImage,screenWidth/2-54+shX-84,screenHeight-81-185-shY,20);
					g.setClip(screenWidth/2,screenHeight-55,76,57);
					g.drawImage(heroImage,screenWidth/2-172,screenHeight-55-185,20);
				}
			}

			{
				if (attackPhase == 0) {
					// animFrame%4-3 runs from -3 to 0.
					int shX=animFrame%4-3; int shY=shX;
					g.setClip(screenWidth/2-101+shX,screenHeight-63-shY,84,67);
					g.drawImage(heroImage,screenWidth/2-101+shX-159,screenHeight-63-shY,20);
					// (animFrame%5-5)*2 runs from -10 to -2.
					shX=(animFrame%5-5)*2; shY=shX;
					g.setClip(screenWidth/2+26+shX,screenHeight-57+shX,84,67);
					g.drawImage(heroImage,screenWidth/2+26+shX,screenHeight-57-185+shY,20);
				}
				else if (attackPhase == 1) {
					g.setClip(screenWidth/2-110,screenHeight-88,124,88);
					g.drawImage(heroImage,screenWidth/2-110,screenHeight-88-97,20);
					int shX=(animFrame%5-5)*2; int shY=shX;
					g.setClip(screenWidth/2+26+shX,screenHeight-57+shX,84,67);
					g.drawImage(heroImage,screenWidth/2+26+shX,screenHeight-57-185+shY,20);
				}
				else if (attackPhase == 2) {
					int shX=animFrame%4-3; int shY=shX;
					g.setClip(screenWidth/2-101+shX,screenHeight-63-shY,84,67);
					g.drawImage(heroImage,screenWidth/2-101+shX-159,screenHeight-63-shY,20);
					g.setClip(screenWidth/2-14,screenHeight-88,124,88);
					g.drawImage(heroImage,screenWidth/2-14-124,screenHeight-88-97,20);
				}
				else if (attackPhase == 3) {
					g.setClip(screenWidth/2-22,screenHeight-67,84,67);
					g.drawImage(heroImage,screenWidth/2-22,screenHeight-67-185,20);
					g.setClip(screenWidth/2-68,screenHeight-49,84,67);
					g.drawImage(heroImage,screenWidth/2-68-159,screenHeight-49,20);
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
					// The test is strictly greater, so coins of 50 light four squares and all five
					// need 51. The right row uses enemyHealth the same way, placed 68px in from
					// the right edge.
					if (coins > i1*10) { g.fillRect(dX+1,6,8,8); }
					g.setColor(255,0,0);
					if (enemyHealth > i1*10) { g.fillRect(screenWidth-68+dX+1,6,8,8); }
					dX+=12;
				}
			}

		}
	}
}
