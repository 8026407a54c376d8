/*
 * Runs a MIDP game: startApp shows a splash canvas, any key release there hands control to
 * LogoScreen, and the main menu list dispatches to a new game canvas, a sound form, help and about
 * alerts, or exit. The sound flag lives in the RMS store "sound" as one decimal string. The splash
 * paint reads it into the shared field sound, and each new GameCanvas copies it into its engine.
 * GameCanvas runs the GameScreen engine on its own thread and turns key presses into engine
 * fields. It saves and restores engine state as one fixed-width digit string in the store
 * "saving". The fields display, menu and sound are shared by every screen, and display must be set
 * by startApp before any of them is shown.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Класс, запускающий главное меню игры
 */
public class Goganuboff extends MIDlet
{
	/**
	 * Obtained in startApp; every screen change in this class goes through it.
	 */
	private Display display;
	private GameCanvas gameCanvas;
	public CommandListener soundSettings;
	private MenuList menu;
	public int level;
	public int lev;
	public int tip;
	private LogoScreen logoScreen;
	private Canvas splashScreen;
	/**
	 * Opened, and created if absent, while the midlet is constructed; it holds the single
	 * save-string record that writeSave writes and loadGame reads.
	 */
	private RecordStore savingStore = RecordStore.openRecordStore("saving", true);
	/**
	 * Главное меню
	 */
	public class MenuList extends List implements CommandListener {
		/**
		 * Body of the About alert; each \n is a line break in the alert text.
		 */
		private String aboutText = "Copyright © 2006 Kestrel Soft.  All rights reserved." + 
		"\n«Эротические похождения Гоши Нубова»." + 
		"\n Ночь - пора любви. Да вот беда, нашему герою Гоше Нубову объект любви еще необходимо найти. И лучше чтоб объект был не один :)" + 
		" Задачка не из простых, ведь строгие полицейские, плохие парни из подворотни и женская логика новых подружек прочно стоят на пути к намеченной цели." + 
		"\nОкуньтесь в жизнь вечернего городка, преодолейте все препятствия и добейтесь для Гоши права называться настоящим мачо!" + 
		"\nОстальные наши игры можно найти на сайте games.example\n";
		
		/**
		 * Body of the Help alert; the '*' and '#' lines correspond to the cursorType and
		 * screenState 0/100 toggles in GameCanvas.keyPressed.
		 */
		private String helpText = "Движение персонажа или курсора:" +
				"\n«Влево» - кнопка ВЛЕВО или «4»" +
				"\n«Вправо» - кнопка ВПРАВО или «6»" +
				"\n«Вверх» - кнопка ВВЕРХ или «2»" +
				"\n«Вниз» - кнопка ВНИЗ или «8»" +
				"\n«Enter» - кнопка FIRE или «5»" +
				"\nСмена типа курсора - кнопка «*»" +
				"\nВызов/убирание кошелька - кнопка «#»" +
				"\nДрака:" +
				"\nудар левой - кнопки 1, 4, 7" +
				"\nудар правой- кнопки 3, 6, 9" +
				"\nблокировка - кнопки 2, 5, 8\n";
		/**
		 * Icons for the five entries. If one load throws, the catch skips that image and every
		 * later one, leaving them null, and List.append accepts a null image, so those entries
		 * show text only.
		 */
		private Image iconImage;
		private Image propImage;
		private Image faqImage;
		private Image aboutImage;
		private Image exitImage;
		
		/**
		 * Конструктор главного меню
		 */
		public MenuList() {
			// IMPLICIT mode makes choosing an entry deliver List.SELECT_COMMAND to commandAction.
			super("Гоша Нубов", List.IMPLICIT);
			try {
				iconImage = Image.createImage("/icon.png");
				propImage = Image.createImage("/prop.png");
				faqImage = Image.createImage("/faq.png");
				aboutImage = Image.createImage("/about.png");
				exitImage = Image.createImage("/exit.png");
			} catch (IOException e){
				System.out.println(e.getMessage());
			}
			setCommandListener(this);
			// The append order fixes indices 0 to 4, which commandAction switches on, so
			// reordering these lines changes what each entry does.
			append("  Играть", iconImage);
			append("  Звук", propImage);
			append("  Помощь", faqImage);
			append("  Об игре", aboutImage);
			append("  Выход", exitImage);
			// Drops the outer references to the logo and splash screens, which are no longer shown
			// once the menu exists.
			logoScreen = null;
			splashScreen = null;
		}
		
