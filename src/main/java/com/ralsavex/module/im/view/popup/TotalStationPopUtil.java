/*
 * Builds pop-up info from dialog messages, chat messages or send-failure notices, then shows it as
 * a banner across the top of an activity. The build methods fill a TotalStationInfo, and its type
 * string decides most of what follows. showPopWithDuration checks that type against the current
 * activity to decide whether to show anything. It then removes the previous banner, adds a fresh
 * TotalStationPop to the activity's content view, logs an exposure event and starts the timed
 * show. The static currentPop links successive calls and is cleared by a detach listener.
 */
package com.ralsavex.module.im.view.popup;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.im.business.chat.ChatActivity;
import com.ralsavex.module.im.business.chat.view.ChatSmActivity;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVoice;
import com.ralsavex.module.im.vo.message.DialogMsgVo;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;

import org.json.JSONObject;

public class TotalStationPopUtil {

    /**
     * The pop most recently added by showPopWithDuration, cleared once it leaves the window. It is detached from its parent before
     * the next one is added.
     */
    public static TotalStationPop currentPop;


    /**
     * Logs an exposure event only for the scene strings "msg", "smmsg" and "common"; any other
     * type, such as "sendFailed", logs nothing. Only "common" also logs the business code.
     */
    private static void trackPopShow(@NonNull TotalStationInfo info, String scene) {
        if ("msg".equals(scene)) {
            ClientLogUtil.logEvent("totalStationInfo", "totalStationInfoShow", "type", "message");
        }else if ("smmsg".equals(scene)) {
            ClientLogUtil.logEvent("totalStationInfo", "totalStationInfoShow", "type", "smmessage");
        }else if ("common".equals(scene)) {
            ClientLogUtil.logEvent("totalStationInfo", "totalStationInfoShow", "type", "common","businessCode",info.getBusinessCode());
        }
    }

