/*
 * Shows a grid of example picture tiles, each with a caption, plus a badge on positions marked as
 * selected. Binding picks an image source for each tile. A valid local file is compressed on an
 * I/O thread and shown on the main thread, a remote URL is shown directly, and a tile without a
 * URL gets a placeholder with a grey caption. A view tag holding the requested local path ties
 * each async load to the tile that asked for it, so a late result for a recycled view is dropped.
 * setImageSize and setSelectedMap control tile size and badges from outside.
 */
package com.ralsavex.hunter.bussiness.bpartner.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpExamplePicsItemVo;
import com.ralsavex.hunter.common.util.FileUtil;
import com.ralsavex.hunter.common.view.ZZRoundFrameLayout;
import com.ralsavex.hunter.support.pictureselect.util.ImageCompressor;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;

import app.lib.util.AppHolder;

import java.io.File;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

@NBSInstrumented
public class BpGoodsSelectImgAdapter extends IBaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pixel size for both sides of each tile, also passed as width and height to the compressor; 0
     * leaves the layout's own size.
     */
    private int imageSize;

    /**
     * Keys are adapter positions as strings; a tile shows the badge when its key maps to a
     * non-empty value, so {"2": "x"} marks only position 2.
     */
    private HashMap<String, String> selectedMap = new HashMap<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The instrumentation row tag is set before the patch check, so it is recorded even when a
        // patch handles the bind.
        NBSActionInstrumentation.setRowTagForList(viewHolder, i);

        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 3739, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindGoodsHolder((GoodsHolder) viewHolder, i);
    }

    public void bindGoodsHolder(@NonNull GoodsHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3735, new Class[]{GoodsHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base class binding runs first, then this tile's views are filled from the base
        // class's data list.
        super.onBindViewHolder(holder, position);
        BpExamplePicsItemVo itemVo = (BpExamplePicsItemVo) data.get(position);
        if (itemVo != null) {
            String imageUrl = itemVo.url;
            String text = itemVo.text;
            if (!AppHolder.stringUtils.isEmpty(text)) {
                holder.textView.setText(text);
            } else {
                // Cleared explicitly because the holder may be recycled with the previous tile's
                // caption.
                holder.textView.setText("");
            }
            // Clearing the tag means any pending local load for this view no longer matches, so
            // its result is ignored.
            holder.imageView.setTag(R.id.a3g, null);
            if (!AppHolder.stringUtils.isNullOrEmpty(imageUrl, true)) {
                holder.textView.setTextColor(Color.WHITE);
                String localPsth = itemVo.localUrl;
                // The local file is used only when its path is non-null and FileUtil accepts it as
                // a valid file; otherwise the remote URL is loaded.
                if (localPsth != null && FileUtil.isValidFile(localPsth)) {
                    loadImage(localPsth, holder.imageView);
                } else {
                    ImageUrlUtils.setImageUri(holder.imageView, Uri.parse(imageUrl));
                }
                holder.textView.setBackgroundResource(R.drawable.c4);
            } else {
                // With no URL the tile is shown as empty: a grey caption, a bundled placeholder
                // image and a different caption background.
                holder.textView.setTextColor(Color.parseColor("#99999F"));
                ImageUrlUtils.setImageUri(holder.imageView, Uri.parse("res:///2131230868"));
                holder.textView.setBackgroundResource(R.drawable.c5);
            }
            // Width and height are written into the existing layout params to make the tile
            // square; with size 0 the layout's own size is kept.
            if (imageSize != 0) {
                holder.frameLayout.getLayoutParams().width = imageSize;
                holder.frameLayout.getLayoutParams().height = imageSize;
            }
            // A missing key and an empty value both hide the badge.
            if (!AppHolder.stringUtils.isEmpty(selectedMap.get(String.valueOf(position)))) {
                holder.selectedBadge.setVisibility(View.VISIBLE);
            } else {
                holder.selectedBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a local picture after compressing it; the tag set first is what setImage checks later,
     * so only the latest request for this view is applied.
     */
    private void loadImage(final String imageUrl, final ZZSimpleDraweeView imageView) {
        if (PatchProxy.proxy(new Object[]{imageUrl, imageView}, this, changeQuickRedirect, false, 3736, new Class[]{String.class, ZZSimpleDraweeView.class}, Void.TYPE).isSupported) {
            return;
        }
        imageView.setTag(R.id.a3g, imageUrl);
        // compress the local file off the main thread, then show it on the main thread
        Observable.just(imageUrl).subscribeOn(rx.schedulers.Schedulers.io()).map(new rx.functions.Func1() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public File loadFile(String path) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 3743, new Class[]{String.class}, File.class);
                if (result.isSupported) {
                    File patchedFile = (File) result.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return patchedFile;
                }
                // Compression runs on the I/O scheduler chosen by subscribeOn, targeting imageSize
                // on both sides.
                File compressToFile = ImageCompressor.compressToFile(path, imageSize, imageSize);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return compressToFile;
            }

            @Override
            public Object call(Object o) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3744, new Class[]{Object.class}, Object.class);
                if (result.isSupported) {
                    Object patchedResult = result.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return patchedResult;
                }
                File file = loadFile((String) o);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return file;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
            }

            // An error ends the stream with no change to the view, which keeps whatever it showed
            // before.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3742, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                setImage((File) o);
            }

            public void setImage(File file) {
                // A null or missing output file is ignored.
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 3741, new Class[]{File.class}, Void.TYPE).isSupported || file == null || !file.exists()) {
                    return;
                }
                // Drops the result when the view has since been rebound to another path or to a
                // remote image, for example when fast scrolling reuses this view.
                if (!imageUrl.equals(imageView.getTag(R.id.a3g))) {
                    return;
                }
                // The compressed file is shown through a file URI built from its absolute path.
                ImageUrlUtils.setImageUri(imageView, Uri.parse("file://" + file.getAbsolutePath()));
            }
        });
    }

    @NonNull
    public GoodsHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 3737, new Class[]{ViewGroup.class, Integer.TYPE}, GoodsHolder.class);
        if (result.isSupported) {
            return (GoodsHolder) result.result;
        }
        // Inflated without attaching to the parent, because RecyclerView attaches the item view
        // itself.
        return new GoodsHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nk, viewGroup, false));
    }

    public static class GoodsHolder extends IViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ZZSimpleDraweeView imageView;
        private ZZRoundFrameLayout frameLayout;
        private TextView textView;
        private TextView labelView;
        private RelativeLayout selectedBadge;

        public GoodsHolder(IBaseAdapter iBaseAdapter, @NonNull View itemView) {
            super(iBaseAdapter, itemView);
            labelView = (TextView) itemView.findViewById(R.id.bk8);
            textView = (TextView) itemView.findViewById(R.id.bky);
            imageView = (ZZSimpleDraweeView) itemView.findViewById(R.id.a3g);
            frameLayout = (ZZRoundFrameLayout) itemView.findViewById(R.id.ayh);
            // Rounds all four corners of the image frame with a 12dp radius.
            int dpSize = AppHolder.densityUtil.dp2px(12.0f);
            frameLayout.setCornerRadii(dpSize, dpSize, dpSize, dpSize);
            selectedBadge = (RelativeLayout) itemView.findViewById(R.id.az1);
        }
    }

    /**
     * Takes effect on the next bind; rows already on screen are not refreshed.
     */
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setSelectedMap(HashMap<String, String> cachedMap) {
        if (PatchProxy.proxy(new Object[]{cachedMap}, this, changeQuickRedirect, false, 3738, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the caller's map itself rather than a copy, then rebinds all rows so the badges
        // match it.
        this.selectedMap = cachedMap;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 3740, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(viewGroup, i);
    }
}
