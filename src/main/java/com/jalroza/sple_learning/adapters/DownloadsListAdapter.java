/*
 * Feeds the downloads list from ContentItem objects. Sort order is shown as the chapter id, count
 * as the version, thumbnail URL as a date, and description plus image URL as the category path.
 * Each row keeps the id and version in text views that the row click listener parses back into
 * ints. A row's availability icon shows when the item is enabled or its id is in
 * AppState.downloadedChapterIds. Drawing a row can also record its position as the quiz's selected
 * chapter.
 */
package com.jalroza.sple_learning.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.enums.ItemType;
import com.jalroza.sple_learning.models.ContentItem;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DateUtils;
import com.jalroza.sple_learning.utils.SystemUtils;

import java.util.ArrayList;

public class DownloadsListAdapter extends BaseAdapter {

    Activity activity;
    /**
     * items is the caller's list itself and is rewritten by filter; allItems is a shallow snapshot
     * from construction that every filter call draws from.
     */
    ArrayList<ContentItem> items, allItems;
    /**
     * Stays 0 until getView draws the row whose sort order equals AppState.selectedId during a
     * chapter quiz session. Only rows that are actually drawn can update it.
     */
    public int selectedPosition = 0;

    public DownloadsListAdapter(Activity activity, ArrayList<ContentItem> items) {
        this.activity = activity;
        this.items = items;
        allItems = (ArrayList<ContentItem>) items.clone();
    }

    /**
     * Matches case-insensitively against name, description or image URL; an empty string restores
     * the full snapshot. Example: "math" keeps an item whose description is "Mathematics" even if
     * its name lacks the word.
     */
    public void filter(String text) {
        String charText = text.toLowerCase();
        items.clear();
        if (charText.length() == 0) {
            items.addAll(allItems);
        } else {
            for (ContentItem thing : allItems) {
                if (thing.getName().toLowerCase()
                        .contains(charText) ||
                        thing.getDescription().toLowerCase()
                                .contains(charText) ||
                        thing.getImageUrl().toLowerCase()
                                .contains(charText)) {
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
    public View getView(int position, View view, final ViewGroup parent) {
        final ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();

            // Inflate the layout
            view = LayoutInflater.from(activity)
                    .inflate(R.layout.list_item_downloads, null);

            // Add references to ViewHolder
            holder.idText = (TextView) view.findViewById(R.id.updateChapterID);
            holder.nameText = (TextView) view.findViewById(R.id.tvName);
            holder.dateText = (TextView) view.findViewById(R.id.tvUpdateDate);
            holder.categoryText = (TextView) view.findViewById(R.id.tvUpdateCatSubCat);
            holder.icon = (ImageView) view.findViewById(R.id.ivIsLocallyAvailable);
            holder.versionText = (TextView) view.findViewById(R.id.updateChapterVersion);
            view.setTag(holder);
        } else {
            // Set the ViewHolder from the current View
            holder = (ViewHolder) view.getTag();
        }

        // Concatenating an empty string turns the int into its decimal text, which the click
        // listener later parses back.
        String chapterId = items.get(position).getSortOrder() + "";
        holder.idText.setText(chapterId);
        holder.nameText.setText(items.get(position).getName());
        // Marks the name view selected, which a TextView needs before a marquee ellipsis will
        // scroll.
        holder.nameText.setSelected(true);
        holder.dateText.setText(DateUtils.formatDate(items.get(position).getThumbnailUrl(), DateUtils.INPUT_FORMAT, DateUtils.OUTPUT_FORMAT));
        String subjectTemp = items.get(position).getDescription()
                + " -> "
                + items.get(position).getImageUrl();
        holder.categoryText.setText(subjectTemp);
        String version = items.get(position).getCount() + "";
        holder.versionText.setText(version);
        int sortOrder = items.get(position).getSortOrder();

        // Both branches set visibility because row views are recycled and would otherwise keep the
        // previous item's state.
        if (items.get(position).isEnabled()) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }

        // Chapters in AppState.downloadedChapterIds always show the icon; this check can only make it
        // visible, never hide it.
        if (AppState.downloadedChapterIds != null && AppState.downloadedChapterIds.contains(sortOrder)) {
            holder.icon.setVisibility(View.VISIBLE);
        }

        SystemUtils.logInfo("current: " + items.get(position).getSortOrder() + ", user selected gs: " + AppState.selectedId);

        // Example: during a chapter quiz session with selectedId 7, drawing the row at position 3
        // whose sort order is 7 sets selectedPosition to 3.
        if (AppState.quizSession == ItemType.CHAPTER && AppState.selectedId == sortOrder) {
            selectedPosition = position;
        }

        return view;
    }

    class ViewHolder {

        ImageView icon;
        TextView idText, nameText, dateText, categoryText, versionText;
    }
}
