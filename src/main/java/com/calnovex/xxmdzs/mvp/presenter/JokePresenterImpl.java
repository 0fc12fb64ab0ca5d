/*
 * Sends each view request through the shared model, runs it on an io thread and delivers the
 * result on the Android main thread to the IViewCallback as statusChange(2000, tag, data). The tag
 * string tells the view which request answered. Every subscription is registered in one
 * CompositeDisposable, so unSubscribe cancels all requests in flight at once, and a newer search
 * also cancels the older one. Every failure passes through errorCallbackHandler, which shows a
 * server-supplied message when one can be parsed and a fixed network message otherwise. getJoke
 * and getTodayHistory also read a status field and show the body's msg when it is not "0".
 */
package com.calnovex.xxmdzs.mvp.presenter;

import android.text.TextUtils;

import com.calnovex.xxmdzs.R;
import com.calnovex.xxmdzs.bean.JokeDataBean;
import com.calnovex.xxmdzs.bean.TodayHistoryBean;
import com.calnovex.xxmdzs.bean.WXUserInfoBean;
import com.calnovex.xxmdzs.data.BaseCallbackData;
import com.calnovex.xxmdzs.mvp.IViewCallback;
import com.calnovex.xxmdzs.mvp.JokeContract;
import com.calnovex.xxmdzs.mvp.model.JokeModelImpl;
import com.calnovex.xxmdzs.utils.LogUtil;
import com.calnovex.xxmdzs.utils.UiUtils;
import com.calnovex.xxmdzs.utils.retrofit.ErrorCallBackException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JokePresenterImpl implements JokeContract.Presenter{

    private JokeContract.Model mModel;
    private IViewCallback mView;
    /**
     * Holds every request subscription until unSubscribe. Because clear disposes the contents but
     * leaves the container usable, the presenter can still issue requests afterwards.
     */
    private CompositeDisposable mCompositeDisposable;
    // The search request in flight; a new search cancels it.
    private Disposable mSearchDisposable;


    /**
     * The view is kept for the presenter's lifetime, and success callbacks call it directly, so
     * calling unSubscribe when the view goes away is what stops later results from reaching it.
     */
    public JokePresenterImpl(IViewCallback callback) {
        mView = callback;
        mModel = JokeModelImpl.getInstance();
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void userlogin(String openId, String nickName, String headImgUrl) {
        LogUtil.i("userlogin() openid = " + openId + "; nickName = " + nickName + "; headImgUrl = " + headImgUrl);
        // An Observer of BaseCallbackData is accepted for an Observable of UserLoginCallbackBean
        // because subscribe takes an observer of any supertype, so the view gets the login bean
        // typed as BaseCallbackData.
        mModel.userlogin(openId,nickName,headImgUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseCallbackData>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering here, before any result arrives, lets unSubscribe cancel the request
                // while it is still running.
                addDisposable(d);
            }

            @Override
            public void onNext(BaseCallbackData data) {
                mView.isShowLoadingProgress(false);
                // Every success path in this class passes 2000, so the view can tell requests
                // apart only by the second argument, and these tag strings must match its checks
                // exactly, including case.
                mView.statusChange(2000, "userLogin", data);
            }

            @Override
            public void onError(Throwable e) {
                errorCallbackHandler(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void tokenlayout(String token) {
        LogUtil.i("tokenlayout()");
        mModel.tokenlayout(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseCallbackData>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(BaseCallbackData data) {
                mView.isShowLoadingProgress(false);
                mView.statusChange(2000, "tokenLayout", data);
            }

            @Override
            public void onError(Throwable e) {
                errorCallbackHandler(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void usertokenlogin(String token) {
        LogUtil.i("usertokenlogin()");
        mModel.usertokenlogin(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseCallbackData>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(BaseCallbackData data) {
                mView.isShowLoadingProgress(false);
                mView.statusChange(2000, "userTokenLogin", data);
            }

            @Override
            public void onError(Throwable e) {
                errorCallbackHandler(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void addadvice(String token, String advice) {
        LogUtil.i("addadvice() content = " + advice);
        mModel.addadvice(token,advice).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseCallbackData>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(BaseCallbackData data) {
                mView.isShowLoadingProgress(false);
                mView.statusChange(2000, "addAdvice", data);
            }

            @Override
            public void onError(Throwable e) {
                errorCallbackHandler(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void adviceinfo(String token) {
        LogUtil.i("adviceinfo()");
        mModel.adviceinfo(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseCallbackData>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(BaseCallbackData data) {
                // Unlike the calls above, adviceinfo does not hide the loading progress on
                // success.
                mView.statusChange(2000, "AdviceInfo", data);
            }

            @Override
            public void onError(Throwable e) {
                errorCallbackHandler(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    @Override
    public void whySearch(String token, String text, int pagenum, int pagesize) {
        mModel.whySearch(token,text,pagenum,pagesize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseCallbackData>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A late answer to an earlier query would be added to this one's list.
                if (mSearchDisposable != null) {
                    mSearchDisposable.dispose();
                }
                // onSubscribe runs on the thread that called whySearch, before the io work starts.
                // Only the newest search is tracked here, and it also goes into the composite so
                // unSubscribe covers it.
                mSearchDisposable = d;
                addDisposable(d);
            }

            @Override
            public void onNext(BaseCallbackData data) {
                mView.statusChange(2000, "whySearch", data);
            }

            @Override
            public void onError(Throwable e) {
                errorCallbackHandler(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void whyList(String token, int pagenum, int pagesize) {
        // List and content requests are not cancelled by newer ones, so overlapping page requests
        // can each reach the view, in whatever order they finish.
        mModel.whyList(token,pagenum,pagesize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseCallbackData>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(BaseCallbackData data) {
                mView.statusChange(2000, "whyList", data);
            }

            @Override
            public void onError(Throwable e) {
                errorCallbackHandler(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void whyContent(String token, int whyId) {
        mModel.whyContent(token,whyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseCallbackData>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(BaseCallbackData data) {
                mView.statusChange(2000, "whyContent", data);
            }

            @Override
            public void onError(Throwable e) {
                errorCallbackHandler(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    @Override
    public void getJoke(String url, int pagenum, int pagesize, String sort, String appKey) {
        LogUtil.i("getJoke() pagenum = " + pagenum + "; pagesize = " + pagesize + "; sort = " + sort);
        mModel.getJoke(url, pagenum, pagesize, sort, appKey).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JokeDataBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(JokeDataBean bean) {
                int status = Integer.valueOf(bean.getStatus());
                // A status of "0" means success. Any other value shows the body's msg and leaves
                // both the list and the loading progress untouched.
                if (status == 0) {
                    List<JokeDataBean.ResultBean.ListBean> result = bean.getResult().getList();
                    // This runs before statusChange so the beans the view receives already carry
                    // the counts. It relies on getResult().getList() being non-null whenever
                    // status is "0".
                    setPraiseAndUnPraiseData(result);
                    mView.isShowLoadingProgress(false);
                    mView.statusChange(2000, "getJok", bean);
                }else {
                    mView.showNetworkError(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                errorCallbackHandler(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void getTodayHistory(String url, String appKey, String month, String day) {
        LogUtil.i("getTodayHistory() month = " + month + "; day = " + day);
        // This request yields a raw ResponseBody, and the JSON is parsed by hand below on the main
        // thread, because observeOn has already moved delivery there.
        mModel.getTodayHistory(url, appKey, month, day).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    TodayHistoryBean todayHistoryBean = new TodayHistoryBean();
                    // body.string() consumes the stream, so the body cannot be read a second time.
                    JSONObject object = new JSONObject(body.string());
                    // A missing status makes getString throw. That and any other parse failure
                    // land in the catch below.
                    String status = object.getString("status");
                    todayHistoryBean.setStatus(status);
                    if (Integer.valueOf(status) == 0) {
                        // A status of "0" requires a result array. If it is absent, optJSONArray
                        // returns null, the length call throws into the catch, and the view gets
                        // the generic message.
                        JSONArray array = object.optJSONArray("result");
                        List<TodayHistoryBean.ResultBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // Each element is cast to JSONObject and all five fields are read with
                            // getString, so one missing field aborts the whole list. For example,
                            // a status of "0" with two entries yields two ResultBean objects in
                            // response order.
                            JSONObject result = (JSONObject) array.opt(i);
                            TodayHistoryBean.ResultBean resultBean = new TodayHistoryBean.ResultBean();
                            String title = result.getString("title");
                            String year = result.getString("year");
                            String month = result.getString("month");
                            String day = result.getString("day");
                            String content = result.getString("content");
                            LogUtil.i(title + " " + year + " " + month + " " + day +" " + content);

                            resultBean.setTitle(title);
                            resultBean.setYear(year);
                            resultBean.setMonth(month);
                            resultBean.setDay(day);
                            resultBean.setContent(content);
                            list.add(resultBean);
                        }
                        todayHistoryBean.setResult(list);
                        mView.isShowLoadingProgress(false);
                        mView.statusChange(2000, "getTodayHistory", todayHistoryBean);
                    }else {
                        // The msg is stored on the bean, but the bean is not passed on. Only the
                        // text reaches the view.
                        String msg = object.getString("msg");
                        todayHistoryBean.setMsg(msg);
                        mView.showNetworkError(msg);
                    }
                } catch (Exception e) {
                    // A JSONException is not an ErrorCallBackException, so parse failures always
                    // show the fixed network message rather than a server text.
                    errorCallbackHandler(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                errorCallbackHandler(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void getWXUserInfo(String url, String accessToken, String openId) {
        LogUtil.i("getWXUserInfo() openid = " + openId);
        mModel.getWXUserInfo(url, accessToken, openId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WXUserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(WXUserInfoBean bean) {
                // The bean is passed straight through, with no status check and no change to the
                // loading progress.
                mView.statusChange(2000, "getWXUserInfo", bean);
            }

            @Override
            public void onError(Throwable e) {
                errorCallbackHandler(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 给list赋值赞成和反对的随机值
     * @param list
     */
    private void setPraiseAndUnPraiseData(List<JokeDataBean.ResultBean.ListBean> list) {
        Random random = new Random();
        for (JokeDataBean.ResultBean.ListBean bean : list) {
            // nextInt(500) gives 0 to 499 inclusive. Each count is drawn independently for every
            // item and again on every load, so the same joke shows different numbers on each
            // fetch.
            bean.setPraiseNum(random.nextInt(500));
            bean.setUnPraiseNum(random.nextInt(500));
        }
    }


    /**
     * There are three outcomes. An ErrorCallBackException whose message is exactly
     * "RequestErrorCallback" shows the message field of its JSON body. If that body is not JSON or
     * lacks the field, the fixed text is shown. Any other throwable, including an
     * ErrorCallBackException with another message, also gets the fixed text. The first outcome
     * calls showNetworkError directly, without the isActive check that showErrorMsg applies.
     */
    private void errorCallbackHandler(Throwable e) {
        if (e instanceof ErrorCallBackException) {
            if (TextUtils.equals(e.getMessage(), "RequestErrorCallback")) {
                String jsonContent = ((ErrorCallBackException) e).getJsonContent();
                try {
                    JSONObject jsonObject = new JSONObject(jsonContent);
                    String errMsg = jsonObject.getString("message");
                    mView.showNetworkError(errMsg);
                } catch (JSONException e1) {
                    showErrorMsg(e1);
                }
            } else {
                networkErrorHandler(e);
            }
        } else {
            networkErrorHandler(e);
        }
    }

    /**
     * Only forwards to showErrorMsg, so network failures and unparsable error bodies look the same
     * to the view.
     */
    private void networkErrorHandler(Throwable e) {
        showErrorMsg(e);
    }

    private void showErrorMsg(Throwable e) {
        // An inactive view gets nothing, and nothing is logged either, so errors that arrive after
        // the view is gone are dropped.
        if (!mView.isActive()) {
            return;
        }
        String errorMsg;
        // The shown text is always this one resource string. The throwable only goes to the log.
        errorMsg = UiUtils.getString(R.string.Network_requestException);
        LogUtil.e(errorMsg, e);
        mView.showNetworkError(errorMsg);
    }


    @Override
    public void addDisposable(Disposable disposable) {
        // Every onSubscribe above calls this, which is what lets unSubscribe reach every request.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void unSubscribe() {
        // clear disposes each registered request, so no later onNext or onError reaches mView.
        // Because subscribe() does nothing, new requests need no restart call.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }



}
