/*
 * Turns events from the preview pager into callbacks on the original call's completer. onComplete
 * casts each result to LocalMediaCallbackInfo, and handleCallbackInfo matches its event type
 * against a fixed set of names. For each match, it sends a message plus key/value pairs through
 * launcher.completer. Slide events are sent only when the launcher's slideCallbackEnabled is set.
 * Null info, unknown event types and events missing their detail or media data send nothing.
 */
package com.ralsavex.base.imagepreviewer.webview.api.browserluxuryimages;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;
import com.ralsavex.base.imagepreviewer.common.LocalMediaCallbackInfo;
import com.ralsavex.base.imagepreviewer.common.LuxuryMediaData;
import com.ralsavex.module.coreutils.interf.CompletionCallback;

public class CallbackListener implements CompletionCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source of the completer and the slide flag; attach creates one listener for each pager it
     * shows.
     */
    final PreviewerLauncher launcher;

    CallbackListener(PreviewerLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onComplete(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1252, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result passes the cast and is ignored by handleCallbackInfo.
        LocalMediaCallbackInfo info = (LocalMediaCallbackInfo) result;
        handleCallbackInfo(info);
    }

    public void handleCallbackInfo(LocalMediaCallbackInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1251, new Class[]{LocalMediaCallbackInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.logFormat("LocalMediaCallbackInfo2--> result = %s", info);
        // callbackType
        if (null != info) {
            final String eventType = info.getEventType();
            if ("close".equals(eventType)) {
                // imageUrl carries the info's content and videoUrl its remark. Position is passed
                // as it is, while the later events convert it to a String first.
                launcher.completer.completeWithVarargs(0, "关闭回调", "callbackType", eventType, "imageUrl", info.getContent(), "videoUrl", info.getRemark(), "position", info.getPosition());
            } else if ("slide".equals(eventType) && launcher.slideCallbackEnabled) {
                launcher.completer.completeWithVarargs(0, "滑动回调", "callbackType", eventType, "imageUrl", info.getContent(), "videoUrl", info.getRemark(), "position", info.getPosition());
            } else if ("feedbackClickJump".equals(eventType)) {
                launcher.completer.completeWithVarargs(0, "反馈回调", "callbackType", eventType);
            } else if ("feedbackClickClose".equals(eventType)) {
                launcher.completer.completeWithVarargs(0, "反馈回调", "callbackType", eventType);
            } else if ("videoNotVisible".equals(eventType)) {
                final LuxuryMediaData mediaData = info.getMediaData();
                if (null != mediaData) {
                    // Booleans are sent as "1" or "0" strings; no callback is sent when the info
                    // has no media data.
                    launcher.completer.completeWithVarargs(0, "视频状态回调", "callbackType", eventType, "position", String.valueOf(info.getPosition()), "videoUrl", mediaData.getVideoUrl(), "videoCurrentTime", mediaData.getVideoCurrentTime(), "videoIsMute", mediaData.isVideoMute() ? "1" : "0", "videoIsPlaying", mediaData.isVideoPlaying() ? "1" : "0");
                }
            } else if ("imageModifiedUploadStart".equals(eventType)) {
                launcher.completer.completeWithVarargs(0, "图片编辑后开始上传", "callbackType", eventType, "position", String.valueOf(info.getPosition()), "imageUrl", info.getContent());
            } else if ("imageModifiedUploadProgress".equals(eventType)) {
                final LocalMediaCallbackInfo.CallbackDetail callbackDetail = info.getDetail();
                if (callbackDetail != null) {
                    // Upload progress reuses CallbackDetail fields, with index carrying the
                    // percent value.
                    launcher.completer.completeWithVarargs(0, "图片编辑后上传中", "callbackType", eventType, "position", String.valueOf(info.getPosition()), "imageUrl", info.getContent(), "percent", String.valueOf(callbackDetail.index));
                }
            } else if ("imageModifiedUploadSuccess".equals(eventType)) {
                final LocalMediaCallbackInfo.CallbackDetail callbackDetail = info.getDetail();
                if (callbackDetail != null) {
                    // The detail's title carries the URL of the modified image.
                    launcher.completer.completeWithVarargs(0, "图片编辑后上传成功", "callbackType", eventType, "position", String.valueOf(info.getPosition()), "imageUrl", info.getContent(), "imageModifiedUrl", callbackDetail.title);
                }
            } else if ("imageModifiedUploadFail".equals(eventType)) {
                final LocalMediaCallbackInfo.CallbackDetail callbackDetail = info.getDetail();
                if (callbackDetail != null) {
                    // The detail's subtitle is sent as errorMsg and its iconUrl as errorCode.
                    launcher.completer.completeWithVarargs(0, "图片编辑后上传失败", "callbackType", eventType, "position", String.valueOf(info.getPosition()), "imageUrl", info.getContent(), "errorMsg", callbackDetail.subtitle, "errorCode", callbackDetail.iconUrl);
                }
            } else if ("imgTopTipClose".equals(eventType)) {
                launcher.completer.completeWithVarargs(0, "图片顶部文案条关闭回调", "callbackType", eventType);
            } else if ("AIFlawButtonClick".equals(eventType)) {
                // The button state comes from the info's extra field.
                launcher.completer.completeWithVarargs(0, "AI瑕疵按钮点击回调", "callbackType", eventType, "state", info.getExtra());
            }
        }
    }
}
