/*
 * Lets the user choose how to pay an auction deposit, by wechat or from the account balance, using
 * an AuctionDepositVo carried in the dialog config. bindView fills the @ViewId fields from the
 * layout given by getLayoutId, and initViews then reads the config data to decide which rows show,
 * whether the account row is tappable, and which check mark is selected. initViews only works
 * through the injected fields, so it relies on bindView having run first. A tap on a payment row
 * marks that row checked, reports its code through notifyEvent (1 wechat, 2 account) and closes
 * the dialog, while cancel only closes it.
 */
package com.ralsavex.hunter.bussiness.deposit.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.deposit.vo.AuctionDepositVo;
import com.ralsavex.module.coreutils.interf.ResourceProvider;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.dialog.utils.ViewId;
import com.ralsavex.uilib.dialog.utils.ViewInjector;

import app.util2.UtilsRegistry;

/**
 * 选择保证金支付方式弹窗
 */
@NBSInstrumented
@DialogDataType(name = "chooseDepositPayWayDialog")
public class ChooseDepositPayWayDialog extends BaseDialog<AuctionDepositVo> implements View.OnClickListener {
    /**
     * Every method first passes its call to PatchProxy with this field; when the result reports
     * isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewId(id = R.id.aw, needClickListener = true)
    private View accountLayout;
    @ViewId(id = R.id.ax)
    private ImageView accountCheck;
    @ViewId(id = R.id.ay)
    private TextView accountText;
    @ViewId(id = R.id.az)
    private TextView accountTip;
    @ViewId(id = R.id.c38, needClickListener = true)
    private View wechatLayout;
    @ViewId(id = R.id.c36)
    private ImageView wechatCheck;
    @ViewId(id = R.id.c39)
    private TextView wechatText;
    @ViewId(id = R.id.c3_)
    private TextView wechatTip;
    @ViewId(id = R.id.bj4, needClickListener = true)
    @Keep
    private View cancelView;


    /**
     * 更新缴纳保证金支付方式勾选状态，"1" 为微信，"2" 为账户余额，其余不显示勾选框。
     */
    private void updatePayWayCheck(String payType) {
        if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 4849, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // In both known cases both check marks stay visible, so the row that is not chosen still
        // shows its unselected state; only the selected flags differ.
        if ("1".equals(payType)) {
            wechatCheck.setVisibility(View.VISIBLE);
            accountCheck.setVisibility(View.VISIBLE);
            wechatCheck.setSelected(true);
            accountCheck.setSelected(false);
        } else if ("2".equals(payType)) {
            wechatCheck.setVisibility(View.VISIBLE);
            accountCheck.setVisibility(View.VISIBLE);
            wechatCheck.setSelected(false);
            accountCheck.setSelected(true);
        } else {
            // Any other value, including null, hides both marks; equals is called on the literal,
            // never on payType, so null cannot throw here.
            wechatCheck.setVisibility(View.GONE);
            accountCheck.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.h9;
    }


    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4848, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Null data takes the else branch at the end, which hides both payment rows.
        AuctionDepositVo auctionPayWaySwitch = (AuctionDepositVo) getConfig().getData();

        if (auctionPayWaySwitch != null) {
            final String accountMoneyAvailable = auctionPayWaySwitch.getAccountMoneyAvailable();
            final ResourceProvider config = UtilsRegistry.resourceUtils;
            // The account label is built once here and reused by both visible cases below, with
            // the available balance amount placed inside full-width brackets.
            final String accountName = config.getString(R.string.a6) + "（剩余" + config.getString(R.string.gx) + auctionPayWaySwitch.getAvailableBalanceAmount() + "）";
            // The check state comes from payDepositType regardless of the availability switch, so
            // it is applied even when the rows end up hidden.
            updatePayWayCheck(auctionPayWaySwitch.getPayDepositType());

            // A null availability value is mapped to "0" because switching on a null String throws
            // NullPointerException; "0" and any unknown value hide both rows.
            switch (accountMoneyAvailable == null ? "0" : accountMoneyAvailable) {
                case "1": {
                    wechatLayout.setVisibility(View.VISIBLE);
                    accountLayout.setVisibility(View.VISIBLE);
                    wechatTip.setVisibility(View.GONE);
                    wechatText.setText(config.getString(R.string.aab));

                    accountText.setText(accountName);
                    // In this case the account row accepts taps and its tip stays hidden.
                    accountLayout.setClickable(true);
                    accountTip.setVisibility(View.GONE);
                    break;
                }

                case "2": {
                    wechatLayout.setVisibility(View.VISIBLE);
                    wechatText.setText(config.getString(R.string.aab));
                    wechatTip.setVisibility(View.GONE);

                    // Here the account row is shown but made unclickable, recoloured and explained
                    // by a visible tip, so a tap on it does not trigger a click and never reaches
                    // onClick.
                    accountLayout.setClickable(false);
                    accountLayout.setVisibility(View.VISIBLE);
                    accountText.setText(accountName);
                    accountText.setTextColor(config.getColor(R.color.a15));
                    accountTip.setText(config.getString(R.string.bo));
                    accountTip.setVisibility(View.VISIBLE);
                    break;
                }

                case "0":
                default: {
                    wechatLayout.setVisibility(View.GONE);
                    accountLayout.setVisibility(View.GONE);
                    break;
                }
            }

        } else {
            wechatLayout.setVisibility(View.GONE);
            accountLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void bindView(BaseDialog<AuctionDepositVo> dialog, @NonNull View rootView) {
        if (PatchProxy.proxy(new Object[]{dialog, rootView}, this, changeQuickRedirect, false, 4847, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Fills the @ViewId fields of the dialog from rootView; the fields marked
        // needClickListener carry exactly the three ids that onClick handles.
        ViewInjector.injectViews(dialog, rootView);
    }


    @Override
    public void onClick(View v) {
        // Every exit path, including the early return after the patch check, closes the
        // instrumentation opened here.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4850, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        switch (v.getId()) {
            // The account row sends 2 and the wechat row 1, the same codes updatePayWayCheck uses,
            // so the check marks match the choice before the dialog is dismissed.
            case R.id.aw:
                updatePayWayCheck("2");
                notifyEvent(2);
                dismissDialog();
                break;
            case R.id.c38:
                updatePayWayCheck("1");
                notifyEvent(1);
                dismissDialog();
                break;
            // Cancel dismisses without any event, so no payment choice is reported.
            case R.id.bj4:
                dismissDialog();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
