/*
 * Shows an about screen with a back button that closes it, a title taken from string resources and
 * a label built from the app's version code. No presenter is supplied, and all setup happens in
 * initView, which uses the view fields that the matching binding class fills from the layout ids
 * in the annotations.
 */
package com.calnovex.xxmdzs.view.activity;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.calnovex.xxmdzs.R;
import com.calnovex.xxmdzs.base.BaseActivity;
import com.calnovex.xxmdzs.mvp.BasePresenter;
import com.calnovex.xxmdzs.utils.CommonUtils;
import com.calnovex.xxmdzs.utils.UiUtils;
import com.calnovex.xxmdzs.utils.statusbar.QMUIStatusBarHelper;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.iv_back_btn)
    ImageView backBtnIV;
    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;
    @BindView(R.id.actv_about_version)
    AppCompatTextView versionContentACTV;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // The translucent status bar and light mode are set before the views are filled, just as
        // the other screens here do.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backBtnIV.setOnClickListener(v -> finish());
        titleACTV.setText(UiUtils.getString(R.string.Self_Label_About));
        // The label is the fixed prefix directly followed by the version code number, with no
        // separator between them.
        String versionText = "版本" + CommonUtils.getVersionCode(this);
        versionContentACTV.setText(versionText);
    }
}
