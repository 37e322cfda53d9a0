/*
 * Sets up networking and the IM dialog registry at startup. The constructor stores the IM host and
 * base URL in AppConfig and then runs initNetwork. initNetwork initializes the shared HTTP client,
 * installs a Retrofit client for the market app base URL and passes the given string to the video
 * uploader. initWithConfig later copies the application, debug, logging and URL settings from a
 * Config into AppConfig, registers dialog classes under string keys and reports success or failure
 * to the listener. Each method first asks PatchProxy whether a replacement is supported and, if
 * so, skips its own body.
 */
package app.net.config;

import app.json.JsonProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.dialog.ChatSpamPopupDialog;
import com.ralsavex.module.im.dialog.ConfirmGoodsShareDialog;
import com.ralsavex.module.im.dialog.IMDialogDialSeller;
import com.ralsavex.module.im.dialog.IMDialogFollowWechatBravo;
import com.ralsavex.module.im.dialog.IMDialogSelectCard;
import com.ralsavex.module.im.dialog.KickOutDialog;
import com.ralsavex.module.im.dialog.PokeRemindReasonModule;
import com.ralsavex.module.im.dialog.PrivatePhoneDialog;
import com.ralsavex.module.im.dialog.TimeSelectDialog;
import com.ralsavex.module.im.dialog.WxOfficialAccountDialog;
import com.ralsavex.module.im.dialog.WxOfficialAccountPopupDialog;
import com.ralsavex.module.im.view.TimeSelectView;
import com.ralsavex.module.im.vo.WxOfficialAccountPopupVo;
import com.ralsavex.module.im.vo.chat.ChatSpamPopupVo;
import com.ralsavex.module.im.vo.chat.PrivatePhoneDialogVo;
import com.ralsavex.module.im.vo.message.CheatWarnVo;
import com.ralsavex.module.network.retrofitzz.ZZCallAdapterFactory;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.config.DialogRegistry;
import com.ralsavex.uilib.dialog.module.TitleContentLeftRightTwoBtnDialog;

import app.common.util.ServiceLocator;
import app.config.Config;
import app.config.ConfigListener;
import app.upload.video.VideoUploader;
import network.http.DefaultHttpClient;
import network.init.NetworkInitializerChain;
import network.retrofit.RetrofitClient;
import network.retrofit.config.RetrofitConfig;

import java.util.concurrent.FutureTask;

public class ImInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImInitializer(String imHost, String imBaseUrl, String cachedString) {
        AppConfig.imHost = imHost;
        AppConfig.imBaseUrl = imBaseUrl;
        // The constructor's third argument reaches initNetwork as keyString and ends up as the
        // video uploader's extra info.
        initNetwork(cachedString);
    }

    private void notifyResult(ConfigListener listener, boolean result) {
        // PatchProxy gets the boolean boxed as a Byte (1 for true, 0 for false) with Boolean.TYPE
        // in the signature array; if it reports support, the listener is not called here.
        if (PatchProxy.proxy(new Object[]{listener, new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25579, new Class[]{ConfigListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener is allowed and simply gets no callback.
        if (listener != null) {
            listener.onInitialized(result);
        }
    }

    public void initNetwork(String keyString) {
        if (PatchProxy.proxy(new Object[]{keyString}, this, changeQuickRedirect, false, 25575, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        NetworkInitializerChain httpControllerConfig = new NetworkInitializerChain.Builder()
                .setEnabled(true).build();
        DefaultHttpClient.init(httpControllerConfig);

        // The Retrofit client uses the fixed app base URL, not AppConfig.imBaseUrl, along with the
        // project call adapter and the Gson instance held by JsonProvider's converter.
        RetrofitConfig retrofitConfig = new RetrofitConfig.Builder("https://app.market.example/")
                .addCallAdapterFactory(ZZCallAdapterFactory.getInstance())
                .setGson(JsonProvider.gsonConverter.getGson())
                .build();
        ZZGlobalConfig.setClientConfig(RetrofitClient.create(retrofitConfig));
        VideoUploader.INSTANCE.setExtraInfo(keyString);
    }

    public FutureTask<Boolean> initWithConfig(Config config, ConfigListener listener) {
        // When PatchProxy reports support, its result is cast to FutureTask and returned in place
        // of the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config, listener}, this, changeQuickRedirect, false, 25578, new Class[]{Config.class, ConfigListener.class}, FutureTask.class);
        if (proxy.isSupported) {
            return (FutureTask) proxy.result;
        }

        // A null config reports false to the listener and returns null without writing any
        // AppConfig field or registering any dialog.
        if (config == null) {
            notifyResult(listener, false);
            return null;
        }

        // These are plain static assignments, so redirectUrl and transferUrl hold whatever the
        // config returns, including null.
        AppConfig.application = config.getApplication();
        AppConfig.debugMode = config.isDebug();
        AppConfig.loggable = config.isEnabled();
        AppConfig.redirectUrl = config.getRedirectUrl();
        AppConfig.transferUrl = config.getTransferUrl();

        // Each registration maps a string key to a dialog class and the data class registered with
        // it; the entries that use Object.class name no specific data type.
        DialogRegistry.register("IMDialogShowPrivatePhone", PrivatePhoneDialog.class, PrivatePhoneDialogVo.class);
        DialogRegistry.register("wxOfficialAccountPopup",
                WxOfficialAccountDialog.class,
                WxOfficialAccountPopupVo.class);
        DialogRegistry.register("wxOfficialAccountPopupBravo",
                WxOfficialAccountPopupDialog.class,
                WxOfficialAccountPopupVo.class);
        DialogRegistry.register("IMDialogShareGoodsConfirm", ConfirmGoodsShareDialog.class,
                Object.class);
        DialogRegistry.register("IMDialogRiskTip", ChatSpamPopupDialog.class, ChatSpamPopupVo.class);
        // KickOutDialog reuses ChatSpamPopupVo, the same data class as the risk-tip dialog just
        // above.
        DialogRegistry.register("IMDialogKickout", KickOutDialog.class, ChatSpamPopupVo.class);
        DialogRegistry.register("IMDialogDialSeller", IMDialogDialSeller.class, Object.class);

        DialogRegistry.register("pokeTimeSelectModule", TimeSelectDialog.class, TimeSelectView.SelectedTime.class);
        DialogRegistry.register("pokeRemindReasonModule", PokeRemindReasonModule.class, PokeRemindReasonModule.Builder.class);

        DialogRegistry.register("followWechatGuide", IMDialogFollowWechatBravo.class, CheatWarnVo.Guide.class);

        // The data class registered for chatSelectCard is a plain String.
        DialogRegistry.register("chatSelectCard", IMDialogSelectCard.class, String.class);
        DialogRegistry.register("titleContentLeftAndRightTwoBtnType", TitleContentLeftRightTwoBtnDialog.class, Object.class);

        // Success is reported only after every registration above has run; both exit paths return
        // null, so a caller gets no FutureTask to wait on.
        notifyResult(listener, true);
        return null;
    }

}
