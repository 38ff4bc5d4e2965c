/*
 * Lists ChapterProgress entries as queries: the capitalized label, the score in the id view, and
 * an Answered or Not answered status coloured green or red from isFinished. filter rewrites the
 * caller's list from a shallow snapshot taken at construction, matching either the label or the
 * status word.
 */
package com.jalroza.sple_learning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.models.ChapterProgress;
import com.jalroza.sple_learning.utils.AppUtils;

import java.util.ArrayList;

public class QueriesAdapter extends BaseAdapter {

    ArrayList<ChapterProgress> items, allItems;
    Context context;

    public QueriesAdapter(Context context, ArrayList<ChapterProgress> items) {
        this.items = items;
        allItems = (ArrayList<ChapterProgress>) items.clone();
        this.context = context;
    }

    /**
     * The label matches anywhere in the text, but the status only as a prefix of "answered" or
     * "not answered". Example: "ans" keeps finished entries and any label containing it, "not"
     * keeps unfinished ones, and "answered" alone does not match unfinished entries.
     */
    public void filter(String text) {
        String charText = text.toLowerCase();
        items.clear();
        if (charText.length() == 0) {
            items.addAll(allItems);
        } else {
            for (ChapterProgress thing : allItems) {
                String status = thing.isFinished() ? "answered" : "not answered";
                if (thing.getLabel().toLowerCase()
                        .contains(charText) ||
                        status.startsWith(charText)) {
                    items.add(thing);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        // Reuse the ViewHolder
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_queries, null);
            // Child views are looked up only on first inflation; recycled rows reuse the holder
            // stored in the tag.
            holder.queryText = (TextView) view.findViewById(R.id.tvQuery);
            holder.queryId = (TextView) view.findViewById(R.id.queryID);
            holder.statusText = (TextView) view.findViewById(R.id.tvStatus);
            view.setTag(holder);
        } else {
            // Set the ViewHolder from the current View
            holder = (ViewHolder) view.getTag();
        }

        String query = items.get(position).getLabel();

        // Empty labels skip AppUtils.capitalize and are shown as they are.
        if (!query.isEmpty())
            query = AppUtils.capitalize(query);

        holder.queryText.setText(query);
        // The id view shows the score, converted to decimal text.
        holder.queryId.setText(items.get(position).getScore() + "");
        holder.statusText.setText(items.get(position).isFinished() ? "Answered" : "Not answered");
        // The colour is reset on every bind so recycled rows do not keep the previous entry's
        // colour.
        holder.statusText.setTextColor(context.getResources().getColor(items.get(position).isFinished() ? R.color.green : R.color.red));
        return view;
    }

    class ViewHolder {

        TextView queryText, statusText, queryId;
    }
}
