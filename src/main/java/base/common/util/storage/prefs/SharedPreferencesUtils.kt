package base.common.util.storage.prefs

import android.content.Context
import android.content.SharedPreferences
import app.util2.ResourceUtils

/** The app's shared preferences file. */
object SharedPreferencesUtils {

    private const val NAME = "ralsavex.shareInfo"

    @JvmStatic
    val preferences: SharedPreferences
        get() = ResourceUtils.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)
}
