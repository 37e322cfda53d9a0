/*
 * Static helpers for the local logger: deleting one file or a folder tree, parsing JSON with a
 * shared Gson, and checking the active network through the ConnectivityManager of the context that
 * LocalLogger holds. Each method first asks PatchProxy and returns the proxy's result when it
 * reports the call handled. Failures inside their try blocks are caught and logged or printed, so
 * callers get false, null or a plain return instead of an exception.
 */
package com.ralsavex.locallog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;

import java.io.File;
import java.lang.reflect.Type;

public class LocalLogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One Gson serves every parseJson call; Gson instances can be shared across threads.
     */
    private static final Gson gson = new Gson();

    static boolean deleteFile(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 20471, new Class[]{File.class}, Boolean.TYPE);
        if (proxy.isSupported) return (boolean) proxy.result;

        Logger.log("locallog -> deleteFile.file = " + file);
        try {
            // Null, directories and missing paths all return false; only an existing regular file
            // reaches delete.
            if (file != null && file.isFile() && file.exists()) {
                return file.delete();
            }
        } catch (Exception e) {
            Logger.w("locallog -> deleteFile error:", e);
        }
        return false;
    }

    /**
     * 删除文件夹下所有文件，包括文件夹
     */
    static void deleteRecursively(File folder) {
        if (PatchProxy.proxy(new Object[]{folder}, null, changeQuickRedirect, true, 20472, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            if (folder == null || !folder.exists()) {
                return;
            }
            // A plain file passed here is left untouched; deleteFile handles single files.
            if (folder.isDirectory()) {
                String[] children = folder.list();
                // A null or empty listing skips the loop and deletes the folder itself straight
                // away.
                if (children != null && children.length > 0) {
                    File[] files = folder.listFiles();
                    int length = folder.listFiles().length;
                    for (int i = 0; i < length; i++) {
                        // Subfolders recurse first so they are emptied before they are removed;
                        // plain files are deleted directly.
                        if (files[i].isDirectory()) {
                            deleteRecursively(files[i]);
                        } else {
                            files[i].delete();
                        }
                    }
                } else {
                    folder.delete();
                }
                // The folder is removed only once it is empty, so if any child could not be
                // deleted the folder stays.
                if (folder.listFiles() != null && folder.listFiles().length == 0) {
                    folder.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> T parseJson(String msg, Type cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg, cls}, null, changeQuickRedirect, true, 20468, new Class[]{String.class, Type.class}, Object.class);
        if (proxy.isSupported) return (T) proxy.result;

        try {
            // Taking a Type allows generic types as well as plain classes; malformed JSON is
            // logged at verbose level and gives null.
            return gson.fromJson(msg, cls);
        } catch (Exception ex1) {
            Logger.v(ex1.toString());
        }
        return null;
    }

    /**
     * 是否有可用网络
     * @return true ：有可用网络，false：网络不可用
     */
    public static boolean isNetworkAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20470, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) return (boolean) proxy.result;

        // Without a context from LocalLogger there is no way to reach ConnectivityManager, so the
        // method reports no network.
        if (LocalLogger.getInstance().getContext() == null) return false;
        NetworkInfo info = null;

        try {
            ConnectivityManager cm = (ConnectivityManager) LocalLogger.getInstance().getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing active network, or a lookup that threw, counts as unavailable.
        return info != null && info.isAvailable();
    }

    /**
     * 对应type为ConnectivityManager.TYPE_WIFI
     */
    public static boolean isWifiConnected() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20469, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) return (boolean) proxy.result;

        if (LocalLogger.getInstance().getContext() == null) return false;
        NetworkInfo info = null;

        try {
            ConnectivityManager cm = (ConnectivityManager) LocalLogger.getInstance().getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the active network's type is checked, so WiFi that is connected but not the active
        // network gives false.
        return info != null && ConnectivityManager.TYPE_WIFI == info.getType();
    }
}
