/*
 * Shows a red-packet dialog for a logged-in user, registered as red_package_login and typed to
 * BuyoutRedPacketPopupVo. bindView caches the views, wires the close icon and traces a show event;
 * initViews then sizes the container by how many packets the object lists, renders highlighted
 * count and reduction texts, sets the button label and fills a RecyclerView with at most three
 * packets. The button and the close icon both write false under the login dialog key from
 * RedPacketDialogController before dismissing, and only the close path sends event code 1000 to
 * callbacks.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.dialog;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.adapter.RedPackageLoginAdapter;
import com.ralsavex.hunter.bussiness.maintab.buy.controller.RedPacketDialogController;
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyoutRedPacketPopupVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

import java.util.ArrayList;

@NBSInstrumented
@DialogDataType(name = "red_package_login")
public class RedPackageLoginDialog extends BaseDialog<BuyoutRedPacketPopupVo> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView closeView;
    private TextView countText;
    private TextView reductionText;
    private TextView actionButton;
    private RecyclerView recyclerView;
    private RelativeLayout containerLayout;
    private TextView tipText;

    @Override
    public int getLayoutId() {
        return R.layout.xc;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getConfig() == null) {
            return;
        }
        BuyoutRedPacketPopupVo dto = getConfig().getDataResource();
        // A null payload leaves every text, the list and the button listener unset, so the action
        // button then does nothing.
        if (dto == null) {
            return;
        }
        // Sizing runs before the texts are set and reads the full list size, so a list of five
        // still gets the three-or-more layout although only three rows are shown.
        updateLayout(dto);
        // When the stringUtils check finds the count empty, the layout's default text stays.
        if (!UtilsRegistry.stringUtils.isEmptyString(dto.getRedPackCount(), true)) {
            String count = String.format(UtilsRegistry.resourceProvider.getString(R.string.a2x), dto.getRedPackCount());
            SpannableString spannableString = new SpannableString(count);
            // The span covers exactly the inserted count starting at index 2, so the formatted
            // string resource must put its placeholder after exactly two characters; for a count
            // of "12" the color, bold and 14dp size apply to indices 2 to 4.
            spannableString.setSpan(new ForegroundColorSpan(UtilsRegistry.resourceProvider.getColor(R.color.ch)),
                    2, dto.getRedPackCount().length() + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    2, dto.getRedPackCount().length() + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(UtilsRegistry.density.dp2px(14.0f)), 2, dto.getRedPackCount().length() + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countText.setText(spannableString);
        }
        if (!UtilsRegistry.stringUtils.isEmptyString(dto.getRedPackReductionAmount(), true)) {
            // Same highlighting as above, but the placeholder must follow four characters: an
            // amount of "5.5" is styled over indices 4 to 7.
            String count = String.format(UtilsRegistry.resourceProvider.getString(R.string.a2w), dto.getRedPackReductionAmount());
            SpannableString spannableString = new SpannableString(count);
            spannableString.setSpan(new ForegroundColorSpan(UtilsRegistry.resourceProvider.getColor(R.color.ch)),
                    4, dto.getRedPackReductionAmount().length() + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    4, dto.getRedPackReductionAmount().length() + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(UtilsRegistry.density.dp2px(14.0f)), 4, dto.getRedPackReductionAmount().length() + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            reductionText.setText(spannableString);
        }
        if (dto.getJumpUrl() != null) {
            // The button keeps the layout's label when jumpUrl or its button name is missing; the
            // click listener below is installed either way.
            if (!UtilsRegistry.stringUtils.isEmptyString(dto.getJumpUrl().getButtonName(), true)) {
                actionButton.setText(dto.getJumpUrl().getButtonName());
            }
        }
        // The lambda captures dto, so the click handler reads the same object used for rendering.
        actionButton.setOnClickListener(v -> {
            onButtonClick(dto, v);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(UtilsRegistry.resourceProvider.getContext()));
        RedPackageLoginAdapter adapter = new RedPackageLoginAdapter();
        recyclerView.setAdapter(adapter);
        // A null list leaves the adapter without packets.
        if (dto.getRedPacketInfoList() != null) {
            if (dto.getRedPacketInfoList().size() > 3) {
                // More than three entries are copied into a new ArrayList holding the first three,
                // so five packets show rows 0 to 2 and the source list is not changed.
                adapter.setRedPackets(new ArrayList<>(dto.getRedPacketInfoList().subList(0, Math.min(dto.getRedPacketInfoList().size(), 3))));
            } else {
                // Three or fewer entries are passed through with a raw cast to ArrayList.
                adapter.setRedPackets((ArrayList) dto.getRedPacketInfoList());
            }
        }
    }

    @Override
    public void bindView(BaseDialog<BuyoutRedPacketPopupVo> dialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 6142, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        closeView = view.findViewById(R.id.a6x);
        countText = view.findViewById(R.id.bv_);
        reductionText = view.findViewById(R.id.bum);
        actionButton = view.findViewById(R.id.bp8);
        recyclerView = view.findViewById(R.id.aym);
        containerLayout = view.findViewById(R.id.ay1);
        tipText = view.findViewById(R.id.bol);

        // The close listener is set here rather than in initViews, so close works even when the
        // payload is null.
        closeView.setOnClickListener(this::onCloseClick);
        // The show event is traced at view binding, before any data check.
        LegoTracer.traceParams("redPacketAlert", "redPacketAlertShow");
    }


    private void updateLayout(BuyoutRedPacketPopupVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 6144, new Class[]{BuyoutRedPacketPopupVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing for a null list; otherwise it edits the container's existing LayoutParams
        // object in place.
        if (vo.getRedPacketInfoList() != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            // One packet gives 230dp with the tip hidden, two give 285dp with the tip hidden, and
            // any other count, zero included, gives 390dp with the tip shown and a third
            // background.
            switch (vo.getRedPacketInfoList().size()) {
                case 1:
                    tipText.setVisibility(View.GONE);
                    layoutParams.height = UtilsRegistry.density.dp2px(230);
                    containerLayout.setBackgroundResource(R.drawable.a2a);
                    break;
                case 2:
                    tipText.setVisibility(View.GONE);
                    layoutParams.height = UtilsRegistry.density.dp2px(285);
                    containerLayout.setBackgroundResource(R.drawable.a2b);
                    break;
                default:
                    tipText.setVisibility(View.VISIBLE);
                    layoutParams.height = UtilsRegistry.density.dp2px(390);
                    containerLayout.setBackgroundResource(R.drawable.a2c);
                    break;
            }
        }
    }

    private void onButtonClick(BuyoutRedPacketPopupVo vo, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{vo, view}, this, changeQuickRedirect, false, 6145, new Class[]{BuyoutRedPacketPopupVo.class, View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        LegoTracer.traceParams("redPacketAlert", "redPacketAlertClick");
        // Routing happens only for a non-empty URL, but the flag write and dismissal below run
        // regardless.
        if (vo.getJumpUrl() != null && !UtilsRegistry.stringUtils.isEmptyString(vo.getJumpUrl().getUrl(), true)) {
            RouteHelper.fromUrl(vo.getJumpUrl().getUrl()).jumpWithContext(UtilsRegistry.resourceProvider.getContext());
        }
        // The same redPacketFlags write as the close path.
        UtilsRegistry.redPacketFlags.putBoolean(RedPacketDialogController.Companion.getInstance().getLoginDialogKey(), false);
        dismissDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onCloseClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6146, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        LegoTracer.traceParams("redPacketAlert", "redPacketAlertClose");
        // Only closing sends event code 1000; the action button leaves callbacks unnotified.
        if (callbacks != null) {
            callbacks.onEvent(DialogEvent.ofCode(1000));
        }
        UtilsRegistry.redPacketFlags.putBoolean(RedPacketDialogController.Companion.getInstance().getLoginDialogKey(), false);
        dismissDialog();
        NBSActionInstrumentation.onClickEventExit();
    }
}
