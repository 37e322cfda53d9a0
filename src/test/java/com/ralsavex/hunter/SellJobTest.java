package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.awaitToast;
import static com.ralsavex.hunter.AppStartTest.nextStarted;
import static com.ralsavex.hunter.AppStartTest.openFromWebLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The sell and publish jobs, reached from the main screen's sell button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellJobTest {

    /** Logged out, the sell button (first item of the tab bar) opens the login page. */
    @Test
    public void sellButtonNeedsLogin() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        assertTrue(main.findViewById(R.id.b3j).performClick());
        AppStartTest.idle(500);
        Intent started = nextStarted(main);
        assertNotNull("the sell button opens a page", started);
        assertEquals("com.ralsavex.hunter.login.activity.LoginActivity", started.getComponent().getClassName());
    }

    /**
     * Logged in, the sell button opens the sell page: its tabs are the brands and a tab lists the
     * brand's models on sale; the publish rule text checks the post rights and opens the publish page.
     * Logged out (a web link opens the page too), the rights request is refused and the page says so.
     */
    @Test
    public void sellPageListsHotModelsAndOpensPublish() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        FragmentActivity sell = openFromWebLink(main, "zzhunter://jump/core/bmSellPage/jump");
        assertEquals("com.ralsavex.hunter.bussiness.maintab.SellActivity", sell.getClass().getName());
        assertTrue(sell.findViewById(R.id.bk0).performClick());
        assertTrue(awaitToast("服务器错误"));
        assertTrue(sell.findViewById(R.id.a6d).performClick());
        assertTrue("the back button closes the page", sell.isFinishing());

        main = LoginJobTest.logIn("13800001904");
        while (nextStarted(main) != null) {
            // the pages that logging in opened
        }
        assertTrue(main.findViewById(R.id.b3j).performClick());
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            if (i == 50) {
                // Before the client config has named the sell page, a tap only fetches it: the user taps again.
                assertTrue(main.findViewById(R.id.b3j).performClick());
            }
            Thread.sleep(50);
            AppStartTest.idle(100);
            // the button opens the sell page from the app's current page
            android.app.Activity current = (android.app.Activity) app.util2.UtilsRegistry.app.getActivity();
            started = current == null ? nextStarted(main) : nextStarted(current);
        }
        assertEquals("com.ralsavex.hunter.bussiness.maintab.SellActivity", started.getComponent().getClassName());
        sell = (FragmentActivity) Robolectric.buildActivity(AppStartTest.activityClass(
                started.getComponent().getClassName()), started).setup().get();
        awaitText(sell, "华为");
        awaitText(sell, "iPhone 13 Pro");
        assertTrue(sell.findViewById(R.id.bk0).performClick());
        Intent publish = null;
        for (int i = 0; i < 150 && publish == null; i++) {
            Thread.sleep(50);
            AppStartTest.idle(100);
            publish = nextStarted(sell);
        }
        assertEquals("publish.PublishActivity", publish.getComponent().getClassName());
    }

    /** An outside app's call to sell, logged out, opens the login page for the seller's phone. */
    @Test
    public void externalCallSaleOpensLogin() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        FragmentActivity login = openFromWebLink(main,
                "zzhunter://jump/core/externalCallSale/jump?uid=42&tel=13800000000");
        assertEquals("com.ralsavex.hunter.login.activity.LoginActivity", login.getClass().getName());
        assertEquals(35, login.getIntent().getIntExtra("TARGET_FLAG", 0));
    }

    /**
     * Publishing goods, logged in: the publish config page loads the check steps of the IMEI's model;
     * on the publish page a photo slot asks for the camera and storage (the permission page, the
     * system's grant, the scene's consent "同意"), the media studio's album picks a photo from the
     * device, the page uploads it and shows it in the slot; a missing price is refused, then the goods
     * go out at the typed price with the photo's uploaded address; they then show in search, and on
     * the select-goods page (the seller's goods to send in a chat), whose pick goes back to the chat.
     */
    @Test
    public void publishedGoodsShowInSearch() throws Exception {
        Robolectric.setupContentProvider(MediaJobTest.Photos.class, android.provider.MediaStore.AUTHORITY);
        FragmentActivity main = LoginJobTest.logIn("13800001903");
        String imei = "35693803" + (System.nanoTime() % 10000000L + 10000000L);
        FragmentActivity config = openFromWebLink(main, "zzhunter://jump/core/bp_publishConfigGoods/jump?imei=" + imei
                + "&cateId=101&brandId=3&modelId=311");
        awaitText(config, "内存");
        String goods = "{\"id\":\"d" + imei + "\",\"title\":\"小米 14\",\"imei\":\"" + imei
                + "\",\"goodsCode\":\"XM140001\",\"pics\":[],\"photoInfo\":{\"min\":1,\"max\":9,\"pics\":"
                + "[{\"text\":\"正面\",\"type\":\"1\"},{\"text\":\"背面\",\"type\":\"2\"}]}}";
        FragmentActivity page = openFromWebLink(main, "zzhunter://jump/core/publishGoods/jump?params=" + Uri.encode(goods));
        assertNotNull("the goods title shows", AppStartTest.findText(page.getWindow().getDecorView(), "小米 14"));
        Intent studio = openPhotoSlot(page);
        FragmentActivity picker = (FragmentActivity) Robolectric.buildActivity(AppStartTest.activityClass(
                studio.getComponent().getClassName()), studio).setup().get();
        AppStartTest.idle(500);
        assertTrue("the album tab", picker.findViewById(R.id.ba1).performClick());
        View photo = null;
        for (int i = 0; i < 150 && photo == null; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            photo = picker.findViewById(R.id.bx);
        }
        assertTrue(photo.performClick());
        AppStartTest.idle(300);
        assertTrue(awaitText(picker, "完成(1/2)").performClick());
        AppStartTest.idle(300);
        assertTrue(picker.isFinishing());
        shadowOf(page).receiveResult(studio, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Uploaded, the slot shows the photo (its label turns white over it).
        TextView label = (TextView) awaitText(page, "正面");
        for (int i = 0; i < 100 && label.getCurrentTextColor() != Color.WHITE; i++) {
            Thread.sleep(50);
            AppStartTest.idle(100);
            label = (TextView) awaitText(page, "正面");
        }
        assertEquals(Color.WHITE, label.getCurrentTextColor());
        ((TextView) page.findViewById(R.id.bs7)).setText("");
        assertTrue(page.findViewById(R.id.bsj).performClick());
        assertTrue("an empty price is refused", awaitToast("请输入价格"));
        // The server's price check: an own price at or under 80% of the reference price (the catalogue's ¥2899) is asked about.
        assertTrue(page.findViewById(R.id.auv).performClick());
        ((TextView) page.findViewById(R.id.bs7)).setText("2000");
        assertTrue(page.findViewById(R.id.bsj).performClick());
        AppStartTest.idle(300);
        Dialog less = ShadowDialog.getLatestDialog();
        assertNotNull(AppStartTest.findText(less.getWindow().getDecorView(), "您设置的价格不高于参考价的80%，确认以此价格发布吗？"));
        assertTrue(AppStartTest.findText(less.getWindow().getDecorView(), "我再想想").performClick());
        assertTrue(shadowOf(main.getApplication()).getShownToasts().stream().noneMatch(
                toast -> AppStartTest.findText(toast.getView(), "responseErrorEntity") != null));
        ((TextView) page.findViewById(R.id.bs7)).setText("2500");
        assertTrue(page.findViewById(R.id.bsj).performClick());
        AppStartTest.idle(300);
        AppStartTest.idle(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("PublishConfirmDialog", confirm.getClass().getSimpleName());
        assertTrue(confirm.findViewById(R.id.bk3).performClick());
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(100);
            AppStartTest.idle(100);
        }
        assertTrue("published, the page closes", page.isFinishing());
        boolean sent = false;
        for (int i = 0; i < 150 && !sent; i++) {
            Thread.sleep(50);
            sent = serverLog().stream().anyMatch(line -> line.contains("/zzopen/hunterpub/postOrUpdate") && line.contains(imei)
                    && line.matches(".*pics=https://pic1\\.example/images/+zhuanzh/n_v[0-9a-f]+_\\d+\\.jpg.*"));
        }
        assertTrue("the goods went out with the photo's uploaded address", sent);
        FragmentActivity result = openFromWebLink(main, "zzhunter://jump/core/searchGoodsResult/jump?keyword=XM140001");
        awaitText(result, "小米 14 XM140001");
        // The seller's goods to send in a chat: the select-goods page lists them; one picked goes back.
        FragmentActivity select = openFromWebLink(main, "zzhunter://jump/core/selectGoods/jump");
        View row = awaitText(select, "小米 14 XM140001");
        awaitText(select, "¥2500");
        while (!"goodsData".equals(row.getTag())) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());
        assertTrue(select.findViewById(R.id.id).performClick());
        assertTrue(select.isFinishing());
        assertNotNull(shadowOf(select).getResultIntent().getSerializableExtra("selectedGoods"));
    }

    /** The stand-in server's log: the requests it got, with their parameters. */
    private static java.util.List<String> serverLog() throws Exception {
        return java.nio.file.Files.readAllLines(new java.io.File(new java.io.File(
                System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "stub-server.log").toPath());
    }

    @After
    public void loggedOut() {
        LoginJobTest.logOut();
    }

    /**
     * An IMEI that the config page can't map to a model offers a manual check, which opens the
     * publish page; its model search lists the models matching the typed words, and a model opens
     * its re-quality page.
     */
    @Test
    public void unmappedImeiGoesToModelSearch() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        FragmentActivity config = openFromWebLink(main, "zzhunter://jump/core/bp_publishConfigGoods/jump?imei=356938035643809");
        assertEquals("com.ralsavex.hunter.bussiness.goods.activity.PublishConfigActivity", config.getClass().getName());
        View manual = null;
        for (int i = 0; i < 150 && manual == null; i++) {
            Thread.sleep(50);
            AppStartTest.idle(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            manual = dialog == null ? null : AppStartTest.findText(dialog.getWindow().getDecorView(), "手动质检");
        }
        assertNotNull("the mapping failed dialog offers a manual check", manual);
        assertTrue(manual.performClick());
        AppStartTest.idle(300);
        Intent started = nextStarted(config);
        assertEquals("publish.PublishActivity", started.getComponent().getClassName());
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
        awaitText(page, "华为");
        assertTrue(page.findViewById(R.id.ll_search).performClick());
        AppStartTest.idle(300);
        started = nextStarted(page);
        assertEquals("publish.SearchModelActivity", started.getComponent().getClassName());
        FragmentActivity search = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
        AppStartTest.idle(600);
        ((TextView) search.findViewById(R.id.bee)).setText("mate");
        View model = awaitText(search, "Mate 60");
        assertEquals(View.VISIBLE, search.findViewById(R.id.b4n).getVisibility());
        View row = model;
        while (row.getParent() != search.findViewById(R.id.b4n)) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());
        AppStartTest.idle(300);
        started = nextStarted(search);
        assertEquals("com.ralsavex.hunter.bussiness.bpartner.activity.BpPublishConfigActivity", started.getComponent().getClassName());
        assertEquals("211", started.getStringExtra("modelId"));
    }

    /** The first text under view that ends with this text. */
    private static View findEnding(View view, String end) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().endsWith(end)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = findEnding(((android.view.ViewGroup) view).getChildAt(i), end);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits (giving requests real time) until a text ending with this one shows on the page. */
    static View awaitText(FragmentActivity page, String text) throws Exception {
        View found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(100);
            AppStartTest.idle(100);
            found = findEnding(page.getWindow().getDecorView(), text);
        }
        assertNotNull("the page shows " + text, found);
        return found;
    }

    /**
     * A photo slot of the page asks for the camera through the app's permission page: the system's dialog grants
     * what it asks, the page's "同意" goes on; the media studio that it then starts.
     */
    static Intent openPhotoSlot(FragmentActivity page) {
        RecyclerView slots = page.findViewById(R.id.aut);
        assertTrue(slots.getChildAt(0).performClick());
        AppStartTest.idle(300);
        Intent ask = nextStarted(page);
        FragmentActivity asking = (FragmentActivity) Robolectric.buildActivity(AppStartTest.activityClass(
                ask.getComponent().getClassName()), ask).setup().get();
        AppStartTest.idle(300);
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        shadowOf(page.getApplication()).grantPermissions(asked);
        asking.onRequestPermissionsResult(17, asked, new int[asked.length]);
        AppStartTest.idle(300);
        for (Fragment f : asking.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                assertTrue(AppStartTest.findText(((DialogFragment) f).requireDialog().getWindow().getDecorView(),
                        "同意").performClick());
            }
        }
        AppStartTest.idle(300);
        return nextStarted(page);
    }
}
