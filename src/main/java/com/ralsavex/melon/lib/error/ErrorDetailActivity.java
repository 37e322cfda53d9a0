/*
 * Shows a captured error and the request behind it on a full page, and lets the user copy both to
 * the clipboard or send the request again. launch packs the error text, the URL and a JSON string
 * of the parameters into the intent. onCreate unpacks them into url and params, calls initViews to
 * wire the buttons, and then fills the two text views. A retry runs ErrorReporter.request on a new
 * thread and passes the outcome back to the main thread, where success closes the page and failure
 * re-enables the button. Each method first asks PatchProxy and returns early when it reports the
 * call as supported.
 */
package com.ralsavex.melon.lib.error;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.melon.lib.ErrorReporter;
import com.ralsavex.hunter.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 错误详情页
 */
@NBSInstrumented
public class ErrorDetailActivity extends Activity {

    /**
     * Read by the PatchProxy.proxy call at the top of each method and listener in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String url;
    /**
     * Rebuilt from the intent's JSON string in onCreate, with every value turned into a string;
     * left null when parsing throws.
     */
    private Map<String, String> params;
    private TextView errorView;
    private TextView requestView;
    private TextView retryButton;
    private TextView copyButton;

    private void initViews() {
        // When PatchProxy reports the call as supported, none of the view wiring below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // The enter and exit hooks must pair, so the early-return path also calls
            // onClickEventExit.
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20614, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            finish();
            NBSActionInstrumentation.onClickEventExit();
        });

        // These lookups search the layout set by setContentView, which is why onCreate calls
        // initViews only after it.
        errorView = findViewById(R.id.tv_error_detail);
        requestView = findViewById(R.id.tv_request_detail);
        copyButton = findViewById(R.id.tv_copy);
        retryButton = findViewById(R.id.btn_retry);


        copyButton.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20613, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            String errorDetail = errorView.getText().toString();
            String requestInfo = requestView.getText().toString();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip holds the error text, a blank line, then the request text, which is the
            // same content as the two panels on screen.
            ClipData clip = ClipData.newPlainText("error_detail", errorDetail + "\n\n" + requestInfo);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
            NBSActionInstrumentation.onClickEventExit();
        });

        retryButton.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20609, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // Disabling the button first stops a second tap from starting another request while
            // one is running; only onRetryFailed enables it again.
            retryButton.setEnabled(false);
            retryButton.setText("请求中...");
            // The request runs off the main thread, and its result comes back through
            // runOnUiThread in retryRequest.
            new Thread(this::retryRequest).start();
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    private void retryRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Success means request returned without throwing; any Exception, including runtime ones,
        // goes to onRetryFailed instead.
        try {
            ErrorReporter.request(url, params);
            // Both callbacks touch views and show toasts, so they are posted to the UI thread
            // rather than called from this worker thread.
            runOnUiThread(this::onRetrySuccess);
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> onRetryFailed(e));
        }
    }

    private void onRetrySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(this, "重试请求已发送", Toast.LENGTH_SHORT).show();
        // The page closes once the retry succeeds, so the button is never re-enabled on this path.
        finish();
    }

    private void onRetryFailed(Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 20611, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // Restores the button's text and state so the user can try again.
        retryButton.setEnabled(true);
        retryButton.setText("重新请求");
        // A null exception message is concatenated as the text "null".
        Toast.makeText(this, "重试失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public static void launch(Context context, String errorDetail, String url, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{context, errorDetail, url, params}, null, changeQuickRedirect, true, 20606, new Class[]{Context.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, ErrorDetailActivity.class);
        // This flag lets a Context that is not an Activity, such as the one ErrorToast passes,
        // start this page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("error_detail", errorDetail);
        intent.putExtra("url", url);
        // The map travels as a JSON object string, for example {"page":"2"}, and onCreate parses
        // it back into a map.
        intent.putExtra("params", new JSONObject(params).toString());
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20607, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_detail);

        String errorDetail = getIntent().getStringExtra("error_detail");
        url = getIntent().getStringExtra("url");
        String paramsJson = getIntent().getStringExtra("params");

        try {
            // Only top-level keys are read; optString turns each value into its string form.
            JSONObject paramsObj = new JSONObject(paramsJson);
            params = new HashMap<>();
            Iterator<String> keys = paramsObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, paramsObj.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initViews();

        errorView.setText(errorDetail);
        // The panel shows the raw JSON string rather than the rebuilt map, giving text such as
        // "URL: u" and "参数: {"page":"2"}", separated by a blank line.
        requestView.setText(String.format("URL: %s\n\n参数: %s", url, paramsJson));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The gesture is reported before normal dispatch, and the superclass result is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key presses are recorded, and handling is left to the superclass.
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart() {
        // Begin and end hooks bracket the superclass call so the time spent inside it can be
        // measured.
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
        // Unlike the other lifecycle hooks, stop has a single call made before the superclass
        // runs.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
