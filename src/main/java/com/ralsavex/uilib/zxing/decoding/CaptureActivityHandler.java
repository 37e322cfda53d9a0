package com.ralsavex.uilib.zxing.decoding;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.zxing.ViewfinderView;
import com.ralsavex.uilib.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.concurrent.CountDownLatch;

/**
 * Runs the scan loop of a scanner page on the main thread: asks the camera for a preview frame,
 * hands it to an MLKitDecodeHandler on its own thread, and passes results back to the page.
 * Messages the page sends: R.id.oe restarts decoding, R.id.of / R.id.decode_img (obj: picture
 * path) decode a picked picture. ML Kit reads all the formats it supports, so the format list and
 * character set given here are not used.
 */
public final class CaptureActivityHandler extends Handler {

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    /** The page, seen the same way whichever callback type it implements. */
    private interface Page {
        boolean isContinue();

        void drawViewfinder();

        void handleDecode(Result result);

        void onImageDecoded(Result result);
    }

    private final Page page;
    private final CameraManager cameraManager;
    private final Thread decodeThread;
    private final CountDownLatch decoderReady = new CountDownLatch(1);
    private volatile Handler decodeHandler;
    private State state;

    public CaptureActivityHandler(final CaptureCallback callback, Collection<BarcodeFormat> decodeFormats,
                                  String characterSet, CameraManager cameraManager) {
        this(new Page() {
            @Override
            public boolean isContinue() {
                return callback.shouldDecode();
            }

            @Override
            public void drawViewfinder() {
                callback.drawViewfinder();
            }

            @Override
            public void handleDecode(Result result) {
                callback.handleDecode(result);
            }

            @Override
            public void onImageDecoded(Result result) {
                callback.onPictureDecoded(result);
            }
        }, cameraManager);
    }

    public CaptureActivityHandler(final DecodeCallback callback, Collection<BarcodeFormat> decodeFormats,
                                  String characterSet, CameraManager cameraManager) {
        this(new Page() {
            @Override
            public boolean isContinue() {
                return callback.isContinue();
            }

            @Override
            public void drawViewfinder() {
                callback.drawViewfinder();
            }

            @Override
            public void handleDecode(Result result) {
                callback.handleDecode(result);
            }

            @Override
            public void onImageDecoded(Result result) {
                callback.onDecodeImage(result);
            }
        }, cameraManager);
    }

    private CaptureActivityHandler(Page page, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.page = page;
        this.cameraManager = cameraManager;
        // The decoder posts its results to this handler.
        final DecodeCallback target = new DecoderTarget();
        decodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                decodeHandler = new MLKitDecodeHandler(target);
                decoderReady.countDown();
                Looper.loop();
            }
        }, "decode");
        decodeThread.start();
        state = State.SUCCESS;
        restartPreviewAndDecode();
    }

    private Handler decoder() {
        try {
            decoderReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return decodeHandler;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == R.id.oe) {
            restartPreviewAndDecode();
        } else if (what == R.id.of || what == R.id.decode_img) {
            Message.obtain(decoder(), R.id.decode_img, message.obj).sendToTarget();
        } else if (what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            if (page.isContinue()) {
                page.handleDecode((Result) message.obj);
            }
        } else if (what == R.id.decode_failed) {
            // Nothing found in this frame: ask for the next one while the page still decodes.
            state = State.SUCCESS;
            if (page.isContinue()) {
                restartPreviewAndDecode();
            }
        } else if (what == R.id.decode_img_succeeded) {
            page.onImageDecoded((Result) message.obj);
        } else if (what == R.id.decode_img_failed) {
            page.onImageDecoded(null);
        }
    }

    /** Asks for the next preview frame to decode; does nothing while a frame is being decoded. */
    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decoder(), R.id.decode);
            page.drawViewfinder();
        }
    }

    /** Stops the preview and the decode thread, and drops pending results. */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message.obtain(decoder(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.decode_img_succeeded);
        removeMessages(R.id.decode_img_failed);
    }

    /** What the decoder sees of the page: only its result handler, which is this one. */
    private final class DecoderTarget implements DecodeCallback {
        @Override
        public boolean isContinue() {
            return page.isContinue();
        }

        @Override
        public ViewfinderView getViewfinderView() {
            return null;
        }

        @Override
        public Handler getHandler() {
            return CaptureActivityHandler.this;
        }

        @Override
        public FragmentActivity getActivity() {
            return null;
        }

        @Override
        public void startActivity(Intent intent) {
        }

        @Override
        public void drawViewfinder() {
            page.drawViewfinder();
        }

        @Override
        public Rect getFramingRect(Point screenResolution) {
            return null;
        }

        @Override
        public void handleDecode(Result result) {
            page.handleDecode(result);
        }

        @Override
        public void onDecodeImage(Result result) {
            page.onImageDecoded(result);
        }
    }
}
