package app.lib.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.ralsavex.module.coreutils.interf.DpConverter;
import com.ralsavex.module.coreutils.interf.ResourceProvider;
import com.ralsavex.module.coreutils.interf.ValueConverter;
import com.ralsavex.module.webview.common.util.NetState;

import java.io.File;
import java.util.List;

import app.util2.UtilsRegistry;

/**
 * The app, resource, screen and device helpers the util facades ({@link AppHolder} and its kin)
 * hand out. Contexts come from the app's resource provider; sizes in dp are converted with the
 * display density.
 */
public final class AppKit implements ResourceProvider, ValueConverter, DpConverter {

    // Context and activities.

    @Override
    public Context getContext() {
        return UtilsRegistry.resourceProvider.getContext();
    }

    @Override
    public Context getAppContext() {
        return getContext();
    }

    public Context getApplicationContext() {
        return getContext().getApplicationContext();
    }

    public Application getApplication() {
        return (Application) getContext().getApplicationContext();
    }

    /** The Fresco caller context: the app context. */
    public Context getCallerContext() {
        return getContext();
    }

    public Activity getTopActivity() {
        return UtilsRegistry.resourceProvider.getActivity();
    }

    public Activity topActivity() {
        return getTopActivity();
    }

    @Override
    public Activity getActivity() {
        return getTopActivity();
    }

    /** Same as {@link #getTopContext()}. */
    public Context getCurrentContext() {
        return getTopContext();
    }

    /** The top activity, or the app context when there is none. */
    public Context getTopContext() {
        Activity activity = getTopActivity();
        return activity != null ? activity : getContext();
    }

    public String getCacheDirPath() {
        return getContext().getCacheDir().getAbsolutePath();
    }

    @Override
    public String getSignatureHash() {
        return UtilsRegistry.resourceProvider.getSignatureHash();
    }

    // Resources.

    @Override
    public int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public int getColorById(int resId) {
        return getColor(resId);
    }

    @Override
    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    @Override
    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public String getStringById(int resId) {
        return getString(resId);
    }

    public CharSequence getText(int resId) {
        return getContext().getText(resId);
    }

    public String formatString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    @Override
    public float getDimension(int resId) {
        return getContext().getResources().getDimension(resId);
    }

