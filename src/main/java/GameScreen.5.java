import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * Builds the full-screen background for one screen id into backBuffer from iconImage, auxSheet and
 * iconImage2, and starts or stops the music. backBuffer reflects the fields as they were at the
 * last drawScene call.
 */
public final class GameScreen implements Runnable {
    public Canvas canvas;
    private Image iconImage;
    private Image auxSheet;
    private Image iconImage2;
    private Image backBuffer;
    public int screenWidth;
    public int screenHeight;
    public int soundEnabled;
    public int screenId;
    public Player music;

    // Renders the background of the current screen into the back buffer, then starts or stops the music.
    public final void drawScene() {
        // The field is cleared before the new full-screen image is allocated, so it no longer
        // holds the previous buffer during the allocation.
        backBuffer = null;
        Graphics g;
        // A new mutable image starts out white. The black fill below turns it into the common
        // base, so any region no branch paints stays black, and so does the whole buffer for any
        // screen id without a branch.
        g = (backBuffer = Image.createImage(screenWidth, screenHeight)).getGraphics();
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        Image.createImage(16, 16);

        // Screens up to 10, including 0 and negative ids, share this sky, ground and frame
        // backdrop, and so does screen 82. The screen-specific branches below draw over it, so
        // they must stay after this block.
        if (screenId <= 10 | screenId == 82) {
            // The 16x16 cell at the top left of iconImage is copied once into its own image, so
            // the loop can tile it without setting a clip per cell. The new image starts white, so
            // transparent sheet pixels come out white in the copy. Anchor 20 is TOP|LEFT.
            Image tile;
            (tile = Image.createImage(16, 16)).getGraphics().drawImage(iconImage, 0, 0, 20);

            for (int x = 0; x <= screenWidth; x += 16) {
                // The rows start 66 px below mid-screen, and <= lets a final partial row reach the
                // bottom edge. With a height of 208 the rows start at 170, 186 and 202.
                for (int y = screenHeight / 2 + 66; y <= screenHeight; y += 16) {
                    // MIDP treats anchor 0 as TOP|LEFT, so here and in every drawImage below the
                    // coordinates give the top-left corner.
                    g.drawImage(tile, x, y, 0);
                }
            }

            (tile = Image.createImage(20, 28)).getGraphics().drawImage(iconImage, 0, -16, 20);

            // The 20x28 cell at sheet position (0, 16) fills one row from h/2+38 down to h/2+66,
            // where the 16 px ground tiles begin.
            for (int x = 0; x <= screenWidth; x += 20) {
                g.drawImage(tile, x, screenHeight / 2 + 38, 0);
            }

            g.setClip(0, 0, screenWidth, screenHeight);
            // setColor with one int takes packed 0xRRGGBB, so 15729 is red 0, green 61, blue 113.
            // The fill stops at h/2+38 so it leaves the strip drawn above uncovered.
            g.setColor(15729);
            g.fillRect(0, 0, screenWidth, screenHeight / 2 + 38);

            for (int x = 0; x <= screenWidth; x += 34) {
                // Each sprite is copied by clip and offset: clipping to (cx, cy, w, h) and drawing
                // the whole sheet at (cx - sx, cy - sy) shows only the w-by-h sheet region at (sx,
                // sy). Here that region is 38x34 at (40, 0). The 34 px step is 4 px smaller than
                // the clip, so neighbouring copies overlap by 4 px.
                g.setClip(x, screenHeight / 2 - 72 - 34, 38, 34);
                g.drawImage(iconImage, x - 40, screenHeight / 2 - 72 - 34, 0);
            }

            // The clip persists between calls and is still set to the last cell of the loop above,
            // so it is reset before every full-width fill. Under the narrow clip the fill would
            // paint only that one cell.
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(0, 0, 0);
            // The band is 78 px tall, from h/2-40 to h/2+38. It blanks the middle between the 32
            // px row above and the strip below, giving the screen branches a black field.
            g.fillRect(0, screenHeight / 2 - 40, screenWidth, 78);

            // Sheet region 32x32 at (0, 44); this row ends at h/2-40, where the black band starts.
            for (int x = 0; x <= screenWidth; x += 32) {
                g.setClip(x, screenHeight / 2 - 72, 32, 32);
                g.drawImage(iconImage, x, screenHeight / 2 - 72 - 44, 0);
            }

            // Corner pieces are 43x17, inset 3 px from the bottom corners, from sheet row 76 on
            // the left and row 93 on the right. screenWidth - 46 is screenWidth - 3 - 43.
            g.setClip(3, screenHeight - 17, 43, 17);
            g.drawImage(iconImage, 3, screenHeight - 17 - 76, 0);
            g.setClip(screenWidth - 46, screenHeight - 17, 43, 17);
            g.drawImage(iconImage, screenWidth - 46, screenHeight - 17 - 93, 0);
        }

        if (screenId == 1) {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(138, 133, 109);
            g.fillRect(0, screenHeight / 2 + 22, screenWidth, 16);

            // This loop walks left from w/2-50 in steps equal to the 11 px clip, so the 11x43
            // cells at sheet (144, 31) abut and the last one reaches past x = 0. The next loop
            // does the same rightward from w/2+47, leaving the middle for the pieces after it.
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

            // Two copies of the 53x65 region at (75, 44) are placed 41 px apart, so they overlap
            // by 12 px. The fills below are painted over them.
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

            // This loop runs for y = h/2-54, h/2-31 and h/2-8; the next value, h/2+15, fails the
            // test. The pair below adds one more row at h/2+8, which overlaps the previous row by
            // 7 px.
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

            // An 80 px step against a 58 px clip leaves 22 px gaps between copies. The loop starts
            // at screenWidth and runs left past -80, so the leftmost copy reaches the edge.
            for (int x = screenWidth; x >= -80; x -= 80) {
                g.setClip(x, screenHeight / 2 - 102, 58, 40);
                g.drawImage(iconImage, x - 220, screenHeight / 2 - 102 - 40, 0);
            }

            g.setClip(screenWidth / 2 + 25, screenHeight / 2 - 18, 33, 52);
            g.drawImage(iconImage2, screenWidth / 2 + 25 - 207, screenHeight / 2 - 18 - 32, 0);
            g.setClip(screenWidth / 2 - 47, screenHeight / 2 - 18, 33, 52);
            g.drawImage(iconImage2, screenWidth / 2 - 47 - 207, screenHeight / 2 - 18 - 32, 0);
        }

        if (screenId == 3) {
            // These loops tile the area up and to the left of (w/2+56, h/2+8) with the 16x16 cell
            // at sheet (122, 0). They run past -20 on both axes so the top and left edges are
            // covered.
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

        if (screenId == 4) {
            for (int x = screenWidth / 2 - 56; x <= screenWidth; x += 16) {
                for (int y = screenHeight / 2 + 22; y >= screenHeight / 2; y -= 16) {
                    g.setClip(x, y, 16, 16);
                    g.drawImage(iconImage, x - 122, y, 0);
                }
            }

            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(130, 146, 145);
            // The fill spans from screenWidth/2 - 56 to the right edge and is 81 px tall, from
            // h/2-72 to h/2+9.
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

            // Two iterations, x = w/2-28 and w/2+2. Each draws a lower pair and an upper pair,
            // with the right half clipped from x+15, so the halves overlap by 1 px.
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

        if (screenId == 5) {
            for (int x = screenWidth / 2 - 61; x <= screenWidth; x += 20) {
                // Rows start at h/2+18, -2, -22, -42 and -62; the next step, -82, would pass the
                // bound of -76.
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

            // Two iterations, x = w/2+21 and w/2+51.
            for (int x = screenWidth / 2 + 21; x <= screenWidth / 2 + 60; x += 30) {
                // The clip begins at h/2+6 while the image is positioned for h/2+1, so only rows 5
                // to 36 of the sheet cell appear.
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

        if (screenId == 7) {
            for (int x = screenWidth / 2 + 52; x >= -20; x -= 20) {
                for (int y = screenHeight / 2 + 18; y >= screenHeight / 2 - 22; y -= 20) {
                    g.setClip(x, y, 20, 20);
                    g.drawImage(iconImage, x - 20, y, 0);
                }
            }

            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(138, 133, 110);
            // The width screenWidth/2 + 72 ends exactly at the right edge of the rightmost tile
            // column above, which starts at w/2+52 and is 20 px wide.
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

            // Three iterations, x = w/2+3, +21 and +39. The 18 px step against a 19 px clip
            // overlaps neighbours by 1 px.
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

        if (screenId == 8) {
            // A 48 px step with a 74 px clip overlaps copies by 26 px on the right side. The
            // left-side loop below uses 55 px, overlapping by 19.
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
                // fillRect obeys the current clip, so the full clip is restored for each post. The
                // 9x20 clip set just above ends at row h/2+5, exactly where this 3x10 post begins,
                // so without the reset none of the post would be drawn.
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

        // Screen 82 shares the backdrop but is excluded here, so it gets no neighbour labels.
        if (screenId <= 10) {
            // neighbouring screen numbers, wrapping around between 1 and 8
            int previous;
            // Both neighbour values stay within 1..8 only for screenId 0 through 9. Screen 10
            // gives previous 9, and a negative id gives a next of 0 or less.
            if ((previous = screenId - 1) < 1) {
                previous = 8;
            }

            int next;
            if ((next = screenId + 1) > 8) {
                next = 1;
            }

            g.setClip(8, screenHeight - 12, 37, 5);
            // Each label is a 37x5 slice read from sheet row 157 + 5 * (n - 1). So label 1 reads
            // row 157 and label 8 reads row 192.
            g.drawImage(iconImage, 8, screenHeight - 12 - 157 - previous * 5 + 5, 0);
            g.setClip(screenWidth - 45, screenHeight - 12, 37, 5);
            g.drawImage(iconImage, screenWidth - 45, screenHeight - 12 - 157 - next * 5 + 5, 0);
        }

        if (screenId == 21) {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(48, 49, 49);
            // The top fill ends one row above the band at h/2-52. The 78 px band ends at h/2+25,
            // one row above the lower fill at h/2+27. So rows h/2-53 and h/2+26 show the black
            // base.
            g.fillRect(0, 0, screenWidth, screenHeight / 2 - 53);
            g.setColor(48, 49, 49);
            g.fillRect(0, screenHeight / 2 + 27, screenWidth, screenHeight - (screenHeight / 2 + 27));
            g.setColor(49, 69, 66);
            g.fillRect(0, screenHeight / 2 - 52, screenWidth, 78);
            // Each triangle has two legs of length screenWidth/2 - 71 meeting at a right angle, so
            // the slanted edge runs at 45 degrees from the panel corner to the screen edge. With a
            // width of 176 the legs are 17 px. The outlines drawn below trace the same edges.
            g.fillTriangle(screenWidth / 2 - 71, screenHeight / 2 - 52, 0, screenHeight / 2 - 52, 0,
                    screenHeight / 2 - 52 - (screenWidth / 2 - 71));
            g.fillTriangle(screenWidth / 2 - 71, screenHeight / 2 + 26, 0, screenHeight / 2 + 26, 0,
                    screenHeight / 2 + 26 + (screenWidth / 2 - 71));
            // The right legs use screenWidth - (screenWidth/2 + 71), which is one pixel longer
            // than the left legs when the width is odd: 18 against 17 for a width of 177.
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
            // The sky ends at row h/2-65 and the band starts at h/2-63, so row h/2-64 keeps the
            // black base. The band ends at h/2+14, and the ground tiles start at h/2+16.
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

        if (screenId == 42) {
            for (int x = 0; x <= screenWidth; x += 20) {
                for (int y = screenHeight / 2 + 27; y <= screenHeight; y += 12) {
                    g.setClip(x, y, 20, 12);
                    g.drawImage(auxSheet, x - 140, y, 0);
                }
            }

            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(247, 153, 37);
            // The sky ends at row h/2-54, the 78 px band covers h/2-52 to h/2+25, and the ground
            // rows start at h/2+27. So rows h/2-53 and h/2+26 keep the black base; screens 44 and
            // 72 use the same bounds.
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

        if (screenId == 43) {
            for (int x = 0; x <= screenWidth; x += 16) {
                for (int y = screenHeight / 2 - 69; y >= -16; y -= 16) {
                    g.setClip(x, y, 16, 16);
                    g.drawImage(auxSheet, x, y, 0);
                }
            }

            for (int x = 0; x <= screenWidth; x += 16) {
                // This loop draws four rows: h/2-52, -36, -20 and -4. The last reaches h/2+12 and
                // is partly covered by the 9 px strip at h/2 drawn next, so the strip must come
                // after.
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
            // The fill starts at h/2+26, one row below the 16 px band that ends at h/2+24, so row
            // h/2+25 keeps the black base.
            g.fillRect(0, screenHeight / 2 + 26, screenWidth, screenHeight - (screenHeight / 2 + 26));
            g.setClip(screenWidth / 2 - 32, screenHeight / 2 - 28, 65, 57);
            g.drawImage(auxSheet, screenWidth / 2 - 32, screenHeight / 2 - 28 - 115, 0);

            // Four iterations, x = w/2-23, -10, +3 and +16.
            for (int x = screenWidth / 2 - 23; x <= screenWidth / 2 + 16; x += 13) {
                g.setClip(x, screenHeight / 2 - 37, 7, 8);
                g.drawImage(auxSheet, x - 106, screenHeight / 2 - 37 - 38, 0);
            }

            g.setClip(screenWidth / 2 + 58, screenHeight / 2 - 23, 20, 54);
            g.drawImage(auxSheet, screenWidth / 2 + 58 - 36, screenHeight / 2 - 23 - 52, 0);

            // Four iterations, x = w/2-104, -88, -72 and -56.
            for (int x = screenWidth / 2 - 104; x <= screenWidth / 2 - 56; x += 16) {
                g.setClip(x, screenHeight / 2 - 25, 16, 63);
                g.drawImage(auxSheet, x - 20, screenHeight / 2 - 25 - 52, 0);
            }

            g.setClip(screenWidth / 2 - 47, screenHeight / 2 - 23, 6, 17);
            g.drawImage(auxSheet, screenWidth / 2 - 47 - 100, screenHeight / 2 - 23 - 38, 0);
            g.setClip(screenWidth / 2 - 70, screenHeight / 2 - 9, 20, 62);
            g.drawImage(auxSheet, screenWidth / 2 - 70, screenHeight / 2 - 9 - 52, 0);
        }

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

        if (screenId == 52) {
            for (int x = 0; x <= screenWidth; x += 20) {
                for (int y = screenHeight / 2 + 27; y <= screenHeight; y += 12) {
                    g.setClip(x, y, 20, 12);
                    g.drawImage(auxSheet, x - 100, y, 0);
                }
            }

            // The 7 px step equals the clip width, so the 7x31 cells from auxSheet (131, 16) abut
            // across the whole width.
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

        if (screenId == 62) {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(144, 224, 240);
            // Both fills start at w/2-59 and are screenWidth wide, so they run past the right edge
            // and are cut off by the buffer. Everything left of w/2-59 keeps the black base.
            g.fillRect(screenWidth / 2 - 59, screenHeight / 2 - 60, screenWidth, 45);
            g.setColor(181, 227, 181);
            g.fillRect(screenWidth / 2 - 59, screenHeight / 2 - 15, screenWidth, 51);

            for (int x = screenWidth / 2 - 59; x <= screenWidth; x += 11) {
                g.setClip(x, screenHeight / 2 - 25, 11, 14);
                g.drawImage(auxSheet, x - 160, screenHeight / 2 - 25, 0);
            }
        }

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

            // This loop walks left from w/2-39 in 6 px steps while x > -6, so the last cell still
            // overlaps the left edge.
            for (int x = screenWidth / 2 - 33 - 6; x > -6; x -= 6) {
                g.setClip(x, screenHeight / 2 + 14, 6, 33);
                g.drawImage(auxSheet, x - 163, screenHeight / 2 + 14 - 16, 0);
            }

            g.setClip(screenWidth / 2 - 74, screenHeight / 2 - 3, 23, 17);
            g.drawImage(iconImage2, screenWidth / 2 - 74 - 153, screenHeight / 2 - 3 - 32, 0);
            g.setClip(screenWidth / 2 - 54, screenHeight / 2 + 6, 17, 11);
            g.drawImage(auxSheet, screenWidth / 2 - 54 - 113, screenHeight / 2 + 6 - 38, 0);
        }

        // These tiles are drawn over the shared backdrop from the top block. The 23x23 cell at
        // (157, 54) tiles everything from h/2+26 to the bottom.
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
}
