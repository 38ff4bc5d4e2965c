/*
 * A dialog with a transparent window background that shows an animated loading indicator and a
 * text message. The create method builds it, sets the message and whether it can be cancelled, and
 * returns it without showing it. The show and dismiss overrides keep the indicator animation in
 * step with the dialog's visibility.
 */
package com.jalroza.sple_learning.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroza.sple_learning.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog extends Dialog {

    private AVLoadingIndicatorView indicator;
    private RelativeLayout layout;
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // The window can be null, so the background is changed only when one exists.
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.loading_dialog_layout);
        layout = findViewById(R.id.layoutLoading);
        indicator= findViewById(R.id.avi);
        messageView = findViewById(R.id.message);
        indicator.setVisibility(View.VISIBLE);

    }

    /**
     * The caller still has to call show(); a non-cancelable dialog must be dismissed in code.
     */
    public static LoadingDialog create(Context context, String message, boolean cancelable)
    {
        LoadingDialog dialog=new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        return  dialog;
    }

    /**
     * Returns this, so calls can be chained and the text can be changed while the dialog is
     * visible.
     */
    public LoadingDialog setMessage(String message)
    {
        messageView.setText(message);
        return this;
    }


    @Override
    public void dismiss() {
        // The indicator is hidden after the dialog closes, which stops its animation.
        super.dismiss();
        indicator.hide();
    }

    @Override
    public void show() {
        super.show();
        indicator.show();
    }
}
