/*
 * Pairs a presenter interface with a model interface for joke, today-in-history, login, advice,
 * why-list, why-content, why-search and WX user-info requests. Each presenter method returns void
 * and takes the same arguments as the model method of the same name. The model method returns an
 * RxJava Observable, so results reach the view through subscriptions rather than return values.
 * Presenters extend BasePresenter, so their subscriptions can be handed to addDisposable and
 * released by unSubscribe.
 */
package com.calnovex.xxmdzs.mvp;

import com.calnovex.xxmdzs.bean.JokeDataBean;
import com.calnovex.xxmdzs.bean.WXUserInfoBean;
import com.calnovex.xxmdzs.data.BaseCallbackData;
import com.calnovex.xxmdzs.data.UserLoginCallbackBean;
import com.calnovex.xxmdzs.data.WhysContentDataCallbackBean;
import com.calnovex.xxmdzs.data.WhysListDataCallbackBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class JokeContract {
    public interface Presenter extends BasePresenter {
        /**
         * The caller passes the full url, so the endpoint is chosen outside the presenter.
         */
        void getJoke(String url,int pageNum, int pageSize, String sort, String appKey);
        void getTodayHistory(String url,String appKey, String month, String day);
        void userlogin(String openId, String nickName, String headImgUrl);
        void tokenlayout(String token);
        void adviceinfo(String token);
        void addadvice(String pToken, String pContent);
        void usertokenlogin(String pToken);
        void whyList(String pToken, int pageNum, int pageSize);
        void whyContent(String pToken, int pWhyId);

        void whySearch(String pToken, String pTitle, int pageNum, int pageSize);

        void getWXUserInfo(String pUrl, String pAccessToken, String pOpenId);
    }

    /**
     * Each method returns a stream that the presenter subscribes to. Types differ per request,
     * from parsed beans to a raw body.
     */
    public interface Model {

        Observable<JokeDataBean> getJoke(String url,int pageNum, int pageSize, String sort, String appKey);
        /**
         * Unlike the others, this returns the raw ResponseBody, so the subscriber must read and
         * parse it itself.
         */
        Observable<ResponseBody> getTodayHistory(String url,String appKey, String month, String day);
        Observable<UserLoginCallbackBean> userlogin(String openId, String nickName, String headImgUrl);
        /**
         * These three return only the generic BaseCallbackData rather than a request-specific
         * bean.
         */
        Observable<BaseCallbackData> tokenlayout(String token);
        Observable<BaseCallbackData> adviceinfo(String token);
        Observable<BaseCallbackData> addadvice(String pToken, String pContent);
        /**
         * Returns the same bean as userlogin, so one result handler can serve both login paths.
         */
        Observable<UserLoginCallbackBean> usertokenlogin(String pToken);

        Observable<WhysListDataCallbackBean> whyList(String pToken, int pageNum, int pageSize);
        Observable<WhysContentDataCallbackBean> whyContent(String pToken, int pWhyId);

        /**
         * Shares WhysListDataCallbackBean with whyList, so search results can be shown the same
         * way as the list.
         */
        Observable<WhysListDataCallbackBean> whySearch(String pToken, String pTitle, int pageNum, int pageSize);

        /**
         * Takes the user-info URL, an access token and an openid, matching the presenter's
         * getWXUserInfo.
         */
        Observable<WXUserInfoBean> getWXUserInfo(String pUrl, String pAccessToken, String pOpenId);
    }
}
