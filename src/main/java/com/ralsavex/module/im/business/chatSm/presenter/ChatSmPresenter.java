package com.ralsavex.module.im.business.chatSm.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.module.im.business.chat.presenter.ChatBaseView;
import com.ralsavex.module.im.business.chatSm.ChatSmConversationInfo;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import java.util.List;

/**
 * What the "Sm" chat page asks of its presenter: life cycle, sending and the actions of the
 * list, menu and input panel.
 */
public interface ChatSmPresenter extends ChatBaseView {

    @NonNull
    ChatSmConversationInfo getConversationInfo();

    void handlePokeResult(Bundle data);

    void init(Bundle bundle);

    void onStart();

    void onPause();

    void onStop();

    void retryConnection();

    void destroy();

    boolean hasMoreMessages();

    boolean isBlockingSendMsg();

    void setRefreshing(boolean isFirstPage);

    void sendBusinessCard();

    void onCaptchaResult(int resultCode);

    void setBlockOpposite(boolean blockOpposite);

    boolean sendText(int type, String text);

    void requestContactCard(int cardType, String activeState);

    void onItemEvent(int type, int index, Object payload);

    void saveDraft(String text);

    void sendEvaluationMsg(String json);

    void sendFace(ChatFaceGroupVo group, ChatFaceVo face);

    void sendVideo(VideoVo videoVo);

    void sendImages(List<ImageViewVo> uris, boolean isOriginal);

    void sendImagePaths(List<String> paths);

    void sendLocation(VillageVo selectVillage, int distanceType, String useMarkerInfo);

    void sendGoodsShare(ChatGoodsShareParams params);

    void reloadChat();
}
