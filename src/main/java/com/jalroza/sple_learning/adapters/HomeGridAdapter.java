/*
 * Fills the home grid with one cell per entry in MenuIcons.iconIds, each cell showing that icon
 * and the title at the same index in MenuTitles.titles.
 */
package com.jalroza.sple_learning.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.constants.MenuIcons;
import com.jalroza.sple_learning.constants.MenuTitles;

public class HomeGridAdapter extends BaseAdapter {

    String tag = "HomeGVAdapter";

    @Override
    public int getCount() {
        // The icon array alone sets the count, so MenuTitles.titles must be at least as long or
        // getView throws.
        return MenuIcons.iconIds.length;
    }

    @Override
    public Object getItem(int i) {
        // Cells carry no item object or stable id; callers work from the position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            // Inflated with the parent but not attached, so the cell gets the grid's layout
            // params.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_home, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.gvText);
            holder.icon = (ImageView) convertView.findViewById(R.id.gvIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.label.setText(MenuTitles.titles[position]);
        holder.icon.setImageResource(MenuIcons.iconIds[position]);

        return convertView;
    }

    class ViewHolder {

        TextView label;
        ImageView icon;
    }
}
