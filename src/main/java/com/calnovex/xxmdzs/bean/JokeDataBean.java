/*
 * Gson fills this data holder for one page of jokes: status and msg at the top, then a result with
 * a total and a list of entries. Each entry holds its text, its like and dislike counts, and the
 * user's rating. Gson uses the class's implicit no-arg constructor, so the rating's -1 initializer
 * runs and stays unless the JSON carries that key.
 */
package com.calnovex.xxmdzs.bean;

import java.util.List;

/**
 * Answer of the joke API; status "0" is success, any other status comes with msg.
 */
public class JokeDataBean {
    private String status;
    private String msg;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The total is kept as a String, so a caller must parse it before comparing it with a
         * count or list size.
         */
        private String total;
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String content;
            private int praiseNum;
            private int unPraiseNum;
            // -1: not rated, 41: liked, 42: disliked
            private int isPraiseOrUnPraise = -1;

            public String getContent() {
                return content;
            }

            public int getPraiseNum() {
                return praiseNum;
            }

            /**
             * The counts and the rating have setters, so a vote can be applied to an entry after
             * it has loaded; nothing here sends that vote to the server.
             */
            public void setPraiseNum(int praiseNum) {
                this.praiseNum = praiseNum;
            }

            public int getUnPraiseNum() {
                return unPraiseNum;
            }

            public void setUnPraiseNum(int unPraiseNum) {
                this.unPraiseNum = unPraiseNum;
            }

            public int getIsPraiseOrUnPraise() {
                return isPraiseOrUnPraise;
            }

            public void setIsPraiseOrUnPraise(int isPraiseOrUnPraise) {
                this.isPraiseOrUnPraise = isPraiseOrUnPraise;
            }
        }
    }
}
