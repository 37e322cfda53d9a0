/*
 * Static factory methods that each return a new instance of a request class in the message.sync
 * package, created with its no-argument constructor.
 */
package com.ralsavex.im.module.request;

public class ModelFactory {


    public static com.ralsavex.im.module.message.sync.BackwardMsgRequest backwardMsgRequest() {
        return new com.ralsavex.im.module.message.sync.BackwardMsgRequest();
    }

    public static com.ralsavex.im.module.message.sync.ResetUnreadCountRequest resetUnreadCountRequest() {
        return new com.ralsavex.im.module.message.sync.ResetUnreadCountRequest();
    }

    /**
     * Several of these classes share simple names with classes in this package, such as
     * DeleteContactRequest and SendMsgRequest. The fully qualified return types select the
     * message.sync versions.
     */
    public static com.ralsavex.im.module.message.sync.DeleteContactRequest deleteContactRequest() {
        return new com.ralsavex.im.module.message.sync.DeleteContactRequest();
    }

    public static com.ralsavex.im.module.message.sync.GetCloudMsgRequest getCloudMsgRequest() {
        return new com.ralsavex.im.module.message.sync.GetCloudMsgRequest();
    }

    public static com.ralsavex.im.module.message.sync.GetMsgReadedRequest getMsgReadedRequest() {
        return new com.ralsavex.im.module.message.sync.GetMsgReadedRequest();
    }

    public static com.ralsavex.im.module.message.sync.ReadedMsgRequest readedMsgRequest() {
        return new com.ralsavex.im.module.message.sync.ReadedMsgRequest();
    }

    public static com.ralsavex.im.module.message.sync.SendMsgRequest sendMsgRequest() {
        return new com.ralsavex.im.module.message.sync.SendMsgRequest();
    }


}
