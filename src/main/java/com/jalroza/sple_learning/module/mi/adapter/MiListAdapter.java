/*
 * Feeds a ListView with one row per IntelligenceHead, showing its id, its name and an end date.
 * getView inflates list_item_mi only when no recycled row is offered, keeps the row's three
 * TextViews in an ItemHolder stored as the view's tag, and refills them from items on every call.
 * The constructor keeps the caller's list itself, so getCount and getView see later changes the
 * caller makes to it.
 */
package com.jalroza.sple_learning.module.mi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.module.mi.model.IntelligenceHead;
import com.jalroza.sple_learning.utils.DateUtils;

import java.util.List;

/**
 * Creates adapter for use on List page.
 *
 */
public class MiListAdapter extends BaseAdapter {

    Context context;
    List<IntelligenceHead> items;

    public MiListAdapter(Context context, List<IntelligenceHead> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids move when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ItemHolder holder;
        // A null convertView means no row is being recycled; otherwise the holder saved in its tag
        // is reused and the findViewById lookups are skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_mi, null);
            holder = new ItemHolder();
            holder.surveyId = (TextView) convertView.findViewById(R.id.surveyID);
            holder.title = (TextView) convertView.findViewById(R.id.tvSurvey);
            holder.dateTime = (TextView) convertView.findViewById(R.id.tvDateTime);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.surveyId.setText(items.get(i).getIntelligenceHeadId());
        holder.title.setText(items.get(i).getIntelligenceHeadName());


        // An empty or null ToDate leaves the date blank, which also clears any text left by a
        // recycled row.
        String dateS = "";
        if (!TextUtils.isEmpty(items.get(i).getToDate())){
            // This is set before formatting so that, if formatDate throws, the raw server string
            // still shows after "Ends: ".
            dateS = "Ends: " + items.get(i).getToDate();

            try {
                dateS = "Ends: " + DateUtils.formatDate(items.get(i).getToDate(), DateUtils.SERVER_DATE_FORMAT, DateUtils.DISPLAY_DATE_FORMAT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.dateTime.setText(dateS);
        return convertView;
    }

    class ItemHolder {
        TextView surveyId;
        TextView title;
        TextView dateTime;
    }
}
