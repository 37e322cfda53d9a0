package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.findText;
import static com.ralsavex.hunter.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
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

import com.ralsavex.hunter.bussiness.mine.MyselfFragment;
import com.ralsavex.hunter.bussiness.mine.MyselfViewModel;
import com.ralsavex.hunter.bussiness.mine.vo.MyProfileItemInfo;
import com.ralsavex.hunter.newwebview.page.WebContainerActivity;
import com.ralsavex.hunter.newwebview.page.WebContainerFragment;
import com.ralsavex.module.webview.container.buz.bridge.CommandJsBridge;
import com.ralsavex.uilib.common.ZZSwitchView;

import java.util.List;

import app.router.core.RouteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The "mine" tab and the settings screens it leads to, while not logged in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobTest {

    static final String LOGIN = "com.ralsavex.hunter.login.activity.LoginActivity";
    static final String WEB = "com.ralsavex.hunter.newwebview.page.WebContainerActivity";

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

    /** A settings item of the page opens SettingActivity with its built-in items. */
    @Test
    public void settingsShowItems() throws Exception {
        View root = openSettings().getWindow().getDecorView();
        for (String title : new String[]{"个人资料", "收货地址", "消息通知", "隐私设置", "缓存清理", "关于"}) {
            assertNotNull(title, findPrefix(root, title));
        }
    }

    /** Logged out, a notification switch is kept on the device and shows again on the next visit. */
    @Test
    public void notificationSwitchIsKept() throws Exception {
        FragmentActivity screen = openSettingItem(openSettings(), "消息通知");
        ZZSwitchView notify = screen.findViewById(R.id.baw);
        boolean before = notify.isChecked();
        assertTrue(notify.performClick());
        idle(500);
        FragmentActivity again = build(screen.getIntent());
        assertEquals(!before, ((ZZSwitchView) again.findViewById(R.id.baw)).isChecked());
        // Back as it was: the setting outlives this test in the process (push tests show notifications).
        assertTrue(again.findViewById(R.id.baw).performClick());
        idle(500);
    }

    /** The privacy settings page shows the policy link; its entry opens the permission list. */
    @Test
    public void privacyOpensPermissions() throws Exception {
        FragmentActivity privacy = openSettingItem(openSettings(), "隐私设置");
        assertNotNull(findText(privacy.getWindow().getDecorView(), "查看《某应用隐私政策》"));
        assertTrue(privacy.findViewById(R.id.ab5).performClick());
        idle(300);
        FragmentActivity screen = build(started(privacy));
        assertNotNull(findText(screen.getWindow().getDecorView(), "系统权限"));
    }

    /** Privacy settings → personalization: a switch is kept for the next visit. */
    @Test
    public void personalizationSwitchIsKept() throws Exception {
        FragmentActivity privacy = openSettingItem(openSettings(), "隐私设置");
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

    /** The about page shows the version line (no manifest version under the test host). */
    @Test
    public void aboutShowsVersion() throws Exception {
        FragmentActivity screen = openSettingItem(openSettings(), "关于");
        String version = ((TextView) screen.findViewById(R.id.t)).getText().toString();
        assertTrue(version, version.startsWith("V") && version.endsWith(")-unknown"));
    }

    /** Personal info needs a login: logged out, its page sends the user to the login page. */
    @Test
    public void personInfoAsksLogin() throws Exception {
        FragmentActivity screen = openSettingItem(openSettings(), "个人资料");
        assertEquals(LOGIN, target(started(screen)));
    }

    /** The address item opens the address list page in the web container. */
    @Test
    public void addressOpensWebList() throws Exception {
        FragmentActivity settings = openSettings();
        assertTrue(row(settings, "收货地址").performClick());
        idle(300);
        Intent intent = started(settings);
        assertEquals(WEB, target(intent));
        assertTrue(intent.getStringExtra("url").contains("address-list"));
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
        for (int i = 0; i < 30 && button == null; i++) {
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
        assertEquals(LOGIN, target(started(build(picker))));
    }

    /** Cache cleaning runs in the background and reports the freed size in a toast. */
    @Test
    public void cacheCleanShowsToast() throws Exception {
        FragmentActivity settings = openSettings();
        assertTrue(row(settings, "缓存清理").performClick());
        for (int i = 0; i < 30 && ShadowToast.shownToastCount() == 0; i++) {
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

    /** The page's items carry a target url; a settings item takes the item-click path to it. */
    static FragmentActivity openSettings() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        MyselfFragment mine = openMine(main);
        MyProfileItemInfo item = new MyProfileItemInfo();
        item.setTargetURL("ralsavex://jump/core/setting/jump");
        new ViewModelProvider(mine).get(MyselfViewModel.class).onItemClick(item);
        idle(300);
        Intent intent = started(main);
        assertEquals("com.ralsavex.hunter.bussiness.setting.SettingActivity", target(intent));
        return build(intent);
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

    /** The first text view whose text starts with prefix. */
    static View findPrefix(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findPrefix(((ViewGroup) view).getChildAt(i), prefix);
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
