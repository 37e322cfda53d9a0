/*
 * Binds the cells used to pick goods images. The first cell shows a title, and each cell shows
 * description text plus an image taken from a compressed local file, a remote url or a bundled
 * placeholder. A badge appears on positions listed in selectedMarks. Local images are compressed
 * on an IO thread with RxJava and shown on the main thread only if the view still waits for that
 * same path. The caller sets imageSize before binding, since it serves both as the frame size and
 * as the compression target.
 */
package com.ralsavex.hunter.bussiness.goods.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.vo.ExamplePicsItemVo;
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
public class GoodsSelectImgAdapter extends IBaseAdapter {
    private int imageSize = 0;//图片尺寸
    /**
     * Keys are item positions written as strings; a position is badged when its value is non-empty
     * text. setSelectedMarks replaces the whole map.
     */
    private HashMap<String, String> selectedMarks = new HashMap<>();

    /**
     * 加载本地图片
     */
    private void loadLocalImage(String imgUrl, ZZSimpleDraweeView simpleDraweeView) {
        // The tag records which path this view is waiting for. showImage compares against it to
        // drop a result that arrives after the holder was bound to another item.
        simpleDraweeView.setTag(R.id.a3g, imgUrl);
        // Compresses to imageSize by imageSize on the io scheduler and delivers the resulting file
        // on the main thread.
        Observable.just(imgUrl)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new rx.functions.Func1() {
                    public File compress(String s) {
                        return ImageCompressor.compressToFile(s, imageSize, imageSize);
                    }

                    @Override
                    public Object call(Object o) {
                        return compress((String) o);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        showImage((File) o);
                    }

                    private void showImage(File file) {
                        // Skips the result when no file came back, the file is missing, or the
                        // view's tag now names another path.
                        if (file != null && file.exists() && imgUrl.equals(simpleDraweeView.getTag(R.id.a3g))) {
                            ImageUrlUtils.setImageUri(simpleDraweeView, Uri.parse("file://" + file.getAbsolutePath()));
                        }
                    }
                });
    }

    public void bindItem(@NonNull GoodsHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ExamplePicsItemVo item = (ExamplePicsItemVo) data.get(position);
        if (null != item) {
            String picUrl = item.url;
            String title = item.text;
            // Only position 0 shows the title, and every other cell hides it again after
            // recycling.
            if (position == 0) {
                holder.titleView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
            // Empty text clears the description, so a recycled holder does not keep the last one.
            if (!AppHolder.stringUtils.isEmptyText(title)) {
                holder.descView.setText(title);
            } else {
                holder.descView.setText("");
            }

            // Clears the pending path, so a compression started by an earlier bind of this holder
            // cannot replace the image chosen below.
            holder.imageView.setTag(R.id.a3g, null);
            // A url that is empty or a null literal falls through to the grey text and the
            // placeholder branch.
            if (!AppHolder.stringUtils.isEmptyOrNullLiteral(picUrl, true)) { // 网络加载
                holder.descView.setTextColor(Color.WHITE);
                String localPic = item.localUrl;
                if (null != localPic && FileUtil.isValidFile(localPic)) { // 优先使用本地图片
                    loadLocalImage(localPic, holder.imageView);
                } else {
                    ImageUrlUtils.setImageUri(holder.imageView, Uri.parse(picUrl));
                }
            } else {
                // With no url, the description turns grey and a bundled resource, addressed by its
                // numeric id, is shown.
                holder.descView.setTextColor(Color.parseColor("#B2B3C3"));
                ImageUrlUtils.setImageUri(holder.imageView, Uri.parse("res:///2131231562"));
            }


            // Writes the size straight into the existing layout params, making the frame square.
            if (imageSize != 0) { // 设置根据外层传递过来的尺寸确定展示尺寸
                holder.imageFrame.getLayoutParams().width = imageSize;
                holder.imageFrame.getLayoutParams().height = imageSize;
            }

            // Looks the position up as a string key: marks of {"2": "x"} badge only the third
            // cell.
            if (!AppHolder.stringUtils.isEmptyText(selectedMarks.get(String.valueOf(position)))) {
                holder.badgeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.badgeLayout.setVisibility(View.GONE);
            }

        }
    }

    @NonNull
    public GoodsHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.oi, parent, false));
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    /**
     * Refreshes every cell, because any position's badge may have changed.
     */
    public void setSelectedMarks(HashMap<String, String> selectedMarks) {
        this.selectedMarks = selectedMarks;
        notifyDataSetChanged();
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
        private TextView titleView;
        private TextView descView;
        private ZZSimpleDraweeView imageView;
        private ZZRoundFrameLayout imageFrame;
        private RelativeLayout badgeLayout;

        public GoodsHolder(IBaseAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            titleView = itemView.findViewById(R.id.bk8);
            descView = itemView.findViewById(R.id.bky);
            imageView = itemView.findViewById(R.id.a3g);
            imageFrame = itemView.findViewById(R.id.ayh);
            // Rounds all four frame corners with 4 dp converted to pixels.
            int radius = AppHolder.densityUtil.dp2px(4f);
            imageFrame.setCornerRadii(radius, radius, radius, radius);
            badgeLayout = itemView.findViewById(R.id.az1);
        }
    }
}
