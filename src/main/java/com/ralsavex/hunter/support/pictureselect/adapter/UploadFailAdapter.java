/*
 * Shows a list of image paths whose upload failed, one image per row, and hides the image for any
 * empty entry. The adapter keeps the given list by reference and binds each row from it by
 * position through bindPicture.
 */
package com.ralsavex.hunter.support.pictureselect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.util.ImageUrlUtils;

import app.util2.UtilsRegistry;

import java.util.List;

@NBSInstrumented
public class UploadFailAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the constructor's list by reference, so later changes to that list show only after the
     * owner notifies the adapter.
     */
    private List<String> paths;

    public UploadFailAdapter(List<String> paths) {
        this.paths = paths;
    }

    public class UploadFailHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;

        public UploadFailHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sd_upload_fail_image);
        }
    }


    public void bindPicture(UploadFailHolder itemHolder, int position) {
        if (PatchProxy.proxy(new Object[]{itemHolder, new Integer(position)}, this, changeQuickRedirect, false, 15578, new Class[]{UploadFailHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or blank path at this position hides the image instead of loading it, so a
        // recycled row does not keep a stale picture visible.
        if (!UtilsRegistry.stringUtils.isEmptyString(UtilsRegistry.collectionUtils.getItem(paths, position), true)) {
            // Loads through ImageUrlUtils with a null third argument. The row is made visible
            // again because a recycled holder may have been hidden for an empty path.
            ImageUrlUtils.setImageWithFallback(itemHolder.image, UtilsRegistry.collectionUtils.getItem(paths, position), null);
            itemHolder.image.setVisibility(View.VISIBLE);
        } else {
            itemHolder.image.setVisibility(View.GONE);
        }
    }

    public UploadFailHolder createUploadFailHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15577, new Class[]{ViewGroup.class, Integer.TYPE}, UploadFailHolder.class);
        if (proxyResult.isSupported) {
            return (UploadFailHolder) proxyResult.result;
        }
        // Uses the parent's context and passes false, so RecyclerView, not the inflater, attaches
        // the row.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.check_base_adapter_pic_upload_fail, parent, false);
        return new UploadFailHolder(itemView);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15579, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // One row per path, including empty ones, which bind as hidden images.
        return UtilsRegistry.collectionUtils.sizeOf(paths);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15580, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder only makes UploadFailHolder instances.
        bindPicture((UploadFailHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15581, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createUploadFailHolder(parent, viewType);
    }
}
