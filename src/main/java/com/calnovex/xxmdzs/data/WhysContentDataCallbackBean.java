/*
 * Gson fills this answer of why/content. Its data carries one entry's title and answer text,
 * read-only, and getData() returns null when the JSON has no data key.
 */
package com.calnovex.xxmdzs.data;

/**
 * One why: its question (title) and answer (content).
 */
public class WhysContentDataCallbackBean extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
