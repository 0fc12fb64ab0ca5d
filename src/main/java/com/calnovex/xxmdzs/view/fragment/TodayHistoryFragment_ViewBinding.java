/*
 * Connects TodayHistoryFragment's four view fields to views in the inflated layout by id, and
 * clears them again on unbind. The constructor looks up each id with findRequiredViewAsType, which
 * fails when the view is missing or has another type. unbind nulls exactly the same fields.
 */
package com.calnovex.xxmdzs.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovex.xxmdzs.R;

public class TodayHistoryFragment_ViewBinding implements Unbinder {
  private TodayHistoryFragment target;

  @UiThread
  public TodayHistoryFragment_ViewBinding(TodayHistoryFragment target, View source) {
    this.target = target;

    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.include_today_history_topBar, "field 'topBarLayout'", ConstraintLayout.class);
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIV'", ImageView.class);
    target.titleACTV = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleACTV'", AppCompatTextView.class);
    target.listContentRV = Utils.findRequiredViewAsType(source, R.id.rv_today_history_content, "field 'listContentRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayHistoryFragment target = this.target;
    // A second unbind finds target already null and throws, instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes this binding single-use.
    this.target = null;

    target.topBarLayout = null;
    target.backBtnIV = null;
    target.titleACTV = null;
    target.listContentRV = null;
  }
}
