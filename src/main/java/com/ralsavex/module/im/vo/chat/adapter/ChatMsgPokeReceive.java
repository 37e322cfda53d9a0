/*
 * Represents a received poke notice with type code 996, read from and written back to a MessageVo.
 * The constructor copies pokeType, scene type, title and a faceGid flag. generate writes the same
 * four values onto the base MessageVo, with faceGid as the string "1" or "0".
 * getTextContentFormatted picks a summary string by pokeType, and check narrows a ChatMsgBase by
 * type code.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

public class ChatMsgPokeReceive extends ChatMsgBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int pokeType;
    private String pokeTitle;
    private String pokeSceneType;

    /**
     * Held as a boolean here but stored in the row as the string "1" or "0".
     */
    private boolean faceGid;


    @Nullable
    public static ChatMsgPokeReceive check(ChatMsgBase msgBase) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgBase}, null, changeQuickRedirect, true, 26235, new Class[]{ChatMsgBase.class}, ChatMsgPokeReceive.class);
        if (proxyResult.isSupported) {
            return (ChatMsgPokeReceive) proxyResult.result;
        }
        if (msgBase == null || msgBase.getType() != 996) {
            return null;
        }
        return (ChatMsgPokeReceive) msgBase;
    }

    /**
     * Leaves pokeType at 0, faceGid false and both strings null.
     */
    public ChatMsgPokeReceive() {
    }

    public ChatMsgPokeReceive(MessageVo messageVo) {
        super(messageVo);
        if (messageVo != null) {
            // valueOf, inherited from ChatMsgBase, turns the row's stored pokeType into an int.
            setPokeType(valueOf(messageVo.getPokeType()));
            setPokeSceneType(messageVo.getPokeSceneType());
            setPokeTitle(messageVo.getPokeTitle());
            // Only the exact string "1" sets the flag; "0", null or any other text leaves it
            // false.
            setFaceGid("1".equals(messageVo.getFaceGid()));
        }
    }

    public int getPokeType() {
        return pokeType;
    }

    public void setPokeTitle(String pokeTitle) {
        this.pokeTitle = pokeTitle;
    }

    public void setPokeType(int pokeType) {
        this.pokeType = pokeType;
    }

    public void setPokeSceneType(String pokeSceneType) {
        this.pokeSceneType = pokeSceneType;
    }

    public void setFaceGid(boolean faceGid) {
        this.faceGid = faceGid;
    }

    @Override
    public MessageVo generate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26236, new Class[0], MessageVo.class);
        if (proxyResult.isSupported) {
            return (MessageVo) proxyResult.result;
        }
        // The four values written below match the four read in the constructor.
        MessageVo messageVo = super.generate();
        messageVo.setPokeType(getPokeType());
        messageVo.setPokeSceneType(pokeSceneType);
        messageVo.setPokeTitle(pokeTitle);
        // Writes "1" for true and "0" for false, matching the equality test in the constructor.
        messageVo.setFaceGid(faceGid ? "1" : "0");
        return messageVo;
    }

    @Override
    public String getTextContentFormatted() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26237, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        int formattedStrId;
        // pokeType 1 selects the phone title. A value of 0, and every other value such as 2 or -1,
        // gives the sms title.
        switch (getPokeType()) {
            case 0:// 短信戳一戳
                formattedStrId = R.string.chat_poke_receive_title_sms;
                break;
            case 1:// 电话戳一戳
                formattedStrId = R.string.chat_poke_receive_title_phone;
                break;
            default:// 默认
                formattedStrId = R.string.chat_poke_receive_title_sms;
                break;
        }
        return ServiceLocator.resources().getString(formattedStrId);
    }

    @Override
    public int getType() {
        return 996;
    }

}
