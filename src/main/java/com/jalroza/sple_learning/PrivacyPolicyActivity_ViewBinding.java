/*
 * Sets PrivacyPolicyActivity.mWebview to the view with id webView at construction and fails if
 * that view is absent or not a WebView; unbind clears the field.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
    private PrivacyPolicyActivity target;

    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
        this.target = target;

        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebview'", WebView.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicyActivity target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebview = null;
    }
}
