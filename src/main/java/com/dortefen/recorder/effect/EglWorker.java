/*
 * Keeps an OpenGL ES 2.0 EGL context current on its own HandlerThread, backed by a 2x2 pbuffer, so
 * GL work can run off the caller's thread. The constructor starts the thread and blocks on the
 * gate until the handler has set up EGL. queueEvent adds Runnables to a shared synchronized list.
 * The handler runs them one per message and reposts after each one until the list is empty.
 * release posts a message that runs the remaining events, tears down EGL and quits the thread.
 */
package com.dortefen.recorder.effect;

import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Self-managed OpenGL-ES 2.0 EGL environment
 */
public class EglWorker {

    /**
     * Attribute list for eglChooseConfig: a renderable type plus 8-bit red, green and blue
     * channels, ended by EGL_NONE.
     */
    private static final int[] CONFIG_SPEC = new int[]{
            EGL10.EGL_RENDERABLE_TYPE, 4,
            EGL10.EGL_RED_SIZE, 8,
            EGL10.EGL_GREEN_SIZE, 8,
            EGL10.EGL_BLUE_SIZE, 8,
            EGL10.EGL_NONE
    };

    /**
     * True only from API 14 on and when SurfaceTexture declares a release method; checked once by
     * reflection when the class loads.
     */
    public static final boolean HAS_RELEASE_SURFACE_TEXTURE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && hasMethod(
            "android.graphics.SurfaceTexture", "release");

