/*
 * Full chat view contract, extending ChatBaseView with page lifecycle hooks, view-owned logic,
 * reactions to outside changes and outgoing actions. The outgoing side covers text, images, video,
 * faces, goods shares, village locations, question-and-answer hints, business cards and private
 * phone requests. Methods are grouped by who triggers them, as the section comments mark. It also
 * exposes the ChatHunterContext through getHunterContext.
 */
package com.ralsavex.module.im.business.chat.presenter;

import android.os.Bundle;

import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.module.im.hunter.chat.ChatHunterContext;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import java.util.List;

public interface ChatView extends ChatBaseView{

    //------------------Part 本地主动动作    --------------
    void handlePokeResult(Bundle data);

    void init(Bundle args);

    void destroy();

    void retryConnection();


    //---------View的逻辑  other:逻辑归属于view------------------
    void sendBusinessCard();

    boolean interceptExitForFollowCheck();

    boolean isBlockingSendMsg();

    void onCaptchaResult(int resultCode);

    void setRefreshing(boolean isRefreshing);

    void setInputEnabled(boolean isEnable);

    void takePhoto();


    //-----------------Part 响应外部的变化---------------------
    void requestContactCard(int cardType, String activeState);

    /**
     * 为该消息请求创建戳一戳
     */
    void requestCreatePoke(ChatMsgBase chatMsg);

    /**
     * 处理列表中某个item的事件
     */
    void onItemEvent(int type, int position, Object payload);


    //-----------------Part 外部主动动作------------------------

    /**
     * 保存草稿
     */
    void saveDraft(String text);

    void requestPrivatePhone();

    /**
     * 发送商品分享
     */
    void sendGoodsShare(ChatGoodsShareParams params);

    void sendVideo(VideoVo videoVo);

    void sendVillageLocation(VillageVo villageVo, int selectType, String input);

    /**
     * isOriginImage travels with the whole list, so every image in one call shares the same
     * original-image choice.
     */
    void sendImages(List<ImageViewVo> images,boolean isOriginImage);

    /**
     * Unlike the other send methods, this one returns a boolean that callers can check.
     */
    boolean sendText(int type, String message);

    /**
     * Sends the question as a quick hint whose only answer and reply is answer.
     */
    void sendQuestionAndAnswer(String question, String answer);

    ChatHunterContext getHunterContext();

    void onImagesSelected(List<String> imgSelectList);

    void sendFace(ChatFaceGroupVo chatFaceGroupVo, ChatFaceVo chatFaceVo);

    /** Clears the list and starts loading the chat afresh. */
    void reloadChat();

    void onStart();

    void onPause();

    void onStop();
}
