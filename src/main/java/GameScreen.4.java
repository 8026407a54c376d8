import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Draws the list of prize items with word wrapping, and draws single glyphs
// of the bitmap font that the list uses.
public final class GameScreen implements Runnable
{
 public Canvas canvas;
 private Image bgImage;
 public int screenWidth;
 public int screenHeight;
 public int bubbleX;
 public int bubbleY;
 public int levelCursor;
 public int charWidth;
 public int cursorX;
 public int cursorY;
 public int minLevel;
 public int cellValues[] = new int[10];
    
 /**
  * Draws three items, minLevel-1 through minLevel+1, stacked top to bottom. The item whose index
  * equals levelCursor gets the orange frame. minLevel must be 1 to 8, or items[i2] goes out of
  * range.
  */
 public final void   drawItems(Graphics graphics)
 {
 String items[] = new String[10];
 // The frame spans bubbleX-4 to bubbleX+93. For example, a 176-wide screen gives bubbleX 48 and a
 // frame from 44 to 141.
 bubbleX = screenWidth / 2 - 40;
 bubbleY = screenHeight / 2 - 20;
 // Every entry ends in two spaces. The word scan below needs a space after the last word to stop,
 // and the text loop ends before them, so they are never drawn.
 items[0] = "1. деньги: " + Integer.toString(cellValues[0]) + "$  ";
 // Codes 1 to 8 pick a prize name; any other code leaves just the number.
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
 for (int i2 = minLevel - 1; i2 <= minLevel + 1; i2++)
    {
     if (i2 == levelCursor)
         {
          // Frame pieces are cut from bgImage by clipping and offsetting it, and anchor 20 is
          // TOP|LEFT. The top edge comes from sheet row 8, and the left corner from column 151
          // (131 when unselected).
          graphics.setClip(bubbleX - 4, bubbleY - 4, 4, 4);
          graphics.drawImage(bgImage, bubbleX - 4 - 151, bubbleY - 4 - 8, 
            20);
          // Eighteen copies of the same 5-pixel slice fill the 90 pixels between the corners.
          for (int i = bubbleX; i < bubbleX + 90; i += 5)
            {
             graphics.setClip(i, bubbleY - 4, 5, 4);
             graphics.drawImage(bgImage, i - 154, bubbleY - 4 - 8, 
              20);
            }
        graphics.setClip(bubbleX + 90, bubbleY - 4, 4, 4);
        graphics.drawImage(bgImage, bubbleX + 90 - 160, bubbleY - 4 - 8, 
          20);
         }
     else
         {
          graphics.setClip(bubbleX - 4, bubbleY - 4, 4, 4);
          graphics.drawImage(bgImage, bubbleX - 4 - 131, bubbleY - 4 - 8, 
            20);
          for (int i = bubbleX; i < bubbleX + 90; i += 5)
            {
             graphics.setClip(i, bubbleY - 4, 5, 4);
             graphics.drawImage(bgImage, i - 134, bubbleY - 4 - 8, 
              20);
            }
        graphics.setClip(bubbleX + 90, bubbleY - 4, 4, 4);
        graphics.drawImage(bgImage, bubbleX + 90 - 140, bubbleY - 4 - 8, 
          20);
         } 
    cursorX = bubbleX;
    cursorY = bubbleY;
    int i3;
    // Stops two characters short of the end, so the trailing spaces are skipped.
    for (i3 = 1; i3 <= items[i2].length() - 2; i3++)
        {
         // The row background and side pieces are filled only when the cursor sits exactly at the
         // left edge.
         if (cursorX == bubbleX)
            {
             if (i2 == levelCursor)
                 {
                  graphics.setClip(bubbleX - 4, cursorY, 4, 8);
                  graphics.drawImage(bgImage, bubbleX - 4 - 147, 
                    cursorY - 8, 20);
                  graphics.setColor(255, 102, 0);
                  graphics.setClip(bubbleX, cursorY, 90, 8);
                  graphics.fillRect(bubbleX, cursorY, 90, 8);
                  graphics.setClip(bubbleX + 90, cursorY, 4, 8);
                  graphics.drawImage(bgImage, bubbleX + 90 - 144, 
                  cursorY - 8, 20);
                 }
             else
                  {
                  graphics.setClip(bubbleX - 4, cursorY, 4, 8);
                  graphics.drawImage(bgImage, bubbleX - 4 - 127, 
                    cursorY - 8, 20);
                  graphics.setColor(255, 204, 102);
                  graphics.setClip(bubbleX, cursorY, 90, 8);
                  graphics.fillRect(bubbleX, cursorY, 90, 8);
                  graphics.setClip(bubbleX + 90, cursorY, 4, 8);
                  graphics.drawImage(bgImage, bubbleX + 90 - 124, 
                    cursorY - 8, 20);
                  }
            } 
        // wrap to the next line when the whole word does not fit
        if (!items[i2].substring(i3 - 1, i3).equals(" ") & !items[i2].substring(i3 - 1, i3).equals("-"))
            {
             // Measures from this character to the next space or dash. It calls drawGlyph in
             // measure mode, which only sets charWidth. A dash therefore ends a word, and a line
             // can break after it.
             int pixels = 0;
             for (int i4 = i3 - 1; !items[i2].substring(i4, i4 + 1).equals(" ") & !items[i2].substring(i4, i4 + 1).equals("-"); i4++)
                {
                 drawGlyph(graphics, items[i2].substring(i4, i4 + 1), 0);          
                 pixels += charWidth;
                }
             // ";" has no glyph, so drawing it shows nothing and only moves the cursor to the
             // start of the next 8-pixel line.
             if (cursorX + pixels > bubbleX + 90) 
                {
                 drawGlyph(graphics, ";", 1);
                }
            }
        drawGlyph(graphics, items[i2].substring(i3 - 1, i3), 1);
        }
     // Text lines are 8 pixels tall. The bottom edge takes the next 4 pixels, cut from sheet row
     // 12.
     cursorY += 8;
     // bottom edge of the item's frame
     if (i2 == levelCursor)
              {
               graphics.setClip(bubbleX - 4, cursorY, 4, 4);
               graphics.drawImage(bgImage, bubbleX - 4 - 151, 
                 cursorY - 12, 20);
               for (int i = bubbleX; i < bubbleX + 90; i += 5)
                  {
                   graphics.setClip(i, cursorY, 5, 4);
                   graphics.drawImage(bgImage, i - 154, cursorY - 12, 20);
                  }
                graphics.setClip(bubbleX + 90, cursorY, 4, 4);
                graphics.drawImage(bgImage, bubbleX + 90 - 160, 
                  cursorY - 12, 20);
              }
    else
        {
         graphics.setClip(bubbleX - 4, cursorY, 4, 4);
         graphics.drawImage(bgImage, bubbleX - 4 - 131, cursorY - 12, 
            20);
         for (int i = bubbleX; i < bubbleX + 90; i += 5)
            {
             graphics.setClip(i, cursorY, 5, 4);
             graphics.drawImage(bgImage, i - 134, cursorY - 12, 20);
            }
        graphics.setClip(bubbleX + 90, cursorY, 4, 4);
        graphics.drawImage(bgImage, bubbleX + 90 - 140, cursorY - 12, 
         20);	
       }
     // The next frame's top edge starts at cursorY+6, which leaves a 2-pixel gap between frames.
     bubbleY = cursorY + 10;
    }
 }
 
