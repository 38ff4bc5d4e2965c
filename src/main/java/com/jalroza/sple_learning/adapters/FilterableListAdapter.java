/*
 * Lists AppState.categoryNames with a type-to-filter search, showing each name through
 * AppUtils.capitalize. The adapter holds that shared list itself, so filter clears and refills
 * AppState.categoryNames from a shallow snapshot taken when the adapter is built.
 */
package com.jalroza.sple_learning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.AppUtils;

import java.util.ArrayList;

public class FilterableListAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> items;
    ArrayList<String> allItems;

    public FilterableListAdapter(Context context) {
        this.context = context;
        items = AppState.categoryNames;
        // Snapshot used by every filter call; names added to the shared list after construction
        // are lost when filter next clears it.
        allItems = (ArrayList<String>) items.clone();

    }

    public void filter(String text) {
        String charText = text.toLowerCase();
        items.clear();
        // Empty text restores the snapshot in its original order. Otherwise entries that contain
        // the text, ignoring case, are kept in snapshot order, so "SCI" keeps "science".
        if (charText.length() == 0) {
            items.addAll(allItems);
        } else {
            for (String thing : allItems) {
                if (thing.toLowerCase().contains(charText)) {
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
        final ViewHolder holder;

        // Reuse the ViewHolder
        if (view == null) {
            holder = new ViewHolder();

            // Inflate the layout
            view = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_gradient, null);

            // Add references to ViewHolder
            holder.title = (TextView) view.findViewById(R.id.tvName);
            view.setTag(holder);
        } else {
            // Set the ViewHolder from the current View
            holder = (ViewHolder) view.getTag();
        }
        // Only the displayed text is capitalized; getItem still returns the stored string.
        holder.title.setText(AppUtils.capitalize(items.get(position)));
        return view;
    }

    class ViewHolder {

        TextView title;
    }
}
