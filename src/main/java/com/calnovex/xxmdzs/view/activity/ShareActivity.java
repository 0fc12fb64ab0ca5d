/*
 * Shows a share sheet that sends a fixed web-page link, the app name and recommendation text to
 * WeChat friends, WeChat Moments, QQ friends or QQ Zone. initView registers the WeChat API,
 * creates the Tencent instance and attaches the click listeners, so both SDK objects exist before
 * any button can fire. Each share button checks that the target app is installed, builds a
 * request, hands it to the SDK and then finishes the activity at once. QQ replies reach
 * BaseUiListener, which reads an openid and token from the reply, stores them on mTencent and
 * requests user info into mUserInfo.
 */
package com.calnovex.xxmdzs.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.calnovex.xxmdzs.R;
import com.calnovex.xxmdzs.base.BaseActivity;
import com.calnovex.xxmdzs.mvp.BasePresenter;
import com.calnovex.xxmdzs.utils.CommonUtils;
import com.calnovex.xxmdzs.utils.LogUtil;
import com.calnovex.xxmdzs.utils.UiUtils;
import com.calnovex.xxmdzs.utils.statusbar.QMUIStatusBarHelper;
import com.calnovex.xxmdzs.utils.viewshot.ViewShotUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends BaseActivity implements ViewShotUtil.ShotCallback, View.OnClickListener{

    @BindView(R.id.iv_back_btn)
    ImageView backBtnIV;
    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;
    @BindView(R.id.cl_friend_recommend_shareView)
    ConstraintLayout shareViewLayout;
    @BindView(R.id.iv_share_CircleOfFriend)
    ImageView circleOfFriendBtnIV;// 微友圈
    @BindView(R.id.iv_share_weChat)
    ImageView wechatBtnIV;// 微信好友
    @BindView(R.id.iv_share_qqFriend)
    ImageView qqFriendBtnIV;// QQ好友
    @BindView(R.id.iv_share_qqSpace)
    ImageView qqSpaceBtnIV;// QQ空间
    @BindView(R.id.actv_share_cancelBtn)
    AppCompatTextView cancelBtnACTV;// 取消分享

    /* 你的APP ID */
    private static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Set in initView, the same method that attaches the click listeners, so it exists before
     * either WeChat button can be clicked.
     */
    private IWXAPI iwxapi;
    /**
     * Used for the QQ install check, both QQ shares, token storage in BaseUiListener and result
     * forwarding in onActivityResult.
     */
    private Tencent mTencent;
    /**
     * Assigned only in BaseUiListener.onComplete, after the token is stored, and replaced on each
     * successful parse.
     */
    private UserInfo mUserInfo;
    /**
     * Set by onShotComplete and passed to both WeChat share methods; it is null until a shot has
     * been delivered.
     */
    private Bitmap shareBitmap;
    private ArrayList<Uri> shareUriData = new ArrayList<>();

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);// 透明状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this); // 状态栏字体设置为深色，SDK >= 23 可用

        // One listener serves all six controls, and onClick tells them apart by view id.
        backBtnIV.setOnClickListener(this);
        circleOfFriendBtnIV.setOnClickListener(this);
        wechatBtnIV.setOnClickListener(this);
        qqFriendBtnIV.setOnClickListener(this);
        qqSpaceBtnIV.setOnClickListener(this);
        cancelBtnACTV.setOnClickListener(this);

        titleACTV.setText(UiUtils.getString(R.string.Self_Label_FriendRecommend));

        /* 将该app注册到微信 */
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        iwxapi.registerApp(APP_ID);
        // QQ分享
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    }

    @Override
    public void onClick(View v) {
        // Back and cancel both just finish. Each share case first checks that the matching app is
        // installed and shows a toast instead of sending when it is not. Ids without a case are
        // ignored.
        switch (v.getId()) {
            case R.id.iv_back_btn:
                this.finish();
                break;
            case R.id.actv_share_cancelBtn:
                this.finish();
                break;
            case R.id.iv_share_CircleOfFriend:// 微信朋友圈
                if (iwxapi.isWXAppInstalled()) {// 检测是否安装微信
                    shareWXSceneTimeline(shareBitmap);
                } else {
                    showToast(UiUtils.getString(R.string.Share_Msg_WXUnInstall));
                }
                break;
            case R.id.iv_share_weChat:// 微信好友
                if (iwxapi.isWXAppInstalled()) {
                    shareWXSceneSession(shareBitmap);
                } else {
                    showToast(UiUtils.getString(R.string.Share_Msg_WXUnInstall));
                }
                break;
            case R.id.iv_share_qqFriend:// QQ好友
                if (mTencent.isQQInstalled(this)) {
                    qqFriendShare();
                } else {
                    showToast(UiUtils.getString(R.string.Share_Msg_QQUnInstall));
                }
                break;
            case R.id.iv_share_qqSpace:// QQ空间
                if (mTencent.isQQInstalled(this)) {
                    qqZoneShare();
                } else {
                    showToast(UiUtils.getString(R.string.Share_Msg_QQUnInstall));
                }
                break;
        }
    }

    @Override
    public void onShotComplete(Bitmap shareBitmap, String viewShotPath) {
        // Replaces any earlier bitmap with the latest one for the next WeChat share click.
        this.shareBitmap = shareBitmap;
    }


    /**
     * 分享到微信好友
     *
     * @param bitmap
     */
    public void shareWXSceneSession(Bitmap bitmap) {
        share(SHARE_TYPE.Type_WXSceneSession, bitmap);
    }

    /**
     * 分享到微信朋友圈
     *
     * @param bitmap
     */
    public void shareWXSceneTimeline(Bitmap bitmap) {
        share(SHARE_TYPE.Type_WXSceneTimeline, bitmap);
    }

    /**
     * Builds one WeChat web-page message with the app name as title, the recommendation string as
     * description and the launcher logo as thumbnail. It sets the scene from the type and sends
     * the request. The activity finishes right after sendReq returns and does not wait for a
     * WeChat reply.
     */
    private void share(SHARE_TYPE type, Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://share.example/share_page.html ";
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = UiUtils.getString(R.string.app_name);
        msg.description = UiUtils.getString(R.string.Friend_Recommend_msg);
        msg.mediaObject = webpage;

        // The logo is decoded fresh on each call, so bmpToByteArray can recycle it without
        // affecting any bitmap held elsewhere.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_xxmdzs);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets its own transaction tag, "webpage" followed by the current
        // milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;

        // Both enum values are handled here; the scene decides whether WeChat posts the message to
        // a chat or to Moments.
        switch (type) {
            case Type_WXSceneSession:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case Type_WXSceneTimeline:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }
        iwxapi.sendReq(req);
        finish();
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type. With a clock of 12345, "webpage"
        // gives "webpage12345" and null gives "12345". Two calls in the same millisecond return
        // the same string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * @描述 将Bitmap转换成byte[]
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect here; the whole bitmap is
        // encoded into memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        // With needRecycle true, the caller's bitmap cannot be used after this call. Recycling
        // before toByteArray works because the encoded bytes are already in bos.
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = bos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the catch below does not run in
            // practice.
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * QQ好友分享
     */
    private void qqFriendShare() {
        // The keys and the req_type and cflag values are passed to shareToQQ unchanged. The link
        // and image are fixed URLs, and appName comes from the package name.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", UiUtils.getString(R.string.app_name));
        params.putString("summary", UiUtils.getString(R.string.Friend_Recommend_msg));
        params.putString("targetUrl", "http://share.example/share_page.html ");
        params.putString("imageUrl", "http://share.example/app_icon.png");
        params.putString("appName", CommonUtils.getAppPackageName(ShareActivity.this));
        params.putInt("cflag", 201);
        mTencent.shareToQQ(ShareActivity.this, params, new BaseUiListener());
        // The activity finishes as soon as the request has been handed to QQ.
        this.finish();
    }


    /**
     * QQ空间分享
     */
    public void qqZoneShare() {
        final Bundle params = new Bundle();
        // Uses the same title, summary and link as the QQ friend share, but the images go in as a
        // list under imageUrl, here with a single entry.
        params.putInt("req_type", 0);
        params.putString("title", UiUtils.getString(R.string.app_name));// 标题
        params.putString("summary", UiUtils.getString(R.string.Friend_Recommend_msg));// 摘要
        params.putString("targetUrl", "http://share.example/share_page.html ");// 内容地址

        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add("http://share.example/app_icon.png");
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone(ShareActivity.this, params, new BaseUiListener());
        this.finish();
    }


    /**
     * 解析QQ返回的数据
     *
     * @param requestCode   QQ返回的请求码
     * @param resultCode    QQ返回的相应码
     */
    @Override
    protected void onActivityResult(int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes each result on to the Tencent instance; the null check stops a result that
        // arrives without that instance from throwing.
        if(mTencent != null){
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * QQ分享结果回调
     */
    private class BaseUiListener implements IUiListener {
        // 当授权成功时回调
        @Override
        public void onComplete(Object o) {
            // The toast is shown before parsing, so it appears even when the reply lacks the
            // expected keys.
            showToast(UiUtils.getString(R.string.Share_Msg_AuthSuc));
            JSONObject jsonObject = (JSONObject)o;
            try {
                // getString throws JSONException when a key is missing. The catch then only prints
                // the trace, so no token is stored and no user info is requested.
                String openId = jsonObject.getString("openid");
                String access_token = jsonObject.getString("access_token");
                String expires_in = jsonObject.getString("expires_in");
                // The openid and token are stored first so that getQQToken returns them for the
                // UserInfo built next.
                mTencent.setOpenId(openId);
                mTencent.setAccessToken(access_token,expires_in);
                QQToken qqToken = mTencent.getQQToken();
                mUserInfo = new UserInfo(getApplicationContext(),qqToken);

                // The user-info reply is only logged; none of its three callbacks changes state or
                // the UI.
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        LogUtil.i("onComplete");
                    }

                    @Override
                    public void onError(UiError uiError) {
                        LogUtil.i("onError");
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.i("分享成功");
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 当出错时回调
        @Override
        public void onError(UiError uiError) {
            // Formats the message string with the SDK's error text and shows the result as a
            // toast.
            String errorInfo = String.format(UiUtils.getString(R.string.Share_Msg_AuthSuc), uiError.errorMessage);
            showToast(errorInfo);
        }

        @Override
        public void onCancel() {
            showToast(UiUtils.getString(R.string.Share_Msg_AuthCancel));
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected BasePresenter setPresenter() {
        // No presenter; nothing in this activity calls one.
        return null;
    }

    // 分享的类型
    enum SHARE_TYPE {
        /**
         * Each constant selects one WeChat scene in share().
         */
        Type_WXSceneSession, Type_WXSceneTimeline
    }

}
