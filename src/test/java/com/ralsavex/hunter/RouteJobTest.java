package com.ralsavex.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.router.core.RouteHelper;

import com.dortefen.recorder.controller.ProgressView;
import com.ralsavex.hunter.debug.fragment.RouterTestFragment;
import com.dortefen.video.WBVideoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

/** Pages opened by their router links from the main screen, as the app's own pages send them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteJobTest {

    /** The publish page's media studio link opens the studio: album and camera pages, the chosen media in its bottom bar. */
    @Test
    public void mediaStudioShows() throws Exception {
        FragmentActivity page = (FragmentActivity) open("zzhunter://jump/core/simpleMediaStudio/jump");
        assertEquals("com.ralsavex.hunter.bussiness.media.studiov2.MultiMediaStudioActivity", page.getClass().getName());
        assertFalse(page.isFinishing());
        Fragment chosen = page.getSupportFragmentManager().findFragmentByTag("ShowSelectedMediaFragment");
        assertNotNull("the chosen media bar shows", chosen);
        assertEquals(page.findViewById(R.id.b5f), chosen.getView().getParent());
    }

    /** The video record link (as the picture picker sends it), camera and microphone granted, shows the recorder. */
    @Test
    public void videoRecorderShows() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = open("zzhunter://jump/core/recordVideo/jump");
        assertEquals("com.ralsavex.hunter.support.pictureselect.activity.WBVideoRecordActivity", page.getClass().getName());
        assertFalse(page.isFinishing());
        View flash = page.findViewById(R.id.flash_light);
        assertTrue("the recorder shows its flash button", flash instanceof ImageView && flash.isShown());
    }

    /** While recording (a 30 s limit, as the chat sends it), the recorder shows the time recorded so far. */
    @Test
    public void videoRecorderShowsRecordedTime() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = open("zzhunter://jump/core/recordVideo/jump?recordTime=30000");
        ((ProgressView) page.findViewById(R.id.progress)).setProgress(1500);
        assertEquals("1.5秒", ((TextView) page.findViewById(R.id.record_time)).getText().toString());
    }

    /** On a phone with only a back camera, the switch finds no front camera: the recorder stays on the back one, its flash usable. */
    @Test
    public void videoRecorderKeepsTheOnlyCamera() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = open("zzhunter://jump/core/recordVideo/jump");
        View flash = page.findViewById(R.id.flash_light);
        assertTrue(flash.isEnabled());
        assertTrue(page.findViewById(R.id.switch_cam).performClick());
        AppStartTest.idle(500);
        assertTrue("the back camera stays, so its flash stays usable", flash.isEnabled());
        assertEquals(1.0f, flash.getAlpha(), 0.0f);
    }

    /** The route test page: a link's tag fills the input and opens the keyboard on it, to edit the link. */
    @Test
    public void routeTestTagOpensKeyboard() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        RouterTestFragment.launch(main);
        Intent intent = AppStartTest.nextStarted(main);
        Activity page = Robolectric.buildActivity(AppStartTest.activityClass(intent.getComponent().getClassName()), intent)
                .setup().get();
        AppStartTest.idle(500);
        List<Boolean> keyboard = new ArrayList<>();
        shadowOf((InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE)).setSoftInputVisibilityHandler(keyboard::add);
        assertTrue(AppStartTest.findText(page.getWindow().getDecorView(), "首页-良品一口价").performClick());
        assertTrue("the keyboard is shown: " + keyboard, keyboard.contains(true));
    }

    /**
     * A one-file recorder (recordType 1, free storage): a 4 s press records, Next opens the preview of the recorded file
     * and shows no compose failure.
     */
    @Test
    public void oneFileRecorderRecordsAndPreviews() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        Activity page = open("zzhunter://jump/core/recordVideo/jump?recordType=1&recordTime=30000");
        View record = page.findViewById(R.id.record_btn);
        assertTrue(record.performLongClick());
        AppStartTest.idle(4000);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(page.findViewById(R.id.next).performClick());
        Thread.sleep(300);
        AppStartTest.idle(1000);
        assertTrue("no compose failure is shown", shadowOf(page.getApplication()).getShownToasts().stream().noneMatch(
                toast -> AppStartTest.findText(toast.getView(), "视频合成失败-1") != null));
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertNotNull("the preview opens", preview);
        assertEquals("com.ralsavex.hunter.support.pictureselect.activity.VideoPreviewActivity", preview.getComponent().getClassName());
        assertTrue(new java.io.File(preview.getStringExtra(WBVideoUtils.FileNameArg)).exists());
    }

    /** An outside link to a page that this version lacks, carrying a downgrade link, opens the downgrade page. */
    @Test
    public void unknownPageLinkOpensItsDowngrade() throws Exception {
        FragmentActivity page = AppStartTest.openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/core/noSuchPage/jump?downgradeUrl="
                + Uri.encode("zzhunter://jump/core/notificationSetting/jump"));
        assertEquals("com.ralsavex.hunter.bussiness.setting.NotificationSettingActivity", page.getClass().getName());
    }

    /** Opens the link from the main screen and builds the page that it starts. */
    private static Activity open(String link) throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        RouteHelper.fromUrl(link).navigate(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the link opens a page", intent);
        Activity page = Robolectric.buildActivity(AppStartTest.activityClass(intent.getComponent().getClassName()), intent)
                .setup().get();
        AppStartTest.idle(500);
        return page;
    }
}
