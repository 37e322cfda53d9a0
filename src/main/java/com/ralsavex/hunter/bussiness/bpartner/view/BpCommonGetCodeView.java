/*
 * Provides a form view that collects a goods code and an IMEI/SN value, and lays out its rows and
 * captions by an integer type. A host calls setup with the type and the Fragment used for dialogs.
 * setup wires the click listeners and then calls setType to clear both fields and arrange the
 * rows. Values reach the two fields from manual entry in a dialog, from scanner pages opened after
 * permission requests, and from EventBus events the view subscribes to while attached to a window.
 * Callers read the trimmed values back through getGoodsCode and getImei, and most methods first
 * ask PatchProxy.proxy, skipping their own body when the result reports isSupported.
 */
package com.ralsavex.hunter.bussiness.bpartner.view;

import android.Manifest;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.check.event.CheckTextVo;
import com.ralsavex.hunter.bussiness.check.vo.FirstPageVo;
import com.ralsavex.hunter.common.capture.f.CaptureItemInfo;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.databinding.CommonGetCodeLayoutBinding;
import com.ralsavex.hunter.common.util2.EventConstants;
import com.ralsavex.hunter.event.payload.EmptyPayloadEvent;
import com.ralsavex.hunter.event.payload.MessageEvent;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.dialog.content.HunterTitleContentDialog;
import com.ralsavex.hunter.support.listener.SimpleTextWatcher;
import com.ralsavex.hunter.support.util.DeviceUtils;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.util2.UtilsRegistry;
import app.privacy.PrivacyManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds per-instance state (type, host fragment, page info, open permission dialog) plus public
 * static type values shared by all instances; the static changeQuickRedirect is the handle every
 * PatchProxy.proxy call in this class passes in.
 */
@NBSInstrumented
public class BpCommonGetCodeView extends RelativeLayout {
    /**
     * padImeiType and hiddenInputType are compared in setType, and quickPostType's value 1 matches
     * the second case of setImageDesc. These are non-final statics, so reassigning one changes the
     * layout rules for every instance.
     */
    public static int quickPostType = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int padImeiType = 3;
    /**
     * Has no initializer, so it is 0 and coincides with case 0 of setImageDesc; type 0 therefore
     * both draws the first image and caption and hides rowTwo.
     */
    public static int hiddenInputType;
    /**
     * Tinted in the tablet branch of setType, and only when both this and rightTabView are
     * non-null.
     */
    private TextView leftTabView;
    private TextView rightTabView;
    /**
     * Source of the labelOne text in setImageDesc; it only affects the label if setPageInfo runs
     * before the next setType.
     */
    private FirstPageVo firstPageInfo;
    private int type;
    /**
     * Reset to 0 in the tablet branch of setType.
     */
    private int inputMode = 0;
    /**
     * Holds the permission dialog returned by show so its cancel branch can close it; it is
     * replaced each time that dialog is shown.
     */
    private DialogPage currentDialog = null;
    /**
     * Set in setup. The dialog methods call getActivity or getFragmentManager on it, so setup must
     * run before any click that opens a dialog, including the tablet help click installed by
     * setType.
     */
    private Fragment hostFragment;

    private CommonGetCodeLayoutBinding binding;

    public BpCommonGetCodeView(Context context) {
        this(context, null);
    }

