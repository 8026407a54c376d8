import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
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
	private Display display;
	private GameCanvas gameCanvas;
	public CommandListener prop;
	private MenuList menu;
	public int level;
	public int lev;
	public int tip;
	private GoganuboffClosure3 mainScreen;
	private Canvas splashScreen;
	/**
	 * Both stores are opened in field initializers, which is why the constructor declares
	 * RecordStoreException.
	 */
	private RecordStore savingStore = RecordStore.openRecordStore("saving", true);
	/**
	 * Главное меню
	 */
	public class MenuList extends List implements CommandListener {
		private String aboutText = "Copyright © 2006 Kestrel Soft.  All rights reserved." + 
		"\n«Эротические похождения Гоши Нубова»." + 
		"\n Ночь - пора любви. Да вот беда, нашему герою Гоше Нубову объект любви еще необходимо найти. И лучше чтоб объект был не один :)" + 
		" Задачка не из простых, ведь строгие полицейские, плохие парни из подворотни и женская логика новых подружек прочно стоят на пути к намеченной цели." + 
		"\nОкуньтесь в жизнь вечернего городка, преодолейте все препятствия и добейтесь для Гоши права называться настоящим мачо!" + 
		"\nОстальные наши игры можно найти на сайте games.example\n";
		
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
		private Image iconImage;
		private Image propImage;
		private Image faqImage;
		private Image aboutImage;
		private Image exitImage;
		
		/**
		 * Конструктор главного меню
		 */
		public MenuList() {
			// IMPLICIT makes a selection arrive as List.SELECT_COMMAND in commandAction.
			super("Гоша Нубов", List.IMPLICIT);
			try {
				// If any image fails to load, this one and every later one stay null, and append
				// then shows text only for those entries.
				iconImage = Image.createImage("/icon.png");
				propImage = Image.createImage("/prop.png");
				faqImage = Image.createImage("/faq.png");
				aboutImage = Image.createImage("/about.png");
				exitImage = Image.createImage("/exit.png");
			} catch (IOException e){
				System.out.println(e.getMessage());
			}
			setCommandListener(this);
			append("  Играть", iconImage);
			append("  Звук", propImage);
			append("  Помощь", faqImage);
			append("  Об игре", aboutImage);
			append("  Выход", exitImage);
			mainScreen = null;
			splashScreen = null;
		}
		
		/**
		 * Отслеживание нажатия элементов главного меню
		 * 
		 * @param command команда
		 * @param displayable экран
		 */
		public void commandAction(Command command, Displayable displayable) {
			if (command == List.SELECT_COMMAND) {
				// Each index follows the append order in the constructor: 0 play, 1 sound, 2 help,
				// 3 about, 4 exit.
				switch (menu.getSelectedIndex()) {
					case 0:
						// Запускает новую игру
						gameCanvas = null;
						// The old canvas is dropped and collection is requested, with a short
						// pause, before a new canvas and engine are allocated.
						System.gc();
						try {
							Thread.sleep(100);
						} catch (InterruptedException interruptedexception) {}
						
						gameCanvas = Goganuboff.this.new GameCanvas();
						display.setCurrent(gameCanvas);
						break;
						
					case 1:
						// Управляет звуком
						Goganuboff.this.prop = new CommandListener() {
							private Command okCommand;
							private String[] choices;
							public ChoiceGroup soundChoice;
							
							// Создаёт форму выбора звука и показывает её
							{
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
								if (command == okCommand) {
									String choice;
									// The selected index maps straight into choices, so the two
									// arrays must keep the same order.
									choice = choices[soundChoice.getSelectedIndex()];
									if (choice.equals("Sound ON"))
										sound = 1;
									else
										sound = 0;
									// The choice is persisted, and a new menu is built for the
									// return.
									saveSound(sound);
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
									// The value is stored as a UTF string, "1" or "0", which the
									// splash screen parses back with readUTF.
									dataOutputStream.writeUTF(Integer.toString(i));
								} catch (java.io.IOException ioException) {
									ioException.printStackTrace();
								}
								try {
									int id = soundStore.addRecord(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().length);
									System.out.println("Record id = " + id);
								} catch (RecordStoreException e) {}
							}
						};
						break;
						
					case 2:
						// Помощь
						Alert help = new Alert("Help");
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
				// Any key release leaves the splash screen.
				mainScreen = new GoganuboffClosure3(Goganuboff.this);
				display.setCurrent(mainScreen);
			}
			
			/**
			 * Рисует заставку
			 * 
			 * @param graphics графика
			 */
			public final void paint(Graphics graphics) {
				if (height < getHeight())
					height = getHeight();
				int i = width / 2;
				int j = height / 2;
				graphics.setColor(255, 255, 255);
				graphics.fillRect(0, 0, width, height);
				// Anchor 3 is HCENTER | VCENTER, so the image is centred on the screen.
				graphics.drawImage(splashImage, i, j, 3);
				try {
					// The sound setting is reread from the store on every repaint. With no records
					// it defaults to 1 (on); with several records the last one read wins.
					RecordEnumeration re = soundStore.enumerateRecords(null, null, false);
					int recId;
					int num = 0;
					if (re.numRecords() > 0) {
						String s1 = null;
						String s2 = null;
						byte abyte1[] = null;
						String s3 = null;
						while (re.hasNextElement()) {
							recId = re.nextRecordId();
							byte abyte0[] = soundStore.getRecord(recId);
							ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(abyte0);
							DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
							String s = new String(abyte0);
							String s4 = null;
							try {
								s4 = dataInputStream.readUTF();
								sound = Integer.parseInt(s4);
							} catch (java.io.IOException ioException) {
								ioException.printStackTrace();
							}
						}
					}else
						sound = 1;
				} catch (RecordStoreException recordStoreException){}
			}
		};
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
		// Only notifyDestroyed is called; nothing is saved on exit.
		notifyDestroyed();
	}
	
	// Статические методы доступа к полям экранов и хранилищ
	public static final MenuList a(Goganuboff goganuboff, MenuList menu) {
		goganuboff.menu = menu;
		return menu;
	}
	
	public static final MenuList a(Goganuboff goganuboff) {
		return goganuboff.menu;
	}
	
	public static final Display a_2(Goganuboff goganuboff) {
		return goganuboff.display;
	}
	
	public static final RecordStore a_3(Goganuboff goganuboff) {
		return goganuboff.savingStore;
	}
	
	public static final RecordStore a(Goganuboff goganuboff, RecordStore savingStore) {
		goganuboff.savingStore = savingStore;
		return savingStore;
	}
	
	public static final GoganuboffClosure3 a(Goganuboff goganuboff, GoganuboffClosure3 mainScreen) {
		goganuboff.mainScreen = mainScreen;
		return mainScreen;
	}
	
	public static final Canvas a(Goganuboff goganuboff, Canvas splashScreen) {
		goganuboff.splashScreen = splashScreen;
		return splashScreen;
	}
	
	public static final GameCanvas a(Goganuboff goganuboff, GameCanvas gameCanvas) {
		goganuboff.gameCanvas = gameCanvas;
		return gameCanvas;
	}
	
	public static final GameCanvas a_4(Goganuboff goganuboff) {
		return goganuboff.gameCanvas;
	}
	
	public static final RecordStore b(Goganuboff goganuboff) {
		return goganuboff.soundStore;
	}
	
	public static final GoganuboffClosure3 a_5(Goganuboff goganuboff) {
		return goganuboff.mainScreen;
	}
	
	/**
	 * Canvas Игры
	 */
	private final class GameCanvas extends Canvas implements
	CommandListener {
		public a engine;
		private int width;
		private int height;
		private Command loadCommand;
		private Command saveCommand;
		private Command menuCommand;
		/**
		 * Конструктор логики игры
		 */
		public GameCanvas() {
			// Full-screen mode is set before the size is read, so width and height cover the whole
			// screen.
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
			menu = null;
			engine = new a(this);
			// Sound and screen size are handed to the engine before its thread starts.
			engine.g_2 = sound;
			engine.a_4 = width;
			engine.b_2 = height;
			new Thread(engine).start();
		}
		
		/**
		 * Обработка команд игрового меню
		 * 
		 * @param c команда
		 * @param d экран
		 */
		public void commandAction(Command c, Displayable d) {
			if (c == loadCommand)
				loadGame();
			if (c == saveCommand)
				saveGame();
			if (c == menuCommand) {
				// a_6 is stopped only when sound is on. Any exception from stop is ignored so the
				// return to the menu always goes ahead.
				if (sound == 1) {
					try {
						engine.a_6.stop();
					} catch (Exception e) {}
				}
				// a_3 is cleared before the engine reference is dropped.
				engine.a_3 = false;
				engine = null;
				menu = new MenuList();
				display.setCurrent(menu);
			}
		}
		
		
		/**
		 * Загружает сохраненную игру
		 */
		public void loadGame() {
		  	String save = "";
			try {
				//RMS read
				RecordEnumeration re = savingStore.enumerateRecords(null, null, false);
				// The save is one fixed-width string of zero-padded decimal fields, and the
				// offsets here must match the field order and widths written by saveGame exactly.
				// Most fields are 3 characters; a_7[0] alone takes 4 (144 to 148), so every later
				// offset is shifted by one.
				int recId;
				if (re.numRecords() > 0){
					String s1 = null;
					String s2 = null;
					byte abyte1[] = null;
					String s3 = null;
					// writeSave leaves at most one record, but if several exist, the last one read
					// wins.
					while (re.hasNextElement()) {
						recId = re.nextRecordId();
						byte abyte0[] = savingStore.getRecord(recId);
						ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(abyte0);
						DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
						String s = new String(abyte0);
						String s4 = null;
						try {
						  	s4 = dataInputStream.readUTF();
							save = s4;
						} catch (java.io.IOException ioException) {
							ioException.printStackTrace();
						}
					}
				}
			} catch (RecordStoreException recordStoreException){}
		  	// An empty string means no record or no readable record, so a fresh game starts
		  	// through engine.j() instead of parsing.
		  	if (save.length() > 0){
				engine.m = Integer.parseInt(save.substring(0,3));
				engine.n = Integer.parseInt(save.substring(3,6));
				engine.o = Integer.parseInt(save.substring(6,9));
				engine.c_2 = Integer.parseInt(save.substring(9,12));
				engine.d_2 = Integer.parseInt(save.substring(12,15));
				engine.e_2 = Integer.parseInt(save.substring(15,18));
				engine.f_2 = Integer.parseInt(save.substring(18,21));
				engine.h_2 = Integer.parseInt(save.substring(21,24));
				engine.i_2 = Integer.parseInt(save.substring(24,27));
				engine.j = Integer.parseInt(save.substring(27,30));
				engine.k = Integer.parseInt(save.substring(30,33));
				engine.l = Integer.parseInt(save.substring(33,36));
				engine.r = Integer.parseInt(save.substring(36,39));
				engine.s = Integer.parseInt(save.substring(40,42));
				engine.t = Integer.parseInt(save.substring(42,45));
				engine.u = Integer.parseInt(save.substring(45,48));
				engine.v = Integer.parseInt(save.substring(48,51));
				engine.w = Integer.parseInt(save.substring(51,54));
				engine.y = Integer.parseInt(save.substring(54,57));
				engine.C = Integer.parseInt(save.substring(57,60));
				engine.I = Integer.parseInt(save.substring(60,63));
				engine.J = Integer.parseInt(save.substring(63,66));
				engine.K = Integer.parseInt(save.substring(66,69));
				engine.L = Integer.parseInt(save.substring(69,72));
				engine.M = Integer.parseInt(save.substring(72,75));
				engine.N = Integer.parseInt(save.substring(75,78));
				engine.O = Integer.parseInt(save.substring(78,81));
				engine.P = Integer.parseInt(save.substring(81,84));
				engine.Q = Integer.parseInt(save.substring(84,87));
				engine.R = Integer.parseInt(save.substring(87,90));
				engine.S = Integer.parseInt(save.substring(90,93));
				engine.T = Integer.parseInt(save.substring(93,96));
				engine.U = Integer.parseInt(save.substring(96,99));
				engine.V = Integer.parseInt(save.substring(99,102));
				engine.W = Integer.parseInt(save.substring(102,105));
				engine.X = Integer.parseInt(save.substring(105,108));
				engine.Y = Integer.parseInt(save.substring(108,111));
				engine.Z = Integer.parseInt(save.substring(111,114));
				engine.aa = Integer.parseInt(save.substring(114,117));
				engine.a_8.b = Integer.parseInt(save.substring(117,120));
				engine.a_8.a = Integer.parseInt(save.substring(120,123));
				engine.a_8.c = Integer.parseInt(save.substring(123,126));
				engine.b_3.b = Integer.parseInt(save.substring(126,129));
				engine.b_3.a = Integer.parseInt(save.substring(129,132));
				engine.b_3.c = Integer.parseInt(save.substring(132,135));
				engine.c_3.b = Integer.parseInt(save.substring(135,138));
				engine.c_3.a = Integer.parseInt(save.substring(138,141));
				engine.c_3.c = Integer.parseInt(save.substring(141,144));
				engine.a_7[0] = Integer.parseInt(save.substring(144,148));
				engine.a_7[1] = Integer.parseInt(save.substring(148,151));
				engine.a_7[2] = Integer.parseInt(save.substring(151,154));
				engine.a_7[3] = Integer.parseInt(save.substring(154,157));
				engine.a_7[4] = Integer.parseInt(save.substring(157,160));
				engine.a_7[5] = Integer.parseInt(save.substring(160,163));
				engine.a_7[6] = Integer.parseInt(save.substring(163,166));
				engine.a_7[7] = Integer.parseInt(save.substring(166,169));
				engine.a_7[8] = Integer.parseInt(save.substring(169,172));
				engine.a_7[9] = Integer.parseInt(save.substring(172,175));
				engine.p = Integer.parseInt(save.substring(175,178));
				engine.E = Integer.parseInt(save.substring(178,181));
				engine.F = Integer.parseInt(save.substring(181,184));
				engine.G = Integer.parseInt(save.substring(184,187));
				engine.ab = Integer.parseInt(save.substring(187,190));
				engine.ac = Integer.parseInt(save.substring(190,193));
				// These two are not stored; they are reset to fixed values after every load.
				engine.x = 0;
				engine.H = 1;
			} else engine.j();
		}
				
		/**
		 * Сохраняет игру
		 */
		public void saveGame() {
			// Each field is padded with leading zeros to a fixed width: 7 becomes "007" and 42
			// becomes "042". The offsets in loadGame only line up while each value fits its width:
			// 0..999 for most fields, 0..9999 for a_7[0].
			String save = "";
			String number = "";
			number = Integer.toString(engine.m);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.n);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.o);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.c_2);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.d_2);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.e_2);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.f_2);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.h_2);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.i_2);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.j);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.k);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.l);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.r);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.s);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.t);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.u);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.v);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.w);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.y);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.C);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.I);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.J);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.K);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.L);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.M);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.N);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.O);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.P);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.Q);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.R);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.S);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.T);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.U);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.V);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.W);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.X);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.Y);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.Z);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.aa);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.a_8.b);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.a_8.a);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.a_8.c);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.b_3.b);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.b_3.a);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.b_3.c);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.c_3.b);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.c_3.a);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.c_3.c);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			// This is the one 4-character field; loadGame reads it at 144 to 148.
			number = Integer.toString(engine.a_7[0]);
			while(number.length() < 4) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.a_7[1]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.a_7[2]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.a_7[3]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.a_7[4]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.a_7[5]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.a_7[6]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.a_7[7]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.a_7[8]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.a_7[9]);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.p);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.E);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.F);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.G);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.ab);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			number = Integer.toString(engine.ac);
			while(number.length() < 3) number = "0" + number;
			save = save + number;
			// The field order above is the save format. Adding, removing or reordering a field
			// means changing the offsets in loadGame in the same way.
			writeSave(save);
		}
		
		/**
		 * Обрабатывет нажатие клавиш
		 *
		 * @param i код нажатой клавиши
		 */
		public final void keyPressed(int i) {
			// Game actions are the Canvas constants: 1 UP, 6 DOWN, 5 RIGHT, 2 LEFT, 8 FIRE. A
			// direction is taken only while e_2 is 0, so one direction is held at a time until
			// keyReleased clears it.
			switch(getGameAction(i)) {
			case 1:
				if(engine.e_2 == 0) engine.e_2 = 1;
				break;
			case 6:
				if(engine.e_2 == 0) engine.e_2 =	3;
				break;
			case 5:
				if(engine.e_2 == 0) engine.e_2 = 2;
				break;
			case 2:
				if(engine.e_2 == 0) engine.e_2 =	4;
				break;
			case 8:
				if(engine.f_2 == 0) engine.f_2 =	1;
				break;
			}
			
			// Key code 35 is '#'. It switches m between 0 and 100 and has no effect in any other m
			// state.
			boolean flag = (i == 35) & (engine.m == 0);
			if(flag) engine.m = 100;
			else
			if(((i == 35) & (engine.m == 100)))	engine.m = 0;
			
			// Key code 42 is '*'. While m is 0 it steps n through 0, 1, 2, 3 and back to 0.
			flag = (i == 42) & (engine.m == 0);
			if(flag) {
				engine.n = engine.n+1;
				if(engine.n > 3) engine.n = 0;
			}
			
			// While m is 98, digit keys (codes 48 to 57) are appended to a_5 and '*' appends "#".
			// '#' removes the last character, and does nothing if a_5 is empty.
			if(engine.m == 98){
				if (i == 49) engine.a_5 = engine.a_5 + "1";
				if (i == 50) engine.a_5 = engine.a_5 + "2";
				if (i == 51) engine.a_5 = engine.a_5 + "3";
				if (i == 52) engine.a_5 = engine.a_5 + "4";
				if (i == 53) engine.a_5 = engine.a_5 + "5";
				if (i == 54) engine.a_5 = engine.a_5 + "6";
				if (i == 55) engine.a_5 = engine.a_5 + "7";
				if (i == 56) engine.a_5 = engine.a_5 + "8";
				if (i == 57) engine.a_5 = engine.a_5 + "9";
				if (i == 48) engine.a_5 = engine.a_5 + "0";
				if (i == 42) engine.a_5 = engine.a_5 + "#";
				if (i == 35 && engine.a_5.length() > 0) engine.a_5 = engine.a_5.substring(0, engine.a_5.length() - 1);
			}
			
			// While m is 97, key columns set e_2: 1, 4, 7 give 4; 3, 6, 9 give 2; 2, 5, 8 give 1.
			// This matches the left, right and block keys in helpText.
			if (engine.m == 97){
				flag = ((i == 49) | (i == 52) | (i == 55));
				if (flag) engine.e_2 = 4;
				flag = ((i == 51) | (i == 54) | (i == 57));
				if (flag) engine.e_2 = 2;
				flag = ((i == 50) | (i == 53) | (i == 56));
				if (flag) engine.e_2 = 1;
			}
			
			// When k is 5 and FIRE is down, i_2 picks the action: 1 starts a new game, 2 loads,
			// and 3 returns to the menu.
			flag = (engine.k == 5) & (engine.i_2 == 1) & (engine.f_2 == 1);
			if (flag) engine.j();
			
			flag = (engine.k == 5) & (engine.i_2 == 2) & (engine.f_2 == 1);
			if (flag) loadGame();
			
			flag = (engine.k == 5) & (engine.i_2 == 3) & (engine.f_2 == 1);
			if (flag){
				if (sound == 1) {
					try {
						engine.a_6.stop();
					} catch (Exception e) {}
				}
				engine.a_3 = false;
				// Clearing engine means this canvas can no longer handle keys or painting after
				// the menu is shown.
				engine = null;
				menu = new MenuList();
				display.setCurrent(menu);
			}
		}
		
		/**
		 * Отслеживает отпускание клавиш
		 */
		public final void keyReleased(int i) {
			// A release clears e_2 and q only if e_2 still holds the code that this same key set.
			// A release of another key leaves the held direction alone.
			switch(getGameAction(i)) {
			case 1:
				if(engine.e_2 == 1) {
					engine.e_2 = 0;
					engine.q = 0;
				}
				break;
			case 6:
				if(engine.e_2 == 3) {
					engine.e_2 = 0;
					engine.q = 0;
				}
				break;
			case 5:
				if(engine.e_2 == 2) {
					engine.e_2 = 0;
					engine.q = 0;
				}
				break;
			case 2:
				if(engine.e_2 == 4) {
					engine.e_2 = 0;
					engine.q = 0;
				}
				break;
			}
			
			// While m is 97, releasing a block key (2, 5, 8), or any release while e_2 is 1, sets
			// e_2 to 3.
			if(engine.m == 97) {
				boolean flag = ((i == 50) | (i == 53) | (i == 56) | (engine.e_2 == 1));
				if(flag)	engine.e_2 = 3;
			}
		}
		
		/**
		 * Рисует игру
		 *
		 * @param graphics графика
		 */
		public final void paint(Graphics graphics) {
			// Height only grows. After full-screen mode the reported height can increase, and the
			// engine is then given the larger value.
			if(height < getHeight()) {
				height = getHeight();
				engine.b_2 = height;
			}
			engine.a(graphics);
		}
		
		/**
		 * Записывает игру
		 *
		 * @param save строка сохранения
		 */
		public void writeSave(String save) {
			// Пересоздание хранилища
			try {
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
				// writeUTF adds a 2-byte length prefix, which readUTF in loadGame expects.
				dataOutputStream.writeUTF(save);
			} catch (java.io.IOException ioException) {
				ioException.printStackTrace();
			}
			try {
				int id = savingStore.addRecord(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().length);
				System.out.println("Record id = " + id);
			} catch (RecordStoreException e) {}
		}
	}
}
