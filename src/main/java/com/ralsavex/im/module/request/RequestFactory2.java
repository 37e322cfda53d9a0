package com.ralsavex.im.module.request;

/**
 * Each method returns a new request. Choose by return type, since method names and class names
 * differ.
 */
public class RequestFactory2 {

    public static LoginRequest createQueryRequest() {
        return new LoginRequest();
    }

    public static LogoutRequest createLogoutRequest() {
        return new LogoutRequest();
    }

    public static RecentContactsRequest createRecentContactsRequest() {
        return new RecentContactsRequest();
    }

    public static KeepAliveRequest createPullRequest() {
        return new KeepAliveRequest();
    }

    public static DeleteContactRequest createOwnRequest() {
        return new DeleteContactRequest();
    }

    public static IncrementContactsRequest createGetReadedRequest() {
        return new IncrementContactsRequest();
    }

}
