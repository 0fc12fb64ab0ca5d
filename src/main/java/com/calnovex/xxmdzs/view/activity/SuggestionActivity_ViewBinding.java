/*
 * ButterKnife binder that looks up SuggestionActivity's four view fields by id and nulls them
 * again in unbind. The one-argument form searches the window decor view. unbind may run only once;
 * a second call throws IllegalStateException.
 */
package com.calnovex.xxmdzs.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovex.xxmdzs.R;

/**
 * @描述 意见反馈
 */

public class SuggestionActivity_ViewBinding implements Unbinder {
    private SuggestionActivity target;

    @UiThread
    public SuggestionActivity_ViewBinding(SuggestionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SuggestionActivity_ViewBinding(SuggestionActivity target, View source) {
        this.target = target;

        // Throws when an id is missing or the view has another type, naming the field from the
        // quoted text.
        target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIV'", ImageView.class);
        target.titleACTV = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleACTV'", AppCompatTextView.class);
        target.suggestionContentET = Utils.findRequiredViewAsType(source, R.id.et_suggestion_content, "field 'suggestionContentET'", EditText.class);
        target.submitBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_suggestion_submitBtn, "field 'submitBtnACTV'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuggestionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the null check above catches any repeat call.
        this.target = null;

        target.backBtnIV = null;
        target.titleACTV = null;
        target.suggestionContentET = null;
        target.submitBtnACTV = null;
    }
}
