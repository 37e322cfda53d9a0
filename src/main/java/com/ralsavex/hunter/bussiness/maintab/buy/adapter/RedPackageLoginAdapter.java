/*
 * Binds a list of RedPacketInfo items into RecyclerView rows, each showing an amount, a title, a
 * subtitle and an icon and background chosen by the item's browse state. setRedPackets swaps in
 * the whole list and redraws it. RecyclerView then calls onCreateViewHolder and onBindViewHolder,
 * which run the hot-patch check and then hand off to createHolder and bindHolder. Only the last
 * row gets a bottom margin, and every other row has it cleared, because holders are reused across
 * positions.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.ralsavex.hunter.bussiness.maintab.buy.model.RedPacketInfo;

import app.util2.UtilsRegistry;

import java.util.ArrayList;

/**
 * Class Note: 登录态红包列表适配器
 */
@NBSInstrumented
public class RedPackageLoginAdapter extends RecyclerView.Adapter {
    /**
     * While a patch is loaded, PatchProxy.proxy routes each method through it and the method
     * returns the patched result; otherwise the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty so the item count is zero before any data arrives; setRedPackets replaces this
     * reference with the caller's list.
     */
    private ArrayList<RedPacketInfo> redPacketList = new ArrayList<>();

    /**
     * Fills a reused holder for position i. Each field is written only when the item carries a
     * value, so a missing amount, title or subtitle leaves whatever that holder showed before.
     */
    public void bindHolder(@NonNull MyHolder holder, int i) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(i)}, this, changeQuickRedirect, false, 5969, new Class[]{MyHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item skips all content binding but still reaches the margin logic below.
        RedPacketInfo redPacketInfo = UtilsRegistry.collectionUtil.getItem(redPacketList, i);
        if (redPacketInfo != null) {
            if (redPacketInfo.getRedPacketAmount() != null) {
                // For an amount of 25 the label is the one prefix character followed by "25".
                String amountLabel = "\uffe5" + redPacketInfo.getRedPacketAmount().toString();
                SpannableString spannableString = new SpannableString(amountLabel);
                // The span covers index 0 to 1, so only the prefix character is set to 10dp,
                // converted to pixels, while the digits keep the layout's text size.
                spannableString.setSpan(new AbsoluteSizeSpan(UtilsRegistry.appKit.dp2px(10.0F)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.amountText.setText(spannableString);
            }
            if (!UtilsRegistry.stringUtil.isEmpty(redPacketInfo.getTitle(), true)) {
                holder.titleText.setText(redPacketInfo.getTitle());
            }
            if (!UtilsRegistry.stringUtil.isEmpty(redPacketInfo.getSubTitle(), true)) {
                holder.subTitleText.setText(redPacketInfo.getSubTitle());
            }
            // noBrowse is a Boolean with three cases: null leaves the icon and background
            // untouched, true shows the icon over one background, and false hides it over the
            // other.
            if (redPacketInfo.getNoBrowse() != null) {
                if (redPacketInfo.getNoBrowse()) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.containerLayout.setBackgroundResource(R.drawable.a2h);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                    holder.containerLayout.setBackgroundResource(R.drawable.a2i);
                }
            }
        }
        // Only the final position gets the 10dp bottom margin; in a 3-item list that is position
        // 2.
        if (i == redPacketList.size() - 1) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)holder.itemLayout.getLayoutParams();
            params.bottomMargin = UtilsRegistry.appKit.dp2px(10.0F);
            holder.itemLayout.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)holder.itemLayout.getLayoutParams();
            // A holder last bound at the end still carries its margin, so it is reset here; the
            // check skips a new layout request when the margin is already 0.
            if (params.bottomMargin != 0) {
                params.bottomMargin = 0;
                holder.itemLayout.setLayoutParams(params);
            }
        }
    }

    @NonNull
    public MyHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 5968, new Class[]{ViewGroup.class, Integer.TYPE}, MyHolder.class);
        if (result.isSupported) {
            return (MyHolder) result.result;
        }
        // Inflating with attachToRoot false lets RecyclerView add the row itself while the parent
        // still supplies the layout params.
        return new MyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.xb, viewGroup, false));
    }

    public void setRedPackets(ArrayList<RedPacketInfo> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 5967, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        redPacketList = arrayList;
        // Redraws every row at once, since the whole list may have changed.
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once, when the holder is created. The view with id wb must be a
     * direct child of the RecyclerView, because bindHolder casts its layout params to
     * RecyclerView.LayoutParams.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView amountText;
        private TextView titleText;
        private TextView subTitleText;
        private ImageView iconView;
        private FrameLayout itemLayout;
        private LinearLayout containerLayout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.bhz);
            titleText = itemView.findViewById(R.id.bv_);
            subTitleText = itemView.findViewById(R.id.bum);
            iconView = itemView.findViewById(R.id.a8g);
            containerLayout = itemView.findViewById(R.id.ag4);
            itemLayout = itemView.findViewById(R.id.wb);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5970, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return UtilsRegistry.collectionUtil.sizeOf(redPacketList);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Row tagging runs before the patch check, so it happens even when a patch takes over the
        // bind.
        NBSActionInstrumentation.setRowTagForList(viewHolder, i);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 5971, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast matches createHolder, which is the only place these holders are built.
        bindHolder((MyHolder) viewHolder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 5972, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(viewGroup, i);
    }
}
