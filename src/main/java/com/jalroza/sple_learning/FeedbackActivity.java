/*
 * Feedback screen. It finds the text field and the submit button, attaches FeedbackSubmitListener,
 * and fills in the text field with AppState.pendingError only when the stored login id is
 * "ic_test". pendingError is then emptied in every case.
 */
package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

public class FeedbackActivity extends android.support.v7.app.AppCompatActivity {

  Activity activity;
  EditText feedbackField;
  Button submitButton;
  Context context;

  private void findViews() {
    activity = this;
    feedbackField = (EditText) findViewById(R.id.etFeedback);
    submitButton = (Button) findViewById(R.id.btnFeedback);

  }

  private void setUpFeedback() {

    submitButton.setOnClickListener(new FeedbackSubmitListener(this));

    // pendingError and the login id must both be non-null, since isEmpty and equals are called on
    // them.
    if (!AppState.pendingError.isEmpty() && SharedPrefs.getUserLoginId(activity).equals("ic_test")) {
      feedbackField.setText(AppState.pendingError);
    }

    // Emptied whether or not it was shown, so a stored error is offered at most once.
    AppState.pendingError = "";
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);

    // Set outside the try block, so context exists even if setup below fails.
    context = this;
    try {
      if (getSupportActionBar() != null) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
      findViews();
      setUpFeedback();
    } catch (Exception e) {
      e.printStackTrace();
      ErrorUtils.saveError(e);
    }

  }

}
