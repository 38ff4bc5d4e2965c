/*
 * Lists the shared sub-category names, each capitalized, and filters them by a case-insensitive
 * substring. The adapter uses AppState.subCategoryNames itself as its shown list, so filter
 * empties and refills that shared list. A shallow copy taken at construction supplies the full set
 * of names.
 */
package com.jalroza.sple_learning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.utils.AppUtils;
import com.jalroza.sple_learning.utils.AppState;

import java.util.ArrayList;

public class SearchableListAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> results;
    ArrayList<String> originalResults;

    public SearchableListAdapter(Context context) {
        this.context = context;
        // Not copied. Any other reader of AppState.subCategoryNames sees the filtered names until
        // an empty query restores them.
        results = AppState.subCategoryNames;
        originalResults = (ArrayList<String>) results.clone();
    }

    public void filter(String charText) {
        charText = charText.toLowerCase();
        results.clear();
        if (charText.length() == 0) {
            results.addAll(originalResults);
        } else {
            // Matches keep their original order and casing. Only the comparison is lowercased.
            for (String title : originalResults) {
                if (title.toLowerCase().contains(charText)) {
                    results.add(title);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextViewHolder holder = null;
        if (view == null) {
            holder = new TextViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.list_item_gradient, null);
            holder.nameView = (TextView) view.findViewById(R.id.tvName);
            view.setTag(holder);
        } else holder = (TextViewHolder) view.getTag();

        // Capitalizing affects the display only; getItem still returns the stored name.
        holder.nameView.setText(AppUtils.capitalize(results.get(position)));
        return view;
    }

    // Holds the views of one row
    class TextViewHolder {
        TextView nameView;
    }
}
