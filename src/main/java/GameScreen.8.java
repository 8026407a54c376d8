import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Screen that turns a touch point into a numbered action for the current scene. It reads the
 * screen size, the touch point, two anchor points and the stage of three actors.
 */
public final class GameScreen implements Runnable {
    public Canvas canvas;

    private Image heroImage;
    public int screenWidth;
    public int screenHeight;

    /**
     * 0 means no action chosen yet. resolveTouch expects it to be 0 on entry, because its action
     * == 0 guards and its fallback read this field before writing it.
     */
    public int action;

    public int screenState;
    public int screenId;

    /**
     * Picks one of two actions that share a rectangle on screens 3, 44 and 7: 0 gives one, 1 the
     * other. Any other value matches neither.
     */
    public int hasItem;

    /**
     * Bottom-centre of the fallback box for action 1: 19 px wide and 54 px tall, sitting just
     * above this point.
     */
    public int anchorX;
    public int anchorY;
    public int touchX;
    public int touchY;
    /**
     * Bottom-centre of the 15-by-61 px box checked on screens 4 and 62.
     */
    public int anchorX2;
    public int anchorY2;

    public Actor leftActor;
    public Actor dealerSprite;
    public Actor centerActor;

    // Maps the touch point to the hotspot action of the current scene.
    public final void resolveTouch() {
        // Every hotspot is an open rectangle (strict < and >), so its edge pixels never hit.
        // Offsets are from screenWidth / 2 and screenHeight / 2, which truncate. For example, with
        // 176x208 the centre is (88, 104), and this first box takes x 61..108 and y 128..140. The
        // checks are not chained, so when rectangles overlap the last match wins. Keep the order
        // when you add or move one.
        if (screenId == 1) {
            boolean first = touchX > screenWidth / 2 - 28;
            boolean second = touchX < screenWidth / 2 + 21;
            boolean third = touchY > screenHeight / 2 + 23;
            boolean fourth = touchY < screenHeight / 2 + 37;
            if (first & second & third & fourth)
                action = 53;
            first = touchX > screenWidth / 2 - 74;
            second = touchX < screenWidth / 2 - 53;
            third = touchY > screenHeight / 2 - 42;
            fourth = touchY < screenHeight / 2 - 18;
            if (first & second & third & fourth)
                action = 54;
            first = touchX > screenWidth / 2 + 51;
            second = touchX < screenWidth / 2 + 80;
            third = touchY > screenHeight / 2 - 0;
            fourth = touchY < screenHeight / 2 + 28;
            if (first & second & third & fourth)
                action = 55;
            first = touchX > screenWidth / 2 - 69;
            second = touchX < screenWidth / 2 - 44;
            third = touchY > screenHeight / 2 + 12;
            fourth = touchY < screenHeight / 2 + 33;
            if (first & second & third & fourth)
                action = 56;
        }

        if (screenId == 2) {
            boolean first = touchX > screenWidth / 2 - 46;
            boolean second = touchX < screenWidth / 2 - 21;
            boolean third = touchY > screenHeight / 2 - 15;
            boolean fourth = touchY < screenHeight / 2 + 35;
            if (first & second & third & fourth)
                action = 57;
            first = touchX > screenWidth / 2 + 29;
            second = touchX < screenWidth / 2 + 54;
            third = touchY > screenHeight / 2 - 15;
            fourth = touchY < screenHeight / 2 + 35;
            if (first & second & third & fourth)
                action = 57;
            // Only applies if neither box above matched. The 58 area covers both 57 boxes, so 57
            // takes precedence there.
            first = action == 0;
            second = touchX > screenWidth / 2 - 42;
            third = touchX < screenWidth / 2 + 45;
            fourth = touchY > screenHeight / 2 - 52;
            boolean fifth = touchY < screenHeight / 2 + 34;
            if (first & second & third & fourth & fifth)
                action = 58;
        }

        if (screenId == 21) {
            // The & operator evaluates every operand, so centerActor must be non-null whenever
            // screenId is 21, 4, 62 or 82. The same holds for dealerSprite on 32 and 72, and for
            // leftActor on 42 and 43.
            boolean first = centerActor.sceneId == 21;
            boolean second = centerActor.stage == 0;
            boolean third = touchX > screenWidth / 2 - 2;
            boolean fourth = touchX < screenWidth / 2 + 27;
            boolean fifth = touchY > screenHeight / 2 - 20;
            boolean sixth = touchY < screenHeight / 2 + 16;
            if (first & second & third & fourth & fifth & sixth) {
                action = 221;
                centerActor.stage = 1;
            }
            // Stage was just set to 1 above. A tap that also lies in this bottom band moves
            // straight on to action 224 in the same call. With a 208 px screen the band starts at
            // y 48, so it covers the first box.
            first = centerActor.sceneId == screenId;
            second = centerActor.stage == 1;
            third = touchX > screenWidth / 2 - 70;
            fourth = touchX < screenWidth / 2 + 70;
            fifth = touchY > screenHeight - 161;
            sixth = touchY < screenHeight;
            if (first & second & third & fourth & fifth & sixth)
                action = 224;
        }

        if (screenId == 3) {
            // The two checks share one rectangle and differ only in hasItem. The same pairing
            // appears on screens 44 and 7.
            boolean first = hasItem == 0;
            boolean second = touchX > screenWidth / 2 - 44;
            boolean third = touchX < screenWidth / 2 + 12;
            boolean fourth = touchY > screenHeight / 2 - 22;
            boolean fifth = touchY < screenHeight / 2 + 35;
            if (first & second & third & fourth & fifth)
                action = 69;
            first = hasItem == 1;
            second = touchX > screenWidth / 2 - 44;
            third = touchX < screenWidth / 2 + 12;
            fourth = touchY > screenHeight / 2 - 22;
            fifth = touchY < screenHeight / 2 + 35;
            if (first & second & third & fourth & fifth)
                action = 71;
        }

        if (screenId == 32) {
            boolean first = dealerSprite.sceneId == 32;
            boolean second = dealerSprite.stage == 1;
            boolean third = touchX > screenWidth / 2;
            boolean fourth = touchX < screenWidth / 2 + 24;
            boolean fifth = touchY > screenHeight / 2 - 26;
            boolean sixth = touchY < screenHeight / 2 + 35;
            if (first & second & third & fourth & fifth & sixth) {
                action = 132;
                dealerSprite.stage = 2;
            }
            // As on screen 21, a tap that just set stage 2 can also satisfy this check. If it
            // falls in both areas, the result is 133 rather than 132.
            first = dealerSprite.sceneId == screenId;
            second = dealerSprite.stage == 2;
            third = touchX > screenWidth / 2 - 42;
            fourth = touchX < screenWidth / 2 + 24;
            fifth = touchY > screenHeight - 165;
            sixth = touchY < screenHeight;
            if (first & second & third & fourth & fifth & sixth)
                action = 133;
        }

        if (screenId == 4) {
            boolean first = touchX > screenWidth / 2 + 53;
            boolean second = touchX < screenWidth / 2 + 76;
            boolean third = touchY > screenHeight / 2 + 12;
            boolean fourth = touchY < screenHeight / 2 + 43;
            if (first & second & third & fourth)
                action = 73;
            first = touchX > screenWidth / 2 - 30;
            second = touchX < screenWidth / 2 + 31;
            third = touchY > screenHeight / 2 - 19;
            fourth = touchY < screenHeight / 2 + 31;
            if (first & second & third & fourth)
                action = 76;
            first = centerActor.sceneId == screenId;
            second = centerActor.stage == 2;
            // A box around anchorX2 and anchorY2 rather than the screen centre, so it follows
            // wherever that point is placed.
            third = touchX > anchorX2 - 8;
            fourth = touchX < anchorX2 + 8;
            boolean fifth = touchY > anchorY2 - 62;
            boolean sixth = touchY < anchorY2;
            if (first & second & third & fourth & fifth & sixth) {
                centerActor.stage = 3;
                action = 265;
            }
            // This can fire in the same call right after stage moves to 3. It yields the same
            // action 265, so the result is unchanged.
            first = centerActor.sceneId == screenId;
            second = centerActor.stage == 3;
            third = touchX > screenWidth / 2 - 70;
            fourth = touchX < screenWidth / 2 + 70;
            fifth = touchY > screenHeight - 161;
            sixth = touchY < screenHeight;
            if (first & second & third & fourth & fifth & sixth)
                action = 265;
        }

        if (screenId == 44) {
            boolean first = touchX > screenWidth / 2 - 86;
            boolean second = touchX < screenWidth / 2 - 61;
            boolean third = touchY > screenHeight / 2 - 8;
            boolean fourth = touchY < screenHeight / 2 + 26;
            if (first & second & third & fourth)
                action = 77;
            first = touchX > screenWidth / 2 + 24;
            second = touchX < screenWidth / 2 + 50;
            third = touchY > screenHeight / 2 - 8;
            fourth = touchY < screenHeight / 2 + 26;
            if (first & second & third & fourth)
                action = 77;
            first = touchX > screenWidth / 2 + 58;
            second = touchX < screenWidth / 2 + 81;
            third = touchY > screenHeight / 2 - 8;
            fourth = touchY < screenHeight / 2 + 26;
            if (first & second & third & fourth)
                action = 77;
            first = touchX > screenWidth / 2 - 52;
            second = touchX < screenWidth / 2 - 30;
            third = touchY > screenHeight / 2 - 8;
            fourth = touchY < screenHeight / 2 + 26;
            if (first & second & third & fourth)
                action = 78;
            first = hasItem == 0;
            second = touchX > screenWidth / 2 - 24;
            third = touchX < screenWidth / 2 + 19;
            fourth = touchY > screenHeight / 2 - 33;
            boolean fifth = touchY < screenHeight / 2 + 26;
            if (first & second & third & fourth & fifth)
                action = 79;
            first = hasItem == 1;
            second = touchX > screenWidth / 2 - 24;
            third = touchX < screenWidth / 2 + 19;
            fourth = touchY > screenHeight / 2 - 33;
            fifth = touchY < screenHeight / 2 + 26;
            if (first & second & third & fourth & fifth)
                action = 80;
        }

        if (screenId == 42) {
            // The stage only advances from 0 to 1 here. Once it is 1, the bottom band below gives
            // 211 instead. Neither stage-1 band nor this box overlaps the 212, 213 or 214 boxes
            // horizontally.
            boolean first = leftActor.stage == 0;
            boolean second = leftActor.sceneId == screenId;
            boolean third = touchX > screenWidth / 2 - 18;
            boolean fourth = touchX < screenWidth / 2 + 3;
            boolean fifth = touchY > screenHeight / 2 - 35;
            boolean sixth = touchY < screenHeight / 2 + 27;
            if (first & second & third & fourth & fifth & sixth) {
                action = 211;
                leftActor.stage = 1;
            }
            first = touchX > screenWidth / 2 - 88;
            second = touchX < screenWidth / 2 - 40;
            third = touchY > screenHeight / 2;
            fourth = touchY < screenHeight / 2 + 66;
            if (first & second & third & fourth)
                action = 212;
            first = touchX > screenWidth / 2 - 79;
            second = touchX < screenWidth / 2 - 48;
            third = touchY > screenHeight / 2 - 31;
            fourth = touchY < screenHeight / 2 - 10;
            if (first & second & third & fourth)
                action = 213;
            first = touchX > screenWidth / 2 + 40;
            second = touchX < screenWidth / 2 + 72;
            third = touchY > screenHeight / 2 - 20;
            fourth = touchY < screenHeight / 2 + 26;
            if (first & second & third & fourth)
                action = 214;
            first = leftActor.stage == 1;
            second = leftActor.sceneId == screenId;
            third = touchX > screenWidth / 2 - 36;
            fourth = touchX < screenWidth / 2 + 36;
            fifth = touchY > screenHeight - 177;
            sixth = touchY < screenHeight;
            if (first & second & third & fourth & fifth & sixth)
                action = 211;
        }

        if (screenId == 43) {
            // Same two-stage pattern as screen 42. Both the first tap and the later bottom-band
            // tap give 255.
            boolean first = leftActor.stage == 0;
            boolean second = leftActor.sceneId == screenId;
            boolean third = touchX > screenWidth / 2;
            boolean fourth = touchX < screenWidth / 2 + 23;
            boolean fifth = touchY > screenHeight / 2 - 18;
            boolean sixth = touchY < screenHeight / 2 + 36;
            if (first & second & third & fourth & fifth & sixth) {
                action = 255;
                leftActor.stage = 1;
            }
            first = leftActor.stage == 1;
            second = leftActor.sceneId == screenId;
            third = touchX > screenWidth / 2 - 36;
            fourth = touchX < screenWidth / 2 + 36;
            fifth = touchY > screenHeight - 177;
            sixth = touchY < screenHeight;
            if (first & second & third & fourth & fifth & sixth)
                action = 255;
        }

        if (screenId == 5) {
            // The 84 strip lies inside the larger 81 area. The else gives the strip priority, so
            // the larger area only counts outside it.
            boolean first = touchX > screenWidth / 2 + 28;
            boolean second = touchX < screenWidth / 2 + 82;
            boolean third = touchY > screenHeight / 2 + 22;
            boolean fourth = touchY < screenHeight / 2 + 32;
            if (first & second & third & fourth)
                action = 84;
            else {
                first = touchX > screenWidth / 2 - 62;
                second = touchX < screenWidth;
                third = touchY > screenHeight / 2 - 51;
                fourth = touchY < screenHeight / 2 + 37;
                if (first & second & third & fourth)
                    action = 81;
            }
        }

        if (screenId == 52) {
            boolean first = touchX > screenWidth / 2 - 55;
            boolean second = touchX < screenWidth / 2 - 40;
            boolean third = touchY > screenHeight / 2 - 14;
            boolean fourth = touchY < screenHeight / 2 + 34;
            if (first & second & third & fourth)
                action = 85;
            first = touchX > screenWidth / 2 + 51;
            second = touchX < screenWidth / 2 + 71;
            third = touchY > screenHeight / 2 - 4;
            fourth = touchY < screenHeight / 2 + 29;
            if (first & second & third & fourth)
                action = 86;
            first = touchX > screenWidth / 2 - 10;
            second = touchX < screenWidth / 2 + 10;
            third = touchY > screenHeight / 2 - 24;
            fourth = touchY < screenHeight / 2 + 6;
            if (first & second & third & fourth)
                action = 87;
            // Guarded by action == 0 so that 85, 86 and 87 win where they overlap this wider area.
            // The 87 box reaches up into it.
            first = action == 0;
            second = touchX > screenWidth / 2 - 29;
            third = touchX < screenWidth;
            fourth = touchY > screenHeight / 2 - 40;
            boolean fifth = touchY < screenHeight / 2 - 6;
            if (first & second & third & fourth & fifth)
                action = 88;
        }

        if (screenId == 6) {
            boolean first = touchX > screenWidth / 2 - 73;
            boolean second = touchX < screenWidth / 2 - 46;
            boolean third = touchY > screenHeight / 2 - 13;
            boolean fourth = touchY < screenHeight / 2 + 11;
            if (first & second & third & fourth)
                action = 90;
            first = touchX > screenWidth / 2 - 72;
            second = touchX < screenWidth / 2 - 9;
            third = touchY > screenHeight / 2 - 57;
            fourth = touchY < screenHeight / 2 - 14;
            if (first & second & third & fourth)
                action = 91;
            first = touchX > screenWidth / 2 - 32;
            second = touchX < screenWidth / 2 + 8;
            third = touchY > screenHeight / 2 + 13;
            fourth = touchY < screenHeight / 2 + 34;
            if (first & second & third & fourth)
                action = 92;
            first = touchX > screenWidth / 2 + 17;
            second = touchX < screenWidth / 2 + 36;
            third = touchY > screenHeight / 2 - 7;
            fourth = touchY < screenHeight / 2 + 31;
            if (first & second & third & fourth)
                action = 93;
        }

        if (screenId == 62) {
            boolean first = touchX > screenWidth / 2 - 59;
            boolean second = touchX < screenWidth;
            boolean third = touchY > screenHeight / 2 - 60;
            boolean fourth = touchY < screenHeight / 2 + 9;
            if (first & second & third & fourth)
                action = 95;
            first = centerActor.sceneId == screenId;
            // Matches at stage 4 or 2 and leaves the stage as it is, so repeated taps keep giving
            // 288.
            second = centerActor.stage == 4 | centerActor.stage == 2;
            third = touchX > anchorX2 - 8;
            fourth = touchX < anchorX2 + 8;
            boolean fifth = touchY > anchorY2 - 62;
            boolean sixth = touchY < anchorY2;
            if (first & second & third & fourth & fifth & sixth)
                action = 288;
        }

        if (screenId == 7) {
            boolean first = hasItem == 0;
            boolean second = touchX > screenWidth / 2 - 40;
            boolean third = touchX < screenWidth / 2 - 7;
            boolean fourth = touchY > screenHeight / 2 - 20;
            boolean fifth = touchY < screenHeight / 2 + 38;
            if (first & second & third & fourth & fifth)
                action = 96;
            first = hasItem == 1;
            second = touchX > screenWidth / 2 - 40;
            third = touchX < screenWidth / 2 - 7;
            fourth = touchY > screenHeight / 2 - 20;
            fifth = touchY < screenHeight / 2 + 38;
            if (first & second & third & fourth & fifth)
                action = 97;
            first = touchX > screenWidth / 2 - 46;
            second = touchX < screenWidth / 2;
            third = touchY > screenHeight / 2 - 54;
            fourth = touchY < screenHeight / 2 - 26;
            if (first & second & third & fourth)
                action = 98;
            first = touchX > screenWidth / 2 + 16;
            second = touchX < screenWidth / 2 + 39;
            third = touchY > screenHeight / 2;
            fourth = touchY < screenHeight / 2 + 39;
            if (first & second & third & fourth)
                action = 99;
        }

        if (screenId == 72) {
            // Stage 0 gives 113 without changing the stage. Only the stage-1 check below advances
            // it.
            boolean first = dealerSprite.sceneId == screenId;
            boolean second = dealerSprite.stage == 0;
            boolean third = touchX > screenWidth / 2 + 45;
            boolean fourth = touchX < screenWidth / 2 + 58;
            boolean fifth = touchY > screenHeight / 2;
            boolean sixth = touchY < screenHeight / 2 + 51;
            if (first & second & third & fourth & fifth & sixth)
                action = 113;
            first = dealerSprite.sceneId == screenId;
            second = dealerSprite.stage == 1;
            third = touchX > screenWidth / 2 + 44;
            fourth = touchX < screenWidth / 2 + 58;
            fifth = touchY > screenHeight / 2;
            sixth = touchY < screenHeight / 2 + 51;
            if (first & second & third & fourth & fifth & sixth) {
                dealerSprite.stage = 2;
                action = 115;
            }
            first = touchX > screenWidth / 2 - 71;
            second = touchX < screenWidth / 2 - 51;
            third = touchY > screenHeight / 2 - 32;
            fourth = touchY < screenHeight / 2 + 14;
            if (first & second & third & fourth)
                action = 114;
            // Stage may have just become 2 above. A tap inside both the 115 box and this bottom
            // band ends as 117 in the same call.
            first = dealerSprite.sceneId == screenId;
            second = dealerSprite.stage == 2;
            third = touchX > screenWidth / 2 - 31;
            fourth = touchX < screenWidth + 20;
            fifth = touchY > screenHeight - 163;
            boolean seventh = touchY < screenHeight;
            if (first & second & third & fourth & fifth & seventh)
                action = 117;
        }

        if (screenId == 82) {
            boolean first = centerActor.sceneId == screenId;
            boolean second = centerActor.stage == 5;
            boolean third = touchX > screenWidth / 2 - 26;
            boolean fourth = touchX < screenWidth / 2 - 10;
            boolean fifth = touchY > screenHeight / 2 - 23;
            boolean sixth = touchY < screenHeight / 2 + 39;
            if (first & second & third & fourth & fifth & sixth) {
                action = 293;
                centerActor.stage = 3;
            }
            else {
                // The else keeps a tap that just moved stage from 5 to 3 from being checked again
                // in the same call.
                first = centerActor.sceneId == screenId;
                second = centerActor.stage == 3;
                third = touchX > screenWidth / 2 - 70;
                fourth = touchX < screenWidth / 2 + 70;
                fifth = touchY > screenHeight - 161;
                sixth = touchY < screenHeight;
                if (first & second & third & fourth & fifth & sixth)
                    action = 293;
            }
        }

        // Fallback for every screen, including ids with no hotspots. A tap in the anchor box gives
        // action 1, and any other unmatched tap gives 2. After this step action is never 0, so
        // every call ends with screenState set to 2.
        boolean first = action == 0;
        boolean second = touchX > anchorX - 10;
        boolean third = touchX < anchorX + 10;
        boolean fourth = touchY > anchorY - 55;
        boolean fifth = touchY < anchorY;
        if (first & second & third & fourth & fifth)
            action = 1;
        else if (action == 0)
            action = 2;

        if (action != 0)
            screenState = 2;
    }
}
