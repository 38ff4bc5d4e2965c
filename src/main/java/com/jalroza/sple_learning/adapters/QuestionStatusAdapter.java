/*
 * Adapts a list of strings into single-line rows for a list or spinner. The item strings "0" and
 * "1" are section markers shown as header rows, and every other string is shown as question text.
 * Each row view is inflated once, and its two text views are cached in a holder stored as the
 * view's tag, so a recycled view skips the lookups.
 */
package com.jalroza.sple_learning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.sple_learning.R;

import java.util.List;

public class QuestionStatusAdapter extends BaseAdapter {
    List<String> items;
    Context context;

    public QuestionStatusAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        RowViewHolder holder = null;
        // Only a fresh view is inflated and searched. A recycled view must already carry the
        // holder that was set as its tag below.
        if (view == null) {
            holder = new RowViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.spinner_item_single_line, null);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.list_item);
            holder.questionText = (TextView) layout.findViewById(R.id.questionStatement);
            holder.headerText = (TextView) layout.findViewById(R.id.header);
            view.setTag(holder);
        } else {
            holder = (RowViewHolder) view.getTag();
        }
        // Both text views are switched on every call because a recycled view may last have shown
        // the other kind of row. For example, a view first used for item "0" and then reused for
        // "What is X?" needs its header hidden again.
        if (this.items.get(position).equals("0")) {
            holder.questionText.setVisibility(View.GONE);
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText.setText("Unanswered questions");
            return view;
        } else if (this.items.get(position).equals("1")) {
            holder.questionText.setVisibility(View.GONE);
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText.setText("Revision needed questions");
            return view;
        } else {
            holder.questionText.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);
            holder.questionText.setText(this.items.get(position));
            return view;
        }
    }

    /**
     * Caches the header and question text views of one row so getView does not search the layout
     * again.
     */
    private class RowViewHolder {
        TextView headerText;
        TextView questionText;
    }
}
