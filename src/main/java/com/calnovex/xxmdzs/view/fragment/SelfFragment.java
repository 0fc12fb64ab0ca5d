/*
 * A profile screen that shows the login state and routes taps to feedback, about, share, login and
 * logout. On each resume with a stored login, it asks the presenter to log in again with
 * CommonUtils.CUR_TOKEN. A successful reply is posted on GlobalEventBus as user info, and
 * loginSucHandler fills in the avatar, nickname and logout button. A login started here returns
 * through onActivityResult with request code 202, which saves the token and posts the same event.
 * A logout that succeeds, reported through statusChange, resets the view and the saved token.
 */
package com.calnovex.xxmdzs.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.calnovex.xxmdzs.R;
import com.calnovex.xxmdzs.base.BaseFragment;
import com.calnovex.xxmdzs.data.UserLoginCallbackBean;
import com.calnovex.xxmdzs.mvp.IViewCallback;
import com.calnovex.xxmdzs.mvp.presenter.JokePresenterImpl;
import com.calnovex.xxmdzs.utils.CommonUtils;
import com.calnovex.xxmdzs.utils.SharedPreferencesUtil;
import com.calnovex.xxmdzs.utils.UiUtils;
import com.calnovex.xxmdzs.utils.eventbus.GlobalEventBus;
import com.calnovex.xxmdzs.utils.imageloaderutils.ImageLoadUtils;
import com.calnovex.xxmdzs.view.activity.AboutActivity;
import com.calnovex.xxmdzs.view.activity.ShareActivity;
import com.calnovex.xxmdzs.view.activity.SuggestionActivity;
import com.calnovex.xxmdzs.view.activity.WXLoginActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfFragment extends BaseFragment<JokePresenterImpl> implements IViewCallback, View.OnClickListener {

    @BindView(R.id.iv_self_head_photo)
    ImageView userHeadPhotoIV;
    @BindView(R.id.actv_self_login_or_userName)
    AppCompatTextView userLoginOrUserNameACTV;
    @BindView(R.id.actv_self_item_suggestion_content)
    AppCompatTextView suggestionViewACTV;
    @BindView(R.id.actv_self_item_about_content)
    AppCompatTextView aboutViewACTV;
    @BindView(R.id.actv_self_item_recommend_content)
    AppCompatTextView recommendViewACTV;
    @BindView(R.id.actv_self_logoutBtn)
    AppCompatTextView logoutBtnACTV;

    /**
     * The arguments Bundle is empty; the fragment reads no arguments.
     */
    public static SelfFragment newInstance() {
        SelfFragment fragment = new SelfFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_self;
    }

    @Override
    public JokePresenterImpl setPresenter() {
        return new JokePresenterImpl(this);
    }

    @Override
    public void initView(View rootView) {
        userLoginOrUserNameACTV.setOnClickListener(this);
        suggestionViewACTV.setOnClickListener(this);
        aboutViewACTV.setOnClickListener(this);
        recommendViewACTV.setOnClickListener(this);
        logoutBtnACTV.setOnClickListener(this);

        // This only shows the logout button; clearData hides it again after a successful logout.
        if (CommonUtils.isHaveLogin(getActivity())) {
            logoutBtnACTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the token check repeats whenever the user comes back from
        // another activity.
        initData();
    }


    private void initData() {
        // 如果是未显示状态，则不加载数据
        if (!isReading()) {
            return;
        }

        // The label is reset to the login prompt first; if the token login succeeds,
        // loginSucHandler replaces it with the nickname.
        userLoginOrUserNameACTV.setText(UiUtils.getString(R.string.Self_Label_LoginOrRegister));
        // 判断是否已经登录
        if (CommonUtils.isHaveLogin(getContext())) {
            // The progress dialog opens before the request; showNetworkError closes it when the
            // request fails.
            isShowLoadingProgress(true);
            mPresenter.usertokenlogin(CommonUtils.CUR_TOKEN);
        }
    }

    @Override
    public void statusChange(int type, String method, Object obj) {
        // The reply is dispatched by method name, and type 2000 marks success; the cast below
        // assumes a UserLoginCallbackBean for this method.
        if (CommonUtils.interfaceNameIsSame("userTokenLogin", method)) {
            if (type == 2000) {
                mHasLoadedOnce = true;
                UserLoginCallbackBean bean = (UserLoginCallbackBean) obj;
                // 更新用户信息
                GlobalEventBus.getBus().post(bean.getData().getUserInfo());
            }
        } else if (CommonUtils.interfaceNameIsSame("tokenLayout", method)) {
            // 退出登录
            if (type == 2000) {
                clearData();
            }
        }
    }

    private void clearData() {
        userHeadPhotoIV.setImageResource(R.drawable.ic_head_photo_default);
        userLoginOrUserNameACTV.setText(UiUtils.getString(R.string.Self_Label_LoginOrRegister));
        // This re-enables the label, which loginSucHandler disabled, so taps open the login screen
        // again.
        userLoginOrUserNameACTV.setEnabled(true);
        // 清除token
        SharedPreferencesUtil.putString(getActivity(), "saveToken", "");
        logoutBtnACTV.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError(String errorStr) {
        isShowLoadingProgress(false);
        showToast(errorStr);
    }

    @Override
    public void isShowLoadingProgress(boolean show) {
        // Both loading states map to the centered progress dialog inherited from BaseFragment.
        showCenterProgressDialog(show);
    }

    @Override
    public boolean isActive() {
        return isAdded() && isResumed();
    }

    @Override
    public void onClick(View v) {
        // Feedback and the login label need a login; a logged-out user gets WXLoginActivity with
        // request code 202, and onActivityResult handles the result.
        switch (v.getId()) {
            // 意见反馈
            case R.id.actv_self_item_suggestion_content:
                if (!CommonUtils.isHaveLogin(getActivity())) {
                    openActivityForResult(WXLoginActivity.class, 202);
                } else {
                    openActivity(SuggestionActivity.class);
                }
                break;
            // 关于我们
            case R.id.actv_self_item_about_content:
                openActivity(AboutActivity.class);
                break;
            // 推荐给朋友
            case R.id.actv_self_item_recommend_content:
                openActivity(ShareActivity.class);
                break;
            // 登录或者昵称
            case R.id.actv_self_login_or_userName:
                // While logged in the label is disabled, so this branch only matters when the
                // label is enabled.
                if (!CommonUtils.isHaveLogin(getActivity())) {
                    openActivityForResult(WXLoginActivity.class, 202);
                }
                break;
            // 退出按钮
            case R.id.actv_self_logoutBtn:
                // Logout goes through the presenter; local state is cleared only when statusChange
                // receives a tokenLayout success.
                isShowLoadingProgress(true);
                mPresenter.tokenlayout(CommonUtils.CUR_TOKEN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // This accepts only a successful result for request 202 that carries extras; anything else
        // goes straight to the super call.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            // An absent sendUserInfo entry returns early, which also skips super.onActivityResult.
            UserLoginCallbackBean.DataBean sendUserInfo = (UserLoginCallbackBean.DataBean) data.getExtras().getSerializable("sendUserInfo");
            if (sendUserInfo == null) {
                return;
            }
            mHasLoadedOnce = true;
            // 1. 更新登录状态
            CommonUtils.CUR_TOKEN = sendUserInfo.getToken();
            SharedPreferencesUtil.putString(getContext(), "saveToken", sendUserInfo.getToken());
            // 2. 通知其它页面，如果需要根据登录状态显示或者做一些接口相关操作的都需要更新
            GlobalEventBus.getBus().post(sendUserInfo.getUserInfo());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread for each UserInfoBean posted to GlobalEventBus, including the posts
     * from statusChange and onActivityResult in this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucHandler(UserLoginCallbackBean.DataBean.UserInfoBean sendUserInfo) {
        // 加载头像
        ImageLoadUtils.loadCircleImageWithUrl(getContext(), sendUserInfo.getHeadimgurl(), R.mipmap.logo_xxmdzs, userHeadPhotoIV);
        userLoginOrUserNameACTV.setText(sendUserInfo.getNickName());
        // 禁止点击
        userLoginOrUserNameACTV.setEnabled(false);
        logoutBtnACTV.setVisibility(View.VISIBLE);
    }
}
