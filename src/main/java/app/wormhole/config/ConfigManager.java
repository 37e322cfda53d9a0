/*
 * Manages the trace configuration: page actions stored in a database through DbManager, plus an
 * in-memory map of their method paths that decides which paths are traced. init copies the bundled
 * whconfig.json asset into app storage and parses it when the stored app version is missing or
 * differs from Wormhole.appVersion, or a forced reload is set, then rebuilds the map. updateConfig
 * puts a pushed ConfigFile through the same header checks, always including the app version. Both
 * routes replace the whole table inside one transaction, and preference versions change only after
 * that save succeeds.
 */
package app.wormhole.config;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.wormhole.PageActionRegistry;
import app.wormhole.Wormhole;
import app.wormhole.log.WormholeLog;
import app.wormhole.model.ConfigFile;
import app.wormhole.model.PageAction;

public class ConfigManager {
    /**
     * Volatile so the unlocked check in getInstance never sees a half-built object.
     */
    private static volatile ConfigManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by init; until then loadConfig returns false.
     */
    private File configFile;
    /**
     * Key is the path's hashCode and value the path, so two different paths with equal hash codes
     * keep only the one put last. Wormhole calls init, updateConfig and containsMethodPath from
     * its worker handler, so the map is written and read on that thread.
     */
    private Map<Integer, String> methodPathMap = new HashMap();

