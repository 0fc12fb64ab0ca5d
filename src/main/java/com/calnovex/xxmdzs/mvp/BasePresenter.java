/*
 * Presenter contract: subscribe starts work, addDisposable collects RxJava disposables, and the
 * base views call unSubscribe on teardown.
 */
package com.calnovex.xxmdzs.mvp;

import io.reactivex.disposables.Disposable;

public interface BasePresenter{
    void subscribe();
    void unSubscribe();
    void addDisposable(Disposable disposable);
}
