/*
 * Lets the user drag a popup window by touch: the press point is recorded, and each move
 * repositions the popup by how far the finger has travelled since the press.
 */
package com.jalroza.sple_learning.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class PopupDragTouchListener implements View.OnTouchListener {
    final PopupWindow popupWindow;
    private int startX;
    private int startY;

    PopupDragTouchListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
        this.startX = 0;
        this.startY = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are relative to the screen, so they stay stable while the popup
                // moves under the finger.
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int newX = (int) (event.getRawX() - startX);
                int newY = (int) (event.getRawY() - startY);
                // The position is the offset since the press, so a press at (100, 200) followed by
                // a move to (130, 260) places the popup at (30, 60). A width and height of -1 keep
                // the current size.
                popupWindow.update(newX, newY, -1, -1);
                break;
        }
        // Returning true consumes every touch event, so the view does not also receive clicks from
        // these touches.
        return true;
    }
}
