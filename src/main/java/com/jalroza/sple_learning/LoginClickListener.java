/*
 * Passes every click to attemptLogin on the MainActivity given at construction.
 */
package com.jalroza.sple_learning;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
  final MainActivity activity;

  LoginClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.attemptLogin();
  }
}
