import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps screen size and dialog-bubble drawing state between calls; drawOptions overwrites bubbleX,
 * bubbleY, cursorX and cursorY every time it runs.
 */
public final class GameScreen implements Runnable {
    public Canvas canvas;

    private Image bgImage;
    public int screenWidth;
    public int screenHeight;
    public int bubbleX, bubbleY;

    /**
     * actionPending is the 1-based index of the highlighted option; actionStep is how many options
     * drawOptions draws.
     */
    public int actionPending, actionStep;
    public int bet;
    public int charWidth;
    public int cursorX, cursorY;

    // Draws the menu of answer choices for the given dialog, highlighting the selected one
    public final void drawOptions(Graphics grx, int variant) {
        // Five slots is the most any variant can fill; slots a variant leaves unset stay null.
        String[] options = new String[5];
        int textWidthLimit = 0;
        // Each case must set bubbleY again because the loop leaves it below the last bubble drawn.
        // An unmatched variant keeps the previous position, a width of 0 and no options.
        switch (variant) {
            case 1:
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
                // The bet is built into the text on every call, so a changed bet shows on the next
                // redraw.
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
        // Draws options 0 to actionStep-1, so actionStep must not exceed the number of entries
        // this variant fills (two to four, never more than five). A larger value reaches a null
        // entry and throws NullPointerException. Only the option at index actionPending-1 is
        // highlighted, so actionPending 0 highlights none.
        for (int i = 0; i <= actionStep - 1; i++) {
            if (i == actionPending - 1) {
                grx.setClip(bubbleX - 4, bubbleY - 4, 4, 4);
                // The clip exposes one 4×4 tile of bgImage, and the image offset picks which tile.
                // Here the image lands at bubbleX-115 while the clip starts at bubbleX-4, so the
                // corner comes from sheet x 111, y 8. Anchor 20 is TOP|LEFT. Highlighted pieces
                // come from sheet columns 107–123 and plain pieces from 68–87.
                grx.drawImage(bgImage, bubbleX - 4 - 107 - 4, bubbleY - 4 - 4 - 4, 20);
                // Every textWidthLimit is a multiple of 5, so the 5-pixel tiles end exactly where
                // the right corner starts. Any other width spills up to 4 pixels, which the right
                // corner drawn next covers.
                for (int bgx = bubbleX; bgx < bubbleX + textWidthLimit; bgx += 5) {
                    grx.setClip(bgx, bubbleY - 4, 5, 4);
                    grx.drawImage(bgImage, bgx - 114, bubbleY - 4 - 4 - 4, 20);
                }
                grx.setClip(bubbleX + textWidthLimit, bubbleY - 4, 4, 4);
                grx.drawImage(bgImage, bubbleX + textWidthLimit - 120, bubbleY - 4 - 4 - 4, 20);
            } else {
                grx.setClip(bubbleX - 4, bubbleY - 4, 4, 4);
                grx.drawImage(bgImage, bubbleX - 4 - 71 - 4, bubbleY - 4 - 4 - 4, 20);
                for (int bgx = bubbleX; bgx < bubbleX + textWidthLimit; bgx += 5) {
                    grx.setClip(bgx, bubbleY - 4, 5, 4);
                    grx.drawImage(bgImage, bgx - 79, bubbleY - 4 - 4 - 4, 20);
                }
                grx.setClip(bubbleX + textWidthLimit, bubbleY - 4, 4, 4);
                grx.drawImage(bgImage, bubbleX + textWidthLimit - 84, bubbleY - 4 - 4 - 4, 20);
            }
            cursorX = bubbleX;
            cursorY = bubbleY;
            // Every option ends in two spaces that are never drawn. The loop stops before them,
            // and they end the word scan below so it cannot run off the end of the string.
            for (int currentChar = 1; currentChar <= options[i].length() - 2; currentChar++) {
                if (!options[i].substring(currentChar - 1, currentChar).equals(" ") & !options[i].substring(currentChar - 1, currentChar).equals("-")) {
                    int wordLength = 0;
                    // This runs at every non-separator character, not only at word starts, so
                    // wordLength is the width from here to the next space or hyphen. A hyphen
                    // counts as a break just like a space.
                    for (int ci = currentChar - 1; !options[i].substring(ci, ci + 1).equals(" ") & !options[i].substring(ci, ci + 1).equals("-"); ci++) {
                        drawGlyph(grx, options[i].substring(ci, ci + 1), 0);
                        // charWidth is read after each mode-0 drawGlyph call, so whatever it holds
                        // at that moment is what gets summed.
                        wordLength += charWidth;
                    }
                    if (cursorX + wordLength > bubbleX + textWidthLimit) {
                        drawGlyph(grx, ";", 1);
                    }
                    // The row fill and side edges are painted only while cursorX equals bubbleX,
                    // which is before the first glyph of a row.
                    if (cursorX == bubbleX) {
                        if (i == actionPending - 1) {
                            grx.setClip(bubbleX - 4, cursorY, 4, 8);
                            grx.drawImage(bgImage, bubbleX - 4 - 107, cursorY - 8, 20);
                            grx.setColor(255, 255, 0);
                            grx.setClip(bubbleX, cursorY, textWidthLimit, 8);
                            grx.fillRect(bubbleX, cursorY, textWidthLimit, 8);
                            grx.setClip(bubbleX + textWidthLimit, cursorY, 4, 8);
                            grx.drawImage(bgImage, bubbleX + textWidthLimit - 104, cursorY - 8, 20);
                        } else {
                            grx.setClip(bubbleX - 4, cursorY, 4, 8);
                            grx.drawImage(bgImage, bubbleX - 4 - 71, cursorY - 8, 20);
                            grx.setColor(255, 255, 255);
                            grx.setClip(bubbleX, cursorY, textWidthLimit, 8);
                            grx.fillRect(bubbleX, cursorY, textWidthLimit, 8);
                            grx.setClip(bubbleX + textWidthLimit, cursorY, 4, 8);
                            grx.drawImage(bgImage, bubbleX + textWidthLimit - 68, cursorY - 8, 20);
                        }
                    }
                }
                drawGlyph(grx, options[i].substring(currentChar - 1, currentChar), 1);
            }
            // Moves past the last 8-pixel text row so the bottom edge sits below it.
            cursorY+=8;
            if (i == actionPending - 1) {
                grx.setClip(bubbleX - 4, cursorY, 4, 4);
                grx.drawImage(bgImage, bubbleX - 4 - 111, cursorY - 4 - 8, 20);
                for (int bgx = bubbleX; bgx < bubbleX + textWidthLimit; bgx += 5) {
                    grx.setClip(bgx, cursorY, 5, 4);
                    grx.drawImage(bgImage, bgx - 114, cursorY - 4 - 8, 20);
                }
                grx.setClip(bubbleX + textWidthLimit, cursorY, 4, 4);
                grx.drawImage(bgImage, bubbleX + textWidthLimit - 120, cursorY - 4 - 8, 20);
            } else {
                grx.setClip(bubbleX - 4, cursorY, 4, 4);
                grx.drawImage(bgImage, bubbleX - 4 - 75, cursorY - 4 - 8, 20);
                for (int bgx = bubbleX; bgx < bubbleX + textWidthLimit; bgx += 5) {
                    grx.setClip(bgx, cursorY, 5, 4);
                    grx.drawImage(bgImage, bgx - 79, cursorY - 4 - 8, 20);
                }
                grx.setClip(bubbleX + textWidthLimit, cursorY, 4, 4);
                grx.drawImage(bgImage, bubbleX + textWidthLimit - 84, cursorY - 4 - 8, 20);
            }
            // The next bubble's top edge starts at bubbleY-4, which is cursorY+6. That leaves a
            // 2-pixel gap below this bubble's bottom edge, which covers cursorY to cursorY+3.
            bubbleY = cursorY + 10;
        }
    }

}
