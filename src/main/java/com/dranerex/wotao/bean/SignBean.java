/*
 * Reply to a sign-in request; its data holds a single integer, newscore.
 */
package com.dranerex.wotao.bean;

public class SignBean extends BaseBean<SignBean.DataBean> {
    public static class DataBean {
        private int newscore;

        public int getNewscore() {
            return newscore;
        }

        public void setNewscore(int newscore) {
            this.newscore = newscore;
        }
    }
}
