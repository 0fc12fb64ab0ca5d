/*
 * Assigns WhysFragment's five bound view fields from the inflated layout, and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, which fails when the id is missing or the view
 * has another type. unbind nulls target before the fields, so a second call finds it null and
 * throws IllegalStateException rather than clearing twice.
 */
package com.calnovex.xxmdzs.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovex.xxmdzs.R;

public class WhysFragment_ViewBinding implements Unbinder {
  private WhysFragment target;

  @UiThread
  public WhysFragment_ViewBinding(WhysFragment target, View source) {
    this.target = target;

    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.include_whys_topBar, "field 'topBarLayout'", ConstraintLayout.class);
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIV'", ImageView.class);
    target.titleACTV = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleACTV'", AppCompatTextView.class);
    target.whysContentRV = Utils.findRequiredViewAsType(source, R.id.rv_whys_content, "field 'whysContentRV'", RecyclerView.class);
    // The search box is bound like the other views, and the fragment's text watcher later attaches
    // to it.
    target.inputSearchContentACET = Utils.findRequiredViewAsType(source, R.id.acet_top_searchBar_searchContent, "field 'inputSearchContentACET'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhysFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarLayout = null;
    target.backBtnIV = null;
    target.titleACTV = null;
    target.whysContentRV = null;
    // Every field the constructor assigned is cleared here, the search box included.
    target.inputSearchContentACET = null;
  }
}
