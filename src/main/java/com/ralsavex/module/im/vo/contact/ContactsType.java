package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.ContactsVo;

/**
 * <p>
 * Description : 在DB的{@link ContactsVo}上功能性拓展联系人类型。
 */
@Keep
public class ContactsType extends ContactsVo {

    /**
     * 系统的留言消息
     */
    public static final transient int TYPE_LEFT_MESSAGE = 1001;

    /**
     * 系统的赞消息
     */
    public static final transient int TYPE_PRAISE_MESSAGE = 1002;

    /**
     * 系统的时间分割消息
     */
    public static final transient int TYPE_TIME_BREAKER = 1003;

    /**
     * 系统的粉丝消息
     */
    public static final transient int TYPE_FOLLOWER_MESSAGE = 1004;
}
