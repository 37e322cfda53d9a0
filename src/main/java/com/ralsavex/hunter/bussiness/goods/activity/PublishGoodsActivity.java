/*
 * Hosts a PublishGoodsFragment in the content view and passes it the routed params text as the
 * goodesInfo argument. After recreation, the existing fragment is looked up instead of adding
 * another, and it is registered as the IMEI result callback. A result for request code 2 that
 * carries data is read from the imei_code extra and handed to that callback. Back handling is
 * delegated to the fragment.
 */
package com.ralsavex.hunter.bussiness.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.bussiness.goods.fragment.PublishGoodsFragment;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.page.dnka.FragmentUtils;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

@NBSInstrumented
@Route(action = "jump", pageType = "publishGoods", tradeLine = "core")
@RouteParam
public class PublishGoodsActivity extends CheckSupportBaseActivity {
    /**
     * Request code that onActivityResult matches. A caller starting the IMEI scan must use it for
     * the result to reach the callback.
     */
    public static final int REQ_GET_IMEI_CODE = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receiver for a scanned IMEI code. onCreate registers the hosted fragment as this receiver.
     */
    public interface ImeiCodeResultCallback {

        void onImeiCodeResult(String imeiCode);
    }

    private String params;
    private PublishGoodsFragment fragment;
    private ImeiCodeResultCallback imeiCodeResultCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5403,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is present. imeiCode is null when the extra
        // is absent.
        if (requestCode == REQ_GET_IMEI_CODE && data != null) {
            String imeiCode = data.getStringExtra("imei_code");
            if (fragment != null && imeiCodeResultCallback != null) {
                imeiCodeResultCallback.onImeiCodeResult(imeiCode);
            }
        }
    }

    public void setImeiCodeCallback(ImeiCodeResultCallback callback) {
        this.imeiCodeResultCallback = callback;
    }

    @Override
    public void onBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5404, new Class[0], void.class).isSupported) {
            return;
        }

        // Runs the superclass back handling first, then lets the fragment react.
        super.onBack();
        if (fragment != null) {
            fragment.handleBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5405, new Class[0], void.class).isSupported) {
            return;
        }
        // The back key goes to the fragment's dispatch instead of super.onBackPressed, so this
        // method itself does not finish the activity.
        fragment.onBackPressedDispatch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5402, new Class[]{Bundle.class},
                void.class).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle args = new Bundle();
        if (getIntent().hasExtra("params")) {
            args.putString("goodesInfo", getIntent().getStringExtra("params"));
        }
        // On recreation the fragment manager restores the fragment itself, so it is looked up in
        // the content container rather than adding a second copy.
        if (savedInstanceState != null) {
            this.fragment = FragmentUtils.findFragment(getSupportFragmentManager(), android.R.id.content, PublishGoodsFragment.class);
        }
        if (fragment == null) {
            try {
                fragment = new PublishGoodsFragment();
                fragment.setArguments(args);
                // commitAllowingStateLoss lets the transaction commit even after state has been
                // saved.
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
        // Registers the fragment as the IMEI receiver on both the fresh path and the restored
        // path.
        setImeiCodeCallback(fragment);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Touch and key input is reported to the NBS instrumentation before normal dispatch, and the
     * lifecycle overrides below wrap super in NBS markers.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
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
