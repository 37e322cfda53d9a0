/*
 * Maps dialog type strings to presenter classes, and to the class of parameter each presenter
 * expects, then builds presenters by name. A static initializer fills two HashMaps through
 * register when the class is first loaded, so lookups need no setup call. createDialog reads the
 * presenter map and creates a new instance on each call by reflection. It returns null when the
 * type is unknown or instantiation fails. Both register and createDialog first hand the call to
 * PatchProxy.proxy and skip their own body when its result reports support. A separate static flag
 * is exposed through isEnabled and setEnabled.
 */
package com.ralsavex.uilib.dialog.config;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.base.abtest.ABTestMockDialog;
import com.ralsavex.base.abtest.ABTestMockVo;
import com.ralsavex.base.notification.permission.GrantNotificationPermissionDialog;
import com.ralsavex.base.notification.permission.GrantNotificationPermissionDialogParam;
import com.ralsavex.base.share.ui.BasePageShareDialog;
import com.ralsavex.base.share.ui.EditGoodsShareDialog;
import com.ralsavex.base.share.ui.PersonalShareDialog;
import com.ralsavex.base.share.ui.SharePosterDialog;
import com.ralsavex.base.share.vo.BasePageShareDialogVo;
import com.ralsavex.hunter.bussiness.address.dialog.ChooseCityDialog;
import com.ralsavex.hunter.bussiness.address.vo.HunterAddressVo;
import com.ralsavex.hunter.bussiness.bpartner.dialog.BpChooseIphoneModelDialog;
import com.ralsavex.hunter.bussiness.bpartner.photo.imaging.dialog.DefectImgEditTipDialog;
import com.ralsavex.hunter.bussiness.check.dialog.AggregationDialog;
import com.ralsavex.hunter.bussiness.check.dialog.AgreementDialog;
import com.ralsavex.hunter.bussiness.check.dialog.CheckRechargeDialog;
import com.ralsavex.hunter.bussiness.check.dialog.IphoneCheckLineTipsDialog;
import com.ralsavex.hunter.bussiness.check.dialog.UserRegisterDialog;
import com.ralsavex.hunter.bussiness.check.vo.ProtocolVo;
import com.ralsavex.hunter.bussiness.deposit.dialog.ChooseDepositPayWayDialog;
import com.ralsavex.hunter.bussiness.deposit.vo.AuctionDepositVo;
import com.ralsavex.hunter.bussiness.maintab.buy.dialog.HomeOperationDialog;
import com.ralsavex.hunter.bussiness.maintab.buy.dialog.IdentificationTipDialog;
import com.ralsavex.hunter.bussiness.maintab.buy.dialog.IndexAuctionTemplateDialog;
import com.ralsavex.hunter.bussiness.maintab.buy.dialog.MemberUpgradeDialog;
import com.ralsavex.hunter.bussiness.maintab.buy.dialog.PrivacyUpdateDialog;
import com.ralsavex.hunter.bussiness.maintab.buy.dialog.RedPackageLoginDialog;
import com.ralsavex.hunter.bussiness.maintab.buy.dialog.RedPackageUnloginDialog;
import com.ralsavex.hunter.bussiness.maintab.buy.dialog.SignDialog;
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyoutRedPacketPopupVo;
import com.ralsavex.hunter.bussiness.maintab.buy.model.FrontPageDto;
import com.ralsavex.hunter.bussiness.maintab.buy.model.PrivacyUpdateDialogVo;
import com.ralsavex.hunter.bussiness.mine.dialog.AfterSalesDialog;
import com.ralsavex.hunter.bussiness.mine.vo.MultiDialogVo;
import com.ralsavex.hunter.common.capture.dialog.StringItemChooseDialog;
import com.ralsavex.hunter.common.capture.dialog.UnrecognizedQrDialog;
import com.ralsavex.hunter.common.share.ShareDialog;
import com.ralsavex.hunter.common.share.vo.ShareChannelGroup;
import com.ralsavex.hunter.common.ui.a.DateSelectDialog;
import com.ralsavex.hunter.common.ui.a.LimitDialog;
import com.ralsavex.hunter.common.view.callback.LineInterruptDialog;
import com.ralsavex.hunter.common.zzpolicy.dialog.PrivacyPolicyDialog;
import com.ralsavex.hunter.login.dialog.LoginPrivacyDialog;
import com.ralsavex.hunter.support.dialog.content.HunterTitleContentDialog;
import com.ralsavex.hunter.support.dialog.content.TitleContentTwoBtnDialog;
import com.ralsavex.hunter.support.dialog2.FolderSelectDialog;
import com.ralsavex.hunter.support.dialog2.PicUploadFailDialog;
import com.ralsavex.hunter.support.dialog2.PriceInputDialog;
import com.ralsavex.hunter.support.dialog3.BlueRightTwoBtnDialog;
import com.ralsavex.hunter.support.dialog3.NewGuideDialog;
import com.ralsavex.hunter.support.dialog3.RightTwoBtnDialogV2;
import com.ralsavex.module.im.business.contacts.three.dialog.PublishReminderDialog;
import com.ralsavex.shortvideo.comment.dialog.ReplyCommentDialog;
import com.ralsavex.shortvideo.dialog.AttachGoodInfoWithDetailDialog;
import com.ralsavex.shortvideo.dialog.BubbleEditorDialog;
import com.ralsavex.shortvideo.dialog.PackSaleInfoDialog;
import com.ralsavex.shortvideo.dialog.SVActivityRedPacketDialog;
import com.ralsavex.shortvideo.dialog.ShortVideoPopWithRecordDialog;
import com.ralsavex.shortvideo.dialog.SingleSelectBottomDialog;
import com.ralsavex.shortvideo.publish.vo.SpecialInfoPopupVo;
import com.ralsavex.uilib.dialog.CountDownDialog;
import com.ralsavex.uilib.dialog.module.B2CNewMediaDialogV2;
import com.ralsavex.uilib.dialog.module.B2CNewMediaRankDialog;
import com.ralsavex.uilib.dialog.module.BottomImagePopDialog;
import com.ralsavex.uilib.dialog.module.BottomPublishDialog;
import com.ralsavex.uilib.dialog.module.BottomSingleSelectMenuDialog;
import com.ralsavex.uilib.dialog.module.C2BMixContentDialog;
import com.ralsavex.uilib.dialog.module.CallPhoneTipDialog;
import com.ralsavex.uilib.dialog.module.CountDownPopDialog;
import com.ralsavex.uilib.dialog.module.HitNewMediaDialog;
import com.ralsavex.uilib.dialog.module.ImRiskAlertDialog;
import com.ralsavex.uilib.dialog.module.ImageContentAllHighVerticalDialog;
import com.ralsavex.uilib.dialog.module.ImageContentBottomHighVerticalDialog;
import com.ralsavex.uilib.dialog.module.ImageContentDialog;
import com.ralsavex.uilib.dialog.module.ImageContentLeftHighDialog;
import com.ralsavex.uilib.dialog.module.ImageContentNoHighDialog;
import com.ralsavex.uilib.dialog.module.ImageContentNoHighVerticalDialog;
import com.ralsavex.uilib.dialog.module.ImageDialog;
import com.ralsavex.uilib.dialog.module.ImageDialogVo;
import com.ralsavex.uilib.dialog.module.ImageTitleButtonDialog;
import com.ralsavex.uilib.dialog.module.ImageTitleButtonNoHighDialog;
import com.ralsavex.uilib.dialog.module.ImageTitleTwoBtnDialog;
import com.ralsavex.uilib.dialog.module.ImageTitleTwoButtonDialog;
import com.ralsavex.uilib.dialog.module.ImageTitleTwoButtonLeftHighDialog;
import com.ralsavex.uilib.dialog.module.ImageTitleTwoButtonNoHighDialog;
import com.ralsavex.uilib.dialog.module.LuxuryNewComerDialog;
import com.ralsavex.uilib.dialog.module.LuxuryNewComerDialogV2;
import com.ralsavex.uilib.dialog.module.MiddleImageLeftRightTwoBtnAllHighDialog;
import com.ralsavex.uilib.dialog.module.MiddleImageLeftRightTwoBtnDialog;
import com.ralsavex.uilib.dialog.module.MiddleImageLeftRightTwoBtnHighDialog;
import com.ralsavex.uilib.dialog.module.MiddleImageLeftRightTwoBtnNoHighDialog;
import com.ralsavex.uilib.dialog.module.MiddleImageTopBottomTwoBtnAllHighDialog;
import com.ralsavex.uilib.dialog.module.MiddleImageTopBottomTwoBtnDialog;
import com.ralsavex.uilib.dialog.module.MiddleImageTopBottomTwoBtnHighDialog;
import com.ralsavex.uilib.dialog.module.MiddleImageTopBottomTwoBtnNoHighDialog;
import com.ralsavex.uilib.dialog.module.NewComerDialog;
import com.ralsavex.uilib.dialog.module.NewFeatureGuideDialog;
import com.ralsavex.uilib.dialog.module.RealPersonVerifyDialog;
import com.ralsavex.uilib.dialog.module.SubscribeSuccessDialog;
import com.ralsavex.uilib.dialog.module.TitleContentHighLightSingleBtnDialog;
import com.ralsavex.uilib.dialog.module.TitleContentLeftGravityLeftRightTwoBtnDialog;
import com.ralsavex.uilib.dialog.module.TitleContentLeftGravityLeftRightTwoBtnNoHighDialog;
import com.ralsavex.uilib.dialog.module.TitleContentLeftHighlightRightTwoBtnDialog;
import com.ralsavex.uilib.dialog.module.TitleContentLeftRightTwoBtnDialog;
import com.ralsavex.uilib.dialog.module.TitleContentLeftRightTwoBtnNoHighDialog;
import com.ralsavex.uilib.dialog.module.TitleContentSingleBtnDialog;
import com.ralsavex.uilib.dialog.module.TitleContentTopBottomTwoBtnDialog;
import com.ralsavex.uilib.dialog.module.TitleContentTopBottomTwoBtnHighLightDialog;
import com.ralsavex.uilib.dialog.module.TitleContentTopBottomTwoBtnLeftDialog;
import com.ralsavex.uilib.dialog.module.TitleContentTopBottomTwoBtnNoHighDialog;
import com.ralsavex.uilib.dialog.module.TitleContentTwoButtonDialog;
import com.ralsavex.uilib.dialog.module.TopImageContentAllHighDialog;
import com.ralsavex.uilib.dialog.module.TopImageTitleContentLeftRightTwoBtnHighVerticalDialog;
import com.ralsavex.uilib.dialog.module.BearImageTitleContentLeftRightTwoBtnBottomHighVerticalDialog;
import com.ralsavex.uilib.dialog.module.BearImageTitleContentLeftRightTwoBtnDialog;
import com.ralsavex.uilib.dialog.module.BearImageTitleContentLeftRightTwoBtnTopHighVerticalDialog;
import com.ralsavex.uilib.dialog.module.BearImageTitleContentLeftRightTwoBtnHighDialog;
import com.ralsavex.uilib.dialog.module.BearImageTitleContentLeftRightTwoBtnNoHighVerticalDialog;
import com.ralsavex.uilib.dialog.module.BearImageTitleContentLeftRightTwoBtnNoHighDialog;
import com.ralsavex.uilib.dialog.module.BearImageTitleContentLeftRightTwoBtnAllHighVerticalDialog;
import com.ralsavex.uilib.dialog.module.BearImageTitleContentLeftRightTwoBtnAllHighLightDialog;
import com.ralsavex.uilib.dialog.module.VideoGuideDialog;
import com.ralsavex.uilib.dialog.module.VideoGuideDialogVo;
import com.ralsavex.uilib.dialog.presenter.DialogPresenter;
import com.ralsavex.uilib.zzcommand.JudgeContentVo;
import com.ralsavex.uilib.zzcommand.ZZCommandDialog;
import com.ralsavex.uilib.zzcommand.ZZCommandResultDialog;
import com.ralsavex.module.demo.dialog.SimpleDialogModule;

