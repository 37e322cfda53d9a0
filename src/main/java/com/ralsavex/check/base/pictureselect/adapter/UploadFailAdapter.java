/*
 * Shows the pictures whose upload failed in a RecyclerView, with one image per path. The
 * constructor keeps the given list of paths, and getItemCount reports its size through the lists
 * helper. onCreateViewHolder inflates a holder that wraps a single SimpleDraweeView, and
 * onBindViewHolder passes each position to bindFailItem. Each method first asks PatchProxy and,
 * when PatchProxy reports the call as supported, returns its result instead of running the body.
 */
package com.ralsavex.check.base.pictureselect.adapter;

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

import framework.common.util.base.AppServices;

import java.util.List;

/**
 * 发布失败的图片的adapter
 *
 */
@NBSInstrumented
public class UploadFailAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * paths of the pictures
     */
    private List<String> paths;

    /**
     * Keeps the list reference as given, so later changes to it show only after the adapter is
     * notified.
     */
    public UploadFailAdapter(List<String> paths) {
        this.paths = paths;
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class UploadFailHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;

        public UploadFailHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sd_upload_fail_image);
        }
    }


    public void bindFailItem(UploadFailHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1781, new Class[]{UploadFailHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A blank or missing path sets the image to GONE instead of loading it, so the row stays
        // but shows no picture.
        String path = AppServices.lists().getItem(paths, position);
        if (!AppServices.strings().isEmpty(path, true)) {
            // Loads the path through ImageUrlUtils.setImageWithFallback, then makes the view
            // visible again, which a recycled holder that was hidden earlier needs.
            ImageUrlUtils.setImageWithFallback(holder.image, AppServices.lists().getItem(paths, position), null);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }

    }

    public UploadFailHolder createFailHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1780, new Class[]{ViewGroup.class, Integer.TYPE}, UploadFailHolder.class);
        if (result.isSupported) {
            return (UploadFailHolder) result.result;
        } else {
            // Inflates with the parent's context and attachToRoot false, because RecyclerView adds
            // the item view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_base_adapter_pic_upload_fail, parent, false);
            UploadFailHolder holder = new UploadFailHolder(view);
            return holder;
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1782, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return AppServices.lists().getSize(paths);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1783, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindFailItem((UploadFailHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1784, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createFailHolder(parent, viewType);
    }
}
