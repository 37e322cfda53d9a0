/*
 * Takes one photo with the system camera and returns its path to the caller. onCreate checks that
 * external storage is mounted and picks an output path: the intent's picture extra, or else a
 * timestamped JPEG under the app's external files directory. It inserts a MediaStore row for that
 * path and starts the camera with the row's URI as output. photoPath survives recreation through
 * saved state under the same key. On RESULT_OK, finishWithResult returns the path and then
 * registers the file with the gallery on an io thread; launchCapture is a separate static entry
 * that routes to the page registered as WizCamera.
 */
package com.ralsavex.hunter.support.pictureselect.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.permission.PermissionChecker3;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.hunter.support.config.SupportConfig;
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.util.PermissionUtils;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;

import java.io.File;
import java.util.ArrayList;

/**
 * Module : 图片选择-拍照
 * Description : 使用系统模块进行拍照
 */
@NBSInstrumented
@Permission(items = @PermissionItem(description = Manifest.permission.CAMERA))
public class ZZTakePictureActivity extends CheckBusinessBaseActivity {
    /**
     * Read by every PatchProxy.proxy call here; when a call reports isSupported, its result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Absolute path the camera output is tied to; it is kept in saved state so a recreated
     * activity can still report it.
     */
    private String photoPath;
    /**
     * Request code for the camera intent; onActivityResult ignores results carrying any other
     * code.
     */
    private int requestCode = 100;
    /**
     * Serves as the intent extra key for a caller-supplied path, the saved-state key for
     * photoPath, and the directory type passed to getExternalFilesDir.
     */
    private static String pictureDir = "picture";

