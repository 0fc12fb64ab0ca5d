/*
 * Signs a user in with WeChat and returns their account to the calling activity. Tapping login
 * sends an authorization request through the WeChat API. The token later arrives as an EventBus
 * message, which starts a WeChat user-info fetch through the presenter. That info is passed to the
 * app's own login call, and its data goes back to the caller as the result before this activity
 * finishes. Each step's reply reaches statusChange, told apart by interface name.
 */
package com.calnovex.xxmdzs.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.calnovex.xxmdzs.R;
import com.calnovex.xxmdzs.base.BaseActivity;
import com.calnovex.xxmdzs.bean.WXUserInfoBean;
import com.calnovex.xxmdzs.data.UserLoginCallbackBean;
import com.calnovex.xxmdzs.mvp.IViewCallback;
import com.calnovex.xxmdzs.mvp.presenter.JokePresenterImpl;
import com.calnovex.xxmdzs.utils.CommonUtils;
import com.calnovex.xxmdzs.utils.LogUtil;
import com.calnovex.xxmdzs.utils.eventbus.EventMessage;
import com.calnovex.xxmdzs.utils.statusbar.QMUIStatusBarHelper;
import com.calnovex.xxmdzs.wxapi.WXTokenInfoBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 微信登录，获取微信用户信息
 */
public class WXLoginActivity extends BaseActivity<JokePresenterImpl> implements IViewCallback {

    @BindView(R.id.iv_back_btn)
    ImageView backBtnIV;
    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;
    @BindView(R.id.rl_wx_login_loginBtn)
    RelativeLayout loginBtnLayout;

    private IWXAPI mIWXAPI;

    @Override
    protected void init() {
        // Used only by the login button's sendReq.
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this); // 透明状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this); // 状态栏字体设置为深色，SDK >= 23 可用

        backBtnIV.setOnClickListener(v -> {
            finish();
        });

        loginBtnLayout.setOnClickListener(v -> {
            // 登录
            SendAuth.Req req = new SendAuth.Req();
            // Requests the user-info scope; state is sent as a fixed string.
            req.scope = "snsapi_userinfo";
            req.state = "none";
            mIWXAPI.sendReq(req);
        });

    }

    @Override
    protected JokePresenterImpl setPresenter() {
        return new JokePresenterImpl(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerWXOpenId(EventMessage eventMessage) {
        if (eventMessage.getMsgType() == 32) {// 授权成功返回信息
            WXTokenInfoBean wxTokenInfoBean = (WXTokenInfoBean) eventMessage.getContent();
            LogUtil.i("handlerWXOpenId() openid = " + wxTokenInfoBean.getOpenId());
            isShowLoadingProgress(true);
            // Passes the endpoint URL together with the token and openid; the reply comes back to
            // statusChange as getWXUserInfo.
            mPresenter.getWXUserInfo("https://api.weixin.qq.com/sns/userinfo"
                    , wxTokenInfoBean.getAccessToken(), wxTokenInfoBean.getOpenId());
        } else if (eventMessage.getMsgType() == 31) {// 授权失败
            showToast("微信授权失败，请重试！");
        }
    }

    @Override
    public void statusChange(int state, String interfaceName, Object data) {
        if (CommonUtils.interfaceNameIsSame("getWXUserInfo", interfaceName)) {// 微信返回的用户信息
            // States other than 2000 are ignored at both steps, so the flow stops where it is.
            if (state == 2000) {
                WXUserInfoBean wxUserInfoBean = (WXUserInfoBean) data;
                // 请求服务器获取用户信息
                mPresenter.userlogin(wxUserInfoBean.getOpenid(),wxUserInfoBean.getNickname(),wxUserInfoBean.getHeadimgurl());
            }
        }else if(CommonUtils.interfaceNameIsSame("userLogin", interfaceName)){// 自己服务器返回的用户信息
            if (state == 2000) {
                UserLoginCallbackBean userLoginCallbackBean = (UserLoginCallbackBean) data;

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads the user data from the sendUserInfo extra; the data must be
                // Serializable to be carried in the Bundle.
                bundle.putSerializable("sendUserInfo",userLoginCallbackBean.getData());
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    @Override
    public void showNetworkError(String errorMsg) {
        // Closes the dialog opened when the token arrived, then shows the error text.
        isShowLoadingProgress(false);
        showToast(errorMsg);
    }

    @Override
    public void isShowLoadingProgress(boolean isShow) {
        showCenterProgressDialog(isShow);
    }

    @Override
    public boolean isActive() {
        return !this.isFinishing();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_wx_login;
    }

}
