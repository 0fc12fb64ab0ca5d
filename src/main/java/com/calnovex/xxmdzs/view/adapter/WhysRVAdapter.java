/*
 * Binds each question item to the item_whys_content_rv text view. Search results show only the
 * title, and other items are prefixed with their 1-based position.
 */
package com.calnovex.xxmdzs.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnovex.xxmdzs.R;
import com.calnovex.xxmdzs.data.WhysListDataCallbackBean;

import java.util.List;

public class WhysRVAdapter extends BaseQuickAdapter<WhysListDataCallbackBean.DataBean.ListBean, BaseViewHolder> {
    public WhysRVAdapter(@Nullable List<WhysListDataCallbackBean.DataBean.ListBean> data) {
        super(R.layout.item_whys_content_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WhysListDataCallbackBean.DataBean.ListBean item) {
        if (item.isSearchData()) {
            helper.setText(R.id.actv_item_whys_content, item.getTitle());
        } else {
            // For example, the third row shows "3." followed by the title.
            helper.setText(R.id.actv_item_whys_content, (helper.getLayoutPosition() + 1) + "." + item.getTitle());
        }

    }
}
