/*
 * Builds a static lookup from a group class to the set of classes registered under it, and answers
 * lookups for one group at a time. A static initializer calls registerDefaults when the class is
 * first initialized. That method makes a long run of register calls, and each call adds one class
 * to one group's HashSet, creating the map and the set on first use. getAbilities then reads that
 * map directly and returns the stored set itself, or null. Each method first offers its call to
 * PatchProxy, and when the result reports isSupported, the proxy's outcome replaces the method's
 * own body.
 */
package com.ralsavex.lib.autofound;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.imagepreviewer.webview.api.browserluxuryimages.BrowserLuxuryImagesAbility;
import com.ralsavex.base.planet.PlanetWebAbility;
import com.ralsavex.hunter.webbridge.backpop.BackInterceptAbility;
import com.ralsavex.hunter.webbridge.group.WebAbilityGroup;
import com.ralsavex.hunter.login.bridge.WechatLoginBridge;
import com.ralsavex.hunter.webbridge.ability.PreloadedDataAbility;
import com.ralsavex.hunter.webbridge.titlebar.RightButtonAbility;
import com.ralsavex.hunter.webbridge.titlebar.CommonRightButtonAbility;
import com.ralsavex.hunter.webbridge.titlebar.BubbleRightButtonAbility;
import com.ralsavex.hunter.webbridge.titlebar.ShareButtonAbility;
import com.ralsavex.hunter.common.lego.LegoBoot;
import com.ralsavex.hunter.privacykit.ClearPrivacyVersionKit;
import com.ralsavex.hunter.privacykit.SetPrivacyVersionKit;
import com.ralsavex.hunter.kit.SelfToolsKitGroup;
import com.ralsavex.hunter.newwebview.ability.app.function.ChooseMediaPhotosAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.ClearLoginStatusAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.MemberDeviceBindStatusAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.ScreenCaptureProtectionAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.LoadingToastAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.StartFaceVerifyAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.DisableScrollClosePageAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.TakeIdCardAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.PrivacyPolicyAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.SearchButtonAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.EnterChatAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.LocationPermissionAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.EnterHomeAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.WeChatAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.EnterInfoDetailAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.WechatAndQQCallLoginAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.EnterPayDepositAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.EnterSendSmsAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.HunterDeviceInfoAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.LocalUidAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.SystemCameraAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.InvokePayAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.LonLatLocationAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.LogAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.UnreadCountAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.NoticeSlideAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.SlideResultAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.OpenSysSettingAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.PackageSortAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.BrowserImagesAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.RemoveWebPagesAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.CanUseHandleAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.WebLocationAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.CheckLimitDialogAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.SendNotificationAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.ScreenCaptureStateAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.ShareInfoAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.ChooseAddressAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.CityLocationAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.SelectedImageFunction;
import com.ralsavex.hunter.newwebview.ability.app.function.HunterWebFunctionAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.AppFunctionAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.ShareAbility2;
import com.ralsavex.hunter.newwebview.ability.app.function.CloseAllWebPagesFunction;
import com.ralsavex.hunter.newwebview.ability.app.function.WebStorageFunction;
import com.ralsavex.hunter.newwebview.ability.app.jump.GoToTargetUrlAbility;
import com.ralsavex.hunter.newwebview.ability.app.jump.JumpEntranceAbility;
import com.ralsavex.hunter.newwebview.ability.app.login.LoginAbility;
import com.ralsavex.hunter.newwebview.ability.app.share.NativeShareAbility;
import com.ralsavex.hunter.newwebview.ability.app.share.ShareAbility;
import com.ralsavex.module.core.boot.Boot;
import com.ralsavex.module.kraken.container.AbilityGroupForKraken;
import com.ralsavex.module.media.store.web_ability.NewChooseMediaAbility;
import com.ralsavex.module.rn.bridge.AbilityGroupForRN;
import com.ralsavex.module.share.platform.wechat.boot.WeChatShareBootTask;
import com.ralsavex.module.shared_image_cache.webview_ability.SharedImageCacheWebViewAbility;
import com.ralsavex.module.web_local_storage.WebLocalStorageAbility;
import com.ralsavex.module.web_local_storage.WebLocalStorageBoot;
import com.ralsavex.module.webview.common.ability.app.calendar.CalendarRemindAbility;
import com.ralsavex.module.webview.common.ability.app.callback.CloseMarkAbility;
import com.ralsavex.module.webview.common.ability.app.callback.EventBusAbility;
import com.ralsavex.module.webview.common.ability.app.callback.LifecycleEventAbility;
import com.ralsavex.module.webview.common.ability.app.callback.PageCallbackAbility;
import com.ralsavex.module.webview.common.ability.app.callback.PageStackAbility;
import com.ralsavex.module.webview.common.ability.app.callback.PageBackAbility;
import com.ralsavex.module.webview.common.ability.app.netproxy.NetProxyAbility;
import com.ralsavex.module.webview.common.ability.app.setup.CloseAbility;
import com.ralsavex.module.webview.common.ability.app.setup.PageGestureAbility;
import com.ralsavex.module.webview.common.ability.app.setup.WebViewRefAbility;
import com.ralsavex.module.webview.common.ability.app.setup.ZPMPageIdAbility;
import com.ralsavex.module.webview.common.ability.app.storage.SaveImageToAlbumAbility;
import com.ralsavex.module.webview.common.ability.app.storage.SaveTempPicAbility;
import com.ralsavex.module.webview.common.ability.system.media.AudioSessionAbility;
import com.ralsavex.module.webview.common.ability.system.media.PlayVideoBySystemAbility;
import com.ralsavex.module.webview.common.ability.system.media.RecordAbility;
import com.ralsavex.module.webview.common.ability.system.sysinfo.DeviceInfoAbility;
import com.ralsavex.module.webview.common.ability.system.sysinfo.SystemInfoAbility;
import com.ralsavex.module.webview.common.init.IPv6Boot;
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb;
import com.ralsavex.module.webview.debugger.startup.WebDebuggerBoot;
import com.ralsavex.module.webview.debugger.alert.DebugAlertBridge;
import com.ralsavex.module.webview.prerender.PreRenderAbility;
import com.ralsavex.uilib.moredialog.ability.MoreDialogAbility;
import com.ralsavex.zzkit.core.annotation.WelsaTix;
import com.ralsavex.zzkit.core.kit.RootKitGroup;
import com.ralsavex.zzkit.entry.trigger.EntryTriggerKit;
import com.ralsavex.zzkit.entry.trigger.ZZKitEntryTriggerBoot;
import com.ralsavex.zzkit.tool.zz.base.metric.MetricWelsaTix;
import com.ralsavex.zzkit.tool.zz.base.zpmheat.ZPMHeatSwitchKit;

