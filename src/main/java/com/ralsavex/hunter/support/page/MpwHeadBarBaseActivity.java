/*
 * Base activity for pages that share a head bar layout. After the base creation step, realOnCreate
 * runs the preProcess hook and then binds the bar's title and back button. Subclasses override
 * getHeadBarTitle for the title text and onHeadBarLeftClick for the back action, which otherwise
 * closes the page.
 */
package com.ralsavex.hunter.support.page;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.CheckLoginBaseActivity;
import com.ralsavex.uilib.common.ZZTextView;

import com.ralsavex.hunter.R;

public class MpwHeadBarBaseActivity extends CheckLoginBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        // initHeadBar looks up tv_head_bar_title and img_head_bar_left without null checks. A
        // subclass that swaps this layout must keep both ids, or creation throws.
        return R.layout.activity_common_with_head_bar;
    }

    @Override
    public void realOnCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15390, new Class[0], void.class).isSupported) {
            return;
        }
        super.realOnCreate();
        // preProcess runs before the title is read, so state it sets can feed getHeadBarTitle.
        preProcess();
        initHeadBar();
    }

    //进入页面业务处理前的预处理，默认不做任何操作
    public void preProcess() {
    }

    public void initHeadBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15391, new Class[0], void.class).isSupported) {
            return;
        }
        ZZTextView titleView = findViewById(R.id.tv_head_bar_title);
        //标题统一使用子类提供的文本
        titleView.setText(getHeadBarTitle());
        View leftBack = findViewById(R.id.img_head_bar_left);
        leftBack.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // The NBS click entry and exit calls are paired on both return paths, so its
                // tracking is never left open.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15394, new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                onHeadBarLeftClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public CharSequence getHeadBarTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15393, new Class[0], CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // Falls back to the activity title, which comes from the manifest label or setTitle.
        return getTitle();
    }

    //head bar左侧点击事件，默认关闭页面
    public void onHeadBarLeftClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15392, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        finish();
    }

}
