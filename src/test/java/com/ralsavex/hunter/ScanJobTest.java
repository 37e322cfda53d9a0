package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.mlkit.common.internal.MlKitInitProvider;
import com.ralsavex.hunter.newwebview.page.WebContainerActivity;
import com.ralsavex.hunter.newwebview.page.WebContainerFragment;
import com.ralsavex.module.scanner.QRCodeScannerActivity;
import com.ralsavex.module.scanner.QrCodeScannerFragment;
import com.ralsavex.module.webview.container.buz.bridge.CommandJsBridge;

import app.router.core.RouteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Scanning: a web page's QR scan, the QR reader page and the AR scanner, each from the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobTest {

    /** A web page asks for a QR scan with typed input: the scanner page opens (asking for the camera); the typed
     *  code goes back to the page. */
    @Test
    public void webPageScanReturnsTypedCode() throws Exception {
        FragmentActivity main = openMain();
        RouteHelper.fromUrl("https://m.marketplace.example/help").navigate(main);
        WebContainerActivity page = (WebContainerActivity) build(next(main));
        WebView webView = WebJobTest.findFragment(page, WebContainerFragment.class).getWebView();
        CommandJsBridge bridge = (CommandJsBridge) shadowOf(webView).getJavascriptInterface("ralsavexMApplication");
        bridge.executeCmd("getQRCodeScan", "{\"callback\":\"onScan\",\"isShowInput\":\"1\"}");
        Intent intent = next(page);
        assertEquals("com.ralsavex.module.scanner.QRCodeScannerActivity", intent.getComponent().getClassName());
        Activity scanner = build(intent);
        // No camera here: the page asks for it and waits.
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        ((EditText) scanner.findViewById(R.id.et_text)).setText("AB123456");
        assertTrue(scanner.findViewById(R.id.btn_ok).performClick());
        idle(300);
        assertTrue(scanner.isFinishing());
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue("the page gets the code: " + js, js != null && js.contains("onScan") && js.contains("AB123456"));
    }

    /** A web page asks for a QR scan with zoom, low-performance mode and the cannot-scan button: the scanner page
     *  gets them and shows the button, whose tap answers the page with -101. */
    @Test
    public void webPageScanOptionsReachScanner() throws Exception {
        FragmentActivity main = openMain();
        RouteHelper.fromUrl("https://m.marketplace.example/help").navigate(main);
        WebContainerActivity page = (WebContainerActivity) build(next(main));
        WebView webView = WebJobTest.findFragment(page, WebContainerFragment.class).getWebView();
        CommandJsBridge bridge = (CommandJsBridge) shadowOf(webView).getJavascriptInterface("ralsavexMApplication");
        bridge.executeCmd("getQRCodeScan", "{\"callback\":\"onScan\",\"zoom\":\"2\",\"lowPerformanceMode\":\"1\","
                + "\"isShowCannotScanBtn\":\"1\",\"cannotScanBtnText\":\"扫不出来\"}");
        Intent intent = next(page);
        assertEquals(2, intent.getIntExtra("SCANNER_PARAM_ZOOM", 0));
        assertTrue(intent.getBooleanExtra("SCANNER_LOW_PERFORMANCE_MODE", false));
        Activity scanner = build(intent);
        View cannotScan = scanner.findViewById(R.id.btn_cannot_scan);
        assertEquals(View.VISIBLE, cannotScan.getVisibility());
        assertTrue(cannotScan.performClick());
        idle(300);
        assertTrue(scanner.isFinishing());
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue("the page hears it cannot scan: " + js, js != null && js.contains("onScan") && js.contains("-101"));
    }

    /** The QR reader link (as the publish page sends it) asks for the camera through the permission page, which
     *  lists the camera and asks the system; refused, a hint offers the settings, and "not now" closes the reader. */
    @Test
    public void qrReaderClosesWhenCameraRefused() throws Exception {
        FragmentActivity main = openMain();
        RouteHelper.fromUrl("zzhunter://jump/core/qrCodeReader/jump").navigate(main);
        Activity reader = build(next(main));
        Intent ask = next(reader);
        FragmentActivity handler = (FragmentActivity) build(ask);
        assertNotNull(AppStartTest.findText(handler.getWindow().getDecorView(), "相机"));
        ShadowActivity.PermissionsRequest request = shadowOf(handler).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        handler.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(300);
        View hint = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppStartTest.findText(hint, "去设置"));
        assertTrue(AppStartTest.findText(hint, "暂不开启").performClick());
        idle(500);
        assertTrue(handler.isFinishing());
        assertTrue("the reader closes", reader.isFinishing());
    }

    /** The AR scanner link reaches its page, which closes at once: no AR engine key is configured. */
    @Test
    public void arScannerClosesWithoutKey() throws Exception {
        FragmentActivity main = openMain();
        RouteHelper.fromUrl("zzhunter://jump/core/qrCodeArScanner/jump").navigate(main);
        Intent intent = next(main);
        assertEquals("com.ralsavex.module.download.QrCodeARActivity", intent.getComponent().getClassName());
        assertTrue(build(intent).isFinishing());
    }

    /** The QR reader's no-code tip (a picked picture without a code) comes back with its texts when the page is
     *  rebuilt, as after a process restore, and its button closes it. */
    @Test
    public void noCodeTipSurvivesPageRebuild() throws Exception {
        openMain();
        ActivityController<QRCodeScannerActivity> controller = Robolectric.buildActivity(QRCodeScannerActivity.class).setup();
        idle(500);
        ((QrCodeScannerFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container)).logNoResult();
        idle(300);
        controller.recreate();
        idle(500);
        DialogFragment tip = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("scanner_qrcode_no_qrcode");
        assertNotNull("the tip is back", tip);
        View view = tip.requireDialog().getWindow().getDecorView();
        assertNotNull(AppStartTest.findText(view, controller.get().getString(R.string.scanner_qrcode_no_qrcode)));
        assertTrue(view.findViewById(R.id.scanner_dialog_operate_btn).performClick());
        idle(300);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("scanner_qrcode_no_qrcode"));
    }

    private static boolean mlKitStarted;

    /** The main screen, with ML Kit's init provider from the manifest in place: Android installs the manifest's
     *  providers as the process starts, Robolectric installs none. */
    private static FragmentActivity openMain() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        if (!mlKitStarted) {
            // once a process, as ML Kit itself stays for the process
            Robolectric.setupContentProvider(MlKitInitProvider.class, "com.ralsavex.hunter.mlkitinitprovider");
            mlKitStarted = true;
        }
        return main;
    }

    /** The next page started from this activity or the app, waiting a little for abilities that run off the main thread. */
    private static Intent next(Activity from) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 150 && intent == null; i++) {
            idle(100);
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(20);
            }
        }
        assertNotNull("a page was started", intent);
        return intent;
    }

    private static Activity build(Intent intent) {
        Activity activity = Robolectric.buildActivity(
                AppStartTest.activityClass(intent.getComponent().getClassName()), intent).setup().get();
        idle(500);
        return activity;
    }
}