import app.resources.dimen.SmallestWidthBoot;
import app.welsatix.BasicInfoKit;
import framework.common.devkit.tool.base.kit.ClipboardKit;
import app.welsatix.ScanQrKit;
import app.welsatix.kits.AndroidGroup;
import app.welsatix.kits.TrackingLogGroup;
import app.welsatix.kits.ZpmKit;
import app.apm.ApmBootstrap;
import app.filetransfer.boot.FileTransferBoot;
import app.media.picker.fresco.FrescoBootstrap;
import app.referer.boot.RefererBootInitializer;
import app.bridge.cookie.CookieBridge;
import app.bridge.support.SupportFeatureAbility;
import app.bridge.keyboard.KeyboardFrameBridge;
import app.bridge.keyboard.SoftInputBridge;
import app.webview.browserctrl.CloseLoadingStyleBridge;
import app.webview.bridge.ability.HeadVisibilityAbility;
import app.webview.bridge.ability.LoadingStyleAbility;
import app.webview.bridge.ability.NativeTitleAbility;
import app.webview.bridge.ability.WebBackgroundColorAbility;
import app.webview.bridge.ability.WebLazyImageAbility;
import app.webview.bridge.ability.WebProgressToggleAbility;
import app.webview.permission.PermissionCheckBridge;
import app.webview.permission.PermissionGrantBridge;
import app.scan.bridge.QrCodeScanBridge;
import app.webview.bridge.skeleton.CloseSkeletonAbility;
import app.webview.bridge.statusbar.StatusBarAbility;
import app.webview.bridge.titlebar.HeaderVisibleAbility;
import app.webview.bridge.titlebar.TitleBarAbility;
import app.webview.bridge.titlebar.TitleButtonsAbility;
import app.bridge.clipboard.ClipboardAbility;
import app.bridge.navigation.AppLaunchAbility;
import app.bridge.navigation.BrowserOpenAbility;
import app.bridge.navigation.DeviceAbility;
import app.bridge.torch.TorchAbility;
import app.web.bridge.vibrate.VibrateAbility;
import webcontainer.dialog.bridge.DialogStyleBridge;
import webcontainer.dialog.bridge.DialogTouchBridge;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Maps each ability group (RN, web, boot, debug kit, Kraken) to the classes registered for it.
 */
