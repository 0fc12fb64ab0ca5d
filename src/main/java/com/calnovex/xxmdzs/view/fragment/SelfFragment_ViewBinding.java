/*
 * A Butter Knife binding for SelfFragment. The constructor looks up six views by id in the
 * inflated source view and writes them into the fragment's fields, and unbind sets them back to
 * null. findRequiredViewAsType throws when a view is missing or has another type, so a layout
 * change fails at bind time.
 */
package com.calnovex.xxmdzs.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovex.xxmdzs.R;

public class SelfFragment_ViewBinding implements Unbinder {
  private SelfFragment target;

  @UiThread
  public SelfFragment_ViewBinding(SelfFragment target, View source) {
    // The target is kept so that unbind knows which fragment's fields to clear.
    this.target = target;

    target.userHeadPhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_self_head_photo, "field 'userHeadPhotoIV'", ImageView.class);
    target.userLoginOrUserNameACTV = Utils.findRequiredViewAsType(source, R.id.actv_self_login_or_userName, "field 'userLoginOrUserNameACTV'", AppCompatTextView.class);
    target.suggestionViewACTV = Utils.findRequiredViewAsType(source, R.id.actv_self_item_suggestion_content, "field 'suggestionViewACTV'", AppCompatTextView.class);
    target.aboutViewACTV = Utils.findRequiredViewAsType(source, R.id.actv_self_item_about_content, "field 'aboutViewACTV'", AppCompatTextView.class);
    target.recommendViewACTV = Utils.findRequiredViewAsType(source, R.id.actv_self_item_recommend_content, "field 'recommendViewACTV'", AppCompatTextView.class);
    target.logoutBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_self_logoutBtn, "field 'logoutBtnACTV'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfFragment target = this.target;
    // A second unbind throws because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy; the fragment
    // then needs a fresh binding before it touches them again.
    target.userHeadPhotoIV = null;
    target.userLoginOrUserNameACTV = null;
    target.suggestionViewACTV = null;
    target.aboutViewACTV = null;
    target.recommendViewACTV = null;
    target.logoutBtnACTV = null;
  }
}
