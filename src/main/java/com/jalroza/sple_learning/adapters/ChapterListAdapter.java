/*
 * Backs the downloaded-chapters list, whose entries are strings holding a server id and a name
 * joined by "<~>". It works directly on AppState.downloadedChapters, so filtering rewrites that
 * shared list. Every filter draws from a snapshot taken at construction. A separate selection
 * list, toggled by the multi-choice listener, decides which rows draw their title in red.
 */
package com.jalroza.sple_learning.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.utils.AppState;

import java.util.ArrayList;

public class ChapterListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> items, allItems, selectedItems;

    public ChapterListAdapter(Context context) {
        this.context = context;
        items = AppState.downloadedChapters;
        // Shallow copy taken once; chapters added to the shared list later are not in it, so they
        // drop out on the next filter call.
        allItems = (ArrayList<String>) items.clone();
        selectedItems = new ArrayList<>();
    }

    public ArrayList<String> getItems() {
        return items;
    }

    /**
     * Case-insensitive substring match over the whole entry, id included; empty text restores
     * every snapshot entry. Example: "alg" keeps "12<~>Algebra".
     */
    public void filter(String text) {
        String charText = text.toLowerCase();
        items.clear();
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

    public String getChapterId(String name) {
        String[] items;
        // Index 0 is the text before the first separator: "12<~>Algebra" gives "12".
        items = name.split("<~>");
        return items[0];
    }

    public ArrayList<String> getSelectedItems() {
        return this.selectedItems;
    }

    public String getChapterName(String name) {
        String[] items;
        items = name.split("<~>");
        // The separator must be present; without it split yields one element and index 1 throws.
        return items[1];
    }

    public void toggleSelection(String name) {
        // Null clears the whole selection; any other entry flips in or out, matched by equals, so
        // duplicate strings share one selection state.
        if (name == null) {
            selectedItems.clear();
        } else if (selectedItems.contains(name)) {
            selectedItems.remove(name);
        } else {
            selectedItems.add(name);
        }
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
                    .inflate(R.layout.list_item_chapters, null);

            // Add references to ViewHolder
            holder.title = (TextView) view.findViewById(R.id.tvName);
            holder.serverId = (TextView) view.findViewById(R.id.chapterServerID);
            view.setTag(holder);
        } else {
            // Set the ViewHolder from the current View
            holder = (ViewHolder) view.getTag();
        }

        // Both branches set a colour because recycled row views keep the colour of the entry they
        // last showed.
        if (this.selectedItems.contains(items.get(position))) {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
        holder.serverId.setText(getChapterId(items.get(position)));
        holder.title.setText(getChapterName(items.get(position)));


        return view;
    }

    class ViewHolder {

        TextView title, serverId;
    }
}
