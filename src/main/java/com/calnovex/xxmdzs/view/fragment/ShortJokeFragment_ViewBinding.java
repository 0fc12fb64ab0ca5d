/*
 * A Butter Knife binding for ShortJokeFragment. The constructor resolves ten views by id from the
 * inflated layout, including the title bar children inside the included top bar, and writes them
 * into the fragment's fields; unbind clears them. findRequiredViewAsType throws
 * IllegalStateException naming the field when a view is missing or has the wrong type, so a layout
 * change surfaces at binding rather than later in initView or updateView.
 */
package com.calnovex.xxmdzs.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovex.xxmdzs.R;

public class ShortJokeFragment_ViewBinding implements Unbinder {
  private ShortJokeFragment target;

  @UiThread
  public ShortJokeFragment_ViewBinding(ShortJokeFragment target, View source) {
    // The target is kept so that unbind knows which fragment's fields to clear.
    this.target = target;

    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.include_short_joke_topBar, "field 'topBarLayout'", ConstraintLayout.class);
    // The title bar children are searched by id under the whole source view, and the first match
    // is taken.
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIV'", ImageView.class);
    target.titleACTV = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleACTV'", AppCompatTextView.class);
    // initView later adds the share ImageView to this layout and sets its click listener.
    target.topBarRightLayout = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'topBarRightLayout'", RelativeLayout.class);
    target.shortJokeIndexACTV = Utils.findRequiredViewAsType(source, R.id.actv_short_joke_curIndex, "field 'shortJokeIndexACTV'", AppCompatTextView.class);
    target.shortJokeContentACTV = Utils.findRequiredViewAsType(source, R.id.actv_short_joke_content, "field 'shortJokeContentACTV'", AppCompatTextView.class);
    target.shortJokePraiseBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_short_joke_praiseBtn, "field 'shortJokePraiseBtnACTV'", AppCompatTextView.class);
    target.shortJokeUnPraiseBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_short_joke_unPraiseBtn, "field 'shortJokeUnPraiseBtnACTV'", AppCompatTextView.class);
    target.shortJokePreBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_short_joke_preBtn, "field 'shortJokePreBtnIV'", ImageView.class);
    target.shortJokeNextBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_short_joke_nextBtn, "field 'shortJokeNextBtnIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortJokeFragment target = this.target;
    // A second unbind throws because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views; the fragment
    // needs a new binding before initView or the click handlers use them again.
    target.topBarLayout = null;
    target.backBtnIV = null;
    target.titleACTV = null;
    target.topBarRightLayout = null;
    target.shortJokeIndexACTV = null;
    target.shortJokeContentACTV = null;
    target.shortJokePraiseBtnACTV = null;
    target.shortJokeUnPraiseBtnACTV = null;
    target.shortJokePreBtnIV = null;
    target.shortJokeNextBtnIV = null;
  }
}
