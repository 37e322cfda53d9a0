/*
 * Lists picture folders, each row showing a folder name and a cover thumbnail, and reports row
 * clicks by position. setData supplies two parallel lists, folder names and cover images, that
 * share the same index; the row count comes from the names list alone. onCreateViewHolder inflates
 * a row and caches its two views, and onBindViewHolder fills them through bindFolderItem. Each
 * holder's click listener sends its current adapter position to the OnItemClickListener set with
 * setOnItemClickListener.
 */
package com.ralsavex.hunter.support.pictureselect.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.util.FileUtil;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.util2.UtilsRegistry;

import java.util.List;

/**
 * Views：文件夹Adapter
 */
@NBSInstrumented
public class FolderAdapter extends RecyclerView.Adapter {

    /**
     * Read by the PatchProxy.proxy checks in this class; when a check reports isSupported, the
     * method returns the supplied value instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cover thumbnails are decoded at this square size, 60dp converted to pixels.
     */
    private final int thumbnailSize = UtilsRegistry.densityUtil.dp2px(60.0F);

    /**
     * Parallel to images: entry i is the name of the folder whose cover is images entry i.
     */
    private List<String> folderNames;
    private List<ImageViewVo> images;
    private OnItemClickListener listener;

    /**
     * Non-static, so its click listener can read the adapter's current listener field.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private ZZSimpleDraweeView coverView;
        private ZZTextView nameText;

        public FolderViewHolder(View view) {
            super(view);
            // The listener is attached once per holder and reads the position only when clicked,
            // so it stays correct after the holder is rebound to another row.
            view.setOnClickListener(new View.OnClickListener() {
                  public static ChangeQuickRedirect changeQuickRedirect;

                  @Override
                  public void onClick(View v) {
                      NBSActionInstrumentation.onClickEventEnter(v);
                      if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15532, new Class[]{View.class}, Void.TYPE).isSupported) {
                          NBSActionInstrumentation.onClickEventExit();
                          return;
                      }
                      AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                      if (listener != null) {
                          // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the row
                          // is being removed, and that value reaches the listener unchanged.
                          listener.onItemClick(getAdapterPosition());
                      }
                      NBSActionInstrumentation.onClickEventExit();
                  }
              }
            );
        }
    }

    public void bindFolderItem(FolderViewHolder holder, int position) {
        // Skips rows where either list is null or too short; for example, 5 names with 4 images
        // leave row 4 unbound, so it keeps whatever content it showed before.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15528, new Class[]{FolderViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported || holder == null || folderNames == null || folderNames.size() <= position || images == null || images.size() <= position) {
            return;
        }
        String name = folderNames.get(position);
        ImageViewVo vo = images.get(position);
        if (vo == null) {
            return;
        }
        holder.nameText.setText(FileUtil.getFileName(name));
        // Local thumbnail previews and the resize options keep decoding at the small cover size,
        // and the old controller is passed in so it can be reused.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder().setOldController(holder.coverView.getController()).setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + vo.getThumbnailPath())).setLocalThumbnailPreviewsEnabled(true)
          .setResizeOptions(new ResizeOptions(thumbnailSize, thumbnailSize)).build()).build();
        holder.coverView.setController(draweeController);
    }

    public FolderViewHolder inflateFolderViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15527, new Class[]{ViewGroup.class, Integer.TYPE}, FolderViewHolder.class);
        if (result.isSupported) {
            return (FolderViewHolder) result.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_base_folder_layout, parent, false);
        FolderViewHolder holder = new FolderViewHolder(view);
        // The views are looked up here, not in the holder constructor; bindFolderItem expects both
        // to be set.
        holder.coverView = (ZZSimpleDraweeView) view.findViewById(R.id.sdv_folder_icon);
        holder.nameText = (ZZTextView) view.findViewById(R.id.tv_folder_name);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15529, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The count follows folderNames only; if images is shorter, the trailing rows go unbound.
        return folderNames != null ? folderNames.size() : 0;
    }

    /**
     * Keeps the given lists by reference and does not notify RecyclerView of the change itself.
     */
    public void setData(List<String> folderNames, List<ImageViewVo> images) {
        this.folderNames = folderNames;
        this.images = images;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15530, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindFolderItem((FolderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15531, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return inflateFolderViewHolder(parent, viewType);
    }

    /**
     * Receives the adapter position of the clicked folder row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
