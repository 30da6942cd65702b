package com.alibaba.sdk.android.session.model;

/**
 * Stand-in for the outside Alibaba SDK's sign-in session.
 */
public class Session {
    private final String userId;
    private final String authorizationCode;
    private final User user;

    public Session(String userId, String authorizationCode, User user) {
        this.userId = userId;
        this.authorizationCode = authorizationCode;
        this.user = user;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public User getUser() {
        return user;
    }
}
