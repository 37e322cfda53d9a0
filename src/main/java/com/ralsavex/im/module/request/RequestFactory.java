/*
 * Static factory for request objects in this package, each method returning a new instance through
 * its no-argument constructor. Several request constructors are package-private, so callers
 * outside the package obtain requests here and then chain setters before use.
 */
package com.ralsavex.im.module.request;

public class RequestFactory {


    public static com.ralsavex.im.module.request.AckRequest ackRequest() {
        return new com.ralsavex.im.module.request.AckRequest();
    }

    public static com.ralsavex.im.module.request.BackwardRequest backwardRequest() {
        return new com.ralsavex.im.module.request.BackwardRequest();
    }

    public static com.ralsavex.im.module.request.ResetContactUnreadCountRequest resetContactUnreadCountRequest() {
        return new com.ralsavex.im.module.request.ResetContactUnreadCountRequest();
    }

    public static com.ralsavex.im.module.request.CloudMsgRequest cloudMsgRequest() {
        return new com.ralsavex.im.module.request.CloudMsgRequest();
    }

    public static com.ralsavex.im.module.request.PassSysMsgRequest passSysMsgRequest() {
        return new com.ralsavex.im.module.request.PassSysMsgRequest();
    }

    public static com.ralsavex.im.module.request.GetReadedMsgRequest getReadedMsgRequest() {
        return new com.ralsavex.im.module.request.GetReadedMsgRequest();
    }

    public static com.ralsavex.im.module.request.MsgReadedRequest msgReadedRequest() {
        return new com.ralsavex.im.module.request.MsgReadedRequest();
    }

    public static com.ralsavex.im.module.request.PreloadMsgRequest preloadMsgRequest() {
        return new com.ralsavex.im.module.request.PreloadMsgRequest();
    }

    public static com.ralsavex.im.module.request.SendMsgRequest sendMsgRequest() {
        return new com.ralsavex.im.module.request.SendMsgRequest();
    }



    public static com.ralsavex.im.module.request.DeleteContactRequest deleteContactRequest() {
        return new com.ralsavex.im.module.request.DeleteContactRequest();
    }

    public static com.ralsavex.im.module.request.LoginRequest loginRequest() {
        return new com.ralsavex.im.module.request.LoginRequest();
    }

    public static com.ralsavex.im.module.request.LogoutRequest logoutRequest() {
        return new com.ralsavex.im.module.request.LogoutRequest();
    }

    /*
     * Each method below also returns a new request. Choose by return type, since method names and
     * class names differ.
     */

    public static LoginRequest createQueryRequest() {
        // createQueryRequest returns a LoginRequest, the same type loginRequest returns.
        return new LoginRequest();
    }

    public static LogoutRequest createLogoutRequest() {
        // Matches logoutRequest; both return a new LogoutRequest.
        return new LogoutRequest();
    }

    public static RecentContactsRequest createRecentContactsRequest() {
        return new RecentContactsRequest();
    }

    /**
     * createPullRequest yields a KeepAliveRequest, which builds an empty keep-alive message.
     */
    public static KeepAliveRequest createPullRequest() {
        return new KeepAliveRequest();
    }

    /**
     * createOwnRequest yields a DeleteContactRequest, the same type deleteContactRequest returns.
     */
    public static DeleteContactRequest createOwnRequest() {
        return new DeleteContactRequest();
    }

    /**
     * createGetReadedRequest yields an IncrementContactsRequest, not a GetReadedMsgRequest;
     * getReadedMsgRequest returns the read-status query.
     */
    public static IncrementContactsRequest createGetReadedRequest() {
        return new IncrementContactsRequest();
    }
}
