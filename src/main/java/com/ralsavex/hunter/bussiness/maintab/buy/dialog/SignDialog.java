/*
 * Shows a FrontPageDto as a dialog registered under the data type name "sign_dialog". bindView
 * must run before initViews, because initViews writes to the views that bindView looks up by id,
 * with no null checks. initViews fills the title, subtitle, image, button text and a vertical list
 * of interest points from the config's data, and wires the action button. Each click sends a
 * DialogEvent code to callbacks, if any are set, then calls dismissDialog. The action click also
 * routes to the button URL before dismissing.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.dialog;

import android.view.View;
import android.widget.ImageView;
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
import com.ralsavex.hunter.bussiness.maintab.buy.adapter.SignDialogAdapter;
import com.ralsavex.hunter.bussiness.maintab.buy.model.FrontPageDto;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

import java.util.ArrayList;

@NBSInstrumented
@DialogDataType(name = "sign_dialog")
public class SignDialog extends BaseDialog<FrontPageDto> {

    /**
     * Every PatchProxy.proxy guard in this class reads this field. When a guard reports the call
     * as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView closeView;

    private ZZSimpleDraweeView image;

    private TextView titleView;

    private TextView subtitleView;

    private TextView actionButton;

    private RecyclerView interestList;

    @Override
    public void bindView(BaseDialog<FrontPageDto> baseDialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 6151, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        closeView = view.findViewById(R.id.a6x);
        image = view.findViewById(R.id.a7r);
        titleView = view.findViewById(R.id.bv_);
        subtitleView = view.findViewById(R.id.bum);
        actionButton = view.findViewById(R.id.bp8);
        interestList = view.findViewById(R.id.aym);
        // Only the close icon is wired here, because the action button needs the dto; its listener
        // is set in initViews.
        closeView.setOnClickListener(v -> onCloseClick(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.xw;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a config or data, the views keep their layout contents and the action button
        // gets no click listener.
        if (getConfig() != null) {
            FrontPageDto dto = getConfig().getData();
            if (dto != null) {
                titleView.setText(dto.getTitle());
                subtitleView.setText(dto.getSubtitle());
                image.setImageURI(dto.getImgUrl());
                actionButton.setText(dto.getButtonText());
                actionButton.setOnClickListener(v -> {
                    onActionButtonClick(dto, v);
                });
                // The layout manager is vertical by default and is built on the application
                // context from UtilsRegistry.
                interestList.setLayoutManager(new LinearLayoutManager(UtilsRegistry.appContext.getContext()));
                SignDialogAdapter adapter = new SignDialogAdapter();
                interestList.setAdapter(adapter);
                // The adapter is attached first and then given the data. The raw cast needs
                // getInterestPointList to return an ArrayList or null.
                adapter.setInterestPoints((ArrayList) dto.getInterestPointList());
            }
        }
    }

    private void onActionButtonClick(FrontPageDto dto, View v) {
        // Enter is matched by an exit on both return paths, including the guarded early return.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{dto, v}, this, changeQuickRedirect, false, 6153, new Class[]{FrontPageDto.class, View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // The event is sent before navigate and dismissDialog are called. Code 1004 is sent on
        // this path and 1000 on the close path, which does not navigate.
        if (callbacks != null) {
            callbacks.onEvent(DialogEvent.ofCode(1004));
        }
        RouteHelper.fromUrl(dto.getButtonUrl()).navigate(UtilsRegistry.appContext.getContext());
        dismissDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onCloseClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6154, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (callbacks != null) {
            callbacks.onEvent(DialogEvent.ofCode(1000));
        }
        dismissDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

}
