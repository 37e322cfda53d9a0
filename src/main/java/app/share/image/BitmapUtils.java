package app.share.image;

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

/**
 * Static helpers to capture, encode, save and recycle bitmaps, and to save shared images to the
 * gallery. Most of them recycle the bitmap they are given, so callers must not draw it afterwards.
 */
public class BitmapUtils {
    /**
     * Every method first passes its arguments to PatchProxy.proxy with this field. When the result
     * reports isSupported, that result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Encodes the bitmap as PNG and returns the bytes. A null or already recycled bitmap gives
     * null. When z is true the bitmap is recycled after encoding.
     */
    @Nullable
    public static byte[] toPngBytes(Bitmap bitmap, boolean z) {
        Object[] objArr = {bitmap, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Bitmap.class, Boolean.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3081, clsArr, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        } else if (bitmap == null || bitmap.isRecycled()) {
            return null;
        } else {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 80 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
            // Recycling must come after compress. The encoded bytes already sit in the stream, so
            // toByteArray still works.
            if (z) {
                bitmap.recycle();
            }
            byte[] toByteArray = byteArrayOutputStream.toByteArray();
            try {
                byteArrayOutputStream.close();
            } catch (Exception e2) {
                Logger.error("", e2);
            }
            return toByteArray;
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap that the caller owns.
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
     * The view must already be laid out, because a zero width or height makes Bitmap.createBitmap
     * throw IllegalArgumentException.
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
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
        view.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    /**
     * Accepts null and already recycled bitmaps, so calling it twice is harmless. Errors from
     * recycle are printed, not thrown.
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
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap to str as PNG, replacing any existing file. Once past the null check, the
     * bitmap is recycled on every path, whether the write succeeds, fails or throws.
     */
    @WorkerThread
    public static boolean saveBitmapAsPng(String str, Bitmap bitmap) {
        Object[] objArr = {str, bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {String.class, Bitmap.class};
        Class cls = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3086, clsArr, cls);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (bitmap == null || bitmap.isRecycled()) {
            return false;
        } else {
            File file = new File(str);
            // The existing file is removed first, so a failed write leaves no older image at that
            // path.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                    throw new IOException("compress returned false");
                }
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e3) {
                e3.printStackTrace();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                }
                recycleBitmap(bitmap);
                return false;
            } catch (IllegalStateException e4) {
                e4.printStackTrace();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                }
                recycleBitmap(bitmap);
                return false;
            } catch (IOException e5) {
                e5.printStackTrace();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                }
                recycleBitmap(bitmap);
                return false;
            } catch (Throwable th) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                }
                recycleBitmap(bitmap);
                throw th;
            }
            try {
                fileOutputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            recycleBitmap(bitmap);
            return true;
        }
    }

    /**
     * Encodes the bitmap as JPEG with quality i2 (0 to 100) into the file at str, creating parent
     * directories as needed. Returns the file, or null when it could not be created or written.
     * The bitmap is recycled on every path.
     */
    public static File saveBitmapAsJpeg(Bitmap bitmap, int i2, String str) {
        Object[] objArr = {bitmap, new Integer(i2), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Bitmap.class, Integer.TYPE, String.class};
        Class cls = File.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3085, clsArr, cls);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        File file = new File(str);
        FileOutputStream fileOutputStream = null;
        boolean z2 = false;
        try {
            // An already existing file is returned as it is, without writing the bitmap.
            if (file.exists()) {
                z2 = true;
            } else if (FileUtils2.createFileAndParentDir(file)) {
                fileOutputStream = new FileOutputStream(file);
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, i2, fileOutputStream)) {
                    throw new IOException("compress returned false");
                }
                fileOutputStream.flush();
                // z2 is set only after flush. Any exception while opening, compressing or flushing
                // therefore leaves it false, and the method returns null.
                z2 = true;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            // A file created here but not fully written is removed, so a later call writes it again.
            if (!z2) {
                file.delete();
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (z2) {
                return file;
            }
            return null;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            throw th;
        }
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (!z2) {
            return null;
        }
        return file;
    }

    /**
     * Asks for the storage write permission, then saves bArr as a JPEG under DCIM/marketapp. The
     * outcome reaches shareCallback as onSuccess with the saved path, onError or onCancel.
     */
    public static void saveImageToGallery(@NonNull FragmentActivity fragmentActivity, @NonNull byte[] bArr, @NonNull ShareCallback shareCallback) {
        RequestParams addPermission;
        FragmentActivity fragmentActivity2 = fragmentActivity;
        byte[] bArr2 = bArr;
        final ShareCallback shareCallback2 = shareCallback;
        Object[] objArr = {fragmentActivity2, bArr2, shareCallback2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {FragmentActivity.class, byte[].class, ShareCallback.class};
        Class cls = Void.TYPE;
        if (!PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3084, clsArr, cls).isSupported) {
            // shareCallback is not checked here, since it is needed to report this error.
            if (fragmentActivity2 == null || bArr2 == null) {
                shareCallback2.onError("参数错误");
                return;
            }
            addPermission = RequestParams.create().usageScene(PermissionPresets.UsageScenes.share).addPermission(new PermissionItem2("android.permission.WRITE_EXTERNAL_STORAGE", DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.legacyWriteExternalStorage.getName(), "分享图片")));
            PrivacyManager.getPermission().requestPermissions(fragmentActivity2, addPermission, granted -> {
                if (PatchProxy.proxy(new Object[]{bArr2, fragmentActivity2, shareCallback2, granted}, null, changeQuickRedirect, true, 3091,
                        new Class[]{byte[].class, FragmentActivity.class, ShareCallback.class, Boolean.class}, void.class).isSupported) {
                    return;
                }
                if (granted) {
                    // Writes the image into the gallery in the background and reports the saved path on the main thread.
                    Observable.create(new Observable.OnSubscribe() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void savePoster(Subscriber<? super String> subscriber) {
                            // Every return path below calls sufRunMethod after this preRunMethod.
                            // New early returns must keep that pairing.
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 3095,
                                    new Class[]{Subscriber.class}, void.class).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            // The name is unique only per millisecond, e.g.
                            // marketapp_poster_<millis>.jpg. Two saves in the same millisecond hit
                            // the same path, and saveBitmapAsJpeg then returns the existing file
                            // without writing.
                            String fileName = "marketapp_poster_" + System.currentTimeMillis() + ".jpg";
                            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                    .getAbsolutePath() + "/marketapp/" + fileName;
                            byte[] bytes = bArr2;
                            // saveBitmapAsJpeg recycles the decoded bitmap. If decoding yields
                            // null, saving fails unless the path already exists, and the
                            // subscriber receives an error.
                            File file = BitmapUtils.saveBitmapAsJpeg(NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length), 100,
                                    path);
                            if (file != null && file.exists()) {
                                // The media scanner broadcast makes the new file show up in
                                // gallery apps.
                                fragmentActivity2.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                        Uri.fromFile(file)));
                                subscriber.onNext(path);
                                subscriber.onCompleted();
                            } else {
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
                            savePoster((Subscriber) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onSaved(String path) {
                            if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 3093,
                                    new Class[]{String.class}, void.class).isSupported) {
                                return;
                            }
                            shareCallback2.onSuccess(path);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3092,
                                    new Class[]{Throwable.class}, void.class).isSupported) {
                                return;
                            }
                            // toString prefixes the class name, so the callback receives
                            // "java.lang.Throwable: " followed by the message.
                            shareCallback2.onError(e.toString());
                        }

                        @Override
                        public void onNext(Object o) {
                            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3094,
                                    new Class[]{Object.class}, void.class).isSupported) {
                                return;
                            }
                            onSaved((String) o);
                        }

                        @Override
                        public void onCompleted() {}
                    });
                } else {
                    // A denied permission is reported as a cancel, not as an error.
                    shareCallback2.onCancel();
                }
            });
        }
    }
}
