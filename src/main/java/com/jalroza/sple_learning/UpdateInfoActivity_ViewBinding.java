/*
 * Butter Knife binding for UpdateInfoActivity. The constructor finds each required view by id in
 * the source view and assigns it to the matching activity field, failing if a view is missing or
 * of the wrong type. unbind clears those fields and drops the target.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
  private UpdateInfoActivity target;

  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target, View source) {
    this.target = target;

    // View ids do not match field names: offlineText feeds offlineId, password feeds newPassword
    // and rePassword feeds confirmPassword, so keep both sides in step when renaming.
    target.offlineId = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.offlineText, "field 'offlineId'", TextView.class);
    target.currentPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etCurrentP, "field 'currentPassword'", EditText.class);
    target.newPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password, "field 'newPassword'", EditText.class);
    target.confirmPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rePassword, "field 'confirmPassword'", EditText.class);
    target.btnUpdate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
  }

  @Override
  public void unbind() {
    UpdateInfoActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to the bound views.
    target.offlineId = null;
    target.currentPassword = null;
    target.newPassword = null;
    target.confirmPassword = null;
    target.btnUpdate = null;
  }
}
