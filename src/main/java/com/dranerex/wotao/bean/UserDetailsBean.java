/*
 * Reply to the user details request, whose data bundles the display name, an integer score, the
 * head picture string and the sign status. Both numbers are plain ints, so a field the parser
 * never sets stays 0, which for signstatus reads as not yet signed today.
 */
package com.dranerex.wotao.bean;

public class UserDetailsBean extends BaseBean<UserDetailsBean.DataBean> {
    public static class DataBean {
        private String username;
        private int score;
        private String headpic;
        private int signstatus;//0为今天未签到

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public int getSignstatus() {
            return signstatus;
        }

        public void setSignstatus(int signstatus) {
            this.signstatus = signstatus;
        }
    }
}
