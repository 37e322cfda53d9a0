/*
 * Plays a short end-of-call tone from a raw resource, holds or drops a proximity wake lock that
 * turns the screen off when something is near the sensor, loads a box-blurred image into a Fresco
 * view, and starts or stops a vibration pattern. All members are static, and each method first
 * asks PatchProxy whether the call is already handled, returning at once if so. Every method
 * except blurImage also returns at once on a null context. The only shared state is the wake lock:
 * acquireWakeLock creates and takes it, and it stays held until releaseWakeLock runs.
 */
package com.ralsavex.module.im.rtc.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ralsavex.hunter.R;

import java.io.IOException;

/**
 * 通话相关的提示音、距离感应锁、图片模糊与震动工具
 */
public class CallEffectUtils {
    /**
     * Read by every PatchProxy.proxy guard in this class, including the ones inside the anonymous
     * player listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One lock shared by all callers. It is created on the first supported acquire and reused
     * after that, and it stays null when the SDK level or the device never allows the proximity
     * level.
     */
    private static PowerManager.WakeLock proximityWakeLock;

    /**
     * 播放结束提示音
     *
     * @param context 上下文
     * @param isCall  true 使用铃声音频流，false 使用通话音频流
     */
    public static void playSound(final Context context, boolean isCall) {

        // When the proxy reports the call supported, or the context is null, the method returns
        // before any MediaPlayer is created.
        if (PatchProxy.proxy(new Object[]{context, new Byte(isCall ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 25732, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported || context == null) {
            return;
        }
        // Only the completion listener releases this player, after the tone has played once.
        final MediaPlayer mediaPlayer = new MediaPlayer();
        AssetFileDescriptor mAFileDescr = null;
        try {
            // Raw resources sit inside the package file, so the offset and length passed below
            // pick the tone's bytes out of that shared descriptor.
            mAFileDescr = context.getResources().openRawResourceFd(R.raw.playend);
            mediaPlayer.setDataSource(mAFileDescr.getFileDescriptor(), mAFileDescr.getStartOffset(), mAFileDescr.getLength());

            // MediaPlayer needs the stream type before preparing. True routes the tone to the
            // ringer stream and false to the voice-call stream.
            if (isCall) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }
            mediaPlayer.setLooping(false);
            // A volume of 0.3 on both channels plays at thirty percent of the chosen stream's
            // level.
            mediaPlayer.setVolume(0.3f, 0.3f);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 25735, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Playback begins only after preparation finishes, and only if an AudioManager
                    // is returned. Transient may-duck focus lets other audio lower its volume
                    // instead of stopping.
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                        mediaPlayer.start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 25736, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // This runs after the single non-looping play. It gives back the focus
                    // requested in onPrepared and frees the player. The parameter shadows the
                    // outer local, but both refer to the same player.
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        audioManager.abandonAudioFocus(null);
                    }
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                }
            });
            // Preparation is asynchronous, so playSound returns at once and onPrepared starts the
            // sound later.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // MediaPlayer allows the descriptor to be closed once setDataSource has returned.
                // The descriptor is still null if openRawResourceFd threw.
                if(mAFileDescr != null) {
                    mAFileDescr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取距离感应锁（贴近时熄屏）
     *
     * @param context 上下文
     */
    public static void acquireWakeLock(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25731, new Class[]{Context.class}, Void.TYPE).isSupported || context == null) {
            return;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return;
        }
        // isWakeLockLevelSupported exists only from API 21. Below that level, or on a device
        // without the proximity level, nothing is acquired.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean isSupport = powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK);
            if (isSupport) {
                if (proximityWakeLock == null) {
                    // The lock is created once and reused, so repeated calls never build a second
                    // one.
                    proximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "wakeLock");
                }
                PowerManager.WakeLock wakeLock = proximityWakeLock;
                // Returning on a held lock stops a second acquire from raising its reference
                // count.
                if (wakeLock.isHeld()) {
                    return;
                }
                // There is no timeout, so the lock stays held until releaseWakeLock runs.
                wakeLock.acquire();
            }
        }
    }

    /**
     * 释放距离感应锁
     *
     * @param context 上下文
     */
    public static void releaseWakeLock(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25730, new Class[]{Context.class}, Void.TYPE).isSupported || context == null) {
            return;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean isSupport = powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK);
            if (isSupport) {
                PowerManager.WakeLock wakeLock = proximityWakeLock;
                // There is nothing to do if the lock was never created or is already released.
                if (wakeLock == null || !wakeLock.isHeld()) {
                    return;
                }
                // With counting turned off, this single release clears the lock even if it had
                // been acquired more than once.
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
            }
        }
    }

    /**
     * Loads url into draweeView through an IterativeBoxBlurPostProcessor with the given iterations
     * and radius. Passing in the old controller lets Fresco reuse it. An exception while building
     * the request or controller is printed, and the view keeps its current image.
     */
    public static void blurImage(final SimpleDraweeView draweeView, String url, int iterations, int radius) {
        if (PatchProxy.proxy(new Object[]{draweeView, url, iterations, radius}, null, changeQuickRedirect, true, 25729, new Class[]{SimpleDraweeView.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, radius))
                    .build();

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request)
                    .build();
            draweeView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 震动
     *
     * @param context 上下文
     * @param index   -1 不重复 非-1 从pattern的指定下标开始重复
     */
    public static void vibrate(Context context, int index) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(index)}, null, changeQuickRedirect, true, 25733, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported || context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        // The entries alternate wait and vibrate times in milliseconds: wait 1 s, vibrate 1 s,
        // pause 1 s, vibrate 1 s. An index of -1 plays this once. An index of 0 repeats the whole
        // four-second cycle until cancelVibrate. An index of 2 repeats from the pause.
        long[] pattern = {1000, 1000, 1000, 1000};
        vibrator.vibrate(pattern, index);
    }

    /**
     * 取消震动
     *
     * @param context 上下文
     */
    public static void cancelVibrate(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25734, new Class[]{Context.class}, Void.TYPE).isSupported || context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        // This also stops a repeating pattern started by vibrate.
        vibrator.cancel();
    }
}
