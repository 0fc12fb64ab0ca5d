/*
 * Displays one history entry that the launching intent passes as a serialized extra. init reads it
 * into showData, and initView then shows its title and renders its HTML content in a scrollable
 * text view. Before rendering, two tab characters are inserted after each paragraph or line-break
 * tag so that the text after them is indented.
 */
package com.calnovex.xxmdzs.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.calnovex.xxmdzs.R;
import com.calnovex.xxmdzs.base.BaseActivity;
import com.calnovex.xxmdzs.bean.TodayHistoryBean;
import com.calnovex.xxmdzs.mvp.BasePresenter;
import com.calnovex.xxmdzs.utils.statusbar.QMUIStatusBarHelper;

public class HistoryDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back_btn)
    ImageView backBtnIV;
    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;
    @BindView(R.id.actv_history_detail_content)
    AppCompatTextView historyContentACTV;

    /**
     * Stays null when the intent has no extras or no value under the key, and initView then sets
     * up only the back button.
     */
    private TodayHistoryBean.ResultBean showData;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_detail;
    }

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // The cast throws if some other type was stored under this key.
            showData = (TodayHistoryBean.ResultBean) extras.getSerializable("clickHistoryData");
        }
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backBtnIV.setOnClickListener(v -> finish());

        if (null != showData) {
            titleACTV.setText(showData.getTitle());
            String content = showData.getContent();
            // For example, "<p>A<br>B" becomes "<p>\t\tA<br>\t\tB" after these steps, while the
            // self-closing "<br />" form is handled separately below.
            if (content.contains("<p>")) {
                content = content.replace("<p>", "<p>\t\t");
            }
            if (content.contains("<br>")) {
                content = content.replace("<br>", "<br>\t\t");
            }
            if (content.contains("<br />")) {
                content = content.replace("<br />", "<br />\t\t");
            }
            // Scrolling movement lets long content scroll inside the text view itself instead of
            // being clipped.
            historyContentACTV.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Html.fromHtml turns the tags into styled text, so only the tab characters that were
            // added stay visible as indentation.
            historyContentACTV.setText(Html.fromHtml(content));
        }
    }
}
