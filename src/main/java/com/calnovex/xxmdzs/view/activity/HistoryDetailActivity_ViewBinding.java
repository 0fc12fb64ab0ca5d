/*
 * Fills HistoryDetailActivity's back button, title and content view fields from the layout by id,
 * and nulls them on unbind. The one-argument constructor searches the window's decor view, so the
 * content layout must already be inflated.
 */
package com.calnovex.xxmdzs.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovex.xxmdzs.R;

public class HistoryDetailActivity_ViewBinding implements Unbinder {
  private HistoryDetailActivity target;

  @UiThread
  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the inflated layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is missing or its view has the wrong type, and it names
    // the field in the message.
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIV'", ImageView.class);
    target.titleACTV = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleACTV'", AppCompatTextView.class);
    target.historyContentACTV = Utils.findRequiredViewAsType(source, R.id.actv_history_detail_content, "field 'historyContentACTV'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnIV = null;
    target.titleACTV = null;
    target.historyContentACTV = null;
  }
}