    /**
     * Lazy singleton with double-checked locking on the class.
     */
    public static ConfigManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 40838, new Class[0], ConfigManager.class);
        if (result.isSupported) {
            return (ConfigManager) result.result;
        }
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private ConfigManager() {
    }

    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 40839, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE; the copy lives in the app's private "wormhole"
        // directory.
        this.configFile = new File(context.getDir("wormhole", 0), "whconfig.json");
        String appVersion = null;
        PrefsManager stateManager = PrefsManager.getInstance();
        if (stateManager != null) {
            appVersion = stateManager.getAppVersion();
        }
        // Reloads when no version is stored (also when PrefsManager is unavailable), when it
        // differs, or when forced: stored "5.1" with current "5.2" reloads, while equal versions
        // keep the existing database rows.
        if (appVersion == null || !appVersion.equals(Wormhole.appVersion) || Wormhole.forceReload) {
            WormholeLog.log("app upgrade，load config file from assets");
            if (copyDefaultConfig(context)) {
                // check is false, so the asset's own appVersion field is not compared with the
                // running version.
                loadConfig(false);
            }
        }
        // Runs whether or not a reload happened, so the map matches whatever rows the database
        // holds.
        refreshMethodPaths();
    }

    private boolean copyDefaultConfig(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 40843, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The old copy is deleted first, so if the asset cannot be opened no stale file remains
        // for a later load.
        if (this.configFile.exists()) {
            this.configFile.delete();
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = ctx.getAssets().open("whconfig.json");
            outputStream = new FileOutputStream(this.configFile);
            // Copies in 1 KB chunks and writes only len bytes each time: a 2500-byte asset is
            // written as 1024, 1024 and 452.
            byte[] temp = new byte[1024];
            while (true) {
                int len = inputStream.read(temp);
                if (len == -1) {
                    break;
                }
                outputStream.write(temp, 0, len);
            }
            outputStream.flush();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        } catch (IOException e) {
            WormholeLog.log("retrieve config file from assets failed");
            WormholeLog.log(e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }
            return false;
        } catch (Throwable e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }
            throw e;
        }
    }

    /**
     * Returns true only when the elems array was parsed and saved; check adds the requirement that
     * the file's appVersion equal Wormhole.appVersion.
     */
    public boolean loadConfig(boolean check) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte((byte) (check ? 1 : 0))}, this, changeQuickRedirect, false, 40845, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.configFile == null || !this.configFile.exists() || !this.configFile.isFile()) {
            WormholeLog.log("parse config file failed!");
            return false;
        }
        boolean actionsParsed = false;
        int platform = -1;
        String configVersion = null;
        JsonReader reader = null;
        try {
            reader = new JsonReader(new InputStreamReader(new FileInputStream(this.configFile), "UTF-8"));
            reader.beginObject();
            String appVersion = null;
            // Header fields must come before "elems", since they are checked the moment "elems" is
            // reached: {"configVersion":"3","platform":15,"elems":[...]} passes with check false,
            // while putting "elems" first fails because configVersion is still null.
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("configVersion")) {
                    configVersion = reader.nextString();
                } else if (name.equals("platform")) {
                    platform = reader.nextInt();
                } else if (name.equals("appVersion")) {
                    appVersion = reader.nextString();
                } else if (!name.equals("elems")) {
                    WormholeLog.log("field is not exist");
                    break;
                } else if (TextUtils.isEmpty(configVersion) || platform != 15 || (check && !isAppVersionMatch(appVersion))) {
                    WormholeLog.log("config file is not match");
                    break;
                } else {
                    actionsParsed = parseActions(reader);
                }
            }
            reader.endObject();
        } catch (IOException e) {
            WormholeLog.log(e.getMessage());
        } catch (IllegalStateException e) {
            WormholeLog.log(e.getMessage());
        } catch (Exception e) {
            WormholeLog.log(e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // On success the stored app version becomes the current one, so the next init skips the
        // reload unless forced, and the config version is derived from it: "5.2" becomes "5.2_0".
        if (actionsParsed) {
            PrefsManager.getInstance().setAppVersion(Wormhole.appVersion);
            PrefsManager.getInstance().setConfigVersion(Wormhole.appVersion + "_0");
        }
        return actionsParsed;
    }

    /**
     * Reads the whole array before saving anything: one failed element, a read error or an empty
     * array returns false and leaves the database untouched.
     */
    private boolean parseActions(JsonReader reader) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 40846, new Class[]{JsonReader.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        List<PageAction> list = new ArrayList<>();
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                PageAction action = parseAction(reader);
                if (action == null) {
                    WormholeLog.log("parse config element failed!");
                    return false;
                }
                list.add(action);
            }
            reader.endArray();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (list.isEmpty()) {
            WormholeLog.log("config is empty!");
            return false;
        }
        return saveActions(list);
    }

    /**
     * Unknown keys are skipped with skipValue so they do not break the element. A JSON null for
     * one of the four keys makes nextString throw IllegalStateException, which is not caught here
     * or in parseActions and ends loadConfig's parse in its catch blocks.
     */
    private PageAction parseAction(JsonReader reader) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 40847, new Class[]{JsonReader.class}, PageAction.class);
        if (result.isSupported) {
            return (PageAction) result.result;
        }
        PageAction action = new PageAction();
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if (key.equals("desc")) {
                    action.setDescription(reader.nextString());
                } else if (key.equals("mp")) {
                    action.setMethodPath(reader.nextString());
                } else if (key.equals("pt")) {
                    action.setPageType(reader.nextString());
                } else if (key.equals("at")) {
                    action.setActionType(reader.nextString());
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return action;
        } catch (IOException e) {
            WormholeLog.log(e.getMessage());
            return null;
        }
    }

    /**
     * Exact string comparison; a null version never matches.
     */
    private boolean isAppVersionMatch(String appVer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appVer}, this, changeQuickRedirect, false, 40849, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return appVer != null && appVer.equals(Wormhole.appVersion);
    }

    /**
     * Keeps the current config, only logging, when the pushed file is null, has an empty
     * configVersion, a platform other than 15, a different app version, or no elements. After a
     * successful save the map is rebuilt and preferences get the pushed configVersion, unlike
     * loadConfig's derived one; a failed save changes nothing.
     */
    public void updateConfig(ConfigFile pushedConfig) {
        if (PatchProxy.proxy(new Object[]{pushedConfig}, this, changeQuickRedirect, false, 40844, new Class[]{ConfigFile.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pushedConfig == null || TextUtils.isEmpty(pushedConfig.getConfigVersion()) || pushedConfig.getPlatform() != 15 || !isAppVersionMatch(pushedConfig.getAppVersion())) {
            WormholeLog.log("config file is not match");
        } else if (pushedConfig.getElements() == null || pushedConfig.getElements().isEmpty()) {
            WormholeLog.log("config is empty!");
        } else if (saveActions(pushedConfig.getElements())) {
            refreshMethodPaths();
            PrefsManager stateManager = PrefsManager.getInstance();
            if (stateManager != null) {
                stateManager.setAppVersion(Wormhole.appVersion);
                stateManager.setConfigVersion(pushedConfig.getConfigVersion());
            }
        }
    }

    private boolean saveActions(List<PageAction> actions) {
        boolean saved;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{actions}, this, changeQuickRedirect, false, 40848, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Saves are serialised on the DbManager class lock.
        synchronized (DbManager.class) {
            SQLiteDatabase db = null;
            DbManager manager = DbManager.getInstance();
            if (manager == null) {
                saved = false;
            } else {
                DbManager.DbHelper dbHelper = manager.getDbHelper();
                try {
                    db = dbHelper.getWritableDatabase();
                    // Clearing and inserting share one transaction: if any insert returns -1 or an
                    // exception is thrown, setTransactionSuccessful is never reached and
                    // endTransaction rolls back, so the previous rows survive.
                    db.beginTransaction();
                    dbHelper.clearTable(db);
                    for (PageAction action : actions) {
                        if (manager.insertEntry(db, action) == -1) {
                            WormholeLog.log("insert into db failed!");
                            return false;
                        }
                    }
                    db.setTransactionSuccessful();
                    saved = true;
                } catch (SQLException e) {
                    WormholeLog.log(e.getMessage());
                    saved = false;
                } catch (IllegalStateException e) {
                    WormholeLog.log(e.getMessage());
                    saved = false;
                } catch (Exception e) {
                    WormholeLog.log(e.getMessage());
                    saved = false;
                } finally {
                    // Also runs for the early return false above, so an opened database is closed
                    // on every path.
                    if (db != null) {
                        db.endTransaction();
                        db.close();
                    }
                }
            }
        }
        return saved;
    }

    /**
     * Rebuilds the map from scratch from every method path the database returns, then every action
     * in PageActionRegistry; if DbManager is unavailable only registry paths remain, and duplicate
     * paths collapse into one entry.
     */
    public void refreshMethodPaths() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.methodPathMap.clear();
        List<String> paths = DbManager.getInstance() == null ? null : DbManager.getInstance().queryAllMethodPaths();
        if (paths != null && !paths.isEmpty()) {
            for (String path : paths) {
                this.methodPathMap.put(Integer.valueOf(path.hashCode()), path);
                WormholeLog.log("MethodPath->" + path);
            }
        }
        for (PageAction action : PageActionRegistry.getActions()) {
            this.methodPathMap.put(Integer.valueOf(action.getMethodPath().hashCode()), action.getMethodPath());
        }
        WormholeLog.log("ConfigMap is updated ");
    }

    /**
     * Searches the map's values, so the match is an exact string comparison over every entry; the
     * hash keys play no part in the lookup.
     */
    public boolean containsMethodPath(String methodPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{methodPath}, this, changeQuickRedirect, false, 40842, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.methodPathMap.containsValue(methodPath);
    }
}
