/*
 * Fills MiMulInpViewHolder's three view fields from the row view by id and clears them on unbind.
 * Each lookup uses findRequiredViewAsType, which throws an exception naming the field when the id
 * is missing or the view has another type.
 */
package com.jalroza.sple_learning.module.mi.viewholder;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroza.sple_learning.R;

public class MiMulInpViewHolder_ViewBinding implements Unbinder {
    private MiMulInpViewHolder target;

    public MiMulInpViewHolder_ViewBinding(MiMulInpViewHolder target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.multipleItemRowLayout = Utils.findRequiredViewAsType(source, R.id.multipleItemRowLayout, "field 'multipleItemRowLayout'", LinearLayout.class);
        target.mulOptionsLayout = Utils.findRequiredViewAsType(source, R.id.mulOptionsLayout, "field 'mulOptionsLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MiMulInpViewHolder target = this.target;
        // unbind may run only once: a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.multipleItemRowLayout = null;
        target.mulOptionsLayout = null;
    }
}
