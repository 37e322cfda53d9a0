/*
 * Keeps the notification sound switch in preferences. syncSoundSwitch fetches it from the server
 * for logged-in users and stores it, and isSoundSwitchOn reads the stored value without a network
 * call.
 */
package com.ralsavex.hunter.bussiness.setting.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.hunter.bussiness.setting.model.QuickReplySettingApi;
import com.ralsavex.hunter.bussiness.setting.model.UserSwitchesVo;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;

import app.util2.UtilsRegistry;

/**
 * 推送声音设置辅助类
 */
public class SoundSwitchHelper {


    public static void syncSoundSwitch() {
        // When logged out, no request is made and any previously stored value stays as it is.
        if (!LoginInfoManager.getShared().isLogged()) {
            return;
        }
        ZZGlobalConfig.getClientConfig().create(QuickReplySettingApi.class)
                .getUserSwitches()
                .enqueue(new ZZCallback<UserSwitchesVo>() {
                    @Override
                    public void onSuccess(@Nullable UserSwitchesVo result) {
                        if (result != null) {
                            // Only a non-null result overwrites the stored switch; failures and
                            // errors leave it unchanged.
                            UtilsRegistry.preferences.putBoolean("NOTIFICATION_SOUND_SWITCH", result.getSoundSwitch());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String errorMsg) {

                    }

                    @Override
                    public void onError(@NonNull Throwable error) {

                    }
                });
    }

    public static boolean isSoundSwitchOn() {
        // Defaults to true, so sound counts as on until a sync has stored a value.
        return UtilsRegistry.preferences.getBoolean("NOTIFICATION_SOUND_SWITCH", true);
    }
}
