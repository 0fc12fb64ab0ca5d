/*
 * Shows one joke at a time from a paged list fetched through the presenter, with previous and next
 * buttons, like and dislike counters, and a share button in the title bar. Each resume, when
 * isReading allows it, requests page curPage. statusChange appends that page to jokeData, records
 * the total, and redraws the item at curIndex through updateView. Moving past the last loaded item
 * increments curPage and fetches more while the total allows. Likes and dislikes change only the
 * local bean, once per joke.
 */
package com.calnovex.xxmdzs.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.calnovex.xxmdzs.R;
import com.calnovex.xxmdzs.base.BaseFragment;
import com.calnovex.xxmdzs.bean.JokeDataBean;
import com.calnovex.xxmdzs.mvp.IViewCallback;
import com.calnovex.xxmdzs.mvp.presenter.JokePresenterImpl;
import com.calnovex.xxmdzs.utils.CommonUtils;
import com.calnovex.xxmdzs.utils.UiUtils;
import com.calnovex.xxmdzs.view.activity.ShareActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShortJokeFragment extends BaseFragment<JokePresenterImpl> implements IViewCallback, View.OnClickListener {

    // 标题栏
    @BindView(R.id.include_short_joke_topBar)
    ConstraintLayout topBarLayout;
    @BindView(R.id.iv_back_btn)
    ImageView backBtnIV;
    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;
    @BindView(R.id.rl_right_btn)
    RelativeLayout topBarRightLayout;
    // 笑话
    @BindView(R.id.actv_short_joke_curIndex)
    AppCompatTextView shortJokeIndexACTV;
    @BindView(R.id.actv_short_joke_content)
    AppCompatTextView shortJokeContentACTV;
    @BindView(R.id.actv_short_joke_praiseBtn)
    AppCompatTextView shortJokePraiseBtnACTV;
    @BindView(R.id.actv_short_joke_unPraiseBtn)
    AppCompatTextView shortJokeUnPraiseBtnACTV;
    @BindView(R.id.iv_short_joke_preBtn)
    ImageView shortJokePreBtnIV;
    @BindView(R.id.iv_short_joke_nextBtn)
    ImageView shortJokeNextBtnIV;
    // 数据对象
    private List<JokeDataBean.ResultBean.ListBean> jokeData = new ArrayList<>();
    // 初始值为1
    private int curPage = 1;
    // 每页大小
    private int pageSize = 20;
    // 笑话总条数
    private int jokeTotal = -1;
    // 当前索引
    private int curIndex = 0;

    public static ShortJokeFragment newInstance() {
        ShortJokeFragment fragment = new ShortJokeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_short_joke;
    }

    @Override
    public JokePresenterImpl setPresenter() {
        return new JokePresenterImpl(this);
    }

    @Override
    public void initView(View rootView) {
        backBtnIV.setVisibility(View.INVISIBLE);
        topBarLayout.setBackgroundColor(UiUtils.getColor(R.color.main_theme_color_ffd704));
        titleACTV.setText(UiUtils.getString(R.string.app_name));

        // The share icon is built in code as a 40dp square with 10dp padding on each side, leaving
        // 20dp for the image; the click is taken by topBarRightLayout.
        ImageView rightImg = new ImageView(getContext());
        rightImg.setImageResource(R.drawable.ic_share);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UiUtils.dip2px(40), UiUtils.dip2px(40));
        rightImg.setLayoutParams(params);
        rightImg.setPadding(UiUtils.dip2px(10), UiUtils.dip2px(10), UiUtils.dip2px(10), UiUtils.dip2px(10));
        topBarRightLayout.addView(rightImg);
        topBarRightLayout.setVisibility(View.VISIBLE);

        shortJokePraiseBtnACTV.setOnClickListener(this);
        shortJokeUnPraiseBtnACTV.setOnClickListener(this);
        topBarRightLayout.setOnClickListener(this);
        shortJokePreBtnIV.setOnClickListener(this);
        shortJokeNextBtnIV.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        if (!isReading()) {
            return;
        }
        sendGetJokeCmd();
    }

    private void sendGetJokeCmd() {
        isShowLoadingProgress(true);
        // Sends the current page, the page size and the sort key addtime; the reply arrives in
        // statusChange.
        mPresenter.getJoke("https://api.jisuapi.com/xiaohua/text", curPage, pageSize, "addtime", "YOUR_JISU_APPKEY");
    }

    @Override
    public void statusChange(int type, String method, Object obj) {
        if (CommonUtils.interfaceNameIsSame("getJok", method) && type == 2000) {
            JokeDataBean backBean = (JokeDataBean) obj;
            // Integer.valueOf throws NumberFormatException if the total is not numeric text.
            jokeTotal = Integer.valueOf(backBean.getResult().getTotal());
            jokeData.addAll(backBean.getResult().getList());
            mHasLoadedOnce = true;
            // A worked example: the first page leaves curIndex at 0, so item 0 shows. A next-page
            // fetch triggered at index 19 with 20 items moves curIndex to 20, the first joke of
            // the new page.
            if (curIndex != 0) {
                curIndex++;
            }
            updateView();
        }
    }

    private void updateView() {
        JokeDataBean.ResultBean.ListBean jokeBean = jokeData.get(curIndex);
        // The index is shown 1-based and padded to two digits, so curIndex 4 shows "05"; from 99
        // onward all digits show.
        String index = String.format(Locale.getDefault(), "%02d", curIndex + 1);
        shortJokeIndexACTV.setText(index);
        shortJokeContentACTV.setText(jokeBean.getContent());
        // Appending "" turns the count into text, so setText takes a CharSequence rather than
        // treating the int as a resource id.
        shortJokePraiseBtnACTV.setText(jokeBean.getPraiseNum() + "");
        shortJokeUnPraiseBtnACTV.setText(jokeBean.getUnPraiseNum() + "");

        // -1: 未评价, 41: 点赞, 42: 差评
        if (jokeBean.getIsPraiseOrUnPraise() != -1) {
            switch (jokeBean.getIsPraiseOrUnPraise()) {
                case 41:
                    shortJokePraiseBtnACTV.setSelected(true);
                    shortJokeUnPraiseBtnACTV.setSelected(false);
                    break;
                case 42:
                    shortJokePraiseBtnACTV.setSelected(false);
                    shortJokeUnPraiseBtnACTV.setSelected(true);
                    break;
                default:
                    break;
            }
        } else {
            shortJokePraiseBtnACTV.setSelected(false);
            shortJokeUnPraiseBtnACTV.setSelected(false);
        }
    }

    private void showPreJokeData() {
        // Going back needs an earlier item; at index 0 a toast is shown instead.
        if (jokeData.size() > 0 && curIndex > 0) {
            curIndex--;
            updateView();
        } else {
            if (curIndex == 0) {
                showToast("这已经是最前面啦！");
            }
        }
    }

    private void showNextJokeData() {
        // This steps forward within the loaded items; for example, with 20 loaded, indexes 0 to 18
        // advance here.
        if (jokeData.size() > 0 && curIndex >= 0 && curIndex < jokeData.size() - 1) {
            curIndex++;
            updateView();
        } else {
            // At the last loaded item, the next page is requested while jokes remain. curPage is
            // increased before the limit check, whatever its result.
            if (curIndex == jokeData.size() - 1) {
                curPage++;
                // 加载更多数据
                if ((curPage - 1) * pageSize < jokeTotal) {
                    sendGetJokeCmd();
                } else {
                    showToast("今天次数已经用完，请明天再试！");
                }
            }
        }
    }

    @Override
    public void showNetworkError(String errorStr) {
        isShowLoadingProgress(false);
        showToast(errorStr);
    }

    @Override
    public void isShowLoadingProgress(boolean show) {
        showCenterProgressDialog(show);
    }

    @Override
    public boolean isActive() {
        return isAdded() && isResumed();
    }

    @Override
    public void onClick(View v) {
        // jokeBean is null before any data loads, so the rating buttons do nothing.
        JokeDataBean.ResultBean.ListBean jokeBean = curIndex < jokeData.size() ? jokeData.get(curIndex) : null;
        switch (v.getId()) {
            // 显示上一条笑话
            case R.id.iv_short_joke_preBtn:
                showPreJokeData();
                break;
            case R.id.iv_short_joke_nextBtn:
                showNextJokeData();
                break;
            //  点赞按钮
            case R.id.actv_short_joke_praiseBtn:
                // Only an unrated joke (-1) can be rated. The rating is stored on the bean in
                // jokeData, so updateView restores it when the user navigates back, and no request
                // is sent.
                if (jokeBean != null && jokeBean.getIsPraiseOrUnPraise() == -1) {
                    jokeBean.setPraiseNum(jokeBean.getPraiseNum() + 1);
                    jokeBean.setIsPraiseOrUnPraise(41);
                    shortJokePraiseBtnACTV.setText(jokeBean.getPraiseNum() + "");

                    shortJokePraiseBtnACTV.setSelected(true);
                    shortJokeUnPraiseBtnACTV.setSelected(false);
                }
                break;
            //  差评按钮
            case R.id.actv_short_joke_unPraiseBtn:
                // Same rule as a like: one rating per joke, and it is kept only on the local bean.
                if (jokeBean != null && jokeBean.getIsPraiseOrUnPraise() == -1) {
                    jokeBean.setUnPraiseNum(jokeBean.getUnPraiseNum() + 1);
                    jokeBean.setIsPraiseOrUnPraise(42);
                    shortJokeUnPraiseBtnACTV.setText(jokeBean.getUnPraiseNum() + "");

                    shortJokePraiseBtnACTV.setSelected(false);
                    shortJokeUnPraiseBtnACTV.setSelected(true);
                }
                break;
            // 分享到朋友
            case R.id.rl_right_btn:
                // The share icon added in initView lives inside this layout, so a tap on it lands
                // here.
                openActivity(ShareActivity.class);
                break;
            default:
                break;
        }
    }

}
