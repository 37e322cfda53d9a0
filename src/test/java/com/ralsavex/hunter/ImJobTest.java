package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsavex.hunter.common.push.PushVoV2;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.im.module.data.pb.zzsm.CSMGetCloudMsgReq;
import com.ralsavex.im.module.request.ModelFactory;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.storagelibrary.dao.DaoSessionUtil;
import com.ralsavex.storagelibrary.dao.InfoDetail;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.hunter.newwebview.page.WebContainerActivity;
import com.ralsavex.hunter.newwebview.page.WebContainerFragment;
import com.ralsavex.module.im.common.utils.chat.ChatImageSizer;
import com.ralsavex.module.webview.container.buz.bridge.CommandJsBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.chat.ChatSdk;
import app.router.core.RouteHelper;

/**
 * The IM jobs (message centre, chat, quick replies) and the voice calls, on the IM socket stand-in (ImSocket, reached
 * through the SDK's own host list) and the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImJobTest {

    static final String LOGIN = "com.ralsavex.hunter.login.activity.LoginActivity";

    @After
    public void logOutAfter() throws InterruptedException {
        for (Activity page : OPENED.stream().map(c -> (Activity) c.get()).toArray(Activity[]::new)) {
            close(page);
        }
        logOut();
        // the IM connection closes a second after its logout request
        Thread.sleep(1500);
    }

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

    /**
     * A buyer's chat shows the seller's shop reminder and sends a text to the seller (an empty one is not sent); the
     * seller, signed in later, gets it pushed: the message list shows the announcement (the next maintenance) and the
     * buyer with one unread message, and keeps the chat's goods title; the chat shows the text.
     */
    @Test
    public void chatDeliversTextToSeller() throws Exception {
        String seller = logInIm("13800002101");
        Activity remind = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/shopReminderSetting/jump");
        LoginJobTest.settle(20);
        ((TextView) remind.findViewById(R.id.wn)).setText("下单后当天发货");
        remind.findViewById(R.id.wp).performClick();
        assertTrue(awaitToast("店主提醒设置成功~"));
        close(remind);
        logOut();
        logInIm("13800002102");
        String buyer = LoginInfoManager.getInstance().getUid();
        Activity chat = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/chat/jump?uid=" + seller + "&infoId=9004");
        awaitText(chat.findViewById(R.id.ptr_listview), "下单后当天发货");
        sendText(chat, "你好，还在吗");
        TextView title = chat.findViewById(R.id.tv_head_bar_title);
        assertTrue("the seller's name reads: " + title.getTextSize(), title.getTextSize() >= 9 * title.getResources().getDisplayMetrics().scaledDensity);
        close(chat);
        logOut();

        logInIm("13800002101");
        Activity list = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/msgListPage/jump");
        List<String> rows = awaitText(list.getWindow().getDecorView(), "你好，还在吗");
        assertTrue(rows.toString(), rows.contains("1"));
        assertNotNull(MineJobTest.awaitPrefix(list, "系统将于"));
        InfoDetail goods = null;
        for (int i = 0; i < 100 && (goods = DaoSessionUtil.getDaoSessionUtil().getInfoDetailDao().load("9004")) == null; i++) {
            AppStartTest.idle(100);
        }
        assertEquals("华为 Mate 60 256G 黑色", goods.getReserve1());
        Activity received = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/chat/jump?uid=" + buyer + "&infoId=9004");
        awaitText(received.findViewById(R.id.ptr_listview), "你好，还在吗");
        close(received);
        // the buyer has written, so the seller may call back: the call goes on to the RTC token, which no server here signs
        Activity call = openFromLink(AppStartTest.openMain(),
                "zzhunter://jump/core/callingPage/jump?targetUid=" + buyer + "&infoId=11&userName=Buyer");
        assertTrue(awaitToast("服务端错误，拨打失败"));
        AppStartTest.idle(3000);
        assertTrue("the call page closes", call.isFinishing());
        close(list);
    }

    /** The message list opens the chat of the conversation row that the user taps. */
    @Test
    public void messageListRowOpensChat() throws Exception {
        String other = logInIm("13800002291", "13800002292");
        Activity chat = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/chat/jump?uid=" + other + "&infoId=9001");
        sendText(chat, "列表里的这一行");
        close(chat);
        Activity list = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/msgListPage/jump");
        awaitText(list.getWindow().getDecorView(), "列表里的这一行");
        View row = AppStartTest.findText(list.getWindow().getDecorView(), "列表里的这一行");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent opened = awaitStarted(list);
        assertEquals("com.ralsavex.module.im.business.chat.ChatActivity", opened.getComponent().getClassName());
        assertEquals(other, String.valueOf(opened.getExtras().get("uid")));
    }

    /**
     * A chat about a goods shows the goods' card and sends a picture from the chat's picker (uploaded; the message to the
     * addressee carries its address), then a face from the face panel; the select contacts page then shares a goods.
     */
    @Test
    public void chatSendsPicture() throws Exception {
        String seller = logInIm("13800002111", "13800002112");
        Activity chat = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/chat/jump?uid=" + seller + "&infoId=9003");
        // the goods card of the chat's goods
        List<String> card = awaitText(chat.getWindow().getDecorView(), "iPhone 14 128G 午夜色");
        assertTrue(card.toString(), card.contains("99新"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        chat.findViewById(R.id.ib_plus).performClick();
        AppStartTest.idle(300);
        ShadowActivity.IntentForResult picker = null;
        // a tap that opens nothing is tapped again, as a user would
        for (int i = 0; i < 100 && picker == null; i++) {
            if (i % 50 == 0) {
                ((View) AppStartTest.findText(chat.getWindow().getDecorView(), "相册").getParent()).performClick();
            }
            AppStartTest.idle(100);
            Thread.sleep(20);
            ShadowActivity.IntentForResult next = shadowOf(chat).getNextStartedActivityForResult();
            String page = next == null ? "" : next.intent.getComponent().getClassName();
            if (page.endsWith(".ResultHandlerActivity")) {
                // the album's own consent ("权限管理"): the user agrees
                FragmentActivity asking = (FragmentActivity) Robolectric.buildActivity(
                        AppStartTest.activityClass(page), next.intent).setup().get();
                dialogButton(asking, "同意").performClick();
            } else if (page.endsWith(".SelectPictureActivityVersionTwo")) {
                picker = next;
            }
        }
        assertEquals(1, picker.requestCode);
        File photo = new File(chat.getCacheDir(), "chat-photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageViewVo picked = new ImageViewVo();
        picked.setActualPath(photo.getPath());
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("dataListWithData", new ArrayList<>(List.of(picked))));
        String sent = awaitServerLog("im message ", " -> " + seller + " type ");
        assertTrue(sent, sent.contains("/zhuanzh/n_v"));

        // a face from the face panel goes into the input and out with the send button
        chat.findViewById(R.id.ib_emoji).performClick();
        RecyclerView faces = null;
        for (int i = 0; i < 150 && (faces == null || faces.getChildCount() == 0); i++) {
            AppStartTest.idle(100);
            Thread.sleep(20);
            faces = chat.findViewById(R.id.rv_emoji);
        }
        faces.getChildAt(0).performClick();
        String face = new String(Character.toChars(0x1F604));
        assertEquals(face, ((EditText) chat.findViewById(R.id.et_reply_text)).getText().toString());
        chat.findViewById(R.id.btn_send_reply).performClick();
        awaitText(chat.findViewById(R.id.ptr_listview), face);
        close(chat);

        // the seller is now a contact (the row with the last message): sharing another goods, the contacts page sends
        // them its card
        FragmentActivity select = (FragmentActivity) openFromLink(AppStartTest.openMain(),
                "zzhunter://jump/core/selectContacts/jump?infoId=9001&infoTitle=iPhone13&infoPrice=3999");
        awaitText(select.getWindow().getDecorView(), face);
        View row = AppStartTest.findText(select.getWindow().getDecorView(), face);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        dialogButton(select, "发送").performClick();
        String shared = awaitServerLog("im message ", " -> " + seller + " type ", "iPhone13");
        assertTrue(shared, shared.contains("9001"));
    }

    /** A slightly wide picture (1000x900) in a chat on a 1080x1920 screen shows wide, at the picture height's limit. */
    @Test
    public void slightlyWidePictureShowsWide() {
        int[] shown = new ChatImageSizer(1080, 1920).getImageDisplaySize(1000, 900);
        assertEquals(533, shown[0]);
        assertEquals(480, shown[1]);
    }

    /**
     * A shop chat (a shop's main account) sends the typed text (an empty one not sent), which the stand-in takes; typing
     * then offers the buyers' common questions that start with the typed words.
     */
    @Test
    public void shopChatSendsText() throws Exception {
        String shop = logInIm("13800002115", "13800002116");
        String me = LoginInfoManager.getInstance().getUid();
        Activity chat = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/chatSm/jump?mUid=" + shop);
        // the page has loaded the chat once it marks it read (its stored messages are replaced then)
        awaitServerLog("im " + me + " smmsg&&msg_readed");
        LoginJobTest.settle(20);
        sendText(chat, "店家你好");
        String taken = awaitServerLog("im sm message ", " -> " + shop + " type ");
        assertTrue(taken, taken.contains("店家你好"));
        sendText(chat, "今天能发货吗");
        awaitServerLog("im sm message ", " -> " + shop + " type ", "今天能发货吗");
        awaitText(chat.findViewById(R.id.ptr_listview), "店家你好");
        ((EditText) chat.findViewById(R.id.et_reply_text)).setText("能");
        awaitText(chat.findViewById(R.id.layout_input_quick_reply), "能便宜点吗？");
        close(chat);
    }

    /** Typed words that end in a half-width period still offer the common question that starts with them. */
    @Test
    public void shopChatSuggestsForWordsWithPeriod() throws Exception {
        String shop = logInIm("13800002119", "13800002120");
        String me = LoginInfoManager.getInstance().getUid();
        Activity chat = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/chatSm/jump?mUid=" + shop);
        awaitServerLog("im " + me + " smmsg&&msg_readed");
        LoginJobTest.settle(20);
        ((EditText) chat.findViewById(R.id.et_reply_text)).setText("能便宜.");
        awaitText(chat.findViewById(R.id.layout_input_quick_reply), "能便宜点吗？");
        close(chat);
    }

    /**
     * A poke reminder: the receiver's name and the reasons from the server, by SMS, confirmed in the dialog; the
     * receiver then finds it in the system messages.
     */
    @Test
    public void pokeSettingSendsReminder() throws Exception {
        String to = logInIm("13800002113", "13800002114");
        // A reminder goes out at once only by day on the device's clock (09:00-20:50): the device is in a zone where
        // it is midday now, whenever the test runs.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+d",
                12 - java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour())));
        FragmentActivity page;
        try {
            page = (FragmentActivity) openFromLink(AppStartTest.openMain(),
                    "zzhunter://jump/core/pokeSetting/jump?receiverUid=" + to + "&infoId=9001");
            View root = page.getWindow().getDecorView();
            awaitText(root, "用户2113");
            awaitText(root, "对方一直未读");
            page.findViewById(R.id.system_message).performClick();
            page.findViewById(R.id.send).performClick();
            dialogButton(page, "确定").performClick();
            assertTrue(awaitToast("提醒已发送"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        assertTrue(page.isFinishing());
        close(page);
        logOut();

        logInIm("13800002113");
        Activity notices = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/sysMsgList/jump?groupId=400");
        List<String> rows = awaitText(notices.getWindow().getDecorView(), "用户2114：对方一直未读");
        assertTrue(rows.toString(), rows.contains("收到提醒"));
    }

    /** A stored poke keeps its scene type when the chat writes it back (as when its trigger is resent). */
    @Test
    public void pokeKeepsSceneTypeWhenWrittenBack() {
        MessageVo stored = new MessageVo();
        stored.setTargetUid(2114L);
        stored.setType(997);
        stored.setPokeSceneType("2");
        assertEquals("2", ChatMsgBase.convert(stored).generate().getPokeSceneType());
    }

    /**
     * A chat-message push opens the message centre, which logged out asks for the login; logged in, it lists the
     * hot-sale models, whose tap opens the publish page.
     */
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
        logInIm("13800002117");
        Activity centre = follow(Robolectric.buildActivity(AppStartTest.activityClass(
                tap.getComponent().getClassName()), tap).setup().get());
        RecyclerView hot = centre.findViewById(R.id.rl_hot_list);
        awaitText(hot, "Mate 60");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            AppStartTest.idle(10);
        }
        hot.getChildAt(0).performClick();
        assertEquals("publish.PublishActivity", awaitStarted(centre).getComponent().getClassName());
    }

    /**
     * A like of a creator's video reaches the creator's interactive messages: the like tab lists who liked the video
     * (the comment tab, with no comments, says so).
     */
    @Test
    public void likeShowsInInteractiveMessages() throws Exception {
        String creator = logInIm("13900000002", "13800002118");
        Activity video = openFromLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/shortVideoDetail/jump?userId=" + creator);
        RecyclerView videos = AppStartTest.find(video.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < 150 && videos.getChildCount() == 0; i++) {
            AppStartTest.idle(100);
        }
        videos.getChildAt(0).findViewById(R.id.thumbUpView).performClick();
        awaitText(videos.getChildAt(0).findViewById(R.id.tv_like_num), "1");
        close(video);
        logOut();
        logInIm("13900000002");
        Activity messages = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/interactiveMsgList/jump");
        assertNotNull(MineJobTest.awaitPrefix(messages, "暂无评论"));
        AppStartTest.find(messages.getWindow().getDecorView(), ViewPager2.class).setCurrentItem(1, false);
        assertNotNull(MineJobTest.awaitPrefix(messages, "用户2118 赞了你的视频"));
    }

    /** A web page's enterChat opens the chat page with that user. */
    @Test
    public void webPageEntersChat() throws Exception {
        logInIm("13800002106");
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
        for (int i = 0; i < 100 && page.findViewById(R.id.et_reply_text) == null; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
        }
        assertNotNull(page.findViewById(R.id.et_reply_text));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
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

    /**
     * A seller answers a goods' questions in its quick reply setting (logged out, the setting shows the error to tap
     * for a retry); the chat about that goods then offers the answer, which a tap sends. Both pages show the goods'
     * price (399900 fen) once, in yuan.
     */
    @Test
    public void quickReplySetThenSentInChat() throws Exception {
        Activity refused = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/quickReplySetting/jump?infoId=9001");
        awaitText(refused.getWindow().getDecorView(), "数据加载失败，请点击刷新重试");
        assertTrue(refused.findViewById(R.id.quick_reply_error_view).hasOnClickListeners());
        close(refused);
        String buyer = logInIm("13800002107", "13800002108");
        Activity setting = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/quickReplySetting/jump?infoId=9001");
        View root = setting.getWindow().getDecorView();
        awaitText(root, "可以便宜点吗？");
        awaitText(setting.findViewById(R.id.quick_reply_info_price), "¥3999");
        AppStartTest.findText(root, "可小刀").performClick();
        AppStartTest.findText(root, "保存").performClick();
        assertTrue(awaitToast("保存成功"));

        Activity chat = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/chat/jump?uid=" + buyer + "&infoId=9001");
        awaitText(chat.findViewById(R.id.tv_info_price), "¥ 3999");
        RecyclerView replies = chat.findViewById(R.id.recycler_chat_reply);
        for (int i = 0; i < 150 && (replies.getAdapter() == null || !replies.isShown()); i++) {
            chat.findViewById(R.id.ib_chat_quick_reply).performClick();
            AppStartTest.idle(100);
            Thread.sleep(20);
        }
        awaitText(replies, "可小刀");
        AppStartTest.idle(800);
        AppStartTest.findText(replies, "可小刀").performClick();
        awaitText(chat.findViewById(R.id.ptr_listview), "可小刀");
        close(chat);
    }

    /** A call to a user who has not answered in the chat yet: the check says to wait for a reply, the call ends. */
    @Test
    public void callBeforeReplyEnds() throws Exception {
        String callee = logInIm("13800002103", "13800002104");
        Activity page = openFromLink(AppStartTest.openMain(),
                "zzhunter://jump/core/callingPage/jump?targetUid=" + callee + "&infoId=11&userName=Seller");
        View root = page.getWindow().getDecorView();
        assertNotNull(AppStartTest.findText(root, "Seller"));
        assertNotNull(AppStartTest.findText(root, "正在等待对方接听..."));
        assertTrue(awaitToast("待对方回复后，才能发起语音通话"));
        AppStartTest.idle(3000);
        assertTrue("the call page closes", page.isFinishing());
    }

    /** An incoming call shows the caller, its buttons wait for the room; without an RTC token the call ends. */
    @Test
    public void incomingCallEndsWithoutToken() throws Exception {
        logInIm("13800002105");
        Activity page = openFromLink(AppStartTest.openMain(),
                "zzhunter://jump/core/receiveCallPage/jump?targetUid=22&userName=Buyer&roomId=r1");
        View root = page.getWindow().getDecorView();
        assertNotNull(AppStartTest.findText(root, "Buyer"));
        assertFalse(page.findViewById(R.id.accept_button).isEnabled());
        assertTrue(awaitToast("服务端错误，拨打失败"));
        AppStartTest.idle(3000);
        assertTrue("the call page closes", page.isFinishing());
    }

    /** A cloud message request by start time and count alone (no message ids) builds, with no ids. */
    @Test
    public void cloudMessageRequestWithoutIdsBuilds() {
        CSMGetCloudMsgReq request = (CSMGetCloudMsgReq) ModelFactory.getCloudMsgRequest().setMUid(22).setStartTime(1000L)
                .setMsgCount(20).createMessage();
        assertEquals(20, (int) request.msg_count);
        assertTrue(request.msg_id.isEmpty());
    }

    /** A tap on an option of a chat's risk tip acts on the message before it and opens no contact card dialog. */
    @Test
    public void riskTipTapOpensNoCardDialog() throws Exception {
        String other = logInIm("13800002125", "13800002126");
        Activity chat = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/chat/jump?uid=" + other + "&infoId=9001");
        sendText(chat, "加我微信聊");
        com.ralsavex.module.im.business.chat.ChatFragment page =
                WebJobTest.findFragment((FragmentActivity) chat, com.ralsavex.module.im.business.chat.ChatFragment.class);
        Field held = page.getPresenter().getClass().getDeclaredField("messages");
        held.setAccessible(true);
        @SuppressWarnings("unchecked") List<ChatMsgBase> messages = (List<ChatMsgBase>) held.get(page.getPresenter());
        messages.add(new com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskTipMultiClick(1L, Long.parseLong(other), System.currentTimeMillis(),
                new com.google.gson.Gson().fromJson("{\"click\":[{\"clickId\":\"1\",\"type\":\"showHidden\",\"keyword\":\"查看\"}]}",
                        com.ralsavex.module.im.vo.chat.ChatSpamMsgMultiClickVo.class)));
        page.getPresenter().onItemEvent(26, messages.size() - 1, 0);
        AppStartTest.idle(1000);
        assertEquals(null, page.getParentFragmentManager().findFragmentByTag("chatSelectCard"));
        close(chat);
    }

    /** A shop chat's goods whose button settings turn goods sharing off: the plus panel offers no share tile. */
    @Test
    public void shopChatGoodsSettingHidesShare() throws Exception {
        String shop = logInIm("13800002127", "13800002128");
        String me = LoginInfoManager.getInstance().getUid();
        Activity chat = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/chatSm/jump?mUid=" + shop);
        awaitServerLog("im " + me + " smmsg&&msg_readed");
        View share = AppStartTest.findText(chat.getWindow().getDecorView(), "分享");
        assertEquals(View.VISIBLE, ((View) share.getParent()).getVisibility());
        com.ralsavex.module.im.vo.chat.ChatGoodsVo goods = new com.ralsavex.module.im.vo.chat.ChatGoodsVo();
        com.ralsavex.module.im.vo.chat.ButtonSettingsVo settings = new com.ralsavex.module.im.vo.chat.ButtonSettingsVo();
        settings.setGoodsShare("0");
        goods.setButtonSettings(settings);
        WebJobTest.findFragment((FragmentActivity) chat, com.ralsavex.module.im.business.chatSm.ChatSmFragment.class)
                .updateViewByInfoDetail(goods);
        share = AppStartTest.findText(chat.getWindow().getDecorView(), "分享");
        assertTrue(share == null || ((View) share.getParent()).getVisibility() != View.VISIBLE);
        close(chat);
    }

    /** A shop chat's goods with a float tool shows its icon, which opens the tool's page. */
    @Test
    public void shopChatFloatToolOpensPage() throws Exception {
        String shop = logInIm("13800002129", "13800002130");
        String me = LoginInfoManager.getInstance().getUid();
        Activity chat = openFromLink(AppStartTest.openMain(), "zzhunter://jump/core/chatSm/jump?mUid=" + shop);
        awaitServerLog("im " + me + " smmsg&&msg_readed");
        com.ralsavex.module.im.vo.chat.ChatGoodsVo goods = new com.ralsavex.module.im.vo.chat.ChatGoodsVo();
        com.ralsavex.module.im.vo.chat.ChatGoodsVo.FloatToolInfo tool = new com.ralsavex.module.im.vo.chat.ChatGoodsVo.FloatToolInfo();
        tool.jumpUrl = "zzhunter://jump/core/msgListPage/jump";
        goods.setFloatTool(tool);
        WebJobTest.findFragment((FragmentActivity) chat, com.ralsavex.module.im.business.chatSm.ChatSmFragment.class)
                .updateViewByInfoDetail(goods);
        View icon = chat.findViewById(R.id.sdv_float_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            AppStartTest.idle(10);
        }
        icon.performClick();
        assertNotNull(awaitStarted(chat));
        close(chat);
    }

    /** A height cap lowered after the layout has been laid out takes effect on the next layout pass. */
    @Test
    public void lowerHeightCapRelaysOut() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.ralsavex.module.im.business.contacts.three.MaxHeightLinearLayout box =
                new com.ralsavex.module.im.business.contacts.three.MaxHeightLinearLayout(host);
        box.addView(new View(host), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3000));
        box.setMaxHeightDp(300);
        host.setContentView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AppStartTest.idle(100);
        assertEquals(app.common.util.ServiceLocator.dimension().dp2px(300), box.getHeight());
        box.setMaxHeightDp(100);
        AppStartTest.idle(100);
        assertEquals(app.common.util.ServiceLocator.dimension().dp2px(100), box.getHeight());
    }

    /** In a connected call the mute button lights up when a tap mutes the microphone, and goes out when the next opens it. */
    @Test
    public void muteButtonShowsMutedMicrophone() throws Exception {
        String callee = logInIm("13800002131", "13800002132");
        FragmentActivity page = (FragmentActivity) openFromLink(AppStartTest.openMain(),
                "zzhunter://jump/core/callingPage/jump?targetUid=" + callee + "&infoId=11&userName=Seller");
        com.ralsavex.module.im.rtc.view.CallingFragment call =
                WebJobTest.findFragment(page, com.ralsavex.module.im.rtc.view.CallingFragment.class);
        call.onCallConnected();
        View mute = page.findViewById(R.id.mute_button);
        mute.performClick();
        assertTrue("muted", mute.isSelected());
        mute.performClick();
        assertFalse("open again", mute.isSelected());
    }

    /** Logs in through the login page and waits for the IM login over the stand-in; the user's uid. */
    static String logInIm(String phone) throws Exception {
        LoginJobTest.logIn(phone);
        for (int i = 0; i < 100 && !UserInfo2.getInstance().isVerified(); i++) {
            AppStartTest.idle(100);
            Thread.sleep(20);
        }
        assertTrue("IM logged in", UserInfo2.getInstance().isVerified());
        return LoginInfoManager.getInstance().getUid();
    }

    /** Logs in the other user (so that the account exists), then this one; the other user's uid. */
    static String logInIm(String other, String phone) throws Exception {
        String uid = logInIm(other);
        logOut();
        logInIm(phone);
        return uid;
    }

    /**
     * Logs out; the login left the enquiry tab selected (a selection that all main pages share), which then takes no
     * tap to open the login page again: the next start shows the buy tab.
     */
    static void logOut() {
        LoginJobTest.logOut();
        CheckSupportBaseFragment.curtIndex = 0;
    }

    /** Taps send on the empty input (nothing is sent), then types the text and sends it: the chat shows it once. */
    static void sendText(Activity chat, String text) throws InterruptedException {
        EditText input = chat.findViewById(R.id.et_reply_text);
        View send = chat.findViewById(R.id.btn_send_reply);
        send.performClick();
        input.setText(text);
        send.performClick();
        List<String> shown = awaitText(chat.findViewById(R.id.ptr_listview), text);
        assertEquals("one message", 1, shown.stream().filter(t -> t.startsWith(text)).count());
        assertEquals("", input.getText().toString());
    }

    /** A button of the dialog that the page shows, once it shows. */
    static View dialogButton(FragmentActivity page, String text) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            AppStartTest.idle(100);
            Thread.sleep(20);
            for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
                View button = f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f)
                        .getDialog() != null ? AppStartTest.findText(((androidx.fragment.app.DialogFragment) f)
                        .getDialog().getWindow().getDecorView(), text) : null;
                if (button != null) return button;
            }
        }
        throw new AssertionError("no dialog button " + text);
    }

    /** The first line of the stand-in's log holding all these parts, which the app's requests may bring a little later. */
    static String awaitServerLog(String... parts) throws Exception {
        java.nio.file.Path log = new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(),
                "stub-server.log").toPath();
        for (int i = 0; i < 100; i++) {
            for (String line : java.nio.file.Files.readAllLines(log)) {
                if (java.util.Arrays.stream(parts).allMatch(line::contains)) return line;
            }
            Thread.sleep(50);
            AppStartTest.idle(100);
        }
        throw new AssertionError("not in the stand-in's log: " + String.join(" ", parts));
    }

    /** The texts of a view once one of them is this text, which the app's own threads may bring a little later. */
    static List<String> awaitText(View view, String text) throws InterruptedException {
        List<String> texts = texts(view);
        for (int i = 0; i < 150 && !texts.contains(text); i++) {
            Thread.sleep(50);
            AppStartTest.idle(100);
            texts = texts(view);
        }
        assertTrue(texts.toString(), texts.contains(text));
        return texts;
    }

    /** The texts a page shows, with the rows of its lists and recycler views. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ListView) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) view), out);
            }
            return;
        } else if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) view, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                collect(holder.itemView, out);
            }
            return;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The pages a test opened, ended when it closes them or when it ends. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Leaves a page as the back button does, and ends it. */
    private static void close(Activity page) {
        page.finish();
        AppStartTest.idle(300);
        for (ActivityController<?> opened : new ArrayList<>(OPENED)) {
            if (opened.get() == page) {
                OPENED.remove(opened);
                opened.pause().stop().destroy();
            }
        }
    }

    /** Starts the app's outside entry with a VIEW link and builds the page it opens. */
    private static Activity openFromLink(FragmentActivity main, String link) throws InterruptedException {
        // pages that earlier steps started and nobody built are not the page of this link
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            AppStartTest.idle(10);
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        view.setClassName(main, "com.ralsavex.hunter.bussiness.launch.DoPushAndWebStartActivity");
        return follow(Robolectric.buildActivity(AppStartTest.activityClass(view.getComponent().getClassName()), view)
                .setup().get());
    }

    /** Builds the page that the entry screen started. */
    private static Activity follow(Activity entry) throws InterruptedException {
        Intent started = awaitStarted(entry);
        ActivityController<?> page = Robolectric.buildActivity(
                AppStartTest.activityClass(started.getComponent().getClassName()), started).setup();
        OPENED.add(page);
        AppStartTest.idle(500);
        return (Activity) page.get();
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
