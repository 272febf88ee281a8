package com.zeus.user.api;

import com.zeus.user.api.entity.UserInfo;

/**
 * Stand-in for the sign-in SDK's login listener.
 */
public interface OnLoginListener {

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int errCode, String message);
}
