/*
 * Feeds a RecyclerView of survey questions of four kinds, each with its own row layout and view
 * holder. getItemViewType maps a question's class to a code from 1 to 4. onCreateViewHolder
 * inflates the matching layout for that code, and onBindViewHolder casts both the item and the
 * holder back using the same code. Every holder gets the same activity and SurveyAnswerListener,
 * so answers from all rows reach one listener. The whole list is replaced through setItems.
 */
package com.jalroza.sple_learning.module.survey;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.module.survey.listener.SurveyAnswerListener;
import com.jalroza.sple_learning.module.survey.model.InputQuestion;
import com.jalroza.sple_learning.module.survey.model.MultiChoiceQuestion;
import com.jalroza.sple_learning.module.survey.model.SpinnerQuestion;
import com.jalroza.sple_learning.module.survey.model.WebInputQuestion;

import java.util.ArrayList;
import java.util.List;

public class SurveyAdapter extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> {
    /**
     * Typed as Object because it mixes question classes; the type code decides how each entry is
     * cast.
     */
    private List<Object> items;
    private SurveyAnswerListener listener;
    private Activity activity;

    public SurveyAdapter(Activity activity, SurveyAnswerListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Starts empty, so getItemCount is 0 until setItems is called.
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order and the first match wins. The codes returned here must
        // equal the cases in onCreateViewHolder and onBindViewHolder; 0x01 to 0x04 are the same
        // ints as 1 to 4.
        if (items.get(position) instanceof MultiChoiceQuestion) {
            return 0x01;
        } else if (items.get(position) instanceof SpinnerQuestion) {
            return 0x02;
        } else if (items.get(position) instanceof InputQuestion) {
            return 0x03;
        } else if (items.get(position) instanceof WebInputQuestion) {
            return 0x04;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder viewHolder, int position) {
        // Switches on the holder's own view type, so the cast matches the holder class created for
        // that code; the item at position is then cast to the question class for the same code.
        switch (viewHolder.getItemViewType()) {
            case 0x01:
                MultiChoiceQuestion multiChoiceQuestion = (MultiChoiceQuestion) items.get(position);
                ((SurveyMulViewHolder) viewHolder).bind(multiChoiceQuestion, position);
                break;
            case 0x02:
                SpinnerQuestion spinnerQuestion = (SpinnerQuestion) items.get(position);
                ((SurveySpinViewHolder) viewHolder).bind(spinnerQuestion, position);
                break;
            case 0x03:
                InputQuestion inputQuestion = (InputQuestion) items.get(position);
                ((SurveyInpViewHolder) viewHolder).bind(inputQuestion, position);
                break;
            case 0x04:
                WebInputQuestion webQuestion = (WebInputQuestion) items.get(position);
                ((SurveyWebInpViewHolder) viewHolder).bind(webQuestion, position);
                break;
        }
    }

    public void setItems(List<Object> items) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not show until setItems is called again; notifyDataSetChanged then rebinds every row.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        android.support.v7.widget.RecyclerView.ViewHolder viewHolder = null;
        View v;
        // viewType is the type returned by getItemViewType for the row being created.
        switch (viewType) {
            case 1:
                // Inflating with attachToRoot false lets the RecyclerView attach the row itself
                // while still using the parent's layout params.
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.survey_item_mul_row, viewGroup, false);
                viewHolder = new SurveyMulViewHolder(activity, v, listener);
                break;
            case 2:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.survey_item_spin_row, viewGroup, false);
                viewHolder = new SurveySpinViewHolder(activity, v, listener);
                break;
            case 3:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.survey_item_inp_row, viewGroup, false);
                viewHolder = new SurveyInpViewHolder(activity, v, listener);
                break;
            case 4:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.survey_item_web_row, viewGroup, false);
                viewHolder = new SurveyWebInpViewHolder(activity, v, listener);
                break;
        }
        return viewHolder;
    }
}
