/*
 * Serves as the container that a TXVideoEditer renders its preview into. initPreview builds a
 * TXPreviewParam that targets this FrameLayout and hands it to initWithPreview. Apart from that,
 * the view adds nothing to the FrameLayout constructors, so no preview appears until initPreview
 * has been called with an editor.
 */
package com.ralsavex.shortvideo.view.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

/**
 * 短视频模板编辑预览视频承载View
 */
public class SVEditorVideoView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SVEditorVideoView(@NonNull Context context) {
        super(context);
    }

    public SVEditorVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SVEditorVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void initPreview(TXVideoEditer editer) {
        // If PatchProxy reports the call as handled, the editor is not initialised here.
        if (PatchProxy.proxy(new Object[]{editer}, this, changeQuickRedirect, false, 36182, new Class[]{TXVideoEditer.class}, Void.TYPE).isSupported) {
            return;
        }
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = this;
        param.renderMode = 2;
        // The editer must be non-null, since it is used without a check; each call builds a fresh
        // parameter object.
        editer.initWithPreview(param);
    }
}
