/*
 * Drives the chat input's expandable plus panel. It binds a fixed, ordered list of function items
 * to eight prebuilt slots, showing enabled items in order and hiding unused slots, and it sizes
 * each slot to a quarter of the screen width minus margins. A click on a slot reads the FuncItem
 * stored in that slot's tag and dispatches on it. Camera, album, video and location first request
 * runtime permissions through the privacy manager and start their route only when all of them are
 * granted. Goods share, quick reply, voice call, contact card and business card go straight to a
 * route or to the chat fragment. Most methods first defer to a Robust PatchProxy check, and show
 * and hide switch the panel's visibility together with the plus button icon.
 */
package com.ralsavex.module.im.common.utils.chat;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.recorder.RecordConfiguration;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.business.chat.ChatFragment;
import com.ralsavex.module.im.common.utils.FileUtil;
import com.ralsavex.module.im.hunter.chat.ChatHunterContext;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.uilib.common.ZZImageButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.voice.call.VoiceCallManager;
import app.privacy.PrivacyManager;
import app.rtc.engine.VoiceEngine;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

import keyboard.util.KeyboardUtils;

import java.io.File;

/**
 * 聊天输入扩展按钮
 */
@NBSInstrumented
public class ChatPlusPanel implements ChatPopupView, View.OnClickListener {
    /**
     * Static hook shared by all instances and passed to each PatchProxy.proxy call below. A
     * guarded method runs its own body only when the returned result is not marked as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ChatFragment chatFragment;
    private EditText inputEditText;
    private ZZImageButton plusButton;
    private View plusFuncLayout;
    /**
     * Candidate items in display order. A null or disabled entry is skipped without using up a
     * slot, so the order here is the order in the panel.
     */
    private FuncItem[] funcSources;
    /**
     * funcLayouts, funcImages and funcTexts are parallel arrays, so index i of each belongs to the
     * same slot. All three must stay the same length, currently eight, because refreshFuncItems
     * indexes them with one counter.
     */
    private View[] funcLayouts;
    private ZZImageView[] funcImages;
    private ZZTextView[] funcTexts;

    /**
     * The third argument is the enabled flag. Camera, album, video, location and share start
     * enabled; the other four start disabled and so get no slot in refreshFuncItems.
     */
    private FuncItem cameraSource = new FuncItem(R.string.zz_chat_source_camera, R.drawable.zz_ic_camera_rectangle, true);
    private FuncItem albumSource = new FuncItem(R.string.zz_chat_source_album, R.drawable.zz_ic_album_rectangle, true);
    private FuncItem videoSource = new FuncItem(R.string.zz_chat_source_video, R.drawable.zz_ic_video_rectangle, true);
    private FuncItem locationSource = new FuncItem(R.string.zz_chat_source_location, R.drawable.zz_ic_location_rectangle, true);
    private FuncItem shareSource = new FuncItem(R.string.zz_chat_source_share, R.drawable.zz_ic_goods_rectangle, true);
    private FuncItem replySource = new FuncItem(R.string.zz_chat_source_reply, R.drawable.zz_ic_reply_rectangle, false);
    private FuncItem voiceSource = new FuncItem(R.string.zz_chat_source_voice, R.drawable.zz_ic_voice_rectangle, false);
    private FuncItem wxCardSource = new FuncItem(R.string.zz_chat_source_wxcard, R.drawable.zz_ic_wxcard_rectangle, false);
    private FuncItem businessCardSource = new FuncItem(R.string.zz_chat_source_business_card, R.drawable.zz_ic_business_card, false);
    /**
     * Capture target whose name is the millisecond clock value as a decimal string, with no
     * extension. Each camera start replaces it.
     */
    private File cameraFile;
    private InputMethodManager inputMethodManager;

