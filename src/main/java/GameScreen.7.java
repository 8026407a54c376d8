import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class GameScreen implements Runnable {
    public Canvas canvas;
    private Image auxSheet;
    public int screenWidth;
    public int screenHeight;

    /**
     * Zero means no action chosen. resolveTap treats any nonzero value as a hit that takes
     * priority.
     */
    public int action;
    public int actionPending;
    public int actionStep;
    public int actionTarget;
    public int screenState;
    public int screenId;

    public int anchorX;
    public int anchorY;
    public int touchX;
    public int touchY;
    public int anchorX2;
    public int anchorY2;

    public Actor leftActor;
    public Actor dealerSprite;
    public Actor centerActor;

    // Maps the touch point to an action id for the current screen's hot spots.
    public final void resolveTap() {
        // Every later check reads action, but this method never clears it, so the caller must
        // reset action to 0 before each tap. The conditions use the non-short-circuit &, so every
        // actor field named in a screen's block is read even when the touch misses. Those actors
        // must be non-null on those screens.
        int goldenRx = this.screenWidth / 2;
        int goldenRy = this.screenHeight / 2;

        if (this.screenId == 1) {
            // All bounds are strict. With a centre of (120,160), this box accepts x 93..140 and y
            // 184..196. When boxes overlap, a later match overwrites an earlier one, so block
            // order sets priority.
            if ((this.touchX > goldenRx - 28) &
                    (this.touchX < goldenRx + 21) & (this.touchY > goldenRy + 23) &
                    (this.touchY < goldenRy + 37)) {
                this.action = 0xCA;
            }

            if ((this.touchX > goldenRx - 74) &
                    (this.touchX < goldenRx - 53) & (this.touchY > goldenRy - 42) &
                    (this.touchY < goldenRy - 18)) {
                this.action = 0xCB;
            }

            if ((this.touchX > goldenRx + 51) &
                    (this.touchX < goldenRx + 80) & (this.touchY > goldenRy - 0) &
                    (this.touchY < goldenRy + 28)) {
                this.action = 0xCD;
            }

            if ((this.touchX > goldenRx - 69) &
                    (this.touchX < goldenRx - 44) & (this.touchY > goldenRy + 12) &
                    (this.touchY < goldenRy + 33)) {
                this.action = 0xCE;
            }
        }

        if (this.screenId == 2) {
            if ((this.touchX > goldenRx - 46) &
                    (this.touchX < goldenRx - 21) & (this.touchY > goldenRy - 15) & (this.touchY < goldenRy + 35)) {
                this.action = 0xCF;
            }
            if ((this.touchX > goldenRx + 29) &
                    (this.touchX < goldenRx + 54) & (this.touchY > goldenRy - 15) & (this.touchY < goldenRy + 35)) {
                this.action = 0xCF;
            }
            // The large central area only counts if neither narrow side box matched, so the side
            // boxes win where they overlap it.
            if ((this.action == 0) & (this.touchX > goldenRx - 42) &
                    (this.touchX < goldenRx + 45) & (this.touchY > goldenRy - 52) & (this.touchY < goldenRy + 34)) {
                this.action = 0xD1;
            }
        }

        if (this.screenId == 0x15) {
            if ((this.centerActor.roomId == 0x15) & (this.centerActor.stage == 0) &
                    (this.touchX > goldenRx - 2) &
                    (this.touchX < goldenRx + 27) & (this.touchY > goldenRy - 20) &
                    (this.touchY < goldenRy + 16)) {
                this.action = 0xDE;
            }

            // The box covers the bottom 160 rows, y screenHeight-160 to screenHeight-1. This
            // branch leaves action untouched and queues a pending step instead. The nonzero
            // actionTarget it sets stops the 0xC2 fallback below.
            if ((this.centerActor.roomId == 0x15) & (this.centerActor.stage == 1) &
                    (this.touchX > goldenRx - 70) &
                    (this.touchX < goldenRx + 70) & (this.touchY > this.screenHeight - 161) &
                    (this.touchY < this.screenHeight)) {
                this.actionTarget = 14;
                this.actionStep = 4;
                this.actionPending = 1;
                this.screenState = 3;
            }
        }

        if (this.screenId == 4) {
            if ((this.touchX > goldenRx + 53) &
                    (this.touchX < goldenRx + 76) & (this.touchY > goldenRy + 12) &
                    (this.touchY < goldenRy + 43)) {
                this.action = 0xBD;
            }
            if ((this.touchX > goldenRx - 30) &
                    (this.touchX < goldenRx + 31) & (this.touchY > goldenRy - 19) &
                    (this.touchY < goldenRy + 31)) {
                this.action = 0xC0;
            }
            // The box is tied to the anchorX2/anchorY2 point rather than the centre. It accepts x
            // within 7 of anchorX2 and up to 61 rows above anchorY2. It only applies while
            // centerActor is on this screen at stage 2.
            if ((this.centerActor.roomId == this.screenId) & (this.centerActor.stage == 2) &
                    (this.touchX > this.anchorX2 - 8) & (this.touchX < this.anchorX2 + 8) &
                    (this.touchY > this.anchorY2 - 62) & (this.touchY < this.anchorY2)) {
                this.action = 0x108;
            }
            if ((this.centerActor.roomId == this.screenId) & (this.centerActor.stage == 3) &
                    (this.touchX > goldenRx - 70) &
                    (this.touchX < goldenRx + 70) & (this.touchY > this.screenHeight - 161) &
                    (this.touchY < this.screenHeight)) {
                this.action = 0x10A;
            }
        }

        if (this.screenId == 0x2A) {
            if ((this.leftActor.stage == 0) & (this.leftActor.roomId == 0x2A) &
                    (this.touchX > goldenRx - 18) &
                    (this.touchX < goldenRx + 3) & (this.touchY > goldenRy - 35) &
                    (this.touchY < goldenRy + 27)) {
                this.action = 0x86;
            }
            if ((this.leftActor.stage == 1) & (this.leftActor.roomId == 0x2A) &
                    (this.touchX > goldenRx - 36) &
                    (this.touchX < goldenRx + 36) & (this.touchY > this.screenHeight - 177) &
                    (this.touchY < this.screenHeight)) {
                this.action = 0xF6;
            }
        }

        if (this.screenId == 0x2B) {
            if ((this.leftActor.stage == 0) & (this.leftActor.roomId == 0x2B) &
                    (this.touchX > goldenRx) &
                    (this.touchX < goldenRx + 23) & (this.touchY > goldenRy - 18) &
                    (this.touchY < goldenRy + 36)) {
                this.action = 0x86;
            }
            if ((this.leftActor.stage == 1) & (this.leftActor.roomId == 0x2B) &
                    (this.touchX > goldenRx - 36) &
                    (this.touchX < goldenRx + 36) & (this.touchY > this.screenHeight - 177) &
                    (this.touchY < this.screenHeight)) {
                this.action = 0x104;
            }
        }

        if (this.screenId == 0x34) {
            if ((this.touchX > goldenRx - 55) &
                    (this.touchX < goldenRx - 40) & (this.touchY > goldenRy - 14) &
                    (this.touchY < goldenRy + 34)) {
                this.action = 0xA8;
            }

            if ((this.touchX > goldenRx + 51) &
                    (this.touchX < goldenRx + 71) & (this.touchY > goldenRy - 4) &
                    (this.touchY < goldenRy + 29)) {
                this.action = 0xAB;
            }

            if ((this.touchX > goldenRx - 10) &
                    (this.touchX < goldenRx + 10) & (this.touchY > goldenRy - 24) &
                    (this.touchY < goldenRy + 6)) {
                this.action = 0xAD;
            }

            // The box reaches to the right edge and only applies when none of the three smaller
            // spots matched.
            if ((this.action == 0) &
                    (this.touchX > goldenRx - 29) &
                    (this.touchX < this.screenWidth) & (this.touchY > goldenRy - 40) &
                    (this.touchY < goldenRy - 6)) {
                this.action = 0xAF;
            }
        }

        if (this.screenId == 6) {
            if ((this.touchX > goldenRx - 73) &
                    (this.touchX < goldenRx - 46) & (this.touchY > goldenRy - 13) &
                    (this.touchY < goldenRy + 11)) {
                this.action = 0xC3;
            }
            if ((this.touchX > goldenRx - 72) &
                    (this.touchX < goldenRx - 9) & (this.touchY > goldenRy - 57) &
                    (this.touchY < goldenRy - 14)) {
                this.action = 0xC5;
            }
            if ((this.touchX > goldenRx - 32) &
                    (this.touchX < goldenRx + 8) & (this.touchY > goldenRy + 13) &
                    (this.touchY < goldenRy + 34)) {
                this.action = 0xC7;
            }
            if ((this.touchX > goldenRx + 17) &
                    (this.touchX < goldenRx + 36) & (this.touchY > goldenRy - 7) &
                    (this.touchY < goldenRy + 31)) {
                this.action = 0xC8;
            }
        }

        if (this.screenId == 7 && ((this.touchX > goldenRx + 16) &
                (this.touchX < goldenRx + 38) & (this.touchY > goldenRy) &
                (this.touchY < goldenRy + 37))) {
            this.action = 0x68;
        }

        if (this.screenId == 0x48) {
            if ((this.dealerSprite.roomId == 0x48) & (this.dealerSprite.stage == 0) &
                    (this.touchX > goldenRx + 45) &
                    (this.touchX < goldenRx + 58) & (this.touchY > goldenRy) &
                    (this.touchY < goldenRy + 51)) {
                this.action = 0x6A;
            }
            if ((this.dealerSprite.roomId == 0x48) & (this.dealerSprite.stage == 1) &
                    (this.touchX > goldenRx + 44) &
                    (this.touchX < goldenRx + 58) & (this.touchY > goldenRy) &
                    (this.touchY < goldenRy + 51)) {
                this.action = 0x6E;
            }
            // The right bound lies past screenWidth, so on-screen touches are limited only by the
            // left edge and the bottom 162 rows.
            if ((this.dealerSprite.roomId == 0x48) & (this.dealerSprite.stage == 2) &
                    (this.touchX > goldenRx - 31) &
                    (this.touchX < this.screenWidth + 20) & (this.touchY > this.screenHeight - 163) &
                    (this.touchY < this.screenHeight)) {
                this.action = 0x74;
            }
            if ((this.touchX > goldenRx - 71) &
                    (this.touchX < goldenRx - 51) & (this.touchY > goldenRy - 32) &
                    (this.touchY < goldenRy + 14)) {
                this.action = 0x6F;
            }
        }

        if (this.screenId == 0x20) {
            if ((this.dealerSprite.roomId == 0x20) & (this.dealerSprite.stage == 1) &
                    (this.touchX > goldenRx) &
                    (this.touchX < goldenRx + 24) & (this.touchY > goldenRy - 26) &
                    (this.touchY < goldenRy + 35)) {
                this.action = 0x86;
            }
            if ((this.dealerSprite.roomId == 0x20) & (this.dealerSprite.stage == 2) &
                    (this.dealerSprite.substate == 0) &
                    (this.touchX > goldenRx - 42) & (this.touchX < goldenRx + 24) &
                    (this.touchY > this.screenHeight - 165) &
                    (this.touchY < this.screenHeight)) {
                this.action = 0x87;
            }
        }

        if (this.screenId == 0x52) {
            if ((this.centerActor.roomId == 0x52) & (this.centerActor.stage == 5) &
                    (this.touchX > goldenRx - 26) &
                    (this.touchX < goldenRx - 10) & (this.touchY > goldenRy - 23) &
                    (this.touchY < goldenRy + 39)) {
                this.action = 0x126;
            } else if ((this.centerActor.roomId == 0x52) &
                    (this.centerActor.stage == 3) & (this.touchX > goldenRx - 70) &
                    (this.touchX < goldenRx + 70) & (this.touchY > this.screenHeight - 161) &
                    (this.touchY < this.screenHeight)) {
                this.action = 0x126;
            }
        }

        // This check runs on every screen, not only 0x3E, so centerActor must be non-null whenever
        // resolveTap is called.
        if ((this.centerActor.roomId == this.screenId) & (this.centerActor.roomId == 0x3E) &
                (this.centerActor.stage == 4) & (this.touchX > this.anchorX2 - 8) &
                (this.touchX < this.anchorX2 + 8) & (this.touchY > this.anchorY2 - 62) &
                (this.touchY < this.anchorY2)) {
            this.action = 0x118;
        }

        // The box is tied to the anchorX/anchorY point and only used when no screen hot spot
        // matched. It accepts x within 9 of anchorX and up to 54 rows above anchorY.
        if ((this.action == 0) &
                (this.touchX > this.anchorX - 10) &
                (this.touchX < this.anchorX + 10) & (this.touchY > this.anchorY - 55) &
                (this.touchY < this.anchorY)) {
            this.action = 0xC1;
            return;
        }

        // This is the fallback when nothing was hit. It is suppressed while actionTarget is
        // nonzero, including after the 0x15 stage-1 branch sets it or when an earlier call left it
        // set.
        if ((this.action == 0) & (this.actionTarget == 0)) {
            this.action = 0xC2;
        }
    }
}