    /**
     * Chooses the icon and fields by the message's k value: "msg" and "smmsg" get the
     * private-letter icon, "common" reads its own fields from the JSON in v, and any other key
     * gets the system icon. The type is set to k so that showPopWithDuration and trackPopShow can
     * branch on it.
     */
    public static TotalStationInfo buildFromDialogMsg(DialogMsgVo item) {
        TotalStationInfo info = new TotalStationInfo();
        info.setTitle(item.getDialogTitle());
        String picUrl = null;
        String jumpUrl = null;
        String businessCode = null;
        String btnText = null;
        MsgValueVo msgValueVo = null;
        try {
            // A parse failure is swallowed, leaving msgValueVo null, so the content below is not
            // set from it.
            msgValueVo = ServiceLocator.jsonUtil().fromJson(item.getV(), MsgValueVo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Content from the parsed value replaces nothing unless it is non-empty.
        if (msgValueVo != null && !ServiceLocator.stringUtil().isEmpty(msgValueVo.getContent(), false)) {
            info.setContent(msgValueVo.getContent());
        }
        if ("msg".equals(item.getK())) {
            info.setPicUrl("res://" + ServiceLocator.appUtil().getContext().getPackageName() + "/" + R.drawable.ic_private_letter);
            info.setIconRes(R.drawable.ic_private_letter);
        } else if ("smmsg".equals(item.getK())) {
            info.setPicUrl("res://" + ServiceLocator.appUtil().getContext().getPackageName() + "/" + R.drawable.ic_private_letter);
            info.setIconRes(R.drawable.ic_private_letter);
        } else if ("common".equals(item.getK())) {
            // title and content fall back to "" when missing from the JSON
            String title = "";
            String content = "";
            // If the JSON string itself is malformed, every field keeps its default. If one
            // getString fails, the fields read before it keep their values.
            try {
                JSONObject jsonObject = new JSONObject(item.getV());
                if (jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                }
                if (jsonObject.has("content")) {
                    content = jsonObject.getString("content");
                }
                if (jsonObject.has("picUrl")) {
                    picUrl = jsonObject.getString("picUrl");
                }
                if (jsonObject.has("jumpUrl")) {
                    jumpUrl = jsonObject.getString("jumpUrl");
                }
                if (jsonObject.has("businessCode")) {
                    businessCode = jsonObject.getString("businessCode");
                }
                if (jsonObject.has("btnText")) {
                    btnText = jsonObject.getString("btnText");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            info.setPicUrl(picUrl);
            info.setIconRes(R.drawable.ic_indent_msg);
            // In this branch, title and content come from the JSON even when empty, replacing the
            // dialog title set at the top.
            info.setTitle(title);
            info.setContent(content);
            info.setContentMaxLines(Math.max(1, 1));
            info.setJumpUrl(jumpUrl);
            info.setBusinessCode(businessCode);
            if (!ServiceLocator.stringUtil().isNullOrEmpty(btnText)) {
                MsgValueVo valueVo = new MsgValueVo();
                valueVo.setBtnText(btnText);
                info.setMsgValue(valueVo);
            }
        } else {
            info.setPicUrl("res://" + ServiceLocator.appUtil().getContext().getPackageName() + "/" + R.drawable.ic_system_msg);
            info.setIconRes(R.drawable.ic_system_msg);
        }
        info.setType(item.getK());
        // msgValue is set last, to the value parsed from v, or null if parsing failed, so it
        // replaces any value set in the branches above.
        info.setMsgValue(msgValueVo);
        return info;
    }

    /**
     * Returns null when there is no message or no text content, and callers must handle that. The
     * chat message is stored in the value so that showPopWithDuration can check its type later.
     */
    private static TotalStationInfo buildChatInfo(ChatMsgBase chatMsg) {
        if (chatMsg == null || chatMsg.getTextContent() == null) {
            return null;
        }
        TotalStationInfo info = new TotalStationInfo();
        info.setType("msg");
        info.setIconRes(R.drawable.ic_private_letter);
        info.setPicUrl("res://" + ServiceLocator.appUtil().getContext().getPackageName() + "/" + R.drawable.ic_private_letter);
        info.setTitle(chatMsg.getUserName());

        String tmp = chatMsg.getTextContentFormatted();
        // Type 5 messages show the location_message_content string instead of the formatted text.
        if (chatMsg.getType() == 5) {
            info.setContent(ServiceLocator.appUtil().getString(R.string.location_message_content));
        } else {
            info.setContent(tmp);
        }

        MsgValueVo valueVo = new MsgValueVo();
        valueVo.setInfoId(chatMsg.getInfoId());
        valueVo.setCid(chatMsg.getCoterieId());
        valueVo.setBtnText("回复TA");
        valueVo.setUid(String.valueOf(chatMsg.getUserId()));
        valueVo.setMessageVo(chatMsg);
        info.setMsgValue(valueVo);

        return info;
    }

    /**
     * Type 9 messages never produce info: they are passed to ChatMsgVoice.check and null is
     * returned. Every other type goes to buildChatInfo.
     */
    public static TotalStationInfo buildForChat(ChatMsgBase item) {
        if (item == null) {
            return null;
        }
        if (9 == item.getType()) {
            ChatMsgVoice.check(item);
            return null;
        } else {
            return buildChatInfo(item);
        }
    }

    /**
     * The identifier is carried in jumpUrl and "msgFailed" in subtitle. With type "sendFailed",
     * trackPopShow logs nothing for this pop.
     */
    public static TotalStationInfo buildSendFailedInfo(String identifier) {
        TotalStationInfo info = new TotalStationInfo();
        info.setType("sendFailed");
        info.setIconRes(R.drawable.ic_private_letter);
        info.setPicUrl("res://" + ServiceLocator.appUtil().getContext().getPackageName() + "/" + R.drawable.ic_private_letter);
        info.setTitle("消息发送失败");
        info.setContent("你有消息发送失败，可尝试重新发送。");

        info.setJumpUrl(identifier);
        info.setSubtitle("msgFailed");
        return info;
    }

    /**
     * Uses type 2, which shows the pop for 6000 ms, so the zero duration passed here has no
     * effect.
     */
    public static void showPop(BaseActivity activity, TotalStationInfo info) {
        showPopWithDuration(activity, info, 2, 0l);
    }

    /**
     * Returns without showing anything if activity or info is null. It also returns for a "msg"
     * while ChatActivity is open or when the message's type is 101, and for an "smmsg" while
     * ChatSmActivity is open.
     */
    public static void showPopWithDuration(BaseActivity activity, TotalStationInfo info, int type, long duration) {
        if (activity == null || info == null) {
            return;
        }
        if ("msg".equals(info.getType())){
            //talk not pop
            if (activity instanceof ChatActivity) {
                return;
            }
            if (info.getMsgValue() != null && info.getMsgValue().getMessageVo() != null){
                ChatMsgBase msg = info.getMsgValue().getMessageVo();
                if (msg.getType() == 101){
                    return;
                }
            }
            //talk not pop
            if (activity instanceof ChatActivity && "msg".equals(info.getType())) {
                return;
            }
        }

        //talk discuss not pop
        if (activity instanceof ChatSmActivity  && "smmsg".equals(info.getType())) {
            return;
        }

        // The previous pop stops scrolling and is removed from its parent before the new one is
        // built, so two pops are not stacked on screen.
        if (currentPop != null && currentPop.getParent() != null) {
            currentPop.stopAutoScroll();
            ((ViewGroup) currentPop.getParent()).removeView(currentPop);
        }
        TotalStationPop target = TotalStationPop.create(activity);
        target.bind(activity, info);
        // Only a pop with no parent is added. If it already has one, nothing further happens,
        // including logging and the timed show.
        if (target.getParent() == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With a translucent status bar, the pop is padded down by the status bar height so
            // that its content does not sit under the bar.
            if (activity.isTranslucentStatus()) {
                target.setPadding(0, ServiceLocator.statusBarUtil().getStatusBarHeight(), 0, 0);
            }
            // addContentView places the pop over the existing layout, at full width and its own
            // height.
            activity.addContentView(target, layoutParams);
            currentPop = target;
            // The listener clears currentPop only if it still points at this view, so an older pop
            // detaching later does not clear a newer one.
            target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (currentPop == v) {
                        currentPop = null;
                    }
                }
            });
            //exposure
            trackPopShow(info, info.getType());
            // Type 1 shows the pop for 2500 ms and type 2 for 6000 ms. Type 4 and any other value
            // use the caller's duration, so showPopWithDuration(a, i, 4, 3000L) shows it for 3000
            // ms.
            switch (type) {
                case 1://短时间
                    currentPop.showFor(2500L);
                    break;
                case 2://正常时间
                    currentPop.showFor(6000L);
                    break;
                case 4:
                    currentPop.showFor(duration);
                    break;
                default:
                    currentPop.showFor(duration);
                    break;
            }
        }
    }
}
