/*
 * Declares a route table that maps a module name and an entity name to a target class and an
 * integer mode flag, and gives two of those routes an auth value. initAuths and initLines declare
 * the entries. Each entry passes through the overridden addAuth or addLine, which run a PatchProxy
 * check and otherwise hand the arguments unchanged to RouteTable. getGroup supplies a fixed
 * URL-style prefix. Any of the four checked methods can be replaced as a whole by a patch set on
 * changeQuickRedirect.
 */
package com.ralsavex.hunter.jump;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.TestActivity;
import com.ralsavex.hunter.bussiness.address.ChooseAddressActivity;
import com.ralsavex.hunter.bussiness.address.EditAddressActivity;
import com.ralsavex.hunter.bussiness.address.fragment.AreaSelectFragment;
import com.ralsavex.hunter.bussiness.bpartner.activity.BPartnerActivity;
import com.ralsavex.hunter.bussiness.bpartner.activity.BpIPhoneCheckReportActivity;
import com.ralsavex.hunter.bussiness.bpartner.activity.BpIphoneCheckActivity;
import com.ralsavex.hunter.bussiness.bpartner.activity.BpIphoneConfigActivity;
import com.ralsavex.hunter.bussiness.bpartner.activity.BpPublishConfigActivity;
import com.ralsavex.hunter.bussiness.bpartner.photo.BpTakePhotoActivity;
import com.ralsavex.hunter.bussiness.bpartner.photo.imaging.IMGEditActivity;
import com.ralsavex.hunter.bussiness.check.activity.AndroidCheckReportActivity;
import com.ralsavex.hunter.bussiness.check.activity.HelpActivity;
import com.ralsavex.hunter.bussiness.check.activity.IntelligentCheckActivity;
import com.ralsavex.hunter.bussiness.check.activity.IosReportActivity;
import com.ralsavex.hunter.bussiness.check.activity.IosReportDetailActivity;
import com.ralsavex.hunter.bussiness.deposit.activity.CommonDepositActivity;
import com.ralsavex.hunter.bussiness.deposit.activity.DepositDetailActivity;
import com.ralsavex.hunter.bussiness.goods.GoodsInfoDetailsActivity;
import com.ralsavex.hunter.bussiness.goods.activity.PublishConfigActivity;
import com.ralsavex.hunter.bussiness.goods.activity.PublishGoodsActivity;
import com.ralsavex.hunter.bussiness.main.MainActivity;
import com.ralsavex.hunter.bussiness.maintab.SellActivity;
import com.ralsavex.hunter.bussiness.maintab.buy.MainBuyFragment;
import com.ralsavex.hunter.bussiness.maintab.sell.DirectSellerDialogJumpUtils;
import com.ralsavex.hunter.bussiness.media.studiov2.MultiMediaJumpUtil;
import com.ralsavex.hunter.bussiness.message.business.activity.SystemMessageActivity;
import com.ralsavex.hunter.bussiness.message.business.routeplan.fragment.RoutePlanFragment;
import com.ralsavex.hunter.bussiness.mine.MyselfFragment;
import com.ralsavex.hunter.bussiness.permission.PrivacyPermissionManagerPageRoute;
import com.ralsavex.hunter.bussiness.realpersonauth.PersonVerifyActivity;
import com.ralsavex.hunter.bussiness.realpersonauth.TakeIDCardActivity;
import com.ralsavex.hunter.bussiness.scancode.imei.GetImeiCodeActivity;
import com.ralsavex.hunter.bussiness.search.SearchActivity;
import com.ralsavex.hunter.bussiness.selectgoods.SelectGoodsActivity;
import com.ralsavex.hunter.bussiness.selectlocation.SelectLocationActivity;
import com.ralsavex.hunter.bussiness.setting.AboutHunterActivity;
import com.ralsavex.hunter.bussiness.setting.BusinessReminderSettingActivity;
import com.ralsavex.hunter.bussiness.setting.GoodsAutoPeplaySettingActivity;
import com.ralsavex.hunter.bussiness.setting.NotificationSettingActivity;
import com.ralsavex.hunter.bussiness.setting.PersonalInfoActivity;
import com.ralsavex.hunter.bussiness.setting.SettingActivity;
import com.ralsavex.hunter.bussiness.setting.privacy.PersonalizationActivity;
import com.ralsavex.hunter.bussiness.setting.privacy.PrivacySettingFragment;
import com.ralsavex.hunter.bussiness.vip2.activity.VipDetailV2Activity;
import com.ralsavex.hunter.bussiness.voucher.VoucherActivity;
import com.ralsavex.hunter.common.capture.CaptureActivity;
import com.ralsavex.hunter.common.capture.ScanQRCodeFragment;
import com.ralsavex.hunter.common.servermaintain.activity.ServerDisabledActivity;
import com.ralsavex.hunter.common.util.LaunchMiniProgramUtil;
import com.ralsavex.hunter.common.view.figma.FigmaComponentGalleryActivity;
import com.ralsavex.hunter.login.SlideCaptchaContainerActivity;
import com.ralsavex.hunter.login.activity.ChangeMobileCheckOldPhoneActivity;
import com.ralsavex.hunter.login.activity.ChangeMobilePhoneActivity;
import com.ralsavex.hunter.login.activity.ChangeMobileTypeActivity;
import com.ralsavex.hunter.login.activity.ForgetPassWordActivity;
import com.ralsavex.hunter.login.activity.LoginActivity;
import com.ralsavex.hunter.login.activity.RegisterActivity;
import com.ralsavex.hunter.login.activity.SetPassWordActivity;
import com.ralsavex.hunter.newwebview.dispatch.WebViewDispatchUtil;
import com.ralsavex.hunter.support.check_media_select.CheckMediaSelectActivity;
import com.ralsavex.hunter.support.pictureselect.activity.CameraActivity;
import com.ralsavex.hunter.support.pictureselect.activity.SelectPictureActivityVersionTwo;
import com.ralsavex.hunter.support.pictureselect.activity.WBVideoRecordActivity;
import com.ralsavex.hunter.support.preview.CheckSelectPicturePreviewActivity;
import com.ralsavex.module.download.QrCodeARActivity;
import com.ralsavex.module.im.business.chat.ChatFragment;
import com.ralsavex.module.im.business.chatSm.ChatSmFragment;
import com.ralsavex.module.im.business.contacts.InteractiveMessageContainerFragment;
import com.ralsavex.module.im.business.contacts.bravo.MessageCenterFragmentBravo;
import com.ralsavex.module.im.business.contacts.three.MessageCenterFragmentV2;
import com.ralsavex.module.im.business.followerMsg.FollowerMsgFragment;
import com.ralsavex.module.im.business.poke.PokeSettingFragment;
import com.ralsavex.module.im.business.selectContacts.view.SelectContactsFragment;
import com.ralsavex.module.im.quickreply.QuickReplySettingActivity;
import com.ralsavex.module.im.rtc.view.CallingActivity;
import com.ralsavex.module.im.rtc.view.ReceiveCallActivity;
import com.ralsavex.module.privacy.zzpolicy.dialog.ExitAppJumper;
import com.ralsavex.shortvideo.ShortVideoSettingFragment;
import com.ralsavex.shortvideo.detail.activity.ShortVideoDetailActivity;
import com.ralsavex.shortvideo.editor.ShortVideoEditorFragment;
import com.ralsavex.shortvideo.editor.effect.ShortVideoEffectActivity;
import com.ralsavex.shortvideo.editor.selectcover.SelectCoverActivity;
import com.ralsavex.shortvideo.home.activity.GoodsVideoActivity;
import com.ralsavex.shortvideo.home.activity.SVMyCommendedFragment;
import com.ralsavex.shortvideo.home.activity.SameCityActivity;
import com.ralsavex.shortvideo.home.activity.ShortVideoHomeActivity;
import com.ralsavex.shortvideo.media.ChooseMediaActivity;
import com.ralsavex.shortvideo.publish.PublishShortVideoActivity;
import com.ralsavex.shortvideo.publish.ShortVideoRecordUtil;
import com.ralsavex.shortvideo.publish.fragment.SVRelateGoodsActivity;
import com.ralsavex.shortvideo.recommenduser.ShortVideoRecommendUserActivity;
import com.ralsavex.shortvideo.topic.ShortVideoTopicActivity;
import com.ralsavex.shortvideo.topiclist.activity.SelectTopicActivity;

