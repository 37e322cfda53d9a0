/*
 * Recharge picker dialog: it lists the products for either the Android or the iOS tab, lets the
 * user select one, creates an order over the network and opens a pay page for it. bindView injects
 * the @ViewId fields. initViews reads the config type and ChargeInfoVo data, builds the adapter
 * and wires every listener. An adapter click goes through ItemClickListener to onItemSelected,
 * which stores selectedItem and enables or disables the charge button. A charge click then calls
 * submitOrder, whose callback either navigates away or shows a toast. Switching tabs swaps the
 * adapter's list and clears both the adapter's and the dialog's selection.
 */
package com.ralsavex.hunter.bussiness.check.dialog;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.check.vo.CheckApiService;
import com.ralsavex.hunter.bussiness.check.vo.ChargeInfoVo;
import com.ralsavex.hunter.bussiness.check.vo.ChargeInfoVoItem;
import com.ralsavex.hunter.bussiness.check.vo.RechargeOrderResultVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.FontUtils;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.dialog.utils.ViewId;
import com.ralsavex.uilib.dialog.utils.ViewInjector;

import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.router.core.RouteHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
@DialogDataType(name = "check_recharge")
public class CheckRechargeDialog extends BaseDialog {
    /**
     * Hook read by every PatchProxy.proxy call in this class. When a hot patch reports
     * isSupported, the original method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These fields stay null until ViewInjector.injectViews runs in bindView, so initViews and the
     * click handlers depend on that call having happened.
     */
    @ViewId(id = R.id.ag9)
    private LinearLayout llyClose;
    @ViewId(id = R.id.a6x)
    private ImageView ivClose;
    @ViewId(id = R.id.bjk)
    private ZZButton tvCharge;
    @ViewId(id = R.id.bt3)
    private ZZTextView tvChargeHis;
    @ViewId(id = R.id.avj)
    private RecyclerView rvSelectedView;
    @ViewId(id = R.id.axm)
    private ZZRelativeLayout rlAndroid;
    @ViewId(id = R.id.ayg)
    private ZZRelativeLayout rlIphone;
    @ViewId(id = R.id.bz0)
    private View viewAndroid;
    @ViewId(id = R.id.bz8)
    private View viewIphone;
    @ViewId(id = R.id.bmk)
    private ZZTextView tvIphone;
    @ViewId(id = R.id.bi1)
    private ZZTextView tvAndroid;


    /**
     * Set from the config data in initViews and may be null. The tab handlers fall back to an
     * empty list in that case.
     */
    private ChargeInfoVo chargeInfo;
    /**
     * "1" selects the Android list and styling. Any other value takes the iOS branch in both
     * showPlatform and initViews.
     */
    private String rechargeType;

    /**
     * Null means nothing is selected. onItemSelected keeps the charge button disabled while it is
     * null, and onChargeClick checks it before calling submitOrder.
     */
    private ChargeInfoVoItem selectedItem;

    /**
     * Receives the clicked position plus either the clicked item, or null when that click cleared
     * the selection.
     */
    public interface ItemClickListener {
        void onItemClick(int position, ChargeInfoVoItem item);
    }

    @NBSInstrumented
    public static class ActionRecyclerViewAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        //定义一个ItemClickListener的实例变量
        private ItemClickListener itemClickListener;
        /**
         * setItems copies the references into this list, so later changes to the caller's list are
         * not seen until setItems is called again.
         */
        private List<ChargeInfoVoItem> items = new ArrayList<>();
        /**
         * -1 means no row is selected. Any other value is an index into items.
         */
        private int selectedPosition = -1;

