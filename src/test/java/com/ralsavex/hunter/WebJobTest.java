package com.ralsavex.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralsavex.hunter.bussiness.vip2.fragment.MemberTabWebFragment;
import com.ralsavex.hunter.newwebview.page.WebContainerActivity;
import com.ralsavex.hunter.newwebview.preload.WebStorageManager;
import com.ralsavex.hunter.newwebview.page.WebContainerFragment;
import com.ralsavex.module.webview.container.buz.bridge.CommandJsBridge;
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult;
import com.ralsavex.module.webview.container.buz.whitelist.verifystrategy.NotAddZZCookieStrategy;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;
import com.ralsavex.module.webview.screenshot.UriChangeObserver;
import com.ralsavex.uilib.moredialog.MoreDialogFragment;

import app.router.core.RouteHelper;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The web container: the member tab's page, web URLs opened through the router, the JS bridge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebJobTest {

    /** The member tab shows its web page in a container whose WebView carries the JS bridge. */
    @Test
    public void memberTabSetsUpWebContainer() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        ViewGroup tabBar = main.findViewById(R.id.afs);
        assertTrue(tabBar.getChildAt(2).performClick());
        AppStartTest.idle(1000);
        MemberTabWebFragment member = findFragment(main, MemberTabWebFragment.class);
        assertNotNull("the member tab page", member);
        WebContainerLayout container = member.getWebContainer();
        assertNotNull(container);
        assertTrue("the container took its host", container.getAttachedHost());
        WebView webView = container.getWebView();
        assertNotNull(webView);
        Object bridge = shadowOf(webView).getJavascriptInterface("ralsavexMApplication");
        assertTrue("JS bridge registered: " + bridge, bridge instanceof CommandJsBridge);
        // The page's URL comes from the server's member check: a logged-out user gets the page that offers membership.
        String loaded = null;
        for (int i = 0; i < 150 && loaded == null; i++) {
            Thread.sleep(100);
            AppStartTest.idle(100);
            loaded = member.getArguments().getString("url");
        }
        assertTrue(String.valueOf(loaded), String.valueOf(loaded).startsWith("https://m.market.example/member/open.html"));
    }

    /** A web link goes through the router's web route and opens in the web container page. */
    @Test
    public void webUrlOpensInWebContainer() throws Exception {
        WebContainerActivity page = openWebPage();
        WebView webView = findFragment(page, WebContainerFragment.class).getWebView();
        assertNotNull(webView);
        AppStartTest.idle(500);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue("the container loads the link: " + loaded, loaded != null && loaded.startsWith(URL));
    }

    /** A page's call through the JS interface reaches native abilities, which answer the page. */
    @Test
    public void jsBridgeCallReachesAbility() throws Exception {
        WebContainerActivity page = openWebPage();
        WebView webView = findFragment(page, WebContainerFragment.class).getWebView();
        AppStartTest.idle(500);
        CommandJsBridge bridge = (CommandJsBridge) shadowOf(webView).getJavascriptInterface("ralsavexMApplication");
        bridge.executeCmd("getDeviceInfo", "{\"callback\":\"onDeviceInfo\"}");
        String answer = awaitJs(webView, "onDeviceInfo");
        System.out.println("getDeviceInfo answered: " + answer);
        assertTrue("the page gets the device info: " + answer, answer != null && answer.contains("android"));
        bridge.executeCmd("close", "{\"callback\":\"onClose\"}");
        assertNotNull("close answers", awaitJs(webView, "onClose"));
        assertTrue("close finishes the page", page.isFinishing());
    }

    /** A page that names a protocol version other than v1 and v2 still gets the ability's answer. */
    @Test
    public void jsBridgeCallOfOtherProtocolVersionAnswersPage() throws Exception {
        WebContainerActivity page = openWebPage();
        WebView webView = findFragment(page, WebContainerFragment.class).getWebView();
        bridge(webView).executeCmd("v3", "getDeviceInfo", "{\"callback\":\"onDeviceInfo\"}");
        String answer = awaitJs(webView, "onDeviceInfo");
        assertTrue("the page gets the device info: " + answer, answer != null && answer.contains("android"));
    }

    /** A page whose host is not on the API whitelist gets no ability. */
    @Test
    public void jsBridgeRefusesHostOutsideWhitelist() throws Exception {
        WebContainerActivity page = openWebPage("https://other.example/page");
        WebView webView = findFragment(page, WebContainerFragment.class).getWebView();
        AppStartTest.idle(500);
        CommandJsBridge bridge = (CommandJsBridge) shadowOf(webView).getJavascriptInterface("ralsavexMApplication");
        bridge.executeCmd("close", "{\"callback\":\"onClose\"}");
        assertNull("no answer", awaitJs(webView, "onClose"));
        assertFalse("the page stays open", page.isFinishing());
    }

    /** The web storage abilities keep a page's value for the next call; closeAllWebPages closes the page. */
    @Test
    public void webStorageKeepsValueAndCloseAllPages() throws Exception {
        WebContainerActivity page = openWebPage();
        WebView webView = findFragment(page, WebContainerFragment.class).getWebView();
        CommandJsBridge bridge = bridge(webView);
        bridge.executeCmd("setWebStorage", "{\"callback\":\"onSet\",\"name\":\"cart\",\"data\":\"{\\\"count\\\":2}\"}");
        // set gives the page no answer: wait until the call has run
        for (int i = 0; i < 150 && WebStorageManager.INSTANCE.getValue("cart") == null; i++) {
            AppStartTest.idle(100);
            Thread.sleep(20);
        }
        bridge.executeCmd("getWebStorage", "{\"callback\":\"onGet\",\"name\":\"cart\"}");
        String answer = awaitJs(webView, "onGet");
        assertTrue("the page gets its value back: " + answer, answer != null && answer.contains("\"count\":2"));
        bridge.executeCmd("closeAllWebPages", "{\"callback\":\"onCloseAll\"}");
        settle();
        assertTrue("closeAllWebPages finishes the page", page.isFinishing());
    }

    /** sendNotification reads the page's name and args and answers the page. */
    @Test
    public void sendNotificationAnswersPage() throws Exception {
        WebContainerActivity page = openWebPage();
        WebView webView = findFragment(page, WebContainerFragment.class).getWebView();
        bridge(webView).executeCmd("sendNotification", "{\"callback\":\"onNotify\",\"name\":\"orderPaid\",\"args\":\"1\"}");
        String answer = awaitJs(webView, "onNotify");
        assertTrue("sendNotification answers: " + answer, answer != null && answer.contains("获取成功"));
    }

    /** stopRecord with no recording running answers the page instead of leaving it waiting. */
    @Test
    public void stopRecordWithoutRecordingAnswersPage() throws Exception {
        WebContainerActivity page = openWebPage();
        WebView webView = findFragment(page, WebContainerFragment.class).getWebView();
        bridge(webView).executeCmd("stopRecord", "{\"callback\":\"onStopRecord\"}");
        assertNotNull("stopRecord answers", awaitJs(webView, "onStopRecord"));
    }

    /** chooseMediaPhotos opens the app's picture select page. */
    @Test
    public void chooseMediaPhotosOpensPicturePicker() throws Exception {
        WebContainerActivity page = openWebPage();
        WebView webView = findFragment(page, WebContainerFragment.class).getWebView();
        bridge(webView).executeCmd("chooseMediaPhotos", "{\"callback\":\"onMedia\",\"maxCount\":\"3\",\"requestId\":\"r1\"}");
        settle();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull("a page opens", started);
        assertEquals("com.ralsavex.hunter.support.pictureselect.activity.SelectPictureActivityVersionTwo",
                started.getComponent().getClassName());
    }

    /** broserImages opens the image previewer on the chosen picture of the page's list. */
    @Test
    public void browseImagesOpensPreviewer() throws Exception {
        WebContainerActivity page = openWebPage();
        WebView webView = findFragment(page, WebContainerFragment.class).getWebView();
        bridge(webView).executeCmd("broserImages", "{\"callback\":\"onImages\",\"selectedIndex\":1,"
                + "\"imgUrls\":\"https://img.market.example/head/a.png|https://img.market.example/head/b.png\"}");
        settle();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull("the previewer opens", started);
        android.app.Activity preview = Robolectric.buildActivity(AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
        AppStartTest.idle(500);
        assertNotNull("the second of two pictures shows", AppStartTest.findText(preview.getWindow().getDecorView(), "2 / 2"));
    }

    /** browserLuxuryImages opens the previewer for a tab whose top-image group holds more pictures than the tab. */
    @Test
    public void browseLuxuryImagesWithGroupedTopImagesOpensPreviewer() throws Exception {
        WebContainerActivity page = openWebPage();
        WebView webView = findFragment(page, WebContainerFragment.class).getWebView();
        bridge(webView).executeCmd("browserLuxuryImages", "{\"callback\":\"onLuxury\",\"selectedIndex\":0,\"topImgUIType\":\"1\","
                + "\"tabList\":[{\"tabName\":\"细节\",\"imgDataList\":[{\"url\":\"https://img.market.example/head/a.png\"}],"
                + "\"newTopImgList\":[{\"title\":\"正面\",\"topImgList\":[{\"img\":\"https://img.market.example/head/a.png\"},"
                + "{\"img\":\"https://img.market.example/head/b.png\"}]}]}]}");
        for (int i = 0; i < 100 && shadowOf(page).peekNextStartedActivity() == null; i++) {
            AppStartTest.idle(100);
            Thread.sleep(20);
        }
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull("the previewer opens", started);
        assertEquals("com.ralsavex.base.imagepreviewer.webview.api.browserluxuryimages.ImagePreviewerContainerActivity",
                started.getComponent().getClassName());
    }

    /**
     * The mine page's certification entry opens the own certification page, whose site is not on the app's built-in
     * bridge list: the server's host list names it, so the page's face check runs; a cancelled check ends unverified.
     */
    @Test
    public void certificationEntryRunsFaceCheck() throws Exception {
        FragmentActivity main = LoginJobTest.logIn("13800008851");
        android.view.View mine = MineJobTest.openMine(main).requireView();
        android.view.View entry = null;
        for (int i = 0; i < 150 && entry == null; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            entry = AppStartTest.findText(mine, "实名认证");
        }
        assertNotNull("the mine page shows its certification entry", entry);
        assertTrue(entry.performClick());
        AppStartTest.idle(300);
        WebContainerActivity web = (WebContainerActivity) MineJobTest.build(MineJobTest.started(main));
        WebView webView = findFragment(web, WebContainerFragment.class).getWebView();
        String loaded = null;
        for (int i = 0; i < 100 && loaded == null; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            loaded = shadowOf(webView).getLastLoadedUrl();
        }
        assertTrue("the certification page loads: " + loaded, String.valueOf(loaded).startsWith(
                "https://m.secondhand.example/platform/universal-pages/index.html?from=hunter_setting_page&isme=1&needHideHead=1&verified=0"));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        bridge(webView).executeCmd("startFaceVerify", "{\"callback\":\"onFace\",\"name\":\"李雷\",\"cardId\":\"110105198001010016\","
                + "\"sourceCode\":\"hunter_setting\",\"strategyId\":\"face01\",\"authType\":\"normal\"}");
        MineJobTest.consent(web);
        String answer = MineJobTest.awaitJs(webView, "onFace");
        assertTrue(answer, answer.contains("\"result\":\"0\"") && answer.contains("user cancelled") && answer.contains("verified\\u003d0#/realpersonauth/state"));
    }

    /** A page that asks a logged-in user to log in is answered at once with success. */
    @Test
    public void loginCallOfLoggedInUserAnswersPage() throws Exception {
        try {
            WebContainerActivity page = openWebPage(LoginJobTest.logIn("13800008861"), URL);
            WebView webView = findFragment(page, WebContainerFragment.class).getWebView();
            bridge(webView).executeCmd("login", "{\"callback\":\"onLogin\"}");
            String answer = awaitJs(webView, "onLogin");
            assertTrue("login answers: " + answer, answer != null && answer.contains("登录成功"));
        } finally {
            LoginJobTest.logOut();
        }
    }

    /** A page's one-time WeChat subscription is handed to WeChat and the page is answered. */
    @Test
    public void wxSubscribeMessageAnswersPage() throws Exception {
        WebContainerActivity page = openWebPage();
        WebView webView = findFragment(page, WebContainerFragment.class).getWebView();
        bridge(webView).executeCmd("subWxOnceMessage", "{\"callback\":\"onSubscribe\",\"scene\":1,\"reserved\":\"abc123\"}");
        assertNotNull("subWxOnceMessage answers", awaitJs(webView, "onSubscribe"));
    }

    /** A new picture in the media store reaches the web pages' screenshot observer once, with its own address. */
    @Test
    public void mediaChangeReachesScreenshotObserverOnce() {
        java.util.List<java.util.Collection<? extends Uri>> changes = new java.util.ArrayList<>();
        UriChangeObserver observer = new UriChangeObserver(changes::add, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        Uri picture = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        resolver.notifyChange(picture, null);
        AppStartTest.idle(100);
        resolver.unregisterContentObserver(observer);
        assertEquals("observer calls: " + changes, 1, changes.size());
        assertEquals(picture, changes.get(0).iterator().next());
    }

    /** The more menu that a page opens is shown again when the page is recreated, as on a configuration change. */
    @Test
    public void moreDialogShowsAgainAfterPageRecreate() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        RouteHelper.fromUrl(URL).navigate(main);
        ActivityController<WebContainerActivity> controller =
                Robolectric.buildActivity(WebContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AppStartTest.idle(500);
        WebView webView = findFragment(controller.get(), WebContainerFragment.class).getWebView();
        bridge(webView).executeCmd("showMoreDialog", "{\"callback\":\"onMore\",\"moreDialogData\":{\"itemList\":"
                + "[{\"title\":\"举报\",\"type\":\"report\"}]}}");
        assertNotNull("showMoreDialog answers", awaitJs(webView, "onMore"));
        assertNotNull("the menu shows", findFragment(controller.get(), MoreDialogFragment.class));
        controller.recreate();
        AppStartTest.idle(500);
        assertNotNull("the menu shows again", findFragment(controller.get(), MoreDialogFragment.class));
    }

    /** The app's cookie check gives no cookies to a page on the cookie ban list, though its domain is on the cookie list. */
    @Test
    public void cookieCheckRefusesBannedPage() throws Exception {
        NotAddZZCookieStrategy strategy = new NotAddZZCookieStrategy(new java.util.HashSet<>(java.util.List.of("pay.marketplace.example")));
        ValidateResult result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> strategy.verify(
                java.util.Set.of(".marketplace.example"), "https://pay.marketplace.example/order", null, null, null, next));
        assertFalse("a banned page gets no cookies", result.isValid());
        ValidateResult other = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> strategy.verify(
                java.util.Set.of(".marketplace.example"), URL, null, null, null, next));
        assertTrue("another page of the domain gets them", other.isValid());
    }

    static final String URL = "https://m.marketplace.example/help";

    /** Opens URL the way the app opens links (RouteHelper.fromUrl ... navigate) from the main screen. */
    private static WebContainerActivity openWebPage() throws Exception {
        return openWebPage(URL);
    }

    private static WebContainerActivity openWebPage(String url) throws Exception {
        return openWebPage(AppStartTest.openMain(), url);
    }

    private static WebContainerActivity openWebPage(FragmentActivity main, String url) throws Exception {
        RouteHelper.fromUrl(url).navigate(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the route starts a page", intent);
        assertEquals(WebContainerActivity.class.getName(), intent.getComponent().getClassName());
        WebContainerActivity page = Robolectric.buildActivity(WebContainerActivity.class, intent).setup().get();
        AppStartTest.idle(500);
        return page;
    }

    private static CommandJsBridge bridge(WebView webView) {
        AppStartTest.idle(300);
        return (CommandJsBridge) shadowOf(webView).getJavascriptInterface("ralsavexMApplication");
    }

    /** Lets the bridge's call (run after the whitelist check) take its course. */
    private static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            AppStartTest.idle(100);
            Thread.sleep(20);
        }
    }

    /** Waits for the script that answers the page's callback; null when none comes. */
    private static String awaitJs(WebView webView, String callback) throws Exception {
        for (int i = 0; i < 150; i++) {
            AppStartTest.idle(100);
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            if (js != null && js.contains(callback)) {
                return js;
            }
            Thread.sleep(20);
        }
        return null;
    }

    static <T extends Fragment> T findFragment(FragmentActivity activity, Class<T> type) {
        return findFragment(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T findFragment(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T found = findFragment(fragment.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
