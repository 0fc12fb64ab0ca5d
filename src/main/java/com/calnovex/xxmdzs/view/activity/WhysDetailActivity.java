/*
 * Shows one question and answer at a time, each loaded by its auto id through JokePresenterImpl.
 * init takes the clicked item and the total count from the intent extras and sends the first
 * request. The previous and next buttons step curAutoId by one inside 1..pageCount and send the
 * request again. Each result comes back in statusChange, which hides the loading dialog and fills
 * the views only for a successful whyContent reply.
 */
package com.calnovex.xxmdzs.view.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.calnovex.xxmdzs.R;
import com.calnovex.xxmdzs.base.BaseActivity;
import com.calnovex.xxmdzs.data.WhysContentDataCallbackBean;
import com.calnovex.xxmdzs.data.WhysListDataCallbackBean;
import com.calnovex.xxmdzs.mvp.IViewCallback;
import com.calnovex.xxmdzs.mvp.presenter.JokePresenterImpl;
import com.calnovex.xxmdzs.utils.CommonUtils;
import com.calnovex.xxmdzs.utils.UiUtils;
import com.calnovex.xxmdzs.utils.statusbar.QMUIStatusBarHelper;

public class WhysDetailActivity extends BaseActivity<JokePresenterImpl> implements IViewCallback {
    /**
     * 顶部标题栏
     */
    @BindView(R.id.include_whys_detail_topBar)
    ConstraintLayout topBarLayout;

    /**
     * 回退按钮
     */
    @BindView(R.id.iv_back_btn)
    ImageView backBtnIV;

    /**
     * 标题内容
     */
    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;

    /**
     * 问题内容
     */
    @BindView(R.id.actv_whys_detail_questionContent)
    AppCompatTextView questionContentACTV;

    /**
     * 回答内容
     */
    @BindView(R.id.actv_whys_detail_answerContent)
    AppCompatTextView answerContentACTV;

    /**
     * 问题切换 上一个
     */
    @BindView(R.id.aciv_whys_detail_switchPreBtn)
    AppCompatImageView switchPreBtnACIV;

    /**
     * 页数内容
     */
    @BindView(R.id.actv_whys_detail_pageNumber)
    AppCompatTextView pageNumberContentACTV;

    /**
     * 问题切换 下一个
     */
    @BindView(R.id.aciv_whys_detail_switchNextBtn)
    AppCompatImageView switchNextBtnACIV;

    /**
     * Both stay at -1 when the extras or the clicked item are missing; then no request is sent and
     * both switch buttons refuse, since -1 is below 1.
     */
    private int curAutoId = -1;
    private int pageCount = -1;

    @Override
    protected void init() {
        Bundle tempBundle = getIntent().getExtras();
        if (null != tempBundle) {
            WhysListDataCallbackBean.DataBean.ListBean tempClickBean = (WhysListDataCallbackBean.DataBean.ListBean) tempBundle.getSerializable("clickWhysData");
            if (null == tempClickBean) {
                //如果传过来的数据有误 直接返回
                return;
            }
            curAutoId = tempClickBean.getAutoId();
            // getInt gives 0 when the key is absent, and then the next button always refuses
            // because curAutoId >= 0.
            pageCount = tempBundle.getInt("whysTotalData");
            sendGetWhyContentCmd();
        }

    }

    private void sendGetWhyContentCmd() {
        // The dialog opened here is closed in statusChange or in showNetworkError.
        isShowLoadingProgress(true);
        mPresenter.whyContent(CommonUtils.CUR_TOKEN, curAutoId);
    }

    @Override
    protected void initView() {
        //设置透明状态栏，并使用浅色模式的状态栏
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        backBtnIV.setOnClickListener(v -> finish());

        topBarLayout.setBackgroundColor(UiUtils.getColor(R.color.main_theme_color_ffd704));
        titleACTV.setText(UiUtils.getString(R.string.Main_Label_Today_Whys));

        switchPreBtnACIV.setOnClickListener(v -> {
            // Ids are treated as 1-based page numbers, so at id 1 the previous button only shows a
            // toast.
            if (curAutoId <= 1) {
                //当前页已经是第一页了
                showToast("已经是最前面啦！");
                return;
            }
            // The id changes before the request, so the page label drawn by updateView shows the
            // new id.
            curAutoId -= 1;
            sendGetWhyContentCmd();
        });

        switchNextBtnACIV.setOnClickListener(v -> {
            // With pageCount 20, id 19 moves to 20, and at 20 the button only shows a toast.
            if (curAutoId < 1 || curAutoId >= pageCount) {
                //当前页已经是最后一页了
                showToast("真厉害，您已经看完全部数据啦！");
                return;
            }
            curAutoId += 1;
            sendGetWhyContentCmd();
        });

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_whys_detail;
    }

    @Override
    protected JokePresenterImpl setPresenter() {
        return new JokePresenterImpl(this);
    }

    @Override
    public void statusChange(int rspCode, String interfaceNameType, Object obj) {
        // The dialog is hidden for every reply, but only whyContent with code 2000 updates the
        // views.
        isShowLoadingProgress(false);
        if ((CommonUtils.interfaceNameIsSame("whyContent", interfaceNameType)) && (rspCode == 2000)) {
            WhysContentDataCallbackBean tempReceiveData = (WhysContentDataCallbackBean) obj;
            updateView(tempReceiveData);
        }
    }

    private void updateView(WhysContentDataCallbackBean tempReceiveData) {
        // The title is trimmed and then given twelve leading spaces as an indent; " Why? " becomes
        // twelve spaces followed by "Why?".
        String qContent = "            " + tempReceiveData.getData().getTitle().trim();
        questionContentACTV.setText(qContent);

        String aContent = "\t\t" + tempReceiveData.getData().getContent().trim();
        answerContentACTV.setText(aContent);

        // For example, id 5 of 20 reads "5/20".
        String pageContent = curAutoId + "/" + pageCount;
        pageNumberContentACTV.setText(pageContent);
    }

    @Override
    public void showNetworkError(String errorMessage) {
        isShowLoadingProgress(false);
        showToast(errorMessage);
    }

    @Override
    public void isShowLoadingProgress(boolean isShow) {
        showCenterProgressDialog(isShow);
    }

    @Override
    public boolean isActive() {
        // Reports the view as inactive once the activity is finishing.
        return !isFinishing();
    }
}
