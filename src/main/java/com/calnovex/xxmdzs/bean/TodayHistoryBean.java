/*
 * Holds the events of one calendar day: status and msg, plus a list of entries with a title, date
 * parts and content. Every field has a setter because getTodayHistory returns a raw ResponseBody,
 * so code builds this object by hand instead of Gson. Entries are Serializable, so one can be put
 * into an Intent or Bundle extra.
 */
package com.calnovex.xxmdzs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Today's events, filled by JokePresenterImpl from the history API's answer.
 */
public class TodayHistoryBean {
    private String status;
    private String msg;
    private List<ResultBean> result;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String title;
        /**
         * Year, month and day stay strings, just as the history request takes month and day as
         * strings.
         */
        private String year;
        private String month;
        private String day;
        // HTML
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getContent() {
            return content;
        }

        /**
         * Stores the HTML unchanged; turning it into display text is up to whatever shows the
         * entry.
         */
        public void setContent(String content) {
            this.content = content;
        }
    }
}
