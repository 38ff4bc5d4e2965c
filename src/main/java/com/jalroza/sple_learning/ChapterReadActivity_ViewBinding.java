/*
 * Connects ChapterReadActivity's fields to views in the given layout and wires four handlers:
 * toolbar search clicks, search text changes, next-match clicks and floating button clicks. The
 * constructor fills the target's fields. Each view that gets a listener is also kept in a private
 * field, so that unbind can detach the same listener later. unbind then clears the target's
 * fields, removes each listener and drops every stored reference. The binding can be used once: a
 * second unbind throws.
 */
package com.jalroza.sple_learning;

import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroza.sple_learning.third_parties.customfloatingbutton.FloatingActionButton;
import com.jalroza.sple_learning.utils.EditTextField;

public class ChapterReadActivity_ViewBinding implements Unbinder {
  private ChapterReadActivity target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View toolbarSearchView;

  private View nextMatchedView;

  private View searchView;

  private TextWatcher searchTextWatcher;

  private View floatButtonView;

  public ChapterReadActivity_ViewBinding(final ChapterReadActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used twice: it is cast into the target field and it gets the
    // click listener. The message names both the field and the method, for the error raised when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.toolbarLLSearch, "field 'toolbarLLSearch' and method 'toolbarSearch'");
    target.toolbarLLSearch = Utils.castView(view, R.id.toolbarLLSearch, "field 'toolbarLLSearch'", LinearLayout.class);
    toolbarSearchView = view;
    view.setOnClickListener(new ToolbarSearchClickListener(this, target));
    target.toolbarLLQuiz = Utils.findRequiredViewAsType(source, R.id.toolbarLLQuiz, "field 'toolbarLLQuiz'", LinearLayout.class);
    target.toolbarLLQuery = Utils.findRequiredViewAsType(source, R.id.toolbarLLQuery, "field 'toolbarLLQuery'", LinearLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'search'");
    target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", EditTextField.class);
    searchView = view;
    // Stored in a field because removeTextChangedListener needs the same watcher instance that was
    // added.
    searchTextWatcher = new SearchTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    target.tvMatchCnt = Utils.findRequiredViewAsType(source, R.id.tvMatchCnt, "field 'tvMatchCnt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNextMatched, "field 'tvNextMatched' and method 'findNextMatchedWord'");
    target.tvNextMatched = Utils.castView(view, R.id.tvNextMatched, "field 'tvNextMatched'", TextView.class);
    nextMatchedView = view;
    view.setOnClickListener(new FindNextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnFloat, "field 'btnFloat' and method 'btnFloat'");
    target.btnFloat = Utils.castView(view, R.id.btnFloat, "field 'btnFloat'", FloatingActionButton.class);
    floatButtonView = view;
    view.setOnClickListener(new FloatButtonClickListener(this, target));
  }

  @Override
  public void unbind() {
    ChapterReadActivity target = this.target;
    // Clearing target right after this check makes any later unbind call fail here, before it can
    // reach the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLLSearch = null;
    target.toolbarLLQuiz = null;
    target.toolbarLLQuery = null;
    target.ivSearch = null;
    target.webView = null;
    target.etSearch = null;
    target.tvMatchCnt = null;
    target.tvNextMatched = null;
    target.btnFloat = null;

    // Listeners are detached before the views are dropped, so the views stop holding listener
    // objects that refer to the binding and the activity.
    toolbarSearchView.setOnClickListener(null);
    toolbarSearchView = null;
    ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchView = null;
    nextMatchedView.setOnClickListener(null);
    nextMatchedView = null;
    floatButtonView.setOnClickListener(null);
    floatButtonView = null;
  }
}