import app.router.RouteTable;

import goods.activity.SearchResultActivity;

import publish.PublishActivity;
import publish.SearchModelActivity;

/**
 * Every route here passes "jump" as jumpInfo and uses one of four modules: core, shortVideo,
 * privacy or main. No module and entity pair is registered twice.
 */
public class PageJumpRegistry extends RouteTable {
    /**
     * Patch redirect consulted by each PatchProxy.proxy call below; the method's own body runs
     * only when the returned result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unlike the other overrides, this one returns its constant directly, with no PatchProxy
     * check.
     */
    @Override
    public String getGroup() {
        // The prefix repeats the core, web and jump segments of the route registered for
        // WebViewDispatchUtil, and ends in an open url= query parameter.
        return "zzhunter://jump/core/web/jump?url=";
    }

    /**
     * Pass-through to the base addAuth, placed so that a patch can intercept every auth
     * registration.
     */
    @Override
    public void addAuth(String moduleName, String entityName, long entPrivilege) {
        // The primitive entPrivilege is boxed into a Long for the argument array, while Long.TYPE
        // in the class array records its primitive parameter type. False marks an instance call
        // with this as target.
        if (PatchProxy.proxy(new Object[]{moduleName, entityName, new Long(entPrivilege)}, this, changeQuickRedirect, false, 10171, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reached only when the patch did not handle the call, so an entry is handled by either
        // the patch or the base class, never both.
        super.addAuth(moduleName, entityName, entPrivilege);
    }

    /**
     * Same pass-through as addAuth. Every route in initLines goes through here, so a patch on this
     * method affects all of them.
     */
    @Override
    public void addLine(String moduleName, String entityName, String jumpInfo, Class clz, int intent) {
        // intent is boxed into an Integer and typed as Integer.TYPE, mirroring the int parameter.
        if (PatchProxy.proxy(new Object[]{moduleName, entityName, jumpInfo, clz, new Integer(intent)}, this, changeQuickRedirect, false, 10170, new Class[]{String.class, String.class, String.class, Class.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.addLine(moduleName, entityName, jumpInfo, clz, intent);
    }

    /**
     * Both auth entries name core routes that initLines also registers, and they match them by
     * module and entity name.
     */
    @Override
    public void initAuths() {
        // A supporting patch replaces both auth entries below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Matches the changePhoneCheckOldNumber route for ChangeMobileCheckOldPhoneActivity; the
        // value 1L is passed through as a long.
        addAuth("core", "changePhoneCheckOldNumber", 1L);
        // Matches the changePhoneNumber route for ChangeMobileTypeActivity. realChangePhonePage,
        // which targets ChangeMobilePhoneActivity, has no auth entry.
        addAuth("core", "changePhoneNumber", 1L);
    }

    /**
     * Registers 98 routes in one pass. The last argument follows one split throughout. Every class
     * whose name ends in Activity gets 0. Every other class gets 1, whether its name ends in
     * Fragment, Util, Utils, Jumper or Route.
     */
    @Override
    public void initLines() {
        // If a patch supports this method, none of the routes below are registered by this body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flag 1 because ScanQRCodeFragment's name does not end in Activity.
        addLine("core", "qrCodeReader", "jump", ScanQRCodeFragment.class, 1);
        addLine("core", "depositDetailInfo", "jump", DepositDetailActivity.class, 0);
        addLine("core", "ios_report_detail", "jump", IosReportDetailActivity.class, 0);
        // ExitAppJumper is a non-Activity target, so it takes flag 1 like the fragments.
        addLine("core", "exitApp", "jump", ExitAppJumper.class, 1);
        addLine("core", "intelligentCheck", "jump", IntelligentCheckActivity.class, 0);
        addLine("core", "qrCodeArScanner", "jump", QrCodeARActivity.class, 0);
        // The calls are not grouped by module; shortVideo entries sit among core ones.
        addLine("shortVideo", "videoList", "jump", GoodsVideoActivity.class, 0);
        addLine("shortVideo", "publishShortVideo", "jump", PublishShortVideoActivity.class, 0);
        addLine("shortVideo", "shortVideoEffect", "jump", ShortVideoEffectActivity.class, 0);
        // Matches the first addAuth entry by module and entity name.
        addLine("core", "changePhoneCheckOldNumber", "jump", ChangeMobileCheckOldPhoneActivity.class, 0);
        addLine("core", "selectContacts", "jump", SelectContactsFragment.class, 1);
        addLine("core", "selectGoods", "jump", SelectGoodsActivity.class, 0);
        addLine("shortVideo", "shortVideoEditor", "jump", ShortVideoEditorFragment.class, 1);
        addLine("core", "CheckSelectPic", "jump", SelectPictureActivityVersionTwo.class, 0);
        addLine("core", "chat", "jump", ChatFragment.class, 1);
        addLine("core", "user_help", "jump", HelpActivity.class, 0);
        // SVRelateGoodsActivity is imported from a fragment package, but its name ends in
        // Activity, so it takes flag 0.
        addLine("shortVideo", "relateGoods", "jump", SVRelateGoodsActivity.class, 0);
        addLine("core", "takeIDCard", "jump", TakeIDCardActivity.class, 0);
        addLine("core", "chatSm", "jump", ChatSmFragment.class, 1);
        addLine("shortVideo", "selectCover", "jump", SelectCoverActivity.class, 0);
        addLine("core", "searchGoodsResult", "jump", SearchResultActivity.class, 0);
        addLine("core", "publishGoods", "jump", PublishGoodsActivity.class, 0);
        addLine("core", "CheckSelectPicturePreview", "jump", CheckSelectPicturePreviewActivity.class, 0);
        addLine("core", "mySelfPage", "jump", MyselfFragment.class, 1);
        addLine("core", "iphone_check_report", "jump", BpIPhoneCheckReportActivity.class, 0);
        addLine("core", "callingPage", "jump", CallingActivity.class, 0);
        addLine("core", "bp_publishConfigGoods", "jump", PublishConfigActivity.class, 0);
        addLine("shortVideo", "topicListSelect", "jump", SelectTopicActivity.class, 0);
        // indexPage targets MainBuyFragment with flag 1, while mainPage further down targets
        // MainActivity with flag 0.
        addLine("core", "indexPage", "jump", MainBuyFragment.class, 1);
        addLine("core", "slideCaptcha", "jump", SlideCaptchaContainerActivity.class, 0);
        addLine("core", "CheckMediaSelect", "jump", CheckMediaSelectActivity.class, 0);
        addLine("core", "privacySetting", "jump", PrivacySettingFragment.class, 1);
        addLine("core", "cityListSelect", "jump", AreaSelectFragment.class, 1);
        addLine("core", "publishPage", "jump", PublishActivity.class, 0);
        addLine("shortVideo", "videoTopic", "jump", ShortVideoTopicActivity.class, 0);
        addLine("core", "search", "jump", SearchActivity.class, 0);
        addLine("core", "followerMsgList", "jump", FollowerMsgFragment.class, 1);
        addLine("core", "personInfo", "jump", PersonalInfoActivity.class, 0);
        addLine("core", "notificationSetting", "jump", NotificationSettingActivity.class, 0);
        // msgListPage and msgCenter register two different classes, MessageCenterFragmentBravo and
        // MessageCenterFragmentV2, under separate entity names.
        addLine("core", "msgListPage", "jump", MessageCenterFragmentBravo.class, 1);
        addLine("core", "iphone_check", "jump", BpIphoneCheckActivity.class, 0);
        addLine("core", "FigmaComponentGallery", "jump", FigmaComponentGalleryActivity.class, 0);
        addLine("core", "setPassword", "jump", SetPassWordActivity.class, 0);
        addLine("core", "chooseAddress", "jump", ChooseAddressActivity.class, 0);
        // The only route under the privacy module. Its target's name ends in PageRoute, so it
        // takes flag 1.
        addLine("privacy", "permissionManage", "jump", PrivacyPermissionManagerPageRoute.class, 1);
        addLine("core", "takePhotoPage", "jump", BpTakePhotoActivity.class, 0);
        addLine("core", "imeiCodeReader", "jump", GetImeiCodeActivity.class, 0);
        addLine("core", "locationSelect", "jump", SelectLocationActivity.class, 0);
        // The core/web/jump route whose segments the getGroup prefix repeats.
        addLine("core", "web", "jump", WebViewDispatchUtil.class, 1);
        addLine("core", "ios_report", "jump", IosReportActivity.class, 0);
        addLine("core", "realChangePhonePage", "jump", ChangeMobilePhoneActivity.class, 0);
        addLine("core", "iphone_check_config", "jump", BpIphoneConfigActivity.class, 0);
        addLine("core", "capture", "jump", CaptureActivity.class, 0);
        addLine("core", "login", "jump", LoginActivity.class, 0);
        addLine("core", "shopReminderSetting", "jump", BusinessReminderSettingActivity.class, 0);
        addLine("core", "depositPage", "jump", CommonDepositActivity.class, 0);
        addLine("shortVideo", "MyCommendedShortVideo", "jump", SVMyCommendedFragment.class, 1);
        addLine("shortVideo", "chooseMedia", "jump", ChooseMediaActivity.class, 0);
        addLine("core", "recordVideo", "jump", WBVideoRecordActivity.class, 0);
        // Refers to the imported MainActivity; the Demo route cannot also use the simple name.
        addLine("core", "mainPage", "jump", MainActivity.class, 0);
        addLine("shortVideo", "shortVideoDetail", "jump", ShortVideoDetailActivity.class, 0);
        // The only route under the main module.
        addLine("main", "serverDisabledActivity", "jump", ServerDisabledActivity.class, 0);
        addLine("core", "setting", "jump", SettingActivity.class, 0);
        addLine("core", "quickReplySetting", "jump", QuickReplySettingActivity.class, 0);
        addLine("core", "bmSellPage", "jump", SellActivity.class, 0);
        // quickReply targets GoodsAutoPeplaySettingActivity, which is distinct from the
        // quickReplySetting route two lines up that targets QuickReplySettingActivity.
        addLine("core", "quickReply", "jump", GoodsAutoPeplaySettingActivity.class, 0);
        addLine("core", "addAddress", "jump", EditAddressActivity.class, 0);
        // LaunchMiniProgramUtil is registered like a page; as a non-Activity target it takes flag
        // 1.
        addLine("core", "miniProgram", "jump", LaunchMiniProgramUtil.class, 1);
        addLine("core", "android_report", "jump", AndroidCheckReportActivity.class, 0);
        addLine("core", "qualityControl", "jump", BPartnerActivity.class, 0);
        addLine("core", "msgCenter", "jump", MessageCenterFragmentV2.class, 1);
        // Matches the second addAuth entry by module and entity name.
        addLine("core", "changePhoneNumber", "jump", ChangeMobileTypeActivity.class, 0);
        addLine("core", "membershipCenter", "jump", VipDetailV2Activity.class, 0);
        addLine("core", "myRedPacketList", "jump", VoucherActivity.class, 0);
        addLine("core", "externalCallSale", "jump", DirectSellerDialogJumpUtils.class, 1);
        addLine("core", "realPersonAuth", "jump", PersonVerifyActivity.class, 0);
        addLine("shortVideo", "videoHome", "jump", ShortVideoHomeActivity.class, 0);
        addLine("shortVideo", "videoRecommendUser", "jump", ShortVideoRecommendUserActivity.class, 0);
        addLine("core", "aboutHunter", "jump", AboutHunterActivity.class, 0);
        addLine("core", "simpleMediaStudio", "jump", MultiMediaJumpUtil.class, 1);
        addLine("core", "reQuality", "jump", BpPublishConfigActivity.class, 0);
        // Written fully qualified because the simple name MainActivity is already bound to the
        // import used by the mainPage route.
        addLine("core", "Demo", "jump", com.ralsavex.module.demo.MainActivity.class, 0);
        addLine("shortVideo", "shortVideoSetting", "jump", ShortVideoSettingFragment.class, 1);
        addLine("core", "forgetPassword", "jump", ForgetPassWordActivity.class, 0);
        addLine("core", "interactiveMsgList", "jump", InteractiveMessageContainerFragment.class, 1);
        // tencentRecord maps to ShortVideoRecordUtil with flag 1, like the other Util targets.
        addLine("shortVideo", "tencentRecord", "jump", ShortVideoRecordUtil.class, 1);
        addLine("core", "receiveCallPage", "jump", ReceiveCallActivity.class, 0);
        addLine("core", "pokeSetting", "jump", PokeSettingFragment.class, 1);
        addLine("core", "sysMsgList", "jump", SystemMessageActivity.class, 0);
        addLine("shortVideo", "sameCity", "jump", SameCityActivity.class, 0);
        addLine("core", "defectImageEdit", "jump", IMGEditActivity.class, 0);
        addLine("core", "WS_TEST", "jump", TestActivity.class, 0);
        addLine("core", "personalization_page", "jump", PersonalizationActivity.class, 0);
        // WizCamera targets CameraActivity. It is separate from capture (CaptureActivity) and
        // takePhotoPage (BpTakePhotoActivity).
        addLine("core", "WizCamera", "jump", CameraActivity.class, 0);
        addLine("core", "publishSearchPage", "jump", SearchModelActivity.class, 0);
        addLine("core", "hunterGoodsInfoDetail", "jump", GoodsInfoDetailsActivity.class, 0);
        // The last flag-1 route, since RoutePlanFragment's name does not end in Activity.
        addLine("core", "routePlan", "jump", RoutePlanFragment.class, 1);
        // Entity names mix camelCase, snake_case and upper-case forms, for example hunterRegister,
        // ios_report and WS_TEST, and each is passed exactly as written.
        addLine("core", "hunterRegister", "jump", RegisterActivity.class, 0);
    }
}
