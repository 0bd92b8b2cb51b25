package com.daltavia.www.model.response;

import com.daltavia.www.model.request.User;

/**
 * The login or sign-up reply. user is the shared User, filled in place, and stays null until
 * set.
 */
public class LoginResponse extends Response {
    User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
