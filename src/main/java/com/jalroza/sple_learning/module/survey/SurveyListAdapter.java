/*
 * Shows a ListView of surveys, each row giving the survey's id, title and end time. getView
 * inflates a row only when no recycled view is passed in. It keeps the row's three TextViews in a
 * SurveyListItemHolder stored as the view's tag and reuses them on later calls. The adapter keeps
 * the caller's list by reference, so changes to that list show on the next refresh.
 */
package com.jalroza.sple_learning.module.survey;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.module.survey.model.SurveyItem;
import com.jalroza.sple_learning.utils.DateUtils;

import java.util.List;

public class SurveyListAdapter extends BaseAdapter {

    List<SurveyItem> surveys;
    Context context;

    public SurveyListAdapter(Context context, List<SurveyItem> baseItems) {
        this.context = context;
        surveys = baseItems;
    }

    @Override
    public int getCount() {
        return surveys.size();
    }

    @Override
    public Object getItem(int i) {
        return surveys.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id follows the row's place, not the survey, when the
        // list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {

        SurveyListItemHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_surveys, null);
            viewHolder = new SurveyListItemHolder();
            viewHolder.idView = (TextView) view.findViewById(R.id.surveyID);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tvSurvey);
            viewHolder.dateTimeView = (TextView) view.findViewById(R.id.tvDateTime);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SurveyListItemHolder) view.getTag();
        }

        viewHolder.idView.setText(surveys.get(i).getId());
        viewHolder.titleView.setText(surveys.get(i).getTitle());

        String dateTime = "";
        // With no end time the row shows an empty string. The text is always set, so a recycled
        // row does not keep the previous survey's date.
        if (!TextUtils.isEmpty(surveys.get(i).getDateTime())) {
            // Falls back to the raw value if it cannot be reformatted
            dateTime = "Ends: " + surveys.get(i).getDateTime();
            try {
                dateTime = "Ends: " + DateUtils.formatDate(surveys.get(i).getDateTime(), DateUtils.INPUT_FORMAT, DateUtils.OUTPUT_FORMAT);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        viewHolder.dateTimeView.setText(dateTime);

        return view;
    }

    /**
     * Caches the row's views so findViewById runs only once per inflated row.
     */
    class SurveyListItemHolder {
        TextView idView;
        TextView titleView;
        TextView dateTimeView;
    }
}
