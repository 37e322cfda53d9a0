/*
 * Lists image folders in a RecyclerView, each row showing a folder title and a thumbnail loaded
 * from a local file. The caller supplies two parallel lists, titles and images, through setData,
 * and position i of both lists forms row i. The number of rows follows the titles list, and
 * binding skips any row that lacks a matching image. A tap hands the row's adapter position to the
 * registered OnItemClickListener.
 */
package com.ralsavex.hunter.common.view.custompopwindow;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.login.session.StringUtils;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.vo.ImageViewVo;

import lib.util.base.export.Utils;

import java.util.List;

/**
 * 图片文件夹(专辑分类)适配器
 */
@NBSInstrumented
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Folder names, which decide the item count; index i pairs with images.get(i).
     */
    private List<String> titles;
    /**
     * Thumbnail sources for each folder, read by the same index as titles.
     */
    private List<ImageViewVo> images;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        private ZZSimpleDraweeView thumbnail;
        private ZZTextView title;

        public FolderViewHolder(View itemView) {
            super(itemView);
            // One listener per holder, created when the holder is made; it reports the holder's
            // current adapter position, so the index reflects the row as it is now, not as it was
            // first bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9866, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Inflates the row with the application context and caches the thumbnail and title views in
     * the holder, so binding needs no further lookups.
     */
    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 9861, new Class[]{ViewGroup.class, int.class}, FolderViewHolder.class);
        if (result.isSupported) {
            return (FolderViewHolder) result.result;
        }
        View item = LayoutInflater.from(Utils.app.getApplicationContext()).inflate(R.layout.hx, parent, false);
        FolderViewHolder holder = new FolderViewHolder(item);
        holder.thumbnail = item.findViewById(R.id.alm);
        holder.title = item.findViewById(R.id.axx);
        return holder;
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 9862, new Class[]{FolderViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips binding when either list is missing or too short for this position, since
        // getItemCount only checks titles.
        if (holder == null || titles == null || titles.size() <= position || images == null || images.size() <= position) {
            return;
        }
        String title = titles.get(position);
        ImageViewVo item = images.get(position);
        if (item == null) {
            return;
        }
        holder.title.setText(StringUtils.format(title));
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + item.getThumbnailPath()))
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(new ResizeOptions(Utils.dimen.dp2px(Utils.app.getDimension(R.dimen.ahw)),
                        Utils.dimen.dp2px(Utils.app.getDimension(R.dimen.ahw))))
                .build();
        // Reusing the recycled view's old controller lets Fresco swap the image without building
        // all of its state again.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(holder.thumbnail.getController());
        DraweeController build = builder.setImageRequest(imageRequest).build();
        holder.thumbnail.setController(build);
    }

    //改变Adapter的显示内容
    public void setData(List<String> titles, List<ImageViewVo> images) {
        this.titles = titles;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9863, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null titles list yields zero rows.
        return (titles != null) ? titles.size() : 0;
    }
}
