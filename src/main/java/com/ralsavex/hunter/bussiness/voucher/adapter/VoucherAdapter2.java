/*
 * Renders a mixed RecyclerView list of voucher rows. Each VoucherItemVo's getType value, 0 through
 * 4, picks one of five row kinds: a normal voucher, a "no use" choice, a banner, an empty state or
 * a section header. createVoucherViewHolder inflates a holder for that type, and bindViewHolder
 * casts back to the same holder and fills it; normal rows pass through bindNormal,
 * bindVoucherStyle, bindDetail and bindDescriptions in turn. The adapter is the click listener for
 * every clickable view, finds the item again through view tags, and reports choices to a
 * VoucherSelectListener or navigates by link. Most methods first ask PatchProxy whether a redirect
 * takes over, and if so return its result instead of running the body.
 */
package com.ralsavex.hunter.bussiness.voucher.adapter;

import android.content.Context;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.voucher.vo.VoucherExtendDescriptions;
import com.ralsavex.hunter.bussiness.voucher.vo.VoucherItemVo;
import com.ralsavex.hunter.bussiness.voucher.vo.VoucherVo;
import com.ralsavex.hunter.common.util.TextStyleUtils;
import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.hunter.login.util.ProductCheckUtils;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import lib.base.ui.image.ImageUtils;

import app.lib.util.AppHolder;
import framework.core.page.router.RouterBuilder;

import java.util.List;

/**
 * The instrumentation annotation goes with the enter and exit calls inside onClick.
 */
