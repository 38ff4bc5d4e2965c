/*
 * Attaches to a RecyclerView as an item touch listener and feeds each touch event it sees to a
 * GestureDetector. When the detector reports a completed single tap over a child view, it calls
 * onItemClick with that child's adapter position. Long presses are handled inside
 * RecyclerGestureListener.
 */
package com.jalroza.sple_learning.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, RecyclerView recycleView, OnItemClickListener listener) {
        this.listener = listener;

        gestureDetector = new GestureDetector(context, new RecyclerGestureListener(this, recycleView, listener));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        // The child is looked up for every event, so the click goes to the item under the final
        // touch point.
        View child = rv.findChildViewUnder(e.getX(), e.getY());

        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false never claims the gesture, so the RecyclerView keeps scrolling and its
        // children still get touches; for that reason onTouchEvent is not called here.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
