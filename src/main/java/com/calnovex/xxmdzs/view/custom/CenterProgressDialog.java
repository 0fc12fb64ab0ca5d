/*
 * A dialog in the progressDialog style that inflates the progresspop layout and shows an optional
 * message in its progress_txt view. Both constructors go through initView, which stores the
 * context that setTextColor later uses to resolve color resources.
 */
package com.calnovex.xxmdzs.view.custom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnovex.xxmdzs.R;

/**
 * CenterProgressDialog 显示在屏幕中央，带有显示文字的dialog
 */
public class CenterProgressDialog extends Dialog {


    private Context mContext;
    private TextView contentInfoTv;

    public CenterProgressDialog(Context context) {
        super(context, R.style.progressDialog);
        initView(context, null);
    }

    public CenterProgressDialog(Context context, String contentInfo) {
        super(context, R.style.progressDialog);
        initView(context, contentInfo);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context, String contentInfo) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.progresspop, null);
        setContentView(view);
        contentInfoTv = view.findViewById(R.id.progress_txt);
        // A null or empty message hides the text view entirely (GONE), so only the progress part
        // of the layout takes space.
        if (contentInfo != null && !contentInfo.equals("")) {
            contentInfoTv.setVisibility(View.VISIBLE);
            contentInfoTv.setText(contentInfo);
        } else {
            contentInfoTv.setVisibility(View.GONE);
        }
    }

    /**
     * resId is a color resource id. Nothing happens if the layout had no progress_txt view.
     */
    public void setTextColor(int resId) {
        if (contentInfoTv != null) {
            // The id is resolved through the context saved in initView, so the color is read at
            // call time.
            contentInfoTv.setTextColor(mContext.getResources().getColor(resId));
        }
    }

}
