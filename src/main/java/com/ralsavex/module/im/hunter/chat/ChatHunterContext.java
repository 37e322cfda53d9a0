package com.ralsavex.module.im.hunter.chat;

import com.ralsavex.base.bean.UserBaseVo;

/**
 * Mutable holder for both chat users, the hunter data and a source key.
 */
public class ChatHunterContext {

	public UserBaseVo fromUser;
	public UserBaseVo toUser;
	public ChatHunterVo hunterVo;
	public String sourceKey;

}