    /**
     * Any failure, including a missing class or method, returns false instead of throwing.
     */
    private static boolean hasMethod(String className, String methodName,
                                     Class<?>... parameterTypes) {
        try {
            Class<?> clazz = Class.forName(className);
            clazz.getDeclaredMethod(methodName, parameterTypes);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public class EglHandler extends Handler {
        public EglHandler(Looper loop) {
            super(loop);
        }

        /**
         * Takes at most one event from the head of the list under its lock, so queueEvent is not
         * blocked while that event runs.
         */
        private void runNextEvent() {
            Runnable event = null;
            synchronized (mEventQueue) {
                if (!mEventQueue.isEmpty()) {
                    event = mEventQueue.remove(0);
                }
            }

            // Run the event outside of the synchronized block.
            if (event != null) {
                try {
                    event.run();
                } catch (Exception e) {
                    e.toString();
                    e.printStackTrace();
                }
                finally {
                    // Reposts even after a failed event, so the rest drain one per message with
                    // other handler messages in between; once the list is empty, the next pass
                    // posts nothing.
                    if(!handler.hasMessages(MSG_ID_RUN_METHOD)) {
                        handler.sendEmptyMessage(MSG_ID_RUN_METHOD);
                    }
                }

            }
        }

        /**
         * Must run on the handler thread, since eglMakeCurrent binds the context to the calling
         * thread. Any failure throws before gate.open, so the waiting constructor returns only
         * after its 4 s timeout.
         */
        private void doInitGL(){
            // Get an EGL instance
            mEgl = (EGL10) EGLContext.getEGL();

            // Get display that supports openGL ES 2.0
            mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (mEglDisplay == EGL10.EGL_NO_DISPLAY)
                throw new RuntimeException("eglGetDisplay failed");

            // Initialize EGL
            int[] version = new int[2];
            if (!mEgl.eglInitialize(mEglDisplay, version))
                throw new RuntimeException("eglInitialize failed");
            String verion = "EGL version: " + version[0] + "." + version[1];

            mEglConfig = EglWorker.chooseConfig(mEgl, mEglDisplay);
            // Attribute key for the requested client API version; the list below asks for version
            // 2.
            final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

            // Create a GL ES context
            mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT,
                    new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
            if (mEglContext == null || mEglContext == EGL10.EGL_NO_CONTEXT)
                throw new RuntimeException("failed to createContext");

            // Create a dummy surface and activate the EGL context
            try {
                // A 2x2 pbuffer gives eglMakeCurrent a surface to bind without any window;
                // UnsupportedOperationException is rethrown as a RuntimeException.
                mEglSurface = mEgl.eglCreatePbufferSurface(mEglDisplay, mEglConfig, new int[]
                        {EGL10.EGL_WIDTH, 2, EGL10.EGL_HEIGHT, 2, EGL10.EGL_NONE});
            } catch (UnsupportedOperationException e) {
                throw new RuntimeException("failed to createWindowSurface");
            }
            if (mEglSurface == null || mEglSurface == EGL10.EGL_NO_SURFACE)
                throw new RuntimeException("failed to createWindowSurface");
            if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext))
                throw new RuntimeException("failed to eglMakeCurrent");
        }

        /**
         * Runs every queued event while holding the list's lock, so queueEvent calls from other
         * threads block until the drain finishes. It then destroys the surface and context,
         * unbinds, terminates the display and quits the looper.
         */
        private void doRelease(){
            // Run the pending events before destroying the EGL enviornment
            synchronized (mEventQueue) {
                while(!mEventQueue.isEmpty()) {
                    Runnable event = mEventQueue.remove(0);
                    try {
                        event.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Destroy the EGL context
            mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
            mEgl.eglDestroyContext(mEglDisplay, mEglContext);
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglTerminate(mEglDisplay);

            mEglSurface = null;
            mEglContext = null;
            mEglDisplay = null;
            // After quit the looper handles no further messages, including run messages posted by
            // later queueEvent calls.
            thread.quit();
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 0 builds the EGL environment and opens the gate that the constructor waits
            // on; message 4 is the one release sends.
            switch (msg.what) {
                case 0:
                    doInitGL();
                    gate.open();
                    break;

                case 4:
                    doRelease();
                    break;

                // Runs pendingTask once and clears it, and opens the gate even when the task is
                // null or throws, so a sendAndWait caller is always released.
                case MSG_ID_RUN_TASK:
                    if (pendingTask != null) {
                        try {
                            pendingTask.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pendingTask = null;
                    }
                    gate.open();
                    break;

                case MSG_ID_RUN_METHOD:
                    runNextEvent();
                    break;

                default:
                    break;
            }
        }

        /**
         * Closing the gate before sending keeps an early open from being lost. Only message 0 and
         * MSG_ID_RUN_TASK open the gate; any other id waits the full 4000 ms.
         */
        public void sendAndWait(int msgId) {
            gate.close();
            sendEmptyMessage(msgId);
            gate.block(4000);
        }
    }

    /**
     * Two-pass query: the first call with a null array only counts matches, the second fills an
     * array of that size, and the first match is used. A count of zero throws
     * IllegalArgumentException.
     */
    private static EGLConfig chooseConfig(EGL10 egl10, EGLDisplay display) {
        int[] configNum = new int[1];
        if (!egl10.eglChooseConfig(display, CONFIG_SPEC, null, 0,
                configNum)) {
            throw new RuntimeException("failed to eglMakeCurrent");
        }
        int totalConfigNum = configNum[0];
        if (totalConfigNum <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] legalConfig = new EGLConfig[totalConfigNum];
        if (!egl10.eglChooseConfig(display, CONFIG_SPEC, legalConfig,
                totalConfigNum, configNum)) {
            throw new IllegalArgumentException("eglChooseConfig#2 failed");
        }
        return legalConfig[0];
    }

    private HandlerThread thread;
    private EglHandler handler;
    private ConditionVariable gate = new ConditionVariable();
    private EGL10 mEgl;
    private EGLDisplay mEglDisplay;
    private EGLConfig mEglConfig;
    private EGLContext mEglContext;
    private EGLSurface mEglSurface;
    /**
     * Written from any thread through queueEvent and read only on the handler thread; every access
     * synchronizes on the list itself.
     */
    private ArrayList<Runnable> mEventQueue = new ArrayList<Runnable>();
    /**
     * Read on the handler thread for MSG_ID_RUN_TASK; volatile makes a write from another thread
     * visible there.
     */
    volatile Runnable pendingTask;

    private static final int MSG_ID_RUN_TASK = 1001;
    private static final int MSG_ID_RUN_METHOD = 1000;

    /**
     * Blocks the caller until EGL setup finishes on the new thread or 4 s pass; the tag names the
     * thread.
     */
    public EglWorker(String tag) {
        thread = new HandlerThread(tag);
        thread.start();
        handler = new EglHandler(thread.getLooper());
        handler.sendAndWait(0);
    }

    /**
     * The run message goes ahead of other pending handler messages and is sent only when none is
     * already pending, so a burst of calls posts a single message.
     */
    public void queueEvent(Runnable r) {
        synchronized (mEventQueue) {
            mEventQueue.add(r);
        }
        if(!handler.hasMessages(MSG_ID_RUN_METHOD)) {
            handler.sendMessageAtFrontOfQueue(handler.obtainMessage(MSG_ID_RUN_METHOD));
        }
    }

    /**
     * Runs the pending events, destroys the EGL environment and quits the thread.
     */
    public void release() {
        // Does not wait; messages already queued ahead of it are handled first.
        handler.sendEmptyMessage(4);
    }
}