  // Looks up a glyph of the bitmap font; draws it and advances the cursor when DRAW is 1.
  // ";" draws nothing and starts a new line.
  public final void   drawGlyph(Graphics g,String aChr,int DRAW)
    {
     // An offset of -10 puts the clip outside the font sheet, so characters not listed here draw
     // nothing. With charWidth left at 0 they also don't advance the cursor.
     int fontX = -10;
     int fontY = -10;
     charWidth = 0;
     if (aChr.equals("а")) 
         { 
          // Letter offsets are running sums of the widths before them. For example, е sits at 26 =
          // 20 + 6 because д is 6 wide. Changing one width means shifting every later letter.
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
	      fontX = 0;
	      // Digits and punctuation sit on the second sheet row, 8 pixels down.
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
	      // From here on the offsets are absolute positions rather than running sums.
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
	      // A space draws nothing but advances the cursor 4 pixels.
	      fontX = -10;
	      fontY = -10;
	      charWidth = 4;
	     }
	 // With DRAW other than 1 the call only measures. charWidth is left set for the caller, and
	 // ";" causes no line break.
	 if (DRAW == 1) 
	    {
             // Clips to one glyph cell, then shifts the sheet so the glyph's origin lands on the
             // cursor.
             g.setClip(cursorX, cursorY, charWidth, 8);
       		g.drawImage(bgImage, cursorX - fontX, 
                  cursorY - fontY, 20); 
             cursorX += charWidth;
             if (aChr.equals(";")) {cursorY += 8; cursorX = bubbleX;}
            }
    }  
 }
