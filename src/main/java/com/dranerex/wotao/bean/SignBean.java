package com.dranerex.wotao.bean;

public class SignBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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
