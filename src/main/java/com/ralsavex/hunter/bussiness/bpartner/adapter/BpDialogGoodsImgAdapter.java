/*
 * Shows image items from BpExamplePicsItemVo data in a RecyclerView. onCreateViewHolder hands off
 * to createGoodsHolder, which inflates the item layout into a GoodsHolder. onBindViewHolder hands
 * off to bindGoodsHolder, which loads the image and sets the overlay and item size. Each adapter
 * method first asks the Robust PatchProxy whether a patch handles the call, and returns early if
 * so, with the patch's result where there is one. The totalCount and imageSize fields shape the
 * overlay text and the item size at bind time.
 */
package com.ralsavex.hunter.bussiness.bpartner.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpExamplePicsItemVo;
import com.ralsavex.hunter.common.view.ZZRoundFrameLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;

import app.lib.util.AppHolder;

import java.io.File;

@NBSInstrumented
public class BpDialogGoodsImgAdapter extends IBaseAdapter {
    /**
     * Total image count; above 5, the last shown item gets a +N overlay.
     */
    private int totalCount;
    /**
     * Edge length in pixels for each item; 0 keeps the size from the inflated layout.
     */
    private int imageSize;
    public void bindGoodsHolder(@NonNull final GoodsHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3206, new Class[]{GoodsHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs IBaseAdapter's own binding before the image fields are set.
        super.onBindViewHolder(holder, position);
        BpExamplePicsItemVo item = (BpExamplePicsItemVo) data.get(position);
        // A null item or an empty url skips every update, so a recycled holder keeps whatever
        // image and overlay it showed before.
        if (item != null && !AppHolder.stringHelper.isEmpty(item.url)) {
            String localUrl = (item.localUrl);
            // The local copy is used only when its path is non-blank and the file still exists;
            // otherwise the remote url is loaded.
            if (!AppHolder.stringHelper.isBlank(localUrl, true)
                    && new File(localUrl).exists()) {
                ImageUrlUtils.setImageUri(holder.image, Uri.parse("file://" + localUrl));
            } else {
                ImageUrlUtils.setImageUri(holder.image, Uri.parse(item.url));
            }
            // Example: with 5 items in the data and totalCount 8, position 4 shows the overlay
            // with "+3". With totalCount 5 or less, every overlay is hidden.
            if (position == getData().size() - 1 && totalCount > 5) {
                holder.overlayLayout.setVisibility(View.VISIBLE);
                holder.countText.setText("+" + (totalCount - 5));
            } else {
                holder.overlayLayout.setVisibility(View.GONE);
            }
            if (imageSize != 0 ) {
                holder.imageContainer.getLayoutParams().width = imageSize;
                holder.imageContainer.getLayoutParams().height = imageSize;
            }
        }
    }
    @NonNull
    public GoodsHolder createGoodsHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3207, new Class[]{ViewGroup.class, Integer.TYPE}, GoodsHolder.class);
        if (proxyResult.isSupported) {
            return (BpDialogGoodsImgAdapter.GoodsHolder) proxyResult.result;
        }
        // Inflating with attachToRoot false uses the parent only for layout params and leaves
        // attaching the view to RecyclerView.
        return new BpDialogGoodsImgAdapter.GoodsHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.qg, parent, false));
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3208, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder only returns a GoodsHolder when no patch takes
        // over.
        bindGoodsHolder((BpDialogGoodsImgAdapter.GoodsHolder) holder, position);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3209, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createGoodsHolder(parent, viewType);
    }

    public static class GoodsHolder extends IViewHolder {
        private ZZSimpleDraweeView image;
        private RelativeLayout overlayLayout;
        private ZZRoundFrameLayout imageContainer;
        private ZZTextView countText;
        public GoodsHolder(IBaseAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            image = itemView.findViewById(R.id.a2r);
            imageContainer = itemView.findViewById(R.id.ayh);
            overlayLayout = itemView.findViewById(R.id.ayj);
            countText = itemView.findViewById(R.id.bml);
            // 4dp, converted to pixels, rounds all four corners of the image container.
            int radio = AppHolder.dimens.dp2px(4.0F);
            imageContainer.setCornerRadii(radio, radio, radio, radio);
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
