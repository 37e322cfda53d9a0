package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.nextStarted;
import static com.ralsavex.hunter.AppStartTest.openFromWebLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.hunter.bussiness.update.UpdateCallback;
import com.ralsavex.hunter.bussiness.update.vo.CheckApkUpdateResultVo;
import com.ralsavex.hunter.maintenance.MaintenanceManager;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.module.filetransfer.netmonitor.NetStateReceiver;
import com.ralsavex.module.filetransfer.service.FileTransferService;
import com.ralsavex.publish.utils.UriUtil;
import com.ralsavex.shortvideo.cache.ShortVideoCache;
import com.ralsavex.shortvideo.utils.MusicDownloader;
import com.ralsavex.uilib.common.ZZSwitchView;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.util2.UtilsRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


/** The short video pages (logged out) through the server stand-in, the music download, and the maintenance and update jobs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoJobTest {

    /** The goods video list shows the videos that carry goods, from the server. */
    @Test
    public void videoListShowsGoodsVideos() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/videoList/jump");
        assertEquals("GoodsVideoActivity", page.getClass().getSimpleName());
        assertNotNull(awaitText(page, "这台小米 12 只要一千出头"));
    }

    /** The same-city list shows the videos that name a city. */
    @Test
    public void sameCityShowsVideos() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/sameCity/jump");
        assertEquals("SameCityActivity", page.getClass().getSimpleName());
        assertNotNull(awaitText(page, "三分钟学会看电池健康"));
    }

    /** A topic page shows the topic's videos; an unknown topic is refused and shows the error placeholder. */
    @Test
    public void topicShowsItsVideos() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        FragmentActivity page = openFromWebLink(main, "zzhunter://jump/shortVideo/videoTopic/jump?topicId=1");
        assertEquals("ShortVideoTopicActivity", page.getClass().getSimpleName());
        assertNotNull(awaitText(page, "iPhone 13 开箱，成色九九新"));
        assertPlaceholderError(openFromWebLink(main, "zzhunter://jump/shortVideo/videoTopic/jump?topicId=999"));
    }

    /** The recommended users page needs a login: logged out it opens the login page. */
    @Test
    public void recommendUserNeedsLogin() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/videoRecommendUser/jump");
        Intent started = nextStarted(page);
        for (int i = 0; i < 150 && started == null; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            started = nextStarted(page);
        }
        assertNotNull("the page opens the login", started);
        assertEquals("com.ralsavex.hunter.login.activity.LoginActivity", started.getComponent().getClassName());
    }

    /** The liked videos list (a fragment page) asks for the user's liked videos; logged out the server refuses: error placeholder. */
    @Test
    public void likedVideosNeedLogin() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/MyCommendedShortVideo/jump");
        assertNotNull(AppStartTest.findText(page.getWindow().getDecorView(), "赞过的视频"));
        assertPlaceholderError(page);
    }

    /** The playback setting starts off; switching it on is kept for the next opening. */
    @Test
    public void autoPlaySettingIsKept() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        String link = "zzhunter://jump/shortVideo/shortVideoSetting/jump";
        ZZSwitchView autoPlay = AppStartTest.find(openFromWebLink(main, link).getWindow().getDecorView(), ZZSwitchView.class);
        assertFalse(autoPlay.isChecked());
        assertTrue(autoPlay.performClick());
        autoPlay = AppStartTest.find(openFromWebLink(main, link).getWindow().getDecorView(), ZZSwitchView.class);
        assertTrue("the setting is kept", autoPlay.isChecked());
    }

    /** The video home's square shows the server's topics; a topic video opens the detail page, whose like asks for login. */
    @Test
    public void videoHomeOpensDetail() throws Exception {
        FragmentActivity detail = squareVideo(AppStartTest.openMain());
        assertNotNull(AppStartTest.find(detail.getWindow().getDecorView(), com.tencent.rtmp.ui.TXCloudVideoView.class));
        assertTrue(awaitItem(detail).findViewById(R.id.thumbUpView).performClick());
        Intent login = null;
        for (int i = 0; i < 150 && login == null; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            login = nextStarted(detail);
        }
        assertNotNull("the like opens the login", login);
        assertEquals("com.ralsavex.hunter.login.activity.LoginActivity", login.getComponent().getClassName());
    }

    /** Logged in, the detail page likes the video, comments on it in the comment sheet and follows its author, whose goods then show in the followers list. */
    @Test
    public void detailLikeCommentFollow() throws Exception {
        FragmentActivity main = LoginJobTest.logIn("13700000301");
        try {
            FragmentActivity detail = squareVideo(main);
            android.view.View item = awaitItem(detail);
            // A like is counted, or taken back if a like left waiting for a login by an earlier page already went through.
            TextView likes = item.findViewById(R.id.tv_like_num);
            String before = likes.getText().toString();
            assertTrue(item.findViewById(R.id.thumbUpView).performClick());
            for (int i = 0; i < 150 && before.equals(likes.getText().toString()); i++) {
                Thread.sleep(20);
                AppStartTest.idle(100);
            }
            assertEquals("the like is counted", "1".equals(before) ? "0" : "1", likes.getText().toString());
            assertTrue(item.findViewById(R.id.iv_fellow_status).performClick());
            assertTrue("the follow is answered", AppStartTest.awaitToast("关注成功"));
            assertTrue(item.findViewById(R.id.iv_comment).performClick());
            AppStartTest.idle(500);
            Fragment sheet = detail.getSupportFragmentManager().findFragmentByTag("ShortVideoDetailPresenter%s");
            assertNotNull("the comment sheet opens", sheet);
            android.view.View root = ((androidx.fragment.app.DialogFragment) sheet).requireDialog().getWindow().getDecorView();
            // The first page replaces the list when it comes, so the comment is sent after it.
            for (int i = 0; i < 150 && root.findViewById(R.id.ll_loading_layout).getVisibility() == android.view.View.VISIBLE; i++) {
                Thread.sleep(20);
                AppStartTest.idle(100);
            }
            assertTrue(root.findViewById(R.id.tv_add_comment).performClick());
            android.widget.EditText input = root.findViewById(R.id.ev_add_comment);
            input.setText("   ");
            assertFalse("a blank comment cannot be sent", root.findViewById(R.id.btn_send).isEnabled());
            input.setText("成色不错，多少钱");
            assertTrue(root.findViewById(R.id.btn_send).performClick());
            assertNotNull("the comment shows in the sheet", awaitText(root, "成色不错，多少钱"));
            // The followed author's goods on sale show in the followers list.
            assertNotNull(awaitText(openFromWebLink(main, "zzhunter://jump/core/followerMsgList/jump"), "发布了“iPhone 13 128G 蓝色”"));
        } finally {
            LoginJobTest.logOut();
        }
    }

    /** Logged in, the recommended users page follows a user; tapping the followed user asks first, and dismissing the question leaves no loading over the page. */
    @Test
    public void recommendUserUnfollowDismissed() throws Exception {
        FragmentActivity main = LoginJobTest.logIn("13700000303");
        try {
            FragmentActivity page = openFromWebLink(main, "zzhunter://jump/shortVideo/videoRecommendUser/jump");
            android.view.View follow = awaitText(page, "+ 关注");
            assertNotNull("the page lists users to follow", follow);
            assertTrue(follow.performClick());
            android.view.View followed = awaitText(page, "已关注");
            assertNotNull("the follow is answered", followed);
            assertTrue(followed.performClick());
            AppStartTest.idle(300);
            androidx.fragment.app.DialogFragment ask = null;
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof androidx.fragment.app.DialogFragment && AppStartTest.findText(((androidx.fragment.app.DialogFragment) f)
                        .requireDialog().getWindow().getDecorView(), "确定不关注TA了么") != null) {
                    ask = (androidx.fragment.app.DialogFragment) f;
                }
            }
            assertNotNull("the unfollow is asked first", ask);
            ask.requireDialog().cancel();
            AppStartTest.idle(300);
            assertFalse("no loading stays over the page", ((com.ralsavex.base.page.BaseActivity) page).isShowBusyLoading());
        } finally {
            LoginJobTest.logOut();
        }
    }

    /** Logged in, a double tap on a detail video likes it (and a tap on the like button takes it back). */
    @Test
    public void detailDoubleTapLikes() throws Exception {
        FragmentActivity main = LoginJobTest.logIn("13700000304");
        try {
            android.view.View item = awaitItem(squareVideo(main));
            TextView likes = item.findViewById(R.id.tv_like_num);
            String before = likes.getText().toString();
            float x = item.getWidth() / 2f, y = item.getHeight() / 3f;
            for (int i = 0; i < 2; i++) {
                long now = android.os.SystemClock.uptimeMillis();
                item.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                item.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            }
            String liked = String.valueOf(Integer.parseInt(before) + 1);
            for (int i = 0; i < 150 && !liked.equals(likes.getText().toString()); i++) {
                Thread.sleep(20);
                AppStartTest.idle(100);
            }
            assertEquals("the double tap likes", liked, likes.getText().toString());
            assertTrue(item.findViewById(R.id.thumbUpView).performClick());
            for (int i = 0; i < 150 && !before.equals(likes.getText().toString()); i++) {
                Thread.sleep(20);
                AppStartTest.idle(100);
            }
            assertEquals(before, likes.getText().toString());
        } finally {
            LoginJobTest.logOut();
        }
    }

    /** Logged in, the publish page (as the editor opens it) uploads the cover and video, publishes, and the new video heads the user's list. */
    @Test
    public void publishShowsInUsersList() throws Exception {
        FragmentActivity main = LoginJobTest.logIn("13700000302");
        try {
            java.io.File dir = main.getExternalFilesDir("publish");
            java.io.File video = new java.io.File(dir, "clip.mp4");
            java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            java.io.File cover = new java.io.File(dir, "cover.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(cover)) {
                android.graphics.Bitmap.createBitmap(72, 128, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            FragmentActivity page = publishPage(main, new java.io.File(dir, "gone.mp4"), cover);
            assertTrue(page.findViewById(R.id.publish).performClick());
            assertTrue("a missing video is refused", AppStartTest.awaitToast("视频文件不存在，请重新录制"));
            page = publishPage(main, video, cover);
            ((TextView) page.findViewById(R.id.title_et)).setText("刚入手的旧手机");
            // The topic row opens the topic picker; the picked topic comes back to the page.
            assertTrue(page.findViewById(R.id.llTopicInfo).performClick());
            Intent pick = afterPermission(page, "SelectTopicActivity");
            FragmentActivity topics = open(pick);
            android.view.View topic = awaitText(topics, "验机心得");
            while (!(topic.getParent() instanceof RecyclerView)) {
                topic = (android.view.View) topic.getParent();
            }
            assertTrue(topic.performClick());
            assertTrue(topics.isFinishing());
            shadowOf(page).receiveResult(pick, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
            assertEquals("验机心得", ((TextView) page.findViewById(R.id.tvTopicInfo)).getText().toString());
            // The publish config lets a logged-in user relate goods; a new user has none to relate.
            assertTrue(page.findViewById(R.id.relate_goods_layout).isShown());
            assertTrue(page.findViewById(R.id.relate_goods_layout).performClick());
            assertNotNull(awaitText(open(afterPermission(page, "SVRelateGoodsActivity")), "没有可关联的商品哦～"));
            assertTrue(page.findViewById(R.id.publish).performClick());
            // The cover and the video upload on the uploader's threads, then the page publishes and closes.
            for (int i = 0; i < 300 && !page.isFinishing(); i++) {
                Thread.sleep(50);
                AppStartTest.idle(100);
            }
            assertTrue("published (" + LoginJobTest.toastText() + ")", page.isFinishing() && AppStartTest.awaitToast("发布成功"));
            FragmentActivity mine = open(nextStarted(page));
            assertEquals("ShortVideoDetailActivity", mine.getClass().getSimpleName());
            assertNotNull("the new video is in the user's list", awaitText(mine, "刚入手的旧手机"));
            FragmentActivity topicPage = openFromWebLink(main, "zzhunter://jump/shortVideo/videoTopic/jump?topicId=2");
            assertNotNull("and in its topic", awaitText(topicPage, "刚入手的旧手机"));
        } finally {
            LoginJobTest.logOut();
        }
    }

    /** Logged in as an author whose video carries goods, the relate-goods page lists them; a pull to refresh while more are loading ends once the answers come. */
    @Test
    public void relateGoodsRefreshDuringLoadMoreEnds() throws Exception {
        FragmentActivity main = LoginJobTest.logIn("13900000002");
        try {
            FragmentActivity page = openFromWebLink(main, "zzhunter://jump/shortVideo/relateGoods/jump");
            assertNotNull("the author's goods show", awaitText(page, "商品 880001"));
            com.ralsavex.uilib.pulltorefresh.PullToRefreshRecyclerView pull = page.findViewById(R.id.goods_recycler);
            // The user flicks the list, which asks for more goods, and pulls it down before they come.
            ((RecyclerView) pull.getRefreshableView()).smoothScrollBy(0, 50);
            pull.setRefreshing();
            for (int i = 0; i < 150 && pull.isRefreshing(); i++) {
                Thread.sleep(20);
                AppStartTest.idle(100);
            }
            assertFalse("the refresh ends", pull.isRefreshing());
        } finally {
            LoginJobTest.logOut();
        }
    }

    /** The publish page as the editor's "next" opens it, with the generated video and its cover. */
    private static FragmentActivity publishPage(FragmentActivity main, java.io.File video, java.io.File cover) {
        com.ralsavex.base.bean.VideoInfo info = new com.ralsavex.base.bean.VideoInfo();
        info.setVideoFile(video.getPath());
        info.setCoverFile(cover.getPath());
        info.setVideoTime("3000");
        info.setWidth("720");
        info.setHeight("1280");
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.router.core.RouteHelper.newJumpBus().setTradeLine("shortVideo").setPageType("publishShortVideo")
                .setAction("jump").putParcelable("VideoInfo", info).putInt("videoType", 1).jumpWithContext(main);
        return open(afterPermission(main, "PublishShortVideoActivity"));
    }

    /** The page that the router opens, through its permission page (ResultHandlerActivity) while the scene's consent is not yet given. */
    private static Intent afterPermission(Activity from, String page) {
        Intent next = nextStarted(from);
        while (next != null && !next.getComponent().getClassName().endsWith("." + page)) {
            if (next.getComponent().getClassName().endsWith(".ResultHandlerActivity")) {
                FragmentActivity asking = (FragmentActivity) Robolectric.buildActivity(
                        AppStartTest.activityClass(next.getComponent().getClassName()), next).setup().get();
                AppStartTest.idle(300);
                // The scene's own consent ("权限管理"): the user agrees.
                for (Fragment f : asking.getSupportFragmentManager().getFragments()) {
                    if (f instanceof androidx.fragment.app.DialogFragment) {
                        assertTrue(AppStartTest.findText(((androidx.fragment.app.DialogFragment) f).requireDialog()
                                .getWindow().getDecorView(), "同意").performClick());
                    }
                }
                AppStartTest.idle(300);
            }
            next = nextStarted(from);
        }
        assertNotNull(page + " opens", next);
        return next;
    }


    /** A topic's publish button opens the record page; its album button opens the media chooser, empty here. */
    @Test
    public void recordOpensMediaChooser() throws Exception {
        FragmentActivity home = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/videoHome/jump");
        assertNotNull(awaitText(home, "手机开箱"));
        assertTrue(home.findViewById(R.id.short_video_home_piazza_topic_publish_video).performClick());
        Intent record = null;
        for (int i = 0; i < 150 && record == null; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            record = nextStarted(home);
        }
        assertNotNull("the record page opens", record);
        assertEquals("com.ralsavex.shortvideo.record.ShortVideoRecordActivity", record.getComponent().getClassName());
        FragmentActivity page = open(record);
        assertTrue(page.findViewById(R.id.choose_media).performClick());
        Intent choose = nextStarted(page);
        while (choose != null && !choose.getComponent().getClassName().endsWith("ChooseMediaActivity")) {
            choose = nextStarted(page);
        }
        assertNotNull("the media chooser opens", choose);
        FragmentActivity chooser = open(choose);
        assertNotNull(awaitText(chooser, "您还没有照片~"));
    }

    /** The cover page opens from its link with the editor's video; without the editor's prepared state (LiteAV) it says so and closes. */
    @Test
    public void selectCoverNeedsEditorState() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        java.io.File video = new java.io.File(main.getExternalFilesDir("cover"), "clip.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.router.core.RouteHelper.fromUrl("zzhunter://jump/shortVideo/selectCover/jump?videoFromSource=shortVideo&videoPath="
                + android.net.Uri.encode(video.getPath())).navigate(main);
        Intent cover = afterPermission(main, "SelectCoverActivity");
        // Started, the page's picker finds no prepared editor and finishes (a finished page is not resumed).
        Activity page = Robolectric.buildActivity(AppStartTest.activityClass(cover.getComponent().getClassName()), cover)
                .create().start().get();
        AppStartTest.idle(300);
        assertTrue(AppStartTest.awaitToast("状态异常，结束选择封面"));
        assertTrue(page.isFinishing());
    }

    /** The editor opens with its tool tabs; with no video to edit, the bubble tab's effect page closes with its notice. */
    @Test
    public void editorOpensEffect() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/shortVideoEditor/jump");
        assertEquals("ShortVideoEditorActivity", page.getClass().getSimpleName());
        android.view.View tabs = page.findViewById(R.id.bottom_container);
        assertTrue(tabs.findViewWithTag("caption").performClick());
        FragmentActivity effect = open(nextStarted(page));
        assertEquals("ShortVideoEffectActivity", effect.getClass().getSimpleName());
        assertTrue("nothing to edit: the page closes", effect.isFinishing());
    }

    /** A stored config whose window holds now opens the maintenance page, which cannot be left, by back or by another key. */
    @Test
    public void maintenanceOpensNoticePage() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        long now = System.currentTimeMillis() / 1000;
        UtilsRegistry.prefs.saveString("server_maintenance_config", "{\"startTime\":" + (now - 60)
                + ",\"endTime\":" + (now + 3600) + ",\"backToast\":\"维护中\",\"pageTitle\":\"停服公告\"}");
        MaintenanceManager.INSTANCE.setCachedConfig(null);
        try {
            assertTrue(MaintenanceManager.INSTANCE.isMaintenanceActive());
            Intent started = nextStarted(main);
            assertNotNull("the notice page opens", started);
            FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                    AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
            assertEquals("停服公告", ((TextView) page.findViewById(R.id.bv_)).getText().toString());
            assertTrue(page.findViewById(R.id.a6d).performClick());
            assertFalse("no way back during maintenance", page.isFinishing());
            while (nextStarted(page) != null) {
                // only what the key starts counts
            }
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            for (Intent next = nextStarted(page); next != null; next = nextStarted(page)) {
                assertFalse("a volume key opens no main page either", String.valueOf(next.getComponent()).endsWith(".MainActivity}"));
            }
        } finally {
            // The config is kept in memory and in the process-wide prefs; later tests must not see the window.
            UtilsRegistry.prefs.saveString("server_maintenance_config", "");
            MaintenanceManager.INSTANCE.setCachedConfig(null);
        }
    }

    /** A newer optional version from the update check shows the update dialog with its text. */
    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        CheckApkUpdateResultVo vo = new CheckApkUpdateResultVo();
        vo.setVersionNumber("999.0.0");
        vo.setUpdateType(CheckApkUpdateResultVo.TYPE_NOTICE_UPDATE);
        vo.setDescription("修复了一些问题");
        vo.setUrl("https://example.com/app.apk");
        boolean[] answer = new boolean[1];
        new UpdateCallback(false, (CheckSupportBaseActivity) main, result -> answer[0] = result, "About", false)
                .onSuccess(vo);
        AppStartTest.idle(500);
        assertTrue("the check reports an update", answer[0]);
        Fragment dialog = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && AppStartTest.findText(f.getView(), "修复了一些问题") != null) {
                dialog = f;
            }
        }
        assertNotNull("the update dialog shows the description", dialog);
        // "下次再说" closes it and ends the dialog state kept for the process.
        assertTrue(AppStartTest.findText(dialog.getView(), "下次再说").performClick());
        AppStartTest.idle(300);
        assertFalse(dialog.isAdded());
    }

    /** The about page's update check asks the server, whose newest version is this one: "已是最新版本". */
    @Test
    public void aboutPageUpdateCheckFindsLatest() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/core/aboutHunter/jump");
        assertTrue(page.findViewById(R.id.k6).performClick());
        String latest = page.getString(R.string.bn);
        boolean shown = false;
        for (int i = 0; i < 100 && !shown; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                shown |= toast.getView() != null && AppStartTest.findText(toast.getView(), latest) != null;
            }
        }
        assertTrue("the up-to-date toast shows", shown);
    }

    /** A network listener, as the video detail page and the update check's retry add theirs, hears the system's
     *  connectivity change. */
    @Test
    public void networkListenersHearConnectivityChange() throws Exception {
        AppStartTest.openMain();
        // Each test has a new application, while a receiver made in an earlier test stays registered with that
        // test's: start without one, as a new process does.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.ralsavex.base.network.NetworkChangedReceiver.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.ralsavex.hunter.common.receiver.NetworkChangedReceiver.class, "receiver", null);
        int[] heard = new int[2];
        com.ralsavex.base.network.NetworkChangedReceiver.NetworkChangeListener video = (c, info) -> heard[0]++;
        com.ralsavex.hunter.common.receiver.NetworkChangedReceiver.NetworkChangeListener update = (c, info) -> heard[1]++;
        com.ralsavex.base.network.NetworkChangedReceiver.addListener(video);
        com.ralsavex.hunter.common.receiver.NetworkChangedReceiver.addListener(update);
        try {
            android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO, cm.getActiveNetworkInfo()));
            AppStartTest.idle(300);
            assertEquals("the video listener hears it", 1, heard[0]);
            assertEquals("the update listener hears it", 1, heard[1]);
        } finally {
            com.ralsavex.base.network.NetworkChangedReceiver.removeListener(video);
            com.ralsavex.hunter.common.receiver.NetworkChangedReceiver.removeListener(update);
        }
    }

    /** A goods video's report link gets the report parameters and keeps every value of a parameter it repeats. */
    @Test
    public void reportLinkKeepsRepeatedParameter() {
        String link = UriUtil.insertOrReplaceUrlParams("https://m.market.example/report?tag=a&tag=b",
                new String[]{"infoid", "123", "from", "1"});
        assertEquals("https://m.market.example/report?tag=a&tag=b&infoid=123&from=1", link);
    }

    /** A background music track downloads whole, and the music panel's callback gets the file's path. */
    @Test
    public void musicDownloadGivesFile() throws Exception {
        AppStartTest.openMain();
        bindTransferService();
        MusicReports reports = new MusicReports();
        MusicDownloader.getInstance().downloadMusic("https://video.example/music/3.mp3", reports);
        String path = reports.await("/");
        assertNotNull("the callback gets the file: " + reports.seen, path);
        assertEquals(40000, new java.io.File(path).length());
    }

    /**
     * A track the user switched away from is cancelled and stays so: the move to Wi-Fi restarts the
     * transfers still held (one whose file the server lacks) but does not fetch that track again.
     */
    @Test
    public void switchedAwayMusicIsNotFetchedAgain() throws Exception {
        AppStartTest.openMain();
        bindTransferService();
        MusicReports left = new MusicReports(), lacking = new MusicReports();
        MusicDownloader music = MusicDownloader.getInstance();
        music.deleteMusicFile(music.downloadMusic("https://video.example/music/1.mp3", left));
        music.downloadMusic("https://video.example/music/9.mp3", lacking);
        assertNotNull(lacking.await("error"));
        lacking.seen.clear();
        // The system hands the app's network receiver the move to Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        new NetStateReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        assertNotNull("the held transfer runs again", lacking.await("error"));
        assertNull("the cancelled track reports nothing: " + left.seen, left.await(""));
    }

    /** The transfer service as the system binds it (Robolectric hands out no binder by itself). */
    private static void bindTransferService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FileTransferService.class);
        FileTransferService service = Robolectric.buildService(FileTransferService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, FileTransferService.class), service.onBind(bind));
    }

    /** What a music download tells the panel: the file's path, "percent N" or "error M". */
    private static final class MusicReports implements MusicDownloader.DownloadCallback {
        final List<String> seen = new CopyOnWriteArrayList<>();

        @Override public void onProgress(String path, int per) { seen.add(path); }
        @Override public void onPercent(int per) { seen.add("percent " + per); }
        @Override public void onError(String msg) { seen.add("error " + msg); }

        /** The first report starting with the prefix, waiting up to 3 s for it. */
        String await(String prefix) throws InterruptedException {
            for (int i = 0; i < 100; i++) {
                for (String report : seen) {
                    if (report.startsWith(prefix)) return report;
                }
                Thread.sleep(20);
                AppStartTest.idle(100);
            }
            return null;
        }
    }

    private static void assertPlaceholderError(FragmentActivity page) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            AppStartTest.idle(100);
        }
        LottiePlaceHolderLayout holder = AppStartTest.find(page.getWindow().getDecorView(), LottiePlaceHolderLayout.class);
        assertNotNull("the list has a placeholder", holder);
        assertEquals(IPlaceHolderLayout.State.ERROR, holder.getState());
    }

    /** Opens the video home from the main screen and taps the first video of the square's first topic. */
    private static FragmentActivity squareVideo(FragmentActivity main) throws InterruptedException {
        FragmentActivity home = openFromWebLink(main, "zzhunter://jump/shortVideo/videoHome/jump");
        assertNotNull(awaitText(home, "手机开箱"));
        RecyclerView pics = home.findViewById(R.id.short_video_home_piazza_topic_pics);
        assertTrue(pics.getChildAt(0).performClick());
        try {
            return open(nextStarted(home));
        } finally {
            // The tap hands the topic's videos to the detail page through the process-wide cache.
            ShortVideoCache.setVideoList(null);
        }
    }

    /** The detail pager's first item once its list has come. */
    private static android.view.View awaitItem(FragmentActivity detail) throws InterruptedException {
        RecyclerView list = AppStartTest.find(detail.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < 150 && list.getChildCount() == 0; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
        }
        assertTrue("the list shows the video", list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** The view showing the text once the page's background work has answered. */
    private static android.view.View awaitText(Activity page, String text) throws InterruptedException {
        return awaitText(page.getWindow().getDecorView(), text);
    }

    private static android.view.View awaitText(android.view.View root, String text) throws InterruptedException {
        android.view.View found = null;
        for (int i = 0; i < 150 && found == null; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            found = AppStartTest.findText(root, text);
        }
        return found;
    }

    private static FragmentActivity open(Intent intent) {
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(intent.getComponent().getClassName()), intent).setup().get();
        AppStartTest.idle(500);
        return page;
    }

    /**
     * The picture player opens its address once its picture's surface is ready: the video is
     * prepared and its controller learns the length.
     */
    @Test
    public void playerOpensItsAddressOnSurface() throws Exception {
        Activity page = AppStartTest.openMain();
        long[] length = {-1};
        com.ralsavex.hunter.support.ui.video.ZZVideoPlayer player = new com.ralsavex.hunter.support.ui.video.ZZVideoPlayer(page);
        player.setController(new com.ralsavex.hunter.support.ui.video.ZZControllerProtocol(page) {
            public void setVideoPlayer(com.ralsavex.hunter.support.ui.video.VideoPlayerProtocol p) { }
            public void setVideoDuration(long duration) { length[0] = duration; }
            public void seekTo(long time, long duration) { }
            public void showLoading() { }
            public void hideLoading() { }
            public void updateBufferPercent(int percent) { }
            public void showErrorView(int type) { }
            public void showCompletionView() { }
            public void onVideoMusicModeChange(boolean isMute) { }
        });
        player.setUrl("https://video.example.com/clip.mp4");
        android.view.TextureView picture = AppStartTest.find(player, android.view.TextureView.class);
        picture.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(false), 100, 100);
        AppStartTest.idle(500);
        assertEquals(3_600_000L, length[0]);
        assertEquals(3_600_000L, player.getDuration());
    }
}
