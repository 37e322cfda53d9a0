/*
 * Supplies a RecyclerView with category cards, each an image and an optional description, that
 * repeat without end. getItemCount reports Integer.MAX_VALUE for a non-empty list, and bindItem
 * wraps each position back into the list. Card width, image size and end margin are scaled from
 * the screen width once in the constructor and applied on every bind.
 */
package com.ralsavex.uilib.dialog.module;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.util2.UtilsRegistry;
import com.ralsavex.hunter.R;

import java.util.List;

public class FeatureGuideAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied. A null or empty list makes the adapter report no items, which
     * also keeps bindItem from taking a modulo by zero.
     */
    private final List<NewFeatureGuideDialog.NewFeatureGuideCateVo> cateList;

    private int itemWidth;
    private int itemImageSize;
    private int itemMargin;

    FeatureGuideAdapter(List<NewFeatureGuideDialog.NewFeatureGuideCateVo> cateList) {
        this.cateList = cateList;

        // Sizes scale a 375-unit design by getWidthPixels(). At 750 this gives width 210, image 160
        // and margin 12. They are computed once, so later changes to that value are not picked up.
        itemWidth = (int) (105 * UtilsRegistry.screenUtils.getWidthPixels() / 375f);
        itemImageSize = (int) (80 * UtilsRegistry.screenUtils.getWidthPixels()  / 375f);
        itemMargin = (int) (6 * UtilsRegistry.screenUtils.getWidthPixels()  / 375f);
    }

    @Override
    public int getItemCount() {
        // endless list: positions wrap around the categories
        return cateList == null || cateList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder always returns an IdleGoodViewHolder.
        bindItem((IdleGoodViewHolder) holder, position);
    }

    public void bindItem(@NonNull IdleGoodViewHolder holder, int position) {
        // With 3 categories, position 7 maps to index 7 % 3 = 1, the second category.
        final NewFeatureGuideDialog.NewFeatureGuideCateVo vo = UtilsRegistry.collectionUtils.getItem(cateList, position % cateList.size());

        // The existing params are changed in place on each bind, so a recycled card gets the
        // scaled width and margin again.
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.width = itemWidth;
        params.setMarginEnd(itemMargin);

        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        // The image is made square at the scaled size.
        layoutParams.width = layoutParams.height = itemImageSize;

        FrescoImageUtils.setImageUrlNoAutoPlay(holder.imageView, FrescoImageUtils.resizeUrl(vo.cateImgUrl, 0));

        // Hiding the description when it is empty matters because holders are reused and would
        // otherwise show the previous card's text.
        if (!TextUtils.isEmpty(vo.cateWantDesc)) {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(vo.cateWantDesc);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
    }

    @NonNull
    public IdleGoodViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches the item view itself.
        return new IdleGoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_new_feature_guide_item, parent, false));
    }

    public static class IdleGoodViewHolder extends RecyclerView.ViewHolder {

        final ZZSimpleDraweeView imageView;
        private final ZZTextView descView;

        public IdleGoodViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sdv_cate);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }
}
