// Stands in for the maker's sign-in module (com.viterbibi.module_user): no user until one is set.
package com.viterbibi.module_user.utils;

import com.viterbibi.module_user.entity.UserInfoEntity;

public class UserInfoUtils {
    private static final UserInfoUtils INSTANCE = new UserInfoUtils();
    private UserInfoEntity userInfoEntity;

    public static UserInfoUtils getInstance() { return INSTANCE; }

    public UserInfoEntity getUserInfoEntity() { return userInfoEntity; }

    public void setUserInfoEntity(UserInfoEntity entity) { userInfoEntity = entity; }
}
