// Stands in for the maker's sign-in module (com.viterbibi.module_user): signed-in user.
package com.viterbibi.module_user.entity;

public class UserInfoEntity {
    private final UserInfo userInfo;

    public UserInfoEntity(String nickname) { userInfo = new UserInfo(nickname); }

    public UserInfo getUserInfo() { return userInfo; }

    public static class UserInfo {
        private final String nickname;

        public UserInfo(String nickname) { this.nickname = nickname; }

        public String getNickname() { return nickname; }
    }
}
