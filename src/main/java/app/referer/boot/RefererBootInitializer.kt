/*
 * Boot step that reads the app type and app code name from the module config and raises a warning
 * dialog naming whichever is null or empty. It then starts SdkInitializer with the application and
 * both values, but only when neither is null.
 */
package app.referer.boot

import app.build.info.AppBuildConfig
import app.bootstrap.SdkInitializer
import com.ralsavex.module.core.ModuleConfig
import com.ralsavex.module.core.boot.Boot
import com.ralsavex.module.core.boot.BootInitializer
import com.ralsavex.module.warningdialog.WarningDialogManager

/**
 * zzref的初始化
 *
 */
@Boot(name = "ZZReferer初始化")
class RefererBootInitializer : BootInitializer {

    override fun initialize(config: ModuleConfig) {
        // The "as String?" casts throw ClassCastException if a property holds a non-null value of
        // another type.
        val appT = config.getProperty(AppBuildConfig.INSTANCE.appType) as String?
        val appCodeName = config.getProperty(AppBuildConfig.INSTANCE.appCodeName) as String?

        //缺失参数的提示信息
        var warningCode = ""

        if (appT.isNullOrEmpty()) {
            warningCode += "ZZReferBoot中appT入参为null"
        }

        if (appCodeName.isNullOrEmpty()) {
            // The leading newline puts this message on its own line when both values are missing.
            warningCode += "\nZZReferBoot中appCodeName入参为null"
        }

        if (warningCode.isNotEmpty()) {
            WarningDialogManager.createDialog().setMsg(warningCode).notice()
        }
        // Only null blocks initialization, so an empty value triggers the warning yet is still
        // passed on.
        if(appT != null && appCodeName != null) {
            SdkInitializer.initialize(SdkInitializer.Builder(
                application = config.application,
                appCodeName = appCodeName,
                appT = appT
            ))
        }
    }

}