    private boolean isSdCardMounted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15509, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // When storage is not mounted, a hint message is dispatched before false is returned.
        boolean isMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (!isMounted) {
            PermissionUtils.dispatchCallback("本机没有sd卡，只能去相册选择啦", CroutonStyle.ALERT);
        }
        return isMounted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15503, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);

        // When storage is not mounted, the camera is not launched and the activity is finished
        // here.
        if (!isSdCardMounted()) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // The camera is started only on first creation; on recreation it is not started again, and
        // only photoPath is restored.
        if (savedInstanceState == null) {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            photoPath = getOutputPath();
            try {
                // The MediaStore insert supplies the URI used as EXTRA_OUTPUT; if it throws, the
                // storage-denied dialog is shown and the camera is still started without an output
                // URI.
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.Media.DATA, photoPath);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
            } catch (Exception e) {
                PermissionChecker3.showDeniedDialog(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // FLAG_INCLUDE_STOPPED_PACKAGES exists only from API 12, hence the version check;
            // setFlags replaces any flags already on the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            // If no camera activity can start, the exception is printed and this activity
            // finishes.
            try {
                startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }

        } else {
            photoPath = savedInstanceState.getString(pictureDir);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 15508, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores photoPath under the pictureDir key, where the else branch of onCreate reads it
        // back.
        if (outState != null) {
            outState.putString(pictureDir, photoPath);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int _requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(_requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 15504, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(_requestCode, resultCode, data);
        // Only RESULT_OK reports photoPath; any other resultCode, including a cancel, finishes
        // with no result.
        if (_requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                finishWithResult();
            } else {
                finish();
            }
        }
    }

    /**
     * An empty photoPath finishes with no result set. Otherwise the caller gets result code 111,
     * not RESULT_OK, with a one-element ImageViewVo list under takePhotoResult. savePhotoAsync
     * runs after finish() and still reads photoPath from this instance.
     */
    private void finishWithResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(photoPath)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            ArrayList<ImageViewVo> filters = new ArrayList<>();
            ImageViewVo vo = new ImageViewVo();
            vo.setActualPath(photoPath);
            filters.add(vo);
            bundle.putParcelableArrayList("takePhotoResult", filters);
            intent.putExtras(bundle);
            setResult(111, intent);
        }

        finish();

        savePhotoAsync();
    }

    /**
     * Example: an intent whose picture extra is "a/b.jpg" gets that path back unchanged; without
     * the extra, a current time of 1000 ms gives 1000.jpg inside the picture directory under the
     * app's external files.
     */
    private String getOutputPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15510, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (getIntent() != null && getIntent().hasExtra(pictureDir) && !TextUtils.isEmpty(getIntent().getStringExtra(pictureDir))) {
            return getIntent().getStringExtra(pictureDir);
        } else {
            File file = new File(this.getExternalFilesDir(pictureDir), String.valueOf(System.currentTimeMillis()) + ".jpg");
            return file.getAbsolutePath();
        }
    }

    /**
     * Navigates from the given fragment to the core WizCamera page, passing the current and
     * maximum capture counts and the source, with requestCode for the result. The activity is only
     * checked for null, and title is not passed on.
     */
    public static void launchCapture(Fragment fragment, Activity activity, int maxCount, int currentCount, String source, String title, int requestCode) {
        if (PatchProxy.proxy(new Object[]{fragment, activity, new Integer(maxCount), new Integer(currentCount), source, title, new Integer(requestCode)}, null, changeQuickRedirect, true, 15511, new Class[]{Fragment.class, Activity.class, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (activity == null) {
            return;
        } else {
            RouteHelper.newJumpBus().setTradeLine("core").setPageType("WizCamera").setAction("jump")
                    .putInt("currentCapture", currentCount)
                    .putInt("maxCapture", maxCount)
                    .putString("fromSource", source)
                    .setRequestCode(requestCode)
                    .navigate(fragment);
        }
    }

    /**
     * An empty path skips gallery registration. Otherwise the path goes through the rx.Observable chain,
     * and call() casts it back to String before adding it to the gallery.
     */
    public void savePhotoAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15506, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (TextUtils.isEmpty(photoPath)) {
            return;
        } else {
            // The path is captured when subscribe runs, and observeOn moves delivery of call() to
            // an io scheduler thread.
            rx.Observable photoAddObservable = rx.Observable.just(photoPath);
            photoAddObservable.observeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1() {
                // The parameter shadows the photoPath field and holds the emitted value; an empty
                // value skips the gallery insert.
                public void onPathReady(String photoPath) {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[]{photoPath}, this, changeQuickRedirect, false, 15513, new Class[]{String.class}, Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    } else {
                        if (!TextUtils.isEmpty(photoPath)) {
                            addImageToGallery(photoPath);
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                }

                @Override
                public void call(Object pathObject) {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[]{pathObject}, this, changeQuickRedirect, false, 15514, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    } else {
                        onPathReady((String) pathObject);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                }
            });
        }
    }

    /**
     * Adds a MediaStore row for the JPEG and then broadcasts a scan request for the file. Latitude
     * and longitude are 0.0 when SupportConfig.location is null.
     */
    private void addImageToGallery(String filePath) {

        // Runs on the io thread, using SupportConfig's application context rather than this
        // activity, which has already finished.
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 15507, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {

            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.ImageColumns.LATITUDE, SupportConfig.location == null ? 0.0 : SupportConfig.location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, SupportConfig.location == null ? 0.0 : SupportConfig.location.getLongitude());
            values.put(MediaStore.Images.Media.DATA, filePath);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            ContentProviderClient client = null;

            try {
                ContentResolver resolver = SupportConfig.getAppContext().getContentResolver();
                // A null resolver or a null client skips both the insert and the broadcast without
                // raising an error.
                if (resolver != null) {
                    // The client for the media authority is released in finally on every path,
                    // including the early return after the broadcast.
                    client = resolver.acquireContentProviderClient("media");
                    if (client != null) {
                        client.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        // After the row is inserted, a scan broadcast carrying the file URI asks
                        // the media scanner to index the file.
                        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        File file = new File(filePath);
                        Uri contentUri = Uri.fromFile(file);
                        mediaScanIntent.setData(contentUri);
                        SupportConfig.getAppContext().sendBroadcast(mediaScanIntent);
                        return;
                    }

                }
            } catch (Exception e) {
                // Any failure is only printed; no result or message reaches the caller, which
                // already has its result.
                e.printStackTrace();
            } finally {
                if (client != null) {
                    client.release();
                }

            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        // Calls only instrumentation; touch handling is left to the superclass.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override wraps the superclass call in begin and end instrumentation calls and
     * adds no other behavior.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
