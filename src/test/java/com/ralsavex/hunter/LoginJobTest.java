package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralsavex.hunter.login.session.LoginInfoManager;

import app.router.core.RouteHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The login jobs, reached as the app reaches them: on the main screen the enquiry tab opens the
 * login page while nobody is logged in. The server is unreachable, so requests end in their error
 * handling, and nobody gets logged in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobTest {

    static final String PHONE = "13800138000";

    @After
    public void stillLoggedOut() {
        assertFalse(LoginInfoManager.getInstance().isLogged());
    }

    /** Opens the main screen, clicks the enquiry tab and builds the login page it starts. */
    static FragmentActivity openLogin() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        ViewGroup tabBar = main.findViewById(R.id.afs);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the click starts counts
        }
        assertTrue(tabBar.getChildAt(3).performClick());
        idle(500);
        FragmentActivity login = follow(main);
        ShadowToast.reset();
        return login;
    }

    /** Builds the activity that this one started last. */
    static FragmentActivity follow(FragmentActivity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("a page is started", started);
        FragmentActivity next = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
        idle(500);
        return next;
    }

    static void type(FragmentActivity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    static void click(FragmentActivity page, int id) {
        assertTrue(page.findViewById(id).performClick());
    }

    /** Waits (requests fail on a background thread) for the toast that the page shows. */
    static String awaitToast() throws Exception {
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            idle(100);
        }
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("a toast shows", toast);
        TextView text = AppStartTest.find(toast.getView(), TextView.class);
        return text == null ? null : text.getText().toString();
    }

    static Fragment fragment(FragmentActivity page, String simpleName) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals(simpleName)) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void loginPageShows() throws Exception {
        FragmentActivity login = openLogin();
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        assertTrue(fragment(login, "LoginFragment").isVisible());
        assertTrue(login.findViewById(R.id.et_mobile).isShown());
        assertTrue(login.findViewById(R.id.tv_send_captcha).isShown());
    }

    /** Without the terms ticked, asking for the code shows the privacy dialog; agreeing sends the request. */
    @Test
    public void smsCodeRequestSent() throws Exception {
        FragmentActivity login = openLogin();
        type(login, R.id.et_mobile, PHONE);
        click(login, R.id.tv_send_captcha);
        idle(300);
        Fragment dialog = login.getSupportFragmentManager().findFragmentByTag("hunterPrivacyDialog");
        assertNotNull("the privacy dialog shows", dialog);
        View content = ((DialogFragment) dialog).requireDialog().getWindow().getDecorView();
        assertTrue(content.findViewById(R.id.ll_privacy_select_dialog).performClick());
        assertTrue(content.findViewById(R.id.ll_sharing_list_select_dialog).performClick());
        View agree = AppStartTest.findText(content, "同意并获取验证码");
        assertNotNull(agree);
        assertTrue(agree.performClick());
        idle(500);
        assertEquals("获取验证码失败", awaitToast());
    }

    @Test
    public void smsLoginNeedsCode() throws Exception {
        FragmentActivity login = openLogin();
        click(login, R.id.ib_read_tip_select);
        click(login, R.id.ib_sharing_list_select);
        type(login, R.id.et_mobile, PHONE);
        type(login, R.id.et_captcha, "123456");
        click(login, R.id.bt_login);
        assertEquals("请获取验证码", awaitToast());
    }

    @Test
    public void passwordLoginRequestSent() throws Exception {
        FragmentActivity login = openLogin();
        click(login, R.id.ib_read_tip_select);
        click(login, R.id.ib_sharing_list_select);
        click(login, R.id.tv_switch_login_type);
        idle(100);
        assertEquals("短信验证码登录", ((TextView) login.findViewById(R.id.tv_switch_login_type)).getText().toString());
        type(login, R.id.et_mobile, PHONE);
        type(login, R.id.et_captcha, "secret123");
        click(login, R.id.bt_login);
        // The password is encrypted with the server's public key: its request fails first.
        assertEquals("网络错误，请稍后重试", awaitToast());
    }

    /** The WeChat SDK finds no WeChat app, so the page asks to install it. */
    @Test
    public void wechatLoginNotAvailable() throws Exception {
        FragmentActivity login = openLogin();
        click(login, R.id.ib_read_tip_select);
        click(login, R.id.ib_sharing_list_select);
        click(login, R.id.iv_login_wechat);
        assertEquals("请安装微信APP后再次登录", awaitToast());
    }

    /** The password tools' "forget password" opens its page with the phone; asking for a code there sends the request. */
    @Test
    public void forgetPasswordSendsCode() throws Exception {
        FragmentActivity login = openLogin();
        click(login, R.id.tv_switch_login_type);
        type(login, R.id.et_mobile, PHONE);
        click(login, R.id.tv_forget_password);
        idle(500);
        FragmentActivity forget = follow(login);
        assertEquals("ForgetPassWordActivity", forget.getClass().getSimpleName());
        assertEquals(PHONE, ((TextView) forget.findViewById(R.id.et_mobile)).getText().toString());
        click(forget, R.id.tv_send_captcha);
        assertEquals("获取验证码失败", awaitToast());
    }

    /** The register link opens the register page; asking for a code there sends the request. */
    @Test
    public void registerLinkSendsCode() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        RouteHelper.fromUrl("zzhunter://jump/core/hunterRegister/jump").navigate(main);
        idle(500);
        FragmentActivity register = follow(main);
        assertEquals("RegisterActivity", register.getClass().getSimpleName());
        type(register, R.id.et_mobile, PHONE);
        click(register, R.id.tv_send_captcha);
        assertEquals("服务端错误，请稍后重试", awaitToast());
    }
}
