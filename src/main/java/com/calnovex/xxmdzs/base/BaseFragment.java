/*
 * Base for the app's fragments, mirroring BaseActivity. onCreateView creates the presenter, runs
 * init, registers with the event bus, inflates and binds the layout, then calls initView.
 * onDestroyView reverses these steps and resets the lazy-load flags. isReading combines three
 * flags: the view is prepared (set in onActivityCreated), the fragment is visible (from
 * setUserVisibleHint or onHiddenChanged), and it has not loaded yet. The toast and progress
 * helpers cast the host activity to MainActivity.
 */
package com.calnovex.xxmdzs.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnovex.xxmdzs.mvp.BasePresenter;
import com.calnovex.xxmdzs.utils.eventbus.EventBusHelper;
import com.calnovex.xxmdzs.view.activity.MainActivity;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment {
    private Unbinder mUnbinder;
    protected boolean isPrepared;
    protected boolean isVisibleToUser;
    /**
     * Nothing here sets this true. Until a subclass does, isReading stays true whenever the
     * fragment is prepared and visible.
     */
    protected boolean mHasLoadedOnce=false;

    //可以被用户看见且布局已经创建，才进行懒加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * @param hidden hidden True if the fragment is now hidden, false if it is not
     *               visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 因为 setUserVisibleHint 只有在 setAdapter 和切换 Fragment 的时候才会被调用，
        // 当使用 hide 或者 show 方法来操作显示隐藏时，这个方法不会自动调用
        isVisibleToUser = !hidden;
    }

    protected boolean isReading() {
        // Example: prepared true, visible true, not yet loaded gives true; once a subclass sets
        // mHasLoadedOnce, the same state gives false.
        return  isPrepared  && isVisibleToUser && !mHasLoadedOnce;
    }

    /**
     * 初始化布局
     */
    public abstract int setLayoutId();

    protected T mPresenter;

    public void init() {
    }

    /**
     * 设置Presenter
     */
    public abstract T setPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Created before init, so init and initView can use it.
        mPresenter = setPresenter();
        init();
        // Registered per view and unregistered in onDestroyView, so handlers receive events only
        // while the view exists.
        EventBusHelper.register(this);
        View view = inflater.inflate(setLayoutId(), container, false);
        // Kept so onDestroyView can release the bindings made here.
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isReading stays false until the host activity has been created.
        isPrepared = true;
    }
    /**
     * 初始化组件
     */
    public abstract void initView(View view);

    public void showToast(String msg) {
        // The cast assumes MainActivity hosts this fragment; any other host throws
        // ClassCastException.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showToast(msg);
        }
    }

    /**
     * 显示一个等待对话框
     *
     * @param pIsShow
     */
    public void showCenterProgressDialog(boolean pIsShow) {

        if (getActivity() != null) {
            ((MainActivity) getActivity()).showCenterProgressDialog(pIsShow);
        }
    }

    public void openActivity(Class pClass) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), pClass);
            startActivity(intent);
        }
    }

    public void openActivityForResult(Class pClass, int requestCode) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), pClass);
            startActivityForResult(intent, requestCode);
        }
    }

    public void openActivityForResult(Class pClass, Bundle pBundle, int requestCode) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), pClass);
            intent.putExtras(pBundle);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is always set by onCreateView, which runs before this.
        mUnbinder.unbind();
        EventBusHelper.unregister(this);
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        // Resetting the flags makes the next created view lazy-load again.
        isPrepared = false;
        isVisibleToUser = false;
        mHasLoadedOnce = false;
    }
}