@NBSInstrumented
public class VoucherAdapter2 extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Static and shared by all instances; each guarded method passes it to PatchProxy.proxy
     * together with its own number, from 8614 to 8634, with no number used twice.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null until setVoucherItems is called; positions index straight into it, and each
     * entry's getType decides its row kind.
     */
    private List<VoucherItemVo> voucherItems;
    private VoucherSelectListener listener;
    /**
     * Used to build description TextViews and as the navigation source in onClick, which checks it
     * for null before navigating.
     */
    private Context context;
    /**
     * Written only in onClick: set to an empty string when the "no use" row is tapped and to the
     * voucher's id when a type 1 voucher is picked.
     */
    private String selectedRedEnvelopeId;

    /**
     * Converted from dp to pixels once, when the adapter is constructed.
     */
    private final int largeSpacing = AppHolder.dpConverter.dp2px(15.0f);
    /**
     * Top padding of each description content TextView.
     */
    private final int smallSpacing = AppHolder.dpConverter.dp2px(4.0f);
    /**
     * Extra line spacing for description content, passed with a multiplier of 1 so only this fixed
     * amount is added.
     */
    private final int lineSpacing = AppHolder.dpConverter.dp2px(2.0f);
    /**
     * The true flag makes these span sizes density-independent pixels rather than raw pixels.
     */
    private final AbsoluteSizeSpan smallTextSpan = new AbsoluteSizeSpan(12, true);
    private final AbsoluteSizeSpan largeTextSpan = new AbsoluteSizeSpan(27, true);
    private final AbsoluteSizeSpan tinyTextSpan = new AbsoluteSizeSpan(10, true);

    /**
     * The list and listener start out null, so getItemCount returns 0 and clicks reach no listener
     * until the setters are called.
     */
    public VoucherAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Common base for all row holders, so createVoucherViewHolder and bindViewHolder can share one
     * return and parameter type.
     */
    public class VoucherViewHolder extends RecyclerView.ViewHolder {
        public VoucherViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class NoUseViewHolder extends VoucherViewHolder {
        ZZImageView selectIcon;
        ZZTextView selectText;

        public NoUseViewHolder(@NonNull View itemView) {
            super(itemView);
            // The ids a1z and bpd are also the ones onClick matches for the "no use" branch.
            selectIcon = itemView.findViewById(R.id.a1z);
            selectText = itemView.findViewById(R.id.bpd);
        }
    }

    public class EmptyViewHolder extends VoucherViewHolder {
        TextView emptyTextView;
        ImageView emptyImageView;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            // bt0 and a2e are matched together in onClick, and both lead to onEmptyAction.
            emptyTextView = itemView.findViewById(R.id.bt0);
            emptyImageView = itemView.findViewById(R.id.a2e);
        }
    }

    public class BannerViewHolder extends VoucherViewHolder {
        ZZSimpleDraweeView bannerImage;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            // The banner view's id ek is the one onClick checks for banner taps.
            bannerImage = itemView.findViewById(R.id.ek);
        }
    }

    public class HeaderViewHolder extends VoucherViewHolder {
        TextView titleView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.yx);
        }
    }

    public class NormalViewHolder extends VoucherViewHolder {
        View container;
        TextView redDiscountView;
        TextView redUnitView;
        TextView redDiscountInfoView;
        TextView dateView;
        TextView redEnvelopeNameView;
        TextView typeLabel;
        TextView expandToggle;
        TextView blockMessageView;
        ImageView checkIcon;
        View actionView;
        LinearLayout descriptionLayout;
        View descriptionContainer;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            // container (aiu) and actionView (bxy) share one click branch in onClick, which tells
            // them apart only for type 3 vouchers.
            container = itemView.findViewById(R.id.aiu);
            redDiscountView = itemView.findViewById(R.id.c16);
            redUnitView = itemView.findViewById(R.id.c17);
            redDiscountInfoView = itemView.findViewById(R.id.c18);
            redEnvelopeNameView = itemView.findViewById(R.id.c19);
            dateView = itemView.findViewById(R.id.a3v);
            // expandToggle (js) carries two keyed tags, set in bindDetail, so onClick can recover
            // both this holder and its item.
            expandToggle = itemView.findViewById(R.id.js);
            checkIcon = itemView.findViewById(R.id.b5o);
            typeLabel = itemView.findViewById(R.id.bxz);
            actionView = itemView.findViewById(R.id.bxy);
            blockMessageView = itemView.findViewById(R.id.c14);
            descriptionContainer = itemView.findViewById(R.id.tn);
            descriptionLayout = itemView.findViewById(R.id.ag0);
        }
    }

    private void bindNormal(NormalViewHolder holder, VoucherItemVo itemVo) {
        // A supported redirect replaces the whole body; the same guard pattern opens most methods
        // here.
        if (PatchProxy.proxy(new Object[]{holder, itemVo},this,changeQuickRedirect,false,8617,new Class[]{NormalViewHolder.class, VoucherItemVo.class},void.class).isSupported){
            return;
        }
        // The voucher must be non-null for a normal row, because bindVoucherInfo calls methods on
        // it without a null check, unlike bindDetail.
        VoucherVo voucherVo = itemVo.getVoucher();
        // Style runs first and also calls bindDetail, so the detail state is set before the text
        // fields are filled.
        bindVoucherStyle(holder, itemVo);
        bindVoucherInfo(holder, voucherVo);
    }

    // Types 1 and 3 are usable vouchers and get the highlighted style, all others the grey one
    private void bindVoucherStyle(NormalViewHolder holder, VoucherItemVo itemVo) {
        if (PatchProxy.proxy(new Object[]{holder, itemVo},this,changeQuickRedirect,false,8620,new Class[]{NormalViewHolder.class, VoucherItemVo.class},void.class).isSupported){
            return;
        }
        int voucherType = itemVo.getVoucherType();
        // Example: type 2, 4 or 5 takes this branch, with colour ig on all texts and the check
        // icon hidden; types 1 and 3 take the else branch.
        if (voucherType != 1 && voucherType != 3) {
            holder.container.setBackground(AppHolder.contextProvider.getDrawable(R.drawable.ij));
            holder.descriptionContainer.setBackground(AppHolder.contextProvider.getDrawable(R.drawable.ih));
            holder.checkIcon.setVisibility(View.GONE);
            holder.redDiscountView.setTextColor(AppHolder.contextProvider.getColor(R.color.ig));
            holder.redUnitView.setTextColor(AppHolder.contextProvider.getColor(R.color.ig));
            holder.redDiscountInfoView.setTextColor(AppHolder.contextProvider.getColor(R.color.ig));
            holder.redEnvelopeNameView.setTextColor(AppHolder.contextProvider.getColor(R.color.ig));
            holder.dateView.setTextColor(AppHolder.contextProvider.getColor(R.color.ig));
            holder.expandToggle.setTextColor(AppHolder.contextProvider.getColor(R.color.ig));
        } else {
            holder.container.setBackground(AppHolder.contextProvider.getDrawable(R.drawable.ii));
            holder.descriptionContainer.setBackground(AppHolder.contextProvider.getDrawable(R.drawable.ig));
            // Within the highlighted branch only type 1 shows the check icon, so a type 3 voucher
            // looks usable but cannot show a check mark.
            if (itemVo.getVoucherType() == 1) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }
            holder.redDiscountView.setTextColor(AppHolder.contextProvider.getColor(R.color.tq));
            holder.redUnitView.setTextColor(AppHolder.contextProvider.getColor(R.color.tq));
            holder.redDiscountInfoView.setTextColor(AppHolder.contextProvider.getColor(R.color.tq));
            holder.redEnvelopeNameView.setTextColor(AppHolder.contextProvider.getColor(R.color.w9));
            holder.dateView.setTextColor(AppHolder.contextProvider.getColor(R.color.w9));
            holder.expandToggle.setTextColor(AppHolder.contextProvider.getColor(R.color.w9));
        }

        // Types outside 1 to 5 get an empty label.
        holder.typeLabel.setText(getVoucherTypeLabel(itemVo.getVoucherType()));
        // bindDetail is reached only from here on the bind path, and again from the expand toggle
        // click.
        bindDetail(holder, itemVo);
    }

    private boolean isPlainVoucher(VoucherVo voucherVo) {
        // True only when the block message is empty and every pack description is blank; for
        // example an empty message with pack descriptions {null, ""} counts as plain.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{voucherVo},this,changeQuickRedirect,false,8623,new Class[]{VoucherVo.class},boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ProductCheckUtils.isEmpty(voucherVo.getBlockMessage())
                && isAllBlank(voucherVo.getPackDescriptions());
    }

    private boolean isAllBlank(String[] description) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{description},this,changeQuickRedirect,false,8624,new Class[]{String[].class},boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null array is blank, and an empty array also returns true because the loop never runs.
        if (description == null) {
            return true;
        }
        for (String ele : description) {
            if (ProductCheckUtils.isNotEmpty(ele)) {
                return false;
            }
        }
        return true;
    }

    private void bindDetail(NormalViewHolder holder, VoucherItemVo itemVo) {
        if (PatchProxy.proxy(new Object[]{holder, itemVo},this,changeQuickRedirect,false,8621,new Class[]{NormalViewHolder.class, VoucherItemVo.class},void.class).isSupported){
            return;
        }
        // These null checks run after the redirect guard, so they protect only the normal body.
        if (itemVo == null || holder == null) {
            return;
        }
        VoucherVo voucherVo = itemVo.getVoucher();
        if (voucherVo == null) {
            return;
        }

        // Plain vouchers hide the toggle and the descriptions, but still get the block message,
        // the click tags and listeners, and the check state.
        boolean plain = isPlainVoucher(voucherVo);
        if (plain) {
            holder.expandToggle.setVisibility(View.GONE);
            holder.descriptionContainer.setVisibility(View.GONE);
        } else {
            // The toggle is shown whenever the voucher is not plain, even while the descriptions
            // stay collapsed.
            holder.expandToggle.setVisibility(View.VISIBLE);
        }
        holder.descriptionContainer.setVisibility(View.GONE);
        //将说明部分设置为展开状态
        if (!plain && voucherVo.isNeedShowAllDescription()) {
            // The toggle's selected state mirrors the expanded state, so its look follows the flag
            // kept on VoucherVo.
            holder.expandToggle.setSelected(true);
            holder.descriptionContainer.setVisibility(View.VISIBLE);
            // Descriptions are rebuilt on each bind while expanded, since a recycled holder may
            // still hold another voucher's rows.
            bindDescriptions(holder, voucherVo, itemVo.getVoucherType());
        } else {
            holder.expandToggle.setSelected(false);
            holder.descriptionContainer.setVisibility(View.GONE);
        }
        //为个别红包设置blocked提示
        if (ProductCheckUtils.isEmpty(voucherVo.getBlockMessage())) {
            holder.blockMessageView.setVisibility(View.GONE);
        } else {
            // A non-plain voucher can show the block message together with its descriptions; a
            // plain one can still show it, since the message is set here regardless.
            holder.blockMessageView.setVisibility(View.VISIBLE);
            holder.blockMessageView.setText(voucherVo.getBlockMessage());
        }
        // Two keyed tags are used because onClick needs the holder to rebind in place and the item
        // to flip its expand flag.
        holder.expandToggle.setTag(R.id.aou,holder);
        holder.expandToggle.setTag(R.id.aov,itemVo);
        holder.expandToggle.setOnClickListener(this);
        // container and actionView get the item as their plain tag, which the shared click branch
        // casts back.
        holder.container.setTag(itemVo);
        holder.container.setOnClickListener(this);
        holder.actionView.setTag(itemVo);
        holder.actionView.setOnClickListener(this);

        // Refreshed on every bind, so a recycled holder never keeps another row's check state.
        holder.checkIcon.setSelected(itemVo.isSelected());
    }

    private void bindDescriptions(NormalViewHolder holder, VoucherVo voucherVo, int type) {
        if (PatchProxy.proxy(new Object[]{holder, voucherVo, type},this,changeQuickRedirect,false,8622,new Class[]{NormalViewHolder.class, VoucherVo.class, Integer.TYPE},void.class).isSupported){
            return;
        }
        // These extend descriptions fill the rows, while plainness and the toggle click look at
        // pack descriptions instead.
        List<VoucherExtendDescriptions> descriptions = voucherVo.getExtendDescriptions();
        if (!AppHolder.collections.isEmpty(descriptions)) {
            // Cleared first so that rebinding or expanding again does not stack a second copy of
            // the rows.
            holder.descriptionLayout.removeAllViews();
            for (VoucherExtendDescriptions item : descriptions) {
                // Null entries are skipped without adding rows.
                if (item == null) {
                    continue;
                }
                int titleColor;
                int contentColor;
                // Types 2, 4 and 5 use colour wd, all other types wf; the title and content of an
                // entry always share one colour.
                if (type != 2 && type != 4 && type != 5) {
                    titleColor = AppHolder.contextProvider.getColor(R.color.wf);
                    contentColor = AppHolder.contextProvider.getColor(R.color.wf);
                } else {
                    titleColor = AppHolder.contextProvider.getColor(R.color.wd);
                    contentColor = AppHolder.contextProvider.getColor(R.color.wd);
                }

                // Each entry adds two full-width TextViews at 11dp, a title with no padding and
                // its content below it; three entries give six children.
                TextView title = new TextView(context);
                title.setText(item.getTitle());
                title.setPadding(0, 0, 0, 0);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                title.setTextColor(titleColor);
                title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.descriptionLayout.addView(title);

                TextView content = new TextView(context);
                content.setText(item.getContent());
                content.setPadding(0, smallSpacing, 0, 0);
                content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                content.setTextColor(contentColor);
                content.setLineSpacing(lineSpacing, 1);
                content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.descriptionLayout.addView(content);
            }
            // The layout is shown only after at least one list entry existed, though entries may
            // all have been null.
            holder.descriptionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionLayout.setVisibility(View.GONE);
        }
    }

    private void bindVoucherInfo(NormalViewHolder holder, VoucherVo voucherVo) {
        if (PatchProxy.proxy(new Object[]{holder, voucherVo},this,changeQuickRedirect,false,8618,new Class[]{NormalViewHolder.class, VoucherVo.class},void.class).isSupported){
            return;
        }
        // Must not be null. "¥20" gives "20" with unit sx, a value ending in the ir string loses
        // exactly one trailing character and gets unit ir, and anything else is shown whole with
        // unit sx.
        String discountStr = voucherVo.getRedDiscount();
        if (discountStr.startsWith("¥")) {
            holder.redDiscountView.setText(discountStr.substring(1,discountStr.length()));
            holder.redUnitView.setText(AppUtils.getContext().getString(R.string.sx));
        }else if(discountStr.endsWith(AppUtils.getContext().getString(R.string.ir))){
            holder.redDiscountView.setText(discountStr.substring(0,discountStr.length()-1));
            holder.redUnitView.setText(AppUtils.getContext().getString(R.string.ir));
        }else {
            // substring over the full length keeps the whole string unchanged.
            holder.redDiscountView.setText(discountStr.substring(0,discountStr.length()));
            holder.redUnitView.setText(AppUtils.getContext().getString(R.string.sx));
        }

        holder.redDiscountInfoView.setText(voucherVo.getRedDiscountInfo());
        holder.dateView.setText(voucherVo.getFormatDate());
        holder.redEnvelopeNameView.setText(voucherVo.getRedEnvelopeName());
        // Style is applied after the text is set, for both the number and its unit.
        TextStyleUtils.applyStyle(holder.redDiscountView);
        TextStyleUtils.applyStyle(holder.redUnitView);
    }

    /**
     * Uses the same type numbers as bindVoucherStyle, bindDescriptions and onClick; unknown types
     * map to an empty string.
     */
    private String getVoucherTypeLabel(int type) {
        switch (type) {
            case 1:
                return "使用";
            case 2:
                return "商品不可用";
            case 3:
                return "去使用";
            case 4:
                return "已使用";
            case 5:
                return "已过期";
            default:
                return "";
        }
    }

    private void bindNoUse(NoUseViewHolder holder, VoucherItemVo itemVo) {
        if (PatchProxy.proxy(new Object[]{holder, itemVo},this,changeQuickRedirect,false,8627,new Class[]{NoUseViewHolder.class, VoucherItemVo.class},void.class).isSupported){
            return;
        }
        // Both views carry the item as a tag, though the "no use" click branch does not read it.
        holder.selectIcon.setTag(itemVo);
        holder.selectText.setTag(itemVo);
        // Drawable ame marks the "no use" row as selected and amh as not selected, following the
        // item's selected flag.
        if (itemVo.isSelected()) {
            holder.selectIcon.setImageDrawable(AppHolder.contextProvider.getDrawable(R.drawable.ame));
        } else {
            holder.selectIcon.setImageDrawable(AppHolder.contextProvider.getDrawable(R.drawable.amh));
        }
        holder.selectIcon.setOnClickListener(this);
        holder.selectText.setOnClickListener(this);
    }

    private void bindHeader(HeaderViewHolder holder, VoucherItemVo itemVo) {
        if (PatchProxy.proxy(new Object[]{holder, itemVo},this,changeQuickRedirect,false,8616,new Class[]{HeaderViewHolder.class, VoucherItemVo.class},void.class).isSupported){
            return;
        }
        holder.titleView.setText(itemVo.getHeaderName());
    }

    private void bindEmpty(EmptyViewHolder holder, VoucherItemVo itemVo) {
        if (PatchProxy.proxy(new Object[]{holder, itemVo},this,changeQuickRedirect,false,8629,new Class[]{EmptyViewHolder.class, VoucherItemVo.class},void.class).isSupported){
            return;
        }
        holder.emptyTextView.setText(itemVo.getEmptyText());
        // Both the text and the image are wired, so a tap on either calls onEmptyAction.
        holder.emptyTextView.setOnClickListener(this);
        holder.emptyImageView.setOnClickListener(this);
    }

    private void bindBanner(BannerViewHolder holder, VoucherItemVo itemVo) {
        if (PatchProxy.proxy(new Object[]{holder, itemVo},this,changeQuickRedirect,false,8628,new Class[]{BannerViewHolder.class, VoucherItemVo.class},void.class).isSupported){
            return;
        }
        // Without an operation object the banner is hidden, yet the row still takes its list
        // position.
        if (itemVo.getVoucherOpVo() != null) {
            holder.bannerImage.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = holder.bannerImage.getLayoutParams();
            // The width is set to the full screen width and the aspect ratio to 1 / 0.2, which is
            // 5.
            params.width = AppHolder.screen.getScreenWidth();
            holder.bannerImage.setAspectRatio(1f / 0.2f);
            holder.bannerImage.setLayoutParams(params);
            ImageUtils.setImageUrl(holder.bannerImage,itemVo.getVoucherOpVo().getRedListImageUrl());

            // The tag lets the banner click branch in onClick find the link again.
            holder.bannerImage.setTag(itemVo);
            holder.bannerImage.setOnClickListener(this);
        } else {
            holder.bannerImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,8631,new Class[0],int.class);
        if (result.isSupported){
            return (Integer) result.result;
        }
        // A null list counts as empty.
        return voucherItems != null ? voucherItems.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position},this,changeQuickRedirect,false,8630,new Class[]{int.class},int.class);
        if (result.isSupported){
            return (Integer) result.result;
        }
        if (voucherItems != null) {
            // Each entry must be non-null here and should return 0 to 4, because
            // createVoucherViewHolder builds holders only for those values.
            return voucherItems.get(position).getType();
        }
        // Reached only with a null list, where getItemCount is already 0.
        return super.getItemViewType(position);
    }

    public void bindViewHolder(VoucherViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position},this,changeQuickRedirect,false,8615,new Class[]{VoucherViewHolder.class, Integer.TYPE},void.class).isSupported){
            return;
        }
        // Guards against a list replaced by setVoucherItems with a shorter one.
        if (voucherItems == null || voucherItems.size() <= position) {
            return;
        }
        VoucherItemVo item = voucherItems.get(position);
        if (item == null) {
            return;
        }
        // Case numbers must match createVoucherViewHolder, because each cast relies on the holder
        // built for that same type.
        switch (item.getType()) {
            case 0:
                bindNormal((NormalViewHolder) holder, item);
                break;
            case 1:
                bindNoUse((NoUseViewHolder) holder, item);
                break;
            case 2:
                bindBanner((BannerViewHolder) holder, item);
                break;
            case 3:
                bindEmpty((EmptyViewHolder) holder, item);
                break;
            case 4:
                bindHeader((HeaderViewHolder) holder, item);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Set before the redirect guard, so the row tag is recorded even when a redirect takes
        // over.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, position},this,changeQuickRedirect,false,8633,new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE},void.class).isSupported){
            return;
        }
        // Every holder from createVoucherViewHolder extends VoucherViewHolder, which makes this
        // cast hold.
        bindViewHolder((VoucherViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        // Each path out of this method calls onClickEventExit, including the early returns; a new
        // early return must do the same.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,8632,new Class[]{View.class},void.class).isSupported){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.ek:
            {
                VoucherItemVo item = (VoucherItemVo) v.getTag();
                // Navigation needs an operation object, a non-empty unified link and a non-null
                // context; otherwise the tap does nothing.
                if (item.getVoucherOpVo() != null && (ProductCheckUtils.isNotEmpty(item.getVoucherOpVo().getUnifiedLink()))) {
                    if (context != null) {
                        RouterBuilder.fromUrl(item.getVoucherOpVo().getUnifiedLink()).navigate(context);
                    }
                }
                break;
            }
            case R.id.a1z:
            case R.id.bpd:
            {
                if (listener != null) {
                    // Runs only with a listener set; without one the stored id is left unchanged
                    // and the list is not refreshed.
                    selectedRedEnvelopeId = "";
                    listener.onVoucherSelected(null, 0);
                    // The whole list is refreshed so every row rebinds its selection state.
                    notifyDataSetChanged();
                }
                break;
            }
            case R.id.a2e:
            case R.id.bt0:
            {
                if (listener != null) {
                    listener.onEmptyAction();
                }
                break;
            }
            case R.id.aiu:
            case R.id.bxy:
            {
                VoucherItemVo item = (VoucherItemVo) v.getTag();
                // Rows without a voucher are ignored, with the exit call made before returning.
                if (item == null || item.getVoucher() == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // Type 1 reports a selection, type 3 navigates, and all other types ignore the
                // tap.
                switch (item.getVoucherType()) {
                    case 1:
                        if (listener != null) {
                            selectedRedEnvelopeId = item.getVoucher().getRedEnvelopeId();
                            // The position comes from indexOf, which uses equals, and is -1 when
                            // the list is null; unlike the "no use" branch, nothing is refreshed
                            // here.
                            listener.onVoucherSelected(item, voucherItems == null ? -1 : voucherItems.indexOf(item));
                        }
                        break;
                    case 3:
                        if (context != null) {
                            // Only the action view navigates; a tap on the container of a type 3
                            // voucher matches no case and does nothing.
                            switch (v.getId()) {
                                case R.id.bxy:
                                    if (ProductCheckUtils.isNotEmpty(item.getVoucher().getLink())) {
                                        RouterBuilder.fromUrl(item.getVoucher().getLink()).navigate(context);
                                    } else {
                                        // With no voucher link, a route built from trade line,
                                        // page type and action is used instead.
                                        RouterBuilder.create()
                                                .setTradeLine("core")
                                                .setPageType("mainPage")
                                                .setAction("jump")
                                                .navigate(context);
                                    }
                                    break;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case R.id.js:
            {
                // The holder tag is the one most recently bound with this toggle, so the rebind
                // goes to the current row.
                NormalViewHolder holder = (NormalViewHolder) v.getTag(R.id.aou);
                VoucherItemVo item = (VoucherItemVo) v.getTag(R.id.aov);
                VoucherVo voucherVo = item.getVoucher();
                if (voucherVo == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Only a null pack description array stops the toggle; an empty array still flips
                // the flag.
                if (voucherVo.getPackDescriptions() == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Example: a collapsed voucher (false) becomes true, and bindDetail then shows and
                // fills the descriptions.
                voucherVo.setNeedShowAllDescription(
                        !voucherVo.isNeedShowAllDescription()
                );
                // Rebinds only the detail part in place, with no adapter notification; because
                // bindDetail checks plainness again, a plain voucher stays collapsed.
                bindDetail(holder, item);
                break;
            }
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType},this,changeQuickRedirect,false,8634,new Class[]{ViewGroup.class, Integer.TYPE},RecyclerView.ViewHolder.class);
        if (result.isSupported){
            return (RecyclerView.ViewHolder) result.result;
        }
        // All holder creation goes through createVoucherViewHolder, which has its own redirect
        // guard.
        return createVoucherViewHolder(parent, viewType);
    }

    public VoucherViewHolder createVoucherViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType},this,changeQuickRedirect,false,8614,new Class[]{ViewGroup.class, Integer.TYPE},VoucherViewHolder.class);
        if (result.isSupported){
            return (VoucherViewHolder) result.result;
        }
        // Each layout is inflated without attaching it to the parent, since RecyclerView adds the
        // row view itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        VoucherViewHolder holder = null;
        // A viewType outside 0 to 4 leaves holder null, and that null is what gets returned.
        switch (viewType) {
            case 0:
                holder = new NormalViewHolder(inflater.inflate(R.layout.dl, parent, false));
                break;
            case 1:
                holder = new NoUseViewHolder(inflater.inflate(R.layout.dm, parent, false));
                break;
            case 2:
                holder = new BannerViewHolder(inflater.inflate(R.layout.dk, parent, false));
                break;
            case 3:
                holder = new EmptyViewHolder(inflater.inflate(R.layout.mg, parent, false));
                break;
            case 4:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.cl, parent, false));
                break;
        }
        return holder;
    }

    public void setVoucherItems(List<VoucherItemVo> voucherItems) {
        // Only the reference is stored; the caller must notify the adapter for the list to redraw.
        this.voucherItems = voucherItems;
    }

    public void setListener(VoucherSelectListener listener) {
        // A null listener makes the selection, "no use" and empty-state taps do nothing.
        this.listener = listener;
    }

    /**
     * onVoucherSelected receives (null, 0) when "no use" is tapped, and the item with its list
     * index when a type 1 voucher is picked.
     */
    public interface VoucherSelectListener {
        void onVoucherSelected(VoucherItemVo voucher, int position);

        void onEmptyAction();
    }
}
