import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class GameScreen implements Runnable
{
	public Canvas canvas;
	private Image sceneImage;
	private Image overlayImage;
	private Image panelImage;
	private Image iconImage;
	private int walkFrame;
	public int screenWidth;
	public int screenHeight;
	public int messageId;
	public int gameState;
	public int room;
	public int messageTimer;
	public int actionKey;
	public int blockedExit;
	public int roomTimer;
	public int playerX;
	public int playerY;
	public int facing;
	public int roomEntered;
	public int exitReached;
	public int companionX;
	public int companionY;
	public int[] inventory = new int[10];
	public GameObject questItem;
	public GameObject companion;

	// Moves the player between rooms when an edge or a door is reached,
	// keeps the player inside the sub-rooms and picks the entry message.
	public final void checkRoomExits()
	{
		// Only a room change sets this back to 1. The entry messages at the end need it together
		// with messageTimer == 0.
		roomEntered = 0;
		// The eight outdoor rooms wrap around: leaving room 1 to the left gives room 8, and
		// leaving room 8 to the right gives room 1.
		if (room <= 10)
		{
			if (playerX < 10)
			{
				room--;
				if (room < 1)
				{
					room = 8;
				}
				loadRoom();
				playerX = screenWidth - 15;
				gameState = 99;
				messageTimer = 0;
				roomEntered = 1;
				walkFrame = 0;
				actionKey = 0;
			}
			else if (playerX > screenWidth - 10)
			{
				// The tests join 0/1 flags with a bitwise &, so every operand is evaluated even
				// when the room does not match. companion and questItem must therefore be non-null
				// on every call. Pushing x back to screenWidth - 12 keeps the player just inside
				// the edge test (> screenWidth - 10), so the block does not fire again on the next
				// frame.
				if (((room == 6 ? 1 : 0) & (companion.room == 6 ? 1 : 0) & (companion.progress != 3 ? 1 : 0)) != 0)
				{
					messageId = 289;
					playerX = screenWidth - 12;
					gameState = 2;
				}
				else if (((room == 8 ? 1 : 0) & (companion.room == 8 ? 1 : 0)) != 0)
				{
					messageId = 290;
					playerX = screenWidth - 12;
					gameState = 2;
				}
				else
				{
					room++;
					if (room > 8)
					{
						room = 1;
					}
					loadRoom();
					playerX = 15;
					gameState = 99;
					messageTimer = 0;
					roomEntered = 1;
					walkFrame = 0;
					actionKey = 0;
				}
			}
			else if (((room == 3 ? 1 : 0) & (actionKey == 1 ? 1 : 0) & (playerY < screenHeight / 2 + 41 ? 1 : 0) & (playerX > screenWidth / 2 - 45 ? 1 : 0)
					& (playerX < screenWidth / 2 - 14 ? 1 : 0)) != 0)
			{
				room = 32;
				loadRoom();
				gameState = 99;
				messageTimer = 0;
				roomEntered = 1;
				walkFrame = 0;
				actionKey = 0;
				playerY = screenHeight / 2 + 78;
				playerX = screenWidth / 2;
				if (questItem.room == 32)
				{
					questItem.state = 1;
				}
			}
			else if (((room == 4 ? 1 : 0) & (playerY < screenHeight / 2 + 41 ? 1 : 0) & (playerX > screenWidth / 2 - 28 ? 1 : 0)
					& (playerX < screenWidth / 2 + 30 ? 1 : 0)) != 0)
			{
				room = 44;
				loadRoom();
				gameState = 99;
				messageTimer = 0;
				roomEntered = 1;
				walkFrame = 0;
				actionKey = 0;
				playerY = screenHeight / 2 + 78;
				playerX = screenWidth / 2;
			}
			else if (((room == 5 ? 1 : 0) & (actionKey == 1 ? 1 : 0) & (playerY < screenHeight / 2 + 41 ? 1 : 0) & (playerX > screenWidth / 2 - 20 ? 1 : 0)
					& (playerX < screenWidth / 2 + 10 ? 1 : 0)) != 0)
			{
				room = 52;
				loadRoom();
				gameState = 99;
				messageTimer = 0;
				roomEntered = 1;
				walkFrame = 0;
				actionKey = 0;
				playerY = screenHeight / 2 + 78;
				playerX = screenWidth / 2;
			}
			else if (((room == 6 ? 1 : 0) & (playerY < screenHeight / 2 + 41 ? 1 : 0) & (playerX > screenWidth / 2 + 27 ? 1 : 0)
					& (playerX < screenWidth / 2 + 80 ? 1 : 0)) != 0)
			{
				// this door needs item 8 from the inventory
				int hasItem = 0;
				int itemSlot = 0;
				// Slot 0 is never searched. If item 8 is in more than one slot, the last one wins
				// and only that slot is used up.
				for (int slot = 1; slot <= 9; slot++)
				{
					if (inventory[slot] == 8)
					{
						hasItem = 1;
						itemSlot = slot;
					}
				}
				// These ifs are not chained. Progress 0 shows message 278. Progress 1 or 2 takes
				// the companion through with the player. If the companion is elsewhere, the player
				// goes through alone. If the companion is here with progress 3, nothing happens
				// even though the item is held.
				if (((hasItem == 1 ? 1 : 0) & (companion.room == 6 ? 1 : 0) & (companion.progress == 0 ? 1 : 0)) != 0)
				{
					messageId = 278;
					gameState = 2;
					playerX += 10;
				}
				if (((hasItem == 1 ? 1 : 0) & (companion.room == 6 ? 1 : 0) & ((companion.progress == 1 ? 1 : 0) | (companion.progress == 2 ? 1 : 0))) != 0)
				{
					companion.room = 62;
					companion.state = 2;
					room = 62;
					loadRoom();
					gameState = 99;
					messageTimer = 0;
					roomEntered = 1;
					walkFrame = 0;
					actionKey = 0;
					playerY = screenHeight / 2 + 59;
					playerX = screenWidth / 2 - 15;
					facing = 1;
					inventory[itemSlot] = 0;
					refreshInventory();
					companionX = playerX - 18;
					companionY = playerY + 10;
				}
				else if (((hasItem == 1 ? 1 : 0) & (companion.room != 6 ? 1 : 0)) != 0)
				{
					room = 62;
					loadRoom();
					gameState = 99;
					messageTimer = 0;
					roomEntered = 1;
					walkFrame = 0;
					actionKey = 0;
					playerY = screenHeight / 2 + 55;
					playerX = 15;
					facing = 2;
					inventory[itemSlot] = 0;
					refreshInventory();
				}
				if (hasItem == 0)
				{
					messageId = 11;
					gameState = 2;
				}
			}
			else if (((room == 7 ? 1 : 0) & (actionKey == 1 ? 1 : 0) & (playerY < screenHeight / 2 + 41 ? 1 : 0) & (playerX > screenWidth / 2 - 41 ? 1 : 0)
					& (playerX < screenWidth / 2 - 8 ? 1 : 0)) != 0)
			{
				room = 72;
				loadRoom();
				gameState = 99;
				messageTimer = 0;
				roomEntered = 1;
				walkFrame = 0;
				actionKey = 0;
				playerY = screenHeight / 2 + 78;
				playerX = screenWidth / 2;
			}
			else if (((room == 8 ? 1 : 0) & (playerY < screenHeight / 2 + 41 ? 1 : 0) & (playerX > screenWidth / 2 - 43 ? 1 : 0)
					& (playerX < screenWidth / 2 ? 1 : 0)) != 0)
			{
				if (companion.room == 8)
				{
					room = 82;
					loadRoom();
					gameState = 99;
					messageTimer = 0;
					roomEntered = 1;
					walkFrame = 0;
					actionKey = 0;
					playerY = screenHeight / 2 + 78;
					playerX = screenWidth / 2;
					companion.room = 82;
					companion.state = 5;
					messageId = 291;
				}
				else
				{
					room = 82;
					loadRoom();
					gameState = 99;
					messageTimer = 0;
					roomEntered = 1;
					walkFrame = 0;
					actionKey = 0;
					playerY = screenHeight / 2 + 78;
					playerX = screenWidth / 2;
				}
			}
			else if (playerY < screenHeight / 2 + 41)
			{
				playerY = screenHeight / 2 + 41;
			}
			else if (playerY > screenHeight / 2 + 66)
			{
				facing = 1;
				playerY = screenHeight / 2 + 66;
				exitReached = 1;
				messageId = 64;
			}
		}
		// Sub-rooms are checked after the outer block in the same call. For example, a move into
		// room 32 lands at y + 78, which is inside that room's 47..80 band, so it does not bounce
		// straight back out.
		if (room == 21)
		{
			// Room 21 pins the player to a single spot.
			if (playerX != screenWidth / 2 - 20)
			{
				playerX = screenWidth / 2 - 20;
			}
			if (playerY != screenHeight / 2 + 60)
			{
				playerY = screenHeight / 2 + 60;
			}
		}
		if (room == 32)
		{
			if (playerX < 10)
			{
				playerX = 10;
			}
			if (playerX > screenWidth - 10)
			{
				playerX = screenWidth - 10;
			}
			if (playerY < screenHeight / 2 + 47)
			{
				playerY = screenHeight / 2 + 47;
			}
			if (playerY > screenHeight / 2 + 80)
			{
				room = 3;
				loadRoom();
				// Returning at y + 45 is below the door line (+41), so the door in room 3 cannot
				// fire again at once.
				playerX = screenWidth / 2 - 15;
				playerY = screenHeight / 2 + 45;
				gameState = 99;
				messageTimer = 0;
				roomEntered = 1;
				walkFrame = 0;
				actionKey = 0;
			}
		}
		if (room == 42)
		{
			if (playerX < 10)
			{
				playerX = 10;
			}
			if (playerX > screenWidth - 10)
			{
				playerX = screenWidth - 10;
			}
			if (playerY < screenHeight / 2 + 47)
			{
				playerY = screenHeight / 2 + 47;
			}
			if (playerY > screenHeight / 2 + 80)
			{
				room = 44;
				loadRoom();
				playerX = screenWidth / 2 - 5;
				playerY = screenHeight / 2 + 45;
				gameState = 99;
				messageTimer = 0;
				roomEntered = 1;
				walkFrame = 0;
				actionKey = 0;
			}
			// The player must be pressed against the top clamp (y exactly + 47) for this door to
			// open.
			if (((actionKey == 1 ? 1 : 0) & (playerY == screenHeight / 2 + 47 ? 1 : 0) & (playerX > screenWidth / 2 + 40 ? 1 : 0)
					& (playerX < screenWidth / 2 + 72 ? 1 : 0)) != 0)
			{
				room = 43;
				loadRoom();
				playerY = screenHeight / 2 + 78;
				playerX = screenWidth / 2;
				gameState = 99;
				messageTimer = 0;
				roomEntered = 1;
				walkFrame = 0;
				actionKey = 0;
			}
		}
		if (room == 43)
		{
			if (playerX < 10)
			{
				playerX = 10;
			}
			if (playerX > screenWidth - 10)
			{
				playerX = screenWidth - 10;
			}
			if (playerY < screenHeight / 2 + 47)
			{
				playerY = screenHeight / 2 + 47;
			}
			if (playerY > screenHeight / 2 + 80)
			{
				room = 42;
				loadRoom();
				playerX = screenWidth / 2 - 5;
				playerY = screenHeight / 2 + 45;
				gameState = 99;
				messageTimer = 0;
				roomEntered = 1;
				walkFrame = 0;
				actionKey = 0;
			}
		}
		if (room == 44)
		{
			if (playerX < 10)
			{
				playerX = 10;
			}
			if (playerX > screenWidth - 10)
			{
				playerX = screenWidth - 10;
			}
			if (playerY < screenHeight / 2 + 37)
			{
				playerY = screenHeight / 2 + 37;
			}
			if (playerY > screenHeight / 2 + 80)
			{
				room = 4;
				loadRoom();
				playerX = screenWidth / 2 - 5;
				playerY = screenHeight / 2 + 45;
				gameState = 99;
				messageTimer = 0;
				roomEntered = 1;
				walkFrame = 0;
				actionKey = 0;
			}
			// This door opens only at the clamped top edge, y exactly + 37.
			if (((actionKey == 1 ? 1 : 0) & (playerY == screenHeight / 2 + 37 ? 1 : 0) & (playerX > screenWidth / 2 - 19 ? 1 : 0)
					& (playerX < screenWidth / 2 + 13 ? 1 : 0)) != 0)
			{
				room = 42;
				loadRoom();
				playerY = screenHeight / 2 + 78;
				playerX = screenWidth / 2;
				gameState = 99;
				messageTimer = 0;
				roomEntered = 1;
				walkFrame = 0;
				actionKey = 0;
			}
		}
		if (room == 52)
		{
			if (playerX < 10)
			{
				playerX = 10;
			}
			if (playerX > screenWidth - 10)
			{
				playerX = screenWidth - 10;
			}
			if (playerY < screenHeight / 2 + 57)
			{
				playerY = screenHeight / 2 + 57;
			}
			if (playerY > screenHeight / 2 + 80)
			{
				room = 5;
				loadRoom();
				playerX = screenWidth / 2 - 5;
				playerY = screenHeight / 2 + 45;
				gameState = 99;
				messageTimer = 0;
				roomEntered = 1;
				walkFrame = 0;
				actionKey = 0;
			}
		}
		if (room == 62)
		{
			if (playerX < 10)
			{
				room = 6;
				loadRoom();
				// This lands inside the x range of the door in room 6, but y + 45 keeps the door
				// closed.
				playerX = screenWidth / 2 + 52;
				playerY = screenHeight / 2 + 45;
				facing = 3;
				gameState = 99;
				messageTimer = 0;
				roomEntered = 1;
				walkFrame = 0;
				actionKey = 0;
				if (((companion.room == 62 ? 1 : 0) & (companion.progress == 2 ? 1 : 0)) != 0)
				{
					companion.room = 6;
					companionX = playerX - 20;
					companionY = playerY + 10;
					// Progress 3 lifts the block on the right edge of room 6.
					companion.progress = 3;
				}
			}
			if (playerX > screenWidth - 10)
			{
				playerX = screenWidth - 10;
			}
			if (playerY < screenHeight / 2 + 59)
			{
				playerY = screenHeight / 2 + 59;
			}
			// In this room y is held at screenHeight / 2 + 59.
			if (playerY > screenHeight / 2 + 59)
			{
				playerY = screenHeight / 2 + 59;
			}
		}
		if (room == 72)
		{
			if (playerX < 10)
			{
				playerX = 10;
			}
			if (playerX > screenWidth - 10)
			{
				playerX = screenWidth - 10;
			}
			if (playerY < screenHeight / 2 + 57)
			{
				playerY = screenHeight / 2 + 57;
			}
			// The bottom exit works only while blockedExit is 0. Otherwise message 12 is shown.
			if (((playerY > screenHeight / 2 + 80 ? 1 : 0) & (blockedExit == 0 ? 1 : 0)) != 0)
			{
				room = 7;
				loadRoom();
				playerX = screenWidth / 2 - 20;
				playerY = screenHeight / 2 + 45;
				gameState = 99;
				messageTimer = 0;
				roomEntered = 1;
				walkFrame = 0;
				actionKey = 0;
			}
			if (((playerY > screenHeight / 2 + 80 ? 1 : 0) & (blockedExit != 0 ? 1 : 0)) != 0)
			{
				messageId = 12;
				gameState = 2;
			}
		}
		if (room == 82)
		{
			if (playerX < 10)
			{
				playerX = 10;
			}
			if (playerX > screenWidth - 10)
			{
				playerX = screenWidth - 10;
			}
			if (playerY < screenHeight / 2 + 30)
			{
				playerY = screenHeight / 2 + 30;
			}
			if (playerY > screenHeight / 2 + 80)
			{
				room = 8;
				loadRoom();
				playerX = screenWidth / 2 - 20;
				playerY = screenHeight / 2 + 45;
				gameState = 99;
				messageTimer = 0;
				roomEntered = 1;
				walkFrame = 0;
				actionKey = 0;
			}
		}
		// messages shown on entering a room
		if (((room == 7 ? 1 : 0) & (messageTimer == 0 ? 1 : 0) & (roomEntered == 1 ? 1 : 0)) != 0)
		{
			messageId = 3;
		}
		if (((room == 4 ? 1 : 0) & (messageTimer == 0 ? 1 : 0) & (roomEntered == 1 ? 1 : 0)) != 0)
		{
			if (companion.room == 4)
			{
				messageId = 263;
				companionX = screenWidth / 2;
				companionY = playerY + 10;
			}
			else
			{
				messageId = 7;
			}
		}
		if (((room == 1 ? 1 : 0) & (messageTimer == 0 ? 1 : 0) & (roomEntered == 1 ? 1 : 0)) != 0)
		{
			messageId = 40;
			roomTimer = 0;
		}
		if (((room == 32 ? 1 : 0) & (questItem.room == 32 ? 1 : 0) & (messageTimer == 0 ? 1 : 0) & (roomEntered == 1 ? 1 : 0)) != 0)
		{
			messageId = 130;
		}
		if (((room == 6 ? 1 : 0) & (messageTimer == 0 ? 1 : 0) & (roomEntered == 1 ? 1 : 0) & (companion.room == 6 ? 1 : 0) & (companion.progress == 0 ? 1 : 0)) != 0)
		{
			messageId = 276;
		}
	}
}
