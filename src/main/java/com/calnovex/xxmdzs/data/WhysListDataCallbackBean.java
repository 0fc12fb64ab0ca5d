package com.calnovex.xxmdzs.data;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the whys list or search: the total count and the page's items.
 */
public class WhysListDataCallbackBean extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private int autoId;
            private String title;
            // Set by WhysFragment on search results, which show no number.
            private boolean searchData;

            public int getAutoId() {
                return autoId;
            }

            public String getTitle() {
                return title;
            }

            public boolean isSearchData() {
                return searchData;
            }

            public void setSearchData(boolean searchData) {
                this.searchData = searchData;
            }
        }
    }
}
