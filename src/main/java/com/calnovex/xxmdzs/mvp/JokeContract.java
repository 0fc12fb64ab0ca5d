package com.calnovex.xxmdzs.mvp;

import com.calnovex.xxmdzs.bean.JokeDataBean;
import com.calnovex.xxmdzs.bean.WXUserInfoBean;
import com.calnovex.xxmdzs.data.BaseCallbackData;
import com.calnovex.xxmdzs.data.UserLoginCallbackBean;
import com.calnovex.xxmdzs.data.WhysContentDataCallbackBean;
import com.calnovex.xxmdzs.data.WhysListDataCallbackBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Presenter methods return nothing, so their results reach the view through callbacks. Model
 * methods with matching parameters return Observables for the same requests.
 */
public class JokeContract {
    public interface Presenter extends BasePresenter {
        void getJoke(String sign,int showapi_appid, int page, String maxResult, String title);
        void getTodayHistory(String sign,String yue, String ri, String pager);
        void userlogin(String openid, String encryptedData, String iv);
        void tokenlayout(String token);
        void adviceinfo(String token);
        void addadvice(String pToken, String pMessage);
        void usertokenlogin(String pToken);
        void whyList(String pToken, int last, int pageSize);
        void whyContent(String pToken, int pWhyId);

        void whySearch(String pToken, String pTitle, int last, int pageSize);

        void getWXUserInfo(String pAccessToken, String pWechatOpenid, String pUnionid);
    }

    public interface Model {

        Observable<JokeDataBean> getJoke(String sign,int showapi_appid, int page, String maxResult, String title);
        /**
         * Returned as a raw OkHttp ResponseBody rather than a parsed bean. The consumer must read
         * it once and close it.
         */
        Observable<ResponseBody> getTodayHistory(String sign,String yue, String ri, String pager);
        Observable<UserLoginCallbackBean> userlogin(String openid, String encryptedData, String iv);
        Observable<BaseCallbackData> tokenlayout(String token);
        Observable<BaseCallbackData> adviceinfo(String token);
        Observable<BaseCallbackData> addadvice(String pToken, String pContact);
        Observable<UserLoginCallbackBean> usertokenlogin(String pToken);

        Observable<WhysListDataCallbackBean> whyList(String pToken, int last, int pageSize);
        Observable<WhysContentDataCallbackBean> whyContent(String pToken, int pWhyId);

        Observable<WhysListDataCallbackBean> whySearch(String pToken, String pTitle, int last, int pageSize);

        /**
         * Takes an access token, an openid and a unionid, matching the presenter's getWXUserInfo.
         */
        Observable<WXUserInfoBean> getWXUserInfo(String pAccessToken, String pTOpenid, String pUnionid);
    }
}
