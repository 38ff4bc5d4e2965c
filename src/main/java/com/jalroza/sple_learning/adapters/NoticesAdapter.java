/*
 * Binds notices to list rows that show the writer, a formatted heading date, a read indicator and
 * a selection highlight. The adapter works on the caller's list and keeps its own selection list,
 * toggled one notice at a time or cleared with null. Binding steps run inside a try block, so a
 * failing notice is logged and saved while the row is still returned with its background reset.
 */
package com.jalroza.sple_learning.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.models.NoticeInfo;
import com.jalroza.sple_learning.utils.DateUtils;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import java.util.ArrayList;

public class NoticesAdapter extends BaseAdapter {

    Activity activity;
    /**
     * items is the caller's list as passed; selectedItems starts empty and matches notices by
     * equals.
     */
    ArrayList<NoticeInfo> items, selectedItems;
    public int selectedIndex = 0;
    /**
     * Built with this adapter so the listener can replace selectedMap.
     */
    CompoundButton.OnCheckedChangeListener checkListener = new NoticeCheckedListener(this);
    SparseBooleanArray selectedMap;
    String[] parts;

    public NoticesAdapter(Activity activity, ArrayList<NoticeInfo> items) {
        this.activity = activity;
        this.items = items;
        selectedItems = new ArrayList<>();
        // Read once at construction: the stored read-notices preference, split on "-".
        parts = SharedPrefs.getNoticesRead(activity).split("-");
    }

    public ArrayList<NoticeInfo> getItems() {
        return this.items;
    }

    public void toggleSelection(NoticeInfo name) {
        // Null clears the whole selection; any other notice is removed if present and added if
        // not.
        if (name == null) {
            selectedItems.clear();
        } else if (selectedItems.contains(name)) {
            selectedItems.remove(name);
        } else {
            selectedItems.add(name);
        }
    }

    public ArrayList<NoticeInfo> getSelectedItems() {
        return this.selectedItems;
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
    public View getView(int position, View view, final ViewGroup parent) {
        final ViewHolder holder;

        // Reuse the ViewHolder
        if (view == null) {
            holder = new ViewHolder();

            // Inflate the layout
            view = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.list_item_notices, null);

            // Add references to ViewHolder
            holder.noticeId = (TextView) view.findViewById(R.id.noticeID);
            holder.title = (TextView) view.findViewById(R.id.tvNotice);
            holder.subtitle = (TextView) view.findViewById(R.id.tvDateTime);
            holder.readIndicator = (TextView) view.findViewById(R.id.tvNoticeRead);
            holder.container = (LinearLayout) view.findViewById(R.id.main_ll);
            view.setTag(holder);

        } else {
            // Set the ViewHolder from the current View
            holder = (ViewHolder) view.getTag();
        }

        try {
            String noticeSequence = items.get(position).getSequence() + "";
            // Throws if the sequence is not numeric; the error is logged below
            int noticeId = Integer.valueOf(noticeSequence);
            holder.noticeId.setText(noticeSequence);
            // The title view shows the writer, and the subtitle shows the heading run through the
            // date formatter.
            holder.title.setText(items.get(position).getWriter());
            holder.subtitle.setText(DateUtils.formatDate(items.get(position).getHeading(), DateUtils.INPUT_FORMAT, DateUtils.OUTPUT_FORMAT));

            // VISIBLE or GONE is set on every bind because recycled views keep the last notice's
            // indicator; GONE also frees the indicator's space.
            if (items.get(position).isRead()) {
                holder.readIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.readIndicator.setVisibility(View.GONE);
            }

            // Selected notices colour the container background; other notices set the title colour
            // instead.
            if (selectedItems.contains(items.get(position))) {
                holder.container.setBackgroundColor(ContextCompat.getColor(activity, R.color.selected));
            } else {
                holder.title.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }

        // Runs after the try block on every bind, replacing the row's background and cancelling
        // any running animation.
        view.setBackground(activity.getResources().getDrawable(R.drawable.bg_list_item));
        view.clearAnimation();

        return view;
    }

    class ViewHolder {

        TextView title, subtitle, noticeId, readIndicator;
        LinearLayout container;
    }
}
