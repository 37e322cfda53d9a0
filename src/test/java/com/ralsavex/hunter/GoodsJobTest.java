package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.awaitToast;
import static com.ralsavex.hunter.AppStartTest.nextStarted;
import static com.ralsavex.hunter.AppStartTest.openFromWebLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.base.poster.manager.SharePosterManager;
import com.ralsavex.hunter.bussiness.message.business.routeplan.fragment.RoutePlanFragment;
import com.ralsavex.hunter.common.webview.WebviewFragment;
import com.ralsavex.hunter.newwebview.page.WebContainerActivity;
import com.ralsavex.hunter.newwebview.page.WebContainerFragment;
import com.ralsavex.module.webview.container.buz.bridge.CommandJsBridge;

import app.router.core.RouteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Goods pages, the router's fragment host and sharing, each from the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsJobTest {

    /** A goods link opens the detail page, which loads the web page that the goods' info request gives in the legacy web view. */
    @Test
    public void goodsDetailOpensItsWebPage() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        FragmentActivity page = openFromWebLink(main, "zzhunter://jump/core/hunterGoodsInfoDetail/jump?infoId=9002&metric=m9002");
        assertEquals("com.ralsavex.hunter.bussiness.goods.GoodsInfoDetailsActivity", page.getClass().getName());
        WebviewFragment web = null;
        for (int i = 0; i < 150 && web == null; i++) {
            Thread.sleep(50);
            AppStartTest.idle(100);
            web = WebJobTest.findFragment(page, WebviewFragment.class);
        }
        assertNotNull("the detail shows the legacy web page", web);
        AppStartTest.idle(300);
        WebView webView = web.getWebView().getOrignalWebView();
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue("the page loads the goods' address: " + loaded,
                loaded != null && loaded.startsWith("https://m.market.example/goods/detail?infoId=9002"));
        assertNotNull("the page has its JS interface", shadowOf(webView).getJavascriptInterface("ralsavexMApplication"));
        assertTrue(page.findViewById(R.id.e7).performClick());
        assertTrue("back closes the page", page.isFinishing());
    }

    /** A goods link without the goods' id is refused by the page, which closes. */
    @Test
    public void goodsDetailWithoutIdCloses() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        FragmentActivity page = openFromWebLink(main, "zzhunter://jump/core/hunterGoodsInfoDetail/jump?metric=m9002");
        assertTrue(awaitToast("商品信息不正确（id）"));
        assertTrue(page.isFinishing());
    }

    /** Logged in, the enquiry tab lists the traded-price categories, the first one's brands and the first brand's models. */
    @Test
    public void enquiryTabListsCategoriesBrandsAndModels() throws Exception {
        FragmentActivity main = LoginJobTest.logIn("13800001905");
        try {
            // The tab takes one tap a second: a user taps again when the first went unheard.
            for (int i = 0; i < 5 && AppStartTest.findText(main.getWindow().getDecorView(), "平板电脑") == null; i++) {
                Thread.sleep(1100);
                assertTrue(((android.view.ViewGroup) main.findViewById(R.id.afs)).getChildAt(3).performClick());
                LoginJobTest.settle(20);
            }
            SellJobTest.awaitText(main, "平板电脑");
            SellJobTest.awaitText(main, "华为");
            SellJobTest.awaitText(main, "iPhone 13 Pro");
        } finally {
            // back on the buy tab, where the next start opens
            ((android.view.ViewGroup) main.findViewById(R.id.afs)).getChildAt(1).performClick();
            LoginJobTest.logOut();
        }
    }

    /** Choosing goods to send needs a login: logged out, the page opens the login page. */
    @Test
    public void selectGoodsAsksForLogin() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        FragmentActivity page = openFromWebLink(main, "zzhunter://jump/core/selectGoods/jump");
        assertEquals("com.ralsavex.hunter.bussiness.selectgoods.SelectGoodsActivity", page.getClass().getName());
        assertEquals("com.ralsavex.hunter.login.activity.LoginActivity", nextStarted(page).getComponent().getClassName());
    }

    /** A fragment route (a chat location's route plan) opens the fragment host, which asks for a login before it shows the page. */
    @Test
    public void routePlanOpensInFragmentHost() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        FragmentActivity host = openFromWebLink(main, "zzhunter://jump/core/routePlan/jump?fromSource=chat"
                + "&goodLatitude=39.9&goodLongitude=116.4&goodVillage=V&goodAddress=A&infoId=1");
        assertEquals("com.ralsavex.base.page.JumpingEntrancePublicActivity", host.getClass().getName());
        assertEquals(RoutePlanFragment.class.getName(), host.getIntent().getStringExtra("jumping_intent_target"));
        assertEquals("39.9", host.getIntent().getStringExtra("goodLatitude"));
        Intent login = null;
        for (int i = 0; i < 150 && login == null; i++) {
            Thread.sleep(50);
            AppStartTest.idle(100);
            login = nextStarted(host);
        }
        // The host asks the app's API router (loginInfo/isLogin) and, logged out, opens the login page.
        assertNotNull("the host opens the login page", login);
        assertEquals("com.ralsavex.hunter.login.activity.LoginActivity", login.getComponent().getClassName());
    }

    /** A page's "copy link": the share-link request gives the page's share words with its short link, which are copied. */
    @Test
    public void shareCopyLinkCopiesPageLink() throws Exception {
        WebContainerActivity page = openWebPage();
        bridge(page).executeCmd("shareToPlatform", share("copy_link", ""));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int i = 0; i < 150 && !clipboard.hasPrimaryClip(); i++) {
            Thread.sleep(100);
            AppStartTest.idle(100);
        }
        assertTrue("a link is copied", clipboard.hasPrimaryClip());
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("我在猎人上发现") && copied.contains("https://t.market.example/"));
    }

    /** A page's poster share to WeChat Moments: the poster can't be fetched, and the page hears that sharing failed. */
    @Test
    public void sharePosterTellsPageOfFailure() throws Exception {
        WebContainerActivity page = openWebPage();
        bridge(page).executeCmd("shareToPlatform", share("weixin_zone",
                ",\"shareType\":\"poster\",\"posterPicPath\":\"https://m.marketplace.example/poster.png\""));
        WebView webView = WebJobTest.findFragment(page, WebContainerFragment.class).getWebView();
        String answer = null;
        for (int i = 0; i < 150 && (answer == null || !answer.contains("onShare")); i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            answer = shadowOf(webView).getLastEvaluatedJavascript();
        }
        assertTrue("the page hears that sharing failed: " + answer, answer != null && answer.contains("分享失败"));
        assertFalse(page.isFinishing());
    }

    /**
     * A poster asked for while an earlier one (for no page, which the server refuses) still loads is
     * the one its caller gets.
     */
    @Test
    public void laterPosterRequestGetsItsOwnPoster() throws Exception {
        AppStartTest.openMain();
        List<String> heard = new ArrayList<>();
        SharePosterManager.Companion.getInstance().requestPoster("custom", "{}", "poster", null, posterCallback(new ArrayList<>()));
        SharePosterManager.Companion.getInstance().requestPoster("custom", "{}", "poster",
                "pages/webview/bridge?postType=searchResultShare&url=%2FsubPages%2Flist%2FlistAB%3Fkeyword%3Dphone", posterCallback(heard));
        for (int i = 0; i < 150 && heard.size() < 2; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
        }
        assertEquals("[start, poster 分享海报]", heard.toString());
    }

    private static SharePosterManager.PosterCallback posterCallback(List<String> heard) {
        return new SharePosterManager.PosterCallback() {
            public void onStart() {
                heard.add("start");
            }

            public void onSuccess(byte[] imageBytes, String title) {
                heard.add(imageBytes.length > 0 ? "poster " + title : "empty poster");
            }

            public void onError(String message) {
                heard.add("error " + message);
            }
        };
    }

    private static String share(String platform, String more) {
        return "{\"callback\":\"onShare\",\"title\":\"好物\",\"content\":\"看看这个\",\"picPath\":\"https://m.marketplace.example/p.png\","
                + "\"url\":\"https://m.marketplace.example/g/7\",\"platform\":\"" + platform + "\"" + more + "}";
    }

    private static CommandJsBridge bridge(WebContainerActivity page) {
        WebView webView = WebJobTest.findFragment(page, WebContainerFragment.class).getWebView();
        return (CommandJsBridge) shadowOf(webView).getJavascriptInterface("ralsavexMApplication");
    }

    /** A web page opened the way the app opens links, from the main screen. */
    private static WebContainerActivity openWebPage() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        RouteHelper.fromUrl(WebJobTest.URL).navigate(main);
        WebContainerActivity page = Robolectric.buildActivity(WebContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppStartTest.idle(500);
        return page;
    }
}
