package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.findText;
import static com.ralsavex.hunter.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ralsavex.hunter.bussiness.address.vo.HunterAddressVo;
import com.ralsavex.hunter.bussiness.mine.MyselfFragment;
import com.ralsavex.hunter.bussiness.mine.MyselfViewModel;
import com.ralsavex.hunter.bussiness.mine.vo.MyProfileItemInfo;
import com.ralsavex.hunter.newwebview.page.WebContainerActivity;
import com.ralsavex.hunter.newwebview.page.WebContainerFragment;
import com.ralsavex.module.webview.container.buz.bridge.CommandJsBridge;
import com.ralsavex.uilib.common.ZZSwitchView;

import java.util.List;

import app.router.core.RouteHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "mine" tab and the screens it leads to: the user, profile, address and settings, logged in through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobTest {

    @After
    public void loggedOut() throws Exception {
        LoginJobTest.logOut();
        // a new start of the app knows no position: the location cache (static) does not outlive the test
        com.ralsavex.hunter.support.location.LocationProvider.lastLocation = null;
        com.ralsavex.hunter.support.location.LocationProvider.lastFixTime = 0;
    }

    static final String LOGIN = "com.ralsavex.hunter.login.activity.LoginActivity";
    static final String WEB = "com.ralsavex.hunter.newwebview.page.WebContainerActivity";

    /**
     * Logged in, the mine page shows the user's nickname (from the server's mine page) with its icon, and the
     * server's after-sale proof notice over it.
     */
    @Test
    public void mineShowsUser() throws Exception {
        FragmentActivity main = LoginJobTest.logIn("13800000201");
        View page = openMine(main).requireView();
        awaitText(main, R.id.tv_user_name, "用户0201");
        assertNotNull("the name icon shows", ((TextView) main.findViewById(R.id.tv_user_name)).getCompoundDrawables()[2]);
        assertEquals(View.GONE, page.findViewById(R.id.tv_head_login_now).getVisibility());
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 150 && (tip == null || findText(tip.getWindow().getDecorView(), "售后举证须知") == null); i++) {
            Thread.sleep(50);
            idle(100);
            tip = ShadowDialog.getLatestDialog();
        }
        assertNotNull("the after-sale notice shows", findText(tip.getWindow().getDecorView(), "售后举证须知"));
        assertTrue(shadowOf((WebView) tip.findViewById(R.id.c34)).getLastLoadedUrl().endsWith("/aftersale/proof-notice?type=noReason"));
    }

    /** Real-person auth's own page (logged in): the server's title, explanation and agreements show, no error state. */
    @Test
    public void realPersonAuthPageShowsTextAndAgreements() throws Exception {
        FragmentActivity main = LoginJobTest.logIn("13800000242");
        RouteHelper.fromUrl("zzhunter://jump/core/realPersonAuth/jump?strategyid=face01&sourcecode=hunter_setting&authtype=normal").navigate(main);
        FragmentActivity auth = build(started(main));
        assertEquals(auth.findViewById(R.id.av1), awaitPrefix(auth, "我已阅读并同意《实人认证服务协议》和《个人信息处理规则》"));
        awaitText(auth, R.id.bxz, "实人认证");
        assertTrue(((TextView) auth.findViewById(R.id.bxy)).getText().toString().startsWith("请填写本人真实姓名和身份证号"));
        assertEquals(View.GONE, auth.findViewById(R.id.ah9).getVisibility());
    }

    /** Profile: the nickname editor refuses an unchanged name and saves a new one; the profile shows it again. */
    @Test
    public void nicknameSavedAndShownAgain() throws Exception {
        FragmentActivity profile = openTool("13800000211", "个人资料");
        awaitText(profile, R.id.bx1, "用户0211");
        assertTrue(profile.findViewById(R.id.ays).performClick());
        idle(300);
        FragmentActivity nick = build(started(profile));
        awaitText(nick, R.id.si, "用户0211");
        assertTrue(nick.findViewById(R.id.bls).performClick());
        assertEquals("昵称未修改", LoginJobTest.awaitToast("昵称未修改"));
        ((TextView) nick.findViewById(R.id.si)).setText("阿猎");
        assertTrue(nick.findViewById(R.id.bls).performClick());
        assertEquals("修改成功", LoginJobTest.awaitToast("修改成功"));
        awaitText(build(profile.getIntent()), R.id.bx1, "阿猎");
    }

    /** Profile: the gender page's choice is saved when it closes; the profile shows it, also next time. */
    @Test
    public void genderSavedAndShownAgain() throws Exception {
        FragmentActivity profile = openTool("13800000212", "个人资料");
        awaitText(profile, R.id.bx1, "用户0212");
        assertTrue(profile.findViewById(R.id.aqs).performClick());
        idle(300);
        ActivityController<? extends Activity> gender = Robolectric.buildActivity(
                AppStartTest.activityClass(target(started(profile))), null).setup();
        assertTrue(gender.get().findViewById(R.id.xy).performClick());
        assertTrue(gender.get().isFinishing());
        gender.pause().stop().destroy();
        awaitText(profile, R.id.y2, "女");
        awaitText(build(profile.getIntent()), R.id.y2, "女");
    }

    /** Profile: a description with a banned word shows the check's tip; a clean one is saved and shown again. */
    @Test
    public void descriptionSavedAndShownAgain() throws Exception {
        FragmentActivity profile = openTool("13800000213", "个人资料");
        awaitText(profile, R.id.bx1, "用户0213");
        assertTrue(profile.findViewById(R.id.aqr).performClick());
        idle(300);
        FragmentActivity desc = build(started(profile));
        ((TextView) desc.findViewById(R.id.wr)).setText("加我微信聊");
        assertTrue(desc.findViewById(R.id.wt).performClick());
        for (int i = 0; i < 150 && !desc.findViewById(R.id.ek).isShown(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue("the banned-word tip shows", desc.findViewById(R.id.ek).isShown());
        ((TextView) desc.findViewById(R.id.wr)).setText("诚信回收二手手机");
        assertTrue(desc.findViewById(R.id.wt).performClick());
        awaitText(profile, R.id.ph, "诚信回收二手手机");
        awaitText(build(profile.getIntent()), R.id.ph, "诚信回收二手手机");
    }

    /** The view with this id that has a click listener (a list header may repeat the id). */
    static View withListener(View root, int id) {
        if (root.getId() == id && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withListener(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The city picker (profile's residence): it shows the city of the device's position (from the
     * server); a picked city and district are saved and shown, also on the next visit.
     */
    @Test
    public void residenceFromCityPicker() throws Exception {
        FragmentActivity profile = openTool("13800000214", "个人资料");
        awaitText(profile, R.id.bx1, "用户0214");
        locatedAt();
        assertTrue(profile.findViewById(R.id.dl).performClick());
        idle(300);
        FragmentActivity picker = build(started(profile));
        consent(picker);
        awaitText(picker, R.id.bne, "深圳");
        pick(picker.findViewById(R.id.dk), "杭州");
        Intent districts = started(picker);
        FragmentActivity next = build(districts);
        pick(next.findViewById(R.id.dk), "西湖区");
        assertTrue(next.isFinishing());
        shadowOf(picker).receiveResult(districts, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        awaitText(build(profile.getIntent()), R.id.dm, "杭州 西湖区");
        awaitText(profile, R.id.dm, "杭州 西湖区");
    }

    /** Taps the row of a list that shows this text. */
    static void pick(android.widget.ListView list, String text) throws Exception {
        View row = null;
        for (int i = 0; i < 150 && row == null; i++) {
            Thread.sleep(50);
            idle(100);
            row = findText(list, text);
        }
        assertNotNull("the list shows " + text, row);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        assertTrue(list.performItemClick(row, position, list.getItemIdAtPosition(position)));
        idle(300);
    }

    /**
     * Change phone (profile): choose the old-phone check, prove the old phone with its code (a
     * wrong code is refused), then the new phone with its code; the profile shows the new phone.
     */
    @Test
    public void changePhone() throws Exception {
        String old = "13800000231";
        String fresh = "13800000232";
        FragmentActivity profile = openTool(old, "个人资料");
        awaitText(profile, R.id.aqt, old);
        assertTrue(profile.findViewById(R.id.aqu).performClick());
        idle(300);
        FragmentActivity types = build(started(profile));
        View way = awaitPrefix(types, "原手机号验证");
        assertNotNull("the ways show", way);
        View row = way;
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());
        idle(300);
        FragmentActivity check = build(started(types));
        String code = LoginJobTest.askCode(check, R.id.tv_send_captcha, old);
        ((TextView) check.findViewById(R.id.et_captcha)).setText(code.equals("000000") ? "111111" : "000000");
        assertTrue(check.findViewById(R.id.bt_check).performClick());
        assertEquals("验证码错误", LoginJobTest.awaitToast("验证码错误"));
        ((TextView) check.findViewById(R.id.et_captcha)).setText(code);
        assertTrue(check.findViewById(R.id.bt_check).performClick());
        Intent next = PayJobTest.awaitStarted(check);
        assertNotNull("the new phone page opens", next);
        FragmentActivity change = build(next);
        ((TextView) change.findViewById(R.id.et_mobile)).setText(fresh);
        ((TextView) change.findViewById(R.id.et_captcha)).setText(LoginJobTest.askCode(change, R.id.tv_send_captcha, fresh));
        assertTrue(change.findViewById(R.id.bt_bind).performClick());
        for (int i = 0; i < 150 && !change.isFinishing(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue("changed: the page closes", change.isFinishing());
        awaitText(profile, R.id.aqt, fresh);
    }

    /** Waits (requests answer on a background thread) until the view shows this text. */
    static void awaitText(Activity page, int id, String text) throws Exception {
        TextView view = page.findViewById(id);
        for (int i = 0; i < 150 && !text.contentEquals(view.getText()); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertEquals(text, view.getText().toString());
    }

    /** Logged out, the header shows the login prompt; tapping it opens the login page. */
    @Test
    public void headerOpensLogin() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        View page = openMine(main).requireView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_head_login_now).getVisibility());
        assertTrue(page.findViewById(R.id.bge).performClick());
        idle(300);
        assertEquals(LOGIN, target(started(main)));
    }

    /** The header's certification entry opens the real-person auth page in the web container. */
    @Test
    public void certificationOpensWebPage() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        View page = openMine(main).requireView();
        assertTrue(page.findViewById(R.id.bgf).performClick());
        idle(300);
        Intent intent = started(main);
        assertEquals(WEB, target(intent));
        assertTrue(intent.getStringExtra("url").contains("realpersonauth"));
    }

    /**
     * Real-person auth: a web page (on a host the app's ability whitelist names) calls
     * startFaceVerify through the JS bridge; a wrong ID number is refused by the server; with a
     * right one the face check runs (camera granted) and ends not verified: the page gets result 0
     * and the link of the certification state page.
     */
    @Test
    public void faceVerifyFromWebPage() throws Exception {
        FragmentActivity main = LoginJobTest.logIn("13800000241");
        RouteHelper.fromUrl("https://m.marketplace.example/realperson/verify").navigate(main);
        WebContainerActivity web = (WebContainerActivity) build(started(main));
        WebView webView = WebJobTest.findFragment(web, WebContainerFragment.class).getWebView();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        CommandJsBridge bridge = (CommandJsBridge) shadowOf(webView).getJavascriptInterface("ralsavexMApplication");
        String call = "{\"callback\":\"%s\",\"name\":\"韩梅梅\",\"cardId\":\"%s\",\"sourceCode\":\"hunter_setting\","
                + "\"strategyId\":\"face01\",\"authType\":\"normal\"}";
        bridge.executeCmd("startFaceVerify", String.format(call, "onWrongId", "1101051949"));
        String refused = awaitJs(webView, "onWrongId");
        assertTrue(refused, refused.contains("-1") && refused.contains("请填写正确的姓名和身份证号"));
        bridge.executeCmd("startFaceVerify", String.format(call, "onFace", "11010519491231002X"));
        consent(web);
        String answer = awaitJs(webView, "onFace");
        assertTrue(answer, answer.contains("\"result\":\"0\"") && answer.contains("\"errorMsg\":\"user cancelled\"")
                && answer.contains("#/realpersonauth/state"));
    }

    /** The permission page (ResultHandlerActivity) that the page opens: the user agrees to the scene's use. */
    static void consent(Activity page) throws Exception {
        Intent asking = PayJobTest.awaitStarted(page);
        assertNotNull("the permission page opens", asking);
        FragmentActivity consent = build(asking);
        for (Fragment f : consent.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) {
                assertTrue(findText(((androidx.fragment.app.DialogFragment) f).requireDialog().getWindow().getDecorView(), "同意").performClick());
            }
        }
        idle(300);
    }

    /** Waits for the script that answers the page's callback. */
    static String awaitJs(WebView webView, String callback) throws Exception {
        String js = null;
        for (int i = 0; i < 100 && (js == null || !js.contains(callback)); i++) {
            Thread.sleep(20);
            idle(100);
            js = shadowOf(webView).getLastEvaluatedJavascript();
        }
        assertNotNull("the page gets " + callback, js);
        assertTrue(js, js.contains(callback));
        return js;
    }

    /** The mine page's settings entry opens SettingActivity: its own items, and the seller's from the server. */
    @Test
    public void settingsShowItems() throws Exception {
        FragmentActivity settings = openSettings("13800000301");
        for (String title : new String[]{"个人资料", "收货地址", "消息通知", "隐私设置", "缓存清理", "关于", "所有商品自动回复", "店主提醒设置"}) {
            assertNotNull(title, awaitPrefix(settings, title));
        }
    }

    /** Logged in, the direct-notification switch is kept by the server and shows again on the next visit. */
    @Test
    public void notificationSwitchIsKept() throws Exception {
        FragmentActivity screen = openSettingItem(openSettings("13800000302"), "消息通知");
        ZZSwitchView direct = screen.findViewById(R.id.bap);
        LoginJobTest.settle(10); // the server's switches arrive first
        assertFalse(direct.isChecked());
        assertTrue(direct.performClick());
        LoginJobTest.settle(10);
        FragmentActivity again = build(screen.getIntent());
        ZZSwitchView shown = again.findViewById(R.id.bap);
        for (int i = 0; i < 150 && !shown.isChecked(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue(shown.isChecked());
    }

    /** Shop owner reminder: a banned word is refused with the server's tip; a clean text is saved and shown again. */
    @Test
    public void businessReminderSaved() throws Exception {
        FragmentActivity settings = openSettings("13800000305");
        awaitPrefix(settings, "店主提醒设置");
        FragmentActivity remind = openSettingItem(settings, "店主提醒设置");
        ((TextView) remind.findViewById(R.id.wn)).setText("请加微信");
        assertTrue(remind.findViewById(R.id.wp).performClick());
        assertEquals("提醒内容包含敏感词“微信”，请修改", LoginJobTest.awaitToast("提醒内容包含敏感词“微信”，请修改"));
        ((TextView) remind.findViewById(R.id.wn)).setText("今日到店请提前预约");
        assertTrue(remind.findViewById(R.id.wp).performClick());
        assertEquals("店主提醒设置成功~", LoginJobTest.awaitToast("店主提醒设置成功~"));
        awaitText(build(remind.getIntent()), R.id.wn, "今日到店请提前预约");
    }

    /**
     * All goods' auto-reply: the server's questions show with their answers; an answer with a
     * banned word is refused with the server's tip; a clean one, switched on, takes effect and
     * shows again on the next visit.
     */
    @Test
    public void goodsAutoReplySaved() throws Exception {
        FragmentActivity settings = openSettings("13800000307");
        awaitPrefix(settings, "所有商品自动回复");
        FragmentActivity reply = openSettingItem(settings, "所有商品自动回复");
        View question = awaitPrefix(reply, "能便宜点吗？");
        assertNotNull("the questions show", question);
        View row = (View) question.getParent();
        TextView answer = row.findViewById(R.id.se);
        assertEquals("已经是最低价了哦", answer.getText().toString());
        assertTrue("the answer takes focus, as tapped", answer.requestFocus());
        answer.setText("加微信细聊");
        assertTrue(row.findViewById(R.id.bxs).performClick());
        assertTrue(withListener(reply.getWindow().getDecorView(), R.id.ig).performClick());
        assertEquals("回复内容包含敏感词“微信”，请修改", LoginJobTest.awaitToast("回复内容包含敏感词“微信”，请修改"));
        answer.setText("价格可小刀，诚心要的聊");
        assertTrue(withListener(reply.getWindow().getDecorView(), R.id.ig).performClick());
        assertEquals("自动回复已生效~", LoginJobTest.awaitToast("自动回复已生效~"));
        FragmentActivity again = build(reply.getIntent());
        View shown = (View) awaitPrefix(again, "能便宜点吗？").getParent();
        assertEquals("价格可小刀，诚心要的聊", ((TextView) shown.findViewById(R.id.se)).getText().toString());
        assertTrue(shown.findViewById(R.id.bxs).isSelected());
    }

    /** Settings' log-out button asks first; confirming logs out and goes to the main page. */
    @Test
    public void logOutFromSettings() throws Exception {
        FragmentActivity settings = openSettings("13800000306");
        assertTrue(settings.findViewById(R.id.b5x).isShown());
        assertTrue(settings.findViewById(R.id.b5x).performClick());
        idle(300);
        View confirm = LoginJobTest.dialogText(settings, "确定");
        assertNotNull("the confirm dialog shows", confirm);
        assertTrue(confirm.performClick());
        idle(300);
        assertFalse(com.ralsavex.hunter.login.session.LoginInfoManager.getInstance().isLogged());
        assertEquals(AppStartTest.MAIN, target(started(settings)));
    }

    /** The first view whose text starts with prefix, waiting for the server's part of the page. */
    static View awaitPrefix(Activity page, String prefix) throws Exception {
        View found = null;
        for (int i = 0; i < 150 && found == null; i++) {
            Thread.sleep(50);
            idle(100);
            found = findPrefix(page.getWindow().getDecorView(), prefix);
        }
        return found;
    }

    /** The privacy settings page shows the policy link; its entry opens the permission list. */
    @Test
    public void privacyOpensPermissions() throws Exception {
        FragmentActivity privacy = openSettingItem(openSettings("13800000303"), "隐私设置");
        assertNotNull(findText(privacy.getWindow().getDecorView(), "查看《某应用隐私政策》"));
        assertTrue(privacy.findViewById(R.id.ab5).performClick());
        idle(300);
        FragmentActivity screen = build(started(privacy));
        assertNotNull(findText(screen.getWindow().getDecorView(), "系统权限"));
    }

    /** Privacy settings → personalization: a switch is kept for the next visit. */
    @Test
    public void personalizationSwitchIsKept() throws Exception {
        FragmentActivity privacy = openSettingItem(openSettings("13800000304"), "隐私设置");
        assertTrue(privacy.findViewById(R.id.ab6).performClick());
        idle(300);
        FragmentActivity screen = build(started(privacy));
        ZZSwitchView recommend = screen.findViewById(R.id.bax);
        boolean before = recommend.isChecked();
        assertTrue(recommend.performClick());
        idle(500);
        FragmentActivity again = build(screen.getIntent());
        assertEquals(!before, ((ZZSwitchView) again.findViewById(R.id.bax)).isChecked());
        assertTrue(again.findViewById(R.id.bax).performClick());
        idle(500);
    }

    /** The about page shows the version line: the manifest's version and the channel the APK is packed for. */
    @Test
    public void aboutShowsVersion() throws Exception {
        FragmentActivity screen = openSettingItem(openSettings("13800000305"), "关于");
        String version = ((TextView) screen.findViewById(R.id.t)).getText().toString();
        assertEquals("V4.24.6(4024006)-test", version);
    }

    /**
     * Address: the mine page's address entry opens the user's address list; a new address with a
     * one-letter name is refused, then saved with its area from the city picker (the server gives
     * its id); the list shows it, a tap chooses it, and its edit is saved.
     */
    @Test
    public void addressAddEditChoose() throws Exception {
        FragmentActivity list = openTool("13800000221", "收货地址");
        assertTrue(list.findViewById(R.id.h4).performClick());
        idle(300);
        FragmentActivity edit = build(started(list));
        ((TextView) edit.findViewById(R.id.na)).setText("李");
        ((TextView) edit.findViewById(R.id.nb)).setText("13800000221");
        ((TextView) edit.findViewById(R.id.n7)).setText("科技园南区一栋");
        assertTrue(edit.findViewById(R.id.ib).performClick());
        assertEquals("收货人姓名至少2个字符", LoginJobTest.awaitToast("收货人姓名至少2个字符"));
        // a pasted name loses its space, as a typed space does
        ((TextView) edit.findViewById(R.id.na)).setText("李 雷");
        assertEquals("李雷", ((TextView) edit.findViewById(R.id.na)).getText().toString());
        ((TextView) edit.findViewById(R.id.na)).setText("李雷");
        assertTrue(edit.findViewById(R.id.n8).performClick());
        for (String area : new String[]{"广东", "深圳", "南山区"}) {
            View item = null;
            for (int i = 0; i < 150 && item == null; i++) {
                Thread.sleep(50);
                idle(100);
                item = LoginJobTest.dialogText(edit, area);
            }
            assertNotNull("the city picker shows " + area, item);
            View row = item;
            while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            assertTrue(row.performClick());
            idle(300);
        }
        awaitText(edit, R.id.n8, "广东 深圳 南山区");
        assertTrue(edit.findViewById(R.id.ib).performClick());
        for (int i = 0; i < 150 && !edit.isFinishing(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue("saved: the page closes", edit.isFinishing());
        HunterAddressVo saved = (HunterAddressVo) shadowOf(edit).getResultIntent().getSerializableExtra("add_address_key");
        assertEquals("李雷", saved.getName());
        assertNotNull("the server gave it an id", saved.getId());
        assertEquals("广东", saved.getProvince());
        // a tap on the listed address chooses it
        FragmentActivity again = build(list.getIntent());
        View item = awaitPrefix(again, "李雷");
        assertNotNull("the list shows the new address", item);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        assertTrue(item.performClick());
        idle(300);
        assertTrue("chosen: the list closes", again.isFinishing());
        HunterAddressVo chosen = (HunterAddressVo) shadowOf(again).getResultIntent().getSerializableExtra("resultAddress");
        assertEquals(saved.getId(), chosen.getId());
        // its edit is saved, and the edited address is the one chosen
        FragmentActivity third = build(list.getIntent());
        View row = (View) awaitPrefix(third, "李雷").getParent();
        assertTrue(row.findViewById(R.id.tv_address_edit).performClick());
        idle(300);
        FragmentActivity change = build(started(third));
        awaitText(change, R.id.n7, "科技园南区一栋");
        ((TextView) change.findViewById(R.id.n7)).setText("科技园南区二栋");
        assertTrue(change.findViewById(R.id.ib).performClick());
        for (int i = 0; i < 150 && !third.isFinishing(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue("edited: the page and the list close", change.isFinishing() && third.isFinishing());
        HunterAddressVo edited = (HunterAddressVo) shadowOf(third).getResultIntent().getSerializableExtra("resultAddress");
        assertEquals(saved.getId(), edited.getId());
        assertEquals("科技园南区二栋", edited.getDetail());
    }

    /**
     * Location (new address): without the location permission no position is known, the city
     * stays empty and saving is refused; with it, the device's fix goes through the location SDK
     * to the server, whose nearest district fills the city, and the address is saved with it.
     */
    @Test
    public void addressCityFromLocation() throws Exception {
        FragmentActivity list = openTool("13800000222", "收货地址");
        assertTrue(list.findViewById(R.id.h4).performClick());
        idle(300);
        Intent add = started(list);
        FragmentActivity refused = build(add);
        ((TextView) refused.findViewById(R.id.na)).setText("韩梅梅");
        ((TextView) refused.findViewById(R.id.nb)).setText("13800000222");
        ((TextView) refused.findViewById(R.id.n7)).setText("科技园北区三栋");
        LoginJobTest.settle(10);
        assertTrue(refused.findViewById(R.id.ib).performClick());
        assertEquals("请选择所在地区", LoginJobTest.awaitToast("请选择所在地区"));
        locatedAt();
        FragmentActivity edit = build(add);
        awaitText(edit, R.id.n8, "深圳 南山区");
        ((TextView) edit.findViewById(R.id.na)).setText("韩梅梅");
        ((TextView) edit.findViewById(R.id.nb)).setText("13800000222");
        ((TextView) edit.findViewById(R.id.n7)).setText("科技园北区三栋");
        assertTrue(edit.findViewById(R.id.ib).performClick());
        for (int i = 0; i < 150 && !edit.isFinishing(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue("saved: the page closes", edit.isFinishing());
        HunterAddressVo saved = (HunterAddressVo) shadowOf(edit).getResultIntent().getSerializableExtra("add_address_key");
        assertEquals("深圳 南山区", saved.getCity());
    }

    /**
     * New address, then the page is recreated (e.g. rotated): back still asks before the unsaved
     * address is dropped, and the page stays open.
     */
    @Test
    public void addressUnsavedAsksAfterRecreate() throws Exception {
        FragmentActivity list = openTool("13800000223", "收货地址");
        assertTrue(list.findViewById(R.id.h4).performClick());
        idle(300);
        Intent add = started(list);
        ActivityController<? extends Activity> page = Robolectric.buildActivity(
                AppStartTest.activityClass(target(add)), add).setup();
        idle(500);
        ((TextView) page.get().findViewById(R.id.na)).setText("李雷");
        page.recreate();
        idle(500);
        FragmentActivity edit = (FragmentActivity) page.get();
        edit.onBackPressed();
        idle(300);
        assertFalse("the unsaved page stays open", edit.isFinishing());
        assertNotNull("back asks first", LoginJobTest.dialogText(edit, "确定退出"));
    }

    /**
     * Location select on the map (the link the chat's "location" button sends): the map centers on
     * the device's fix and lists the server's places near it; a search for words that match
     * nothing shows the empty view; a found place centers the map, and the confirmed place goes
     * back with its map picture.
     */
    @Test
    public void locationSelectOnMap() throws Exception {
        FragmentActivity main = LoginJobTest.logIn("13800000251");
        locatedAt();
        RouteHelper.newJumpBus().setTradeLine("core").setPageType("locationSelect").setAction("jump")
                .setRequestCode(1001).putString("fromSource", "chat").navigate(main);
        FragmentActivity select = build(started(main));
        assertNotNull("the places near the fix show", awaitPrefix(select, "科技园"));
        assertTrue(select.findViewById(R.id.search_view).performClick());
        Intent searching = started(select);
        FragmentActivity search = build(searching);
        ((TextView) search.findViewById(R.id.b46)).setText("火星");
        for (int i = 0; i < 150 && !search.findViewById(R.id.aaf).isShown(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertTrue("nothing found: the empty view shows", search.findViewById(R.id.aaf).isShown());
        ((TextView) search.findViewById(R.id.b46)).setText("湾");
        View found = awaitPrefix(search, "深圳湾公园");
        assertNotNull("the search finds the park", found);
        while (!found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        assertTrue(found.performClick());
        assertTrue(search.isFinishing());
        shadowOf(select).receiveResult(searching, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        LoginJobTest.settle(10);
        assertTrue(select.findViewById(R.id.tv_head_right).performClick());
        for (int i = 0; i < 150 && !select.isFinishing(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertTrue("confirmed: the page closes", select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        com.ralsavex.base.bean.VillageVo place = result.getParcelableExtra("locationInfo");
        assertEquals("深圳湾公园", place.getVillageName());
        assertEquals("22.515", place.getLat());
        assertTrue(result.getStringExtra("mapThumbnail"), result.getStringExtra("mapThumbnail").contains("22.51500_113.95800"));
    }

    /**
     * The device has a GPS fix (Shenzhen, Nanshan) and the app may use the location. One place for
     * all tests: the app keeps a fresh fix for 30 minutes in its preferences.
     */
    static void locatedAt() {
        double latitude = 22.5405, longitude = 113.9342;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** A web page's city button (its location ability) opens the area picker, which needs a login. */
    @Test
    public void webCityButtonOpensAreaPicker() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        RouteHelper.fromUrl("https://m.marketplace.example/help").navigate(main);
        WebContainerActivity page = (WebContainerActivity) build(started(main));
        WebView webView = WebJobTest.findFragment(page, WebContainerFragment.class).getWebView();
        CommandJsBridge bridge = (CommandJsBridge) shadowOf(webView).getJavascriptInterface("ralsavexMApplication");
        bridge.executeCmd("setRightNativeButton", "{\"callback\":\"onCity\",\"label\":\"城市\",\"page\":\"3\"}");
        View button = null;
        for (int i = 0; i < 150 && button == null; i++) {
            Thread.sleep(20);
            idle(100);
            button = findText(page.getWindow().getDecorView(), "城市");
        }
        assertNotNull("the title bar shows the city button", button);
        assertTrue(button.performClick());
        idle(300);
        Intent picker = started(page);
        assertEquals("com.ralsavex.hunter.bussiness.address.fragment.AreaSelectFragment",
                picker.getStringExtra("jumping_intent_target"));
        // the picker may first ask for the location permission; the login page is among what it opens
        FragmentActivity area = build(picker);
        List<String> opened = new java.util.ArrayList<>();
        for (Intent next = AppStartTest.nextStarted(area); next != null; next = AppStartTest.nextStarted(area)) {
            opened.add(target(next));
        }
        assertTrue(opened.toString(), opened.contains(LOGIN));
    }

    /** Cache cleaning runs in the background and reports the freed size in a toast. */
    @Test
    public void cacheCleanShowsToast() throws Exception {
        FragmentActivity settings = openSettings("13800000308");
        assertTrue(row(settings, "缓存清理").performClick());
        for (int i = 0; i < 150 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(100);
            idle(100);
        }
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("a toast shows", toast);
        assertNotNull(AppStartTest.find(toast.getView(), TextView.class).getText());
    }

    /** The 5th item of the tab bar shows the mine page. */
    static MyselfFragment openMine(FragmentActivity main) {
        ViewGroup tabBar = main.findViewById(R.id.afs);
        assertTrue(tabBar.getChildAt(4).performClick());
        idle(1000);
        MyselfFragment mine = findMine(main.getSupportFragmentManager().getFragments());
        assertNotNull("the mine page shows", mine);
        clear(main);
        return mine;
    }

    /** Logs in, opens the mine page and clicks its tool entry with this title; builds the screen it starts. */
    static FragmentActivity openTool(String phone, String title) throws Exception {
        FragmentActivity main = LoginJobTest.logIn(phone);
        View page = openMine(main).requireView();
        View tool = null;
        for (int i = 0; i < 150 && tool == null; i++) {
            Thread.sleep(50);
            idle(100);
            tool = findText(page, title);
        }
        assertNotNull("the mine page shows " + title, tool);
        assertTrue(((View) tool.getParent()).performClick());
        idle(300);
        return build(started(main));
    }

    /** The settings page, from the mine page's settings entry. */
    static FragmentActivity openSettings(String phone) throws Exception {
        FragmentActivity settings = openTool(phone, "设置");
        assertEquals("com.ralsavex.hunter.bussiness.setting.SettingActivity", settings.getClass().getName());
        return settings;
    }

    /** Clicks the settings row with this title and builds the screen it starts. */
    static FragmentActivity openSettingItem(FragmentActivity settings, String title) throws Exception {
        assertTrue(row(settings, title).performClick());
        idle(300);
        return build(started(settings));
    }

    static View row(Activity settings, String title) {
        return (View) findPrefix(settings.getWindow().getDecorView(), title).getParent();
    }

    static View findContaining(View view, String text) {
        return findWhere(view, shown -> shown.contains(text));
    }

    /** The first text view whose text starts with prefix. */
    static View findPrefix(View view, String prefix) {
        return findWhere(view, shown -> shown.startsWith(prefix));
    }

    /** The first text view whose text passes the test. */
    static View findWhere(View view, java.util.function.Predicate<String> test) {
        if (view instanceof TextView && test.test(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findWhere(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static MyselfFragment findMine(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof MyselfFragment && fragment.isVisible()) {
                return (MyselfFragment) fragment;
            }
            MyselfFragment child = findMine(fragment.getChildFragmentManager().getFragments());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The next screen the app started, from this activity or from the app context. */
    static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("a screen was started", intent);
        clear(from);
        return intent;
    }

    static void clear(Activity from) {
        while (shadowOf(from).getNextStartedActivity() != null) {
            // only what comes next counts
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // same for the app context
        }
    }

    static String target(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    static FragmentActivity build(Intent intent) {
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(target(intent)), intent).setup().get();
        idle(500);
        return activity;
    }
}
