/*
 * Binds global search results into a RecyclerView, one row per GlobalSearchModel, with a subtitle
 * naming its content type. Chapters found in AppState.downloadedChapterIds get the book icon and a
 * visible local marker. Notice, survey and other chapter rows hide the marker. Each row also
 * carries the content id and the enum constant's name as text.
 */
package com.jalroza.sple_learning.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.enums.ItemType;
import com.jalroza.sple_learning.models.GlobalSearchModel;
import com.jalroza.sple_learning.utils.AppState;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchAdapter extends RecyclerView.Adapter<GlobalSearchAdapter.ViewHolder> {

    /**
     * The adapter's own list, filled from the constructor argument, so later changes to the
     * caller's list are not shown.
     */
    private List<GlobalSearchModel> items = new ArrayList<>();
    Context context;

    public GlobalSearchAdapter(Context context, List<GlobalSearchModel> items) {
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        GlobalSearchModel current = items.get(position);
        // Starts empty, so a content type outside the three branches leaves the subtitle blank.
        String subtitle = "";
        if (current.getContentType() == ItemType.CHAPTER) {
            subtitle = subtitle + "Chapter";
            // Chapters listed in AppState.downloadedChapterIds get the book icon and the local marker
            if(AppState.downloadedChapterIds != null && AppState.downloadedChapterIds.contains(current.getContentId())) {
                viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_book));
                viewHolder.localIcon.setVisibility(View.VISIBLE);
            }else
                viewHolder.localIcon.setVisibility(View.INVISIBLE);

        } else if (current.getContentType() == ItemType.NOTICE) {
            subtitle = subtitle + "Notice";
            viewHolder.localIcon.setVisibility(View.INVISIBLE);
        } else if (current.getContentType() == ItemType.SURVEY) {
            subtitle = subtitle + "Survey";
            viewHolder.localIcon.setVisibility(View.INVISIBLE);
        }

        String title = current.getName();

        viewHolder.title.setText(title);
        viewHolder.description.setText(subtitle);
        // The id text is the decimal id; the type text is the constant's name, for example
        // "CHAPTER".
        viewHolder.contentId.setText(current.getContentId() + "");
        viewHolder.contentType.setText(current.getContentType().name());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row take the parent's
        // layout params while RecyclerView attaches it itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_global_search, viewGroup, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, contentId, contentType;
        TextView description;
        ImageView icon, localIcon;

        ViewHolder(View v) {
            // Every child view is looked up once per holder, so binding only sets values.
            super(v);
            title = (TextView) v.findViewById(R.id.tvTitle);
            description = (TextView) v.findViewById(R.id.tvDescription);
            contentId = (TextView) v.findViewById(R.id.contentID);
            contentType = (TextView) v.findViewById(R.id.contentType);
            icon = (ImageView) v.findViewById(R.id.ivIcon);
            localIcon = (ImageView) v.findViewById(R.id.ivIsLocallyAvailable);
        }
    }
}
