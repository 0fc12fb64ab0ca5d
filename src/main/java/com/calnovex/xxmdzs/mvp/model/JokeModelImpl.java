/*
 * Turns each contract call into a request Observable from one of two Retrofit clients and returns
 * it unchanged, so no request starts until a caller subscribes. The token, advice and why calls go
 * through RetrofitClientCustom. getJoke, getTodayHistory and getWXUserInfo go through
 * RetrofitClient with a caller-supplied url. One shared instance is created lazily by getInstance,
 * and the class keeps no other state.
 */
package com.calnovex.xxmdzs.mvp.model;

import com.calnovex.xxmdzs.bean.JokeDataBean;
import com.calnovex.xxmdzs.bean.WXUserInfoBean;
import com.calnovex.xxmdzs.data.BaseCallbackData;
import com.calnovex.xxmdzs.data.UserLoginCallbackBean;
import com.calnovex.xxmdzs.data.WhysContentDataCallbackBean;
import com.calnovex.xxmdzs.data.WhysListDataCallbackBean;
import com.calnovex.xxmdzs.mvp.JokeContract;
import com.calnovex.xxmdzs.utils.retrofit.RetrofitClient;
import com.calnovex.xxmdzs.utils.retrofit.RetrofitClientCustom;

import io.reactivex.Observable;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.ResponseBody;

public class JokeModelImpl implements JokeContract.Model{

    /**
     * Guards only the first creation in getInstance, so that threads racing past the outer null
     * check build just one instance between them.
     */
    private static Lock mLock = new ReentrantLock();
    private static JokeModelImpl instance = null;

    private JokeModelImpl() {
    }

    /**
     * Double-checked lazy creation: once the instance exists, the outer check skips locking. The
     * inner check stops a thread that waited on the lock from building a second instance.
     */
    public static JokeModelImpl getInstance() {

        if (instance == null) {
            mLock.lock();
            if (instance == null) {
                instance = new JokeModelImpl();
            }
            mLock.unlock();
        }
        return instance;
    }

    @Override
    public Observable<UserLoginCallbackBean> userlogin(String openId, String name, String headImg) {
        // Every method here fetches the client's api server again on each call and passes its
        // arguments through in the same order, adding no scheduling or error handling.
        return RetrofitClientCustom.getInstance().getApiServer().userlogin(openId,name,headImg);
    }

    @Override
    public Observable<BaseCallbackData> tokenlayout(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().tokenlayout(token);
    }

    @Override
    public Observable<UserLoginCallbackBean> usertokenlogin(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().usertokenlogin(token);
    }

    @Override
    public Observable<BaseCallbackData> addadvice(String token, String content) {
        return RetrofitClientCustom.getInstance().getApiServer().addadvice(token,content);
    }

    @Override
    public Observable<BaseCallbackData> adviceinfo(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().adviceinfo(token);
    }

    @Override
    public Observable<WhysListDataCallbackBean> whySearch(String token, String text, int pageNum, int pageSize) {
        return RetrofitClientCustom.getInstance().getApiServer().whySearch(token,text,pageNum,pageSize);
    }

    @Override
    public Observable<WhysListDataCallbackBean> whyList(String token, int pageNum, int pageSize) {
        return RetrofitClientCustom.getInstance().getApiServer().whyList(token,pageNum,pageSize);
    }

    @Override
    public Observable<WhysContentDataCallbackBean> whyContent(String token, int id) {
        return RetrofitClientCustom.getInstance().getApiServer().whyContent(token,id);
    }

    @Override
    public Observable<JokeDataBean> getJoke(String url, int page, int pageSize, String sort, String appKey) {
        // Unlike the calls above, these three forward a url argument to the server interface, so
        // the caller decides which endpoint is hit.
        return RetrofitClient.getInstance().getApiServer().getJoke(url,page,pageSize,sort,appKey);
    }

    @Override
    public Observable<ResponseBody> getTodayHistory(String url, String appKey, String month, String day) {
        return RetrofitClient.getInstance().getApiServer().getTodayHistory(url,appKey,month,day);
    }

    @Override
    public Observable<WXUserInfoBean> getWXUserInfo(String url, String accessToken, String openId) {
        return RetrofitClient.getInstance().getApiServer().getWXUserInfo(url,accessToken,openId);
    }


}
