/*
 * Receives callbacks from the WeChat OpenSDK on top of the pay SDK's WXCallbackBaseActivity.
 * onCreate locks portrait orientation, creates an IWXAPI with the pay SDK's app id and passes it
 * the launch intent. onNewIntent reuses that same API for later intents. Requests are only logged,
 * while each response is logged and then closes the activity.
 */
package com.ralsavex.hunter.wxapi;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.msepay.sdk.activity.WXCallbackBaseActivity;
import com.tencent.msepay.sdk.util.MSEPayLog;
import com.tencent.msepay.sdk.openapi.MSEPayAPIImpl;

public class FixWXCallbackActivity extends WXCallbackBaseActivity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = FixWXCallbackActivity.class.getSimpleName();
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17565, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Orientation is locked only for an activity that is still alive, and any throwable is
        // printed and ignored so the intent is still handled.
        try {
            if (!this.isFinishing() && !this.isDestroyed()) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // wxApi is assigned only here, so onNewIntent relies on onCreate having run first.
        wxApi = WXAPIFactory.createWXAPI(this, MSEPayAPIImpl.appId, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17566, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // setIntent makes getIntent return the new intent, so handleIntent parses the latest
        // callback rather than the intent that started the activity.
        setIntent(intent);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (PatchProxy.proxy(new Object[]{baseReq}, this, changeQuickRedirect, false, 17567, new Class[]{BaseReq.class}, Void.TYPE).isSupported) {
            return;
        }
        MSEPayLog.i(TAG, FixWXCallbackActivity.class.getSimpleName() + " onReq, ", "type = " + baseReq.getType(), ", transaction = " + baseReq.transaction);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 17568, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        String extMsg = "";
        // Only mini-program launch responses carry extMsg; for every other type it is logged as
        // empty.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            extMsg = launchMiniProgramResp.extMsg;
        }
        MSEPayLog.i(TAG, FixWXCallbackActivity.class.getSimpleName() + " onResp, ", "type = " + baseResp.getType(),
                ", transaction = " + baseResp.transaction, ", errCode = " + baseResp.errCode, ", errStr = " + baseResp.errStr, ", extMsg = " + extMsg);
        // The activity closes after any response, whatever its error code.
        finish();
    }
}
