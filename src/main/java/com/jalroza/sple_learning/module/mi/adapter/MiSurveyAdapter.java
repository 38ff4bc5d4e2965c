/*
 * Drives a RecyclerView of survey questions whose items mix MiQuestion and MiDoubleInputQuestion
 * objects. getItemViewType maps each item's class to a type number. onCreateViewHolder builds the
 * matching holder from the same row layout, and onBindViewHolder casts the item and the holder
 * back by that number and calls bind. Every holder it creates receives the activity and
 * AnswerChangeListener given to the constructor.
 */
package com.jalroza.sple_learning.module.mi.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.module.mi.listener.AnswerChangeListener;
import com.jalroza.sple_learning.module.mi.model.MiDoubleInputQuestion;
import com.jalroza.sple_learning.module.mi.model.MiQuestion;
import com.jalroza.sple_learning.module.mi.viewholder.MiDoubleInpViewHolder;
import com.jalroza.sple_learning.module.mi.viewholder.MiMulInpViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MiSurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private AnswerChangeListener listener;
    private List<Object> items;

    public MiSurveyAdapter(Activity activity, AnswerChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Copies the given list into the adapter's own list and redraws every row, so later changes to
     * the caller's list are not shown until setItems runs again.
     */
    public void setItems(List<Object> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 stands for MiQuestion and type 2 for MiDoubleInputQuestion; onCreateViewHolder
        // and onBindViewHolder switch on the same numbers, so all three methods must change
        // together.
        if (items.get(position) instanceof MiQuestion) {
            return 1;
        }
        if (items.get(position) instanceof MiDoubleInputQuestion) {
            return 2;
        }

        return -1; // no other item types are present
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case 1:

                // Both types inflate the same row layout and differ only in the holder class that
                // fills it.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.demo_survey_item_mul_row, parent, false);
                viewHolder = new MiMulInpViewHolder(activity, view, listener);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.demo_survey_item_mul_row, parent, false);
                viewHolder = new MiDoubleInpViewHolder(activity, view, listener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own type comes from getItemViewType for this position, so the casts of the
        // item and the holder agree.
        switch (holder.getItemViewType()) {
            case 1:
                MiQuestion question = (MiQuestion) items.get(position);
                MiMulInpViewHolder multipleInputViewHolder = (MiMulInpViewHolder) holder;

                multipleInputViewHolder.bind(question, position);

                break;
            case 2:
                MiDoubleInputQuestion doubleInputQuestion = (MiDoubleInputQuestion) items.get(position);
                MiDoubleInpViewHolder doubleInputViewHolder = (MiDoubleInpViewHolder) holder;
                doubleInputViewHolder.bind(doubleInputQuestion, position);
                break;
        }
    }
}
