/*
 * Shows a limit notice with an optional title, content text and two buttons, filled from a
 * LimitDialogVo taken from the dialog config. bindView finds the views and wires both buttons,
 * then initViews fills them in. onClick records the user's choice in storage under a key built
 * from the vo's type, then closes the dialog. One button stores the click time; the other stores a
 * never-show flag.
 */
package com.ralsavex.hunter.common.ui.a;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.util.LimitDialogManager;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import app.util2.UtilsRegistry;

/**
 * Description:限制弹框
 */
@NBSInstrumented
@DialogDataType(name = "hunterLimitDialog")
public class LimitDialog extends BaseDialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in initViews and read in onClick to build the storage keys.
     */
    private LimitDialogManager.LimitDialogVo limitDialogVo;


    private TextView titleView;
    private TextView contentView;
    private TextView knowButton;
    private TextView neverShowButton;


    @Override
    public int getLayoutId() {
        return R.layout.lx;
    }

    @Override
    public void bindView(BaseDialog baseDialog, @NonNull View root) {
        if (PatchProxy.proxy(new Object[]{baseDialog, root}, this, changeQuickRedirect, false, 10348, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView = root.findViewById(R.id.bv_);
        contentView = root.findViewById(R.id.bk4);
        knowButton = root.findViewById(R.id.bmy);
        neverShowButton = root.findViewById(R.id.bor);
        knowButton.setOnClickListener(this);
        neverShowButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getConfig() == null) {
            return;
        }
        // Data of any other type, or null, fails the instanceof check, so the views keep their
        // layout text and the dialog stays open.
        if (getConfig().getData() instanceof LimitDialogManager.LimitDialogVo) {
            limitDialogVo = (LimitDialogManager.LimitDialogVo) getConfig().getData();
            if (limitDialogVo != null) {
                contentView.setText(limitDialogVo.getContent());
                // A title that isEmpty reports as empty hides the title view entirely instead of
                // leaving a blank line.
                if (UtilsRegistry.stringUtils.isEmpty(limitDialogVo.getTitle(), true)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(limitDialogVo.getTitle());
                }
            } else {
                dismissDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10350, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v.getId() == R.id.bmy) {
            // With type 3, the key is key_i_know_3 and the stored value is the click time in
            // milliseconds since the epoch.
            UtilsRegistry.storage.putLong("key_i_know_" + limitDialogVo.getType(), System.currentTimeMillis());
            dismissDialog();
        } else if (v.getId() == R.id.bor) {
            // Uses the same type suffix as above, so each type keeps its own never-show flag,
            // separate from its click time.
            UtilsRegistry.storage.putBoolean("key_never_show_" + limitDialogVo.getType(), true);
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
