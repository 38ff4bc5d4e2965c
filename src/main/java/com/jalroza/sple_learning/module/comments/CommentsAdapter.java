/*
 * Backs a RecyclerView with one mixed list: an optional HeaderItem at the top, followed by Comment
 * objects. getItemViewType tags each entry as 1 for the header or 2 for a comment.
 * onCreateViewHolder then inflates the matching layout and holder, and onBindViewHolder casts the
 * entry back and binds it. Every mutator edits the list and then calls notifyDataSetChanged, so
 * the whole list redraws. One CommentActionListener is handed to every holder.
 */
package com.jalroza.sple_learning.module.comments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalroza.sple_learning.R;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> items;
    private Context context;
    private CommentActionListener listener;

    public CommentsAdapter(Context context, CommentActionListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inserting at index 1 in a non-empty list keeps the header at index 0 above the newest
     * comment. For example, [header, c1] becomes [header, new, c1], while an empty list becomes
     * just [new].
     */
    public void addComment(Comment comment) {

        if (items.size() > 0) {
            items.add(1, comment);
        } else {
            items.add(0, comment);
        }

        notifyDataSetChanged();
    }

    /**
     * Removes by object equality through List.remove(Object). A comment not in the list leaves the
     * list unchanged but still triggers a redraw.
     */
    public void removeComment(Comment comment, int position) {

        if (items.contains(comment)) {
            items.remove(comment);
        }

        notifyDataSetChanged();

    }

    public void addHeader(HeaderItem headerItem) {
        items.add(0, headerItem);
        notifyDataSetChanged();
    }

    public void addComments(List<Comment> comments) {
        items.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * These numbers must match the cases in onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof HeaderItem) {
            return 1;
        } else if (items.get(position) instanceof Comment) {
            return 2;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        View view;
        switch (viewType) {
            case 1: //Header
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item_row, parent, false);
                viewHolder = new HeaderViewHolder(view, listener);

                break;
            case 2:  //Comment
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_item_row, parent, false);
                viewHolder = new CommentsViewHolder(context, view, listener);

                break;

        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int itemViewType = holder.getItemViewType();

        switch (itemViewType) {
            case 1: //Header

                HeaderItem headerItem = (HeaderItem) items.get(position);
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.bind(headerItem);

                break;
            case 2: //Comment
                Comment comment = (Comment) items.get(position);
                CommentsViewHolder commentsViewHolder = (CommentsViewHolder) holder;
                commentsViewHolder.bind(comment);

                break;

        }
    }

    /**
     * position must be a valid index, or List.get throws IndexOutOfBoundsException before anything
     * changes.
     */
    public void updateComment(Comment comment, int position) {

        if (items.get(position) != null) {
            items.set(position, comment);
        }
        notifyDataSetChanged();

    }
}