		/**
		 * Отслеживание нажатия элементов главного меню
		 * 
		 * @param command команда
		 * @param displayable экран
		 */
		public void commandAction(Command command, Displayable displayable) {
			// Only the implicit select is handled; any other command is ignored.
			if (command == List.SELECT_COMMAND) {
				// Reads the selection from the outer field menu, not from this list, so menu must
				// refer to the list on screen. Every MenuList built in this file is stored in menu
				// before it is displayed.
				switch (menu.getSelectedIndex()) {
					case 0:
						// Запускает новую игру
						gameCanvas = null;
						// Drops any previous canvas and requests a collection, then pauses 100 ms,
						// before the new canvas allocates its images and engine.
						System.gc();
						try {
							Thread.sleep(100);
						} catch (InterruptedException interruptedexception) {}
						
						// The constructor starts the engine thread and clears menu, so the list is
						// no longer referenced once the game is shown.
						gameCanvas = Goganuboff.this.new GameCanvas();
						display.setCurrent(gameCanvas);
						break;
						
					case 1:
						// Управляет звуком
						Goganuboff.this.soundSettings = new CommandListener() {
							private Command okCommand;
							private String[] choices;
							public ChoiceGroup soundChoice;
							
							// Создаёт форму выбора звука и показывает её
							{
								// The order matches the ChoiceGroup entries, so getSelectedIndex
								// in commandAction indexes this array directly.
								choices = new String[] { "Sound ON", "Sound OFF" };
								soundChoice = new ChoiceGroup("Properties", List.EXCLUSIVE, choices, null);
								Form form = new Form("Properties");
								Displayable screen = form;
								form.append(soundChoice);
								okCommand = new Command("Ok", Command.SCREEN, 1);
								screen.addCommand(okCommand);
								screen.setCommandListener(this);
								display.setCurrent(screen);
							}
							
							/**
							 * Отслеживание нажатий в подменю звука
							 * 
							 * @param command команда
							 * @param displayable экран
							 */
							public void commandAction(Command command, Displayable displayable) {
								// Ok is the form's only command, so leaving the sound screen
								// always saves a value and returns to a new menu.
								if (command == okCommand) {
									String choice;
									choice = choices[soundChoice.getSelectedIndex()];
									// Compares the label text, so changing "Sound ON" in choices
									// also changes which choice counts as on.
									if (choice.equals("Sound ON"))
										sound = 1;
									else
										sound = 0;
									saveSound(sound);
									// A fresh list is stored in menu before it is shown, as
									// MenuList.commandAction requires.
									menu = new MenuList();
									display.setCurrent(menu);
								}
							}
							
							/**
							 * Записывает значение звука
							 * 
							 * @param i значение звука
							 */
							public void saveSound(int i) {
								try {
									//RMS delete
									RecordEnumeration re = soundStore.enumerateRecords(null, null, false);
									int recId;
									while (re.hasNextElement()) {
									        recId = re.nextRecordId();
										System.out.println("Record id = " + recId);
										soundStore.deleteRecord(recId);
									}	           
								} catch (RecordStoreException e) {}
								// RMS add
								ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
								DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
								try {
									// The value is stored as writeUTF of its decimal text, e.g. 0
									// becomes "0", which the splash paint reads back with readUTF
									// and parseInt.
									dataOutputStream.writeUTF(Integer.toString(i));
								} catch (java.io.IOException ioException) {
									ioException.printStackTrace();
								}
								try {
									// A failed add is ignored. Since the old records are already
									// gone, the store is then empty, and the splash paint falls
									// back to sound = 1.
									int id = soundStore.addRecord(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().length);
									System.out.println("Record id = " + id);
								} catch (RecordStoreException e) {}
							}
						};
						break;
						
					case 2:
						// Помощь
						Alert help = new Alert("Help");
						// With FOREVER the alert stays until dismissed, and setCurrent(Alert) then
						// returns to the menu that was showing.
						help.setTimeout(Alert.FOREVER);
						help.setString(helpText);
						display.setCurrent(help);
						break;
						
					case 3:
						// Информация об игре
						Alert about = new Alert("About Game");
						about.setTimeout(Alert.FOREVER);
						about.setString(aboutText);
						display.setCurrent(about);
						break;
						
					case 4:
						// Выход из игры
						destroyApp(true);
						break;
						
					default:
						break;
				}
			}
		}
	}
	
