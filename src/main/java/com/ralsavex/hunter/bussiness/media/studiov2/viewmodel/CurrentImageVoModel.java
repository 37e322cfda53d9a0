/*
 * A view model that holds the currently shown image as LiveData for observers, together with a
 * lookup from position to line type. setCurrentImage publishes the image through setValue, so it
 * must run on the main thread. updateLineTypes replaces the whole lookup each time it is called,
 * and getLineType reads from it.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.viewmodel;

import android.util.SparseIntArray;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.media.studiov2.data.ImageLineTypeMeta;
import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

/**
 * 选中图片VO状态数据
 */
public class CurrentImageVoModel extends ViewModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    private MutableLiveData<ImageViewVo> currentImage = new MutableLiveData<>();
    /**
     * Maps a position to its line type; it is rebuilt from scratch by updateLineTypes.
     */
    private final SparseIntArray lineTypes = new SparseIntArray();

    public void setCurrentImage(ImageViewVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 7716, new Class[]{ImageViewVo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (currentImage != null) {
            currentImage.setValue(vo);
        }
    }

    public MutableLiveData<ImageViewVo> getCurrentImage() {
        return currentImage;
    }

    public void updateLineTypes(@Nullable List<ImageLineTypeMeta> lineTypeMetas) {
        if (PatchProxy.proxy(new Object[]{lineTypeMetas}, this, changeQuickRedirect, false, 7717, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clearing first means a null or empty list leaves no mappings from an earlier call.
        lineTypes.clear();
        if (lineTypeMetas == null || lineTypeMetas.isEmpty()) {
            return;
        }
        for (ImageLineTypeMeta lineTypeMeta : lineTypeMetas) {
            if (lineTypeMeta == null) {
                continue;
            }
            // If two entries share a position, the later one overwrites the earlier.
            lineTypes.put(lineTypeMeta.getPosition(), lineTypeMeta.getLineType());
        }
    }

    public int getLineType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7718, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Positions with no mapping give 0. For example, after an update with position 2 mapped to
        // type 3, getLineType(2) returns 3 and getLineType(5) returns 0.
        return lineTypes.get(position, 0);
    }
}
