/*
 * Shows a buyer's or seller's deposit ledger in a RecyclerView as one list: pending deductions
 * come first, then deposit records. Callers fill the two backing lists through the setters and
 * then ask RecyclerView to refresh, since no setter notifies it. bindItem uses getPendingCount to
 * send each adapter position to either the pending-item binder or the deposit-record binders
 * (title, amount, time). Each click opens the same deposit detail page, with different extras for
 * the two kinds of row. Nearly every method first asks PatchProxy whether a registered patch
 * handles the call; if one does, its result replaces the method body.
 */
package com.ralsavex.hunter.bussiness.deposit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.deposit.vo.DepositItemVo;
import com.ralsavex.hunter.bussiness.deposit.vo.PendingDeductionItemVo;
import com.ralsavex.hunter.common.util.FontUtils;

import app.price.impl.PriceModule;
import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 保证金与待扣款项共用一个列表的适配器 (one adapter for deposits and pending deductions). Position p below
 * getPendingCount() maps to pendingItems[p]; any other p maps to depositItems[p - pendingCount].
 * For example, with 2 pending items and 5 records, position 3 shows depositItems[1] and
 * getItemCount() returns 7.
 */
@NBSInstrumented
/**
 * <p>保证金item适配器</p>
 *
 *
 */
public class DepositListItemAdapter extends RecyclerView.Adapter {
    /**
     * Patch hook passed to each PatchProxy.proxy call; while it holds no patch, every method runs
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to get the LayoutInflater in createItemHolder.
     */
    private Context context;

    // 保证金记录列表
    private ArrayList<DepositItemVo> depositItems = new ArrayList<>();
    // 待扣款项列表
    private ArrayList<PendingDeductionItemVo> pendingItems = new ArrayList<>();
    // 是买家还是卖家，默认买家
    private boolean isBuyer = true;

    /**
     * Caches the row's views once, so binding does not repeat findViewById. Holders are reused, so
     * every bind path must set or clear each view it touches.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView reasonText;
        private TextView moneyText;
        private TextView titleText;
        private TextView timeText;
        private TextView tagText;
        private TextView currencyText;
        private TextView signText;
        private LinearLayout tagLayout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            reasonText = itemView.findViewById(R.id.bt1);
            moneyText = itemView.findViewById(R.id.bhz);
            titleText = itemView.findViewById(R.id.bv_);
            timeText = itemView.findViewById(R.id.buy);
            tagText = itemView.findViewById(R.id.blx);
            currencyText = itemView.findViewById(R.id.bvg);
            signText = itemView.findViewById(R.id.bhr);
            tagLayout = itemView.findViewById(R.id.ah0);
        }
    }

    /**
     * The context should outlive the adapter's use, because it is kept and later used to inflate
     * rows.
     */
    public DepositListItemAdapter(Context context) {
        this.context = context;
    }


    /**
     * The value is read when a row is clicked, not when it is bound, so a change takes effect on
     * the next click without rebinding.
     */
    public void setBuyer(boolean buyer) {
        isBuyer = buyer;
    }

    /**
     * 设置待扣款项列表
     *
     * @param pendingItems 待扣款项
     */
    public void setPendingItems(@Nullable List<PendingDeductionItemVo> pendingItems) {
        if (PatchProxy.proxy(new Object[]{pendingItems}, this, changeQuickRedirect, false, 4816, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Replaces the old contents instead of appending; a null argument therefore leaves the
        // pending section empty.
        this.pendingItems.clear();

        if (pendingItems != null) {
            // Copies only non-null entries into the adapter's own list, so later changes to the
            // caller's list do not reach the adapter.
            for (PendingDeductionItemVo item : pendingItems) {
                if (item != null) {
                    this.pendingItems.add(item);
                }
            }
        }
    }

    /**
     * 添加保证金记录
     *
     * @param depositItems 保证金记录
     */
    public void addDepositItems(@Nullable List<DepositItemVo> depositItems) {
        if (PatchProxy.proxy(new Object[]{depositItems}, this, changeQuickRedirect, false, 4831, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (depositItems != null) {
            // Appends to the existing records, so repeated calls build up; call clearDepositItems
            // first to start over. Null entries are kept here and are handled when bound.
            this.depositItems.addAll(depositItems);
        }
    }


    /**
     * Empties only the pending section. As with the other setters, the caller must notify
     * RecyclerView afterwards.
     */
    public void clearPendingItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pendingItems.clear();
    }

    public void clearDepositItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        depositItems.clear();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4833, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Every view type gets the same holder, so onBindViewHolder can cast to MyHolder.
        return createItemHolder(parent, viewType);
    }

    @NonNull
    public MyHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4819, new Class[]{ViewGroup.class, Integer.TYPE}, MyHolder.class);
        if (result.isSupported) {
            return (MyHolder) result.result;
        }

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.gh, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the holder with its position for the list instrumentation before any other binding
        // step.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4832, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because createItemHolder is the only unpatched source of holders.
        bindItem((MyHolder) holder, position);
    }