        /**
         * Private, so only the enclosing dialog can create the adapter, which it does once per
         * initViews.
         */
        private ActionRecyclerViewAdapter() {
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;
            TextView priceText;
            TextView discountText;


            public ViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.bjl);
                priceText = (TextView) itemView.findViewById(R.id.bs3);
                discountText = (TextView) itemView.findViewById(R.id.bkl);

            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4414, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if (items != null)
                return items.size();
            return 0;
        }

        /**
         * Fills one row and reattaches its click listener. The listener captures this bind's
         * position, and each rebind replaces the listener with one for the new position.
         */
        public void bindItem(ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
            if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4413, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                // 设置item的选中状态
                if (position == selectedPosition) {
                    holder.itemView.setSelected(true);
                } else {
                    holder.itemView.setSelected(false);
                }
                // 设置view，数据绑定

                // 填充数据
                holder.nameText.setText(items.get(position).getProductName());
                // The price is held in cents and shown in units. For example, a payPrice of 1990
                // gives 19.9f and the text "19.9".
                holder.priceText.setText(items.get(position).getPayPrice() / 100f + "");
                holder.priceText.setTypeface(FontUtils.interBoldTypeface);
                holder.discountText.setText(items.get(position).getProductName());
                // The discount label appears only when the item is flagged as discounted and its
                // value is not empty according to stringUtils. Otherwise GONE removes it from the
                // layout.
                if (items.get(position).getHasDiscount() && !UtilsRegistry.stringUtils.isEmpty(items.get(position).getDiscountVal(), true)) {
                    holder.discountText.setVisibility(View.VISIBLE);
                    // A discount value of "8" is shown as "8折".
                    holder.discountText.setText(items.get(position).getDiscountVal() + "折");
                } else {
                    holder.discountText.setVisibility(View.GONE);
                }
                // 监听item的点击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4417, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                            // 如果之前已经有选中了，则之前的取消选中
                            if(selectedPosition!=-1){
                                // 判断当前点击的位置和之前选中的是否相同
                                if(selectedPosition == position){
                                    // 如果是同一个位置，且本次就不要定为选择了，那么就直接取消选中
                                    holder.itemView.setSelected(false);
                                    selectedPosition = -1;
                                }else{
                                    // 如果不是则移除之前的选中状态，并设置为当前选中
                                    selectedPosition = position;
                                    holder.itemView.setSelected(true);
                                }
                            }else{
                                // 如果还没有选择过，那么就设置选中
                                selectedPosition = position;
                            }
                            // 调用ItemClickListener的实例方法
                            itemClickListener.onItemClick(position,  selectedPosition == -1 ? null : items.get(position));
                            // 通知 RecyclerView 数据变化
                            notifyDataSetChanged();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }

        }

        public ViewHolder createItemView(ViewGroup viewGroup, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 4412, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            View inflatedView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.h4, viewGroup, false);

            return new ViewHolder(inflatedView);
        }

        // 设置数据源
        public void setItems(List<ChargeInfoVoItem> items) {
            if (!PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 4411, new Class[]{List.class}, Void.TYPE).isSupported) {
                this.items.clear();
                this.items.addAll(items);
                // The selection is reset because an index from the old list would point at an
                // unrelated product in the new one.
                selectedPosition = -1;
                notifyDataSetChanged();
            }
        }

        public void setOnItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override

        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
            // The row tag is set before the patch check, so it is recorded even when a patch takes
            // over binding.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4415, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Holders come from createItemView, which builds this ViewHolder, so the cast holds
            // for unpatched creation.
            bindItem((ViewHolder) holder, position);
        }


        @Override

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 4416, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            return createItemView(viewGroup, viewType);
        }


    }

    /**
     * Single point where the dialog's selection changes. It is called from the adapter listener
     * with the item or null, and from the tab handlers with -1 and null to clear the selection.
     */
    private void onItemSelected(int position, ChargeInfoVoItem item) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, 4404, new Class[]{Integer.TYPE, ChargeInfoVoItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // item is null when the current selection was cleared
        if (item != null) {
            LegoTracer.traceParams("charge_page", "charge_item_click", "productId", item.getProductId().toString());
        }
        this.selectedItem = item;
        if (item != null) {
            // A non-null item enables the charge button and gives it one background. The null
            // branch disables it and switches to the other background, so the button's look
            // follows whether it can be pressed.
            tvCharge.setBackgroundResource(R.drawable.bt);
            tvCharge.setEnabled(true);
        } else {
            tvCharge.setBackgroundResource(R.drawable.bu);
            tvCharge.setEnabled(false);

        }
    }



    @Override
    public void dismissDialog() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4399, new Class[0], Void.TYPE).isSupported) {
            super.dismissDialog();
        }
    }

    /**
     * Ignored while nothing is selected, so submitOrder is only reached here with a non-null
     * selectedItem.
     */
    private void onChargeClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4403, new Class[]{View.class}, Void.TYPE).isSupported) {
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            if (selectedItem != null) {
                LegoTracer.traceParams("charge_page", "charge_click", "productId", selectedItem.getProductId());

                submitOrder();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Switches to the Android tab: it restyles the tabs, replaces the list and clears the
     * selection. The adapter is passed in because initViews keeps it only as a local variable.
     */
    private void onAndroidTabClick(ActionRecyclerViewAdapter actionRecyclerViewAdapter, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (!PatchProxy.proxy(new Object[]{actionRecyclerViewAdapter, v}, this, changeQuickRedirect, false, 4401, new Class[]{ActionRecyclerViewAdapter.class, View.class}, Void.TYPE).isSupported) {
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            showPlatform("1");
            List<ChargeInfoVoItem> androidList = chargeInfo == null ? null : chargeInfo.getAndroidRechargeProductList();
            // A missing Android list becomes an empty list, so the previous tab's products are
            // cleared instead of staying on screen.
            actionRecyclerViewAdapter.setItems(androidList != null ? androidList : new ArrayList<ChargeInfoVoItem>());
            // The adapter already reset its own selection in setItems. This call clears
            // selectedItem and disables the charge button to match.
            onItemSelected(-1, null);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onIphoneTabClick(ActionRecyclerViewAdapter actionRecyclerViewAdapter, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (!PatchProxy.proxy(new Object[]{actionRecyclerViewAdapter, v}, this, changeQuickRedirect, false, 4402, new Class[]{ActionRecyclerViewAdapter.class, View.class}, Void.TYPE).isSupported) {
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            showPlatform("2");
            List<ChargeInfoVoItem> iosList = chargeInfo == null ? null : chargeInfo.getIosRechargeProductList();
            actionRecyclerViewAdapter.setItems(iosList != null ? iosList : new ArrayList<ChargeInfoVoItem>());
            onItemSelected(-1, null);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Restyles the two tabs and logs which platform is shown. The selected tab gets one color,
     * bold text and a visible indicator view, and the other tab gets the opposite.
     */
    private void showPlatform(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 4398, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only "1" means Android. "2" and any other value fall through to the iOS styling.
        if (UtilsRegistry.stringUtils.isEqual(type, "1")) {
            LegoTracer.traceParams("charge_page", "charge_show", "type", "android");

            tvAndroid.setTextColor(UtilsRegistry.resourceUtils.getColor(R.color.f));
            viewAndroid.setVisibility(View.VISIBLE);
            tvAndroid.setTypeface(Typeface.DEFAULT_BOLD);
            tvIphone.setTextColor(UtilsRegistry.resourceUtils.getColor(R.color.a9));
            viewIphone.setVisibility(View.GONE);
            tvIphone.setTypeface(Typeface.DEFAULT);
        } else {
            LegoTracer.traceParams("charge_page", "charge_show", "type", "iOS");

            tvIphone.setTextColor(UtilsRegistry.resourceUtils.getColor(R.color.f));
            viewIphone.setVisibility(View.VISIBLE);
            tvAndroid.setTextColor(UtilsRegistry.resourceUtils.getColor(R.color.a9));
            viewAndroid.setVisibility(View.GONE);
            tvAndroid.setTypeface(Typeface.DEFAULT);
            tvIphone.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.h3;
    }

    @Override
    public void bindView(final BaseDialog dialog, View bindView) {
        if (!PatchProxy.proxy(new Object[]{dialog, bindView}, this, changeQuickRedirect, false, 4396, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            LegoTracer.traceParams("charge_page", "charge_show");
            // Fills every @ViewId field from the inflated view. initViews reads these fields, so
            // this must run before initViews.
            ViewInjector.injectViews(dialog, bindView);
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4397, new Class[0], Void.TYPE).isSupported) {
            // Without a config nothing is wired: no list, no charge, history, close or tab
            // listeners.
            if (getConfig() == null) {
                return;
            }
            // The config type picks the initial tab. showPlatform and the list choice below both
            // branch on the same "1" test, so the styling and the list stay consistent.
            rechargeType = getConfig().getType();
            showPlatform(rechargeType);

            // The data must be a ChargeInfoVo or null, otherwise this cast throws.
            this.chargeInfo = (ChargeInfoVo) getConfig().getData();

            rvSelectedView.setLayoutManager(new LinearLayoutManager(UtilsRegistry.resourceUtils.getContext(), LinearLayoutManager.VERTICAL, false));
            // A new adapter is built on each initViews call. The tab lambdas below capture this
            // instance, which is how tab clicks reach it.
            ActionRecyclerViewAdapter actionRecyclerViewAdapter = new ActionRecyclerViewAdapter();
            actionRecyclerViewAdapter.setOnItemClickListener((ItemClickListener) (position, item) -> {
                onItemSelected(position, item);
            });
            rvSelectedView.setAdapter(actionRecyclerViewAdapter);

            // If the chosen platform's list is missing, setItems is not called and the adapter
            // stays empty with no selection.
            if (UtilsRegistry.stringUtils.isEqual(rechargeType, "1")) {
                if (chargeInfo != null && chargeInfo.getAndroidRechargeProductList() != null) {
                    actionRecyclerViewAdapter.setItems(chargeInfo.getAndroidRechargeProductList());
                }
            } else {
                if (chargeInfo != null && chargeInfo.getIosRechargeProductList() != null) {
                    actionRecyclerViewAdapter.setItems(chargeInfo.getIosRechargeProductList());
                }
            }
            tvCharge.setOnClickListener(v -> {
                onChargeClick(v);
            });
            tvChargeHis.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4405, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        LegoTracer.traceParams("charge_page", "charge_his_click");

                        // Adds channel=hunter_check to the recharge-record page address before
                        // routing to it.
                        Map<String, String> params = new HashMap<>();
                        params.put("channel", "hunter_check");
                        RouteHelper.fromUrl(
                                UtilsRegistry.urlUtils.appendParams("https://m.market.example/u/hunter-market/recharge-record", params)
                        ).navigate(getContext2());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            llyClose.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4406, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        dismissDialog();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


            // Both tab lambdas pass the same adapter, so switching tabs reuses one RecyclerView
            // adapter rather than creating another.
            rlIphone.setOnClickListener(v -> {
                onIphoneTabClick(actionRecyclerViewAdapter, v);
            });
            rlAndroid.setOnClickListener(v -> {
                onAndroidTabClick(actionRecyclerViewAdapter, v);
            });


        }
    }

    /**
     * Requires a non-null selectedItem: its product id is read below without a check. The order is
     * created for the logged-in uid and the selected product, and the result comes back
     * asynchronously through the callback.
     */
    public void submitOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4400, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ZZGlobalConfig.getClientConfig().create(CheckApiService.class)
                .createRechargeOrder(
                        LoginInfoManager.getShared().getUid(),
                        selectedItem.getProductId()
                ).enqueue(new ZZCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Called from onSuccess with the response body cast to RechargeOrderResultVo.
                    public void onOrderCreated(@Nullable RechargeOrderResultVo vo) {
                        if (!PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 4407, new Class[]{RechargeOrderResultVo.class}, Void.TYPE).isSupported) {
                            // A successful call without a body shows a failure toast and leaves
                            // the dialog open, so the user can try again.
                            if (vo == null) {
                                ToastBuilder.make("支付失败，请联系客服", CroutonStyle.ALERT).show();
                            } else {
                                // Opens the pay page with the returned order id and merchant id,
                                // and with needHideHead set to "1". The dialog is dismissed only
                                // after navigating.
                                RouteHelper.fromUrl(String.format("https://m.shop.example/wechat/m-pay.html?payid=%s&mchid=%s&needHideHead=%s#/home", Long.valueOf(vo.getOrderId()), Integer.valueOf(vo.getMchId()), "1"))
                                        .navigate(getContext2());
                                dismissDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4409, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            // Errors and failures show the same toast and keep the dialog open
                            // with the selection unchanged.
                            Toast.makeText(UtilsRegistry.resourceUtils.getContext(), "充值失败 请联系客服", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 4408, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            Toast.makeText(UtilsRegistry.resourceUtils.getContext(), "充值失败 请联系客服", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable Object o) {
                        if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4410, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            // The payload must be a RechargeOrderResultVo or null, otherwise this
                            // cast throws.
                            onOrderCreated((RechargeOrderResultVo) o);
                        }

                    }


                });

    }


}
