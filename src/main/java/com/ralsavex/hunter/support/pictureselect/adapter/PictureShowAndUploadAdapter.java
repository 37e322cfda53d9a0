/*
 * Binds a grid of selected pictures plus one trailing add slot to a RecyclerView, draws each
 * picture's upload progress as a shrinking color overlay, and sends taps to a PictureListener.
 * setPictures swaps the list and refreshes. getItemCount reports one more than the list size, and
 * bindItem decides for each position whether to show the empty placeholder, a picture cell or the
 * add button. Picture cells tag their child views with the position, so the shared onClick can map
 * a tap on the thumbnail, delete icon or percent label to retry, delete or upload. Cell size and
 * overlay color come from itemWidth, itemHeight and backgroundColor, which are read when cells and
 * overlays are created.
 */
package com.ralsavex.hunter.support.pictureselect.adapter;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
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
 * 已选图片
 */
@NBSInstrumented
public class PictureShowAndUploadAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Every method below first passes its arguments to PatchProxy with this field; when the result
     * reports supported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int itemSpacing = UtilsRegistry.densityUtil.dpToPx(100.0F);
    private boolean selected;
    int backgroundColor;
    int itemWidth;
    int itemHeight;
    /**
     * One builder is shared by all cells: loadImage overwrites its source and then builds a fresh
     * request from it, so no cell keeps a reference to the builder itself.
     */
    private ImageRequestBuilder imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY);
    private List<UploadPictureVo> pictures;
    private PictureListener callback;

    /**
     * The caller's list is kept by reference. With a null list every cell stays in the placeholder
     * state from bindEmptyItem, and only position 0 shows a tappable thumbnail.
     */
    public void setPictures(List<UploadPictureVo> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    private void loadImage(SimpleDraweeView simpleDraweeView, String filePath) {
        if (PatchProxy.proxy(new Object[]{simpleDraweeView, filePath}, this, changeQuickRedirect, false, 15570, new Class[]{SimpleDraweeView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty path skips loading entirely, so a recycled view keeps showing whatever image
        // its previous controller last loaded.
        if (imageRequest == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        String url = UtilsRegistry.urlUtils.isRemoteUrl(filePath) ? ImageUrlUtils.getDefaultSizedUrl(filePath, ImageSizes.baseSize) : ("file://" + filePath);
        Uri uri = Uri.parse(url);
        imageRequest.setSource(uri);
        // Passing the view's current controller as the old one lets Fresco reuse it for this view
        // instead of creating a separate controller on each bind.
        simpleDraweeView.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController()))
                .setImageRequest(imageRequest.build())
                .build());
    }

    /**
     * Builds the progress overlay for a percent label: a solid backgroundColor rectangle of
     * itemWidth by itemHeight, wrapped so that its level clips it vertically from the top. At
     * level 0 nothing is drawn, and at 10000 the full rectangle is drawn.
     */
    private ClipDrawable createProgressDrawable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15564, new Class[0], ClipDrawable.class);
        if (proxyResult.isSupported) {
            return (ClipDrawable) proxyResult.result;
        }
        ColorDrawable colorDrawable = new ColorDrawable(backgroundColor);
        colorDrawable.setBounds(0, 0, itemWidth, itemHeight);
        ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.TOP, ClipDrawable.VERTICAL);
        return clipDrawable;
    }

    /**
     * Caches the four child views of one cell. The bind methods check some of these for null
     * before using them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private SimpleDraweeView thumbnailView;
        private View addButton;
        private ZZTextView percentText;
        private ZZImageView deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.show_selected_pic_sdv);
            addButton = itemView.findViewById(R.id.tv_add_pic_btn);
            percentText = itemView.findViewById(R.id.tv_pic_percent);
            deleteButton = itemView.findViewById(R.id.iv_delete_pic);
        }
    }

    /**
     * Each call returns a new listener that reports onPictureRetry with -1 rather than a list
     * position. It is used by both the empty placeholder thumbnail and the add button.
     */
    private View.OnClickListener createClickListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15572, new Class[0], View.OnClickListener.class);
        if (proxyResult.isSupported) {
            return (View.OnClickListener) proxyResult.result;
        }
        return new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler on every return path, so the
                // instrumentation always sees a matching pair.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15576, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                if (callback != null) {
                    callback.onPictureRetry(-1);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15575, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Returns true when bindItem should stop: when a required view is missing or when no list is
     * set. It first resets the cell (thumbnail and add button gone, percent label visible) so that
     * a recycled cell carries nothing over from its previous role. With a non-null list it returns
     * false and bindItem fills the cell in.
     */
    private boolean bindEmptyItem(@NonNull ViewHolder viewHolder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 15567, new Class[]{ViewHolder.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (viewHolder.thumbnailView == null || viewHolder.percentText == null || viewHolder.addButton == null) {
            return true;
        }
        viewHolder.thumbnailView.setVisibility(View.GONE);
        viewHolder.percentText.setVisibility(View.VISIBLE);
        viewHolder.addButton.setVisibility(View.GONE);
        // With no list, only position 0 becomes a thumbnail whose tap reports a retry; other
        // positions stay blank.
        if (pictures == null && viewHolder.getAdapterPosition() == 0) {
            viewHolder.thumbnailView.setVisibility(View.VISIBLE);
            viewHolder.thumbnailView.setOnClickListener(createClickListener());
            return true;
        }
        return pictures == null;
    }

    private void bindAddButton(@NonNull ViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 15568, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (viewHolder.addButton == null) {
            return;
        }
        // Turns the cell into the add slot: the button mirrors the adapter's selected flag and its
        // tap reports onPictureRetry(-1), while the percent label and delete icon are hidden.
        viewHolder.addButton.setVisibility(View.VISIBLE);
        viewHolder.addButton.setOnClickListener(createClickListener());
        viewHolder.addButton.setSelected(selected);
        viewHolder.percentText.setVisibility(View.GONE);
        viewHolder.deleteButton.setVisibility(View.GONE);
    }

    private void bindPictureItem(@NonNull ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 15569, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (viewHolder.percentText == null || viewHolder.thumbnailView == null) {
            return;
        }
        // A null item leaves the cell exactly as bindEmptyItem reset it.
        UploadPictureVo vo = UtilsRegistry.collectionUtils.getItem(pictures, position);
        if (vo == null) {
            return;
        }
        // Progress is stored as a fraction; for example 0.456 becomes 45 because the cast
        // truncates.
        int precent = (int) (vo.getPrecent() * 100.0F);
        // The overlay is created once per label and reused on every later bind of that view. If
        // the layout already supplies a background, that drawable receives the level instead.
        Drawable clipDrawable = viewHolder.percentText.getBackground();
        if (clipDrawable == null) {
            clipDrawable = createProgressDrawable();
            viewHolder.percentText.setBackgroundDrawable(clipDrawable);
        }
        // Any picture not marked as uploaded that has a local file path is shown as failed. The
        // label shows a retry prompt with no overlay and is enabled, so a tap reaches onClick and
        // reports onPictureUpload.
        if (!vo.isPicUploadSuccess() && !UtilsRegistry.stringUtils.isEmptyString(vo.getFilePath(), true)) {
            viewHolder.percentText.setVisibility(View.VISIBLE);
            viewHolder.percentText.setText("上传失败\n点击重试");
            clipDrawable.setLevel(0);
            viewHolder.percentText.setEnabled(true);
        } else {
            // Exactly 100 hides the label. Otherwise, for 45 the text reads 45% and the level is
            // (100 - 45) * 100 = 5500, so the top 55% of the cell stays covered; the overlay
            // shrinks as progress rises.
            if (precent == 100) {
                viewHolder.percentText.setVisibility(View.GONE);
                clipDrawable.setLevel(0);
            } else {
                viewHolder.percentText.setVisibility(View.VISIBLE);
                viewHolder.percentText.setText(precent + "%");
                clipDrawable.setLevel((100 - precent) * 100);
            }
            // A disabled label does not deliver clicks, so onPictureUpload fires only from the
            // failed state.
            viewHolder.percentText.setEnabled(false);
        }
        viewHolder.percentText.setOnClickListener(this);
        // The tags carry the adapter position so onClick can tell which picture was tapped. They
        // are rewritten on every bind because holders are recycled.
        viewHolder.percentText.setTag(position);
        viewHolder.thumbnailView.setVisibility(View.VISIBLE);
        viewHolder.thumbnailView.setOnClickListener(this);
        viewHolder.thumbnailView.setTag(position);
        loadImage(viewHolder.thumbnailView, vo.getNeedShowSmallFilePath());
        viewHolder.thumbnailView.setSelected(vo.isPicSelected());
        // The delete icon appears only when the picture has either a local path or a remote name.
        if (UtilsRegistry.stringUtils.isEmptyString(vo.getFilePath(), true) && UtilsRegistry.stringUtils.isEmptyString(vo.getRemoteUrlName(), true)) {
            viewHolder.deleteButton.setVisibility(View.GONE);
        } else {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setOnClickListener(this);
            viewHolder.deleteButton.setTag(position);
        }

    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15571, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // One slot after the pictures holds the add button. With three pictures the count is 4:
        // positions 0 to 2 are pictures and 3 is the add slot.
        return UtilsRegistry.collectionUtils.sizeOf(pictures) + 1;
    }

    public void bindItem(@NonNull ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 15566, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bindEmptyItem(viewHolder)) {
            return;
        }
        // Positions below the list size are pictures and the position equal to it is the add slot.
        // Any position further on only hides the percent label.
        if (position < pictures.size()) {
            bindPictureItem(viewHolder, position);
        } else if (position == pictures.size()) {
            bindAddButton(viewHolder);
        } else {
            viewHolder.percentText.setVisibility(View.GONE);
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15565, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        // Inflates with the application context rather than the parent's. It then replaces the
        // layout's own size with itemWidth and itemHeight, so every cell gets the same fixed
        // dimensions.
        LayoutInflater inflater = LayoutInflater.from(SupportConfig.getAppContext());
        View itemView = inflater.inflate(R.layout.check_base_adapter_publish_show_selected, parent, false);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        itemView.setLayoutParams(params);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15574, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because this adapter only creates its own ViewHolder type.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15573, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Taps are ignored when no listener is set.
        if (v == null || callback == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Dispatches on the tapped view's id and reads back the position that bindPictureItem
        // stored in its tag: the thumbnail means retry, the delete icon means delete, and the
        // percent label means upload.
        int id = v.getId();
        if (id == R.id.show_selected_pic_sdv) {
            callback.onPictureRetry((Integer) v.getTag());
        } else if (id == R.id.iv_delete_pic) {
            callback.onPictureDelete((Integer) v.getTag());
        } else if (id == R.id.tv_pic_percent) {
            callback.onPictureUpload((Integer) v.getTag());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
