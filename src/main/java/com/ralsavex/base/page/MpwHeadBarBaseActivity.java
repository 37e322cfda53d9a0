/*
 * Base activity for screens that use the shared head-bar layout. realOnCreate runs the parent
 * setup, then the preProcess hook, then initHeadBar. initHeadBar puts getHeadBarTitle into the
 * title view and makes the left image call onHeadBarLeftClick. Subclasses change the title, the
 * back action or the pre-setup by overriding those methods.
 */
package com.ralsavex.base.page;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZTextView;

import res.base.page.R;

public class MpwHeadBarBaseActivity extends CheckLoginBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CharSequence getHeadBarTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1418, new Class[0], CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // Defaults to the activity title.
        return getTitle();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_common_with_head_bar;
    }

    public void initHeadBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((ZZTextView) findViewById(R.id.tv_head_bar_title)).setText(getHeadBarTitle());
        findViewById(R.id.img_head_bar_left).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1420, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Records the click for tracking, then hands it to onHeadBarLeftClick, which by
                // default finishes the activity.
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                MpwHeadBarBaseActivity.this.onHeadBarLeftClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void onHeadBarLeftClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1417, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public void realOnCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.realOnCreate();
        // preProcess runs before initHeadBar, so a subclass can prepare state that its
        // getHeadBarTitle reads.
        preProcess();
        initHeadBar();
    }

    /**
     * Empty by default; subclasses override it to run setup before the head bar is built.
     */
    public void preProcess() {
    }
}
