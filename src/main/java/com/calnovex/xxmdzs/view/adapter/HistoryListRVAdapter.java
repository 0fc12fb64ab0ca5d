/*
 * Binds each history entry to an item_today_history_content row, showing a 1-based index, a date
 * built from year, month and day, and the title.
 */
package com.calnovex.xxmdzs.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnovex.xxmdzs.R;
import com.calnovex.xxmdzs.bean.TodayHistoryBean;

import java.util.List;

/**
 * 历史上的今天 文章列表显示
 */
public class HistoryListRVAdapter extends BaseQuickAdapter<TodayHistoryBean.ResultBean, BaseViewHolder> {
    public HistoryListRVAdapter(@Nullable List<TodayHistoryBean.ResultBean> data) {
        super(R.layout.item_today_history_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayHistoryBean.ResultBean item) {
        String strYear = item.getYear();
        String strMonth = item.getMonth();
        String strDay = item.getDay();
        // Parts are joined as given, with no padding: "1949", "10", "1" gives "1949年10月1日".
        String strTime = strYear + "年" + strMonth + "月" + strDay + "日";

        // Layout position 0 shows "1".
        helper.setText(R.id.actv_item_today_history_index, String.valueOf(helper.getLayoutPosition() + 1));
        helper.setText(R.id.actv_item_today_history_time, strTime);
        helper.setText(R.id.actv_item_today_history_title, item.getTitle());
    }
}
