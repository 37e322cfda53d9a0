/*
 * Shows a chat screen by placing a ChatSmFragment into fragment_container, handing it the
 * launching intent's extras as arguments. realOnCreate sets the window background and shows the
 * fragment; realOnNewIntent shows it again only when none is attached. Activity results go first
 * to the fragment, unless it has a cancel callback, then, when data is present, to a router
 * action. Back presses also go to the fragment first. Each method with a PatchProxy check returns
 * early, skipping its body, when that check reports the call as supported.
 */
package com.ralsavex.module.im.business.chat.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.CheckLoginBaseActivity;
import com.ralsavex.module.im.business.chatSm.ChatSmFragment;

import app.api.router.ApiRouter;
import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

@NBSInstrumented
public class ChatSmActivity extends CheckLoginBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until showChatFragment runs; onActivityResult, onBackPressed and realOnNewIntent check
     * for this before using it.
     */
    protected ChatSmFragment chatFragment;

    public void showChatFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chatFragment = new ChatSmFragment();
        chatFragment.setArguments(getIntent().getExtras());
        // replace removes any fragment already in the container, so repeated calls leave a single
        // chat fragment; commitAllowingStateLoss lets the commit go through even after the
        // activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, chatFragment).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 23015, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (chatFragment != null && !chatFragment.hasCancelCallback()) {
            // Passes, as the extra argument, the buyer's user id read from the presenter's
            // conversation info.
            chatFragment.onActivityResult(requestCode, resultCode, data, chatFragment.getPresenter().getConversationInfo().buyerInfo.getUserId());
        }

        // This forwarding runs whether or not the fragment handled the result. The result extras
        // become the parameters, and both codes are added as strings: requestCode 5 is sent as
        // "5". No callback is passed to send.
        if (data != null) {
            ApiRouter.getInstance()
                    .newRequestBuilder()
                    .setModule("main")
                    .setController("ApiBradge")
                    .setAction("chatOrderModifyAddress")
                    .setParams(data.getExtras())
                    .putParam("chatOrderRequestCode", String.valueOf(requestCode))
                    .putParam("chatOrderResultCode", String.valueOf(resultCode))
                    .build()
                    .send(null);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The default back behaviour runs only when there is no fragment, or when
        // onBackPressedDispatch returns false, meaning the fragment did not consume the press.
        if (chatFragment == null || !chatFragment.onBackPressedDispatch()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23011, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // The end hook is still called on the early return, so each begin hook stays paired
            // with an end hook.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void realOnCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.realOnCreate();
        // The background colour is read through ServiceLocator's app util before the fragment is
        // shown.
        getWindow().setBackgroundDrawable(new ColorDrawable(ServiceLocator.getAppUtil().getColor(R.color.normal_bg_color)));
        showChatFragment();
    }

    @Override
    public void realOnNewIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.realOnNewIntent();
        // An attached fragment is kept as is, so a new intent rebuilds the fragment only when none
        // exists or the current one is not added.
        if (chatFragment == null || !chatFragment.isAdded()) {
            showChatFragment();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture is recorded before normal dispatch, and the super result is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is recorded without affecting whether the key event is handled.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop has a single hook before super, unlike the begin and end pairs around restart,
        // resume and start.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
