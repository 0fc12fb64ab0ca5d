/*
 * Lets a presenter report status (type, code, payload), check that the view is active, toggle
 * loading and show network errors.
 */
package com.calnovex.xxmdzs.mvp;

public interface IViewCallback {
    void statusChange(int message_type, String message_code, Object data);

    boolean isActive();

    void isShowLoadingProgress(boolean isShow);

    void showNetworkError(String pNetworkMessage);

}
