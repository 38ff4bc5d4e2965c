/*
 * Shows a fixed web page in a WebView, with a loading dialog shown while a page loads. onCreate
 * binds the WebView through ButterKnife, creates the dialog, starts the load and installs the
 * inner WebViewClient. That client shows the dialog when a page starts and dismisses it when the
 * page finishes. onDestroy dismisses the dialog if it is still showing, so it does not outlive the
 * activity.
 */
package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.dialogs.LoadingDialog;

public class PrivacyPolicyActivity extends android.support.v7.app.AppCompatActivity {
    Activity activity = this;
    private final String tag = PrivacyPolicyActivity.class.getSimpleName();

    private final String policyUrl = "http://portal.example:81/eLS/PrivacyPolicy/frmPrivacyPolicy";

    WebView mWebview;

    private LoadingDialog progressDialog;

    /**
     * Launch helper: the given context starts this activity with an explicit intent that carries
     * no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);
        // Must come after setContentView, because the binding finds mWebview in the inflated
        // layout.
        ButterKnife.bind(this);

        progressDialog = LoadingDialog.create(activity, "Please wait...", true);

        mWebview.loadUrl(policyUrl);
        mWebview.setWebViewClient(new PrivacyPolicyWebViewClient());
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    public class PrivacyPolicyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each guard checks the dialog's state first, so pages that start or finish one after
            // another never show an already showing dialog or dismiss a hidden one.
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }
    }
}