import com.ralsavex.hunter.bussiness.message.business.routeplan.dialog.RoutePlanModule;

import java.util.HashMap;

import feature.module.mine.simple.dialog.MineSimpleDialogModule;
import publish.vo.PublishModelVo;

/**
 * 该类为注册和配置弹窗的入口
 */
public final class DialogRegistry {
	/**
	 * Handed to both PatchProxy.proxy calls in this class. Because it is public and static, it can
	 * be assigned from outside. Whenever the proxy result reports isSupported, register and
	 * createDialog return without running their own bodies.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Type string to presenter class; createDialog instantiates from this map. Keys are exact,
	 * case-sensitive strings, so "HTitleContentLeftAndRightTwoBtnType" and
	 * "HunterTitleContentLeftAndRightTwoBtnType" name different presenters. A key registered twice
	 * keeps only the class from the latest register call.
	 */
	static HashMap<String, Class<? extends DialogPresenter>> dialogClasses;
	/**
	 * Type string to the class of parameter object the presenter expects; it is package-private,
	 * so code in the same package can read it. Within this class only register writes it, always
	 * together with dialogClasses, so the two maps keep the same key set as long as nothing else
	 * writes them. Object.class is the entry for presenters registered without a specific
	 * parameter type.
	 */
	static HashMap<String, Class<?>> dialogParamClasses;
	/**
	 * Starts false, as static booleans do, until setEnabled(true) is called. createDialog does not
	 * consult it, so a dialog can be built whatever its value, and callers check isEnabled
	 * themselves.
	 */
	private static boolean enabled;

