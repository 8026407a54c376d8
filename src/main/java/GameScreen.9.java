import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Экранчик для отображения игры.
 */
public final class GameScreen implements Runnable {

    public Canvas canvas;
    private Image backImage;
    private Image frameImage;
    private Image backBuffer;
    public int screenWidth;
    public int screenHeight;
    public int action;//задается действие
    public int actionPending;
    public int actionStep;
    public int actionTarget;//состояние, к которому переходить
    public int screenState;//признаки состояний
    public int screenId;// id экрана 
    public int hasItem;//переключатель 0/1 для предмета на экране
    /**
     * This is set to -1 after a selection is used up, and -1 matches no cell.
     */
    public int chosenLevel;//выбранная ячейка массива cellValues
    public int dialogOpen;
    public int luckScore;
    public int anchorX;//Ограничитель для клика по всем предметам на экране
    public int anchorY;
    public int touchX;//Координаты места на экране, где произошло нажатие. Х и У
    public int touchY;
    public int hitFlag;
    public int anchorX2;//еще ограничитель
    public int anchorY2;
    public String message;            
    /**
     * Cell 0 holds money. In cells 1..9 a 0 marks an empty slot, which the first-empty-slot
     * searches rely on.
     */
    public int[] cellValues = new int[10];
    public Actor leftActor;
    public Actor dealerSprite;
    public Actor centerActor;
    
//Вычисляет в какое из мест палитры пришелся пойнтер
    public final void handleTouch() {
        hitFlag = 0;
        // Every test here uses the non-short-circuit & and |, so all operands are evaluated. That
        // means leftActor, dealerSprite and centerActor must all be non-null even when the touch
        // is already inside the anchor box. Box edges are exclusive: anchorX 100 and anchorY 200
        // accept x 41..159 and y 121..219.
        if ((touchX > anchorX - 60 & touchX < anchorX + 60 & touchY > anchorY - 80 & touchY < anchorY + 20) |
                (leftActor.location == screenId & leftActor.state > 0) |
                (dealerSprite.location == screenId & dealerSprite.state > 1) |
                (centerActor.location == screenId & centerActor.state > 0)) {

            if (screenId == 1) {
                //в ячейках 1..9 массива cellValues лежат предметы, ячейка 0 - деньги
                boolean hasPass = false;
                for (int i = 1; i <= 9; i++) {
                    if (cellValues[i] == 7) {
                       hasPass = true;
                    }
                }
                // The same box gives 48 without item 7 in hand and 51 with it.
                if (!hasPass & touchX>screenWidth/2-28 & touchX<screenWidth/2+21 & touchY>screenHeight/2+23 & touchY<screenHeight/2+37){
                    action = 48;
                } else {
                    if (hasPass & touchX>screenWidth/2-28 & touchX<screenWidth/2+21 & touchY>screenHeight/2+23 & touchY<screenHeight/2+37){
                        action = 51;
                    }
                }
            }

 
            if (screenId==2){
                if (touchX>screenWidth/2-48 & touchX<screenWidth/2-18 & touchY>screenHeight/2-17 & touchY<screenHeight/2+35){
                    action = 26;
                } else {
                    if (touchX>screenWidth/2+27 & touchX<screenWidth/2+54 & touchY>screenHeight/2-17 & touchY<screenHeight/2+35){
                        action = 26;
                    } else {
                        // This is checked only when neither side box matched. Where the centre box
                        // overlaps a side box, the result is 26.
                        if (touchX>screenWidth/2-34 & touchX<screenWidth/2+37 & touchY>screenHeight/2-46 & touchY<screenHeight/2+31){
                            action = 27;
                        }
                    }
                }
            }
            
            if (screenId==21) {
                // In state 0 only a small box is active. In state 1 it is a strip 139 pixels wide
                // over the bottom 160 rows.
                if (centerActor.location==21 & centerActor.state == 0 & (touchX > screenWidth / 2 - 2 & touchX < screenWidth / 2 + 27) & (touchY > screenHeight / 2 - 20 & touchY < screenHeight / 2 + 16)) {
                    action = 223;
                }
                if (centerActor.location==21 & centerActor.state == 1 & (touchX > screenWidth / 2 - 70 & touchX < screenWidth / 2 + 70) & (touchY > screenHeight - 161 & touchY < screenHeight)) {
                    action = 223;
                }
            }
                
            if (screenId == 3 & touchX > screenWidth / 2 - 44 & touchX < screenWidth / 2 + 12 & touchY > screenHeight / 2 - 22 & touchY < screenHeight / 2 + 35) {
                // The 98 set below can be overwritten with 2 or 3 at the end of the method.
                message="";
                screenState = 98;
            }
            if (screenId == 32) {
                int pos = 0; //Позиция нужного предмета в массиве
                boolean hasPackg = false;
                // At progress 0 the wanted item is 2; at progress 1 it is 3. Progress does not
                // change before the second check, so at most one loop runs. If several slots hold
                // the item, pos ends at the highest one.
                if (dealerSprite.progress == 0) {
                    for (int i = 1; i <= 9; i++) {
                        if (cellValues[i] == 2) {
                            hasPackg = true;
                            pos = i;
                        }
                    }
                }
                if (dealerSprite.progress==1){
                    for (int i = 1; i <= 9; i++) {
                        if (cellValues[i] == 3) {
                            hasPackg = true;
                            pos = i;
                        }
                    }
                }
                // The hasPackg test stops pos 0, the money cell, from matching when the item is
                // absent.
                if (dealerSprite.location == 32 & dealerSprite.state == 2 & hasPackg & chosenLevel == pos & dealerSprite.progress == 0 & touchX > screenWidth / 2 - 42 & touchX < screenWidth / 2 + 24 & touchY > screenHeight - 165 & touchY < screenHeight) {
                    action = 137;
                    // -1 matches no cell index, so none of the later give-item checks in this call
                    // can take another item with the same selection.
                    chosenLevel = -1;
                    dealerSprite.progress = 1;
                    // The slot is cleared before compactHandSlots is called.
                    cellValues[pos] = 0;

                    compactHandSlots();
                    
                } else if (dealerSprite.location == 32 & dealerSprite.state == 2 & hasPackg & chosenLevel == pos & dealerSprite.progress == 1 & touchX > screenWidth / 2 - 42 & touchX < screenWidth / 2 + 24 & touchY > screenHeight - 165 & touchY < screenHeight) {
                    action = 139;
                    chosenLevel = -1;
                    dealerSprite.progress = 2;
                    cellValues[pos] = 0;
                    compactHandSlots();
                    
                } else if (dealerSprite.location == 32 & dealerSprite.state == 2 & chosenLevel != pos & touchX > screenWidth / 2 - 42 & touchX < screenWidth / 2 + 24 & touchY > screenHeight - 165 & touchY < screenHeight) {
                    action = 138;
                }
            }
            if (screenId == 4) {
                // Order matters here. The first branch needs money selected, luckScore below 10
                // and at least 1 in cellValues[0]. A luckScore of 10 or more gives 39 whatever is
                // selected. After that, a non-money selection gives 34, and only then does an
                // empty purse give 35.
                if (chosenLevel == 0 & luckScore < 10 & cellValues[0] >= 1 & (touchX > screenWidth / 2 + 49 & touchX < screenWidth / 2 + 74 & touchY > screenHeight / 2 + 9 & touchY < screenHeight / 2 + 38)) {
                    // Instead of setting an action, this queues a transition to state 1;
                    // screenState becomes 3 at the end.
                    actionTarget = 1;
                    actionPending = 1;
                    actionStep = 3;
                } else if (luckScore >= 10 & (touchX > screenWidth / 2 + 49 & touchX < screenWidth / 2 + 74 & touchY > screenHeight / 2 + 9 & touchY < screenHeight / 2 + 38)) {
                    action = 39;
                } else if (chosenLevel != 0 & (touchX > screenWidth / 2 + 49 & touchX < screenWidth / 2 + 74 & touchY > screenHeight / 2 + 9 & touchY < screenHeight / 2 + 38)) {
                    action = 34;
                } else if (cellValues[0] <= 0 & (touchX > screenWidth / 2 + 49 & touchX < screenWidth / 2 + 74 & touchY > screenHeight / 2 + 9 & touchY < screenHeight / 2 + 38)) {
                    action = 35;
                }
                if (touchX > screenWidth / 2 - 44 & touchX < screenWidth / 2 + 19 & touchY > screenHeight / 2 - 21 & touchY < screenHeight / 2 + 31) {
                    action = 9;
                }
            }
                
            if ( screenId==5 & touchX > screenWidth / 2 - 20 & touchX < screenWidth / 2 + 10 & touchY > screenHeight / 2 - 20 & touchY < screenHeight / 2 + 25) {
                // This toggles between 0 and 1; any value above 1 after the increment goes back to
                // 0.
                hasItem++;
                if (hasItem > 1)
                    hasItem = 0;
            }
            
                
                
            if (screenId == 6) {
                if (touchX > screenWidth / 2 + 27 & touchX < screenWidth / 2 + 80 & touchY > screenHeight / 2 - 7 & touchY < screenHeight / 2 + 35) {
                    action = 9;
                }
                  
                boolean hasRemote = false;
                for (int i = 1; i <= 9; i++) {
                    if (cellValues[i] == 4) {
                        hasRemote = true;
                    }
                }
                if (!hasRemote & touchX > screenWidth / 2 - 33 & touchX < screenWidth / 2 + 8 & touchY > screenHeight / 2 - 13 & touchY < screenHeight / 2 + 31) {
                    action = 59;
                    //кладем предмет в первую свободную ячейку
                    int index = 1;
                    // This takes the first empty slot, where 0 means empty. At least one of cells
                    // 1..9 must be 0; if all nine are filled, the index reaches 10 and the access
                    // throws ArrayIndexOutOfBoundsException.
                    while (cellValues[index] != 0) {
                        index++;
                    }
                    cellValues[index] = 4;
                }
                else{
                    if (hasRemote & touchX > screenWidth / 2 - 33 & touchX < screenWidth / 2 + 8 & touchY > screenHeight / 2 - 13 & touchY < screenHeight / 2 + 31) {
                        action = 62;
                    }
                    else{
                        if (touchX > screenWidth / 2 + 16 & touchX < screenWidth / 2 + 37 & touchY > screenHeight / 2 - 6 & touchY < screenHeight / 2 + 33) {
                            action = 63;
                        }
                    }
                }

                boolean hasCoins = false;

                for (int i = 1; i <= 9; i++) {
                    if (cellValues[i] == 8) {
                        hasCoins = true;
                    }
                }
                // Item 8 costs 5 from cellValues[0], and the money is taken before the slot
                // search.
                if (chosenLevel == 0 & !hasCoins & cellValues[0] >= 5 & (touchX > screenWidth / 2 - 74 & touchX < screenWidth / 2 - 44 & touchY > screenHeight / 2 - 14 & touchY < screenHeight / 2 + 11)) { //дать денег 5 р
                    action = 10;
                    cellValues[0] -= 5;
                    chosenLevel = -1;
                    int i = 1;
                    // This is the same first-empty-slot search, so it needs a zero among cells
                    // 1..9.
                    while (cellValues[i] != 0) {
                        i++;
                    }
                    cellValues[i] = 8;
                } else {
                    if (chosenLevel == 0 & hasCoins & touchX > screenWidth / 2 - 74 & touchX < screenWidth / 2 - 44 & touchY > screenHeight / 2 - 14 & touchY < screenHeight / 2 + 11) {
                        action = 17;
                        chosenLevel = -1;
                    } else {
                        if (chosenLevel == 0 & !hasCoins & cellValues[0] < 5 & touchX > screenWidth / 2 - 74 & touchX < screenWidth / 2 - 44 & touchY > screenHeight / 2 - 14 & touchY < screenHeight / 2 + 11) { //денег не хватает
                            action = 18;
                            chosenLevel = -1;
                        } else {
                            if (chosenLevel != 0 & touchX > screenWidth / 2 - 74 & touchX < screenWidth / 2 - 44 & touchY > screenHeight / 2 - 14 & touchY < screenHeight / 2 + 11) {
                                action = 24;
                                chosenLevel = -1;
                            }
                        }
                    }
                }
            }
                
            if (screenId == 7) {
                boolean hasPain = false;
                for (int i = 1; i <= 9; i++) {
                    if (cellValues[i] == 1) {
                        hasPain = true;
                    }
                }
                if (chosenLevel == 0 & !hasPain & cellValues[0] >= 5 & (touchX > screenWidth / 2 + 17 & touchX < screenWidth / 2 + 37 & touchY > screenHeight / 2 & touchY < screenHeight / 2 + 38)) {
                    action = 28;
                    cellValues[0] -= 5;
                    chosenLevel = -1;
                    int i = 1;
                    // This is the same first-empty-slot search, so it needs a zero among cells
                    // 1..9.
                    while (cellValues[i] != 0) {
                        i++;
                    }
                    cellValues[i] = 1;
                } else {
                    if (chosenLevel == 0 & hasPain & (touchX > screenWidth / 2 + 17 & touchX < screenWidth / 2 + 37 & touchY > screenHeight / 2 & touchY < screenHeight / 2 + 38)) {
                        action = 29;
                        chosenLevel = -1;
                    } else {
                        if (chosenLevel != 0 & touchX > screenWidth / 2 + 17 & touchX < screenWidth / 2 + 37 & touchY > screenHeight / 2 & touchY < screenHeight / 2 + 38) {
                            action = 30;
                            chosenLevel = -1;
                        } else {
                            if (chosenLevel == 0 & cellValues[0] < 5 & (touchX > screenWidth / 2 + 17 & touchX < screenWidth / 2 + 37 & touchY > screenHeight / 2 & touchY < screenHeight / 2 + 38)) {
                                action = 31;
                                chosenLevel = -1;
                            }
                        }
                    }
                }
                if (touchX > screenWidth / 2 - 41 & touchX < screenWidth / 2 - 8 & touchY > screenHeight / 2 - 29 & touchY < screenHeight / 2 + 29) {
                    hasItem++;
                    if (hasItem > 1)
                        hasItem = 0;
                }
            }
                
                
                
            if (screenId == 42) {
                if (touchX > screenWidth / 2 + 40 & touchX < screenWidth / 2 + 72 & touchY > screenHeight / 2 - 20 & touchY < screenHeight / 2 + 26) {
                    hasItem++;
                    if (hasItem > 1)
                        hasItem = 0;
                }
                // In state 0 only a small box is active. In state 1 it is a strip 71 pixels wide
                // over the bottom 176 rows.
                if (leftActor.state == 0 & leftActor.location == 42 & touchX > screenWidth / 2 - 18 & touchX < screenWidth / 2 + 3 & touchY > screenHeight / 2 - 35 & touchY < screenHeight / 2 + 27) {
                    action = 188;
                } else
                    if (leftActor.state == 1 & leftActor.location == 42 & touchX > screenWidth / 2 - 36 & touchX < screenWidth / 2 + 36 & touchY > screenHeight - 177 & touchY < screenHeight) {
                        action = 188;
                    }
            }
            if (screenId == 44) {
                if (touchX > screenWidth / 2 - 24 & touchX < screenWidth / 2 + 18 & touchY > screenHeight / 2 - 33 & touchY < screenHeight / 2 + 27) {
                    hasItem++;
                    if (hasItem > 1)
                        hasItem = 0;
                }
                if (touchX > screenWidth / 2 - 56 & touchX < screenWidth / 2 - 29 & touchY > screenHeight / 2 - 8 & touchY < screenHeight / 2 + 27) {
                    actionTarget = 8;
                    actionStep = 2;
                    actionPending = 1;
                }
            }
            if (screenId == 43) {
                if (leftActor.state == 0 & leftActor.location == 43 & chosenLevel != 0 & touchX > screenWidth / 2 & touchX < screenWidth / 2 + 23 & touchY > screenHeight / 2 - 18 & touchY < screenHeight / 2 + 36) {
                    action = 256;
                }
                if (leftActor.state == 0 & leftActor.location == 43 & chosenLevel == 0 & touchX > screenWidth / 2 & touchX < screenWidth / 2 + 23 & touchY > screenHeight / 2 - 18 & touchY < screenHeight / 2 + 36) {
                    action = 262;
                }
                if (leftActor.state == 1 & leftActor.location == 43 & chosenLevel != 0 & touchX > screenWidth / 2 - 36 & touchX < screenWidth / 2 + 36 & touchY > screenHeight - 177 & touchY < screenHeight) {
                    action = 256;
                }
                boolean hasDrag = false;
                for (int i = 1; i <= 9; i++) {
                    if (cellValues[i] == 6) {
                        hasDrag = true;
                    }
                }
                // This pays 200 from cellValues[0]; no item is added or removed.
                if (hasDrag & leftActor.state == 1 & leftActor.location == 43 & chosenLevel == 0 & cellValues[0] >= 200 & touchX > screenWidth / 2 - 36 & touchX < screenWidth / 2 + 36 & touchY > screenHeight - 177 & touchY < screenHeight) { //заплатить 200р
                    action = 257;
                    cellValues[0] -= 200;
                } else
                    if (hasDrag & leftActor.state == 1 & leftActor.location == 43 & chosenLevel == 0 & cellValues[0] < 200 & touchX > screenWidth / 2 - 36 & touchX < screenWidth / 2 + 36 & touchY > screenHeight - 177 & touchY < screenHeight) { // денег нет
                        action = 258;
                    } else
                        if (!hasDrag & leftActor.state == 1 & leftActor.location == 43 & touchX > screenWidth / 2 - 36 & touchX < screenWidth / 2 + 36 & touchY > screenHeight - 177 & touchY < screenHeight) {
                            action = 259;
                        }
            }
            if (screenId == 52) {
                if (touchX > screenWidth / 2 - 55 & touchX < screenWidth / 2 - 40 & touchY > screenHeight / 2 - 14 & touchY < screenHeight / 2 + 34) {
                    action = 186;
                } 
                if (touchX > screenWidth / 2 + 51 & touchX < screenWidth / 2 + 71 & touchY > screenHeight / 2 - 4 & touchY < screenHeight / 2 + 29) {
                    action = 187;
                }
                if (touchX > screenWidth / 2 - 10 & touchX < screenWidth / 2 + 10 & touchY > screenHeight / 2 - 24 & touchY < screenHeight / 2 + 6) {
                    action = 188;
                }
                // This fires only while action is still 0. The three smaller boxes above therefore
                // take precedence over this wider strip, and a nonzero action left from before the
                // call also blocks it.
                if (action == 0 & touchX > screenWidth / 2 - 29 & touchX < screenWidth & touchY > screenHeight / 2 - 40 & touchY < screenHeight / 2 - 6) {
                    action = 188;
                }
            }
            if (screenId == 72) {
                if (touchX > screenWidth / 2 - 3 & touchX < screenWidth & touchY > screenHeight / 2 - 19 & touchY < screenHeight / 2 + 18) {
                    boolean hasSuka = false;
                    for (int i = 1; i <= 9; i++) {
                        if (cellValues[i] == 3) {
                            hasSuka = true;
                        }
                    }
                    if (!hasSuka) {
                        action = 19;
                        int i = 1;
                        // This is the same first-empty-slot search, so it needs a zero among cells
                        // 1..9.
                        while (cellValues[i] != 0) {
                            i++;
                        }
                        cellValues[i] = 3;
                        // dialogOpen accumulates the bill: 2 for item 3 and 10 for item 2. Taking
                        // both makes it 12, which is paid from cellValues[0] in one go below.
                        dialogOpen += 2;
                    }
                    // hasSuka is not reassigned, so exactly one of the two branches runs.
                    if (hasSuka) {
                        action = 20;
                    }
                }
                if (touchX > screenWidth / 2 - 3 & touchX < screenWidth & touchY > screenHeight / 2 + 19 & touchY < screenHeight / 2 + 44) {
                    boolean hasSuka = false;
                    for (int i = 1; i <= 9; i++) {
                        if (cellValues[i] == 2) {
                            hasSuka = true;
                        }
                    }
                    if (!hasSuka) {
                        action = 21;
                        int i = 1;
                        // This is the same first-empty-slot search, so it needs a zero among cells
                        // 1..9.
                        while (cellValues[i] != 0) {
                            i++;
                        }
                        cellValues[i] = 2;
                        dialogOpen += 10;
                    }
                    if (hasSuka) {
                        action = 22;
                    }
                }
                // Payment needs the money cell selected (chosenLevel 0) and a nonzero bill. On
                // success the bill resets to 0 and the selection is dropped.
                if (dialogOpen > 0 & cellValues[0] >= dialogOpen & touchX > screenWidth / 2 - 72 & chosenLevel == 0 & touchX < screenWidth / 2 - 54 & touchY > screenHeight / 2 - 24 & touchY < screenHeight / 2 + 13) { //оплата набранной суммы
                    cellValues[0] -= dialogOpen; 
                    dialogOpen = 0;
                    action = 16;
                    chosenLevel = -1;
                } else {
                    if (dialogOpen > 0 & cellValues[0] < dialogOpen & touchX > screenWidth / 2 - 72 & chosenLevel == 0 & touchX < screenWidth / 2 - 54 & touchY > screenHeight / 2 - 24 & touchY < screenHeight / 2 + 13) { //денег не хватает
                        action = 23;
                        chosenLevel = -1;
                    } else {
                        if (touchX > screenWidth / 2 - 72 & chosenLevel != 0 & touchX < screenWidth / 2 - 54 & touchY > screenHeight / 2 - 24 & touchY < screenHeight / 2 + 13) {
                            action = 24;
                            chosenLevel = -1;
                        }
                    }
                }
            }
            if (screenId == 82) {
                // In state 5 the box is small. In state 3 it is a strip 139 pixels wide over the
                // bottom 160 rows.
                if (centerActor.location==82 & centerActor.state == 5 & (touchX > screenWidth / 2 - 26 & touchX < screenWidth / 2 - 10) & (touchY > screenHeight / 2 - 23 & touchY < screenHeight / 2 + 39)) {
                    action = 292;
                }

                else
                    if (centerActor.location==82 & centerActor.state==3 & (touchX > screenWidth / 2 - 70 & touchX < screenWidth / 2 + 70) & (touchY > screenHeight - 161 & touchY < screenHeight)) {
                        action = 292;
                    }
            }
                
            // This is a narrow box at anchorX2/anchorY2: anchorX2 100 and anchorY2 200 accept x
            // 93..107 and y 139..199. The first two branches apply only on screens below 10 and at
            // progress 0.
            if (touchX > anchorX2 - 8 & touchX < (anchorX2 + 8) & (touchY > anchorY2 - 62) & (touchY < (anchorY2)) & centerActor.location == screenId & centerActor.state == 2 & screenId < 10 & centerActor.progress == 0) {
                
                //Находим ячейку с предметом 4
                int pos = 0;
                // pos ends at the last slot holding item 4, or at 0 when there is none.
                for (int i = 1; i <= 9; i++) {
                    if (cellValues[i] == 4) {
                        pos = i;
                    }
                }
                // On a match the slot is cleared before compactHandSlots runs. Progress then
                // becomes 1, so the next giving step expects item 7.
                if (chosenLevel==pos) {
                    action = 277;
                    cellValues[pos] = 0;
                    compactHandSlots();
                    centerActor.progress = 1;                    
                }
                // This is not an else: after a match chosenLevel still equals pos, so 279 is set
                // only on a mismatch.
                if (chosenLevel!=pos) {
                    action = 279;
                } 

            }
            else
                if (touchX > screenWidth / 2 - 70 & touchX < screenWidth / 2 + 70 & (touchY > screenHeight - 161) & (touchY < screenHeight) & centerActor.location == screenId & centerActor.state == 3 & screenId < 10 & centerActor.progress == 0) {
                
                    //Находим ячейку с предметом 4
                    int pos = 0;
                    for (int i = 1; i <= 9; i++) {
                        if (cellValues[i] == 4) {
                            pos = i;
                        }
                    }
                    if (chosenLevel==pos) {
                        action = 277;
                        cellValues[pos] = 0;
                        compactHandSlots();
                        centerActor.progress = 1;                       
                    }
                    if (chosenLevel!=pos) {
                        action = 279;
                    } 

                }
                
                else 
                    if (touchX > anchorX2 - 8 & touchX < (anchorX2 + 8) & (touchY > anchorY2 - 62) & (touchY < (anchorY2)) & centerActor.location == screenId & centerActor.state == 2 & screenId==62) 
                {
                    centerActor.state = 4;
                    // With action at 0, the end of the method sets screenState only if
                    // actionTarget is nonzero.
                    action = 0;
                    
                }
                else 
                    if (touchX > anchorX2 - 8 & touchX < (anchorX2 + 8) & (touchY > anchorY2 - 62) & (touchY < (anchorY2)) & centerActor.location == screenId & ((centerActor.state == 2) | (centerActor.state == 4)) & centerActor.progress == 1) 
                        {
                            int pos = 0;
                            for (int i = 1; i <= 9; i++) {
                                if (cellValues[i] == 7) {
                                    pos = i;
                                }
                            }
                            if (chosenLevel==pos) {
                                action = 287;
                                cellValues[pos] = 0;
                                compactHandSlots();
                                centerActor.progress = 2;
                            }
                            if (chosenLevel!=pos) {
                                action = 279;
                            }                         
                        } 
                  else 
                      if (touchX > screenWidth/2 - 70 & touchX < screenWidth/2 + 70 & touchY > screenHeight-161 & touchY < screenHeight &  centerActor.location == screenId & ((centerActor.state == 2) | (centerActor.state == 4)) & centerActor.progress == 1) 
                          {
                              int pos = 0;
                              for (int i = 1; i <= 9; i++) {
                                  if (cellValues[i] == 7) {
                                      pos = i;
                                  }
                              }
                              if (chosenLevel==pos) {
                                  action = 287;
                                  cellValues[pos] = 0;
                                  compactHandSlots();
                                  centerActor.progress = 2;
                              }
                              if (chosenLevel!=pos) {
                                  action = 279;
                              }   
                          }
        } else {
            action = 6;
        }
        // action is not cleared when this method starts, so a nonzero value left from an earlier
        // call also sets screenState to 2.
        if (action != 0) {
            screenState = 2;
        }
        // This is checked after action, so a pending transition (3) wins over 2. Either one also
        // overwrites the 98 set on screen 3.
        if (actionTarget != 0) { //переход к заданному состоянию
            screenState = 3;
        }

    }//void handleTouch()

}
