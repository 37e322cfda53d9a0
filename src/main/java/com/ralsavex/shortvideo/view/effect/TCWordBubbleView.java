/*
 * Shows a caption bubble as a layer: setBubbleParams stores the caption parameters, renders them
 * into a bitmap with BubbleBitmapBuilder and displays that bitmap.
 */
package com.ralsavex.shortvideo.view.effect;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.shortvideo.editor.bubble.BubbleBitmapBuilder;
import com.ralsavex.shortvideo.vo.EffectCaptionVo;

public class TCWordBubbleView extends TCLayerOperationView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private EffectCaptionVo bubbleParams;

    public EffectCaptionVo getBubbleParams() {
        return this.bubbleParams;
    }

    public TCWordBubbleView(Context context) {
        super(context);
    }

    public TCWordBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCWordBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBubbleParams(EffectCaptionVo params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 36217, new Class[]{EffectCaptionVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null parameters are ignored, so the previous bubble and bitmap stay as they were.
        if (params == null) {
            return;
        }

        // A clone is stored so the view holds its own instance rather than the caller's. If clone
        // throws CloneNotSupportedException, the caller's object itself is kept.
        try {
            bubbleParams = (EffectCaptionVo) params.clone();
        } catch (CloneNotSupportedException e) {
            bubbleParams = params;
        }

        // The bitmap is rebuilt from the stored parameters on every call.
        BubbleBitmapBuilder builder = new BubbleBitmapBuilder();
        builder.setParams(bubbleParams);
        setImageBitmap(builder.build());
        invalidate();
    }
}