    /**
     * 绑定一条记录
     *
     * @param holder 绑定数据的View
     */
    public void bindItem(@NonNull MyHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4820, new Class[]{MyHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Read once so the same split point serves both the branch test and the deposit index
        // offset.
        int pendingCount = getPendingCount();
        if (position < pendingCount) {
            // 待扣款项
            PendingDeductionItemVo item = UtilsRegistry.CollectionUtils.get(pendingItems, position);
            bindPendingItem(holder, item);
        } else {
            // 保证金记录
            DepositItemVo item = UtilsRegistry.CollectionUtils.get(depositItems, position - pendingCount);
            // A missing record blanks every text view, hides the tag and removes the listener, so
            // a reused holder shows no stale data.
            if (item != null) {
                // reasonText gets the built "operation-reason" label, while titleText (set in
                // bindTitle) gets the item's info title.
                holder.reasonText.setText(buildTitle(item));
                bindAmount(holder, item);
                bindTitle(holder, item);
                bindTime(holder, item);
                // The listener captures this row's item; isBuyer is read when the click happens.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4834, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        String operType = item.getOperType();
                        String busType = item.getBusType();
                        String punishId = item.getPunishId();
                        // Opens the detail page with the record's punishId, busType and operType,
                        // so it can identify a deposit record by these three values.
                        RouteHelper.newJumpBus().
                                module("core")
                                .action("jump")
                                .page("depositDetailInfo")
                                .putString("punishId", punishId)
                                .putString("busType", busType)
                                .putString("operType", operType)
                                .putBoolean("isBuyer", isBuyer)
                                .start(UtilsRegistry.ResourceUtils.getAppContext());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                holder.reasonText.setText("");
                holder.moneyText.setText("");
                holder.titleText.setText("");
                holder.timeText.setText("");
                holder.signText.setText("");
                holder.tagLayout.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * 绑定待扣款项UI数据
     *
     * @param holder 绑定数据的View
     * @param item   绑定的实体
     */
    private void bindPendingItem(final MyHolder holder, final PendingDeductionItemVo item) {
        // A null item returns early, before anything in the row is reset.
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 4821, new Class[]{MyHolder.class, PendingDeductionItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }

        // Only operType "1001" shows the tag, with its own string resource; any other value hides
        // the tag so a reused row loses it.
        if ("1001".equals(item.getOperType())) {
            holder.tagText.setText(R.string.iq);
            holder.tagLayout.setVisibility(View.VISIBLE);
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }

        holder.reasonText.setText(item.getReason());
        holder.titleText.setText(item.getInfoTitle());
        holder.timeText.setText(item.getCreateSpecialTime());

        // 待扣款项都是负值
        holder.signText.setText("- ");
        FontUtils.applyInterBold(holder.currencyText);
        holder.moneyText.setText(PriceModule.priceFormatter.normalizePrice(item.getUpdateMoney()));
        FontUtils.applyInterBold(holder.moneyText);

        // 添加点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4835, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                Long pendingDeductionId = item.getId();
                String clickDescription = "点击暗拍待扣除条目, pendingDeductionId=" + pendingDeductionId;

                // A pending row sends only its id (as a string, or "" when the id is null) plus
                // isBuyer, unlike deposit rows, which send punishId, busType and operType.
                RouteHelper.newJumpBus().
                        module("core")
                        .action("jump")
                        .page("depositDetailInfo")
                        .putString("pendingDeductionId", pendingDeductionId == null ? "" : String.valueOf(pendingDeductionId))
                        .putBoolean("isBuyer", isBuyer)
                        .start(UtilsRegistry.ResourceUtils.getAppContext());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 绑定标题
     *
     * @param holder       绑定UI数据的View
     * @param depositItems 需要绑定的类
     */
    private void bindTitle(MyHolder holder, DepositItemVo depositItems) {
        if (PatchProxy.proxy(new Object[]{holder, depositItems}, this, changeQuickRedirect, false, 4823, new Class[]{MyHolder.class, DepositItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.titleText.setText(depositItems.getInfoTitle());

        // The tag shows only for refunds (operType "2") created within the refund window. Every
        // other row hides the tag, which clears a tag left by a previous bind.
        if ("2".equals(depositItems.getOperType()) && isWithinRefundWindow(depositItems)) {
            holder.tagText.setText(R.string.ir);
            holder.tagLayout.setVisibility(View.VISIBLE);
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 构建标题
     *
     * @param item 需要绑定的类
     * @return 标题
     */
    private String buildTitle(DepositItemVo item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4828, new Class[]{DepositItemVo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Maps operType "1" to 支付 (payment), "2" to 退款 (refund) and "3" to 扣除 (deduction). Any
        // other value leaves the prefix empty.
        String operatorFlag = "";
        // 获取操作类型
        if ("1".equals(item.getOperType())) {
            operatorFlag = "支付";
        } else if ("2".equals(item.getOperType())) {
            operatorFlag = "退款";
        } else if ("3".equals(item.getOperType())) {
            operatorFlag = "扣除";
        }

        // 获取标题
        if (UtilsRegistry.stringUtils.isEmpty(item.getReason(), true)) {
            return operatorFlag;
        }

        return operatorFlag + "-" + item.getReason();
    }

    /**
     * 绑定时间
     *
     * @param holder       绑定UI数据的View
     * @param depositItems 需要绑定的类
     */
    private void bindTime(MyHolder holder, DepositItemVo depositItems) {
        if (PatchProxy.proxy(new Object[]{holder, depositItems}, this, changeQuickRedirect, false, 4822, new Class[]{MyHolder.class, DepositItemVo.class}, Void.TYPE).isSupported) {
            return;
        }

        // creTm is a compact timestamp such as "20240102030405". It is parsed to epoch
        // milliseconds and re-shown as "2024-01-02 03:04:05".
        long date = parseTime(depositItems.getCreTm(), "yyyyMMddHHmmss");
        String time = UtilsRegistry.dateUtils.format(date, "yyyy-MM-dd HH:mm:ss");

        holder.timeText.setText(time);
    }

    /**
     * Parses timeStr with the given pattern in the device's default time zone and returns epoch
     * milliseconds.
     */
    public static long parseTime(String timeStr, String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{timeStr, pattern}, null, changeQuickRedirect, true, 4824, new Class[]{String.class, String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // Fallback value: if parse throws, for example on null or malformed text, the method
        // returns the current time instead of failing.
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    private boolean isIncome(DepositItemVo depositItems) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{depositItems}, this, changeQuickRedirect, false, 4827, new Class[]{DepositItemVo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only operType "2" (refund) and "3" (deduction) count as outgoing. "1", null and any
        // unknown value are treated as income and get a "+" sign.
        return !"2".equals(depositItems.getOperType()) && !"3".equals(depositItems.getOperType());
    }

    private boolean isWithinRefundWindow(DepositItemVo depositItems) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{depositItems}, this, changeQuickRedirect, false, 4825, new Class[]{DepositItemVo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Measures the age of the record from creTm to now.
        long date = parseTime(depositItems.getCreTm(), "yyyyMMddHHmmss");
        long nowTime = new Date().getTime();
        long diff = nowTime - date;

        long second = diff / 1000;
        // Integer division rounds down to whole days, so 12 days 23 hours gives 12 and passes,
        // while exactly 13 days fails. A future or unparseable creTm gives a diff of zero or less,
        // which also passes.
        long day = second / 60 / 60 / 24;

        return day < 13;
    }

    /**
     * 绑定金额
     *
     * @param holder       绑定UI数据的View
     * @param depositItems 需要绑定的类
     */
    private void bindAmount(MyHolder holder, DepositItemVo depositItems) {
        if (PatchProxy.proxy(new Object[]{holder, depositItems}, this, changeQuickRedirect, false, 4826, new Class[]{MyHolder.class, DepositItemVo.class}, Void.TYPE).isSupported) {
            return;
        }

        // 绑定符号
        if (isIncome(depositItems)) {
            // The sign is kept in its own view, so moneyText holds only the formatted amount.
            holder.signText.setText("+ ");
        } else {
            holder.signText.setText("- ");
        }

        // Both the currency symbol and the amount get the bold font, the same styling as in
        // bindPendingItem.
        FontUtils.applyInterBold(holder.currencyText);
        holder.moneyText.setText(PriceModule.priceFormatter.normalizePrice(depositItems.getUpdateMoney()));
        FontUtils.applyInterBold(holder.moneyText);
    }

    /**
     * 获取条目数量
     * @return 条目总数量
     */
    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4829, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Pending rows are counted first. This total and the index offset in bindItem must use the
        // same split, or positions would point at the wrong list.
        return getPendingCount() + UtilsRegistry.CollectionUtils.size(depositItems);
    }

    /**
     * 获取待扣款记录条数
     *
     * @return 待扣款记录条数
     */
    public int getPendingCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4818, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Also serves as the boundary index where deposit records start.
        return UtilsRegistry.CollectionUtils.size(pendingItems);
    }
}
