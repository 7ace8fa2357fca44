package com.hz.wzsdk.ui.entity.fission;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class MultiFissionInviteListBean {
    public static class ListBean {
        private String avatar;
        private int identityLevel;
        private String identityName;
        private int isNewUser;
        private String memberId;
        private String nickName;
        private String teamNum;

        public String getAvatar() {
            return avatar;
        }

        public int getIdentityLevel() {
            return identityLevel;
        }

        public String getIdentityName() {
            return identityName;
        }

        public int getIsNewUser() {
            return isNewUser;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTeamNum() {
            return teamNum;
        }

    }

}
