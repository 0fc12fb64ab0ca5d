/*
 * Shows a paged list of "why" entries with keyword search, and puts a login screen in front of the
 * first load. Each resume either opens the login activity (on the first pass when not logged in)
 * or requests the current page. Replies come back through statusChange, which appends the page,
 * recomputes the page total and advances the page counter. Typing in the search box switches the
 * adapter between the normal list and a separate search list. Scrolling to the last item fetches
 * the next page of whichever list is showing. onActivityResult stores the login token and posts
 * event 34, and loginSucHandler answers that event by requesting a page.
 */
package com.calnovex.xxmdzs.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnovex.xxmdzs.R;
import com.calnovex.xxmdzs.base.BaseFragment;
import com.calnovex.xxmdzs.data.UserLoginCallbackBean;
import com.calnovex.xxmdzs.data.WhysListDataCallbackBean;
import com.calnovex.xxmdzs.mvp.IViewCallback;
import com.calnovex.xxmdzs.mvp.presenter.JokePresenterImpl;
import com.calnovex.xxmdzs.utils.CommonUtils;
import com.calnovex.xxmdzs.utils.SharedPreferencesUtil;
import com.calnovex.xxmdzs.utils.UiUtils;
import com.calnovex.xxmdzs.utils.eventbus.EventMessage;
import com.calnovex.xxmdzs.utils.eventbus.GlobalEventBus;
import com.calnovex.xxmdzs.view.activity.WXLoginActivity;
import com.calnovex.xxmdzs.view.activity.WhysDetailActivity;
import com.calnovex.xxmdzs.view.adapter.WhysRVAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 为什么Fragment
 */

public class WhysFragment extends BaseFragment<JokePresenterImpl> implements IViewCallback {

    /**
     * Assigned by WhysFragment_ViewBinding from the inflated layout, and set to null by its
     * unbind.
     */
    @BindView(R.id.include_whys_topBar)
    ConstraintLayout topBarLayout;
    //返回按钮
    @BindView(R.id.iv_back_btn)
    ImageView backBtnIV;
    //标题
    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;
    //搜索框
    @BindView(R.id.acet_top_searchBar_searchContent)
    AppCompatEditText inputSearchContentACET;
    //列表
    @BindView(R.id.rv_whys_content)
    RecyclerView whysContentRV;

    //当前请求页码
    private int curPage = 1;
    //总页码
    private int pageTotal = 20;
    //每页的条数
    private int pageSize = 20;
    //总条数
    private int pageCount = -1;
    //当前搜索页码
    private int curSearchPage = 1;
    //搜索内容总页码
    private int searchPageTotal = 20;
    //是不是第一次加载数据
    private boolean isFirst = true;
    //是不是搜索模式
    private boolean isSearchModel;
    //当前搜索的内容
    private String searchContent = "";
    //数据
    private WhysRVAdapter mWhysRVAdapter;
    /**
     * Pages from whyList accumulate here in order. curPage is the next page to ask for, and
     * pageTotal keeps its starting value of 20 until the first reply recomputes it from the count.
     */
    private List<WhysListDataCallbackBean.DataBean.ListBean> mWhysBeans = new ArrayList<>();
    /**
     * Holds results for searchContent only. It is cleared on every text change, and its items are
     * marked with setSearchData(true) so they can be told apart from the normal list.
     */
    private List<WhysListDataCallbackBean.DataBean.ListBean> mWhysSearchBeans = new ArrayList<>();


