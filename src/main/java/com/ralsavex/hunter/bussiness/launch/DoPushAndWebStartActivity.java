/*
 * Routes incoming push and web-start intents without showing any UI. Without privacy consent it
 * starts LaunchActivity plainly and finishes. Otherwise, if the app is in the foreground and
 * MainActivity is alive, it handles the intent in place. If the app is in the foreground but
 * MainActivity is gone, it retargets the same intent to MainActivity, and from the background it
 * retargets the intent to LaunchActivity. It closes itself on first resume with custom transition
 * animations, and each lifecycle and input callback is wrapped in instrumentation calls.
 */
package com.ralsavex.hunter.bussiness.launch;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.AppInitializer;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.launch.util.PushIntentHandler;
import com.ralsavex.hunter.bussiness.launch.util.WebStartHelper;
import com.ralsavex.hunter.bussiness.launch.vo.WebStartVo;
import com.ralsavex.hunter.bussiness.main.MainActivity;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.push.PushVoV2;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt;

import app.util2.UtilsRegistry;

/**
 * ① 此页面是处理push的唯一入口
 * ② 此页面是处理web跳app的唯一入口
 * ③ 此页面无UI
 */
@NBSInstrumented
public class DoPushAndWebStartActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only in the offline-mode diagnostic logs.
     */
    private static final String logTag = DoPushAndWebStartActivity.class.getSimpleName();

    /**
     * The intent that started this activity; it is handed to the handlers or forwarded with a new
     * component.
     */
    Intent launchIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Each exit from onCreate calls activityCreateEndIns to pair with the begin call at the
        // top.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5570, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // Diagnostics are logged only when UrlConfig.isOfflineMode is set.
        if (UrlConfig.isOfflineMode) {
            Logger.log("---------------------Welcome to %s,I was the only entrance to push and web start ---------------------", logTag);
            Logger.log("%s -> getIntent(): %s", logTag, getIntent());
            Logger.log("%s -> ZZApplication.isAppLaunched: %b", logTag, AppInitializer.isForeground());
            Logger.log("%s -> MainActivity.isMainActivityAlive: %b", logTag, MainActivity.isMainActivityAlive);
        }

        launchIntent = getIntent();

        if (launchIntent == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // Without consent the push or web data is not forwarded: a fresh intent with no extras
        // opens LaunchActivity.
        if (!ZZPrivacyPolicyExt.isPrivacyGranted()) {
            Intent intent = new Intent(DoPushAndWebStartActivity.this, LaunchActivity.class);
            startActivity(intent);
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        String fromSource = UtilsRegistry.intentUtils.getStringExtra(launchIntent, "fromSource");
        if (!TextUtils.isEmpty(fromSource)) {
            LegoTracer.traceParams("launchOperationPage", "operationFormSourceCount", "source", fromSource);
        }

        // Foreground with MainActivity alive is handled here; otherwise the original intent,
        // extras included, is retargeted to MainActivity in the foreground or to LaunchActivity
        // from the background.
        if (AppInitializer.isForeground()) {
            if (MainActivity.isMainActivityAlive) {
                doPushAndWebStart();
            } else {
                launchIntent.setComponent(new ComponentName(DoPushAndWebStartActivity.this, MainActivity.class));
                startActivity(launchIntent);
            }
        } else {
            launchIntent.setComponent(new ComponentName(DoPushAndWebStartActivity.this, LaunchActivity.class));
            startActivity(launchIntent);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void doPushAndWebStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both payloads are read, but the push payload wins when present; with neither, nothing is
        // started.
        PushVoV2 pushVo = (PushVoV2) UtilsRegistry.intentUtils.getExtra(launchIntent, "PUSH_VO_KEY");
        WebStartVo webStartVo = WebStartHelper.parseWebStartVo(launchIntent);
        if (pushVo != null) {
            PushIntentHandler.handlePushIntent(DoPushAndWebStartActivity.this, launchIntent);
        } else if (webStartVo != null) {
            WebStartHelper.handleWebIntent(DoPushAndWebStartActivity.this, launchIntent);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5572, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        super.onResume();
        // Finishing on first resume keeps this activity off the back stack, after onCreate has
        // already started any forwarded activity.
        finish();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Called right after super.finish so these animations replace the default ones for this
        // close.
        overridePendingTransition(R.anim.bt, R.anim.bx);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event goes to instrumentation first, then through normal dispatch.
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
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // onStop has a single instrumentation call instead of a begin and end pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
