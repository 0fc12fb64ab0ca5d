/*
 * ButterKnife binder that sets WXLoginActivity's three view fields by id and clears them in
 * unbind. The one-argument constructor searches the window decor view. A second unbind throws
 * IllegalStateException.
 */
package com.calnovex.xxmdzs.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovex.xxmdzs.R;

/**
 * @描述 微信登录，获取微信用户信息
 */

public class WXLoginActivity_ViewBinding implements Unbinder {
    private WXLoginActivity target;

    @UiThread
    public WXLoginActivity_ViewBinding(WXLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WXLoginActivity_ViewBinding(WXLoginActivity target, View source) {
        this.target = target;

        // Throws if an id is missing or its view has another type; the quoted text names the field
        // in that error.
        target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIV'", ImageView.class);
        target.titleACTV = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleACTV'", AppCompatTextView.class);
        target.loginBtnLayout = Utils.findRequiredViewAsType(source, R.id.rl_wx_login_loginBtn, "field 'loginBtnLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WXLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields, so any later unbind fails the check above.
        this.target = null;

        target.backBtnIV = null;
        target.titleACTV = null;
        target.loginBtnLayout = null;
    }
}
