/*
 * Turns a list of FlowItemVo feed entries into RecyclerView rows for a staggered grid, and makes
 * every row span all columns. getItemViewType maps item type 1 to a goods card and type 2 to a
 * banner image. Any other type, or a missing item, gets an empty placeholder View. Binding a goods
 * card builds a styled title, a tag line joined by separators, inflated tag chips, the location,
 * the cart button and one of three price layouts chosen from the price's activity flags. The first
 * holder creation sends a single feed-shown trace, and cart clicks go to an optional listener
 * together with the holder's current adapter position.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dortefen.wmda.autobury.WmdaAgent;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;
import com.ralsavex.check.base.config.AppContextHolder;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.model.FlowBannerVo;
import com.ralsavex.hunter.bussiness.maintab.buy.model.FlowItemVo;
import com.ralsavex.hunter.bussiness.maintab.buy.model.NewOnePriceVo;
import com.ralsavex.hunter.bussiness.maintab.buy.model.TagVo;
import com.ralsavex.hunter.common.ui.home.CustomTypeFaceSpan;
import com.ralsavex.hunter.common.ui.home.RoundBackgroundSpan;
import com.ralsavex.hunter.common.util.FontUtil;
import com.ralsavex.hunter.common.util.PriceTextUtil;
import com.ralsavex.hunter.common.view.AutoAddViewLayout;
import com.ralsavex.hunter.stat.trace.Tracker;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.common.ZZTextView;

import lib.base.ui.image.ImageUtils;
import lib.base.util.core.UtilProvider;

import java.util.List;

public class FlowItemAdapter extends IBaseAdapter<FlowItemVo, FlowItemAdapter.BaseHolder> {

    // results are not used; the calls are still made during class initialization
    static {
        UtilProvider.dimensionUtil().dp2px(4.0F);
        UtilProvider.dimensionUtil().dp2px(16.0F);
        UtilProvider.dimensionUtil().dp2px(20.0F);
        UtilProvider.deviceUtil().getScreenWidth();
    }

    /**
     * Evaluated once when the class loads, so it holds 120dp in pixels at the density of that
     * moment. The adapter only hands it out through getPlaceholderHeight.
     */
    private static final int placeholderHeight = UtilProvider.dimensionUtil().dp2px(120.0F);
    private OnCartClickListener clickListener;
    /**
     * The flag belongs to each adapter instance, so the feed-shown trace fires once per adapter,
     * not once per process.
     */
    private boolean feedReported = false;

    /**
     * Callback for taps on a goods card's cart button. It receives the price object captured at
     * bind time.
     */
    public interface OnCartClickListener {
        void onShoppingCartClick(NewOnePriceVo price, int position);
    }


    @Override
    public int getItemViewType(int position) {
        // A null lookup result is treated like an unknown type. For example, type 1 maps to 1,
        // type 2 maps to 2, and type 3 or a null item maps to -1, which onCreateViewHolder turns
        // into a blank View.
        FlowItemVo itemVO = UtilProvider.listUtil().getItem(data, position);
        if (itemVO != null) {
            int type = itemVO.getType();
            if (type == 1) {
                return 1;
            } else if (type == 2) {
                return 2;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    public int getPlaceholderHeight() {
        return placeholderHeight;
    }

    @NonNull
    @Override
    public FlowItemAdapter.BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The flag is set before the trace call, so later holder creations on this adapter never
        // report again.
        if (!feedReported) {
            feedReported = true;
            Tracker.trace("homePageV2", "feedShow");
        }
        // The goods layout is inflated with the parent but not attached. GoodsHolder's constructor
        // looks up all its child views once.
        if (viewType == 1) {
            return new GoodsHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.m9, parent, false));
        } else if (viewType == 2) {
            return new BannerHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.m8, parent, false));
        } else {
            return new BaseHolder(this, new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FlowItemAdapter.BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Fresh StaggeredGridLayoutManager params are set on every bind, replacing whatever the
        // inflated layout carried. Without setFullSpan, rows would be placed into single columns
        // side by side.
        holder.itemView.setLayoutParams(createFullSpanParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (holder instanceof GoodsHolder) {
            bindGoods((GoodsHolder) holder, position);
        } else if (holder instanceof BannerHolder) {
            bindBanner((BannerHolder) holder, position);
        }
    }

    private StaggeredGridLayoutManager.LayoutParams createFullSpanParams(int width, int height) {
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(width, height);
        params.setFullSpan(true);
        return params;
    }

    /**
     * Only the image is updated, and only when a banner object is present. Its URL goes through
     * ImageUtils.convertImageUrl with 0.
     */
    private void bindBanner(BannerHolder holder, int position) {
        // The item must be non-null, because getBanner is called on it directly. A BannerHolder is
        // only created for type 2, which getItemViewType returns only for a non-null item.
        FlowItemVo itemVO = data.get(position);
        FlowBannerVo bannerVO = itemVO.getBanner();
        if (bannerVO != null) {
            holder.image.setImageAsImageRatio(ImageUtils.convertImageUrl(bannerVO.getImageUrl(), 0));
        }
    }

    //第一行标签
    private void bindNameList(TextView tagsView, List<String> tagList) {
        // Null and empty lists both hide the view. Otherwise each tag is shown at 12sp in colour
        // jg, and tags are joined by a 10sp "丨" in the same colour.
        if (UtilProvider.listUtil().isEmpty(tagList)) {
            tagsView.setVisibility(View.GONE);
        } else {
            tagsView.setVisibility(View.VISIBLE);
            SpannableStringBuilder rtStringBuilder = new SpannableStringBuilder();
            for (int i = 0; i < UtilProvider.listUtil().getSize(tagList); i++) {
                String tag = UtilProvider.listUtil().getItem(tagList, i);
                SpannableString spannable = new SpannableString(tag);

                spannable.setSpan(new ForegroundColorSpan(UtilProvider.appUtil().getColor(R.color.jg)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                rtStringBuilder.append(spannable);
                // A separator goes only between tags. For ["A","B","C"] one is appended after i=0
                // and after i=1, giving "A丨B丨C".
                if (i != UtilProvider.listUtil().getSize(tagList) - 1) {
                    SpannableString dot = new SpannableString("丨");
                    dot.setSpan(new ForegroundColorSpan(UtilProvider.appUtil().getColor(R.color.jg)), 0, dot.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    dot.setSpan(new AbsoluteSizeSpan(10, true), 0, dot.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    rtStringBuilder.append(dot);
                }
            }
            tagsView.setText(rtStringBuilder);
        }
    }


    //第二行标签
    private void bindTagViews(LinearLayout container, List<TagVo> tagVOList) {
        // The early return comes before removeAllViews, so chips from a previous bind stay in the
        // container but are hidden with it.
        if (UtilProvider.listUtil().isEmpty(tagVOList)) {
            container.setVisibility(View.GONE);
            return;
        } else {
            container.setVisibility(View.VISIBLE);
        }
        //清空tag容器
        container.removeAllViews();
        for (int i = 0; i < UtilProvider.listUtil().getSize(tagVOList); i++) {
            // Null entries and entries whose name is empty are skipped, so the chip count can be
            // smaller than the list size.
            if (tagVOList.get(i)!=null&&!UtilProvider.stringUtil().isEmpty(tagVOList.get(i).getName(), false)) {
                LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
                // The chip is inflated without a parent, so the layout params of its XML root are
                // dropped. That is why explicit params are built below.
                View tagView = layoutInflater.inflate(R.layout.uv, null);
                TextView titleTagView = tagView.findViewById(R.id.b39);
                ZZSimpleDraweeView iconImage = tagView.findViewById(R.id.aj0);
                titleTagView.setText(tagVOList.get(i).getName());

                GradientDrawable tagBackground = new GradientDrawable();
                // A supplied colour string goes through Color.parseColor, which throws
                // IllegalArgumentException if it cannot parse it. Both branches draw the same 1px
                // gray stroke; only the text colour differs, falling back to #9B5B3B.
                if (!UtilProvider.stringUtil().isEmpty(tagVOList.get(i).getColor(), false)) {
                    titleTagView.setTextColor(Color.parseColor(tagVOList.get(i).getColor()));
                    tagBackground.setStroke(1, Color.parseColor("#CACBD4"));
                } else {
                    titleTagView.setTextColor(Color.parseColor("#9B5B3B"));
                    tagBackground.setStroke(1, Color.parseColor("#CACBD4"));
                }
                // setStroke takes pixels, so the border is one physical pixel. The 2dp corner
                // radius is converted explicitly.
                tagBackground.setCornerRadius(UtilProvider.dimensionUtil().dp2px(2.0F));

                tagView.setBackground(tagBackground);

                // The icon view is shown only when an icon URL is present, which keeps a reused
                // layout from showing an empty icon slot.
                if (!UtilProvider.stringUtil().isEmpty(tagVOList.get(i).getIconUrl(), false)) {
                    iconImage.setVisibility(View.VISIBLE);
                    ImageUtils.setImageUrl(iconImage, ImageUtils.convertImageUrl(tagVOList.get(i).getIconUrl(), 0));
                } else {
                    iconImage.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Margins of 4dp on top and 6dp on the right space the chips apart. Left and
                // bottom margins stay zero.
                tagParams.setMargins(0, UtilProvider.dimensionUtil().dp2px(4.0F), UtilProvider.dimensionUtil().dp2px(6.0F), 0);
                tagView.setLayoutParams(tagParams);
                container.addView(tagView);
            }
        }
    }


    /**
     * The card is only updated when the item carries a buyout price. With a null price the
     * recycled views keep their previous content.
     */
    private void bindGoods(GoodsHolder holder, int position) {
        FlowItemVo itemVO = data.get(position);
        NewOnePriceVo price = itemVO.getBuyoutPrice();
        if (price != null) {
            //替换背景颜色
            holder.root.setBackgroundColor(UtilProvider.appUtil().getColor(R.color.og));
            bindTitle(holder, price);
            bindNameList(holder.tagsView, price.getTags());
            bindTagViews(holder.tagContainer, price.getTagVOList());
            // A location that is empty (checked with the true flag) hides the field instead of
            // showing blank text.
            if (UtilProvider.stringUtil().isEmpty(price.getLocation(), true)) {
                holder.locationView.setVisibility(View.GONE);
            } else {
                holder.locationView.setVisibility(View.VISIBLE);
                holder.locationView.setText(price.getLocation());
            }
            // An empty in-cart value hides the button. The exact string "true" selects the in-cart
            // style (a2, fn, kp), and any other non-empty value selects the add style (b4, b8,
            // ac).
            if (UtilProvider.stringUtil().isEmpty(price.getHasInMyCart())) {
                holder.cartButton.setVisibility(View.GONE);
            } else {
                holder.cartButton.setVisibility(View.VISIBLE);
                if (UtilProvider.stringUtil().isEqual(price.getHasInMyCart(), "true")) {
                    holder.cartButton.setTextColor(UtilProvider.appUtil().getColor(R.color.a2));
                    holder.cartButton.setBackgroundResource(R.drawable.fn);
                    holder.cartButton.setText(UtilProvider.appUtil().getString(R.string.kp));
                } else {
                    holder.cartButton.setTextColor(UtilProvider.appUtil().getColor(R.color.b4));
                    holder.cartButton.setBackgroundResource(R.drawable.b8);
                    holder.cartButton.setText(UtilProvider.appUtil().getString(R.string.ac));
                }
            }
            // Three price layouts are possible. Active, new-active and new-person shows the
            // new-person price plus a strike-through price on a0b. Active but not new-active shows
            // the seckill price on a0s. Every other case shows the plain price and hides the
            // extras.
            if (price.isActive()) {
                // This check runs after the cart button is set up on purpose. bindSecondKillPrice
                // hides the cart button, so on both discount paths the discount layout overrides
                // the cart visibility chosen above.
                if (price.isNewActive()) {
                    if (price.isNewPersonPrice()) {
                        //展示新客特惠价
                        bindPrice(holder, price.getNewPersonPrice());
                        //活动价和原价
                        bindSecondKillPrice(R.drawable.a0b, holder, price.getPrice(), String.valueOf(price.getDescPrice()));
                    } else {
                        bindPrice(holder, price.getPrice());
                        hidePriceExtras(holder);
                    }
                } else {
                    bindPrice(holder, String.valueOf(price.getSecondKillPrice()));
                    bindSecondKillPrice(R.drawable.a0s, holder, price.getPrice(), String.valueOf(price.getDescPrice()));
                }
            } else {
                bindPrice(holder, price.getPrice());
                hidePriceExtras(holder);
            }
            //根据浏览类型展示不同样式
            if (price.getBrowseType() == null || !UtilProvider.stringUtil().isEqual(price.getBrowseType(), "1")) {
                holder.rootLayout.setBackgroundResource(R.drawable.q6);
                holder.browseIcon.setVisibility(View.GONE);
            } else {
                holder.rootLayout.setBackgroundResource(R.drawable.k5);
                holder.browseIcon.setVisibility(View.VISIBLE);
            }
            // A new listener replaces the previous one on every bind, so a recycled holder never
            // reports the price of an item it showed earlier.
            holder.cartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    int currentPosition = holder.getAdapterPosition();
                    // The callback is skipped when no listener is set, or when the holder
                    // currently has no adapter position, such as after its item was removed.
                    if (clickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                        // The price is captured when the item is bound; the position is read when
                        // it is clicked.
                        clickListener.onShoppingCartClick(price, currentPosition);
                    }
                }
            });
        }
    }


    private void bindPrice(GoodsHolder holder, String priceDesc) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The description string goes straight to PriceTextUtil.getPriceText. Its result is
        // appended to a fresh builder and set as the price text.
        spannableStringBuilder.append(PriceTextUtil.getPriceText(priceDesc, 14, 21));
        holder.priceView.setText(spannableStringBuilder);
    }

    /**
     * This method shows the discount background, the old price and the discount text. It also
     * hides the cart button, so the discount layout and the cart button never appear together.
     */
    private void bindSecondKillPrice(int backgroundId, GoodsHolder holder, String activeBuyoutPrice, String descBuyoutPrice) {
        holder.discountBackground.setVisibility(View.VISIBLE);
        holder.oldPriceView.setVisibility(View.VISIBLE);
        holder.discountView.setVisibility(View.VISIBLE);
        SpannableStringBuilder strikePriceText = new SpannableStringBuilder();
        SpannableStringBuilder descPriceText = new SpannableStringBuilder();

        CharSequence activePrice = PriceTextUtil.getStrikePriceText(activeBuyoutPrice, 11, 11);
        CharSequence descPrice = PriceTextUtil.getDescPriceText(descBuyoutPrice, 11, 11);

        strikePriceText.append(activePrice);
        descPriceText.append(descPrice);
        holder.oldPriceView.setText(strikePriceText);
        // The strike-through bit is ORed into the paint flags and never cleared. The old-price
        // view is only made visible on this path.
        holder.oldPriceView.getPaint().setFlags(holder.oldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.discountBackground.setBackgroundResource(backgroundId);
        // The discount description is inserted into string resource wp, so the surrounding wording
        // comes from resources, not from the price data.
        holder.discountView.setText(UtilProvider.appUtil().formatString(R.string.wp, descPriceText));
        holder.cartButton.setVisibility(View.GONE);
    }

    /**
     * 隐藏 秒杀 活动降低
     */
    private void hidePriceExtras(GoodsHolder holder) {
        // Only visibility changes here. The text and the strike-through flag stay on the views
        // until the next discount bind overwrites them.
        holder.discountBackground.setVisibility(View.GONE);
        holder.oldPriceView.setVisibility(View.GONE);
        holder.discountView.setVisibility(View.GONE);
    }


    /**
     * The text is composed as level, then two spaces, then grade, then two spaces, then title,
     * with separators only between non-empty parts. For level "S", grade "A" and title "Bag" the
     * result is "S  A  Bag", 9 characters long.
     */
    private void bindTitle(GoodsHolder holder, NewOnePriceVo itemVo) {
        if (holder == null || itemVo == null) return;
        String levelName = itemVo.getLevelName();
        String gradeName = itemVo.getGradeName();
        String title = itemVo.getTitle();

        String fullText = "";
        if (!TextUtils.isEmpty(levelName)) {
            fullText += levelName;
        }
        if (!TextUtils.isEmpty(gradeName)) {
            if (!TextUtils.isEmpty(fullText)) {
                fullText += "  " + gradeName;
            } else {
                fullText += gradeName;
            }
        }
        // A null title becomes "", so the text is never built from a null reference. The trailing
        // two spaces remain when a level or grade exists.
        if (title == null) {
            title = "";
        }
        if (!TextUtils.isEmpty(fullText)) {
            fullText += "  " + title;
        } else {
            fullText += title;
        }
        SpannableString spannableString = new SpannableString(fullText);
        // Level and grade lengths treat null as 0. An empty string also yields 0, which matches
        // how the text was built.
        int levelLength = levelName == null ? 0 : levelName.length();
        // Despite its name, this is the start offset of the grade: the level length plus the
        // two-space separator, or 0 when there is no level. For "S  A  Bag" it is 3.
        int gradeLength = levelLength == 0 ? 0 : levelLength + 2;
        int infoLength = gradeName == null ? 0 : gradeName.length();
        // The grade ends here and the title region begins, including its leading spaces. For "S  A
        // Bag", infoIndex = 3 + 1 = 4, so the title spans are 4..9.
        int infoIndex = gradeLength + infoLength;
        // Covers 0..levelLength, which is an empty range when there is no level, so no level chip
        // is drawn.
        spannableString.setSpan(
                new RoundBackgroundSpan(
                        Color.parseColor("#FE4C1A"),
                        UtilProvider.dimensionUtil().dp2px(2.0F),
                        UtilProvider.dimensionUtil().dp2px(14.0F),
                        UtilProvider.appUtil().getColor(R.color.bf),
                        UtilProvider.appUtil().getColor(R.color.bf),
                        UtilProvider.appUtil().getColor(R.color.b4),
                        true
                ),
                0,
                levelLength,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Covers gradeLength..infoIndex. With a level but no grade, for example "S  Bag", this is
        // 3..3 and draws nothing.
        spannableString.setSpan(
                new RoundBackgroundSpan(
                        Color.parseColor("#ffffff"),
                        UtilProvider.dimensionUtil().dp2px(2.0F),
                        UtilProvider.dimensionUtil().dp2px(14.0F),
                        UtilProvider.appUtil().getColor(R.color.b4),
                        UtilProvider.appUtil().getColor(R.color.b4),
                        UtilProvider.appUtil().getColor(R.color.b4),
                        false
                ),
                gradeLength,
                infoIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The typeface is loaded from assets again on every bind. It is applied across the level
        // and grade range 0..infoIndex.
        Typeface akrobatBold = Typeface.createFromAsset(AppContextHolder.getContext().getAssets(), "akrobat-extrabold.woff.ttf");
        spannableString.setSpan(new CustomTypeFaceSpan("", akrobatBold), 0, infoIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan without the dip flag takes pixels, so dp2px converts first. The tag
        // line instead passes dip=true with raw numbers.
        spannableString.setSpan(new AbsoluteSizeSpan(UtilProvider.dimensionUtil().dp2px(12.0F)), 0, gradeLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(UtilProvider.dimensionUtil().dp2px(12.0F)), gradeLength, infoIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The title from infoIndex to the end is bold and 14dp, so the larger size also covers the
        // separator spaces in front of it.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), infoIndex, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(UtilProvider.dimensionUtil().dp2px(14.0F)), infoIndex, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.titleView.setText(spannableString);
    }


    /**
     * The click handler reads clickListener at tap time, so setting or replacing the listener
     * takes effect without rebinding any rows.
     */
    public void setOnCartClickListener(OnCartClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Used directly with a bare View for unknown types, and as the common base of the goods and
     * banner holders, which lets onCreateViewHolder return a single type.
     */
    public static class BaseHolder extends IViewHolder {

        public BaseHolder(IBaseAdapter adapter,
                          @NonNull View itemView) {
            super(adapter, itemView);
        }
    }

    /**
     * Every child view of the goods layout is looked up once here, so bindGoods and its helpers
     * only read these fields.
     */
    public static class GoodsHolder extends BaseHolder {

        private TextView titleView;
        private TextView tagsView;
        private TextView priceView;
        private ZZTextView cartButton;
        private ZZTextView locationView;
        private ConstraintLayout rootLayout;
        private AutoAddViewLayout tagContainer;
        private ImageView browseIcon;
        private ImageView discountBackground;
        private TextView oldPriceView;
        private TextView discountView;
        private View root;

        public GoodsHolder(IBaseAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            root = itemView.findViewById(R.id.b4x);
            titleView = itemView.findViewById(R.id.aw4);
            priceView = itemView.findViewById(R.id.aw3);
            TextView priceLabel = itemView.findViewById(R.id.aw5);
            TextView desc = itemView.findViewById(R.id.avv);
            tagsView = itemView.findViewById(R.id.avy);
            tagContainer = itemView.findViewById(R.id.a5d);
            cartButton = itemView.findViewById(R.id.sx);
            locationView = itemView.findViewById(R.id.sz);
            rootLayout = itemView.findViewById(R.id.a_n);
            browseIcon = itemView.findViewById(R.id.xj);
            discountBackground = itemView.findViewById(R.id.y6);
            oldPriceView = itemView.findViewById(R.id.azf);
            discountView = itemView.findViewById(R.id.b12);
            // The typeface is applied to the price view only once, at creation, so binds never
            // need to set it again.
            FontUtil.applyTypeface(priceView);
        }
    }

    /**
     * Holds only the banner's image view. bindBanner sets its image from the banner URL and keeps
     * the image's aspect ratio.
     */
    public static class BannerHolder extends BaseHolder {

        private ZZSimpleDraweeView image;

        public BannerHolder(IBaseAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            image = itemView.findViewById(R.id.w1);
        }
    }
}
