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
        private int memberId;
        private String nickName;
        private int teamNum;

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

        public int getMemberId() {
            return memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public int getTeamNum() {
            return teamNum;
        }

    }

}