    /**
     * Factory that attaches an empty argument Bundle; nothing in this class reads arguments.
     */
    public static WhysFragment newInstance() {
        WhysFragment fragment = new WhysFragment();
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
        titleACTV.setText(UiUtils.getString(R.string.Main_Label_Today_Whys));
        //设置标题背景
        topBarLayout.setBackgroundColor(UiUtils.getColor(R.color.main_theme_color_ffd704));

        // The adapter and the item click handler are set up only while a context is available.
        if (getContext() != null) {
            //配置RecyclerView
            mWhysRVAdapter = new WhysRVAdapter(mWhysBeans);
            whysContentRV.setLayoutManager(new LinearLayoutManager(getContext()));
            whysContentRV.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            whysContentRV.setAdapter(mWhysRVAdapter);

            //增加条目点击事件
            mWhysRVAdapter.setOnItemClickListener((adapter, view1, position) -> {
                if (getActivity() != null) {
                    WhysListDataCallbackBean.DataBean.ListBean clickBean;
                    // The adapter shows mWhysSearchBeans while isSearchModel is true and
                    // mWhysBeans otherwise, so the position is looked up in whichever list is
                    // showing.
                    if (isSearchModel) {
                        clickBean = mWhysSearchBeans.get(position);
                    } else {
                        clickBean = mWhysBeans.get(position);
                    }
                    Intent intent = new Intent(getActivity(), WhysDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // pageCount is the total count from the latest successful whyList reply, or -1
                    // if none has arrived yet. It is sent along with the clicked entry.
                    bundle.putInt("whysTotalData", pageCount);
                    bundle.putSerializable("clickWhysData", clickBean);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            });
        }
        initListener();
    }

    private void initListener() {
        //配置RecyclerView滚动监听，实现加载更多功能
        whysContentRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //判断是否滑动到底部
                        int lastVisibleItemPosition = -1;

                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        // Only a LinearLayoutManager reports a last visible position; with any
                        // other manager the value stays -1 and no page is loaded.
                        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        }

                        // More is loaded only when scrolling settles with the final item visible.
                        // For example, with 40 items loaded, a last visible position of 39 equals
                        // count minus 1 and triggers the next page.
                        if (lastVisibleItemPosition != -1 && lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                            // The page counters already point at the next page, so the test is
                            // "not above the total". With searchPageTotal 3, pages 1 to 3 load,
                            // and the fourth attempt shows the finished toast.
                            if (isSearchModel) {
                                //判断当前页码是否不大于总页码，加载更多数据
                                if (curSearchPage <= searchPageTotal) {
                                    sendSearchWhysCmd(searchContent, curSearchPage);
                                } else {
                                    showToast("数据已经全部加载完毕");
                                }
                            } else {
                                //判断当前页码是否不大于总页码，加载更多数据
                                if (curPage <= pageTotal) {
                                    sendGetWhysCmd(curPage);
                                } else {
                                    showToast("数据已经全部加载完毕");
                                }
                            }
                        }
                        break;
                }
            }
        });

        //给搜索栏配置文字监听
        inputSearchContentACET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the text restarts the search: the old matches are dropped before
                // the mode is decided.
                mWhysSearchBeans.clear();
                // Empty text returns to the normal list, which keeps its loaded pages and its
                // curPage.
                if (CommonUtils.isEmptyString(s.toString())) {
                    isSearchModel = false;
                    searchContent = "";
                    mWhysRVAdapter.setNewData(mWhysBeans);
                } else {
                    isSearchModel = true;
                    searchContent = s.toString();
                    // A new keyword starts again from page 1, so its first reply also scrolls the
                    // list to the top.
                    curSearchPage = 1;
                    mWhysRVAdapter.setNewData(mWhysSearchBeans);
                    //开始搜索
                    sendSearchWhysCmd(searchContent, curSearchPage);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        //开始请求数据
        initData();
    }

    private void initData() {
        // When isReading() is false, nothing is requested and isFirst stays as it is.
        if (!isReading()) {
            return;
        }
        //首次进入且未登录时，先打开登录界面
        if (isFirst &&
                (!CommonUtils.isHaveLogin(getContext()))) {
            // isFirst is cleared before login opens, so a later resume requests data even if login
            // was cancelled. Request code 202 is matched again in onActivityResult.
            isFirst = false;
            openActivityForResult(WXLoginActivity.class, 202);
            return;
        }
        //开始请求其他数据
        sendGetWhysCmd(curPage);
    }

    //发送指令，获取为什么数据
    private void sendGetWhysCmd(int page) {
        //显示进度条
        isShowLoadingProgress(true);
        // The token is read from CommonUtils.CUR_TOKEN at call time, so a token stored by
        // onActivityResult is used by every later request.
        mPresenter.whyList(CommonUtils.CUR_TOKEN, page, pageSize);
    }

    //发送指令，根据关键词检索为什么数据
    private void sendSearchWhysCmd(String keyWord, int page) {
        //显示进度条
        isShowLoadingProgress(true);
        // Search pages use the same pageSize as the normal list, so getPageTotal works for both.
        mPresenter.whySearch(CommonUtils.CUR_TOKEN, keyWord, page, pageSize);
    }


    @Override
    public void statusChange(int status_Code, String request_Interface, Object obj_Data) {
        //关闭进度条
        isShowLoadingProgress(false);

        if (CommonUtils.interfaceNameIsSame("whyList", request_Interface)) {
            // A status other than 2000 leaves the list and curPage unchanged, so the same page is
            // asked for again on the next scroll to the bottom.
            if (status_Code == 2000) {
                mHasLoadedOnce = true;
                WhysListDataCallbackBean whysListDataCallbackBean = (WhysListDataCallbackBean) obj_Data;
                // The reply's count feeds both the page total and the extra passed to the detail
                // screen.
                pageCount = whysListDataCallbackBean.getData().getCount();
                pageTotal = getPageTotal(whysListDataCallbackBean);
                mWhysBeans.addAll(whysListDataCallbackBean.getData().getList());
                mWhysRVAdapter.notifyDataSetChanged();
                //当次请求数据成功 页码+1
                ++curPage;
            }
        } else if (CommonUtils.interfaceNameIsSame("whySearch", request_Interface)) {
            if (status_Code == 2000) {
                WhysListDataCallbackBean whysListDataCallbackBean = (WhysListDataCallbackBean) obj_Data;
                searchPageTotal = getPageTotal(whysListDataCallbackBean);
                mWhysSearchBeans.addAll(whysListDataCallbackBean.getData().getList());
                //设置标识，区分是搜索内容还是本身列表
                for (int i = 0; i < mWhysSearchBeans.size(); i++) {
                    mWhysSearchBeans.get(i).setSearchData(true);
                }
                mWhysRVAdapter.notifyDataSetChanged();
                // curSearchPage still holds the page just received at this point, so a value of 1
                // means the first page of a new keyword.
                if (curSearchPage == 1) {
                    //如果当前请求的是第一页，则需要移动RecyclerView到顶部
                    whysContentRV.smoothScrollToPosition(0);
                }
                //当次请求数据成功 页码+1
                ++curSearchPage;
            }
        }
    }

    //获取总页码
    private int getPageTotal(WhysListDataCallbackBean whysListDataCallbackBean) {
        //计算总页码
        boolean hasRemainder = (whysListDataCallbackBean.getData().getCount() % pageSize) != 0;
        // Rounds up the reply's count divided by pageSize. A count of 45 with size 20 leaves
        // remainder 5, giving 45/20 + 1 = 3 pages, while 40 gives exactly 2. A count of 0 gives 0
        // pages, so the next bottom scroll reports that everything is loaded.
        return (hasRemainder) ?
                (whysListDataCallbackBean.getData().getCount() / pageSize + 1) :
                (whysListDataCallbackBean.getData().getCount() / pageSize);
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
        return isAdded() && isResumed();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_whys;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //登录成功
        if (requestCode == 202 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            // The login screen returns its user data as a Serializable under sendUserInfo; when
            // that value is absent, nothing is saved or posted.
            UserLoginCallbackBean.DataBean loginInfo = (UserLoginCallbackBean.DataBean) data.getExtras().getSerializable("sendUserInfo");

            //如果用户信息为空就退出
            if (loginInfo == null){
                return;
            }

            mHasLoadedOnce = true;

            //记录用户信息
            CommonUtils.CUR_TOKEN = loginInfo.getToken();
            // The token is kept both in memory, for this session's requests, and in shared
            // preferences under saveToken.
            SharedPreferencesUtil.putString(getContext(), "saveToken", loginInfo.getToken());

            //发送登录成功通知
            GlobalEventBus.getBus().post(new EventMessage(34));
        }
        // super runs for every result, including results with other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 登录成功通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucHandler(EventMessage eventMessage) {
        // Only message type 34, which is posted after a successful login, starts a load of the
        // current page; other types are ignored.
        switch (eventMessage.getMsgType()) {
            //登录成功，请求数据
            case 34:
                sendGetWhysCmd(curPage);
                break;
        }
    }
}
