/*
 * Shows a logo on a black full-screen canvas until any key is released, then builds the menu
 * screen, stores it in the midlet and makes it current.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LogoScreen extends Canvas {
	
    private Image logo;
    /**
     * Read once in the constructor, after full-screen mode is requested.
     */
    private int width, height;
    private final Goganuboff midlet;
    
    public LogoScreen(Goganuboff midlet) {
    	this.midlet = midlet;
    	setFullScreenMode(true);
    	
    	width  = getWidth();
    	height = getHeight();    	
        
        try {
			logo = Image.createImage("/logo.png");
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
    }
    
    public final void keyReleased(int theKey) {
    	/**
		Instancia a próxima tela, armazenando
		sua referência no midlet
		 */
		Goganuboff.setMenu(midlet, midlet.new MenuList());
		/**
		Apresenta a tela
		 */
		Goganuboff.getDisplay(midlet).setCurrent(Goganuboff.getMenu(midlet));
    }

	public final void paint(Graphics g) {
		// Only grows the stored height, for when the canvas reports a taller size after
		// construction.
		if (height < getHeight()) {
			height = getHeight();
		}
		
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, width, height);
		
		// Short screens pin the image to the top, left edge 66 pixels left of centre; width 128
		// gives x = -2.
		if (height < 176) {
			g.drawImage(logo, width/2-66, 0, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawImage(logo, width/2, height/2, Graphics.VCENTER | Graphics.HCENTER);	
		}
	}
}
