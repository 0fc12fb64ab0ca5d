/*
 * Feedback form whose submit button sends the typed text and the current token through
 * JokePresenterImpl, with a centre progress dialog shown meanwhile. The reply comes back to
 * statusChange, matched by interface name. On state 2000 for addAdvice the text box is cleared and
 * a thank-you toast is shown. Network errors close the dialog and show the message as a toast.
 */
package com.calnovex.xxmdzs.view.activity;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.calnovex.xxmdzs.R;
import com.calnovex.xxmdzs.base.BaseActivity;
import com.calnovex.xxmdzs.mvp.IViewCallback;
import com.calnovex.xxmdzs.mvp.presenter.JokePresenterImpl;
import com.calnovex.xxmdzs.utils.CommonUtils;
import com.calnovex.xxmdzs.utils.UiUtils;
import com.calnovex.xxmdzs.utils.statusbar.QMUIStatusBarHelper;

/**
 * @描述 意见反馈
 */
public class SuggestionActivity extends BaseActivity<JokePresenterImpl> implements IViewCallback {

    @BindView(R.id.iv_back_btn)
    ImageView backBtnIV;
    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;
    @BindView(R.id.et_suggestion_content)
    EditText suggestionContentET;
    @BindView(R.id.actv_suggestion_submitBtn)
    AppCompatTextView submitBtnACTV;

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this); // 透明状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this); // 状态栏字体设置为深色，SDK >= 23 可用

        backBtnIV.setOnClickListener(v -> finish());

        titleACTV.setText(UiUtils.getString(R.string.Self_Label_Suggestion));

        submitBtnACTV.setOnClickListener(v -> {
            // Only an empty string is rejected; text made only of spaces is still submitted.
            String content = suggestionContentET.getText().toString();
            if(content.isEmpty()){
                showToast("请输入内容");
            }else{
                // The dialog opens before the request, so it stays visible while the call is
                // pending.
                isShowLoadingProgress(true);
                mPresenter.addadvice(CommonUtils.CUR_TOKEN, content);
            }
        });

    }

    @Override
    protected JokePresenterImpl setPresenter() {
        return new JokePresenterImpl(this);
    }

    @Override
    public void statusChange(int state, String interfaceName, Object data) {
        if(CommonUtils.interfaceNameIsSame("addAdvice", interfaceName)){// 添加反馈建议
            // Any other state leaves the text in place, so the user can submit again.
            if(state == 2000){
                suggestionContentET.setText("");
                showToast("您的宝贵已经已经提交成功,感谢您的反馈！");
            }
        }else if(CommonUtils.interfaceNameIsSame("AdviceInfo", interfaceName)){// 反馈信息
        }
    }

    @Override
    public void showNetworkError(String errorMsg) {
        // Closes the progress dialog opened on submit, then shows the error text.
        isShowLoadingProgress(false);
        showToast(errorMsg);
    }

    @Override
    public void isShowLoadingProgress(boolean isShow) {
        showCenterProgressDialog(isShow);
    }

    @Override
    public boolean isActive() {
        // Reports the activity as active until finish() has been called.
        return !this.isFinishing();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_suggestion;
    }
}
