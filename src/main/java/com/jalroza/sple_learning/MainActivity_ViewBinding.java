/*
 * ButterKnife binding for MainActivity. The constructor looks up each required view in source and
 * stores it in the activity's package-private field. It also attaches debounced click listeners to
 * the new-version banner and the privacy link, which call the matching activity methods. unbind
 * reverses this by clearing the fields and the listeners; a second unbind throws
 * IllegalStateException.
 */
package com.jalroza.sple_learning;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listeners attached in the constructor.
   */
  private View newVersionView;
  private View privacyLinkView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error, so layout mismatches surface during
    // bind in onCreate.
    target.loginPageFooter = Utils.findRequiredViewAsType(source, R.id.loginPageFooter, "field 'loginPageFooter'", TextView.class);
    target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cbRemember, "field 'cbRemember'", CheckBox.class);
    target.etUserId = Utils.findRequiredViewAsType(source, R.id.user, "field 'etUserId'", TextInputEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", TextInputEditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.debugModeNotification = Utils.findRequiredViewAsType(source, R.id.debugModeNotification, "field 'debugModeNotification'", TextView.class);

    View view =
        Utils.findRequiredView(source, R.id.newVersionAvailableTV, "field 'newVersionAvailableTV' and method 'onClickNewVersionAvailableTV'");
    target.newVersionAvailableTV = Utils.castView(view, R.id.newVersionAvailableTV, "field 'newVersionAvailableTV'", TextView.class);
    newVersionView = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the first one is handled,
    // so a quick double tap opens the store page or the privacy screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNewVersionAvailableTV();
      }
    });

    view = Utils.findRequiredView(source, R.id.tvPrivacyLink, "field 'tvPrivacyLink' and method 'onClickPrivacyLink'");
    target.tvPrivacyLink = Utils.castView(view, R.id.tvPrivacyLink, "field 'tvPrivacyLink'", TextView.class);
    privacyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacyLink();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared before anything else, which makes unbind one-shot; the check turns a
    // repeat call into an exception instead of a null dereference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPageFooter = null;
    target.cbRemember = null;
    target.etUserId = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.debugModeNotification = null;
    target.newVersionAvailableTV = null;
    target.tvPrivacyLink = null;

    newVersionView.setOnClickListener(null);
    newVersionView = null;
    privacyLinkView.setOnClickListener(null);
    privacyLinkView = null;
  }
}
