package com.ralsavex.hunter.support.pictureselect.vo;

import androidx.annotation.Keep;

/**
 * Describes a change of an observed data set, handed to its observers.
 */
@Keep
public class BaseActionDescription {

    /** Who asked for the change, so an observer can skip changes it made itself. */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