	static {
		// Both maps must exist before the first register call below, since register writes into
		// them directly. Moving these lines after any register call would make class
		// initialization fail with a NullPointerException.
		dialogClasses = new HashMap<>();
		dialogParamClasses = new HashMap<>();
		// Registration runs once, during class initialization, so every entry below is present
		// before any createDialog call can run. Each entry pairs a type string with a presenter
		// class and a parameter class; here a PublishModelVo is the parameter for
		// "choose_iphone_model".
		register("choose_iphone_model", BpChooseIphoneModelDialog.class, PublishModelVo.class);
		// The parameter class may be a type nested in the presenter itself, as with
		// RoutePlanModule.ExtraVo here and the DialogParams types further down.
		register("RoutePlanDialog", RoutePlanModule.class, RoutePlanModule.ExtraVo.class);
		register("privacyUpdate", PrivacyUpdateDialog.class, PrivacyUpdateDialogVo.class);
		// Parameter classes need not be custom value objects: this entry expects a plain Integer,
		// and others below use String, Boolean or a String array.
		register("zzCommandControllerDialog", ZZCommandDialog.class, Integer.class);
		register("videoGuideDialog", VideoGuideDialog.class, VideoGuideDialogVo.class);
		register("BasePageBaseShareDialog", BasePageShareDialog.class, BasePageShareDialogVo.class);
		register("middleImageTitleContentLeftAndRightTwoBtnTypeHigh", MiddleImageLeftRightTwoBtnHighDialog.class, Object.class);
		register("check_agreement", AgreementDialog.class, ProtocolVo.class);
		// "ModuleMy_Simple" is registered again further down with SimpleDialogModule. Because
		// HashMap.put replaces the earlier value, createDialog("ModuleMy_Simple") builds a
		// SimpleDialogModule rather than a MineSimpleDialogModule.
		register("ModuleMy_Simple", MineSimpleDialogModule.class, Object.class);
		register("HunterTitleContentLeftAndRightTwoBtnTypeV2", RightTwoBtnDialogV2.class, Object.class);
		// ImageDialogVo here is the top-level class imported from the module package. It is a
		// different type from the nested ImageDialog.ImageDialogVo used by "MemberUpgradeDialog",
		// "HOME_OPERATION_DIALOG" and "imageDialogType", so swapping one for the other changes
		// what the parameter map reports.
		register("imageTitleLeftAndRightTwoBtnTypeRightHighDialogType", ImageTitleTwoButtonDialog.class, ImageDialogVo.class);
		register("imageTitleLeftAndRightTwoBtnTypeLeftHighDialogType", ImageTitleTwoButtonLeftHighDialog.class, ImageDialogVo.class);
		register("imageTitleLeftAndRightTwoBtnTypeAllHighDialogType", ImageTitleTwoBtnDialog.class, ImageDialogVo.class);
		register("posterEditShareDialog", EditGoodsShareDialog.class, Object.class);
		register("MemberUpgradeDialog", MemberUpgradeDialog.class, ImageDialog.ImageDialogVo.class);
		register("hitNewMediaDialog", HitNewMediaDialog.class, HitNewMediaDialog.DialogParams.class);
		register("topImageTitleContentLeftAndRightTwoBtnTypeAllHighVertical", ImageContentAllHighVerticalDialog.class, Object.class);
		register("b2cNewMediaRank", B2CNewMediaRankDialog.class, B2CNewMediaRankDialog.DialogParams.class);
		register("imageTitleButtonDialogTypeNoHigh", ImageTitleButtonNoHighDialog.class, ImageDialogVo.class);
		register("zzCommandControllerResultDialog", ZZCommandResultDialog.class, JudgeContentVo.class);
		// "red_package_unlogin" and "sign_dialog" share FrontPageDto as their parameter type,
		// while "red_package_login" below takes BuyoutRedPacketPopupVo. One parameter class can
		// serve several types.
		register("red_package_unlogin", RedPackageUnloginDialog.class, FrontPageDto.class);
		register("HOME_OPERATION_DIALOG", HomeOperationDialog.class, ImageDialog.ImageDialogVo.class);
		register("sign_dialog", SignDialog.class, FrontPageDto.class);
		register("shareDialog", ShareDialog.class, ShareChannelGroup.class);
		register("b2cNewMediaDialogV2", B2CNewMediaDialogV2.class, B2CNewMediaDialogV2.DialogParams.class);
		register("choose_string_item_dialog", StringItemChooseDialog.class, Object.class);
		register("topImageTitleContentLeftAndRightTwoBtnTypeVertical", ImageContentBottomHighVerticalDialog.class, Object.class);
		register("hunterNewGuideDialog", NewGuideDialog.class, Object.class);
		register("titleContentTopAndBottomTwoBtnType", TitleContentTopBottomTwoBtnDialog.class, Object.class);
		register("titleContentHightLightSingleBtnType", TitleContentHighLightSingleBtnDialog.class, Object.class);
		register("HTitleContentLeftAndRightTwoBtnType", TitleContentTwoButtonDialog.class, Object.class);
		register("titleContentLeftGravityLeftAndRightTwoBtnTypeNoHigh", TitleContentLeftGravityLeftRightTwoBtnNoHighDialog.class, Object.class);
		register("titleContentTopAndBottomTwoBtnTypeNoHigh", TitleContentTopBottomTwoBtnNoHighDialog.class, Object.class);
		register("titleContentTopAndBottomTwoBtnTypeLeft", TitleContentTopBottomTwoBtnLeftDialog.class, Object.class);
		// The underscore in "titleContentLeftGravityLeft_AndRightTwoBtnType" is part of the key.
		// createDialog must be given this exact spelling; the same name without the underscore
		// finds nothing and returns null.
		register("titleContentLeftGravityLeft_AndRightTwoBtnType", TitleContentLeftGravityLeftRightTwoBtnDialog.class, Object.class);
		register("topImageTitleContentLeftAndRightTwoBtnType", ImageContentDialog.class, Object.class);
		register("folderSelectPictureDialog", FolderSelectDialog.class, FolderSelectDialog.FolderData.class);
		register("middleImageTitleContentTopAndBottomTwoBtnTypeHigh", MiddleImageTopBottomTwoBtnHighDialog.class, Object.class);
		register("hunterPrivacyDialog", LoginPrivacyDialog.class, Object.class);
		// Overwrites the "ModuleMy_Simple" entry made earlier with MineSimpleDialogModule. The
		// order of these two lines decides which presenter the key builds.
		register("ModuleMy_Simple", SimpleDialogModule.class, Object.class);
		register("imageDialogType", ImageDialog.class, ImageDialog.ImageDialogVo.class);
		register("topImageTitleContentLeftAndRightTwoBtnTypeNoHigh", ImageContentNoHighDialog.class, Object.class);

		register("subscribeSuccessDialog", SubscribeSuccessDialog.class, Object.class);
		register("defectImgEditTipDialog", DefectImgEditTipDialog.class, Object.class);
		register("ABTestMockDialog", ABTestMockDialog.class, ABTestMockVo.class);
		register("topImageTitleContentLeftAndRightTwoBtnTypeHigh", ImageContentLeftHighDialog.class, Object.class);
		register("packSaleInfoDialog", PackSaleInfoDialog.class, SpecialInfoPopupVo.class);
		register("HunterTitleContentViewLeftAndRightTwoBtnTypeV2", HunterTitleContentDialog.class, HunterTitleContentDialog.ContentDialogConfig.class);
		// "posterShareDialog", "BasePageBaseShareDialog" and "personalShareDialog" all take
		// BasePageShareDialogVo, so one parameter type feeds three different share presenters.
		register("posterShareDialog", SharePosterDialog.class, BasePageShareDialogVo.class);
		register("countDownTitleContentLeftAndRightTwoButtonType", CountDownDialog.class, Object.class);

		register("lineInterrupt", LineInterruptDialog.class, String.class);
		register("topImageTitleContentLeftAndRightTwoBtnTypeHighVertical", TopImageTitleContentLeftRightTwoBtnHighVerticalDialog.class, Object.class);
		register("bearImageTitleContentLeftAndRightTwoBtnTypeTopHighVertical", BearImageTitleContentLeftRightTwoBtnTopHighVerticalDialog.class, Object.class);
		register("middleImageTitleContentTopAndBottomTwoBtnType", MiddleImageTopBottomTwoBtnDialog.class, Object.class);
		register("bearImageTitleContentLeftAndRightTwoBtnTypeBottomHighVertical", BearImageTitleContentLeftRightTwoBtnBottomHighVerticalDialog.class, Object.class);
		register("bearImageTitleContentLeftAndRightTwoBtnTypeAllHighVertical", BearImageTitleContentLeftRightTwoBtnAllHighVerticalDialog.class, Object.class);
		register("bearImageTitleContentLeftAndRightTwoBtnTypeNoHighVertical", BearImageTitleContentLeftRightTwoBtnNoHighVerticalDialog.class, Object.class);
		register("after_sales", AfterSalesDialog.class, MultiDialogVo.class);
		register("privacyPolicyDialog", PrivacyPolicyDialog.class, Object.class);
		register("callPhoneTipDialog", CallPhoneTipDialog.class, CallPhoneTipDialog.CallPhoneInfo.class);
		// "publishReminderDialog" is registered again near the end with the PublishReminderDialog
		// from the sell package. That later call replaces this entry, so the key builds the class
		// named there rather than the one imported here.
		register("publishReminderDialog", PublishReminderDialog.class, Object.class);
		register("topImageTitleContentLeftAndRightTwoBtnTypeNoHighVertical", ImageContentNoHighVerticalDialog.class, Object.class);
		register("newFeatureGuideDialog", NewFeatureGuideDialog.class, NewFeatureGuideDialog.NewFeatureGuideDialogParams.class);
		register("hunterLimitDialog", LimitDialog.class, Object.class);
		register("countDownPopDialog", CountDownPopDialog.class, CountDownPopDialog.CountDownPopParams.class);
		register("scanQRDialogUnrecognize", UnrecognizedQrDialog.class, Object.class);
		register("check_base_set_priding_dialog", PriceInputDialog.class, Object.class);
		register("topImageTitleContentLeftAndRightTwoBtnTypeAllHigh", TopImageContentAllHighDialog.class, Object.class);
		register("chooseDepositPayWayDialog", ChooseDepositPayWayDialog.class, AuctionDepositVo.class);
		register("chooseCityModule", ChooseCityDialog.class, HunterAddressVo.class);
		register("middleImageTitleContentTopAndBottomTwoBtnTypeAllHigh", MiddleImageTopBottomTwoBtnAllHighDialog.class, Object.class);
		// The parameter class is the array class String[].class, not String.class. Any code
		// comparing against dialogParamClasses for this key must expect an array.
		register("BottomSingleSelectMenuDialog", BottomSingleSelectMenuDialog.class, String[].class);
		register("middleImageTitleContentLeftAndRightTwoBtnTypeAllHigh", MiddleImageLeftRightTwoBtnAllHighDialog.class, Object.class);
		register("RecordVideoPopWithPublishDialog", ShortVideoPopWithRecordDialog.class, Object.class);
		register("C2BMixContentDialog", C2BMixContentDialog.class, C2BMixContentDialog.DialogParams.class);
		// "scanQRDialogUnrecognize" is also registered above with the same class; this later put
		// overwrites it.
		register("scanQRDialogUnrecognize", UnrecognizedQrDialog.class, Object.class);
		// Upper-case keys such as "SELECT_DATE_DIALOG" and "HOME_OPERATION_DIALOG" sit alongside
		// camelCase and snake_case ones. Lookup does no normalisation, so each key must be used
		// exactly as written.
		register("SELECT_DATE_DIALOG", DateSelectDialog.class, DateSelectDialog.DateSelectParams.class);
		register("middleImageTitleContentLeftAndRightTwoBtnTypeNoHigh", MiddleImageLeftRightTwoBtnNoHighDialog.class, Object.class);
		register("iphoneCheckLineTips", IphoneCheckLineTipsDialog.class, Object.class);
		register("ReplyCommentDialog", ReplyCommentDialog.class, Boolean.class);
		register("check_recharge", CheckRechargeDialog.class, Object.class);
		register("SingleSelectBottomDialogWithShortVideo", SingleSelectBottomDialog.class, Object.class);
		register("show_aggregation_dialog", AggregationDialog.class, Object.class);
		register("SVBubbleEditorDialog", BubbleEditorDialog.class, Object.class);
		register("bottomImageDialog", BottomImagePopDialog.class, BottomImagePopDialog.BottomImageDialogParams.class);
		register("indexAuctionTemplateDialog", IndexAuctionTemplateDialog.class, Object.class);
		register("SVActivityWithRedPacketDialog", SVActivityRedPacketDialog.class, Object.class);
		register("bottomPublishDialog", BottomPublishDialog.class, BottomPublishDialog.BottomPublishDialogParams.class);
		register("HunterTitleContentLeftAndBlueRightTwoBtnType", BlueRightTwoBtnDialog.class, Object.class);
		register("personalShareDialog", PersonalShareDialog.class, BasePageShareDialogVo.class);
		register("titleContentLeftAndRightTwoBtnType", TitleContentLeftRightTwoBtnDialog.class, Object.class);
		register("bearImageTitleContentLeftAndRightTwoBtnType", BearImageTitleContentLeftRightTwoBtnDialog.class, Object.class);
		register("middleImageTitleContentLeftAndRightTwoBtnType", MiddleImageLeftRightTwoBtnDialog.class, Object.class);
		register("bearImageTitleContentLeftAndRightTwoBtnTypeNoHigh", BearImageTitleContentLeftRightTwoBtnNoHighDialog.class, Object.class);
		register("bearImageTitleContentLeftAndRightTwoBtnTypeHigh", BearImageTitleContentLeftRightTwoBtnHighDialog.class, Object.class);
		register("bearImageTitleContentLeftAndRightTwoBtnTypeAllHighLight", BearImageTitleContentLeftRightTwoBtnAllHighLightDialog.class, Object.class);
		register("luxuryNewComerDialog", LuxuryNewComerDialog.class, LuxuryNewComerDialog.DialogParams.class);


		register("imageTitleLeftAndRightTwoBtnTypeNoHighDialogType", ImageTitleTwoButtonNoHighDialog.class, ImageDialogVo.class);
		register("red_package_login", RedPackageLoginDialog.class, BuyoutRedPacketPopupVo.class);
		// Each of "HunterTitleContentLeftAndRightTwoBtnType" (TitleContentTwoBtnDialog),
		// "HunterTitleContentLeftAndRightTwoBtnTypeV2" (RightTwoBtnDialogV2) and
		// "HTitleContentLeftAndRightTwoBtnType" (TitleContentTwoButtonDialog) is a separate key
		// with its own presenter.
		register("HunterTitleContentLeftAndRightTwoBtnType", TitleContentTwoBtnDialog.class, Object.class);
		// The V2 key pairs with its own nested LuxuryNewComerDialogV2.DialogParams, distinct from
		// LuxuryNewComerDialog.DialogParams, so each version expects its own parameter type.
		register("luxuryNewComerDialogV2", LuxuryNewComerDialogV2.class, LuxuryNewComerDialogV2.DialogParams.class);
		register("middleImageTitleContentTopAndBottomTwoBtnTypeNoHigh", MiddleImageTopBottomTwoBtnNoHighDialog.class, Object.class);
		register("SVAttachGoodInfoWithDetailDialog", AttachGoodInfoWithDetailDialog.class, Object.class);
		register("IMRiskAlertDialog", ImRiskAlertDialog.class, Object.class);
		register("imageTitleButtonDialogType", ImageTitleButtonDialog.class, ImageDialogVo.class);
		register("picUploadFailDialog", PicUploadFailDialog.class, PicUploadFailDialog.UploadFailData.class);
		register("grantNotificationPermissionDialog", GrantNotificationPermissionDialog.class, GrantNotificationPermissionDialogParam.class);
		register("realPersonVerifyDialog", RealPersonVerifyDialog.class, RealPersonVerifyDialog.RealPersonVerifyVo.class);
		register("identificationDialog", IdentificationTipDialog.class, Object.class);
		register("newComerDialog", NewComerDialog.class, NewComerDialog.DialogParams.class);
		register("user_has_register", UserRegisterDialog.class, Object.class);

		register("titleContentLeftHighlightAndRightTwoBtnType", TitleContentLeftHighlightRightTwoBtnDialog.class, Object.class);
		register("titleContentLeftAndRightTwoBtnTypeNoHigh", TitleContentLeftRightTwoBtnNoHighDialog.class, Object.class);
		register("titleContentSingleBtnType", TitleContentSingleBtnDialog.class, Object.class);
		register("titleContentTopAndBottomTwoBtnTypeBottomHighLight", TitleContentTopBottomTwoBtnHighLightDialog.class, Object.class);
		// The fully qualified name is needed because the simple name PublishReminderDialog is
		// already imported from the im module. As the last register call for this key, it decides
		// what createDialog("publishReminderDialog") builds.
		register("publishReminderDialog", com.ralsavex.hunter.bussiness.maintab.sell.PublishReminderDialog.class, Object.class);


	}