public class AbilityRegistry {

    /**
     * Hook handed to every PatchProxy.proxy call in this class. It is public and static with no
     * initializer, so it holds null until code elsewhere assigns it. The methods here only pass it
     * along and never read it themselves.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each group class to the classes registered for it. It is created only by register and
     * never reassigned, so after class initialization it is non-null unless the proxy took over
     * registerDefaults or every register call. HashMap compares Class keys by identity, so a
     * lookup matches only the exact group class object, never a subclass or an implemented
     * interface.
     */
    private static Map<Class, Set<Class>> abilitiesByGroup;
    static {
        // Runs once, when the JVM initializes this class, and that happens before any outside call
        // to getAbilities can read the map. The JVM serializes class initialization, so all
        // register calls finish before another thread can use the class.
        registerDefaults();
    }

    /**
     * Null has two causes the caller cannot tell apart: the map was never built, or no register
     * call used this group. An empty set never comes from the map itself, because register creates
     * a set only when it is about to add to it.
     */
    @Nullable
    static Set<Class> getAbilities(@NonNull Class group) {
        // The argument array and the Class array describe this call to the proxy, with a null
        // receiver and true for the static flag because the method is static, and Set.class as the
        // expected return type. If the signature changes, these arrays must change with it.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{group}, null, changeQuickRedirect, true, 20407, new Class[]{Class.class}, Set.class);
        // isSupported decides the path. When it is true, the proxy's value is returned and the map
        // is never touched. When it is false, the code falls through to the normal lookup.
        if (proxyResult.isSupported) {
            // The cast checks only that the result is a Set. The element type is erased, so a set
            // holding non-Class objects would fail later, at the caller that uses an element.
            return (Set<Class>) proxyResult.result;
        }
        // Returns the live HashSet held in the map, not a copy, so a caller that adds to or
        // removes from it changes what every later lookup for that group sees. Iteration follows
        // HashSet hashing, not the order of the register calls. For example,
        // getAbilities(AbilityGroupForKraken.class) returns the set built from the eleven Kraken
        // calls at the end of registerDefaults.
        return abilitiesByGroup == null ? null : abilitiesByGroup.get(group);
    }

    /**
     * Private and called only from registerDefaults, so the map is filled during class
     * initialization and nothing in this class adds to it afterwards.
     */
    private static void register(Class group, Class ability) {
        // Void.TYPE tells the proxy that this method returns nothing. When the proxy claims the
        // call, this pair is skipped entirely and never reaches the map.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{group, ability}, null, changeQuickRedirect, true, 20406, new Class[]{Class.class, Class.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The field has no initializer, so the first register call that runs its body allocates
        // the map. If the proxy claimed earlier calls, the map is created by the first call that
        // falls through.
        if (abilitiesByGroup == null) {
            abilitiesByGroup = new HashMap<>();
        }
        // A group's set is created the first time the group is seen, and later calls for that
        // group reuse it. For example, the first RN call, with PageStackAbility, creates the RN
        // set; the second, with WebLocalStorageAbility, finds that set and only adds to it.
        Set<Class> abilities = abilitiesByGroup.get(group);
        // register never stores a null value, so a null from get here means the group has not been
        // seen yet.
        if (abilities == null) {
            abilities = new HashSet<>();
            // The new set goes into the map before the add below, so later gets for this group
            // return this same instance.
            abilitiesByGroup.put(group, abilities);
        }
        // HashSet.add ignores a class that is already present, so registering the same pair twice
        // leaves one entry and raises no error. The same class under two groups lands in two
        // separate sets.
        abilities.add(ability);
    }

