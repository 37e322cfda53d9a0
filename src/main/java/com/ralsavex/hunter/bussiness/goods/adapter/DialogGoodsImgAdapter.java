/*
 * Shows goods preview images in a RecyclerView, binding each ExamplePicsItemVo from the base
 * adapter's data list. onCreateViewHolder and onBindViewHolder hand off to createHolder and
 * bindItem. bindItem reads the total image count and the pixel size on every bind, so the caller
 * sets both before the list is shown or refreshed. The last visible cell can carry a "+N" overlay
 * that counts the images beyond five.
 */
package com.ralsavex.hunter.bussiness.goods.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.vo.ExamplePicsItemVo;
import com.ralsavex.hunter.common.view.ZZRoundFrameLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;

import app.lib.util.AppHolder;

import java.io.File;

@NBSInstrumented
public class DialogGoodsImgAdapter extends IBaseAdapter {
    /**
     * Edge length in pixels of each square image frame; 0 leaves the frame at the size given by
     * the layout.
     */
    private int imageSize = 0;
    /**
     * Total number of images, which can be larger than the number of bound items; only the
     * overflow badge reads it.
     */
    private int totalCount = 0;

    public void bindItem(@NonNull GoodsHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ExamplePicsItemVo item = (ExamplePicsItemVo) data.get(position);
        if (null != item) {
            String picUrl = item.url;
            if (!AppHolder.stringUtils.isEmptyText(picUrl)) {
                String localUrl = item.localUrl;
                // The local copy wins only when its path is neither empty nor a null literal and
                // the file is present on disk; otherwise the remote url is loaded.
                boolean useLocal = !AppHolder.stringUtils.isEmptyOrNullLiteral(localUrl, true) && new File(localUrl).exists();
                if (useLocal) {
                    ImageUrlUtils.setImageUri(holder.imageView, Uri.parse("file://" + localUrl));
                } else {
                    ImageUrlUtils.setImageUri(holder.imageView, Uri.parse(picUrl));
                }
                // Only the last item shows the badge, and only when there are more than five
                // images: with totalCount 8 it reads "+3". Every other cell hides the badge so a
                // recycled holder does not keep it.
                if (position == getData().size() - 1 && this.totalCount > 5) {
                    holder.countLayout.setVisibility(View.VISIBLE);
                    int extra = this.totalCount - 5;
                    holder.countText.setText("+" + extra);
                } else {
                    holder.countLayout.setVisibility(View.GONE);
                }

                // Writes straight into the existing layout params, sizing the frame as a square.
                if (imageSize != 0) {
                    holder.imageFrame.getLayoutParams().width = imageSize;
                    holder.imageFrame.getLayoutParams().height = imageSize;
                }
            }
        }
    }

    @NonNull
    public GoodsHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.or, parent, false));
    }

    public void setImageCount(int count) {
        this.totalCount = count;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((GoodsHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class GoodsHolder extends IViewHolder {
        private ZZSimpleDraweeView imageView;
        private ZZRoundFrameLayout imageFrame;
        private RelativeLayout countLayout;
        private ZZTextView countText;

        public GoodsHolder(IBaseAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            imageView = itemView.findViewById(R.id.a3g);
            imageFrame = itemView.findViewById(R.id.ayh);
            countLayout = itemView.findViewById(R.id.ayj);
            countText = itemView.findViewById(R.id.bm_);
            // Rounds all four corners of the frame with 4 dp converted to pixels.
            int radius = AppHolder.densityUtil.dp2px(4f);
            imageFrame.setCornerRadii(radius, radius, radius, radius);
        }
    }
}