    public int getDimen(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    // Sizes: dp to pixels, rounded.

    public int dp2px(float dp) {
        return (int) (dp * displayMetrics().density + 0.5f);
    }

    /** Text size: sp to pixels. */
    public float spToPx(float sp) {
        return sp * displayMetrics().scaledDensity;
    }

    /** Text size: pixels to sp. */
    public float pxToSp(int px) {
        return px / displayMetrics().scaledDensity;
    }

    public int dp(float dp) {
        return dp2px(dp);
    }

    public int dp2pxInt(float dp) {
        return dp2px(dp);
    }

    public int dpToPx(float dp) {
        return dp2px(dp);
    }

    public int toPx(float dp) {
        return dp2px(dp);
    }

    @Override
    public int toPixels(float dp) {
        return UtilsRegistry.valueConverter.toPixels(dp);
    }

    public int getDimen(float dp) {
        return dp2px(dp);
    }

    /** A size given in dp on a 375dp wide design, scaled to this screen's width. */
    public int adaptRight(float dp) {
        DisplayMetrics metrics = displayMetrics();
        return (int) (dp * metrics.widthPixels / 375f + 0.5f);
    }

    // Screen and device.

    public int getScreenWidth() {
        return displayMetrics().widthPixels;
    }

    public int getDisplayWidth() {
        return getScreenWidth();
    }

    public int getWidth() {
        return getScreenWidth();
    }

    public int getHeight() {
        return displayMetrics().heightPixels;
    }

    /** Width and height in pixels. */
    public int[] getDisplaySize() {
        DisplayMetrics metrics = displayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public int[] getScreenSize() {
        return getDisplaySize();
    }

    public int getStatusBarHeight() {
        return UtilsRegistry.statusBarController.getStatusBarHeight();
    }

    /** Lays the window out behind a transparent status bar. */
    public void setImmersive(Window window) {
        UtilsRegistry.statusBarController.setWindowTranslucent(window);
    }

    public String getAndroidId() {
        return android.provider.Settings.Secure.getString(getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    public void setupStatusBar(Window window) {
        setImmersive(window);
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /** Same as {@link #isNetworkAvailable()}. */
    public boolean isAvailable() {
        return isNetworkAvailable();
    }

    public boolean isConnected() {
        return UtilsRegistry.networkInfo.isConnected();
    }

    public boolean isWifi() {
        return UtilsRegistry.networkInfo.isWifi();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Input and files.

    public void hideKeyboard(View view) {
        if (view != null) {
            UtilsRegistry.inputViewHelper.hideSoftInput(view.getWindowToken());
        }
    }

    public void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public void showKeyboard(View view) {
        UtilsRegistry.inputViewHelper.showSoftInput(view);
    }

    /** Focuses the view and opens the keyboard on it. */
    public void focusInput(View view) {
        view.requestFocus();
        UtilsRegistry.inputViewHelper.showSoftInput(view);
    }

    public boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        return UtilsRegistry.bitmapConverter.saveBitmap(bitmap, file, format);
    }

    @Override
    public String getFormattedString(int resId, Object... args) {
        return formatString(resId, args);
    }

    @Override
    public boolean isActivityFinishingOrDestroyed(Activity activity) {
        return UtilsRegistry.resourceProvider.isActivityFinishingOrDestroyed(activity);
    }

    @Override
    public String getInternalCacheDirPath() {
        return UtilsRegistry.resourceProvider.getInternalCacheDirPath();
    }

    @Override
    public String getAppVersionName() {
        return UtilsRegistry.resourceProvider.getAppVersionName();
    }

    @Override
    public boolean isNotificationEnabled() {
        return UtilsRegistry.resourceProvider.isNotificationEnabled();
    }

    @Override
    public String getInternalOrExternalCacheDirPath() {
        return UtilsRegistry.resourceProvider.getInternalOrExternalCacheDirPath();
    }

    @Override
    public String getExternalCacheDirPath() {
        return UtilsRegistry.resourceProvider.getExternalCacheDirPath();
    }

    @Override
    public String getAppLabel() {
        return UtilsRegistry.resourceProvider.getAppLabel();
    }

    @Override
    public List<String> getDisabledNotificationChannels() {
        return UtilsRegistry.resourceProvider.getDisabledNotificationChannels();
    }

    @Override
    public int randomInt(int beginSize, int endSize) {
        return UtilsRegistry.valueConverter.randomInt(beginSize, endSize);
    }

    // The same helpers under the other names callers use.

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    /** Whether an activity of the app is started, that is, the app is in the foreground. */
    public boolean isForeground() {
        return getTopActivity() != null;
    }

    /** True for a non-null activity that is neither finishing nor destroyed. */
    public boolean isActivityUsable(Activity activity) {
        return !isActivityFinishingOrDestroyed(activity);
    }

    public Context getResourceOf() {
        return getContext();
    }

    public File cacheDir() {
        return getContext().getCacheDir();
    }

    public String getAppDirPath() {
        return getAppLabel();
    }

    /** The app's folder on external storage; null when that storage is not available. */
    public String getExternalDirPath() {
        File dir = getContext().getExternalFilesDir(null);
        return dir == null ? null : dir.getAbsolutePath();
    }

    /** The app's private files folder. */
    public String getInternalDirPath() {
        return getContext().getFilesDir().getAbsolutePath();
    }

    public String getDirectoryPath() {
        return getAppLabel();
    }

    public String getVersionName() {
        return getAppVersionName();
    }

    public String getString(int resId, Object... args) {
        return formatString(resId, args);
    }

    public float getDimenPixels(int resId) {
        return getDimension(resId);
    }

    public int dipToPx(float dp) {
        return toPixels(dp);
    }

    public int getScreenHeight() {
        return getHeight();
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /** The screen width in pixels, as the network info reports it. */
    public int getWidthPixels() {
        return UtilsRegistry.networkInfo.getWidthPixels();
    }

    /** The screen height in pixels, as the network info reports it. */
    public int getHeightPixels() {
        return UtilsRegistry.networkInfo.getHeightPixels();
    }

    public NetState getNetState() {
        return UtilsRegistry.networkInfo.getNetState();
    }

    public void hide(View view) {
        hideKeyboard(view);
    }

    public Drawable bitmapToDrawable(Bitmap bitmap) {
        return UtilsRegistry.bitmapConverter.toDrawable(bitmap);
    }

    private DisplayMetrics displayMetrics() {
        Context context = UtilsRegistry.resourceProvider.getContext();
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }
}
