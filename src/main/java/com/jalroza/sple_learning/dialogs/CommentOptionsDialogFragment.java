/*
 * Shows a popup with edit, delete and close buttons for a single comment. newInstance stores the
 * comment and its list position in the fragment arguments, and onCreateDialog reads them back to
 * build the AlertDialog. Each button gets its own listener class. The edit and delete listeners
 * dismiss the popup and then call the host activity through the fragment's listener field, which
 * onAttach fills. Because of this, the fragment must be attached to an activity implementing
 * CommentsAdapterListener before any button is clicked.
 */
package com.jalroza.sple_learning.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.module.comments.Comment;
import com.jalroza.sple_learning.module.comments.CommentsAdapterListener;

/**
 * Dialog fragment for showing options on comments
 */

public class CommentOptionsDialogFragment extends DialogFragment {

    /* This listener helps to callback from this dialog fragment to activity */
    CommentsAdapterListener listener;

    /**
     * Arguments are kept with the fragment when it is recreated, unlike constructor fields, so the
     * comment and position survive rotation; the comment must therefore be Serializable.
     */
    public static CommentOptionsDialogFragment newInstance(Comment commentItem, int position) {
        CommentOptionsDialogFragment frag = new CommentOptionsDialogFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("commentsItem", commentItem);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the callback fails here, at attach time, with a
            // message naming the activity, rather than later on a click.
            listener = (CommentsAdapterListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CommentsAdapterListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        View view = getActivity().getLayoutInflater().inflate(R.layout.popup_comment_options, null);
        Button btnEdit = (Button) view.findViewById(R.id.btnEdit);
        Button btnDelete = (Button) view.findViewById(R.id.btnDelete);
        Button btnClose = (Button) view.findViewById(R.id.btnClose);

        // These keys must match the ones written in newInstance.
        int position = getArguments().getInt("position");
        Comment commentItem = (Comment) getArguments().getSerializable("commentsItem");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        // Edit button click
        btnEdit.setOnClickListener(new EditOptionClickListener(this, alertDialog, commentItem, position));

        // Delete button click
        btnDelete.setOnClickListener(new DeleteOptionClickListener(this, alertDialog, commentItem, position));

        // Close button click
        btnClose.setOnClickListener(new CloseOptionClickListener(this, alertDialog));

        // Taps outside the popup do not close it, so the user closes it with one of its buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
