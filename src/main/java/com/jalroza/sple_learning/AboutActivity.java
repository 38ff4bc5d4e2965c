package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.AppUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

public class AboutActivity extends AppCompatActivity {

    private AboutActivity context = this;
    private final String tag = AboutActivity.class.getSimpleName();

    /**
     * Convenience launcher, so callers need not build the intent.
     */
    public static void start(Activity from) {
        Intent intent = new Intent(from, AboutActivity.class);
        from.startActivity(intent);
    }

    /**
     * The View parameter matches the signature Android requires for a layout onClick handler.
     * Offline, the user gets a toast instead of the store page.
     */
    public void checkForUpdate(View view) {
        if (HttpUtils.isNetworkAvailable(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(ApiUrls.getPlayStoreUrl()));
            startActivity(intent);
        } else {
            PopupUtils.showToast(context, "Please connect to internet");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView textView = (TextView) findViewById(R.id.textViewVersionInfo);
        textView.setText("Current Version:" + AppUtils.getVersionName(context));
    }
}
