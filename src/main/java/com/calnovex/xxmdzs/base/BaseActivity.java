/*
 * Base for the app's screens. It pairs each activity with a presenter of type T and runs a fixed
 * setup order in onCreate: event bus registration, portrait lock, tracking in AppActivityManager,
 * presenter creation, init, layout, ButterKnife binding, then initView and initData. onDestroy
 * unregisters, stops tracking, clears input-method references to this activity and tells the
 * presenter to unsubscribe. Subclasses also get helpers that start activities and show or hide one
 * centered progress dialog, which is created on first use.
 */
package com.calnovex.xxmdzs.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.calnovex.xxmdzs.mvp.BasePresenter;
import com.calnovex.xxmdzs.utils.LogUtil;
import com.calnovex.xxmdzs.utils.UiUtils;
import com.calnovex.xxmdzs.utils.eventbus.EventBusHelper;
import com.calnovex.xxmdzs.view.custom.CenterProgressDialog;

import java.lang.reflect.Field;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity{

    /**
     * Created on demand by initCenterProgressDialog or by the first show, and replaced whenever
     * initCenterProgressDialog runs again.
     */
    private CenterProgressDialog mCenterProgressWin;
    /**
     * Whatever setPresenter returns, possibly null, which is why onDestroy checks it before
     * unSubscribe.
     */
    public T mPresenter;



    /**
     * 初始化布局
     */
    protected abstract int setLayoutId();
    /**
     * 设置Presenter
     */
    protected abstract T setPresenter();
    /**
     * 获得Intent，设置信息
     */
    protected void init(){}
    /**
     * 初始化组件
     */
    protected abstract void initView();
    /**
     * 初始化数据
     * 初始化监听
     */
    protected void initData(){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBusHelper.register(this);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppActivityManager.getInstance().addActivity(this);
        // Created before init, so init, initView and initData can all use the presenter.
        mPresenter = setPresenter();
        init();
        // Comes after requestWindowFeature, which Android rejects once content has been set, and
        // after init, so init runs before any view exists.
        setContentView(setLayoutId());
        // Binding needs the views inflated by setContentView, and initView relies on the bound
        // fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public void openActivity(Class pClass){
        Intent intent = new Intent(this,pClass);
        startActivity(intent);
    }
    public void openActivityForResult(Class pClass, int requestCode){
        Intent intent = new Intent(this,pClass);
        startActivityForResult(intent,requestCode);
    }
    public void openActivityForResult(Class pClass, Bundle pBundle, int requestCode){
        Intent intent = new Intent(this,pClass);
        intent.putExtras(pBundle);
        startActivityForResult(intent,requestCode);
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops event handlers from reaching an activity that is being
        // destroyed.
        EventBusHelper.unregister(this);
        AppActivityManager.getInstance().removeActivity(this);
        fixInputMethodManagerLeak(this);
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    //onDestroy中添加代码，这个代码应该添加在应用退出的方法或者Activity的onDestroy方法中
    private static void fixInputMethodManagerLeak(Context destContext) {
        // Uses reflection to read three internal InputMethodManager fields. Each one holding a
        // View whose context is destContext is set to null so the manager no longer references
        // this activity. A missing or inaccessible field throws, and the catch prints it and moves
        // on to the next name.
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible()==false){
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                // A null or non-View value skips this field and checks the next.
                if(obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) {
                        f.set(imm, null);
                    } else {
                        // If the view belongs to another context, the loop stops, so the remaining
                        // fields are left untouched.
                        break;
                    }
                }

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public void showToast(String msg){
        UiUtils.showToast(msg, Toast.LENGTH_SHORT);
    }

    public void initCenterProgressDialog(Context pContext)
    {
        LogUtil.i("initCenterProgressDialog()");
        // Both branches end with a new dialog bound to pContext, and the previous reference is
        // simply overwritten.
        if (mCenterProgressWin != null)
        {
            mCenterProgressWin = null;
            mCenterProgressWin = new CenterProgressDialog(pContext);
        }
        else
        {
            mCenterProgressWin = new CenterProgressDialog(pContext);
        }
    }

    public void initCenterProgressDialog(Context pContext, String pHint)
    {
        if (mCenterProgressWin != null)
        {
            mCenterProgressWin = null;
            mCenterProgressWin = new CenterProgressDialog(pContext, pHint);
        }
        else
        {
            mCenterProgressWin = new CenterProgressDialog(pContext, pHint);
        }
    }

    /**
     * true shows the dialog and false closes it. Any exception from showing or dismissing is
     * logged rather than passed to the caller.
     */
    public void showCenterProgressDialog(boolean pIsShow )
    {
        LogUtil.i("showCenterProgressDialog() isShow = " + pIsShow );
        try
        {
            if (pIsShow)
            {
                showCenterProgressDialog();
            }
            else
            {
                closeCenterProgressDialog();
            }
        }
        catch (Exception e)
        {
            LogUtil.e("", e);
        }
    }

    private void closeCenterProgressDialog()
    {
        // Closing before any dialog exists does nothing.
        if (mCenterProgressWin != null)
        {
            if (mCenterProgressWin.isShowing())
            {
                mCenterProgressWin.dismiss();
            }
        }
    }

    private void showCenterProgressDialog() {
        if (mCenterProgressWin != null) {
            if (!mCenterProgressWin.isShowing()) {
                mCenterProgressWin.show();
            }
        }else{
            // The first show with no dialog builds one, without a hint, on this activity.
            initCenterProgressDialog(this);
            mCenterProgressWin.show();
        }
    }
}
