/*
 * Test screen that starts an MSEPay checkout when its button is tapped. onCreate creates the pay
 * API and wires the button. A tap runs startPay, which builds a navigation bar with an icon and
 * starts checkout on the fixed sandbox URL. The return code and result map then go to onPayResult.
 * Each lifecycle and input override wraps its super call in NBS instrumentation, and each
 * patchable method first asks Robust PatchProxy whether a patch replaces it.
 */
package com.ralsavex.hunter.bussiness.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.msepay.sdk.openapi.IMSEPayAPI;
import com.tencent.msepay.sdk.openapi.MSEPayAPIFactory;
import com.tencent.msepay.sdk.openapi.MSEPayNavigationBar;
import com.tencent.msepay.sdk.openapi.MSEPayStartParam;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.R;

import java.util.HashMap;

@NBSInstrumented
public class PayTestActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This percent-encoded sandbox URL is passed as is to MSEPayStartParam on every tap.
     */
    private final String checkoutUrl =
            "https://sandbox.businesspay.qq.com/mse/app/checkout?p=at%3d99%26e%3dsandbox%26oi%3dAPPTMS000100202310234072773250%26pi%3dsandbox4010020005913200%26sk%3dYOUR_SESSION_KEY%26spi%3d";
    private IMSEPayAPI payApi;
    private Button payButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // When a patch takes over, the end instrumentation call still runs before returning, so
        // every begin call gets a matching end.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8224, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.al);
        // The API is created before the listener is set, so startPay always finds payApi assigned.
        payApi = MSEPayAPIFactory.createMSEPayAPI(this, "YOUR_APP_ID");
        payButton = (Button) findViewById(R.id.i7);
        payButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // onClickEventExit is called on both return paths to close the enter call made
                // above.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8228, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                startPay();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void startPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The icon is decoded again on every tap and handed to the navigation bar in the start
        // parameters.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.a0l);
        MSEPayNavigationBar msePayNavigationBar = new MSEPayNavigationBar();
        msePayNavigationBar.setIcon(bitmap);
        MSEPayStartParam payStartParam = new MSEPayStartParam(checkoutUrl, msePayNavigationBar);
        // The callback forwards the return code and result map to onPayResult.
        payApi.start(payStartParam, (retCode, result) -> {
            PayTestActivity.this.onPayResult(retCode, result);
        });
    }

    private void onPayResult(int retCode, HashMap result) {
        if (PatchProxy.proxy(new Object[]{retCode, result}, this, changeQuickRedirect, false, 8226, new Class[]{Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        String message = "startOpenWebviewProcess onReceiveResult, retCode = " + retCode;
        if (retCode == -1) {
            String resultMessage = "startOpenWebviewProcess onReceiveResult, result = " + result;
        }
    }

    /**
     * Touch events are reported to the gesture instrumentation before normal dispatch; the super
     * result is returned unchanged.
     */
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
        // Unlike the other lifecycle overrides, stop uses a single instrumentation call before
        // super rather than a begin and end pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
