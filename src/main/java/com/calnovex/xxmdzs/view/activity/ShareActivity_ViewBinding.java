/*
 * ButterKnife binder that fills and clears ShareActivity's eight view fields by id. The
 * one-argument constructor looks up views under the window's decor view, so the layout must
 * already be set. unbind nulls every field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.calnovex.xxmdzs.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovex.xxmdzs.R;

/**
 * @描述 app分享，朋友们推荐APP
 */

public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind and serves as the flag that the bindings are cleared.
     */
    private ShareActivity target;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIV'", ImageView.class);
        target.titleACTV = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleACTV'", AppCompatTextView.class);
        target.shareViewLayout = Utils.findRequiredViewAsType(source, R.id.cl_friend_recommend_shareView, "field 'shareViewLayout'", ConstraintLayout.class);

        target.circleOfFriendBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_share_CircleOfFriend, "field 'circleOfFriendBtnIV'", ImageView.class);
        target.wechatBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_share_weChat, "field 'wechatBtnIV'", ImageView.class);
        target.qqFriendBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_share_qqFriend, "field 'qqFriendBtnIV'", ImageView.class);
        target.qqSpaceBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_share_qqSpace, "field 'qqSpaceBtnIV'", ImageView.class);

        target.cancelBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_share_cancelBtn, "field 'cancelBtnACTV'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeat call fails at the check above.
        this.target = null;

        target.backBtnIV = null;
        target.titleACTV = null;
        target.shareViewLayout = null;
        target.circleOfFriendBtnIV = null;
        target.wechatBtnIV = null;
        target.qqFriendBtnIV = null;
        target.qqSpaceBtnIV = null;
        target.cancelBtnACTV = null;
    }
}