    /**
     * Every view is looked up once from parent. Parent must therefore contain the plus button, the
     * panel and all eight func_layout, func_img and func_tv ids; a missing slot layout is null and
     * fails in the listener loop.
     */
    public ChatPlusPanel(View parent, EditText editText, ChatFragment inputFragment) {
        this.chatFragment = inputFragment;
        this.inputEditText = editText;
        plusButton = (ZZImageButton) parent.findViewById(R.id.ib_plus);
        plusFuncLayout = parent.findViewById(R.id.layout_plus_func);

        // 按排列顺序添加，若是未达到数量则重新调整布局
        funcSources = new FuncItem[]{
                cameraSource,
                albumSource,
                voiceSource,
                videoSource,
                locationSource,
                shareSource,
                replySource,
                wxCardSource,
                businessCardSource
        };

        funcLayouts = new View[]{
                parent.findViewById(R.id.func_layout_0),
                parent.findViewById(R.id.func_layout_1),
                parent.findViewById(R.id.func_layout_2),
                parent.findViewById(R.id.func_layout_3),
                parent.findViewById(R.id.func_layout_4),
                parent.findViewById(R.id.func_layout_5),
                parent.findViewById(R.id.func_layout_6),
                parent.findViewById(R.id.func_layout_7)
        };

        funcImages = new ZZImageView[]{
                parent.findViewById(R.id.func_img_0),
                parent.findViewById(R.id.func_img_1),
                parent.findViewById(R.id.func_img_2),
                parent.findViewById(R.id.func_img_3),
                parent.findViewById(R.id.func_img_4),
                parent.findViewById(R.id.func_img_5),
                parent.findViewById(R.id.func_img_6),
                parent.findViewById(R.id.func_img_7)
        };

        funcTexts = new ZZTextView[]{
                parent.findViewById(R.id.func_tv_0),
                parent.findViewById(R.id.func_tv_1),
                parent.findViewById(R.id.func_tv_2),
                parent.findViewById(R.id.func_tv_3),
                parent.findViewById(R.id.func_tv_4),
                parent.findViewById(R.id.func_tv_5),
                parent.findViewById(R.id.func_tv_6),
                parent.findViewById(R.id.func_tv_7)
        };

        // One listener serves all slots. onClick tells them apart by the FuncItem in each view's
        // tag rather than by view id, so items can move between slots.
        for (View layout : funcLayouts) {
            layout.setOnClickListener(this);
        }

        /* ******************************************* 修改布局 ****************************************/
        updateFuncLayoutWidth(parent.getContext());
        // This must follow the array setup above, because refreshFuncItems returns early while
        // funcLayouts or funcSources is null.
        refreshFuncItems();
        inputMethodManager = (InputMethodManager) parent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * One panel function: a string resource for its label, a drawable for its icon, and whether it
     * may take a slot. onClick compares items by identity against the fields above, so a new item
     * needs both a field and a branch there.
     */
    public class FuncItem {
        int textResId;
        int iconResId;
        boolean enabled;

        FuncItem(int textResId, int iconResId, boolean enabled) {
            this.textResId = textResId;
            this.iconResId = iconResId;
            this.enabled = enabled;
        }
    }

    // 发起商品选择
    private void startGoodsSelect(Context activity) {
        // Robust hot-patch check: when a patch takes over the call, the original body is skipped
        // and the method returns. The other guarded methods open with the same pattern.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 24961, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goods selection needs a chat fragment and a context to navigate from. If either is null,
        // the call ends before anything is logged.
        if (this.chatFragment == null || activity == null) {
            return;
        }

        ClientLogUtil.logEvent("PAGECHAT", "chatGoodsShareFunctionClick");

        // Request code 4 marks this flow's result. The other starts use their own codes (1001
        // location, 1 album, 1007 camera, 3 video), so whatever receives the results can tell them
        // apart.
        RouteHelper.newJumpBus().setTradeLine("core")
                .setPageType("selectGoods")
                .setAction("jump")
                .setRequestCode(4)
                .navigate(activity);

    }

    // 使用地图选择位置
    private void startLocationSelect(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 24960, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the album and camera starts, this one has no Activity check; its caller passes a
        // value already cast to Activity.
        RouteHelper.newJumpBus().setTradeLine("core")
                .setPageType("locationSelect")
                .setAction("jump")
                .setRequestCode(1001)
                .putString("fromSource", "chat")
                .navigate(activity);
    }

    // 使用相册选择照片视频
    private void startPicSelect(Context activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 24958, new Class[]{Context.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Only an Activity is used to navigate here. Any other Context, such as the application
        // context, turns this call into a silent no-op.
        if (!(activity instanceof Activity)) {
            return;
        }
        // The limit passed as SIZE and the count formatted into key_max_pic_tip are both 10.
        // Changing one means changing the other, or the tip will show the wrong number.
        RouteHelper.newJumpBus().setTradeLine("core")
                .setPageType("CheckSelectPic")
                .setAction("jump")
                .setRequestCode(1)
                .putInt("key_for_request_code", 1)
                .putInt("SIZE", 10)
                .putInt("key_for_video_limit", 3)
                .putString("key_max_pic_tip", String.format(ServiceLocator.app().getContext().getString(R.string.select_too_many_picture), 10))
                .putBoolean("key_can_click_btn_when_no_pic", true)
                .putBoolean("SHOW_TIP_WIN", false)
                .putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false)
                .putBoolean("key_perform_take_picture", false)
                .putBoolean("supportOriginalImage", true)
                .putString("fromSource", "imEnter")
                .putBoolean("key_for_need_has_video", true)
                .putInt("key_for_video_length", 30)
                .putInt("key_for_video_max_size", 100)
                .navigate(activity);
    }

    // 使用WizCamera框架拍摄
    private void startCameraCapture(Context activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 24957, new Class[]{Context.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (!(activity instanceof Activity)) {
            return;
        }
        String fileName = String.valueOf(System.currentTimeMillis());
        String parent = FileUtil.getTempDir();
        // When FileUtil reports no temp directory, the file goes under the app's external files
        // "picture" directory. Otherwise it goes under the temp directory, and its parent folders
        // are created first.
        if (parent == null) {
            cameraFile = new File(activity.getExternalFilesDir("picture"), fileName);
        } else {
            cameraFile = new File(parent, fileName);
            FileUtil.createParentDir(cameraFile);
        }
        // The capture limit of 10 matches the 10-item limit of the album picker.
        RouteHelper.newJumpBus().setTradeLine("core")
                .setPageType("WizCamera")
                .setAction("jump")
                .putInt("maxCapture", 10)
                .setRequestCode(1007)
                .putString("fromSource", "imEnter")
                .navigate(activity);
    }

    // 录制视频
    private void startVideoRecord(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 24959, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // recordTime is 30 * 1000, i.e. 30000. The output folder comes from the recorder's shared
        // configuration for this activity.
        RouteHelper.newJumpBus().setTradeLine("core")
                .setPageType("recordVideo")
                .setAction("jump")
                .setRequestCode(3)
                .putInt("recordType", 2)
                .putInt("recordTime", 30 * 1000)
                .putString("recordFolder", RecordConfiguration.getInstance(activity).workingVideoFolder)
                .putString("recordFromSource", "1")
                .navigate(activity);
    }

    private void handleCameraPermission(Context context, Boolean allGranted) {
        if (PatchProxy.proxy(new Object[]{context, allGranted}, this, changeQuickRedirect, false, 24967, new Class[]{Context.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called back with the permission result. Only a full grant starts capture; a denial or
        // partial grant does nothing and shows nothing here.
        if (allGranted) {
            startCameraCapture(context);
        }
    }

    private void handleAlbumPermission(Context context, Boolean allGranted) {
        if (PatchProxy.proxy(new Object[]{context, allGranted}, this, changeQuickRedirect, false, 24966, new Class[]{Context.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (allGranted) {
            startPicSelect(context);
        }
    }

    private void handleVideoPermission(Context context, Boolean allGranted) {
        if (PatchProxy.proxy(new Object[]{context, allGranted}, this, changeQuickRedirect, false, 24965, new Class[]{Context.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (allGranted) {
            startVideoRecord((Activity) context);
        }
    }

    private void handleLocationPermission(Context context, Boolean allGranted) {
        if (PatchProxy.proxy(new Object[]{context, allGranted}, this, changeQuickRedirect, false, 24964, new Class[]{Context.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (allGranted) {
            startLocationSelect((Activity) context);
        }
    }

    /**
     * 刷新展开面的的功能项
     */
    private void refreshFuncItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (funcLayouts == null || funcSources == null) {
            return;
        }
        // srcIndex walks funcSources while i walks the slots. The two advance together except when
        // a source is skipped.
        int srcIndex = 0;
        for (int i = 0; i < funcLayouts.length; i++) {
            // Once the sources run out, the remaining slots become INVISIBLE rather than GONE.
            // They keep their width and the grid shape, and their tag is cleared so clicks on them
            // are ignored.
            if (srcIndex >= funcSources.length) {
                funcLayouts[i].setVisibility(View.INVISIBLE);
                funcLayouts[i].setTag(null);
                continue;
            }
            FuncItem source = funcSources[srcIndex++];
            // Trace with the current list: camera and album fill slots 0 and 1, and voice is
            // skipped. Video, location and share fill slots 2 to 4. Reply, wxCard and businessCard
            // are skipped, the sources run out, and slots 5 to 7 are hidden.
            if (source != null && source.enabled) {
                funcLayouts[i].setVisibility(View.VISIBLE);
                funcLayouts[i].setTag(source);
                funcImages[i].setImageResource(source.iconResId);
                funcTexts[i].setText(source.textResId);
            } else {
                // Stepping i back cancels the loop's increment, so the same slot is tried with the
                // next source. srcIndex has already advanced, so the loop still ends. Enabled
                // sources beyond the eighth are never shown.
                i--;
            }
        }
    }

    /**
     * 设置plus按钮图标
     */
    private void setPlusButtonIcon(@DrawableRes int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 24946, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (plusButton != null) {
            plusButton.setImageResource(resId);
        }
    }

    /**
     * 设置View的宽度
     */
    private void setViewWidth(View view, int width) {
        if (PatchProxy.proxy(new Object[]{view, width}, this, changeQuickRedirect, false, 24944, new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null || width <= 0) {
            return;
        }
        // Nothing changes if the view has no layout params yet. requestLayout is needed for the
        // new width to take effect.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            view.requestLayout();
        }
    }

    /**
     * 更新布局宽度适配功能布局
     */
    public void updateFuncLayoutWidth(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 24943, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fits four slots per row across the screen minus 10 dp of margin on each side, using
        // integer division. For example, a 1080 px screen where 10 dp is 30 px gives (1080 - 60) /
        // 4 = 255 px per slot. A non-positive result leaves the widths unchanged.
        int childWidth = (ServiceLocator.screen().getScreenWidth() - 2 * ServiceLocator.math().dp2px(10.0F)) / 4;
        if (childWidth > 0 && funcLayouts != null) {
            for (View view : funcLayouts) {
                setViewWidth(view, childWidth);
            }
        }
    }

    public void setFuncCount(int count) {

    }

    public ChatFragment getChatFragment() {
        return chatFragment;
    }

    public View getPlusButton() {
        return plusButton;
    }

    /**
     * 隐藏plus扩展面板
     */
    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The plus icon marks the panel as closed, and show sets the keyboard icon instead, so
        // these two methods keep the icon in step with the panel.
        setPlusButtonIcon(R.drawable.zz_ic_plus_with_circle_bg);
        plusFuncLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏输入键盘
     */
    public void hideSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides only the keyboard tied to the chat input field; the panel's own visibility is left
        // as it is.
        KeyboardUtils.hideKeyboard(inputEditText);
    }

    /**
     * 面板是否已经显示
     */
    @Override
    public boolean isShown() {
        // When a patch handles this call, its boxed result is returned in place of the panel
        // check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24954, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // View.isShown is true only if the panel and all its ancestors are visible, so a hidden
        // parent makes this false even after show.
        return plusFuncLayout.isShown();
    }

    /**
     * 按钮点击回调
     *
     * @param v 被点击的view
     */
    @Override
    public void onClick(View v) {
        // Every return path below must call onClickEventExit to pair with this enter call. Any new
        // early return needs it too.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24956, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // While the fragment is blocking message sending, every panel click is ignored.
        if (getChatFragment().isBlockingSendMsg()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        Context context = v.getContext();
        // Slots without an item, such as the hidden slots cleared in refreshFuncItems, carry a
        // null tag and end here.
        if (!(v.getTag() instanceof FuncItem)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        FuncItem item = (FuncItem) v.getTag();
        if (!item.enabled) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Camera, album, video and location request permissions from the top activity, cast to
        // FragmentActivity, then start their flow in the callback using the clicked view's
        // context. Each event is logged right after the request is made, before the user answers.
        if (item == cameraSource) {
            PrivacyManager.getPermission().requestPermissions((FragmentActivity) ServiceLocator.app().getTopActivity(), RequestParams.create().usageScene(PermissionPresets.UsageScenes.album).addPermission(new PermissionItem2("android.permission.CAMERA", DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.camera.getDescription(), "选取或拍摄照片、视频"))).addPermission(new PermissionItem2("android.permission.WRITE_EXTERNAL_STORAGE", DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.writeExternalStorage.getDescription(), "选取或拍摄照片、视频"))), (allGranted) -> {
                handleCameraPermission(context, allGranted);
            });
            ClientLogUtil.logEvent("PAGECHAT", "chatTakePhotoFunctionClick");
        } else if (item == albumSource) {
            PrivacyManager.getPermission().requestPermissions((FragmentActivity) ServiceLocator.app().getTopActivity(), RequestParams.create().usageScene(PermissionPresets.UsageScenes.album).addPermission(new PermissionItem2("android.permission.WRITE_EXTERNAL_STORAGE", DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.writeExternalStorage.getDescription(), "选取或拍摄照片、视频"))), (allGranted) -> {
                handleAlbumPermission(context, allGranted);
            });
            ClientLogUtil.logEvent("PAGECHAT", "chatAlbumFunctionClick");
        } else if (item == videoSource) {
            // While the voice engine reports a call in progress, video recording is refused with
            // an alert toast, before any permission is asked.
            if (VoiceEngine.getInstance().isInCall()) {
                ToastBuilder.make("语音通话中，无法使用此功能", CroutonStyle.ALERT).show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            PrivacyManager.getPermission().requestPermissions((FragmentActivity) ServiceLocator.app().getTopActivity(), RequestParams.create().usageScene(PermissionPresets.UsageScenes.album).addPermission(new PermissionItem2("android.permission.WRITE_EXTERNAL_STORAGE", DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.writeExternalStorage.getDescription(), "选取或拍摄照片、视频"))).addPermission(new PermissionItem2("android.permission.CAMERA", DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.camera.getDescription(), "选取或拍摄照片、视频"))).addPermission(new PermissionItem2("android.permission.RECORD_AUDIO", DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.recordAudio.getDescription(), "选取或拍摄照片、视频"))), (allGranted) -> {
                handleVideoPermission(context, allGranted);
            });
            ClientLogUtil.logEvent("PAGECHAT", "chatVideoRecordButtonClick");
        } else if (item == locationSource) {
            PrivacyManager.getPermission().requestPermissions((FragmentActivity) ServiceLocator.app().getTopActivity(), RequestParams.create().usageScene(PermissionPresets.UsageScenes.chooseMapLocation).addPermission(new PermissionItem2("android.permission.ACCESS_COARSE_LOCATION", DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.coarseLocation.getDescription(), "选择地图位置"))), (allGranted) -> {
                handleLocationPermission(context, allGranted);
            });
            ClientLogUtil.logEvent("PAGECHAT", "chatLocationFunctionClick");
        } else if (item == shareSource) {
            startGoodsSelect(context);
        } else if (item == replySource) {
            // Opens quick reply settings for the current item's infoId, read from the presenter's
            // hunter context. No request code is set, so no result is expected.
            RouteHelper.newJumpBus().setTradeLine("core")
                    .setPageType("quickReplySetting")
                    .setAction("jump")
                    .putString("infoId", getChatFragment().getPresenter().getHunterContext().hunterVo.getInfoId())
                    .putString("from", "1")
                    .navigate(context);
        } else if (item == voiceSource) {
            // A null fragment, or one that reports a cancel callback, stops the voice call from
            // starting.
            if (getChatFragment() == null || getChatFragment().hasCancelCallback()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            ClientLogUtil.logEvent("PAGECHAT", "voiceIconClick", "infoId", String.valueOf(getChatFragment().getPresenter().getHunterContext().hunterVo.getInfoId()));
            ChatHunterContext chatContext = getChatFragment().getPresenter().getHunterContext();
            // 正在通话并且不是当前通话对象
            if (VoiceCallManager.getInstance().isCallActive() && !VoiceCallManager.getInstance().isPeer(String.valueOf(chatContext.toUser.getUserId()))) {
                ToastBuilder.make("正在语音通话，无法再次发起", CroutonStyle.ALERT).show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Both parties' names and portraits, the infoId and the target user id go to the
            // calling page, tagged with the business code "panel".
            RouteHelper.newJumpBus().setTradeLine("core")
                    .setPageType("callingPage")
                    .setAction("jump")
                    .putString("selfUserName", chatContext.fromUser.getUserName())
                    .putString("selfPortrait", chatContext.fromUser.getUserIconUrl())
                    .putString("userName", chatContext.toUser.getUserName())
                    .putString("userIcon", chatContext.toUser.getUserIconUrl())
                    .putString("infoId", chatContext.hunterVo.getInfoId())
                    .putLong("targetUid", chatContext.toUser.getUserId())
                    .putString("businessCode", "panel")
                    .navigate(context);
        } else if (item == wxCardSource) {
            // Same guard as the voice branch. If it passes, the contact card dialog opens with the
            // argument "1".
            if (chatFragment == null || chatFragment.hasCancelCallback()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            chatFragment.showSelectContactCardDialog("1");
        } else if (item == businessCardSource) {
            // sendBusinessCard needs the presenter, so a null presenter ends the click here.
            if (chatFragment == null || chatFragment.hasCancelCallback() || chatFragment.getPresenter() == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            ClientLogUtil.logEvent("PAGECHAT", "businessCardEntranceClick");
            chatFragment.getPresenter().sendBusinessCard();
        }
        // Normal exit for every branch that reaches the end, including an item that matches none
        // of the branches.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 展示plus扩展面板
     */
    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24952, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The keyboard icon on the plus button marks the panel as open, the counterpart of hide.
        setPlusButtonIcon(R.drawable.zz_chat_reply_keyboard);
        plusFuncLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the keyboard for the chat input field; the panel's visibility is not changed here.
        KeyboardUtils.showKeyboard(inputEditText);

    }
}
