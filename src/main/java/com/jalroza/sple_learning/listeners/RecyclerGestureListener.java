/*
 * GestureDetector callback created by RecyclerTouchListener. Returning true on a single tap-up
 * makes the detector report the tap, which RecyclerTouchListener turns into a click. A long press
 * is reported directly from here as onItemLongClick.
 */
package com.jalroza.sple_learning.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Recycler Gesture Detector callback
 */

class RecyclerGestureListener extends GestureDetector.SimpleOnGestureListener {

    final RecyclerTouchListener parent;
    final RecyclerView recyclerView;
    final OnItemClickListener listener;

    RecyclerGestureListener(RecyclerTouchListener recyclerTouchListener, RecyclerView recyclerView, OnItemClickListener listener) {
        this.parent = recyclerTouchListener;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Without this true, gestureDetector.onTouchEvent would not report the tap, and no click
        // would ever be sent.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // A press that lands outside every item, or any press when there is no listener, is
        // ignored; the position may be RecyclerView.NO_POSITION during layout changes.
        if (child != null && listener != null) {
            listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
        }
    }
}
