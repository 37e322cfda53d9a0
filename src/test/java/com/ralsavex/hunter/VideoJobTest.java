package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.nextStarted;
import static com.ralsavex.hunter.AppStartTest.openFromWebLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.hunter.bussiness.update.UpdateCallback;
import com.ralsavex.hunter.bussiness.update.vo.CheckApkUpdateResultVo;
import com.ralsavex.hunter.maintenance.MaintenanceManager;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.shortvideo.cache.ShortVideoCache;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoPiazzaItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoPiazzaTopicVo;
import com.ralsavex.shortvideo.home.fragment.ShortVideoHomePageFragment;
import com.ralsavex.shortvideo.view.thumbup.ThumbUpView;
import com.ralsavex.uilib.common.ZZSwitchView;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.Collections;

/** The short video pages (logged out, offline) and the maintenance and update jobs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoJobTest {

    /** The goods video list asks for its videos; offline the list shows the error placeholder. */
    @Test
    public void videoListShowsError() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/videoList/jump");
        assertEquals("GoodsVideoActivity", page.getClass().getSimpleName());
        assertPlaceholderError(page);
    }

    /** The same-city list asks for nearby videos; offline it shows the error placeholder. */
    @Test
    public void sameCityShowsError() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/sameCity/jump");
        assertEquals("SameCityActivity", page.getClass().getSimpleName());
        assertPlaceholderError(page);
    }

    /** A topic page asks for the topic's videos; offline it shows the error placeholder. */
    @Test
    public void topicShowsError() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/videoTopic/jump?topicId=1");
        assertEquals("ShortVideoTopicActivity", page.getClass().getSimpleName());
        assertPlaceholderError(page);
    }

    /** The recommended users page needs a login: logged out it opens the login page. */
    @Test
    public void recommendUserNeedsLogin() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/videoRecommendUser/jump");
        Intent started = nextStarted(page);
        assertNotNull("the page opens the login", started);
        assertEquals("com.ralsavex.hunter.login.activity.LoginActivity", started.getComponent().getClassName());
    }

    /** The liked videos list (a fragment page) asks for its videos; offline it shows the error placeholder. */
    @Test
    public void likedVideosShowError() throws Exception {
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

    /** The detail page inflates its player (Tencent video view) and shows the list's end tip. */
    @Test
    public void detailShowsPlayer() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/shortVideoDetail/jump?vid=1");
        assertEquals("ShortVideoDetailActivity", page.getClass().getSimpleName());
        assertNotNull(AppStartTest.find(page.getWindow().getDecorView(), com.tencent.rtmp.ui.TXCloudVideoView.class));
        assertNotNull(awaitText(page, "没有更多了~"));
    }

    /** The video home's square fails offline inside its list; a first page shows its topic, whose video opens the detail. */
    @Test
    public void videoHomeShowsFirstPage() throws Exception {
        FragmentActivity home = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/videoHome/jump");
        assertPlaceholderError(home);
        RecyclerView list = home.findViewById(R.id.short_video_recycler_view);
        assertTrue("the list has a height", list.getHeight() > 0);
        squarePage(home);
        assertNotNull(AppStartTest.findText(home.getWindow().getDecorView(), "手机开箱"));
        RecyclerView pics = home.findViewById(R.id.short_video_home_piazza_topic_pics);
        assertTrue(pics.getChildAt(0).performClick());
        // The tap hands the topic's videos to the detail page through the process-wide cache; later tests start without it.
        ShortVideoCache.setVideoList(null);
        Intent detail = nextStarted(home);
        assertEquals("com.ralsavex.shortvideo.detail.activity.ShortVideoDetailActivity", detail.getComponent().getClassName());
        assertEquals("v1", detail.getStringExtra("initVideoId"));
    }

    /** A topic video's detail page shows it once the login uid answers; a logged-out like opens the login page. */
    @Test
    public void detailLikeOpensLogin() throws Exception {
        FragmentActivity home = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/videoHome/jump");
        squarePage(home);
        RecyclerView pics = home.findViewById(R.id.short_video_home_piazza_topic_pics);
        assertTrue(pics.getChildAt(0).performClick());
        FragmentActivity detail;
        try {
            detail = open(nextStarted(home));
        } finally {
            ShortVideoCache.setVideoList(null);
        }
        RecyclerView list = AppStartTest.find(detail.getWindow().getDecorView(), RecyclerView.class);
        ThumbUpView like = null;
        for (int i = 0; i < 50 && like == null; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            like = list.getChildCount() > 0 ? AppStartTest.find(list.getChildAt(0), ThumbUpView.class) : null;
        }
        assertNotNull("the list shows the video", like);
        assertTrue(like.performClick());
        Intent login = null;
        for (int i = 0; i < 50 && login == null; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            login = nextStarted(detail);
        }
        assertNotNull("the like opens the login", login);
        assertEquals("com.ralsavex.hunter.login.activity.LoginActivity", login.getComponent().getClassName());
    }

    /** A topic's publish button opens the record page; its album button opens the media chooser, empty here. */
    @Test
    public void recordOpensMediaChooser() throws Exception {
        FragmentActivity home = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/videoHome/jump");
        squarePage(home);
        assertTrue(home.findViewById(R.id.short_video_home_piazza_topic_publish_video).performClick());
        Intent record = null;
        for (int i = 0; i < 50 && record == null; i++) {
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

    /** The editor (LiteAV's editor) opens with its tool tabs. */
    @Test
    public void editorOpens() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/shortVideo/shortVideoEditor/jump");
        assertEquals("ShortVideoEditorActivity", page.getClass().getSimpleName());
        assertNotNull(page.findViewById(R.id.bottom_container));
    }

    /** A stored config whose window holds now opens the maintenance page, which cannot be left. */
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
        } finally {
            // The config is kept in memory for the process; later tests must not see the window.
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

    /** The about page's update check asks the server; offline the check fails with a toast. */
    @Test
    public void aboutPageUpdateCheckFails() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/core/aboutHunter/jump");
        assertTrue(page.findViewById(R.id.k6).performClick());
        String failed = page.getString(R.string.wd);
        boolean shown = false;
        for (int i = 0; i < 100 && !shown; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                shown |= toast.getView() != null && AppStartTest.findText(toast.getView(), failed) != null;
            }
        }
        assertTrue("the failure toast shows", shown);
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

    /** Hands the square a first page, as its request would: one topic row with one video. */
    @SuppressWarnings("unchecked")
    private static void squarePage(FragmentActivity home) {
        ShortVideoInfo info = new ShortVideoInfo();
        info.vid = "v1";
        ShortVideoItemVo video = new ShortVideoItemVo();
        video.type = "1";
        video.shortVideoInfo = info;
        ShortVideoPiazzaTopicVo topic = new ShortVideoPiazzaTopicVo();
        topic.title = "手机开箱";
        topic.shortVideoList = new ArrayList<>(Collections.singletonList(video));
        ShortVideoPiazzaItemVo row = new ShortVideoPiazzaItemVo();
        row.type = "1";
        row.topic = topic;
        ((ShortVideoHomePageFragment<ShortVideoPiazzaItemVo>) home.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).handleData(new ArrayList<>(Collections.singletonList(row)),
                ShortVideoHomePageFragment.INIT_DATA, false);
        AppStartTest.idle(500);
    }

    /** The view showing the text once the page's background work has answered. */
    private static android.view.View awaitText(Activity page, String text) throws InterruptedException {
        android.view.View found = null;
        for (int i = 0; i < 50 && found == null; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            found = AppStartTest.findText(page.getWindow().getDecorView(), text);
        }
        return found;
    }

    private static FragmentActivity open(Intent intent) {
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(intent.getComponent().getClassName()), intent).setup().get();
        AppStartTest.idle(500);
        return page;
    }
}
