package com.ralsavex.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsavex.base.imagepreviewer.luxury.LuxuryTabItemVo;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryTabView;
import com.ralsavex.hunter.newwebview.page.WebContainerActivity;
import com.ralsavex.module.media.store.picker.bbox.BBox;
import com.ralsavex.module.media.store.picker.bbox.BBoxOverlayView;
import com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityEditImageBinding;
import com.ralsavex.hunter.newwebview.page.WebContainerFragment;
import com.ralsavex.module.media.store.base.ImageFile;
import com.ralsavex.module.media.store.base.MediaFile;
import com.ralsavex.module.media.store.base.VideoFile;
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListAdapter;
import com.ralsavex.module.media.store.picker.business.EditImageActivity;
import com.ralsavex.module.media.store.picker.MediaPickResult;
import com.ralsavex.module.media.store.web_ability.file_converter.TimeWatermarkConverter;
import com.ralsavex.module.webview.container.buz.bridge.CommandJsBridge;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

import app.router.core.RouteHelper;
import app.share.image.ShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The media jobs: the photo picker a web page opens, the previewer, the share dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaJobTest {

    /** A page's chooseMedia opens the picker, which lists the device's photos. */
    @Test
    public void chooseMediaListsPhotos() throws Exception {
        FragmentActivity picker = openPicker("{\"maxSelectedCount\":1}");
        assertEquals("com.ralsavex.module.media.store.picker.business.MediaStoreActivity", picker.getClass().getName());
        RecyclerView list = photoList(picker.getWindow().getDecorView());
        assertNotNull("the picker shows a list", list);
        assertEquals(2, list.getAdapter().getItemCount());
        // A tap on a photo while its list empties (the album reloads) does nothing, rather than crash the picker.
        ((ObservableListAdapter<?, ?>) list.getAdapter()).getItems().clear();
        assertTrue(list.getChildAt(0).findViewById(R.id.media_file).performClick());
        assertTrue(list.getChildAt(0).findViewById(R.id.media_file_checkbox_container).performClick());
        assertNull(shadowOf(picker).peekNextStartedActivity());
    }

    /** The picker's album tab is tracked as the shown page once it opens, not only once it is left. */
    @Test
    public void albumTabTrackedShownOnOpen() throws Exception {
        openPicker("{\"maxSelectedCount\":1}");
        com.ralsavex.zpm.manager.PageInfoManager.PageInfo shown = com.ralsavex.zpm.manager.PageInfoManager.INSTANCE.getCurrentPageInfo();
        assertEquals("U8363", shown == null ? null : shown.getPageId());
    }

    /** Ticking a photo and "确定(1)" hands it back, closes the picker and uploads it. */
    @Test
    public void pickPhotoUploadsIt() throws Exception {
        FragmentActivity picker = openPicker("{\"maxSelectedCount\":1,\"supportEdit\":false}");
        RecyclerView list = photoList(picker.getWindow().getDecorView());
        assertTrue(list.getChildAt(0).findViewById(R.id.media_file_checkbox_container).performClick());
        AppStartTest.idle(300);
        View confirm = AppStartTest.findText(picker.getWindow().getDecorView(), "确定(1)");
        assertNotNull("the confirm button counts the pick", confirm);
        assertTrue(confirm.performClick());
        assertTrue("the picker closes with the pick", picker.isFinishing());
        // The page hears of the picked photo (its list with a thumbnail) before the upload starts.
        WebView webView = WebJobTest.findFragment(webPage, WebContainerFragment.class).getWebView();
        String answer = null;
        for (int i = 0; i < 150 && (answer == null || !answer.contains("mediaList")); i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            answer = shadowOf(webView).getLastEvaluatedJavascript();
        }
        assertTrue("the page gets the pick: " + answer, answer != null && answer.contains("onMedia") && answer.contains("thumbnailBase64"));
        // Then the photo is uploaded and the page hears the path the media server stored it under.
        for (int i = 0; i < 100 && !answer.contains("imageUrl"); i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            answer = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
        }
        assertTrue("the page gets the uploaded photo: " + answer, answer.contains("\"imageUrl\":\"/zhuanzh/n_v")
                && answer.matches(".*\"imageMD5\":\"[0-9a-f]{32}\".*"));
        assertTrue("the upload is the batch's last: " + answer, answer.contains("\"isLastComplete\":\"1\""));
    }

    /**
     * A photo's thumbnail opens the previewer over all photos; it pages, submit takes the shown photo
     * to the image editor, and the editor's submit hands it back through the previewer and the picker
     * to the page that asked.
     */
    @Test
    public void previewEditReachesPage() throws Exception {
        FragmentActivity picker = openPicker("{\"maxSelectedCount\":1}");
        RecyclerView list = photoList(picker.getWindow().getDecorView());
        assertTrue(list.getChildAt(0).findViewById(R.id.media_file).performClick());
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals("com.ralsavex.module.media.store.picker.business.PreviewImageActivity",
                started.intent.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(
                AppStartTest.activityClass(started.intent.getComponent().getClassName()), started.intent).setup().get();
        ViewPager2 pager = AppStartTest.find(preview.getWindow().getDecorView(), ViewPager2.class);
        // the previewer reads the album off the main thread: it gets real time, as the picker's list does
        for (int i = 0; i < 150 && pager.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
        }
        assertEquals(2, pager.getAdapter().getItemCount());
        pager.setCurrentItem(1, false);
        AppStartTest.idle(300);
        // Submitting takes the shown photo to the image editor.
        assertTrue(preview.findViewById(R.id.submit_btn).performClick());
        ShadowActivity.IntentForResult edit = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals("com.ralsavex.module.media.store.picker.business.EditImageActivity",
                edit.intent.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(AppStartTest.activityClass(edit.intent.getComponent().getClassName()),
                edit.intent).setup().get();
        AppStartTest.idle(500);
        MediaStoreActivityEditImageBinding binding = DataBindingUtil.findBinding(editor.findViewById(R.id.preview_container));
        assertTrue(binding.submitButton.performClick());
        assertTrue(editor.isFinishing());
        shadowOf(preview).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue("the previewer closes with the edited photo", preview.isFinishing());
        shadowOf(picker).receiveResult(started.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        WebView webView = WebJobTest.findFragment(webPage, WebContainerFragment.class).getWebView();
        String answer = "";
        for (int i = 0; i < 150 && !answer.contains("mediaList"); i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            answer = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
        }
        assertTrue("the page gets the edited photo: " + answer, answer.contains("onMedia") && answer.contains("mediaList"));
    }

    /** The video previewer's "确定" takes an MP4 whose name ends in ".MP4" (as cameras name them) and closes with it. */
    @Test
    public void previewSubmitsUpperCaseMp4() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "VID_0001.MP4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[1024]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                AppStartTest.activityClass("com.ralsavex.module.media.store.picker.business.PreviewVideoActivity"));
        intent.putExtra("currentVideo", new VideoFile("video/mp4", Uri.fromFile(clip), clip.length(), 1700000000000L, 10000L, false));
        Activity preview = Robolectric.buildActivity(AppStartTest.activityClass(intent.getComponent().getClassName()), intent)
                .setup().get();
        AppStartTest.idle(300);
        assertTrue(preview.findViewById(R.id.title_bar_submit).performClick());
        assertTrue("the previewer closes with the video", preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }

    /** The image editor's delete asks first: "取消" keeps the photo, "确定" deletes it. */
    @Test
    public void editorDeleteCancelKeepsPhoto() throws Exception {
        List<MediaFile> photos = new ArrayList<>();
        for (int i = 2; i <= 3; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_000" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(new ImageFile("image/jpeg", Uri.fromFile(photo), photo.length(), 1700000000000L + i, false, ""));
        }
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditImageActivity.start(host, photos, 0, false, false, false, null, null, false);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        FragmentActivity editor = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(intent.getComponent().getClassName()), intent).setup().get();
        AppStartTest.idle(500);
        MediaStoreActivityEditImageBinding binding = DataBindingUtil.findBinding(editor.findViewById(R.id.preview_container));
        for (String[] step : new String[][] {{"取消", "1/2"}, {"确定", "1/1"}}) {
            assertTrue(binding.deleteButton.performClick());
            AppStartTest.idle(300);
            View ask = editor.getSupportFragmentManager().findFragmentByTag("ConfirmDialog").getView();
            assertTrue(AppStartTest.findText(ask, step[0]).performClick());
            AppStartTest.idle(300);
            assertEquals(step[0], step[1], binding.titleBarCount.getText().toString());
        }
    }

    /** chooseMedia's time watermark keeps a camera photo that is stored sideways with a rotate tag upright. */
    @Test
    public void timeWatermarkKeepsPhotoUpright() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0001.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        MediaPickResult.PickedImage taken = new MediaPickResult.PickedImage(photo.getAbsolutePath(), 40, 30, photo.length(), true, 1700000000000L);
        MediaPickResult.PickedFile stamped = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, next) -> new TimeWatermarkConverter(RuntimeEnvironment.getApplication()).convert(taken, next));
        assertEquals("the stamped copy stands upright", 30, stamped.getWidth());
        assertEquals(40, stamped.getHeight());
    }

    /**
     * The luxury previewer's tab strip, with its last tab selected, draws after it is emptied, and
     * draws again with one of its tabs selected when it gets fewer tabs.
     */
    @Test
    public void luxuryTabsDrawWhenEmptiedOrShortened() {
        LuxuryTabView tabs = new LuxuryTabView(Robolectric.buildActivity(Activity.class).setup().get());
        tabs.setTabs(luxuryTabs("外观", "细节", "配件"), null);
        tabs.setSelectTab(2);
        tabs.setTabs(new ArrayList<LuxuryTabItemVo>(), null);
        drawTabs(tabs);
        tabs.setTabs(luxuryTabs("外观", "细节"), null);
        drawTabs(tabs);
        assertEquals(1, tabs.getCurrentItem());
    }

    private static List<LuxuryTabItemVo> luxuryTabs(String... names) {
        List<LuxuryTabItemVo> tabs = new ArrayList<>();
        for (String name : names) {
            LuxuryTabItemVo tab = new LuxuryTabItemVo();
            tab.tabName = name;
            tabs.add(tab);
        }
        return tabs;
    }

    private static void drawTabs(View tabs) {
        tabs.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 720, 96);
        tabs.draw(new Canvas(Bitmap.createBitmap(720, 96, Bitmap.Config.ARGB_8888)));
    }

    /** A page's share call opens the share panel; "微信好友" goes to WeChat's SDK, which finds no WeChat installed. */
    @Test
    public void sharePanelSendsToWeChat() throws Exception {
        WebContainerActivity page = openPage();
        CommandJsBridge bridge = (CommandJsBridge) shadowOf(
                WebJobTest.findFragment(page, WebContainerFragment.class).getWebView()).getJavascriptInterface("ralsavexMApplication");
        Dialog before = ShadowDialog.getLatestDialog();
        bridge.executeCmd("share", "{\"callback\":\"onShare\",\"title\":\"好物\",\"content\":\"https://m.marketplace.example/g/7\","
                + "\"picPath\":\"看看这个\",\"url\":\"https://m.marketplace.example/p.png\",\"shareType\":\"common\",\"panelType\":\"onlyWeixin\"}");
        Dialog panel = null;
        for (int i = 0; i < 150 && (panel == null || panel == before); i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            panel = ShadowDialog.getLatestDialog();
        }
        assertTrue("the share panel opens", panel != before);
        View weChat = AppStartTest.findText(panel.getWindow().getDecorView(), "微信好友");
        assertNotNull("the panel offers WeChat", weChat);
        assertTrue(((View) weChat.getParent()).performClick());
        AppStartTest.idle(500);
        assertFalse("the panel closes", panel.isShowing());
        String answer = shadowOf(WebJobTest.findFragment(page, WebContainerFragment.class).getWebView()).getLastEvaluatedJavascript();
        assertTrue("the page hears that sharing failed: " + answer, answer != null && answer.contains("onShare") && answer.contains("分享失败"));
    }

    /** A page's title-bar share button, set with the page's own success toast, opens the share panel when tapped. */
    @Test
    public void titleBarShareButtonOpensPanel() throws Exception {
        WebContainerActivity page = openPage();
        ((CommandJsBridge) shadowOf(WebJobTest.findFragment(page, WebContainerFragment.class).getWebView())
                .getJavascriptInterface("ralsavexMApplication")).executeCmd("setRightShareButton", "{\"callback\":\"onBtn\","
                + "\"title\":\"好物\",\"content\":\"看看这个\",\"url\":\"https://m.marketplace.example/g/7\",\"buttonType\":\"label\","
                + "\"panelType\":\"onlyWeixin\",\"needSuccessToast\":\"1\",\"successToast\":\"已分享\"}");
        View button = null;
        for (int i = 0; i < 100 && button == null; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            button = AppStartTest.findText(page.getWindow().getDecorView(), "分享");
        }
        assertNotNull("the page's share button shows", button);
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(button.performClick());
        Dialog panel = null;
        for (int i = 0; i < 150 && (panel == null || panel == before); i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            panel = ShadowDialog.getLatestDialog();
        }
        assertTrue("the share panel opens", panel != before && panel.isShowing());
    }

    /**
     * A goods page shares to WeChat Moments as a mini-program: the poster made from the goods asks the
     * stand-in for its pictures (the mini-program code, the head); drawing them stops in Fresco's
     * native memory (no libimagepipeline on the JVM), so no poster is saved.
     */
    @Test
    public void goodsPosterFetchesItsPictures() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState("mounted");
        WebContainerActivity page = openPage();
        String mini = "{\"isMiniApp\":\"1\",\"miniQrCodePicUrl\":\"https://img.market.example/miniapp/qr/info_7.png\","
                + "\"miniAppHeadPic\":\"https://img.market.example/head/default.png\"}";
        ((CommandJsBridge) shadowOf(WebJobTest.findFragment(page, WebContainerFragment.class).getWebView())
                .getJavascriptInterface("ralsavexMApplication")).executeCmd("shareToPlatform", "{\"callback\":\"onShare\","
                + "\"title\":\"好物\",\"content\":\"看看这个\",\"picPath\":\"https://img.market.example/head/goods_7.png\","
                + "\"url\":\"https://m.marketplace.example/g/7\",\"platform\":\"weixin_zone\",\"goodsInfo\":{\"infoId\":7,"
                + "\"title\":\"iPhone 13\",\"pics\":\"https://img.market.example/head/goods_7.png\",\"nowPrice_f\":\"1999\"},"
                + "\"shareParam\":" + com.google.gson.JsonParser.parseString("\"" + mini.replace("\"", "\\\"") + "\"") + "}");
        java.nio.file.Path log = new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "stub-server.log").toPath();
        boolean fetched = false;
        for (int i = 0; i < 100 && !fetched; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            fetched = java.nio.file.Files.readAllLines(log).containsAll(java.util.List.of(
                    "[stub-server] GET img.market.example/miniapp/qr/info_7.png {} -> 200", "[stub-server] GET img.market.example/head/default.png {} -> 200"));
        }
        assertTrue("the poster's code and head are fetched", fetched);
    }

    /** The capture frame's box fits a view made narrower (a split window): dragging it then keeps it inside. */
    @Test
    public void captureBoxDragsAfterViewNarrows() {
        BBoxOverlayView overlay = new BBoxOverlayView(RuntimeEnvironment.getApplication());
        overlay.layout(0, 0, 1080, 1920);
        overlay.layout(0, 0, 500, 1920);
        long now = SystemClock.uptimeMillis();
        assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 900, 0)));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 380, 950, 0));
        BBox box = overlay.getCurrentBBox();
        assertTrue("the box stays in the view: " + box, box.getLeft() >= 0 && box.getRight() <= 500);
    }

    /** A poster share whose proxy holds the QZone holder (the goods for the poster) goes on to the poster. */
    @Test
    public void posterShareWithGoodsHolderGoesOn() {
        ShareInfoProxy proxy = new ShareInfoProxy();
        proxy.qZoneHolder = new ShareInfoProxy.ShareQZoneHolder();
        boolean[] shared = new boolean[1];
        ShareHelper.getInstance().share(proxy, null, "1", () -> shared[0] = true, false);
        assertTrue("the share goes on", shared[0]);
    }

    /** The picker's grid of photos. */
    private static RecyclerView photoList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getClass().getSimpleName().equals("MediaFileAdapter")) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = photoList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The web page that opened the picker. */
    private static WebContainerActivity webPage;

    /** Opens a web page whose chooseMedia call starts the picker over two photos in the MediaStore. */
    private static FragmentActivity openPicker(String images) throws Exception {
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        WebContainerActivity page = openPage();
        webPage = page;
        WebView webView = WebJobTest.findFragment(page, WebContainerFragment.class).getWebView();
        CommandJsBridge bridge = (CommandJsBridge) shadowOf(webView).getJavascriptInterface("ralsavexMApplication");
        bridge.executeCmd("chooseMedia",
                "{\"callback\":\"onMedia\",\"requestId\":\"r1\",\"images\":" + images + "}");
        Intent started = null;
        for (int i = 0; i < 150 && started == null; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
            started = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("chooseMedia opens the picker", started);
        FragmentActivity picker = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
        AppStartTest.idle(1000);
        // The picker asks for the storage permission through the app's permission page.
        Intent ask = shadowOf(picker).getNextStartedActivity();
        Robolectric.buildActivity(AppStartTest.activityClass(ask.getComponent().getClassName()), ask).setup();
        AppStartTest.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppStartTest.findText(dialog.getWindow().getDecorView(), "同意").performClick());
        for (int i = 0; i < 150 && photoList(picker.getWindow().getDecorView()).getChildCount() == 0; i++) {
            Thread.sleep(20);
            AppStartTest.idle(100);
        }
        return picker;
    }

    /** Opens a web page the way the app opens links, from the main screen. */
    private static WebContainerActivity openPage() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        RouteHelper.fromUrl(WebJobTest.URL).navigate(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        WebContainerActivity page = Robolectric.buildActivity(WebContainerActivity.class, intent).setup().get();
        AppStartTest.idle(500);
        return page;
    }

    /** The device's MediaStore holding two photos taken by the user. */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection
                    : new String[] {"_id", "_data", "mime_type", "_size"});
            for (int i = 1; i <= 2; i++) {
                // A photo's own uri ends with its id.
                if (uri.getLastPathSegment().matches("\\d+") && !uri.getLastPathSegment().equals(String.valueOf(i))) {
                    continue;
                }
                File file = photo(i);
                Object[] row = new Object[cursor.getColumnCount()];
                for (int c = 0; c < row.length; c++) {
                    String column = cursor.getColumnNames()[c];
                    row[c] = column.equals("_id") ? (Object) (long) i
                            : column.equals("_data") ? file.getAbsolutePath()
                            : column.equals("mime_type") ? "image/jpeg"
                            : column.equals("_size") ? file.length()
                            : column.equals("datetaken") || column.equals("date_added") ? 1700000000000L + i
                            : column.equals("bucket_id") ? 1L
                            : column.equals("bucket_display_name") ? "Camera"
                            : column.equals("_display_name") ? file.getName()
                            : column.equals("duration") ? 0L : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        private File photo(int i) {
            File file = new File(getContext().getCacheDir(), "photo" + i + ".jpg");
            if (!file.exists()) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    Bitmap.createBitmap(40 * i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return file;
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