	/**
	 * Stores the presenter class and the parameter class under the same key in both maps. Because
	 * the method is public, it can also be called after class initialization to add a type or
	 * replace an existing one; a repeated key simply overwrites. Null arguments are stored as
	 * given, since HashMap accepts null keys and values.
	 */
	public static void register(String dialogType, Class<? extends DialogPresenter> presenterClass, Class<?> paramClass) {
		// When the proxy result reports isSupported, the method returns before touching either
		// map, so that registration is skipped entirely.
		if (PatchProxy.proxy(new Object[]{dialogType, presenterClass, paramClass}, null, changeQuickRedirect, true, 37421, new Class[]{String.class, Class.class, Class.class}, Void.TYPE).isSupported) {
			return;
		}
		dialogClasses.put(dialogType, presenterClass);
		dialogParamClasses.put(dialogType, paramClass);
	}

	@Nullable
	public static DialogPresenter<?> createDialog(String dialogType) {
		DialogPresenter<?> presenter = null;
		// The proxy is consulted first. If it reports isSupported, its result is cast to
		// DialogPresenter and returned, and no lookup or instantiation happens.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogType}, null, changeQuickRedirect, true, 37422, new Class[]{String.class}, DialogPresenter.class);
		if (result.isSupported) {
			return (DialogPresenter) result.result;
		}
		// An unknown key gives a null class, and so does a null dialogType unless a null key was
		// registered. In both cases the method returns the initial null presenter.
		Class<? extends DialogPresenter> presenterClass = dialogClasses.get(dialogType);
		if (presenterClass != null) {
			try {
				// Class.newInstance needs an accessible no-argument constructor, and each call
				// returns a new presenter, so callers never share instances. Exceptions thrown
				// inside the constructor itself are not caught by the two handlers below and reach
				// the caller.
				presenter = presenterClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
				Logger.error("获取弹窗实体失败", e.getMessage());
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				Logger.error("获取弹窗实体失败", e.getMessage());
			}
		}
		// Null means either that no class is registered for the key or that instantiation failed.
		// Callers cannot tell which from the return value alone, so both cases need the @Nullable
		// handling.
		return presenter;
	}

	/**
	 * Returns the value last passed to setEnabled, or false if setEnabled has never been called.
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * The flag is static, so this changes it for every caller in the process. The parameter
	 * shadows the field, which is why the assignment names the class.
	 */
	public static void setEnabled(boolean enabled) {
		DialogRegistry.enabled = enabled;
	}
}
