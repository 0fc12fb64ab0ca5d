/*
 * Binds WhysDetailActivity's view fields by looking up each id under a root view and casting it to
 * the field's type. The constructor fills all eight fields, and unbind sets them back to null. A
 * binder can be cleared once; calling unbind a second time throws.
 */
package com.calnovex.xxmdzs.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovex.xxmdzs.R;

public class WhysDetailActivity_ViewBinding implements Unbinder {
  private WhysDetailActivity target;

  @UiThread
  public WhysDetailActivity_ViewBinding(WhysDetailActivity target) {
    // Uses the window's decor view as the root, so the search covers the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhysDetailActivity_ViewBinding(WhysDetailActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or has the wrong type, and the quoted field name appears in that
    // error.
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.include_whys_detail_topBar, "field 'topBarLayout'", ConstraintLayout.class);
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIV'", ImageView.class);
    target.titleACTV = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleACTV'", AppCompatTextView.class);
    target.questionContentACTV = Utils.findRequiredViewAsType(source, R.id.actv_whys_detail_questionContent, "field 'questionContentACTV'", AppCompatTextView.class);
    target.answerContentACTV = Utils.findRequiredViewAsType(source, R.id.actv_whys_detail_answerContent, "field 'answerContentACTV'", AppCompatTextView.class);
    target.switchPreBtnACIV = Utils.findRequiredViewAsType(source, R.id.aciv_whys_detail_switchPreBtn, "field 'switchPreBtnACIV'", AppCompatImageView.class);
    target.pageNumberContentACTV = Utils.findRequiredViewAsType(source, R.id.actv_whys_detail_pageNumber, "field 'pageNumberContentACTV'", AppCompatTextView.class);
    target.switchNextBtnACIV = Utils.findRequiredViewAsType(source, R.id.aciv_whys_detail_switchNextBtn, "field 'switchNextBtnACIV'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhysDetailActivity target = this.target;
    // A second unbind has no target left and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so later calls fail fast.
    this.target = null;

    target.topBarLayout = null;
    target.backBtnIV = null;
    target.titleACTV = null;
    target.questionContentACTV = null;
    target.answerContentACTV = null;
    target.switchPreBtnACIV = null;
    target.pageNumberContentACTV = null;
    target.switchNextBtnACIV = null;
  }
}
