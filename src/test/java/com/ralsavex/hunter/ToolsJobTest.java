package com.ralsavex.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralsavex.hunter.bussiness.floatball.service.BaseFloatBallService;
import com.ralsavex.hunter.bussiness.pay.paymethod.MsePayMethod;
import com.ralsavex.hunter.bussiness.pay.paymethod.WxPayMethod;
import com.ralsavex.hunter.bussiness.pay.vo.PayDataVo;
import com.ralsavex.hunter.bussiness.pay.vo.PayInfoStateVo;
import com.ralsavex.hunter.common.config.FloatBallConfig;
import com.ralsavex.hunter.debug.fragment.DialogStandardFragment;
import com.ralsavex.hunter.debug.fragment.RouterTestFragment;
import com.ralsavex.hunter.pay.flow.PayResultListener;
import com.ralsavex.hunter.startup.HotfixManager;
import com.ralsavex.hunter.support.qrcode.WeChatApiHolder;
import com.ralsavex.hunter.wxapi.PayExtDataUtil;
import com.ralsavex.melon.lib.error.ErrorToast;
import com.ralsavex.module.webview.debugger.WebDebugger;
import com.ralsavex.module.webview.debugger.widget.WebDebuggerEntranceView;
import com.ralsavex.remotecaller.CallerClient;
import com.ralsavex.remotecaller.ICallerService;
import com.ralsavex.remotecaller.RemoteContentProvider;
import com.ralsavex.remotecaller.bean.SerializeMethod;
import com.ralsavex.remotecaller.bean.SerializeObject;
import com.ralsavex.zzkit.entry.ZZKit;
import com.ralsavex.zzkit.entry.kitview.AbsZZKitView;
import com.ralsavex.zzkit.entry.trigger.ZZKitEntryTrigger;
import com.ralsavex.zzkit.entry.viewmanager.ZZKitViewManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.msepay.sdk.openapi.MSEPayAPIImpl;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The remaining jobs: the debug tools (entry trigger, WelsaTix panel and its kits, web debugger, router test and
 * dialog sample pages, error detail page), the float ball service, the remote caller's provider, the WeChat result
 * pages and the hot-fix check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsJobTest {

    /** The hot-fix check asks the config server for patches; it answers none, so no patch is applied. */
    @Test
    public void hotfixCheckAppliesNoPatch() throws Exception {
        AppStartTest.openMain();
        boolean[] finished = new boolean[1];
        HotfixManager.INSTANCE.fetchConfig(RuntimeEnvironment.getApplication(), () -> finished[0] = true, false);
        for (int i = 0; i < 100 && !finished[0]; i++) {
            Thread.sleep(20);
            AppStartTest.idle(50);
        }
        assertTrue("the check finished", finished[0]);
        assertNull("no patch redirects the app's methods",
                com.ralsavex.hunter.maintenance.MaintenanceManager.changeQuickRedirect);
    }

    /**
     * The debug entry's trigger: the swipe sequence on the notification settings page asks the developer
     * service, which opens the tools for this app; the floating entry then opens the WelsaTix panel with its kits.
     */
    @Test
    public void swipeTriggerOpensWelsaTixPanel() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        freshDebugEntry();
        FragmentActivity settings = AppStartTest.openFromWebLink(main, "zzhunter://jump/core/notificationSetting/jump");
        View trigger = settings.findViewById(R.id.ade);
        for (int[] d : new int[][]{{0, -300}, {0, -300}, {0, 300}, {0, 300}, {-300, 0}, {-300, 0}, {300, 0}, {300, 0}}) {
            swipe(trigger, d[0], d[1]);
        }
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            AppStartTest.idle(50);
        }
        // The entry floats over the next page that comes to the front.
        settings = AppStartTest.openFromWebLink(main, "zzhunter://jump/core/notificationSetting/jump");
        assertTrue("the floating entry shows", ZZKit.INSTANCE.isEntryVisible());
        Field entry = ZZKitViewManager.class.getDeclaredField("entry");
        entry.setAccessible(true);
        View icon = ((AbsZZKitView) entry.get(ZZKitViewManager.getInstance())).getView();
        assertTrue(icon.performClick());
        Intent started = AppStartTest.nextStarted(settings);
        FragmentActivity panel = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
        AppStartTest.idle(300);
        assertEquals("com.ralsavex.zzkit.core.ui.WelsaTixActivity", panel.getClass().getName());
        assertNotNull(kitRow(panel, "悬浮入口"));
        // A switch kit switches what it names: the ZPM heat map, kept for the next start.
        boolean heat = com.ralsavex.zzkit.entry.utils.SharedPrefsUtils.getBoolean2("key_dt_zpm_heat", false);
        assertTrue(kitRow(panel, "ZPM热力图查看").performClick());
        AppStartTest.idle(100);
        assertEquals(!heat, com.ralsavex.zzkit.entry.utils.SharedPrefsUtils.getBoolean2("key_dt_zpm_heat", false));
        // The scan kit asks the info service, through the remote caller, to open the scan-and-jump page.
        assertTrue(kitRow(panel, "扫描二维码").performClick());
        Intent scan = AppStartTest.nextStarted(panel);
        assertEquals("com.ralsavex.hunter.debug.ScanQRAndJumpActivity", scan.getComponent().getClassName());
        ZZKit.hide();
    }

    /** WeChat's pay answer (cancelled) reaches the waiting WeChat payment, which reports it unpaid; the page closes. */
    @Test
    public void weChatPayAnswerLeavesOrderUnpaid() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        String[] outcome = new String[1];
        // WeChat is on the phone and opens for the pay request (a payment that can't open it waits for no answer).
        IWXAPI api = WeChatApiHolder.getApi();
        WeChatApiHolder.api = (IWXAPI) java.lang.reflect.Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> "sendReq".equals(method.getName()) ? Boolean.TRUE : method.invoke(api, args));
        try {
            new WxPayMethod().startPayByData(main, new PayDataVo(), null, new PayResultListener() {
                public void onPayFail(String msg) { outcome[0] = "fail " + msg; }
                public void onPayStateChanged(PayInfoStateVo infoVo) { outcome[0] = "paid"; }
                public void onPayCancel() { outcome[0] = "cancel"; }
            });
        } finally {
            WeChatApiHolder.api = api;
        }
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.extData = PayExtDataUtil.buildExtData("o1", "p1", null, null, null, "100", null, "0", null, null);
        Activity page = fromWeChat(main, "com.ralsavex.hunter.wxapi.WXPayEntryActivity", resp);
        assertTrue(page.isFinishing());
        assertEquals("cancel", outcome[0]);
    }

    /** WeChat's mini-program answer carrying a link opens the page the link names. */
    @Test
    public void weChatMiniProgramAnswerOpensItsLink() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "zzhunter://jump/core/aboutHunter/jump";
        Activity page = fromWeChat(main, "com.ralsavex.hunter.wxapi.WXEntryActivity", resp);
        assertTrue(page.isFinishing());
        Intent next = AppStartTest.nextStarted(page);
        assertEquals("com.ralsavex.hunter.bussiness.setting.AboutHunterActivity", next.getComponent().getClassName());
    }

    /**
     * A second WeChat answer reaching the still open entry page is the one handled: its link opens,
     * the first answer's link does not open again.
     */
    @Test
    public void weChatSecondAnswerOpensItsOwnLink() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        String appId = MSEPayAPIImpl.appId;
        try {
            // A WeChat-pay-by-MSE start makes the WeChat api the callback page answers with.
            new MsePayMethod().startPayByData(main, new PayDataVo(), null, null);
            WXLaunchMiniProgram.Resp first = new WXLaunchMiniProgram.Resp();
            first.extMsg = "zzhunter://jump/core/aboutHunter/jump";
            Activity page = fromWeChat(main, "com.ralsavex.hunter.wxapi.WXEntryActivity", first);
            while (AppStartTest.nextStarted(page) != null) { }
            WXLaunchMiniProgram.Resp second = new WXLaunchMiniProgram.Resp();
            second.extMsg = "zzhunter://jump/core/notificationSetting/jump";
            ((com.ralsavex.hunter.wxapi.WXEntryActivity) page).onNewIntent(weChatSends(main, "com.ralsavex.hunter.wxapi.WXEntryActivity", second));
            AppStartTest.idle(300);
            Intent next;
            int opened = 0;
            while ((next = AppStartTest.nextStarted(page)) != null) {
                assertEquals("com.ralsavex.hunter.bussiness.setting.NotificationSettingActivity", next.getComponent().getClassName());
                opened++;
            }
            assertTrue(opened > 0);
        } finally {
            MSEPayAPIImpl.appId = appId;
        }
    }

    /** Sends the answer to the app's entry page as WeChat does (its SDK's own message sender), and builds that page. */
    private static Activity fromWeChat(FragmentActivity from, String entry, BaseResp resp) {
        Intent sent = weChatSends(from, entry, resp);
        Activity page = Robolectric.buildActivity(AppStartTest.activityClass(entry), sent).setup().get();
        AppStartTest.idle(300);
        return page;
    }

    /** The intent WeChat's SDK sends the app's entry page with the answer. */
    private static Intent weChatSends(FragmentActivity from, String entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = from.getPackageName();
        args.targetClassName = entry;
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        android.content.ContextWrapper weChat = new android.content.ContextWrapper(from) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        // A copy: the sender hands back the same intent for every answer, and each page keeps its own.
        return new Intent(AppStartTest.nextStarted(from));
    }

    /** The dialog samples page: a sample's button shows its dialog with the sample's texts. */
    @Test
    public void dialogSamplesShowTheirDialogs() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        DialogStandardFragment.launch(main);
        Intent started = AppStartTest.nextStarted(main);
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
        AppStartTest.idle(300);
        assertTrue(page.findViewById(R.id.ci).performClick());
        AppStartTest.idle(300);
        androidx.fragment.app.Fragment dialog = page.getSupportFragmentManager().findFragmentByTag("titleContentLeftAndRightTwoBtnType");
        assertNotNull("the sample dialog shows", dialog);
        assertNotNull(AppStartTest.findText(((androidx.fragment.app.DialogFragment) dialog).requireDialog().getWindow().getDecorView(), "我是title"));
    }

    /**
     * The remote caller's provider (declared in the manifest, started as Android starts it) hands out its
     * service; a client process registered for a class gets the one-to-one call and its answer comes back.
     */
    @Test
    public void remoteProviderHandsOutCallerService() throws Exception {
        AppStartTest.openMain();
        String authority = "com.ralsavex.remotecaller.RemoteContentProvider";
        Robolectric.setupContentProvider(RemoteContentProvider.class, authority);
        Bundle answer = RuntimeEnvironment.getApplication().getContentResolver()
                .call(android.net.Uri.parse("content://" + authority), "getService", null, null);
        ICallerService service = ICallerService.Stub.asInterface(answer.getBinder("ICallerService"));
        String[] called = new String[1];
        service.register("demo.Api", new CallerClient.Stub() {
            public byte[] call(String cls, SerializeMethod method, SerializeObject[] params, boolean oneToOne) {
                called[0] = cls + "." + method.getMethodName();
                return "done".getBytes();
            }
            public byte[] callback(long id, String cls, SerializeMethod method, SerializeObject[] params) { return null; }
            public void unregisterCallback(long id) { }
        });
        byte[] result = service.call("demo.Api", new SerializeMethod("demo.Api", "testApi", new String[0]), new SerializeObject[0], true);
        assertEquals("demo.Api.testApi", called[0]);
        assertEquals("done", new String(result));
        assertNull("no client for another class", service.call("other.Api", new SerializeMethod("other.Api", "x", new String[0]), new SerializeObject[0], true));
    }

    /** The float ball, started by its own entry while switched on, floats at the right edge and snaps to the side it is dragged to. */
    @Test
    public void floatBallFloatsAndSnapsToSide() throws Exception {
        AppStartTest.openMain();
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        FloatBallConfig.floatBallOpen = true;
        BaseFloatBallService ball = BaseFloatBallService.getInstance();
        ball.floatView = new android.widget.ImageView(app);
        try {
            ball.startFloatBall();
            Intent start = org.robolectric.Shadows.shadowOf(app).getNextStartedService();
            assertEquals(BaseFloatBallService.class.getName(), start.getComponent().getClassName());
            Robolectric.buildService(BaseFloatBallService.class, start).create().startCommand(0, 1);
            View view = ball.floatView;
            android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) view.getLayoutParams();
            int width = app.getResources().getDisplayMetrics().widthPixels;
            assertEquals("it starts at the right edge", width, params.x);
            long t = android.os.SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 10, 400, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, width / 4f, 600, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, width / 4f, 600, 0));
            params = (android.view.WindowManager.LayoutParams) view.getLayoutParams();
            assertEquals("dragged left, it snaps to the left side", 0, params.x);
        } finally {
            ball.stopFloatBall();
            FloatBallConfig.floatBallOpen = false;
        }
    }

    /** The router test page: a typed link, or one its tags fill in, opens the page it names (the test screens among them). */
    @Test
    public void routerTestPageOpensTypedLinks() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        // The demo page asks for storage first; the user has granted it.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.VIBRATE);
        RouterTestFragment.launch(main);
        Intent started = AppStartTest.nextStarted(main);
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
        AppStartTest.idle(300);
        android.widget.EditText url = page.findViewById(R.id.ri);
        String[][] links = {
                {"zzhunter://jump/core/WS_TEST/jump", "com.ralsavex.hunter.TestActivity"},
                {"zzhunter://jump/core/Demo/jump", "com.ralsavex.module.demo.MainActivity"},
                {null, "com.ralsavex.hunter.common.view.figma.FigmaComponentGalleryActivity"}};
        for (String[] link : links) {
            if (link[0] == null) {
                assertTrue(AppStartTest.findText(page.getWindow().getDecorView(), "Figma 控件测试页").performClick());
            } else {
                url.setText(link[0]);
            }
            assertTrue(page.findViewById(R.id.il).performClick());
            AppStartTest.idle(300);
            Intent opened = AppStartTest.nextStarted(page);
            assertEquals(link[1], opened.getComponent().getClassName());
            Robolectric.buildActivity(AppStartTest.activityClass(link[1]), opened).setup();
        }
    }

    /**
     * The web debugger: registered as the start registers it in the test environment, it switches on with the
     * debug entry (opened by the developer service); a web page then carries its entrance, which opens the
     * debugger's pages (call log, proxy requests, prerender ...).
     */
    @Test
    public void webDebuggerOpensFromWebPage() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        freshDebugEntry();
        WebDebugger.INSTANCE.register(RuntimeEnvironment.getApplication());
        ZZKitEntryTrigger.requestEggCheck();
        try {
            for (int i = 0; i < 100 && !WebDebugger.INSTANCE.isDebugEnabled(); i++) {
                Thread.sleep(20);
                AppStartTest.idle(50);
            }
            assertTrue("debugging is on", WebDebugger.INSTANCE.isDebugEnabled());
            FragmentActivity web = AppStartTest.openFromWebLink(main,
                    "zzhunter://jump/core/web/jump?url=https%3A%2F%2Fm.market.example%2Fhelp");
            WebDebuggerEntranceView entrance = null;
            for (int i = 0; i < 150 && entrance == null; i++) {
                AppStartTest.idle(200);
                entrance = AppStartTest.find(web.getWindow().getDecorView(), WebDebuggerEntranceView.class);
            }
            assertNotNull("the page carries the debugger's entrance", entrance);
            assertTrue(entrance.performClick());
            Intent started = AppStartTest.nextStarted(web);
            FragmentActivity debugger = (FragmentActivity) Robolectric.buildActivity(
                    AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
            AppStartTest.idle(300);
            for (String tab : new String[]{"接口调用", "代理请求"}) {
                assertNotNull(tab, AppStartTest.findText(debugger.getWindow().getDecorView(), tab));
            }
        } finally {
            ZZKit.hide();
        }
    }

    /**
     * As a new process's start does (the start's boot task): the debug entry's trigger and kit follow this
     * test's application, which Robolectric makes anew for each test while the app's objects stay.
     */
    private static void freshDebugEntry() throws Exception {
        Field kit = ZZKit.class.getDeclaredField("initialized");
        kit.setAccessible(true);
        kit.set(null, false);
        Field trigger = ZZKitEntryTrigger.class.getDeclaredField("initialized");
        trigger.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicBoolean) trigger.get(null)).set(false);
        ZZKitEntryTrigger.INSTANCE.init(RuntimeEnvironment.getApplication(), false);
    }

    /** The row of the panel's kit list that shows this name, scrolled into view. */
    private static View kitRow(FragmentActivity panel, String name) {
        androidx.recyclerview.widget.RecyclerView list = panel.findViewById(R.id.rv_debug_kit);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppStartTest.idle(50);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (AppStartTest.findText(list.getChildAt(c), name) != null) {
                    return list.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no kit " + name);
    }

    /** A fling over the view, as a finger makes it. */
    private static void swipe(View view, float dx, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = 500, y = 800;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 3; k++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, x + dx * k / 3, y + dy * k / 3, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** The error toast shows in the window of the page on top; its detail opens the error page; its retry sends the
     *  request again and closes the page. */
    @Test
    public void errorToastDetailRetriesRequest() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        ErrorToast.show("请求失败", "SocketTimeoutException", "https://app.market.example/zzopen/ypofflinemart/getClientConfig",
                Collections.singletonMap("from", "tools"));
        AppStartTest.idle(200);
        Field toast = ErrorToast.class.getDeclaredField("toastView");
        toast.setAccessible(true);
        View view = (View) toast.get(null);
        assertNotNull("the toast shows", view);
        // a device adds an application window only with its page's token
        assertNotNull("the toast window has the page's token", ((WindowManager.LayoutParams) view.getLayoutParams()).token);
        assertSame(main.getWindow().getAttributes().token, ((WindowManager.LayoutParams) view.getLayoutParams()).token);
        assertTrue(view.findViewById(R.id.toast_detail).performClick());
        Intent started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ralsavex.melon.lib.error.ErrorDetailActivity", started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
        assertEquals("SocketTimeoutException", ((TextView) page.findViewById(R.id.tv_error_detail)).getText().toString());
        ErrorToast.show("请求失败", "SocketTimeoutException", null, null);
        AppStartTest.idle(200);
        assertSame("a later toast takes the new top page's token", page.getWindow().getAttributes().token,
                ((WindowManager.LayoutParams) ((View) toast.get(null)).getLayoutParams()).token);
        assertTrue(page.findViewById(R.id.btn_retry).performClick());
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            AppStartTest.idle(50);
        }
        assertTrue("the retry was answered and the page closed", page.isFinishing());
    }
}