    /**
     * 注册默认的组能力
     */
    private static void registerDefaults() {
        // If the proxy claims this call, no defaults are registered and the map stays null, so
        // getAbilities then reports null for every group.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // React Native group. Each of its classes is also registered under AbilityGroupForWeb
        // below, but as an entry in a separate set. Removing a class here therefore leaves it in
        // the web group, and adding one here does not add it there.
        register(AbilityGroupForRN.class, PageStackAbility.class);
        register(AbilityGroupForRN.class, WebLocalStorageAbility.class);
        register(AbilityGroupForRN.class, SupportFeatureAbility.class);
        register(AbilityGroupForRN.class, PermissionGrantBridge.class);
        register(AbilityGroupForRN.class, VibrateAbility.class);
        register(AbilityGroupForRN.class, NewChooseMediaAbility.class);
        register(AbilityGroupForRN.class, CloseLoadingStyleBridge.class);
        register(AbilityGroupForRN.class, NetProxyAbility.class);
        register(AbilityGroupForRN.class, CalendarRemindAbility.class);
        register(AbilityGroupForRN.class, ClipboardAbility.class);
        register(AbilityGroupForRN.class, MoreDialogAbility.class);
        register(AbilityGroupForRN.class, SoftInputBridge.class);
        register(AbilityGroupForRN.class, PageCallbackAbility.class);
        register(AbilityGroupForRN.class, StatusBarAbility.class);
        register(AbilityGroupForRN.class, AppLaunchAbility.class);
        register(AbilityGroupForRN.class, BrowserLuxuryImagesAbility.class);
        register(AbilityGroupForRN.class, PageBackAbility.class);
        register(AbilityGroupForRN.class, SaveImageToAlbumAbility.class);
        register(AbilityGroupForRN.class, DeviceAbility.class);
        register(AbilityGroupForRN.class, CloseMarkAbility.class);
        register(AbilityGroupForRN.class, CloseAbility.class);
        register(AbilityGroupForRN.class, CookieBridge.class);
        register(AbilityGroupForRN.class, SaveTempPicAbility.class);
        register(AbilityGroupForRN.class, WebViewRefAbility.class);
        // PlayVideoBySystemAbility is one of the classes registered in three groups: here, in the
        // web group and in the Kraken group. Each group holds its own entry.
        register(AbilityGroupForRN.class, PlayVideoBySystemAbility.class);
        register(AbilityGroupForRN.class, PageGestureAbility.class);
        register(AbilityGroupForRN.class, LifecycleEventAbility.class);
        register(AbilityGroupForRN.class, PermissionCheckBridge.class);
        register(AbilityGroupForRN.class, TorchAbility.class);
        register(AbilityGroupForRN.class, DeviceInfoAbility.class);
        register(AbilityGroupForRN.class, LoadingStyleAbility.class);
        register(AbilityGroupForRN.class, BrowserOpenAbility.class);
        register(AbilityGroupForRN.class, ZPMPageIdAbility.class);
        register(AbilityGroupForRN.class, SystemInfoAbility.class);
        register(AbilityGroupForRN.class, RecordAbility.class);
        register(AbilityGroupForRN.class, AudioSessionAbility.class);
        register(AbilityGroupForRN.class, EventBusAbility.class);
        register(AbilityGroupForRN.class, QrCodeScanBridge.class);
        // Last RN entry. The RN set is complete here, and the web calls that follow build a
        // different set under a different key.
        register(AbilityGroupForRN.class, KeyboardFrameBridge.class);

        // Web group: the largest list, with 112 classes. It contains WebAbilityGroup itself, and
        // the registry treats it like any other member class. Removing a line here removes that
        // class from this group only.
        register(AbilityGroupForWeb.class, ShareAbility2.class);
        register(AbilityGroupForWeb.class, PageStackAbility.class);
        register(AbilityGroupForWeb.class, EnterSendSmsAbility.class);
        register(AbilityGroupForWeb.class, NewChooseMediaAbility.class);
        register(AbilityGroupForWeb.class, CloseLoadingStyleBridge.class);
        register(AbilityGroupForWeb.class, ClipboardAbility.class);
        register(AbilityGroupForWeb.class, PackageSortAbility.class);
        register(AbilityGroupForWeb.class, MoreDialogAbility.class);
        register(AbilityGroupForWeb.class, PageCallbackAbility.class);
        register(AbilityGroupForWeb.class, StatusBarAbility.class);
        register(AbilityGroupForWeb.class, PreRenderAbility.class);
        register(AbilityGroupForWeb.class, ChooseAddressAbility.class);
        register(AbilityGroupForWeb.class, PlanetWebAbility.class);
        register(AbilityGroupForWeb.class, DebugAlertBridge.class);
        register(AbilityGroupForWeb.class, OpenSysSettingAbility.class);
        register(AbilityGroupForWeb.class, TakeIdCardAbility.class);
        register(AbilityGroupForWeb.class, AppFunctionAbility.class);
        register(AbilityGroupForWeb.class, ShareButtonAbility.class);
        register(AbilityGroupForWeb.class, SaveImageToAlbumAbility.class);
        register(AbilityGroupForWeb.class, PlayVideoBySystemAbility.class);
        register(AbilityGroupForWeb.class, HunterDeviceInfoAbility.class);
        register(AbilityGroupForWeb.class, ScreenCaptureProtectionAbility.class);
        register(AbilityGroupForWeb.class, PageGestureAbility.class);
        register(AbilityGroupForWeb.class, PermissionCheckBridge.class);
        register(AbilityGroupForWeb.class, WechatLoginBridge.class);
        register(AbilityGroupForWeb.class, GoToTargetUrlAbility.class);
        register(AbilityGroupForWeb.class, HeadVisibilityAbility.class);
        register(AbilityGroupForWeb.class, ZPMPageIdAbility.class);
        register(AbilityGroupForWeb.class, RecordAbility.class);
        register(AbilityGroupForWeb.class, NativeTitleAbility.class);
        register(AbilityGroupForWeb.class, EventBusAbility.class);
        register(AbilityGroupForWeb.class, KeyboardFrameBridge.class);
        register(AbilityGroupForWeb.class, ShareInfoAbility.class);
        register(AbilityGroupForWeb.class, WebLocationAbility.class);
        register(AbilityGroupForWeb.class, PrivacyPolicyAbility.class);
        register(AbilityGroupForWeb.class, RightButtonAbility.class);
        register(AbilityGroupForWeb.class, ChooseMediaPhotosAbility.class);
        register(AbilityGroupForWeb.class, JumpEntranceAbility.class);
        register(AbilityGroupForWeb.class, CityLocationAbility.class);
        register(AbilityGroupForWeb.class, InvokePayAbility.class);
        register(AbilityGroupForWeb.class, SendNotificationAbility.class);
        register(AbilityGroupForWeb.class, NoticeSlideAbility.class);
        register(AbilityGroupForWeb.class, EnterInfoDetailAbility.class);
        register(AbilityGroupForWeb.class, AppLaunchAbility.class);
        register(AbilityGroupForWeb.class, WebBackgroundColorAbility.class);
        register(AbilityGroupForWeb.class, NativeShareAbility.class);
        register(AbilityGroupForWeb.class, DialogStyleBridge.class);
        register(AbilityGroupForWeb.class, CloseAbility.class);
        register(AbilityGroupForWeb.class, HunterWebFunctionAbility.class);
        register(AbilityGroupForWeb.class, CookieBridge.class);
        register(AbilityGroupForWeb.class, PreloadedDataAbility.class);
        register(AbilityGroupForWeb.class, RemoveWebPagesAbility.class);
        register(AbilityGroupForWeb.class, TitleBarAbility.class);
        register(AbilityGroupForWeb.class, WebLazyImageAbility.class);
        register(AbilityGroupForWeb.class, WechatAndQQCallLoginAbility.class);
        register(AbilityGroupForWeb.class, WebLocalStorageAbility.class);
        register(AbilityGroupForWeb.class, BackInterceptAbility.class);
        register(AbilityGroupForWeb.class, WebProgressToggleAbility.class);
        register(AbilityGroupForWeb.class, LocalUidAbility.class);
        register(AbilityGroupForWeb.class, LonLatLocationAbility.class);
        register(AbilityGroupForWeb.class, WeChatAbility.class);
        register(AbilityGroupForWeb.class, SharedImageCacheWebViewAbility.class);
        register(AbilityGroupForWeb.class, CalendarRemindAbility.class);
        register(AbilityGroupForWeb.class, SoftInputBridge.class);
        register(AbilityGroupForWeb.class, HeaderVisibleAbility.class);
        register(AbilityGroupForWeb.class, CanUseHandleAbility.class);
        register(AbilityGroupForWeb.class, BrowserLuxuryImagesAbility.class);
        register(AbilityGroupForWeb.class, PageBackAbility.class);
        register(AbilityGroupForWeb.class, DeviceAbility.class);
        register(AbilityGroupForWeb.class, SlideResultAbility.class);
        register(AbilityGroupForWeb.class, ShareAbility.class);
        register(AbilityGroupForWeb.class, TitleButtonsAbility.class);
        register(AbilityGroupForWeb.class, LoadingToastAbility.class);
        register(AbilityGroupForWeb.class, LifecycleEventAbility.class);
        register(AbilityGroupForWeb.class, LogAbility.class);
        register(AbilityGroupForWeb.class, LoginAbility.class);
        register(AbilityGroupForWeb.class, SystemCameraAbility.class);
        register(AbilityGroupForWeb.class, SupportFeatureAbility.class);
        register(AbilityGroupForWeb.class, ClearLoginStatusAbility.class);
        register(AbilityGroupForWeb.class, StartFaceVerifyAbility.class);
        register(AbilityGroupForWeb.class, PermissionGrantBridge.class);
        register(AbilityGroupForWeb.class, VibrateAbility.class);
        register(AbilityGroupForWeb.class, NetProxyAbility.class);
        register(AbilityGroupForWeb.class, ScreenCaptureStateAbility.class);
        register(AbilityGroupForWeb.class, WebAbilityGroup.class);
        register(AbilityGroupForWeb.class, EnterHomeAbility.class);
        register(AbilityGroupForWeb.class, BubbleRightButtonAbility.class);
        register(AbilityGroupForWeb.class, LocationPermissionAbility.class);
        register(AbilityGroupForWeb.class, SearchButtonAbility.class);
        register(AbilityGroupForWeb.class, CloseMarkAbility.class);
        register(AbilityGroupForWeb.class, CloseSkeletonAbility.class);
        register(AbilityGroupForWeb.class, CommonRightButtonAbility.class);
        register(AbilityGroupForWeb.class, SaveTempPicAbility.class);
        register(AbilityGroupForWeb.class, EnterChatAbility.class);
        register(AbilityGroupForWeb.class, WebViewRefAbility.class);
        register(AbilityGroupForWeb.class, BrowserImagesAbility.class);
        register(AbilityGroupForWeb.class, CheckLimitDialogAbility.class);
        register(AbilityGroupForWeb.class, TorchAbility.class);
        register(AbilityGroupForWeb.class, EnterPayDepositAbility.class);
        register(AbilityGroupForWeb.class, DeviceInfoAbility.class);
        register(AbilityGroupForWeb.class, UnreadCountAbility.class);
        register(AbilityGroupForWeb.class, LoadingStyleAbility.class);
        register(AbilityGroupForWeb.class, BrowserOpenAbility.class);
        register(AbilityGroupForWeb.class, SystemInfoAbility.class);
        register(AbilityGroupForWeb.class, DisableScrollClosePageAbility.class);
        register(AbilityGroupForWeb.class, AudioSessionAbility.class);
        register(AbilityGroupForWeb.class, DialogTouchBridge.class);
        register(AbilityGroupForWeb.class, MemberDeviceBindStatusAbility.class);
        register(AbilityGroupForWeb.class, SelectedImageFunction.class);
        register(AbilityGroupForWeb.class, QrCodeScanBridge.class);
        register(AbilityGroupForWeb.class, CloseAllWebPagesFunction.class);
        // Last web entry. Position within a group has no effect, because the set is a HashSet, so
        // appending here is the same as inserting anywhere in the list.
        register(AbilityGroupForWeb.class, WebStorageFunction.class);

        // Boot group. register stores these classes exactly like the bridge classes above. Nothing
        // in this file checks a class's type, constructs it or runs it, so any ordering among
        // these classes is left to whoever reads the set.
        register(Boot.class, ApmBootstrap.class);
        register(Boot.class, WeChatShareBootTask.class);
        register(Boot.class, WebLocalStorageBoot.class);
        register(Boot.class, FrescoBootstrap.class);
        register(Boot.class, ZZKitEntryTriggerBoot.class);
        register(Boot.class, IPv6Boot.class);
        register(Boot.class, FileTransferBoot.class);
        register(Boot.class, SmallestWidthBoot.class);
        register(Boot.class, LegoBoot.class);
        register(Boot.class, RefererBootInitializer.class);
        // Eleven Boot entries end here. The set does not keep insertion order, so listing one
        // class before another does not make it come first when the set is read.
        register(Boot.class, WebDebuggerBoot.class);

        // WelsaTix group. It mixes single kits with group classes such as RootKitGroup and
        // AndroidGroup; all are stored the same way.
        register(WelsaTix.class, ClearPrivacyVersionKit.class);
        // ClipboardKit is a different class from ClipboardAbility in the RN and web groups. Groups
        // share an entry only when the same Class object is passed.
        register(WelsaTix.class, ClipboardKit.class);
        register(WelsaTix.class, SetPrivacyVersionKit.class);
        register(WelsaTix.class, ZpmKit.class);
        register(WelsaTix.class, RootKitGroup.class);
        register(WelsaTix.class, AndroidGroup.class);
        register(WelsaTix.class, TrackingLogGroup.class);
        register(WelsaTix.class, EntryTriggerKit.class);
        register(WelsaTix.class, MetricWelsaTix.class);
        register(WelsaTix.class, ScanQrKit.class);
        register(WelsaTix.class, BasicInfoKit.class);
        register(WelsaTix.class, ZPMHeatSwitchKit.class);
        // Last WelsaTix entry. WelsaTix.class is the key, in the same way as the container group
        // classes, so a lookup for this list passes WelsaTix.class to getAbilities.
        register(WelsaTix.class, SelfToolsKitGroup.class);

        // Kraken group. Each of its eleven classes also appears in both the RN and web groups
        // above. A class removed from RN or web stays here until it is removed from this list as
        // well.
        register(AbilityGroupForKraken.class, PlayVideoBySystemAbility.class);
        register(AbilityGroupForKraken.class, PageCallbackAbility.class);
        register(AbilityGroupForKraken.class, SupportFeatureAbility.class);
        register(AbilityGroupForKraken.class, TorchAbility.class);
        register(AbilityGroupForKraken.class, StatusBarAbility.class);
        register(AbilityGroupForKraken.class, BrowserOpenAbility.class);
        register(AbilityGroupForKraken.class, SystemInfoAbility.class);
        register(AbilityGroupForKraken.class, DeviceAbility.class);
        register(AbilityGroupForKraken.class, CloseAbility.class);
        register(AbilityGroupForKraken.class, VibrateAbility.class);
        // Last call. Unless the proxy took over register, the map now holds five keys:
        // AbilityGroupForRN, AbilityGroupForWeb, Boot, WelsaTix and AbilityGroupForKraken.
        register(AbilityGroupForKraken.class, KeyboardFrameBridge.class);
    }
}
