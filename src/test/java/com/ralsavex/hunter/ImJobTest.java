package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.hunter.common.push.PushVoV2;
import com.ralsavex.hunter.newwebview.page.WebContainerActivity;
import com.ralsavex.hunter.newwebview.page.WebContainerFragment;
import com.ralsavex.module.webview.container.buz.bridge.CommandJsBridge;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.chat.ChatSdk;
import app.router.core.RouteHelper;

/** The IM jobs (message centre, chat, quick replies) and the voice calls, logged out and offline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImJobTest {

    static final String LOGIN = "com.ralsavex.hunter.login.activity.LoginActivity";

    /** The full start sets up the IM SDK on the app (a new process has not yet). */
    @Test
    public void fullStartSetsUpImSdk() throws Exception {
        Field initialized = ChatSdk.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        AppStartTest.openMain();
        assertTrue("IM SDK set up", (Boolean) initialized.get(null));
        assertEquals(RuntimeEnvironment.getApplication(), ChatSdk.getContext());
    }

    /** A chat-message push opens the message centre, which logged out asks for the login. */
    @Test
    public void messagePushOpensMessageCentre() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        PushVoV2 push = new PushVoV2();
        push.setK("msg");
        Intent tap = new Intent().setClassName(main, "com.ralsavex.hunter.bussiness.launch.DoPushAndWebStartActivity")
                .putExtra("PUSH_VO_KEY", push);
        Activity page = follow(Robolectric.buildActivity(AppStartTest.activityClass(
                tap.getComponent().getClassName()), tap).setup().get());
        assertEquals("com.ralsavex.module.im.business.contacts.three.MessageCenterFragmentV2",
                page.getIntent().getStringExtra("jumping_intent_target"));
        assertEquals(LOGIN, awaitStarted(page).getComponent().getClassName());
    }

    /** A web page's enterChat opens the chat page, which logged out asks for the login. */
    @Test
    public void webPageEntersChat() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        RouteHelper.fromUrl("https://m.marketplace.example/goods").navigate(main);
        Intent intent = awaitStarted(main);
        WebContainerActivity web = Robolectric.buildActivity(WebContainerActivity.class, intent).setup().get();
        AppStartTest.idle(500);
        WebView webView = WebJobTest.findFragment(web, WebContainerFragment.class).getWebView();
        CommandJsBridge bridge = (CommandJsBridge) shadowOf(webView).getJavascriptInterface("ralsavexMApplication");
        bridge.executeCmd("enterChat", "{\"uid\":\"22\",\"infoId\":\"11\",\"callback\":\"onChat\"}");
        Intent chat = awaitStarted(web);
        assertEquals("com.ralsavex.module.im.business.chat.ChatActivity", chat.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AppStartTest.activityClass(chat.getComponent().getClassName()), chat)
                .setup().get();
        AppStartTest.idle(500);
        assertEquals(LOGIN, awaitStarted(page).getComponent().getClassName());
    }

    /** The system messages and the notice chat pages each ask for the login when nobody is logged in. */
    @Test
    public void messageLinksNeedLogin() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        Activity sys = openFromLink(main, "zzhunter://jump/core/sysMsgList/jump?groupId=1");
        assertEquals("SystemMessageActivity", sys.getClass().getSimpleName());
        assertEquals(LOGIN, awaitStarted(sys).getComponent().getClassName());
        Activity notice = openFromLink(main, "zzhunter://jump/core/chatSm/jump?mUid=12");
        assertEquals("ChatSmActivity", notice.getClass().getSimpleName());
        assertEquals(LOGIN, awaitStarted(notice).getComponent().getClassName());
    }

    /** The goods' quick reply setting asks for its questions; offline it shows the error to tap for a retry. */
    @Test
    public void quickReplySettingShowsError() throws Exception {
        Activity page = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/quickReplySetting/jump?infoId=11");
        AppStartTest.idle(2000);
        View error = page.findViewById(R.id.quick_reply_error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("数据加载失败，请点击刷新重试", ((TextView) page.findViewById(R.id.tv_error)).getText().toString());
        assertTrue(error.hasOnClickListeners());
    }

    /** An outgoing call shows the callee waiting; the permission check fails offline and the call ends. */
    @Test
    public void outgoingCallEndsOffline() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Activity page = openFromLink(AppStartTest.openMain(),
                "zzhunter://jump/core/callingPage/jump?targetUid=22&infoId=11&userName=Seller");
        View root = page.getWindow().getDecorView();
        assertNotNull(AppStartTest.findText(root, "Seller"));
        assertNotNull(AppStartTest.findText(root, "正在等待对方接听..."));
        assertTrue(awaitToast("网络错误"));
        AppStartTest.idle(3000);
        assertTrue("the call page closes", page.isFinishing());
    }

    /** An incoming call shows the caller, its buttons wait for the room; offline the call ends. */
    @Test
    public void incomingCallEndsOffline() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Activity page = openFromLink(AppStartTest.openMain(),
                "zzhunter://jump/core/receiveCallPage/jump?targetUid=22&userName=Buyer&roomId=r1");
        View root = page.getWindow().getDecorView();
        assertNotNull(AppStartTest.findText(root, "Buyer"));
        assertFalse(page.findViewById(R.id.accept_button).isEnabled());
        assertTrue(awaitToast("服务端错误，拨打失败"));
        AppStartTest.idle(3000);
        assertTrue("the call page closes", page.isFinishing());
    }

    /** Starts the app's outside entry with a VIEW link and builds the page it opens. */
    private static Activity openFromLink(FragmentActivity main, String link) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        view.setClassName(main, "com.ralsavex.hunter.bussiness.launch.DoPushAndWebStartActivity");
        return follow(Robolectric.buildActivity(AppStartTest.activityClass(view.getComponent().getClassName()), view)
                .setup().get());
    }

    /** Builds the page that the entry screen started. */
    private static Activity follow(Activity entry) throws InterruptedException {
        Intent started = awaitStarted(entry);
        Activity page = Robolectric.buildActivity(AppStartTest.activityClass(started.getComponent().getClassName()),
                started).setup().get();
        AppStartTest.idle(500);
        return page;
    }

    /** The next page that the screen or the application starts; some start after a background check. */
    private static Intent awaitStarted(Activity from) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            AppStartTest.idle(100);
            Intent intent = shadowOf(from).getNextStartedActivity();
            intent = intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no page opens from " + from.getClass().getSimpleName());
    }
}