	/**
	 * Звук
	 */
	public int sound = 0;
	private RecordStore soundStore = RecordStore.openRecordStore("sound", true);
	
	/**
	 * Конструктор
	 * 
	 * @throws RecordStoreException RMS exception
	 */
	public Goganuboff() throws RecordStoreException {}
	
	/**
	 * Запускает игру
	 */
	public void startApp() {
		// Must come first, because the splash canvas and every later screen are shown through
		// display.
		display = Display.getDisplay(this);
		splashScreen = new Canvas() {
			/**
			 * Экран заставки
			 */
			private Image splashImage;
			private int width;
			private int height;
			
			// Инициализация экрана заставки
			{
				// Full-screen mode is set before width and height are read, so they hold the
				// full-screen size.
				setFullScreenMode(true);
				width = getWidth();
				height = getHeight();
				try {
					splashImage = Image.createImage("/zast.png");
				} catch (IOException e) {
					System.out.println(e.getMessage());
				}
			}
			
			/**
			 * Закрывает заставку и показывает следующий экран
			 */
			public final void keyReleased(int i) {
				// A release of any key leaves the splash; the midlet is passed so LogoScreen can
				// reach its fields through the static accessors.
				logoScreen = new LogoScreen(Goganuboff.this);
				display.setCurrent(logoScreen);
			}
			
			/**
			 * Рисует заставку
			 * 
			 * @param graphics графика
			 */
			public final void paint(Graphics graphics) {
				// Height only grows, covering a canvas that reports a larger height after
				// construction than it did at first.
				if (height < getHeight())
					height = getHeight();
				graphics.setColor(255, 255, 255);
				graphics.fillRect(0, 0, width, height);
				// The image is centred on the screen.
				graphics.drawImage(splashImage, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
				try {
					// In this file, sound is loaded only here, so it keeps its default 0 until the
					// splash has painted once. The store is reread on every paint, and when
					// several records exist the last one enumerated wins. With no records, e.g. on
					// a first run or after a failed save, sound becomes 1. After "Sound OFF" was
					// saved, the single record "0" gives sound = 0.
					RecordEnumeration re = soundStore.enumerateRecords(null, null, false);
					int recId;
					if (re.numRecords() > 0) {
						while (re.hasNextElement()) {
							recId = re.nextRecordId();
							byte record[] = soundStore.getRecord(recId);
							ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
							DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
							try {
								sound = Integer.parseInt(dataInputStream.readUTF());
							} catch (java.io.IOException ioException) {
								ioException.printStackTrace();
							}
						}
					}else
						sound = 1;
				} catch (RecordStoreException recordStoreException){}
			}
		};
		// Showing the splash triggers its paint, which loads the sound setting before any game
		// canvas copies it.
		display.setCurrent(splashScreen);
	}
	
	/**
	 * Приостанавливает игру
	 */
	public void pauseApp() {}
	
	/**
	 * Выходит из игры
	 * 
	 * @param flag "true" or "false"
	 */
	public void destroyApp(boolean flag) {
		// flag is not read; the platform is told the midlet has ended without further cleanup
		// here.
		notifyDestroyed();
	}
	
	// Статические методы доступа к полям экранов и хранилищ
	public static final MenuList setMenu(Goganuboff goganuboff, MenuList menu) {
		goganuboff.menu = menu;
		return menu;
	}
	
	public static final MenuList getMenu(Goganuboff goganuboff) {
		return goganuboff.menu;
	}
	
	public static final Display getDisplay(Goganuboff goganuboff) {
		return goganuboff.display;
	}
	
	/**
	 * Returns whatever store the instance holds now; writeSave replaces it with a reopened store
	 * on every save.
	 */
	public static final RecordStore getSavingStore(Goganuboff goganuboff) {
		return goganuboff.savingStore;
	}
	
	/**
	 * Later loadGame and writeSave calls use the store set here.
	 */
	public static final RecordStore setSavingStore(Goganuboff goganuboff, RecordStore savingStore) {
		goganuboff.savingStore = savingStore;
		return savingStore;
	}
	
	public static final LogoScreen setLogoScreen(Goganuboff goganuboff, LogoScreen logoScreen) {
		goganuboff.logoScreen = logoScreen;
		return logoScreen;
	}
	
	public static final Canvas setSplashScreen(Goganuboff goganuboff, Canvas splashScreen) {
		goganuboff.splashScreen = splashScreen;
		return splashScreen;
	}
	
	public static final GameCanvas setGameCanvas(Goganuboff goganuboff, GameCanvas gameCanvas) {
		goganuboff.gameCanvas = gameCanvas;
		return gameCanvas;
	}
	
	public static final GameCanvas getGameCanvas(Goganuboff goganuboff) {
		return goganuboff.gameCanvas;
	}
	
	/**
	 * Gives other classes the store that saveSound writes and the splash paint reads.
	 */
	public static final RecordStore getSoundStore(Goganuboff goganuboff) {
		return goganuboff.soundStore;
	}
	
	public static final LogoScreen getLogoScreen(Goganuboff goganuboff) {
		return goganuboff.logoScreen;
	}
	
	/**
	 * Canvas Игры
	 */
	private final class GameCanvas extends Canvas implements
	CommandListener {
		/**
		 * Shared with the engine thread. It is set to null when the player returns to the menu,
		 * after engine.running is cleared.
		 */
		public GameScreen engine;
		private int width;
		private int height;
		private Command loadCommand;
		private Command saveCommand;
		/**
		 * Priorities 1 to 3 order the commands as load, save, then menu.
		 */
		private Command menuCommand;
		/**
		 * Конструктор логики игры
		 */
		public GameCanvas() {
			// Full-screen mode is set before getWidth and getHeight so the engine receives the
			// full-screen size.
			setFullScreenMode(true);
			width = getWidth();
			height = getHeight();
			loadCommand = new Command("Загрузить", Command.SCREEN, 1);
			saveCommand = new Command("Сохранить", Command.SCREEN, 2);
			menuCommand = new Command("В меню", Command.SCREEN, 3);
			addCommand(loadCommand);
			addCommand(saveCommand);
			addCommand(menuCommand);
			setCommandListener(this);
			// Releases the main menu while the game is on screen; each return to the menu builds a
			// new list.
			menu = null;
			engine = new GameScreen(this);
			// sound is copied once here, so a later change to sound does not reach this engine.
			engine.soundEnabled = sound;
			engine.screenWidth = width;
			engine.screenHeight = height;
			// The thread starts last, so the engine already holds the sound flag and screen size
			// when it begins running.
			new Thread(engine).start();
		}
		
		/**
		 * Обработка команд игрового меню
		 * 
		 * @param c команда
		 * @param d экран
		 */
		public void commandAction(Command c, Displayable d) {
			// Three separate checks; a command matches at most one of them.
			if (c == loadCommand)
				loadGame();
			if (c == saveCommand)
				saveGame();
			if (c == menuCommand) {
				// music is stopped only when sound is on. Any exception from stop is ignored so the
				// return to the menu always goes ahead.
				if (sound == 1) {
					try {
						engine.music.stop();
					} catch (Exception e) {}
				}
				// running is cleared before the engine reference is dropped.
				engine.running = false;
				engine = null;
				menu = new MenuList();
				display.setCurrent(menu);
			}
		}
		
		
		/**
		 * Загружает сохраненную игру
		 */
		public void loadGame() {
		  	// Stays empty when the store has no records or none can be read, which sends the
		  	// method to engine.resetGame.
		  	String save = "";
			try {
				//RMS read
				RecordEnumeration re = savingStore.enumerateRecords(null, null, false);
				// The save is one fixed-width string of zero-padded decimal fields, and the
				// offsets here must match the field order and widths written by saveGame exactly.
				// Most fields are 3 characters; cellValues[0] alone takes 4 (144 to 148), so every later
				// offset is shifted by one.
				int recId;
				if (re.numRecords() > 0){
					// writeSave keeps one record. If several exist, the last one enumerated is the
					// one parsed.
					while (re.hasNextElement()) {
						recId = re.nextRecordId();
						byte record[] = savingStore.getRecord(recId);
						ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
						DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
						try {
						  	save = dataInputStream.readUTF();
						} catch (java.io.IOException ioException) {
							ioException.printStackTrace();
						}
					}
				}
			} catch (RecordStoreException recordStoreException){}
		  	// An empty string means no record or no readable record, so a fresh game starts
		  	// through engine.resetGame() instead of parsing.
		  	if (save.length() > 0){
				// Zero padding lets parseInt take each slice directly: a string starting "004001"
				// gives screenState 4 and cursorType 1. Nothing here catches
				// NumberFormatException, so every slice must contain digits only.
				engine.screenState = Integer.parseInt(save.substring(0,3));
				engine.cursorType = Integer.parseInt(save.substring(3,6));
				engine.screenId = Integer.parseInt(save.substring(6,9));
				engine.bubbleX = Integer.parseInt(save.substring(9,12));
				engine.bubbleY = Integer.parseInt(save.substring(12,15));
				engine.inputAction = Integer.parseInt(save.substring(15,18));
				engine.firePressed = Integer.parseInt(save.substring(18,21));
				engine.messageId = Integer.parseInt(save.substring(21,24));
				engine.menuOption = Integer.parseInt(save.substring(24,27));
				engine.menuOptionCount = Integer.parseInt(save.substring(27,30));
				engine.menuId = Integer.parseInt(save.substring(30,33));
				engine.walletCursor = Integer.parseInt(save.substring(33,36));
				engine.doorOpen = Integer.parseInt(save.substring(36,39));
				engine.chosenCell = Integer.parseInt(save.substring(40,42));
				engine.bill = Integer.parseInt(save.substring(42,45));
				engine.luckScore = Integer.parseInt(save.substring(45,48));
				engine.endState = Integer.parseInt(save.substring(48,51));
				engine.attackPhase = Integer.parseInt(save.substring(51,54));
				engine.cardIndex = Integer.parseInt(save.substring(54,57));
				engine.bet = Integer.parseInt(save.substring(57,60));
				engine.heroX = Integer.parseInt(save.substring(60,63));
				engine.heroY = Integer.parseInt(save.substring(63,66));
				engine.facing = Integer.parseInt(save.substring(66,69));
				engine.touchX = Integer.parseInt(save.substring(69,72));
				engine.touchY = Integer.parseInt(save.substring(72,75));
				engine.pauseTimer = Integer.parseInt(save.substring(75,78));
				engine.hintCount = Integer.parseInt(save.substring(78,81));
				engine.pendingSteps = Integer.parseInt(save.substring(81,84));
				engine.queueLength = Integer.parseInt(save.substring(84,87));
				engine.roomEntered = Integer.parseInt(save.substring(87,90));
				engine.charWidth = Integer.parseInt(save.substring(90,93));
				engine.textX = Integer.parseInt(save.substring(93,96));
				engine.textY = Integer.parseInt(save.substring(96,99));
				engine.viewState = Integer.parseInt(save.substring(99,102));
				engine.walletMiddle = Integer.parseInt(save.substring(102,105));
				engine.enemyHealth = Integer.parseInt(save.substring(105,108));
				engine.heroHealth = Integer.parseInt(save.substring(108,111));
				engine.eventTimer = Integer.parseInt(save.substring(111,114));
				engine.policeman = Integer.parseInt(save.substring(114,117));
				engine.leftActor.state = Integer.parseInt(save.substring(117,120));
				engine.leftActor.screenId = Integer.parseInt(save.substring(120,123));
				engine.leftActor.pose = Integer.parseInt(save.substring(123,126));
				engine.dealer.state = Integer.parseInt(save.substring(126,129));
				engine.dealer.screenId = Integer.parseInt(save.substring(129,132));
				engine.dealer.pose = Integer.parseInt(save.substring(132,135));
				engine.companion.state = Integer.parseInt(save.substring(135,138));
				engine.companion.screenId = Integer.parseInt(save.substring(138,141));
				engine.companion.pose = Integer.parseInt(save.substring(141,144));
				engine.cellValues[0] = Integer.parseInt(save.substring(144,148));
				engine.cellValues[1] = Integer.parseInt(save.substring(148,151));
				engine.cellValues[2] = Integer.parseInt(save.substring(151,154));
				engine.cellValues[3] = Integer.parseInt(save.substring(154,157));
				engine.cellValues[4] = Integer.parseInt(save.substring(157,160));
				engine.cellValues[5] = Integer.parseInt(save.substring(160,163));
				engine.cellValues[6] = Integer.parseInt(save.substring(163,166));
				engine.cellValues[7] = Integer.parseInt(save.substring(166,169));
				engine.cellValues[8] = Integer.parseInt(save.substring(169,172));
				engine.cellValues[9] = Integer.parseInt(save.substring(172,175));
				engine.bannerPhase = Integer.parseInt(save.substring(175,178));
				engine.flagEast = Integer.parseInt(save.substring(178,181));
				engine.flagNorth = Integer.parseInt(save.substring(181,184));
				engine.flagWest = Integer.parseInt(save.substring(184,187));
				engine.companionX = Integer.parseInt(save.substring(187,190));
				engine.companionY = Integer.parseInt(save.substring(190,193));
				// handMode and resetRequested are not part of the save string; every load sets
				// them to these fixed values.
				engine.handMode = 0;
				engine.resetRequested = 1;
			} else engine.resetGame();
		}
				
		/**
		 * Сохраняет игру
		 */
		public void saveGame() {
			// Each field is padded with leading zeros to a fixed width: 7 becomes "007" and 42
			// becomes "042". The offsets in loadGame only line up while each value fits its width:
			// 0..999 for most fields, 0..9999 for cellValues[0].
			String save = "";
			// Fields are appended in exactly the order loadGame slices them. The 48
			// three-character fields before cellValues[0] fill characters 0 to 143, cellValues[0]
			// takes 144 to 147, and the remaining 9 cells plus 6 fields bring the total to 193
			// characters when every value is in range.
			String number = "";
			number = Integer.toString(engine.screenState);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.cursorType);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.screenId);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.bubbleX);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.bubbleY);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.inputAction);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.firePressed);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.messageId);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.menuOption);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.menuOptionCount);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.menuId);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.walletCursor);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.doorOpen);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.chosenCell);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.bill);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.luckScore);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.endState);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.attackPhase);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.cardIndex);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.bet);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.heroX);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.heroY);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.facing);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.touchX);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.touchY);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.pauseTimer);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.hintCount);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.pendingSteps);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.queueLength);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.roomEntered);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.charWidth);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.textX);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.textY);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.viewState);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.walletMiddle);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.enemyHealth);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.heroHealth);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.eventTimer);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.policeman);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.leftActor.state);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.leftActor.screenId);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.leftActor.pose);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.dealer.state);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.dealer.screenId);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.dealer.pose);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.companion.state);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.companion.screenId);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.companion.pose);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.cellValues[0]);
			while(number.length() < 4) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.cellValues[1]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.cellValues[2]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.cellValues[3]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.cellValues[4]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.cellValues[5]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.cellValues[6]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.cellValues[7]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.cellValues[8]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.cellValues[9]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.bannerPhase);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.flagEast);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.flagNorth);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.flagWest);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.companionX);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.companionY);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			// The whole state goes out as one string, and writeSave replaces any earlier save with
			// it.
			writeSave(save);
		}
		
		/**
		 * Обрабатывет нажатие клавиш
		 *
		 * @param keyCode код нажатой клавиши
		 */
		public final void keyPressed(int keyCode) {
			// A direction is taken only while inputAction is 0, so one direction is held at a time
			// until keyReleased clears it.
			switch(getGameAction(keyCode)) {
			// Direction codes: UP 1, RIGHT 2, DOWN 3, LEFT 4. keyReleased matches these same codes
			// to clear them.
			case UP:
				if(engine.inputAction == 0) engine.inputAction = 1;
				break;
			case DOWN:
				if(engine.inputAction == 0) engine.inputAction =	3;
				break;
			case RIGHT:
				if(engine.inputAction == 0) engine.inputAction = 2;
				break;
			case LEFT:
				if(engine.inputAction == 0) engine.inputAction =	4;
				break;
			case FIRE:
				// Set here before the menuId 5 checks below, so a FIRE press acts on that menu
				// within the same call.
				if(engine.firePressed == 0) engine.firePressed =	1;
				break;
			}
			
			// '#' switches screenState between 0 and 100 and has no effect in any other screenState.
			boolean flag = (keyCode == KEY_POUND) & (engine.screenState == 0);
			// The else keeps the press that has just set 100 from reaching the second test and
			// switching straight back to 0. From screenState 0, one '#' press gives 100, and the
			// next press gives 0.
			if(flag) engine.screenState = 100;
			else
			if(((keyCode == KEY_POUND) & (engine.screenState == 100)))	engine.screenState = 0;
			
			// While screenState is 0, '*' steps cursorType through 0, 1, 2, 3 and back to 0.
			flag = (keyCode == KEY_STAR) & (engine.screenState == 0);
			if(flag) {
				engine.cursorType = engine.cursorType+1;
				if(engine.cursorType > 3) engine.cursorType = 0;
			}
			
			// While screenState is 98, digit keys are appended to enteredCode and '*' appends "#".
			// '#' removes the last character, and does nothing if enteredCode is empty.
			if(engine.screenState == 98){
				if (keyCode == KEY_NUM1) engine.enteredCode = engine.enteredCode + "1";
				if (keyCode == KEY_NUM2) engine.enteredCode = engine.enteredCode + "2";
				if (keyCode == KEY_NUM3) engine.enteredCode = engine.enteredCode + "3";
				if (keyCode == KEY_NUM4) engine.enteredCode = engine.enteredCode + "4";
				if (keyCode == KEY_NUM5) engine.enteredCode = engine.enteredCode + "5";
				if (keyCode == KEY_NUM6) engine.enteredCode = engine.enteredCode + "6";
				if (keyCode == KEY_NUM7) engine.enteredCode = engine.enteredCode + "7";
				if (keyCode == KEY_NUM8) engine.enteredCode = engine.enteredCode + "8";
				if (keyCode == KEY_NUM9) engine.enteredCode = engine.enteredCode + "9";
				if (keyCode == KEY_NUM0) engine.enteredCode = engine.enteredCode + "0";
				if (keyCode == KEY_STAR) engine.enteredCode = engine.enteredCode + "#";
				// Because 98 is neither 0 nor 100, the '#' and '*' toggles above ignore these
				// keys, so here '#' only deletes and '*' only appends.
				if (keyCode == KEY_POUND && engine.enteredCode.length() > 0) engine.enteredCode = engine.enteredCode.substring(0, engine.enteredCode.length() - 1);
			}
			
			// While screenState is 97, key columns set inputAction: 1, 4, 7 give 4; 3, 6, 9 give 2; 2, 5, 8 give 1.
			// This matches the left, right and block keys in helpText.
			if (engine.screenState == 97){
				flag = ((keyCode == KEY_NUM1) | (keyCode == KEY_NUM4) | (keyCode == KEY_NUM7));
				if (flag) engine.inputAction = 4;
				flag = ((keyCode == KEY_NUM3) | (keyCode == KEY_NUM6) | (keyCode == KEY_NUM9));
				if (flag) engine.inputAction = 2;
				flag = ((keyCode == KEY_NUM2) | (keyCode == KEY_NUM5) | (keyCode == KEY_NUM8));
				if (flag) engine.inputAction = 1;
			}
			
			// When menuId is 5 and FIRE is down, menuOption picks the action: 1 starts a new game, 2 loads,
			// and 3 returns to the menu.
			flag = (engine.menuId == 5) & (engine.menuOption == 1) & (engine.firePressed == 1);
			// firePressed may have been set by the FIRE case above in this same call, so a single
			// press on option 1 restarts the game at once.
			if (flag) engine.resetGame();
			
			flag = (engine.menuId == 5) & (engine.menuOption == 2) & (engine.firePressed == 1);
			// If the save store is empty or unreadable, loadGame starts a fresh game through
			// resetGame instead.
			if (flag) loadGame();
			
			flag = (engine.menuId == 5) & (engine.menuOption == 3) & (engine.firePressed == 1);
			// Same teardown as the menu command: stop music when sound is on, clear running, drop
			// the engine, and show a new list stored in menu.
			if (flag){
				if (sound == 1) {
					try {
						engine.music.stop();
					} catch (Exception e) {}
				}
				engine.running = false;
				engine = null;
				menu = new MenuList();
				display.setCurrent(menu);
			}
		}
		
		/**
		 * Отслеживает отпускание клавиш
		 */
		public final void keyReleased(int keyCode) {
			// A release clears inputAction and walkFrame only if inputAction still holds the code that this same key set.
			// A release of another key leaves the held direction alone.
			switch(getGameAction(keyCode)) {
			case UP:
				if(engine.inputAction == 1) {
					engine.inputAction = 0;
					// walkFrame is reset together with inputAction, so the next move begins from
					// frame 0.
					engine.walkFrame = 0;
				}
				break;
			case DOWN:
				if(engine.inputAction == 3) {
					engine.inputAction = 0;
					engine.walkFrame = 0;
				}
				break;
			case RIGHT:
				if(engine.inputAction == 2) {
					engine.inputAction = 0;
					engine.walkFrame = 0;
				}
				break;
			case LEFT:
				if(engine.inputAction == 4) {
					engine.inputAction = 0;
					engine.walkFrame = 0;
				}
				break;
			}
			
			// While screenState is 97, releasing a block key (2, 5, 8), or any release while inputAction is 1, sets
			// inputAction to 3.
			if(engine.screenState == 97) {
				// This runs after the switch. If UP's release has just cleared inputAction from 1
				// to 0, the inputAction test no longer matches, and only a block key sets 3.
				boolean flag = ((keyCode == KEY_NUM2) | (keyCode == KEY_NUM5) | (keyCode == KEY_NUM8) | (engine.inputAction == 1));
				if(flag)	engine.inputAction = 3;
			}
		}
		
		/**
		 * Рисует игру
		 *
		 * @param graphics графика
		 */
		public final void paint(Graphics graphics) {
			// Height only grows; a larger reported height is passed to the engine before it draws.
			if(height < getHeight()) {
				height = getHeight();
				engine.screenHeight = height;
			}
			// All drawing is delegated to the engine, which reads the fields this canvas writes.
			engine.drawScene(graphics);
		}
		
		/**
		 * Записывает игру
		 *
		 * @param save строка сохранения
		 */
		public void writeSave(String save) {
			// Пересоздание хранилища
			try {
				// The store is closed first because an RMS store that is still open cannot be
				// deleted. Reopening with create=true then gives an empty store under the same
				// name.
				savingStore.closeRecordStore();
				RecordStore.deleteRecordStore("saving");
				savingStore = RecordStore.openRecordStore("saving", true);
			} catch (RecordStoreException recordstoreexception1) {}
			try {
				//RMS delete
				RecordEnumeration re = savingStore.enumerateRecords(null, null, false);
				int recId;
				while (re.hasNextElement()) {
					recId = re.nextRecordId();
					System.out.println("Record id = " + recId);
					savingStore.deleteRecord(recId);
				}
			} catch (RecordStoreException e) {}
			//RMS add
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			try {
				// writeUTF adds a length prefix, which readUTF in loadGame uses to recover exactly
				// this string.
				dataOutputStream.writeUTF(save);
			} catch (java.io.IOException ioException) {
				ioException.printStackTrace();
			}
			try {
				int id = savingStore.addRecord(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().length);
				System.out.println("Record id = " + id);
			} catch (RecordStoreException e) {
				// The player is told that nothing was saved, and the game goes on.
				display.setCurrent(new Alert("Error", e.toString(), null, AlertType.ERROR), this);
			}
		}
	}
}
