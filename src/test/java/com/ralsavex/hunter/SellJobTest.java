package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.awaitToast;
import static com.ralsavex.hunter.AppStartTest.nextStarted;
import static com.ralsavex.hunter.AppStartTest.openFromWebLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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

    /** A web link opens the sell page without a login; its requests fail offline, its back button closes it. */
    @Test
    public void webLinkOpensSellPage() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        FragmentActivity sell = openFromWebLink(main, "zzhunter://jump/core/bmSellPage/jump");
        assertEquals("com.ralsavex.hunter.bussiness.maintab.SellActivity", sell.getClass().getName());
        // The help text asks for the post rights; offline the request fails with a toast.
        assertTrue(sell.findViewById(R.id.bk0).performClick());
        assertTrue(awaitToast("服务器错误"));
        assertTrue(sell.findViewById(R.id.a6d).performClick());
        assertTrue("the back button closes the page", sell.isFinishing());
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

    /** The publish page (opened with the goods as its params) checks the entries and asks to confirm. */
    @Test
    public void publishGoodsAsksToConfirm() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        String goods = "{\"id\":\"7\",\"title\":\"iPhone 13\",\"imei\":\"356938035643809\",\"goodsCode\":\"AB123456\"}";
        FragmentActivity page = openFromWebLink(main,
                "zzhunter://jump/core/publishGoods/jump?params=" + Uri.encode(goods));
        assertNotNull("the goods title shows", AppStartTest.findText(page.getWindow().getDecorView(), "iPhone 13"));
        ((TextView) page.findViewById(R.id.bs7)).setText("1000");
        assertTrue(page.findViewById(R.id.bsj).performClick());
        AppStartTest.idle(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("PublishConfirmDialog", confirm.getClass().getSimpleName());
        assertTrue(confirm.isShowing());
        // "发布" sends the goods to the server and closes the dialog.
        assertTrue(confirm.findViewById(R.id.bk3).performClick());
        assertFalse(confirm.isShowing());
    }

    /** The model config page asks the server for the device's steps; offline it shows the network error. */
    @Test
    public void publishConfigShowsNetworkError() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        FragmentActivity page = openFromWebLink(main,
                "zzhunter://jump/core/bp_publishConfigGoods/jump?imei=356938035643809");
        assertEquals("com.ralsavex.hunter.bussiness.goods.activity.PublishConfigActivity", page.getClass().getName());
        assertTrue(awaitToast("网络错误，请稍后重试"));
    }

    /** The publish page shows the phone and tablet categories; its search box opens the model search. */
    @Test
    public void publishPageOpensModelSearch() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        FragmentActivity page = openFromWebLink(main, "zzhunter://jump/core/publishPage/jump?imei=356938035643809");
        assertNotNull(AppStartTest.findText(page.getWindow().getDecorView(), "平板电脑"));
        assertTrue(page.findViewById(R.id.ll_search).performClick());
        AppStartTest.idle(300);
        Intent started = nextStarted(page);
        assertEquals("publish.SearchModelActivity", started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("cateId"));
        FragmentActivity search = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
        AppStartTest.idle(600);
        // A typed keyword switches from the history to the result list.
        ((TextView) search.findViewById(R.id.bee)).setText("iPhone");
        AppStartTest.idle(600);
        assertEquals(View.VISIBLE, search.findViewById(R.id.b4n).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.a0b).getVisibility());
    }
}