    public BpCommonGetCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BpCommonGetCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root attaches the layout's children to this
        // RelativeLayout and returns this view, so the binding is made over this view's own
        // children.
        View root = LayoutInflater.from(context).inflate(R.layout.g5, this);
        binding = CommonGetCodeLayoutBinding.bind(root);
    }

    /**
     * A second call adds one more text watcher to codeInput, while the setOnClickListener calls
     * replace earlier listeners.
     */
    public void setup(int type, Fragment hostFragment) {
        // When the proxy result reports isSupported the whole setup is skipped, leaving no
        // listeners installed and type unchanged.
        if (PatchProxy.proxy(new Object[]{new Integer(type), hostFragment}, this, changeQuickRedirect, false, 4156, new Class[]{Integer.TYPE, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        this.type = type;
        this.hostFragment = hostFragment;
        binding.codeInput.clearFocus();
        // Every edit of codeInput passes through refresh, including the setText calls in setType
        // and in the event handlers.
        binding.codeInput.addTextChangedListener(new SimpleTextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (!PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 4182, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    BpCommonGetCodeView.this.refresh();
                }
            }
        });
        // panelTwo asks for camera and storage through the host fragment's activity and opens the
        // QR reader on grant; a denial shows no dialog, unlike the panelThree path.
        binding.panelTwo.setOnClickListener(v -> requestCameraPermission(hostFragment, v));
        binding.textThree.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket every return path of the handler, including the
                // early return for a supported proxy.
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4183, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                BpCommonGetCodeView.this.showManualInputDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        binding.iconThree.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4184, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                BpCommonGetCodeView.this.binding.textThree.setText("");
                BpCommonGetCodeView.this.binding.iconThree.setVisibility(View.GONE);
                BpCommonGetCodeView.this.refresh();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Requests storage and camera, then routes the answer through onPermissionResult: granted
        // opens the IMEI scanner, denied shows the settings dialog.
        binding.panelThree.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            private void onPermissionResult(Boolean granted) {
                if (PatchProxy.proxy(new Object[]{granted}, this, changeQuickRedirect, false, 4186, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (granted) {
                    openImeiScanner();
                } else {
                    showPermissionDialog();
                }
            }

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4185, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                // Storage is listed before camera here, the reverse of the order in
                // requestCameraPermission.
                RequestParams params = RequestParams.create()
                        .usageScene(PermissionPresets.UsageScenes.activityRemind)
                        .addPermission(new PermissionItem2(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                "我们需要您的‘储存’权限，以便进行数据识别"))
                        .addPermission(new PermissionItem2(
                                Manifest.permission.CAMERA,
                                "我们需要您的‘相机’权限，以获取您需要识别的信息"));
                // The request uses the current activity from UtilsRegistry rather than
                // hostFragment. It is skipped when that activity is null or not a
                // FragmentActivity, in which case the tap has no visible effect.
                if (UtilsRegistry.appUtils.getActivity() != null && UtilsRegistry.appUtils.getActivity() instanceof FragmentActivity) {
                    PrivacyManager.getPermission().requestPermissions(
                            (FragmentActivity) UtilsRegistry.appUtils.getActivity(),
                            params,
                            granted -> onPermissionResult(granted));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // setType runs last, so both fields are cleared after the watcher exists and each cleared
        // field passes through refresh.
        setType(type);
    }

    private void refresh() {
    }

    /**
     * Receives text from the manual dialog and from MessageEvent. An empty string is ignored; a
     * non-empty string such as "ABC123" is passed to applyImei with hasResult true and ends up in
     * textThree.
     */
    private void handleInputCode(String raw) {
        if (PatchProxy.proxy(new Object[]{raw}, this, changeQuickRedirect, false, 4160, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (UtilsRegistry.stringUtils.isEmpty(raw)) {
            return;
        } else if (raw.length() < 1) {
            applyImei(false, raw);
            return;
        }
        applyImei(true, raw);
    }

    /**
     * Exposes the start button so the host can attach its own handling; this view sets no listener
     * on it.
     */
    public View getBtnStartCheck() {
        return binding.getCodeButton;
    }

    /**
     * Returns the codeInput text with surrounding whitespace trimmed, e.g. "  AB12 " gives "AB12";
     * a supported proxy returns the proxy result instead.
     */
    public String getGoodsCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4171, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : binding.codeInput.getText().toString().trim();
    }

    /**
     * Same as getGoodsCode but for the IMEI field, so "  SN99 " gives "SN99".
     */
    public String getImei() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4172, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : binding.textThree.getText().toString().trim();
    }

    /**
     * With hasResult false it shows an alert toast with string resource cr and leaves textThree
     * unchanged. Otherwise it writes content into textThree untrimmed, and getImei trims it on
     * read.
     */
    public void applyImei(boolean hasResult, String content) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasResult ? (byte) 1 : 0), content}, this, changeQuickRedirect, false, 4161, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasResult) {
            ToastBuilder.make(UtilsRegistry.appUtils.getContext().getString(R.string.cr), CroutonStyle.ALERT).show();
            return;
        }
        binding.textThree.setText(content);
        refresh();
    }

    /**
     * Opens a two-button input dialog prefilled with the current IMEI text. It shows nothing when
     * the host's activity is null or reported invalid by WebCookieUtils.
     */
    private void showManualInputDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hostFragment.getActivity() == null || WebCookieUtils.isActivityInvalid(hostFragment.getActivity())) {
            return;
        }
        HunterTitleContentDialog.ContentDialogConfig config = HunterTitleContentDialog.ContentDialogConfig.getDefault();
        config.setWidth(UtilsRegistry.converter.toPixels(330.0F));
        config.setBottomMargin(UtilsRegistry.converter.toPixels(70.0F));
        config.setInputTextSize(27.0F);
        // Input is limited to 50 characters drawn only from ASCII letters and digits, so
        // separators such as '-' or spaces cannot be typed.
        config.setMaxLength(50);
        config.setDigits("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890");
        config.setContent(binding.textThree.getText().toString());
        DialogParams<HunterTitleContentDialog.ContentDialogConfig> dialogParams = new DialogParams<HunterTitleContentDialog.ContentDialogConfig>()
                .setTitle("请输入商品IMEI/SN号")
                .setData(config)
                .setItems(new String[]{"取消", "确定"});
        DialogLayoutConfig layoutConfig = new DialogLayoutConfig()
                .setCancelable(false)
                .setSoftInputMode(16)
                .setCloseOnBack(false)
                .setGravity(0);
        DialogCallbacks callbacks = new DialogCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEvent(DialogEvent dialogEvent) {
                if (PatchProxy.proxy(new Object[]{dialogEvent}, this, changeQuickRedirect, false, 4188, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only code 1002 is handled; the permission dialog's comments tie 1002 to the
                // second item, here the confirm button. The typed text arrives in getTag and goes
                // through handleInputCode, so an empty entry leaves the IMEI unchanged.
                if (dialogEvent.getCode() == 1002) {
                    BpCommonGetCodeView.this.handleInputCode(dialogEvent.getTag());
                }
            }
        };
        // show uses hostFragment's fragment manager, so the fragment must still be attached when
        // this runs.
        DialogBuilder.create()
                .setTag("HunterTitleContentViewLeftAndRightTwoBtnTypeV2")
                .setConfig(dialogParams)
                .setSettings(layoutConfig)
                .setCallbacks(callbacks)
                .show(hostFragment.getFragmentManager());
    }

    /**
     * Resets both fields and lays out the rows for the given type. With the default statics, type
     * 0 draws the first image, hides rowTwo and stops. Type 1 draws the second image and shows the
     * plain IMEI row. Type 3 skips setImageDesc and shows the tablet row with a help icon.
     */
    public void setType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 4168, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.type = type;
        // Both fields are cleared first, so switching type discards any code or IMEI already
        // entered.
        binding.textThree.setText("");
        binding.codeInput.setText("");
        binding.codeInput.clearFocus();
        // setImageDesc accepts only types 0 and 1 and throws IllegalStateException for anything
        // else, so it is skipped for padImeiType.
        if (type != padImeiType) {
            setImageDesc(type);
        }
        if (type == hiddenInputType) {
            binding.rowTwo.setVisibility(View.GONE);
        } else {
            binding.rowTwo.setVisibility(View.VISIBLE);
            binding.textFour.setText("拨号键盘输入“*#06#”或在“设置-通用-关于本机”里均可查询IMEI/SN码，若您手动输入，请仔细核对不要输错");
            // EventConstants.version is a shared static written for every type that shows rowTwo;
            // type 0 does not reset it.
            EventConstants.version = "1";
            if (type == padImeiType) {
                if (leftTabView != null && rightTabView != null) {
                    leftTabView.setBackgroundColor(UtilsRegistry.appUtils.getColor(R.color.c5));
                    rightTabView.setBackgroundColor(UtilsRegistry.appUtils.getColor(R.color.zx));
                }
                // Only the tablet branch sets inputMode and captionTwo, so switching from type 3
                // to type 1 leaves captionTwo's "IMEI" text in place.
                inputMode = 0;
                binding.textThree.setHint("请输入IMEI/SN");
                binding.captionTwo.setText("IMEI");
                binding.rowThree.setVisibility(View.VISIBLE);

                binding.textTwo.setText("商品IMEI/序列号");
                Drawable drawable = UtilsRegistry.appUtils.getDrawable(R.drawable.a4s);
                binding.textTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                binding.textTwo.setCompoundDrawablePadding(8); // 设置图片和Textview的间距
                // The help icon drawn at the right of textTwo is paired with a click that opens
                // the tablet help dialog, which relies on hostFragment.
                binding.textTwo.setOnClickListener(v -> showImeiHelpDialog(v));
            } else {
                binding.textThree.setHint("请输入IMEI/SN");
                // In the standard branch the listener only records the click for tracking,
                // replacing any help-dialog handler a previous tablet type installed; the
                // right-hand drawable is cleared to match.
                binding.textTwo.setOnClickListener(v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 4173, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                });
                binding.textTwo.setText("商品IMEI/SN号");
                binding.rowThree.setVisibility(View.VISIBLE);
                binding.textTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * Sets the avatar image, captionOne and labelOne for type 0 or 1. labelOne takes the matching
     * text from firstPageInfo, or empty text when the page info or that text is null.
     */
    private void setImageDesc(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 4169, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String text = "";
        switch (type) {
            case 0:
                binding.avatar.setImageResource(R.drawable.a1h);
                binding.captionOne.setText(UtilsRegistry.appUtils.getString(R.string.b9));
                SpannableString spannableString = new SpannableString(binding.captionOne.getText());
                // Characters at indices 2 to 4 (end 5 exclusive) are underlined and bolded. The
                // string resource must therefore be at least 5 characters long, or setSpan throws
                // IndexOutOfBoundsException.
                spannableString.setSpan(new UnderlineSpan(), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.captionOne.setText(spannableString);
                binding.labelOne.setText((firstPageInfo != null && firstPageInfo.getIphoneText() != null) ? firstPageInfo.getIphoneText() : text);
                break;
            case 1:
                binding.avatar.setImageResource(R.drawable.a6q);
                binding.captionOne.setText(UtilsRegistry.appUtils.getString(R.string.cp));
                spannableString = new SpannableString(binding.captionOne.getText());
                spannableString.setSpan(new UnderlineSpan(), 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.captionOne.setText(spannableString.toString());
                binding.labelOne.setText((firstPageInfo != null && firstPageInfo.getQuickPostText() != null) ? firstPageInfo.getQuickPostText() : text);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
    }

    /**
     * Shows a one-button informational dialog about choosing IMEI or serial number on a tablet.
     * Its callback reads the event code but acts on none.
     */
    private void showImeiHelpDialog(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4174, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        DialogBuilder.create()
                .setTag("HunterTitleContentLeftAndRightTwoBtnType")
                .setConfig(new DialogParams<>()
                        .setContent("蜂窝板平板选择输入IMEI号即可，WIFI版平板选择输入序列号即可")
                        .setItems(new String[]{UtilsRegistry.appUtils.getString(R.string.j8)}))
                .setSettings(new DialogLayoutConfig()
                        .setGravity(0))
                .setCallbacks(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent dialogEvent) {
                        if (!PatchProxy.proxy(new Object[]{dialogEvent}, this, changeQuickRedirect, false, 4189, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            dialogEvent.getCode();
                        }
                    }
                })
                .show(hostFragment.getFragmentManager());
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shown after panelThree's storage and camera request is denied; the dialog is kept in
     * currentDialog so the cancel branch can close it.
     */
    private void showPermissionDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4158, new Class[0], Void.TYPE).isSupported) {
            currentDialog = DialogBuilder.create()
                    .setTag("titleContentLeftAndRightTwoBtnType")
                    .setConfig(new DialogParams<>()
                            .setContent("该功能需要使用您的相机和存储权限。请在\"设置-应用管理-采货侠-权限管理\"中开启对应的权限。")
                            .setItems(new String[]{"取消", "设置"}))
                    .setSettings(new DialogLayoutConfig()
                            .setGravity(0)
                            .setCancelable(false)
                            .setCloseOnBack(true)
                            .setGravity(0))
                    .setCallbacks(new DialogCallbacks() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onEvent(DialogEvent dialogEvent) {
                            if (PatchProxy.proxy(new Object[]{dialogEvent}, this, changeQuickRedirect, false, 4187, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            switch (dialogEvent.getCode()) {
                                case 1001:
                                    //取消
                                    if (currentDialog != null) {
                                        currentDialog.close();
                                    }
                                    break;
                                case 1002:
                                    //跳转设置
                                    if (UtilsRegistry.appUtils.getActivity() != null)
                                        DeviceUtils.openAppSettings(UtilsRegistry.appUtils.getActivity());
                                    break;
                                default:
                            }
                        }
                    })
                    .show(hostFragment.getFragmentManager());
        }
    }

    /**
     * Routes to the IMEI reader page with inputCodeViewVisible 1, an empty scan_type and request
     * code 12.
     */
    private void openImeiScanner() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4157, new Class[0], Void.TYPE).isSupported) {
            RouteHelper.newJumpBus()
                    .setTradeLine("core")
                    .setPageType("imeiCodeReader")
                    .setAction("jump")
                    .withInt("inputCodeViewVisible", 1)
                    .withString("scan_type", "")
                    .setRequestCode(12)
                    .navigate(getContext());
        }
    }

    /**
     * Builds a camera and storage request whose descriptions come from the presets combined with
     * an IMEI-capture reason, then hands the answer to openQrScannerIfGranted.
     * fragment.getActivity() is passed directly.
     */
    private void requestCameraPermission(Fragment fragment, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{fragment, v}, this, changeQuickRedirect, false, 4175, new Class[]{Fragment.class, View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        RequestParams params = RequestParams.create()
                .usageScene(PermissionPresets.UsageScenes.imeiScan)
                .addPermission(new PermissionItem2(
                        Manifest.permission.CAMERA,
                        DefaultDescriptionGenerator.describe(
                                PermissionPresets.PermissionDetails.camera.getDescription(), "获取IMEI")))
                .addPermission(new PermissionItem2(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        DefaultDescriptionGenerator.describe(
                                PermissionPresets.PermissionDetails.writeExternalStorage.getDescription(), "获取IMEI")));
        PrivacyManager.getPermission().requestPermissions(
                fragment.getActivity(),
                params,
                this::openQrScannerIfGranted);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Opens the QR reader page with type 1005 when granted is true; on denial nothing happens.
     */
    private void openQrScannerIfGranted(Boolean granted) {
        if (!PatchProxy.proxy(new Object[]{granted}, this, changeQuickRedirect, false, 4176, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            if (granted)
                RouteHelper.newJumpBus()
                        .setTradeLine("core")
                        .setPageType("qrCodeReader")
                        .setAction("jump")
                        .withInt("type", 1005)
                        .navigate(getContext());
        }
    }

    /**
     * Stores the page info for the next setImageDesc and, when the tip is not blank, writes it to
     * labelOne immediately. A later setType with type 0 or 1 overwrites labelOne from
     * firstPageInfo, so the tip lasts only until then.
     */
    public void setPageInfo(FirstPageVo firstPageInfo, String newOrderTemplateTip) {
        if (PatchProxy.proxy(new Object[]{firstPageInfo, newOrderTemplateTip}, this, changeQuickRedirect, false, 4170, new Class[]{FirstPageVo.class, String.class}, Void.TYPE).isSupported)
            return;
        this.firstPageInfo = firstPageInfo;
        if (!UtilsRegistry.stringUtils.isBlank(newOrderTemplateTip, true))
            binding.labelOne.setText(newOrderTemplateTip);
    }

    @Override
    public void onAttachedToWindow() {
        // Registers with the default EventBus only if not already registered, because EventBus
        // throws when the same subscriber registers twice. When the proxy is supported, the super
        // call is skipped too.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4166, new Class[0], Void.TYPE).isSupported) {
            super.onAttachedToWindow();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBusHelper.register(this);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters so the bus holds no reference to a detached view and posts made while it is
        // off screen do not reach it; reattaching registers again.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4167, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            EventBusHelper.unregister(this);
        }
    }

    /**
     * Runs on the main thread, so the field is updated directly. A non-empty result replaces the
     * whole goods code rather than appending to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CaptureItemInfo event) {
        // A null event is dropped. An empty result leaves the goods code unchanged.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4162, new Class[]{CaptureItemInfo.class}, Void.TYPE).isSupported || event == null) {
            return;
        }
        if (!UtilsRegistry.stringUtils.isEmpty(event.getResult())) {
            binding.codeInput.setText(event.getResult());
            // The cursor is moved to the end of the captured result so further typing appends to
            // it.
            binding.codeInput.setSelection(event.getResult().length());
        }
    }

    /**
     * Fills the goods code from recognized text; a null event or empty text shows a retry toast
     * instead. Unlike the capture handler, this does not move the cursor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckTextVo event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4163, new Class[]{CheckTextVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event == null || TextUtils.isEmpty(event.text)) {
            ToastBuilder.make("获取失败,请重试～", CroutonStyle.NOTICE).show();
            return;
        }
        binding.codeInput.setText(event.text);
    }

    /**
     * Treats the message as an IMEI value: after the null-or-empty check it goes through
     * handleInputCode into textThree.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4164, new Class[]{MessageEvent.class}, Void.TYPE).isSupported || event == null) {
            return;
        }
        if (UtilsRegistry.stringUtils.isNullOrEmpty(event.message, true)) {
            return;
        } else {
            handleInputCode(event.message);
        }
    }

    /**
     * Clears both the goods code and the IMEI text. Each posted EmptyPayloadEvent reaches every
     * attached instance, so all of them are cleared together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyPayloadEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4165, new Class[]{EmptyPayloadEvent.class}, Void.TYPE).isSupported || event == null) {
            return;
        }
        binding.codeInput.setText("");
        binding.textThree.setText("");
    }
}
