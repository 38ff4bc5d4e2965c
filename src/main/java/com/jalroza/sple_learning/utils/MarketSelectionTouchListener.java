package com.jalroza.sple_learning.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class MarketSelectionTouchListener implements View.OnTouchListener {
    final PopupWindow popup;
    private int downX;
    private int downY;

    MarketSelectionTouchListener(PopupWindow pw) {
        popup = pw;
        downX = 0;
        downY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-relative, so they stay valid while the popup itself
                // moves.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int newX = (int) (ev.getRawX() - this.downX);
                int newY = (int) (ev.getRawY() - this.downY);

                // Passing -1 for width and height keeps the popup's current size.
                popup.update(newX, newY, -1, -1);
                break;
        }
        // Returning true consumes every event, ACTION_DOWN included, so the view's own click
        // handling never runs.
        return true;
    }
}
