import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Runs the MIDlet the way the phone does, in MicroEmulator's headless mode with record stores in
 * memory, and plays it as a player: keys, menu entries and the game canvas's commands. One MIDlet
 * per JVM, so each test class starts it once.
 */
abstract class Phone {
	/**
	 * Key codes of '*' and '#', the values MIDP gives KEY_STAR and KEY_POUND.
	 */
	static final int STAR = 42, POUND = 35;

	interface Condition {
		boolean holds() throws Exception;
	}

	static void start() throws Exception {
		// The system class loader lets the casts to Goganuboff and GameScreen below match the
		// classes the MIDlet runs with.
		Headless.main(new String[] {"--appclassloader", "system", "Goganuboff"});
		waitFor("the splash screen", () -> MIDletBridge.getMIDletAccess() != null && current() instanceof Canvas);
	}

	static Goganuboff midlet() {
		return (Goganuboff) MIDletBridge.getCurrentMIDlet();
	}

	/** Paints the shown canvas once, as the phone does on every repaint. */
	static void paint() throws Exception {
		Displayable canvas = current();
		// An off-screen image of the canvas's size stands in for the screen; nothing painted is
		// checked, only that paint throws nothing.
		Graphics g = Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics();
		Method paint = canvas.getClass().getMethod("paint", Graphics.class);
		paint.setAccessible(true);
		try {
			paint.invoke(canvas, g);
		} catch (InvocationTargetException e) {
			// Unwraps the reflection wrapper so a failure inside paint surfaces as its own
			// exception.
			throw (Exception) e.getCause();
		}
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		DisplayAccess display = display();
		// Null until the MIDlet has a display, which start's wait relies on.
		return display == null ? null : display.getCurrent();
	}

	/** Waits for a condition with a generous time-out: a slow machine only slows the test. */
	static void waitFor(String what, Condition condition) throws Exception {
		// Polls every 5 ms for at most 30 seconds.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(5);
		}
	}

	static void press(int keyCode) {
		// Press and release back to back with no pause; a handler that needs the key held down
		// must be driven through hold.
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
	}

	/** Holds a key until the condition holds, then lets it go. */
	static void hold(int keyCode, String what, Condition condition) throws Exception {
		display().keyPressed(keyCode);
		try {
			waitFor(what, condition);
		} finally {
			// Released in finally, so a timed-out wait never leaves the key down for the next
			// test.
			display().keyReleased(keyCode);
		}
	}

	static int key(int gameAction) {
		// Codes come from the shown canvas's own game-action mapping, so they match the emulated
		// device.
		return ((Canvas) current()).getKeyCode(gameAction);
	}

	/** Presses FIRE and waits for what it leads to. */
	static void fire(String what, Condition condition) throws Exception {
		press(key(Canvas.FIRE));
		waitFor(what, condition);
	}

	static void pick(final String entry) throws Exception {
		// Waits for the five-entry main menu, not just any List.
		waitFor("a menu with " + entry, () -> current() instanceof List && ((List) current()).size() == 5);
		List list = (List) current();
		for (int i = 0; i < list.size(); i++) {
			if (list.getString(i).trim().equals(entry)) {
				list.setSelectedIndex(i, true);
				serially(() -> display().commandAction(List.SELECT_COMMAND, list));
				return;
			}
		}
		throw new AssertionError("no menu entry " + entry);
	}

	/** Runs a command on the event thread, as the phone does, and waits until it has run. */
	static void serially(Runnable action) throws Exception {
		boolean[] done = {false};
		// callSerially runs the action on the event thread; the one-element array lets the lambda
		// report back.
		display().getDisplay().callSerially(() -> {
			action.run();
			done[0] = true;
		});
		waitFor("the event thread", () -> done[0]);
	}

	static void command(String label) throws Exception {
		Vector commands = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command command = ((CommandUI) commands.elementAt(i)).getCommand();
			if (command.getLabel().equals(label)) {
				// The displayable is captured before the command runs, since running it may change
				// what is shown.
				Displayable shown = current();
				serially(() -> display().commandAction(command, shown));
				return;
			}
		}
		throw new AssertionError("no command " + label);
	}

	static GameScreen engine() {
		try {
			// getField finds only a public field named engine.
			Field field = current().getClass().getField("engine");
			field.setAccessible(true);
			return (GameScreen) field.get(current());
		} catch (Exception e) {
			throw new AssertionError("the game canvas is not shown: " + current());
		}
	}

	/** From the splash screen through the logo screen to the main menu. */
	static void toMenu() throws Exception {
		// The first FIRE leaves the splash, the second leaves the logo screen, which moves on at
		// any key release.
		press(key(Canvas.FIRE));
		waitFor("the logo screen", () -> current() instanceof LogoScreen);
		press(key(Canvas.FIRE));
		waitFor("the main menu", () -> current() instanceof List);
	}

	/** Starts the phone and a new game from the main menu, as a player does. */
	static GameScreen startGame() throws Exception {
		start();
		paint();
		toMenu();
		return play();
	}

	/** "Играть", then waits until the sheets are loaded and the hero walks on screen 5. */
	static GameScreen play() throws Exception {
		pick("Играть");
		waitFor("free movement", () -> current() instanceof Canvas && !(current() instanceof LogoScreen)
						&& engine().running && engine().screenId == 5 && loaded(engine()));
		return engine();
	}

	/** Starts a new game the way menu 5 does, and waits until the engine has taken it. */
	static GameScreen fresh() throws Exception {
		GameScreen engine = engine();
		engine.resetGame();
		// resetGame only sets the request; the engine thread clears resetRequested once done, so
		// this needs that thread running.
		waitFor("the new game", () -> engine.resetRequested == 0);
		return engine;
	}

	/** Opens a choice menu with the given option highlighted, and picks it with FIRE. */
	static void choose(GameScreen engine, int menu, int options, int option, String what, Condition result)
			throws Exception {
		// Option and count are set before the menu and state, so the menu never opens with stale
		// option values.
		engine.menuOption = option;
		engine.menuOptionCount = options;
		engine.menuId = menu;
		engine.screenState = 3;
		fire(what, result);
	}

	/** Puts the cursor of the given type on a spot and presses FIRE there. */
	static void touch(GameScreen engine, int type, int x, int y, String what, Condition result) throws Exception {
		engine.cursorType = type;
		engine.touchX = x;
		engine.touchY = y;
		fire(what, result);
	}

	static Object field(GameScreen engine, String name) throws Exception {
		Field field = GameScreen.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(engine);
	}

	static boolean loaded(GameScreen engine) throws Exception {
		// loadStep above 10 counts as loaded.
		return (Integer) field(engine, "loadStep") > 10;
	}

	static boolean engineThreadRuns() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals("GameScreen") && frame.getMethodName().equals("run")) {
					return true;
				}
			}
		}
		return false;
	}
}
