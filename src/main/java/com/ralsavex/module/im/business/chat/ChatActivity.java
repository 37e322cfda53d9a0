/*
 * Hosts the chat screen as a single ChatFragment placed in fragment_container, with the launch
 * Intent's extras as its arguments. The fragment is added in realOnCreate rather than onCreate,
 * which only calls super between instrumentation calls. realOnNewIntent adds it again only if it
 * is missing or detached. Back presses and activity results go to the fragment first. Results that
 * carry data are also forwarded through ApiRouter to an action in the main module. The remaining
 * overrides bracket lifecycle and input callbacks with NBS instrumentation calls.
 */
package com.ralsavex.module.im.business.chat;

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

import app.api.router.ApiRouter;
import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;

/**
 * 聊天界面
 *
 */
@NBSInstrumented
public class ChatActivity extends CheckLoginBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 聊天界面核心fragment
     */
    protected ChatFragment chatFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat;
    }


    /**
     * Builds a new fragment on each call and replaces whatever the container holds.
     * commitAllowingStateLoss lets the commit go through even after state has been saved, though
     * the transaction may then be lost if the activity is restored.
     */
    public void addChatFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, chatFragment).commitAllowingStateLoss();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 21851, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // The fragment receives the result only when hasCancelCallback returns false. It is also
        // given the chat partner's user id, read through getPresenter().getHunterContext().toUser
        // with no null checks along that chain.
        if (chatFragment != null && !chatFragment.hasCancelCallback()) {
            chatFragment.onActivityResult(requestCode, resultCode, data, chatFragment.getPresenter().getHunterContext().toUser.getUserId());
        }
        // Runs whether or not the fragment took the result. Any result with data goes to the main
        // module's chatOrderModifyAddress action, with the request and result codes added as
        // strings. send gets a null callback, so no reply is handled here.
        if (data != null) {
            ApiRouter.getInstance().newRequestBuilder()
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21852, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // onBackPressedDispatch returns true when the fragment consumed the press. The default
        // back behaviour runs only when there is no fragment or the fragment did not consume it.
        if (chatFragment == null || !chatFragment.onBackPressedDispatch()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Begin and end instrumentation calls bracket creation. The early-return path also makes
        // the end call so that every begin is matched.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21847, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();

    }


    @Override
    public void realOnCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.realOnCreate();
        // Sets the window background to the app's normal background color before the fragment is
        // added.
        getWindow().setBackgroundDrawable(new ColorDrawable(ServiceLocator.getAppUtil().getColor(R.color.normal_bg_color)));

        addChatFragment();
    }

    @Override
    public void realOnNewIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.realOnNewIntent();

        // An attached fragment is kept as it is and does not receive the new intent's extras. A
        // fresh fragment with those extras is added only when none exists or it is detached.
        if (chatFragment == null || !chatFragment.isAdded()) {
            addChatFragment();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
