/*
 * Demo screen, declared as a route target, that shows a dialog and sends a typed GET request on
 * every touch-down. It registers itself with RemoteCaller in onCreate and unregisters in
 * onDestroy. testApi reports progress once and returns an empty holder. The request callbacks do
 * nothing with a result beyond forwarding a success to an empty method.
 */
package com.ralsavex.module.demo;

import android.Manifest;
import android.os.Bundle;
import android.view.MotionEvent;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.module.demo.common.EmptyHolder;
import com.ralsavex.module.demo.common.ProgressCallback;
import com.ralsavex.module.demo.request.DemoTypedRequest;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.util.interf.RunWorkThread;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import remote.caller.RemoteCaller;
import app.api.core.ApiType;

@Route(action = "jump", pageType = "Demo", tradeLine = "core")
@RouteParam()
@Permission(items = {@PermissionItem(description = Manifest.permission.WRITE_EXTERNAL_STORAGE),
        @PermissionItem(description = Manifest.permission.VIBRATE, block = false)})
public class MainActivity extends BaseActivity implements ApiType {

    @RouteParam(name = "Demo")
    private int mDemoParam = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN triggers the work, so a tap fires once rather than on every move or up
        // event; the event is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            showDialog();
            sendSimpleRequest();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void sendSimpleRequest() {
        // The request parameters come from DemoTypedRequest, and the Integer response type is
        // fixed by the caller's type argument.
        FormRequestEntity.get().setMethod(ReqMethod.GET)
                .addReqParamInfo(DemoTypedRequest.class)
                .sendWithType(getCancellable(), new IReqWithEntityCaller<Integer>() {

                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onSuccess(Integer o, IRequestEntity requestEntity) {
                        // The success path only forwards to onSendResult, whose body is empty, so
                        // the result is discarded.
                        onSendResult(o, requestEntity);
                    }

                    @RunWorkThread(isMainThread = true)
                    public void onSendResult(Integer o, IRequestEntity requestEntity) {
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {

                    }

                    @Override
                    public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {

                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so the registration lasts exactly as long
        // as the activity is alive.
        RemoteCaller.getInstance().register(this);
        setContentView(R.layout.demo_activity_main);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RemoteCaller.getInstance().unregister(this);
    }

    public void showDialog() {
        DialogBuilder.create()
                .setTag("ModuleMy_Simple")
                .show(getSupportFragmentManager());
    }

    // A null callback is allowed and skipped; otherwise it receives a single progress value of 1
    // before the holder is returned.
    public EmptyHolder testApi(int a, ProgressCallback progressCallback) {
        if (progressCallback != null) {
            progressCallback.onProgress(1);
        }
        return new EmptyHolder();
    }
}
