/*
 * Turns the result of the cover extraction in VideoPreviewActivity.submitVideo into the activity's
 * outcome. A message whose obj holds a VideoVo clears the busy state and returns that VideoVo with
 * RESULT_OK before finishing the activity. A message with a null obj clears the busy state and
 * shows a failure toast.
 */
package com.ralsavex.hunter.support.pictureselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.uilib.vo.VideoVo;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

@NBSInstrumented
public class VideoCoverHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * Activity whose busy flag, result and lifecycle this handler drives; it is fixed at
     * construction.
     */
    final VideoPreviewActivity activity;

    VideoCoverHandler(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // When the patch proxy reports the call as supported, the body is skipped, but
        // sufRunMethod still runs so it pairs with preRunMethod.
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 15495, new Class[]{Message.class}, Void.TYPE).isSupported) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        super.handleMessage(msg);
        // submitVideo sets obj only when frame capture and saving succeed, so a blank path or a
        // thrown exception arrives here as a null obj.
        if (msg.obj != null) {
            activity.setOnBusy(false);
            final VideoVo imageVo = (VideoVo) msg.obj;
            Logger.info("VideoPreviewActivity", "getVideoCoverPicPath:" + imageVo);
            activity.checkVideoFile(imageVo);
            Intent intent = new Intent(activity, WBVideoRecordActivity.class);
            Bundle bundle = new Bundle();
            // The VideoVo travels back under the key recordVideoVo through setResult, and finish
            // then delivers it to the caller.
            bundle.putParcelable("recordVideoVo", imageVo);
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.setOnBusy(false);
            ToastBuilder.create("视频信息获取失败", CroutonStyle.NOTICE).show();
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }


}
