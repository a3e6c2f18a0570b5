/*
 * Login reply whose data holds a single field, the user id as a string.
 */
package com.dranerex.wotao.bean;

public class LoginBean extends BaseBean<LoginBean.DataBean> {
    public static class DataBean {
        private String userid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
