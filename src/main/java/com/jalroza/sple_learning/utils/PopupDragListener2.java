package com.jalroza.sple_learning.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class PopupDragListener2 implements View.OnTouchListener {
    final PopupWindow window;
    private int downX;
    private int downY;

    PopupDragListener2(PopupWindow pw) {
        this.downX = 0;
        this.downY = 0;
        this.window = pw;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int X;
        int Y;
        switch (event.getAction()) {
            case 0:
                this.downX = (int) event.getRawX();
                this.downY = (int) event.getRawY();
                break;
            case 2:
                X = (int) (event.getRawX() - ((float) this.downX));
                Y = (int) (event.getRawY() - ((float) this.downY));
                this.window.update(X, Y, -1, -1);
                break;
        }
        boolean handled = true;
        return handled;
    }
}
