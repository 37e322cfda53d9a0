/*
 * Shows a list of picture thumbnails, each with upload progress, retry, delete and a name label,
 * plus one extra slot at the end for adding more pictures. RecyclerView calls onCreateViewHolder
 * and onBindViewHolder, which hand off to inflateViewHolder and bindItem. bindItem runs
 * bindAddItem first, then compares the position with the size of pictures to choose either the
 * picture binding or the supplement binding. Clicks on a picture row, its progress text or its
 * delete button all come back to this adapter's onClick, which reads the row position from the
 * view tag and passes it to the PictureListener; the add slot passes -1 instead. Every adapter
 * method except hasAddItem first asks PatchProxy.proxy for a supplied result and returns early
 * when it reports isSupported.
 */
package com.ralsavex.hunter.support.pictureselect.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.config.SupportConfig;
import com.ralsavex.hunter.support.picture.PictureListener;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureVo;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ImageSizes;
import com.ralsavex.uilib.image.ZZImageView;

import app.util2.UtilsRegistry;

import java.util.List;

/**
 * 功能描述：图片展示并上传的adapter<br/>
 */
@NBSInstrumented
public class ChangeLinePictureShowAndUploadAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Read by the PatchProxy.proxy checks in this class; when such a check reports isSupported,
     * the method uses the supplied value instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int pictureSize = UtilsRegistry.densityUtil.dp2px(100.0F);

    private List<UploadPictureVo> pictures;

    private PictureListener listener;

    /**
     * A single builder is reused for every image load. loadImage overwrites the source before each
     * build, so no per-row request state carries over between rows.
     */
    private ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY);
    /**
     * Both sizes are written into each inflated row's layout params in inflateViewHolder.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * Drawable resource for the add button; 0 keeps the image set in the layout.
     */
    private int placeholderRes;

    /**
     * Decides whether picture rows show their delete button.
     */
    private boolean showDelete;

    private void loadImage(SimpleDraweeView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 15520, new Class[]{SimpleDraweeView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty url loads nothing and leaves the view's current controller in place.
        if (imageRequestBuilder != null && !TextUtils.isEmpty(url)) {

            Uri uri = Uri.parse(UtilsRegistry.urlUtils.isNetworkUrl(url) ? ImageUrlUtils.getDefaultSizedUrl(url, ImageSizes.baseSize) : "file://" + url);
            imageRequestBuilder.setSource(uri);
            // Passing in the old controller lets Fresco reuse it when a recycled row is bound
            // again.
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setImageRequest(imageRequestBuilder.build())
                    .build());
        }
    }

    /**
     * Builds a new listener on each call; both the add cell for a null list and the supplement
     * cell use it.
     */
    private View.OnClickListener createAddClickListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15522, new Class[]{}, View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        return new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15526, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                if (listener != null) {
                    // -1 tells the listener that the click came from the add slot and not from a
                    // picture row.
                    listener.onPicturePreview(-1);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };
    }

    /**
     * Caches each row's subviews once, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private View rootView;
        private SimpleDraweeView pictureView;
        private ZZImageView addButton;
        private ZZTextView percentText;
        private ZZImageView deleteButton;
        private ZZTextView modelNameText;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            pictureView = (SimpleDraweeView) itemView.findViewById(R.id.show_selected_pic_sdv);
            addButton = (ZZImageView) itemView.findViewById(R.id.tv_add_pic_btn);
            percentText = (ZZTextView) itemView.findViewById(R.id.tv_pic_percent);
            deleteButton = (ZZImageView) itemView.findViewById(R.id.iv_delete_pic);
            modelNameText = (ZZTextView) itemView.findViewById(R.id.tv_model_name);
        }
    }

    /**
     * 绑定添加按钮时第一张图固定为添加图片
     */
    private boolean bindAddItem(ViewHolder holder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 15517, new Class[]{ViewHolder.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // If any of these views is missing, the row cannot be bound, so returning true stops
        // bindItem.
        if (holder.pictureView == null || holder.percentText == null || holder.addButton == null) {
            return true;
        }
        // Resets visibilities left over from this recycled holder's previous row; the binders that
        // run next turn on only what their row needs.
        holder.pictureView.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.percentText.setVisibility(View.VISIBLE);
        holder.addButton.setVisibility(View.GONE);
        // When the picture list is null, only position 0 gets the add action. Every other slot
        // stops binding because the method returns true whenever pictures is null.
        if (pictures == null && holder.getAdapterPosition() == 0) {
            holder.pictureView.setVisibility(View.VISIBLE);
            holder.pictureView.setOnClickListener(createAddClickListener());
            return true;
        }
        return pictures == null;
    }

    private void bindSupplementItem(ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 15518, new Class[]{ViewHolder.class}, Void.TYPE).isSupported || holder.addButton == null) {
            return;
        }
        // The plus button is shown and the whole row takes the add click; progress and delete are
        // hidden for this slot.
        holder.addButton.setVisibility(View.VISIBLE);
        holder.rootView.setOnClickListener(createAddClickListener());
        holder.percentText.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.modelNameText.setText("补充");
    }

    private void bindPictureItem(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15519, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A null item leaves the row as bindAddItem reset it.
        UploadPictureVo vo = UtilsRegistry.collectionUtils.getItem(pictures, position);
        if (vo == null) {
            return;
        }
        // Progress is stored as a fraction and truncated here, so 0.375 becomes percent 37.
        int percent = (int) (vo.getPrecent() * 100);
        // Without a background drawable, the progress overlay is not updated and no retry click is
        // wired to the text.
        Drawable drawable = holder.percentText.getBackground();
        if (drawable != null) {
            // The progress branch runs when the upload succeeded or there is no local file path.
            // Otherwise the row is shown as a failed upload that can be retried.
            if (vo.isPicUploadSuccess() || UtilsRegistry.stringUtils.isEmpty(vo.getFilePath(), true)) {
                if (percent == 100) {
                    holder.percentText.setVisibility(View.GONE);
                    holder.percentText.setText("");
                    drawable.setLevel(100);
                } else {
                    holder.percentText.setVisibility(View.VISIBLE);
                    holder.percentText.setText(percent + UtilsRegistry.resourceUtils.getString(R.string.check_base_percent_symbol));
                    // The level drops as progress rises: 37 percent gives (100 - 37) * 100 = 6300
                    // on the 0 to 10000 drawable level range. At 100 percent the text is hidden
                    // and the level is set to 100.
                    drawable.setLevel((100 - percent) * 100);
                }
                // A disabled view does not fire its click listener, so the retry click works only
                // in the failure branch, which enables the text.
                holder.percentText.setEnabled(false);
            } else {
                holder.percentText.setVisibility(View.VISIBLE);
                holder.percentText.setText("上传失败\n点击重试");
                drawable.setLevel(0);
                holder.percentText.setEnabled(true);
            }

            // The tag holds the row position that onClick passes to onPictureUpload.
            holder.percentText.setOnClickListener(this);
            holder.percentText.setTag(position);
        }
        holder.pictureView.setVisibility(View.VISIBLE);
        // A root click opens the preview for this position; onClick tells the three click targets
        // apart by view id.
        holder.rootView.setOnClickListener(this);
        holder.rootView.setTag(position);

        holder.deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(this);

        holder.modelNameText.setText(vo.getModelName());

        loadImage(holder.pictureView, vo.getNeedShowOutsideIconSmallFilePath());
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15521, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // One slot more than the number of pictures, for the add or supplement cell; for example,
        // 3 pictures give 4 rows.
        return UtilsRegistry.collectionUtils.getSize(pictures) + 1;
    }


    public void bindItem(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15516, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Applied before any branch, so the add button image is set even on rows that end up
        // hiding it.
        if (placeholderRes != 0) {
            holder.addButton.setImageDrawable(UtilsRegistry.resourceUtils.getDrawable(placeholderRes));
        }
        // bindAddItem returns true when pictures is null or the row's views are missing, so from
        // here on pictures is non-null.
        if (bindAddItem(holder)) {
            return;
        }
        // With 3 pictures, positions 0 to 2 are pictures and position 3 is the supplement cell.
        // The else branch runs only if hasAddItem returns false, which leaves that last slot
        // blank.
        if (position < pictures.size()) {
            bindPictureItem(holder, position);
        } else if (position == pictures.size() && hasAddItem()) {
            bindSupplementItem(holder);
        } else {
            holder.percentText.setVisibility(View.GONE);
        }

    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15515, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // Inflated with the application context. Because parent is passed with attachToRoot false,
        // the view still gets layout params, which are then sized to itemWidth by itemHeight.
        View view = LayoutInflater.from(SupportConfig.getAppContext()).inflate(R.layout.check_base_adapter_pic_change_line_show_selected_item, parent, false);
        ViewGroup.LayoutParams state = view.getLayoutParams();
        state.width = itemWidth;
        state.height = itemHeight;
        view.setLayoutParams(state);
        return new ViewHolder(view);
    }

    /**
     * 是否有添加按钮
     */
    public boolean hasAddItem() {
        // Always true here, so the slot after the last picture always binds as the supplement
        // cell.
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15524, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15525, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15523, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Without a listener, a click is only tracked and nothing else happens.
        if (v == null || listener == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Each branch casts the tag to Integer. Those tags are set to the row position in
        // bindPictureItem, so only views bound there carry a usable tag.
        int id = v.getId();
        if (id == R.id.root_view) {
            listener.onPicturePreview((Integer) v.getTag());
        } else if (id == R.id.iv_delete_pic) {
            listener.onPictureDelete((Integer) v.getTag());
        } else if (id == R.id.tv_pic_percent) {
            listener.onPictureUpload((Integer) v.getTag());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
