/*
 * Shows a list of historical events for today's month and day. Each resume works out the current
 * date and asks the presenter for that day's records. The presenter reports back through
 * statusChange, which appends the records to mResultBeans and refreshes the adapter. The click
 * handler looks up a tapped position in that same list and hands the record to the detail screen
 * as a Serializable extra. A progress dialog is shown before each request and hidden on a network
 * error.
 */
package com.calnovex.xxmdzs.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnovex.xxmdzs.R;
import com.calnovex.xxmdzs.base.BaseFragment;
import com.calnovex.xxmdzs.bean.TodayHistoryBean;
import com.calnovex.xxmdzs.mvp.IViewCallback;
import com.calnovex.xxmdzs.mvp.presenter.JokePresenterImpl;
import com.calnovex.xxmdzs.utils.CommonUtils;
import com.calnovex.xxmdzs.utils.UiUtils;
import com.calnovex.xxmdzs.view.activity.HistoryDetailActivity;
import com.calnovex.xxmdzs.view.adapter.HistoryListRVAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *  历史上的今天Fragment
 */

public class TodayHistoryFragment extends BaseFragment<JokePresenterImpl> implements IViewCallback {

    /**
     * Assigned by TodayHistoryFragment_ViewBinding from the inflated layout, and set back to null
     * by its unbind.
     */
    @BindView(R.id.include_today_history_topBar)
    ConstraintLayout topBarLayout;
    //返回按钮
    @BindView(R.id.iv_back_btn)
    ImageView backBtnIV;
    //标题
    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;
    //列表
    @BindView(R.id.rv_today_history_content)
    RecyclerView listContentRV;

    //适配器
    private HistoryListRVAdapter mHistoryListRVAdapter;
    //数据
    private List<TodayHistoryBean.ResultBean> mResultBeans = new ArrayList<>();

    /**
     * Factory that attaches an empty argument Bundle; nothing in this class reads arguments.
     */
    public static TodayHistoryFragment newInstance() {
        TodayHistoryFragment fragment = new TodayHistoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public JokePresenterImpl setPresenter() {
        return new JokePresenterImpl(this);
    }

    @Override
    public void initView(View view) {
        //隐藏返回按钮
        backBtnIV.setVisibility(View.INVISIBLE);
        //设置标题
        titleACTV.setText(UiUtils.getString(R.string.Main_Label_Today_History));
        //设置头部背景
        topBarLayout.setBackgroundColor(UiUtils.getColor(R.color.main_theme_color_ffd704));

        //配置RecyclerView
        mHistoryListRVAdapter = new HistoryListRVAdapter(mResultBeans);
        // A vertical linear list with a divider drawn between rows.
        listContentRV.setLayoutManager(new LinearLayoutManager(getContext()));
        listContentRV.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        listContentRV.setAdapter(mHistoryListRVAdapter);
        
        //增加条目点击事件
        mHistoryListRVAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (getActivity() != null) {
                // The position is looked up in mResultBeans, the list the adapter was created with
                // and the one statusChange appends to before notifying it.
                TodayHistoryBean.ResultBean resultBean = mResultBeans.get(position);

                Intent intent = new Intent(getActivity(), HistoryDetailActivity.class);
                Bundle bundle = new Bundle();
                // HistoryDetailActivity receives the tapped record under the key clickHistoryData.
                bundle.putSerializable("clickHistoryData", resultBean);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        //开始请求数据
        initData();
    }

    //请求数据
    private void initData() {
        // When isReading() is false, no date is computed, no progress dialog appears and no
        // request is sent.
        if (!isReading()) {
            return;
        }

        //获取当前日期
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added. On 5 March, MONTH is 2, and the request
        // sends month 3 and day 5.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        //显示进度条
        isShowLoadingProgress(true);

        // The endpoint, key, month and day are all passed as strings, and the result is reported
        // back through statusChange under the interface name getTodayHistory.
        mPresenter.getTodayHistory("https://api.jisuapi.com/todayhistory/query",
                "YOUR_JISU_APP_KEY",
                String.valueOf(month),
                String.valueOf(day));
    }

    @Override
    public void statusChange(int status_Code, String request_Interface, Object obj_Data) {
        //获取历史上的今天数据
        if (CommonUtils.interfaceNameIsSame("getTodayHistory", request_Interface)
                && status_Code == 2000) {

            // Reached only for a getTodayHistory reply with status 2000. The results are appended
            // after any earlier entries rather than replacing them, and the adapter is then told
            // the whole data set changed.
            TodayHistoryBean todayHistoryBean = (TodayHistoryBean) obj_Data;
            mResultBeans.addAll(todayHistoryBean.getResult());
            mHistoryListRVAdapter.notifyDataSetChanged();

            //显示已经加载过
            mHasLoadedOnce = true;
        }
    }

    @Override
    public void showNetworkError(String error_Msg) {
        //关闭进度条
        isShowLoadingProgress(false);
        showToast(error_Msg);
    }

    @Override
    public void isShowLoadingProgress(boolean isShowLoading) {
        showCenterProgressDialog(isShowLoading);
    }

    @Override
    public boolean isActive() {
        // Counts as active only while the fragment is attached and resumed.
        return isAdded() && isResumed();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_todayhistory;
    }

}
