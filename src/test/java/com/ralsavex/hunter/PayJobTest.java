package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.awaitToast;
import static com.ralsavex.hunter.AppStartTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.hunter.bussiness.deposit.activity.CommonActivity;
import com.ralsavex.hunter.bussiness.deposit.fragment.AuctionDepositFragment;

import com.ralsavex.hunter.newwebview.page.WebContainerActivity;
import com.ralsavex.hunter.newwebview.page.WebContainerFragment;
import com.ralsavex.module.webview.container.buz.bridge.CommandJsBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Payment, deposits, membership and vouchers, logged in through the stand-in: the pages show what
 * its requests answer, and every pay order it makes stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayJobTest {

    @After
    public void logOut() {
        LoginJobTest.logOut();
    }

    /**
     * The buyer deposit page shows the server's balance; withdrawing an empty balance is refused; a
     * recharge over the dialog's limit is refused, one within it gets a pay order and opens its pay
     * page, whose MSE payment hears the order is unpaid.
     */
    @Test
    public void buyerDepositRechargeStaysUnpaid() throws Exception {
        FragmentActivity page = openFromWebLink(logIn("13800000401"), "zzhunter://jump/core/depositPage/jump");
        assertNotNull(findText(page.getWindow().getDecorView(), "买家保证金"));
        assertNotNull("the server's balance", findText(page.getWindow().getDecorView(), "0.00"));
        assertTrue(findText(page.getWindow().getDecorView(), "提现").performClick());
        assertTrue(awaitToast("保证金余额不足，无法提现"));
        assertTrue(findText(page.getWindow().getDecorView(), "充值").performClick());
        Dialog dialog = awaitDialog(R.id.sd);
        TextView amount = dialog.findViewById(R.id.sd);
        amount.setText("100000");
        assertTrue(dialog.findViewById(R.id.hp).performClick());
        assertTrue(awaitToast(page.getString(R.string.iu)));
        amount.setText("300");
        assertTrue(dialog.findViewById(R.id.hp).performClick());
        Intent pay = awaitStarted(page);
        Uri payLink = Uri.parse(pay.getStringExtra("url"));
        assertTrue(payLink.toString(), payLink.getPath().endsWith("m-pay.html"));
        String answer = payOnPage(page, "17", "onPay", "{\"payURL\":\"https://pay.example/p\",\"mchId\":\""
                + payLink.getQueryParameter("mchid") + "\",\"payId\":\"" + payLink.getQueryParameter("payid") + "\"}");
        assertTrue(answer, answer.contains("\"code\":\"0\"") && answer.contains("UNPAID"));
    }

    /** The seller deposit page recharges through its own dialog: a leading zero is refused, a whole amount opens the pay page. */
    @Test
    public void sellerDepositRechargeOpensPayLink() throws Exception {
        FragmentActivity page = openFromWebLink(logIn("13800000402"), "zzhunter://jump/core/depositPage/jump?depositLineType=1");
        assertNotNull(findText(page.getWindow().getDecorView(), "严选联盟保证金"));
        assertTrue(findText(page.getWindow().getDecorView(), "充值").performClick());
        Dialog dialog = awaitDialog(R.id.st);
        ((TextView) dialog.findViewById(R.id.st)).setText("0100");
        assertTrue(dialog.findViewById(R.id.bk3).performClick());
        assertTrue(awaitToast("请输入正确的充值金额，最高精确到元"));
        ((TextView) dialog.findViewById(R.id.st)).setText("100");
        assertTrue(dialog.findViewById(R.id.bk3).performClick());
        Intent pay = awaitStarted(page);
        Uri payLink = Uri.parse(pay.getStringExtra("url"));
        assertTrue(payLink.toString(), payLink.getQueryParameter("payid").matches("\\d+"));
    }

    /** A deposit detail link for a line that isn't the user's is refused with the server's words. */
    @Test
    public void depositDetailOfAnotherIsRefused() throws Exception {
        FragmentActivity page = openFromWebLink(logIn("13800000406"),
                "zzhunter://jump/core/depositDetailInfo/jump?punishId=999&busType=102&operType=2");
        assertEquals("com.ralsavex.hunter.bussiness.deposit.activity.DepositDetailActivity", page.getClass().getName());
        assertTrue(awaitToast("明细不存在"));
    }

    /**
     * A web page's auction deposit: the deposit page shows the server's deposit for the goods; paying
     * without ticking the agreement does nothing, with it the cashier's pay order opens the web cashier.
     */
    @Test
    public void auctionDepositOpensCashier() throws Exception {
        FragmentActivity main = logIn("13800000403");
        WebContainerActivity web = openWebPage(main);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge(web).executeCmd("enterPayDeposit", "{\"infoId\":\"1001\",\"callback\":\"onDeposit\"}");
        Intent intent = awaitStarted(web);
        assertEquals(AuctionDepositFragment.class.getName(), intent.getStringExtra("fragment_class_name"));
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && findText(page.getWindow().getDecorView(), "竞拍保证金") == null; i++) {
            AppStartTest.idle(100);
            Thread.sleep(20);
        }
        assertNotNull("the server's deposit", findText(page.getWindow().getDecorView(), "竞拍保证金"));
        assertTrue(page.findViewById(R.id.n3).performClick());
        assertNull("no agreement, no payment", awaitStarted(page));
        assertTrue(page.findViewById(R.id.e0).performClick());
        assertTrue(page.findViewById(R.id.n3).performClick());
        Intent cashier = awaitStarted(page);
        assertNotNull("the web cashier opens", cashier);
        assertTrue(String.valueOf(cashier.getExtras()), Uri.parse(cashier.getStringExtra("url")).getQueryParameter("payId").matches("\\d+"));
    }

    /**
     * The membership centre shows the server's levels; opening the invitation-only level asks an
     * invite code, which takes digits only: a wrong one is refused with the server's words, a
     * guide's one makes an unpaid member order whose pay page opens.
     */
    @Test
    public void membershipInviteCodeOpensPayPage() throws Exception {
        FragmentActivity page = openFromWebLink(logIn("13800000404"), "zzhunter://jump/core/membershipCenter/jump");
        RecyclerView cards = page.findViewById(R.id.b0p);
        for (int i = 0; i < 100 && cards.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
        }
        assertEquals("the server's levels", 3, cards.getAdapter().getItemCount());
        cards.scrollToPosition(2);
        AppStartTest.idle(300);
        assertTrue(cards.findViewHolderForAdapterPosition(2).itemView.performClick());
        AppStartTest.idle(300);
        assertTrue(page.findViewById(R.id.a0i).performClick());
        assertTrue(page.findViewById(R.id.bgw).performClick());
        Dialog dialog = awaitDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "星钻会员"));
        EditText code = AppStartTest.find(dialog.getWindow().getDecorView(), EditText.class);
        code.setText("AB1234");
        assertEquals("the code takes digits only", "1234", code.getText().toString());
        assertTrue(findText(dialog.getWindow().getDecorView(), "确认").performClick());
        assertTrue(awaitToast("邀请码无效，请核对后重新输入"));
        AppStartTest.idle(1000);
        assertTrue(page.findViewById(R.id.bgw).performClick());
        dialog = awaitDialog();
        AppStartTest.find(dialog.getWindow().getDecorView(), EditText.class).setText("88886666");
        assertTrue(findText(dialog.getWindow().getDecorView(), "确认").performClick());
        Uri payLink = Uri.parse(String.valueOf(awaitStarted(page).getStringExtra("url")));
        assertTrue(payLink.toString(), payLink.getQueryParameter("payid").matches("\\d+"));
    }

    /** The mine page's "我的红包" opens the list of the user's red packets: a new user's two newcomer packets, unused. */
    @Test
    public void voucherListShowsUsersRedPackets() throws Exception {
        FragmentActivity page = MineJobTest.openTool("13800000405", "我的红包");
        assertEquals("com.ralsavex.hunter.bussiness.voucher.VoucherActivity", page.getClass().getName());
        android.view.View packet = null;
        for (int i = 0; i < 100 && packet == null; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            packet = findText(page.getWindow().getDecorView(), "新人验机红包");
        }
        assertNotNull("the newcomer packets", packet);
        android.view.View list = packet;
        while (!(list instanceof RecyclerView)) {
            list = (android.view.View) list.getParent();
        }
        assertNotNull(findText(list, "新人购机红包"));
        assertNotNull(findText(list, "满1000元可用"));
        assertEquals("unused ones only", 2, ((RecyclerView) list).getAdapter().getItemCount());
        // A packet's "去使用" leads to where it is used.
        android.view.View row = packet;
        while (row.getParent() != list) {
            row = (android.view.View) row.getParent();
        }
        assertTrue(row.findViewById(R.id.bxy).performClick());
        assertNotNull("a page to use the packet on", awaitStarted(page));
    }

    private static WebContainerActivity openWebPage(FragmentActivity main) {
        app.router.core.RouteHelper.fromUrl(URL).navigate(main);
        WebContainerActivity page = Robolectric.buildActivity(WebContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppStartTest.idle(500);
        return page;
    }

    private static CommandJsBridge bridge(WebContainerActivity web) {
        WebView webView = WebJobTest.findFragment(web, WebContainerFragment.class).getWebView();
        return (CommandJsBridge) shadowOf(webView).getJavascriptInterface("ralsavexMApplication");
    }

    static final String URL = "https://m.marketplace.example/help";

    /** Logs in through the stand-in (as nobody else); what the login itself opened is passed over. */
    static FragmentActivity logIn(String phone) throws Exception {
        LoginJobTest.logOut();
        FragmentActivity main = LoginJobTest.logIn(phone);
        while (AppStartTest.nextStarted(main) != null) {
            // the login's own return to the main page
        }
        return main;
    }

    /** Opens a web page and has it call invokePay; returns the page's answer. */
    static String payOnPage(Activity from, String method, String callback, String payData) throws Exception {
        WebContainerActivity web = openWebPage((FragmentActivity) from);
        WebView webView = WebJobTest.findFragment(web, WebContainerFragment.class).getWebView();
        bridge(web).executeCmd("invokePay", "{\"payMethod\":\"" + method + "\",\"callback\":\"" + callback + "\",\"payData\":"
                + com.google.gson.JsonParser.parseString("\"" + payData.replace("\"", "\\\"") + "\"") + "}");
        for (int i = 0; i < 150; i++) {
            AppStartTest.idle(100);
            Thread.sleep(20);
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            if (js != null && js.contains(callback)) {
                return js;
            }
        }
        return "";
    }

    /** Starts the app's web entry with a VIEW link and builds the page it opens, giving its requests real time. */
    static FragmentActivity openFromWebLink(FragmentActivity main, String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        view.setClassName(main, "com.ralsavex.hunter.bussiness.launch.DoPushAndWebStartActivity");
        Activity entry = Robolectric.buildActivity(
                AppStartTest.activityClass(view.getComponent().getClassName()), view).setup().get();
        Intent started = awaitStarted(entry);
        assertNotNull("the link opens a page", started);
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
        for (int i = 0; i < 20; i++) {
            AppStartTest.idle(100);
            Thread.sleep(20);
        }
        return page;
    }

    /** The next activity that the screen or the application starts, waiting for it. */
    static Intent awaitStarted(Activity from) throws Exception {
        for (int i = 0; i < 150; i++) {
            AppStartTest.idle(100);
            Intent intent = AppStartTest.nextStarted(from);
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The dialog showing (holding this view, if one is named), waiting up to ten seconds. */
    static Dialog awaitDialog(int... viewId) throws Exception {
        for (int i = 0; i < 100; i++) {
            AppStartTest.idle(100);
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int d = shown.size() - 1; d >= 0; d--) {
                Dialog dialog = shown.get(d);
                if (dialog.isShowing() && (viewId.length == 0 || dialog.findViewById(viewId[0]) != null)) {
                    return dialog;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }
}
