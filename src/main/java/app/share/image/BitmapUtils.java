/*
 * Converts bitmaps to and from PNG or JPEG bytes, files and view snapshots, and saves shared
 * images into the device gallery. Most methods first pass their arguments to PatchProxy.proxy with
 * the shared changeQuickRedirect field, and when that reports the call as supported they return
 * its result instead of running their own body. The file writers take over the bitmap they are
 * given and recycle it before returning, so callers must not draw or reuse it afterwards.
 * saveImageToGallery chains a permission request, a background JPEG write through saveBitmapAsJpeg
 * and FileUtils2, a media scan broadcast and a main-thread report to ShareCallback.
 */
package app.share.image;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import app.share.callback.ShareCallback;
import app.privacy.PrivacyManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BitmapUtils {
    /**
     * Read by the PatchProxy.proxy guard of each static method and of the permission callback; it
     * is never assigned in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Encodes the bitmap as PNG and returns the bytes. A null or already recycled bitmap gives
     * null. When recycle is true the bitmap is recycled after encoding.
     */
    @Nullable
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        // The boolean is boxed as a Byte of 1 or 0 for the argument array, while clsArr still
        // declares it as Boolean.TYPE.
        Object[] objArr = {bitmap, new Byte(recycle ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Bitmap.class, Boolean.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3081, clsArr, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        } else if (bitmap == null || bitmap.isRecycled()) {
            return null;
        } else {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
            // Recycling before toByteArray works because the encoded bytes already sit in the
            // stream, not in the bitmap.
            if (recycle) {
                bitmap.recycle();
            }
            byte[] pngBytes = byteArrayOutputStream.toByteArray();
            try {
                // Closing a ByteArrayOutputStream does not affect the array already taken from it;
                // any exception is only logged, with an empty message.
                byteArrayOutputStream.close();
            } catch (Exception e) {
                Logger.error("", e);
            }
            return pngBytes;
        }
    }

    /**
     * Snapshots the view into a new ARGB_8888 bitmap by delegating to captureViewWithConfig; the
     * caller owns the returned bitmap and can release it with recycleBitmap.
     */
    @WorkerThread
    public static Bitmap captureView(@NonNull View view) throws Throwable {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {View.class};
        Class cls = Bitmap.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3083, clsArr, cls);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        return captureViewWithConfig(view, Bitmap.Config.ARGB_8888);
    }

    /**
     * Creates a bitmap of the view's current laid-out width and height and draws the view into it
     * through a Canvas. A view not yet laid out reports 0 by 0, and Bitmap.createBitmap then
     * throws IllegalArgumentException, which leaves through the throws clause.
     */
    @WorkerThread
    public static Bitmap captureViewWithConfig(@NonNull View view, @NonNull Bitmap.Config config) throws Throwable {
        Object[] objArr = {view, config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {View.class, Bitmap.Config.class};
        Class cls = Bitmap.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3082, clsArr, cls);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
        // view.draw renders the view and its children in the view's own coordinates, so the
        // snapshot starts at the view's top-left corner, not at its position in the parent.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Recycles only a non-null bitmap that is not yet recycled, so calling it twice or with null
     * does nothing. Any Throwable from recycle is printed and swallowed, which lets the save
     * methods call it inside their catch blocks without replacing the outcome they report.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        Object[] objArr = {bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Bitmap.class};
        Class cls = Void.TYPE;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3087, clsArr, cls).isSupported) {
            return;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                bitmap.recycle();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap to path as PNG, replacing any existing file. Once past the null check, the
     * bitmap is recycled on every path, whether the write succeeds, fails or throws.
     */
    @WorkerThread
    public static boolean saveBitmapAsPng(String path, Bitmap bitmap) {
        Object[] objArr = {path, bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {String.class, Bitmap.class};
        Class cls = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3086, clsArr, cls);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (bitmap == null || bitmap.isRecycled()) {
            return false;
        } else {
            File file = new File(path);
            // The result of delete is ignored; if the path still cannot be opened, the
            // FileNotFoundException branch below returns false.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // A false result from compress becomes an IOException so it takes the same cleanup
                // path as a write error: close, recycle, return false.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                    throw new IOException("compress returned false");
                }
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
                recycleBitmap(bitmap);
                return false;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
                recycleBitmap(bitmap);
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
                recycleBitmap(bitmap);
                return false;
            } catch (Throwable e) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
                recycleBitmap(bitmap);
                throw e;
            }
            // Reached only when the try finished normally, where the stream was already closed;
            // closing a FileOutputStream that is already closed has no effect, and any IOException
            // is only printed.
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Success recycles the bitmap too, so the caller cannot reuse it after a save.
            recycleBitmap(bitmap);
            return true;
        }
    }

    /**
     * Encodes the bitmap as JPEG with quality (0 to 100) into the file at path, creating parent
     * directories as needed. Returns the file, or null when it could not be created or written.
     * The bitmap is recycled on every path.
     */
    public static File saveBitmapAsJpeg(Bitmap bitmap, int quality, String path) {
        Object[] objArr = {bitmap, new Integer(quality), path};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Bitmap.class, Integer.TYPE, String.class};
        Class cls = File.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3085, clsArr, cls);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        File file = new File(path);
        FileOutputStream fileOutputStream = null;
        boolean saved = false;
        try {
            // An already existing file is returned as it is, without writing the bitmap.
            if (file.exists()) {
                saved = true;
            } else if (FileUtils2.createFileAndParentDir(file)) {
                fileOutputStream = new FileOutputStream(file);
                // A null bitmap throws NullPointerException here, which the Exception branch
                // catches: the empty file just created is deleted and null is returned. A false
                // result becomes an IOException to reach the same branch.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream)) {
                    throw new IOException("compress returned false");
                }
                fileOutputStream.flush();
                // saved is set only after flush. Any exception while opening, compressing or flushing
                // therefore leaves it false, and the method returns null.
                saved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            // A file created here but not fully written is removed, so a later call writes it again.
            if (!saved) {
                file.delete();
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (saved) {
                return file;
            }
            return null;
        } catch (Throwable e) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            throw e;
        }
        // On normal exit the stream is non-null only when the write branch ran; on the file-exists
        // and creation-failure paths it was never opened.
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // saved is false here only when createFileAndParentDir returned false.
        if (!saved) {
            return null;
        }
        return file;
    }

    /**
     * Asks for the storage write permission, then saves imageBytes as a JPEG under DCIM/marketapp. The
     * outcome reaches shareCallback as onSuccess with the saved path, onError or onCancel.
     */
    public static void saveImageToGallery(@NonNull FragmentActivity fragmentActivity, @NonNull byte[] imageBytes, @NonNull ShareCallback shareCallback) {
        RequestParams requestParams;
        Object[] objArr = {fragmentActivity, imageBytes, shareCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {FragmentActivity.class, byte[].class, ShareCallback.class};
        Class cls = Void.TYPE;
        if (!PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3084, clsArr, cls).isSupported) {
            // Both arguments are annotated non-null, yet a null activity or byte array is still
            // reported through onError with a fixed message, and no permission is requested.
            // shareCallback itself is not checked and must be non-null.
            if (fragmentActivity == null || imageBytes == null) {
                shareCallback.onError("参数错误");
                return;
            }
            // The request carries one permission, WRITE_EXTERNAL_STORAGE, tagged with the share
            // usage scene and a description built from the legacy write-storage preset name plus a
            // fixed usage text.
            requestParams = RequestParams.create().usageScene(PermissionPresets.UsageScenes.share).addPermission(new PermissionItem2(Manifest.permission.WRITE_EXTERNAL_STORAGE, DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.legacyWriteExternalStorage.getName(), "分享图片")));
            // The result arrives later in this lambda: a granted result starts the background
            // save, any other result ends in onCancel.
            PrivacyManager.getPermission().requestPermissions(fragmentActivity, requestParams, granted -> {
                if (PatchProxy.proxy(new Object[]{imageBytes, fragmentActivity, shareCallback, granted}, null, changeQuickRedirect, true, 3091,
                        new Class[]{byte[].class, FragmentActivity.class, ShareCallback.class, Boolean.class}, void.class).isSupported) {
                    return;
                }
                if (granted) {
                    // Writes the image into the gallery in the background and reports the saved path on the main thread.
                    Observable.create(new Observable.OnSubscribe() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void savePoster(Subscriber<? super String> subscriber) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 3095,
                                    new Class[]{Subscriber.class}, void.class).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            // The name carries the current time in milliseconds, so two saves in
                            // the same millisecond map to one path; saveBitmapAsJpeg then finds
                            // that file present and returns it without writing the second image.
                            String fileName = "marketapp_poster_" + System.currentTimeMillis() + ".jpg";
                            // Images go into a marketapp subfolder of the shared DCIM directory,
                            // which saveBitmapAsJpeg creates through FileUtils2 on first use.
                            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                    .getAbsolutePath() + "/marketapp/" + fileName;
                            // The bytes are decoded into a full bitmap on the io thread and
                            // written at quality 100; saveBitmapAsJpeg recycles the decoded
                            // bitmap, and a null bitmap makes it return null.
                            File file = BitmapUtils.saveBitmapAsJpeg(NBSBitmapFactoryInstrumentation.decodeByteArray(imageBytes, 0, imageBytes.length), 100,
                                    path);
                            // A non-null file that exists counts as success. The scan broadcast
                            // with the file Uri asks the media scanner to index the new image so
                            // it appears in the gallery.
                            if (file != null && file.exists()) {
                                fragmentActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(file)));
                                // The absolute path string is emitted, not the File; after
                                // observeOn it reaches the Observer below on the main thread.
                                subscriber.onNext(path);
                                subscriber.onCompleted();
                            } else {
                                // Failure is reported as a plain Throwable with a fixed message,
                                // because saveBitmapAsJpeg prints and swallows the exception from
                                // the write itself.
                                subscriber.onError(new Throwable("保存失败"));
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3096,
                                    new Class[]{Object.class}, void.class).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            // RxJava calls this once for each subscription; the raw OnSubscribe
                            // type passes the subscriber as Object, so it is cast back here.
                            savePoster((Subscriber) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // Forwards the saved absolute path to the share callback, already on the
                        // main thread.
                        public void onSaved(String path) {
                            if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 3093,
                                    new Class[]{String.class}, void.class).isSupported) {
                                return;
                            }
                            shareCallback.onSuccess(path);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3092,
                                    new Class[]{Throwable.class}, void.class).isSupported) {
                                return;
                            }
                            // The callback gets e.toString(), which for the save failure above is
                            // the class name java.lang.Throwable, a colon and the fixed message.
                            shareCallback.onError(e.toString());
                        }

                        @Override
                        public void onNext(Object o) {
                            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3094,
                                    new Class[]{Object.class}, void.class).isSupported) {
                                return;
                            }
                            // The raw Observer receives each item as Object; only path strings are
                            // emitted above, so the cast holds.
                            onSaved((String) o);
                        }

                        // onCompleted follows onNext on success and needs no action, since onSaved
                        // has already reported the result.
                        @Override
                        public void onCompleted() {}
                    });
                } else {
                    // A denied permission, as reported by the privacy manager, maps to onCancel
                    // rather than onError.
                    shareCallback.onCancel();
                }
            });
        }
    }
}
