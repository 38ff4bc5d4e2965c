package com.jalroza.sple_learning.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class SubmitConfirmationTouchListener implements View.OnTouchListener {
    final PopupWindow window;
    private int downX;
    private int downY;

    SubmitConfirmationTouchListener(PopupWindow pw) {
        this.downX = 0;
        this.downY = 0;
        this.window = pw;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = (int) event.getRawX();
                this.downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) (event.getRawX() - this.downX);
                int y = (int) (event.getRawY() - this.downY);
                this.window.update(x, y, -1, -1);
                break;
        }
        return true;
    }
}
