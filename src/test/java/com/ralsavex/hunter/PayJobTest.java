package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.hunter.bussiness.deposit.activity.CommonActivity;
import com.ralsavex.hunter.bussiness.deposit.fragment.AuctionDepositFragment;
import com.ralsavex.hunter.newwebview.page.WebContainerActivity;
import com.ralsavex.hunter.newwebview.page.WebContainerFragment;
import com.ralsavex.module.webview.container.buz.bridge.CommandJsBridge;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;

import app.router.core.RouteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Payment, deposits, membership and vouchers, logged out: the pay SDK stand-ins answer unpaid and
 * no server answers, so each job is followed to its request and the error or login it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayJobTest {

    static final String LOGIN = "com.ralsavex.hunter.login.activity.LoginActivity";

    /**
     * The buyer deposit page: withdrawing needs a balance; recharging asks the payable amount, takes
     * one in its dialog and asks the pay link, which the server does not answer.
     */
    @Test
    public void buyerDepositRechargeAsksPayLink() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/core/depositPage/jump");
        assertNotNull(AppStartTest.findText(page.getWindow().getDecorView(), "买家保证金"));
        assertTrue(AppStartTest.findText(page.getWindow().getDecorView(), "提现").performClick());
        assertTrue(awaitToast("保证金余额不足，无法提现"));
        assertTrue(AppStartTest.findText(page.getWindow().getDecorView(), "充值").performClick());
        Dialog dialog = awaitDialog();
        assertNotNull("the recharge dialog", dialog);
        // Without the server's amount the dialog offers 200 yuan.
        assertEquals("200", ((TextView) dialog.findViewById(R.id.sd)).getText().toString());
        assertTrue(AppStartTest.findText(dialog.getWindow().getDecorView(), "确认").performClick());
        assertTrue(awaitToast("服务异常，请稍后再试"));
    }

    /** The seller deposit page recharges through its own dialog and asks the pay link too. */
    @Test
    public void sellerDepositRechargeAsksPayLink() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/core/depositPage/jump?depositLineType=1");
        assertNotNull(AppStartTest.findText(page.getWindow().getDecorView(), "严选联盟保证金"));
        assertTrue(AppStartTest.findText(page.getWindow().getDecorView(), "充值").performClick());
        Dialog dialog = awaitDialog();
        ((TextView) dialog.findViewById(R.id.st)).setText("100");
        assertTrue(AppStartTest.findText(dialog.getWindow().getDecorView(), "确认").performClick());
        assertTrue(awaitToast("服务异常，请稍后再试"));
    }

    /** A web page's auction deposit opens the deposit page, which asks a logged-out user to log in. */
    @Test
    public void auctionDepositAsksLogin() throws Exception {
        WebContainerActivity web = openWebPage(AppStartTest.openMain());
        // The deposit host asks for storage first (its @Permission); the user has granted it before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge(web).executeCmd("enterPayDeposit", "{\"infoId\":\"1001\",\"callback\":\"onDeposit\"}");
        Intent intent = awaitStarted(web);
        assertNotNull("the deposit page starts", intent);
        assertEquals(AuctionDepositFragment.class.getName(), intent.getStringExtra("fragment_class_name"));
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        AppStartTest.idle(500);
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("common") instanceof AuctionDepositFragment);
        assertEquals(LOGIN, awaitStarted(page).getComponent().getClassName());
    }

    /**
     * A web page's payment: the MSE checkout answers unpaid and the pay state query fails, so the page
     * hears the error; WeChat pay cannot open WeChat here and says so.
     */
    @Test
    public void webPayAnswersUnpaid() throws Exception {
        WebContainerActivity web = openWebPage(AppStartTest.openMain());
        WebView webView = WebJobTest.findFragment(web, WebContainerFragment.class).getWebView();
        bridge(web).executeCmd("invokePay", "{\"payMethod\":\"17\",\"callback\":\"onPay\",\"payData\":"
                + "\"{\\\"payURL\\\":\\\"https://pay.example/p\\\",\\\"mchId\\\":\\\"m1\\\",\\\"payId\\\":\\\"p1\\\"}\"}");
        String answer = null;
        for (int i = 0; i < 60 && answer == null; i++) {
            AppStartTest.idle(100);
            Thread.sleep(20);
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            answer = js != null && js.contains("onPay") ? js : null;
        }
        assertNotNull("the page hears the payment's end", answer);
        assertTrue(answer, answer.contains("\"code\":\"-1\"") && answer.contains("服务端错误"));
        bridge(web).executeCmd("invokePay", "{\"payMethod\":\"0\",\"callback\":\"onWxPay\",\"payData\":\"{\\\"prepayId\\\":\\\"wx1\\\"}\"}");
        assertTrue(awaitToast("调起微信失败了"));
    }

    /** The membership centre asks the server for its levels; offline it says so and keeps loading until they come. */
    @Test
    public void membershipCenterAsksLevels() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        FragmentActivity page = openFromWebLink(main, "zzhunter://jump/core/membershipCenter/jump");
        IPlaceHolderLayout placeholder = page.findViewById(R.id.ard);
        assertEquals(IPlaceHolderLayout.State.LOADING, placeholder.getState());
        assertTrue("the failed request is told", shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() > toasts);
    }

    /** The voucher list is for logged-in users: its link opens the login page. */
    @Test
    public void voucherListAsksLogin() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        FragmentActivity page = openFromWebLink(main, "zzhunter://jump/core/myRedPacketList/jump");
        assertEquals("com.ralsavex.hunter.bussiness.voucher.VoucherActivity", page.getClass().getName());
        assertEquals(LOGIN, awaitStarted(page).getComponent().getClassName());
    }

    static final String URL = "https://m.marketplace.example/help";

    private static WebContainerActivity openWebPage(FragmentActivity main) {
        RouteHelper.fromUrl(URL).navigate(main);
        WebContainerActivity page = Robolectric.buildActivity(WebContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppStartTest.idle(500);
        return page;
    }

    private static CommandJsBridge bridge(WebContainerActivity web) {
        WebView webView = WebJobTest.findFragment(web, WebContainerFragment.class).getWebView();
        return (CommandJsBridge) shadowOf(webView).getJavascriptInterface("ralsavexMApplication");
    }

    /** Starts the app's web entry with a VIEW link and builds the page it opens, giving its requests real time. */
    private static FragmentActivity openFromWebLink(FragmentActivity main, String link) throws Exception {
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

    /** The next activity that the screen or the application starts, waiting up to three seconds. */
    private static Intent awaitStarted(Activity from) throws Exception {
        for (int i = 0; i < 30; i++) {
            AppStartTest.idle(100);
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static Dialog awaitDialog() throws Exception {
        for (int i = 0; i < 50; i++) {
            AppStartTest.idle(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
