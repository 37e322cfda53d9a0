package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.support.dialog.punish.CheckUserPunishBtnVo;
import com.ralsavex.hunter.support.dialog.punish.CheckUserPunishVo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
    public void loggedOut() throws Exception {
        logOut();
        assertFalse(LoginInfoManager.getInstance().isLogged());
    }

    /**
     * Logs in with an SMS code as a user does: main screen, the enquiry tab's login page, the
     * phone, "get code", the code that the message gateway (the server's log) delivered, login.
     * Returns the main screen.
     */
    static FragmentActivity logIn(String phone) throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        FragmentActivity login = openLogin(main);
        click(login, R.id.ib_read_tip_select);
        click(login, R.id.ib_sharing_list_select);
        type(login, R.id.et_mobile, phone);
        type(login, R.id.et_captcha, askCode(login, R.id.tv_send_captcha, phone));
        click(login, R.id.bt_login);
        for (int i = 0; i < 300 && !LoginInfoManager.getInstance().isLogged(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue("logged in (" + toastText() + ")", LoginInfoManager.getInstance().isLogged());
        idle(500);
        return main;
    }

    /**
     * Logs out the app's own way (what the settings page's log-out button runs). Answers still on
     * their way are let in first, so none reaches the next test's screens.
     */
    static void logOut() {
        settle(20);
        WebCookieUtils.updateLoginState(false);
        // what the log-out asks again is answered (and its toasts shown) before the next test's start
        settle(20);
    }

    /** Gives answers on their way real time to arrive and the main thread time to show them. */
    static void settle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            idle(100);
        }
    }

    /** The codes that the server's message gateway sent to this phone so far (its log). */
    static List<String> smsCodes(String phone) throws Exception {
        File log = new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "stub-server.log");
        String prefix = "sms code for " + phone + ": ";
        List<String> codes = new ArrayList<>();
        for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
            int at = line.indexOf(prefix);
            if (at >= 0) {
                codes.add(line.substring(at + prefix.length()).trim());
            }
        }
        return codes;
    }

    /** Clicks the page's "get code" view and reads the new code that reaches the phone. */
    static String askCode(FragmentActivity page, int sendId, String phone) throws Exception {
        int before = smsCodes(phone).size();
        click(page, sendId);
        for (int i = 0; i < 100; i++) {
            idle(100);
            List<String> codes = smsCodes(phone);
            if (codes.size() > before) {
                // the page gets the answer a moment after the gateway sent the code
                for (int j = 0; j < 10; j++) {
                    Thread.sleep(50);
                    idle(100);
                }
                return codes.get(codes.size() - 1);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no sms code for " + phone);
    }

    /** Opens the main screen, clicks the enquiry tab and builds the login page it starts. */
    static FragmentActivity openLogin() throws Exception {
        return openLogin(AppStartTest.openMain());
    }

    static FragmentActivity openLogin(FragmentActivity main) throws Exception {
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
        for (int i = 0; i < 150 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            idle(100);
        }
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("a toast shows", toast);
        TextView text = AppStartTest.find(toast.getView(), TextView.class);
        return text == null ? null : text.getText().toString();
    }

    /** Waits for a toast with this text (a request answers on a background thread); returns its text. */
    static String awaitToast(String text) throws Exception {
        for (int i = 0; i < 4; i++) {
            if (AppStartTest.awaitToast(text)) {
                return text;
            }
        }
        return toastText();
    }

    /** The text of the latest toast, or null. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null ? null : AppStartTest.find(toast.getView(), TextView.class);
        return text == null ? null : text.getText().toString();
    }

    static Fragment fragment(FragmentActivity page, String simpleName) {
        return fragment(page.getSupportFragmentManager(), simpleName);
    }

    static Fragment fragment(androidx.fragment.app.FragmentManager manager, String simpleName) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getClass().getSimpleName().equals(simpleName)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * SMS login: the code the server sent logs the phone in; the main screen comes back and its
     * enquiry tab now shows its page instead of opening the login page.
     */
    @Test
    public void smsLogin() throws Exception {
        FragmentActivity main = logIn("13800000101");
        assertFalse(main.isFinishing());
        ViewGroup tabBar = main.findViewById(R.id.afs);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the click starts counts
        }
        Thread.sleep(1100); // the tab takes one tap a second
        assertTrue(tabBar.getChildAt(3).performClick());
        idle(500);
        assertNull("no login page", shadowOf(main).getNextStartedActivity());
        assertNotNull("the enquiry page shows", fragment(fragment(main, "MainContentFragment").getChildFragmentManager(), "EnquiryIndexFragment"));
        // back to the buy tab: the shown tab is process-wide, and the next test starts logged out
        assertTrue(tabBar.getChildAt(1).performClick());
        idle(300);
    }

    /** A wrong code is refused with the server's message; nobody gets logged in. */
    @Test
    public void smsLoginWrongCode() throws Exception {
        FragmentActivity login = openLogin();
        click(login, R.id.ib_read_tip_select);
        click(login, R.id.ib_sharing_list_select);
        type(login, R.id.et_mobile, "13800000102");
        String code = askCode(login, R.id.tv_send_captcha, "13800000102");
        type(login, R.id.et_captcha, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.bt_login);
        assertEquals("验证码错误", awaitToast("验证码错误"));
        assertFalse(LoginInfoManager.getInstance().isLogged());
    }

    /** Without the terms ticked, asking for the code shows the privacy dialog; agreeing sends the code. */
    @Test
    public void smsCodeAfterPrivacyDialog() throws Exception {
        FragmentActivity login = openLogin();
        type(login, R.id.et_mobile, "13800000103");
        int before = smsCodes("13800000103").size();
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
        assertEquals("验证码发送成功", awaitToast("验证码发送成功"));
        assertEquals(before + 1, smsCodes("13800000103").size());
    }

    /**
     * Forgotten password: the password tools' link opens its page with the phone; the code sent
     * there and a new password reset it. Password login then refuses a wrong password (the app
     * offers SMS login) and takes the new one.
     */
    @Test
    public void forgottenPasswordThenPasswordLogin() throws Exception {
        String phone = "13800000104";
        logIn(phone);
        logOut();
        FragmentActivity login = openLogin();
        click(login, R.id.ib_read_tip_select);
        click(login, R.id.ib_sharing_list_select);
        click(login, R.id.tv_switch_login_type);
        idle(100);
        assertEquals("短信验证码登录", ((TextView) login.findViewById(R.id.tv_switch_login_type)).getText().toString());
        type(login, R.id.et_mobile, phone);
        click(login, R.id.tv_forget_password);
        idle(500);
        FragmentActivity forget = follow(login);
        assertEquals("ForgetPassWordActivity", forget.getClass().getSimpleName());
        assertEquals(phone, ((TextView) forget.findViewById(R.id.et_mobile)).getText().toString());
        type(forget, R.id.et_captcha, askCode(forget, R.id.tv_send_captcha, phone));
        type(forget, R.id.et_password, "secret123");
        click(forget, R.id.btn_ok);
        assertEquals("重置密码成功", awaitToast("重置密码成功"));

        type(login, R.id.et_captcha, "wrong123");
        click(login, R.id.bt_login);
        View dialog = null;
        for (int i = 0; i < 150 && dialog == null; i++) {
            Thread.sleep(50);
            idle(100);
            dialog = dialogText(login, "登录失败，请使用短信验证码登录！");
        }
        assertNotNull("wrong password: the app offers SMS login", dialog);
        assertFalse(LoginInfoManager.getInstance().isLogged());
        type(login, R.id.et_captcha, "secret123");
        click(login, R.id.bt_login);
        awaitLogin();
    }

    /** The WeChat SDK finds no WeChat app, so the page asks to install it. */
    @Test
    public void wechatLoginNotAvailable() throws Exception {
        FragmentActivity login = openLogin();
        click(login, R.id.ib_read_tip_select);
        click(login, R.id.ib_sharing_list_select);
        click(login, R.id.iv_login_wechat);
        assertEquals("请安装微信APP后再次登录", awaitToast("请安装微信APP后再次登录"));
    }

    /** The register page (its link): a new phone, its code, register; the new account is logged in. */
    @Test
    public void register() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        RouteHelper.fromUrl("zzhunter://jump/core/hunterRegister/jump").navigate(main);
        idle(500);
        FragmentActivity register = follow(main);
        assertEquals("RegisterActivity", register.getClass().getSimpleName());
        click(register, R.id.btn_register);
        assertEquals("请获取验证码", awaitToast("请获取验证码"));
        // a number too short keeps register off, even once a code is typed
        type(register, R.id.et_mobile, "1380000010");
        type(register, R.id.et_captcha, "123456");
        assertFalse(register.findViewById(R.id.btn_register).isEnabled());
        type(register, R.id.et_mobile, "13800000105");
        type(register, R.id.et_captcha, askCode(register, R.id.tv_send_captcha, "13800000105"));
        click(register, R.id.btn_register);
        awaitLogin();
        assertEquals("用户0105", LoginInfoManager.getInstance().getNickName());
    }

    /**
     * Set password (logged in, from the profile): the code goes to the account's phone; a wrong
     * code is refused, the right one sets the password, and the app then asks for a new login.
     */
    @Test
    public void setPassword() throws Exception {
        String phone = "13800000106";
        FragmentActivity profile = MineJobTest.openTool(phone, "个人资料");
        MineJobTest.awaitText(profile, R.id.bx1, "用户0106");
        assertTrue(profile.findViewById(R.id.aqw).performClick());
        idle(300);
        FragmentActivity page = MineJobTest.build(MineJobTest.started(profile));
        assertEquals("SetPassWordActivity", page.getClass().getSimpleName());
        String code = askCode(page, R.id.tv_send_captcha, phone);
        type(page, R.id.et_password, "newpass88");
        type(page, R.id.et_captcha, code.equals("000000") ? "111111" : "000000");
        click(page, R.id.btn_ok);
        assertEquals("验证码错误", awaitToast("验证码错误"));
        type(page, R.id.et_captcha, askCode(page, R.id.tv_send_captcha, phone));
        click(page, R.id.btn_ok);
        assertEquals("重置密码成功", awaitToast("重置密码成功"));
        for (int i = 0; i < 20 && LoginInfoManager.getInstance().isLogged(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertFalse("the app asks for a new login", LoginInfoManager.getInstance().isLogged());
    }

    /** A punish answer with a button (a login refused with its alert) goes through Java serialization whole. */
    @Test
    public void punishInfoSerializes() throws Exception {
        CheckUserPunishBtnVo button = new CheckUserPunishBtnVo();
        button.setButtonDesc("知道了");
        CheckUserPunishVo punish = new CheckUserPunishVo();
        punish.setRetButtons(new ArrayList<>(List.of(button)));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(punish);
        }
        CheckUserPunishVo back = (CheckUserPunishVo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("知道了", back.getRetButtons().get(0).getButtonDesc());
    }

    static void awaitLogin() throws Exception {
        for (int i = 0; i < 300 && !LoginInfoManager.getInstance().isLogged(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue("logged in (" + toastText() + ")", LoginInfoManager.getInstance().isLogged());
        idle(300);
    }

    /** A dialog fragment's view showing this text, if one shows. */
    static View dialogText(FragmentActivity page, String text) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View found = AppStartTest.findText(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
