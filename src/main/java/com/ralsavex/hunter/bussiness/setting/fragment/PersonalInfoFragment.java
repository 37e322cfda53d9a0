/*
 * Shows the signed-in user's profile (avatar, nickname, gender, birthday, description, residence,
 * mobile) and sends each edit to the server. initView sets homePageVo from the cached user,
 * renders it, then loads the profile, which rewrites the cache and homePageVo. Edits arrive by
 * click, activity result or event-bus event, and each goes through updateUserInfo. Its success and
 * failure handlers toast, clear the busy state, tell a ResultListener, and re-render from
 * homePageVo. The avatar path chains compression, upload and a profile update, guarded by
 * uploadingAvatar and avatarPath. The fragment registers on the event bus in onCreateView and
 * unregisters in onDestroy.
 */
package com.ralsavex.hunter.bussiness.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.AppInitializer;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.address.db.CityInfo;
import com.ralsavex.hunter.bussiness.address.model.CityInfoListHolder;
import com.ralsavex.hunter.bussiness.mine.vo.MineProfileApi;
import com.ralsavex.hunter.bussiness.setting.event.SettingIntItem;
import com.ralsavex.hunter.bussiness.setting.event.SettingLabelItem;
import com.ralsavex.hunter.bussiness.setting.event.SettingTextItem;
import com.ralsavex.hunter.common.ui.a.DateSelectDialog;
import com.ralsavex.hunter.common.util.FileUtil;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.hunter.login.event.LoginNoticeState;
import com.ralsavex.hunter.login.event.LoginSmsMarker;
import com.ralsavex.hunter.login.nav.route.PhoneChangeRouter;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.login.session.UserCache;
import com.ralsavex.hunter.login.vo.AccountApi;
import com.ralsavex.hunter.login.vo.HomePageVo;
import com.ralsavex.hunter.login.vo.UpdateVo;
import com.ralsavex.hunter.login.vo.UserModifyVo;
import com.ralsavex.hunter.login.vo.UserVo;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.listener.ResultListener;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.hunter.support.page.ZZLoadingDialog;
import com.ralsavex.hunter.support.pictureselect.util.ImageCompressor;
import com.ralsavex.hunter.support.ui.date.DateSelectViewV2;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.ralsavex.hunter.login.util.DateFormatter;
import com.ralsavex.module.coreutils.interf.CollectionUtils;
import com.ralsavex.module.media.upload.base.UploadException;
import com.ralsavex.module.media.upload.base.UploadRequest;
import com.ralsavex.module.media.upload.base.UploadResult;
import com.ralsavex.module.media.upload.base.UploadResultListener;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.image.compress.ImageHashInfo;
import app.image.compress.ImageUploadLauncher;
import app.image.compress.ImageUploadRequest;
import app.privacy.PrivacyManager;
import app.util2.ImagePHash;
import app.util2.UtilsRegistry;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A single onClick serves every clickable row wired in initView and dispatches on the view id.
 */
@NBSInstrumented
@RouteParam
public class PersonalInfoFragment extends CheckSupportBaseFragment implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call in this class; each anonymous callback class declares
     * its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    private ZZSimpleDraweeView avatarView;
    private TextView nicknameText;
    private RelativeLayout unregisterLayout;
    private View passwordLoginView;
    private LinearLayout passwordLoginContainer;
    private TextView subtitleText;
    private TextView mobileText;
    private TextView genderText;
    private TextView birthdayText;
    private TextView descText;
    private TextView residenceText;
    /**
     * Working profile shown on screen, null until initView runs. Successful updates change it
     * field by field, and a finished profile load replaces it.
     */
    private HomePageVo homePageVo;
    /**
     * Created lazily by showLoading and reused for the fragment's lifetime.
     */
    private ZZLoadingDialog loadingDialog;
    /**
     * True from the start of an avatar upload until its success or failure callback runs; while
     * set, openPicturePicker and uploadAvatar return at once.
     */
    private boolean uploadingAvatar = false;
    /**
     * Path of the most recent upload; upload callbacks compare their own path with it and drop
     * results that do not match.
     */
    private String avatarPath = null;
    /**
     * Joined city names from the last selection, written to homePageVo by onResidenceUpdated only
     * after the server accepts them.
     */
    private String residence;
    /**
     * Stays 0 until fetchUserType succeeds; the real-person auth row builds its url from this
     * value.
     */
    private int userType = 0;

    /**
     * Runs on every onResume, so the value is queried again each time the page comes back; failure
     * and error callbacks leave userType unchanged.
     */
    private void fetchUserType() {
        // When the proxy result reports isSupported, the method returns at once (with the proxy's
        // result in non-void methods) and the body below does not run; every method here starts
        // with this check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZZGlobalConfig.getClientConfig().create(MineProfileApi.class).getCertificationStatus().enqueue(new ZZCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFail(int respCode, @Nullable String respMsg) {
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
            }

            @Override
            public void onSuccess(@Nullable Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 9176, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateUserType((Integer) obj);
            }

            public void updateUserType(@Nullable Integer num) {
                // A null status is ignored, so a previous value survives an empty response.
                if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 9175, new Class[]{Integer.class}, Void.TYPE).isSupported || num == null) {
                    return;
                }
                PersonalInfoFragment.this.userType = num.intValue();
            }
        });
    }

    /**
     * Builds the dialog on first use; on later calls an already showing dialog makes this a no-op,
     * which is what lets the avatar flow call it twice in a row.
     */
    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new ZZLoadingDialog.Builder(getContext()).setDismissOnBack(false).setMessageResId(R.string.a8t).setFinishActivityOnBack(true).build();
        } else if (this.loadingDialog.isShowing()) {
            return;
        }
        this.loadingDialog.show();
    }

    /**
     * Sends every field of updateVo, and callers fill only the one they change. The busy state set
     * here is cleared by both handlers below, and the listener receives true on success or false
     * on fail and error.
     */
    private void updateUserInfo(final UpdateVo updateVo, final ResultListener<Boolean> resultListener) {
        if (PatchProxy.proxy(new Object[]{updateVo, resultListener}, this, changeQuickRedirect, false, 9128, new Class[]{UpdateVo.class, ResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        setOnBusy(true);
        // The getters are passed by position, so this order must match the
        // AccountApi.updateUserInfo parameter order.
        ZZGlobalConfig.getClientConfig().create(AccountApi.class).updateUserInfo(updateVo.getMobile(), updateVo.getUserbirth(), updateVo.getUserdesc(), updateVo.getGender(), updateVo.getPortrait(), updateVo.getPhash(), updateVo.getResidence(), updateVo.getNickname()).enqueue(new ZZCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@Nullable Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 9163, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onUpdated((UserModifyVo) obj);
            }

            public void onUpdated(@Nullable UserModifyVo userModifyVo) {
                if (PatchProxy.proxy(new Object[]{userModifyVo}, this, changeQuickRedirect, false, 9160, new Class[]{UserModifyVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                PersonalInfoFragment.this.handleUpdateSuccess(userModifyVo, resultListener);
            }

            @Override
            public void onFail(int i, @Nullable String str) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), str}, this, changeQuickRedirect, false, 9161, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PersonalInfoFragment.this.handleUpdateFailure(str, resultListener);
            }

            @Override
            public void onError(@NonNull Throwable th) {
                if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 9162, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty message makes handleUpdateFailure fall back to the generic R.string.wd
                // text.
                PersonalInfoFragment.this.handleUpdateFailure("", resultListener);
            }
        });
    }

    /**
     * The listener receives false before refreshUserInfo runs. Any text set ahead of the server
     * answer is therefore redrawn from the unchanged homePageVo: a residence typed into
     * residenceText by onCitySelected reverts to the stored one.
     */
    private void handleUpdateFailure(@Nullable String str, ResultListener<Boolean> resultListener) {
        if (PatchProxy.proxy(new Object[]{str, resultListener}, this, changeQuickRedirect, false, 9129, new Class[]{String.class, ResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            ToastBuilder.make(UtilsRegistry.resourceUtils.getString(R.string.wd), CroutonStyle.ALERT).show();
        } else {
            ToastBuilder.make(str, CroutonStyle.ALERT).show();
        }
        setOnBusy(false);
        if (resultListener != null) {
            resultListener.onResult(false);
        }
        refreshUserInfo();
    }

    /**
     * The listener runs before refreshUserInfo, so a field it writes into homePageVo, such as the
     * description or portrait, already appears in this refresh.
     */
    private void handleUpdateSuccess(@Nullable UserModifyVo userModifyVo, ResultListener<Boolean> resultListener) {
        if (PatchProxy.proxy(new Object[]{userModifyVo, resultListener}, this, changeQuickRedirect, false, 9130, new Class[]{UserModifyVo.class, ResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userModifyVo == null || TextUtils.isEmpty(userModifyVo.getUpdateState())) {
            ToastBuilder.make(UtilsRegistry.resourceUtils.getString(R.string.ty), CroutonStyle.SUCCESS).showLong();
        } else {
            ToastBuilder.make(userModifyVo.getUpdateState(), CroutonStyle.SUCCESS).showLong();
        }
        setOnBusy(false);
        if (resultListener != null) {
            resultListener.onResult(true);
        }
        refreshUserInfo();
    }

    /**
     * Does nothing when the layout has no unregister row. Otherwise it shows or hides the row and
     * its click handler together, so a hidden row never keeps a stale listener.
     */
    private void bindUnregisterButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.unregisterLayout == null) {
            return;
        }
        // The url is captured once here; a preference change after binding takes effect only on
        // the next call.
        final String string = UtilsRegistry.preferences.getString("ungister_account_url", "");
        // The entry is only shown when an account-deletion url is configured
        if (UtilsRegistry.stringUtils.isEmpty(string, false)) {
            this.unregisterLayout.setVisibility(View.GONE);
            this.unregisterLayout.setOnClickListener(null);
            return;
        }
        this.unregisterLayout.setVisibility(View.VISIBLE);
        this.unregisterLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // The instrumentation enter call is paired with an exit on both return paths.
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9174, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                RouteHelper.fromUrl(string).start(PersonalInfoFragment.this.getActivity());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Entry point after compression: it skips the call while another upload runs and toasts when
     * the path does not exist. Both early returns leave the loading dialog as the caller left it.
     */
    private void uploadAvatar(final String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 9131, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.uploadingAvatar) {
            return;
        }
        File file = new File(str);
        if (!file.exists()) {
            ToastBuilder.make("文件不存在", CroutonStyle.ALERT).show();
            return;
        }
        // Both fields are set before the asynchronous upload starts, so callbacks from this upload
        // see avatarPath equal to str.
        this.uploadingAvatar = true;
        this.avatarPath = str;
        showLoading();
        // The hash is computed synchronously on the calling thread before the upload starts; the
        // success handler replaces a null result with an empty string.
        final String hashFile = new ImagePHash().hashFile(str);
        // Upload progress is ignored; only the final result matters.
        ImageUploadLauncher.launch(new ImageUploadRequest(requireContext(), "media_upload_avatar", file), progress -> {
        }, new UploadResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            private void onAvatarSaved(Boolean bool) {
                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 9168, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bool.booleanValue()) {
                    PersonalInfoFragment.this.refreshUserInfo();
                }
            }

            @Override
            public void onUploadFail(@NonNull UploadRequest uploadRequest, @NonNull UploadException uploadException) {
                if (PatchProxy.proxy(new Object[]{uploadRequest, uploadException}, this, changeQuickRedirect, false, 9166, new Class[]{UploadRequest.class, UploadException.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleUploadFailure((ImageUploadRequest) uploadRequest, uploadException);
            }

            @Override
            public void onUploadSuccess(@NonNull UploadRequest uploadRequest, @NonNull UploadResult uploadResult) {
                if (PatchProxy.proxy(new Object[]{uploadRequest, uploadResult}, this, changeQuickRedirect, false, 9167, new Class[]{UploadRequest.class, UploadResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleUploadSuccess((ImageUploadRequest) uploadRequest, (ImageHashInfo) uploadResult);
            }

            public void handleUploadFailure(@NonNull ImageUploadRequest imageUploadRequest, @NonNull UploadException uploadException) {
                // Results of an upload that is no longer the current one are ignored
                if (PatchProxy.proxy(new Object[]{imageUploadRequest, uploadException}, this, changeQuickRedirect, false, 9165, new Class[]{ImageUploadRequest.class, UploadException.class}, Void.TYPE).isSupported || !UtilsRegistry.stringUtils.isSameString(PersonalInfoFragment.this.avatarPath, str)) {
                    return;
                }
                PersonalInfoFragment.this.uploadingAvatar = false;
                PersonalInfoFragment.this.hideLoading();
                ToastBuilder.make("头像上传失败", CroutonStyle.ALERT).show();
            }

            public void handleUploadSuccess(@NonNull ImageUploadRequest imageUploadRequest, @NonNull ImageHashInfo imageHashInfo) {
                if (PatchProxy.proxy(new Object[]{imageUploadRequest, imageHashInfo}, this, changeQuickRedirect, false, 9164, new Class[]{ImageUploadRequest.class, ImageHashInfo.class}, Void.TYPE).isSupported || !UtilsRegistry.stringUtils.isSameString(PersonalInfoFragment.this.avatarPath, str)) {
                    return;
                }
                // The upload state is cleared before the url check, so an empty url ends the
                // upload and hides the dialog without sending any profile update.
                PersonalInfoFragment.this.uploadingAvatar = false;
                PersonalInfoFragment.this.hideLoading();
                String url = imageHashInfo.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // Only the file name of the uploaded image is sent as the portrait
                if (url.contains("/")) {
                    // Only the part after the last slash remains: a url ending in "/dir/abc.jpg"
                    // gives "abc.jpg", and a url without a slash is sent unchanged.
                    url = url.substring(url.lastIndexOf("/") + 1);
                }
                UpdateVo updateVo = new UpdateVo();
                updateVo.setPortrait(url);
                String phash = hashFile;
                if (phash == null) {
                    phash = "";
                }
                updateVo.setPhash(phash);
                final String portrait = url;
                // The portrait goes into homePageVo only when the server accepts it. onAvatarSaved
                // then redraws again on true, after the redraw in handleUpdateSuccess.
                PersonalInfoFragment.this.updateUserInfo(updateVo, new ResultListener() {
                    @Override
                    public final void onResult(Object result) {
                        if (Boolean.TRUE.equals(result)) {
                            PersonalInfoFragment.this.homePageVo.setPortrait(portrait);
                        }
                        onAvatarSaved((Boolean) result);
                    }
                });
            }
        });
    }

    /**
     * Redraws every text row and the avatar from homePageVo and does nothing while it is null. The
     * views must already be bound, so this cannot run before initView finds them.
     */
    private void refreshUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.homePageVo != null) {
            this.avatarView.setImageURI(ImageUrlUtils.getDefaultResizedUrl(this.homePageVo.getPortrait()));
            this.nicknameText.setText(this.homePageVo.getNickName());
            this.genderText.setText(getGenderText(this.homePageVo.getGender()));
            this.birthdayText.setText(getBirthdayText());
            this.mobileText.setText(this.homePageVo.getMobile());
            this.descText.setText(this.homePageVo.getUserDesc());
            this.residenceText.setText(this.homePageVo.getResidence());
        }
    }

    private void openCitySelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onActivityResult does not handle request code 1007; the chosen cities reach this
        // fragment through onChooseArea. Depth 1 is the value passed to the city list.
        RouteHelper.newJumpBus().module("core").path("cityListSelect").action("jump").putInt("location_max_depth", 1).requestCode(1007).start(UtilsRegistry.resourceUtils.getAppContext());
    }

    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Safe to call when the dialog was never built or is already closed; both cases return
        // without touching it.
        if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
            return;
        }
        this.loadingDialog.dismiss();
    }

    /**
     * Views must be bound before refreshUserInfo uses them. The cached user is drawn first, then
     * replaced when loadUserInfo answers. After that the unregister row is bound.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.rootView.findViewById(R.id.zg).setOnClickListener(this);
        this.rootView.findViewById(R.id.aqs).setOnClickListener(this);
        this.rootView.findViewById(R.id.bx2).setOnClickListener(this);
        this.rootView.findViewById(R.id.aqu).setOnClickListener(this);
        this.rootView.findViewById(R.id.aqq).setOnClickListener(this);
        this.rootView.findViewById(R.id.ays).setOnClickListener(this);
        this.rootView.findViewById(R.id.aqr).setOnClickListener(this);
        this.rootView.findViewById(R.id.axw).setOnClickListener(this);
        this.rootView.findViewById(R.id.dl).setOnClickListener(this);
        this.passwordLoginView = this.rootView.findViewById(R.id.bxp);
        this.passwordLoginContainer = (LinearLayout) this.rootView.findViewById(R.id.aqw);
        this.passwordLoginContainer.setOnClickListener(this);
        this.subtitleText = (TextView) this.rootView.findViewById(R.id.aqy);
        this.avatarView = (ZZSimpleDraweeView) this.rootView.findViewById(R.id.ra);
        this.nicknameText = (TextView) this.rootView.findViewById(R.id.bx1);
        this.mobileText = (TextView) this.rootView.findViewById(R.id.aqt);
        this.genderText = (TextView) this.rootView.findViewById(R.id.y2);
        this.birthdayText = (TextView) this.rootView.findViewById(R.id.fj);
        this.descText = (TextView) this.rootView.findViewById(R.id.ph);
        this.residenceText = (TextView) this.rootView.findViewById(R.id.dm);
        this.unregisterLayout = (RelativeLayout) this.rootView.findViewById(R.id.bwp);
        // homePageVo is set from clone() of the cached user, and later edits patch this object,
        // not the cache.
        this.homePageVo = (HomePageVo) UserCache.getInstance().getUser().clone();
        refreshUserInfo();
        loadUserInfo();
        bindUnregisterButton();
        // Only the preference value "1" shows the password-login rows; any other value leaves
        // their visibility as inflated.
        if ("1".equals(UtilsRegistry.preferences.getString("passWordLoginTypeShow", ""))) {
            this.passwordLoginView.setVisibility(View.VISIBLE);
            this.passwordLoginContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compresses the picked image on the io scheduler and hands the file to uploadAvatar on the
     * main thread. Compression failure, a null file or a stream error all hide the loading dialog
     * and show an alert toast.
     */
    private void uploadPickedImage(ImageViewVo imageViewVo) {
        if (PatchProxy.proxy(new Object[]{imageViewVo}, this, changeQuickRedirect, false, 9140, new Class[]{ImageViewVo.class}, Void.TYPE).isSupported || imageViewVo == null) {
            return;
        }
        showLoading();
        // Compress on the io scheduler, then upload on the main thread
        rx.Observable.just(imageViewVo).subscribeOn(rx.schedulers.Schedulers.io()).map(new rx.functions.Func1() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public File compressImage(ImageViewVo imageViewVo2) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult result = PatchProxy.proxy(new Object[]{imageViewVo2}, this, changeQuickRedirect, false, 9172, new Class[]{ImageViewVo.class}, File.class);
                if (result.isSupported) {
                    File dispatched = (File) result.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return dispatched;
                }
                // The image is scaled down to fit within 1080 by 1080; a null return is handled by
                // handleCompressedFile.
                File compressToFile = ImageCompressor.compressToFile(imageViewVo2.getActualPath(), 1080.0f, 1080.0f);
                // Sizes before and after compression are logged only in debug builds and only when
                // compression produced a file.
                if (AppInitializer.isDebug() && compressToFile != null) {
                    Logger.debug("chatImageCompress compress sizeBefore %s", FileUtil.getFormattedFileSize(imageViewVo2.getActualPath()));
                    Logger.debug("chatImageCompress compress sizeAfter  %s", FileUtil.getFormattedFileSize(compressToFile.getPath()));
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
                return compressToFile;
            }

            @Override
            public Object call(Object obj) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 9173, new Class[]{Object.class}, Object.class);
                if (result.isSupported) {
                    Object dispatched = result.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return dispatched;
                }
                File file = compressImage((ImageViewVo) obj);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return file;
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleCompressedFile(File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 9170, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (file == null) {
                    PersonalInfoFragment.this.hideLoading();
                    ToastBuilder.make("头像上传失败", CroutonStyle.ALERT).show();
                    return;
                }
                // uploadAvatar calls showLoading again, which does nothing because the dialog from
                // uploadPickedImage is still showing.
                PersonalInfoFragment.this.uploadAvatar(file.getAbsolutePath());
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable th) {
                if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 9169, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                PersonalInfoFragment.this.hideLoading();
                ToastBuilder.make("头像上传失败", CroutonStyle.ALERT).show();
            }

            @Override
            public void onNext(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 9171, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleCompressedFile((File) obj);
            }
        });
    }

    /**
     * Only 1 and 2 map to labels; 0 or any other value renders as an empty string.
     */
    private String getGenderText(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9116, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return i == 1 ? UtilsRegistry.resourceUtils.getString(R.string.rm) : i == 2 ? UtilsRegistry.resourceUtils.getString(R.string.mc) : "";
    }

    /**
     * userBirth holds epoch milliseconds as text, the same form showBirthPicker stores. Empty
     * gives "". A value that does not parse becomes 0 and is still formatted as a date.
     */
    private String getBirthdayText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9117, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.homePageVo == null || TextUtils.isEmpty(this.homePageVo.getUserBirth())) {
            return "";
        }
        return DateFormatter.formatTime(UtilsRegistry.numberUtils.parseLong(this.homePageVo.getUserBirth(), 0L), "yyyy-MM-dd");
    }

    /**
     * Reads the residence field, not a value captured at request time, so it stores whatever
     * onCitySelected last wrote.
     */
    private void onResidenceUpdated(Boolean bool) {
        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 9146, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bool.booleanValue()) {
            this.homePageVo.setResidence(this.residence);
        }
    }

    /**
     * On success the numeric gender is stored, and a label built from it (1 and 2 map to labels,
     * others to "") is reported under the key A11_01.
     */
    private void onGenderUpdated(SettingIntItem settingIntItem, Boolean bool) {
        if (PatchProxy.proxy(new Object[]{settingIntItem, bool}, this, changeQuickRedirect, false, 9147, new Class[]{SettingIntItem.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bool.booleanValue()) {
            this.homePageVo.setGender(settingIntItem.getValue());
            String genderLabel = settingIntItem.getValue() == 1 ? "男" : settingIntItem.getValue() == 2 ? "女" : "";
            PrivacyManager.getInformation().reportValue("A11_01", genderLabel);
        }
    }

    /**
     * Called from initView and again on every LoginNoticeState event. The busy state set here is
     * cleared by onUserInfoLoaded or onUserInfoError.
     */
    private void loadUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOnBusy(true);
        ZZGlobalConfig.getClientConfig().create(MineProfileApi.class).queryProfile().enqueue(new ZZCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@Nullable Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 9157, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onUserVoLoaded((UserVo) obj);
            }

            public void onUserVoLoaded(@Nullable UserVo userVo) {
                if (PatchProxy.proxy(new Object[]{userVo}, this, changeQuickRedirect, false, 9154, new Class[]{UserVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null body calls neither handler.
                if (userVo != null) {
                    PersonalInfoFragment.this.onUserInfoLoaded(userVo);
                }
            }

            @Override
            public void onFail(int i, @Nullable String str) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), str}, this, changeQuickRedirect, false, 9155, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PersonalInfoFragment.this.onUserInfoError(str);
            }

            @Override
            public void onError(@NonNull Throwable th) {
                if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 9156, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                PersonalInfoFragment.this.onUserInfoError(null);
            }
        });
    }

    /**
     * Joins the city names with single spaces and trims, so the names "A" and "B" give "A B". An
     * empty or null list, or names that join to blank text, send nothing.
     */
    private void onCitySelected(ArrayList<CityInfo> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 9141, new Class[]{ArrayList.class}, Void.TYPE).isSupported || arrayList == null || arrayList.size() <= 0) {
            return;
        }
        this.residence = null;
        StringBuilder sb = new StringBuilder();
        Iterator<CityInfo> it = arrayList.iterator();
        while (it.hasNext()) {
            sb.append(it.next().getName());
            sb.append(" ");
        }
        this.residence = sb.toString().trim();
        if (TextUtils.isEmpty(this.residence)) {
            return;
        }
        // The text is shown before the server answers; on failure handleUpdateFailure redraws it
        // from homePageVo.
        this.residenceText.setText(this.residence);
        UpdateVo updateVo = new UpdateVo();
        updateVo.setResidence(this.residence);
        updateUserInfo(updateVo, new ResultListener() {
            @Override
            public final void onResult(Object result) {
                PersonalInfoFragment.this.onResidenceUpdated((Boolean) result);
            }
        });
    }

    private void openPicturePicker() {
        // Blocked while an avatar upload is in flight, so a second picture cannot start a
        // competing upload.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9123, new Class[0], Void.TYPE).isSupported || this.uploadingAvatar) {
            return;
        }
        // Request code 33280 is the one onActivityResult checks. SIZE 1 limits the picker to one
        // image, which matches onActivityResult reading only the first item.
        RouteHelper.newJumpBus().module("core").path("CheckSelectPic").action("jump").putBoolean("SHOW_TIP_WIN", false).putInt("SIZE", 1).putString("key_max_pic_tip", "1次只能选择1张图片哦").putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false).putBoolean("key_can_click_btn_when_no_pic", false).putBoolean("key_perform_take_picture", false).putString("fromSource", "personalInfoPage").requestCode(33280).fromFragment(this);
    }

    private void showBirthPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Defaults to now; an empty or unparsable stored birthday is swallowed by the catch and
        // the picker opens on today.
        Calendar storedBirthday = Calendar.getInstance();
        try {
            if (!UtilsRegistry.stringUtils.isEmpty(this.homePageVo.getUserBirth(), true)) {
                storedBirthday.setTimeInMillis(Long.valueOf(this.homePageVo.getUserBirth()).longValue());
            }
        } catch (Exception unused) {
        }
        // Calendar months are 0-based and the picker's are 1-based, hence the +1 here and the -1
        // on the way back: January is MONTH 0 and shows as 1.
        DateSelectViewV2.DateValue dateValue = new DateSelectViewV2.DateValue(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Together with the previous line this bounds the picker from 1910-01-01 up to today, with
        // the stored birthday preselected.
        DateSelectViewV2.DateValue dateValue2 = new DateSelectViewV2.DateValue(1910, 1, 1);
        DateSelectViewV2.DateValue dateValue3 = new DateSelectViewV2.DateValue(storedBirthday.get(Calendar.YEAR), storedBirthday.get(Calendar.MONTH) + 1, storedBirthday.get(Calendar.DAY_OF_MONTH));
        DialogBuilder.create().setType("SELECT_DATE_DIALOG").setParams(new DialogParams<>().setData(new DateSelectDialog.DateSelectParams(dateValue, dateValue2, dateValue3, 7))).setLayoutConfig(new DialogLayoutConfig().setPosition(1).setCancelable(true)).setCallback(new DialogCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            private void updateBirthday(final String str, final Calendar calendar, Boolean bool) {
                if (PatchProxy.proxy(new Object[]{str, calendar, bool}, this, changeQuickRedirect, false, 9159, new Class[]{String.class, Calendar.class, Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a confirmed save writes the millis into homePageVo and reports the date,
                // formatted with time, under the key A12_01.
                if (bool.booleanValue()) {
                    PersonalInfoFragment.this.homePageVo.setUserBirth(str);
                    PrivacyManager.getInformation().reportValue("A12_01", UtilsRegistry.dateFormatter.formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
                }
            }

            @Override
            public void onEvent(DialogEvent dialogEvent) {
                if (PatchProxy.proxy(new Object[]{dialogEvent}, this, changeQuickRedirect, false, 9158, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only an event with code 1004 that carries data counts as a picked date; other
                // dialog events are ignored.
                if (dialogEvent.getCode() == 1004 && dialogEvent.getData() != null) {
                    DateSelectViewV2.DateValue picked = (DateSelectViewV2.DateValue) dialogEvent.getData();
                    // Only year, month and day are set, so the current time of day carries into
                    // the stored instant: day 15 of picker month 3 becomes MONTH 2, day 15, at the
                    // present hour and minute.
                    final Calendar birthday = Calendar.getInstance();
                    birthday.set(Calendar.YEAR, picked.getYear());
                    birthday.set(Calendar.MONTH, picked.getMonth() - 1);
                    birthday.set(Calendar.DAY_OF_MONTH, picked.getDay());
                    // Stored as a decimal millisecond string, the form getBirthdayText parses.
                    final String birthMillis = String.valueOf(birthday.getTimeInMillis());
                    UpdateVo updateVo = new UpdateVo();
                    updateVo.setUserbirth(birthMillis);
                    PersonalInfoFragment.this.updateUserInfo(updateVo, new ResultListener() {
                        @Override
                        public final void onResult(Object result) {
                            updateBirthday(birthMillis, birthday, (Boolean) result);
                        }
                    });
                }
            }
        }).show(getFragmentManager());
    }

    private void onCityClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isNetworkAvailable also fails while homePageVo is null and shows its own toast.
        if (!isNetworkAvailable()) {
            return;
        }
        openCitySelect();
    }

    private void openGenderSelect() {
        // The check also guarantees homePageVo is non-null before its gender is read.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9126, new Class[0], Void.TYPE).isSupported && isNetworkAvailable()) {
            ModifyGenderFragment.launch(getContext(), this.homePageVo.getGender());
        }
    }

    private void openSecurityPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PhoneChangeRouter.openChangePhone(getActivity());
    }

    private void openNickEdit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same guard as the gender row: the nickname is read only when homePageVo is present.
        if (isNetworkAvailable()) {
            ModifyNickFragment.launch(getActivity(), this.homePageVo.getNickname());
        }
    }

    /**
     * Clears the busy state set by loadUserInfo and toasts the server message, or the generic text
     * when it is empty or null.
     */
    public void onUserInfoError(@Nullable String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 9113, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setOnBusy(false);
        if (TextUtils.isEmpty(str)) {
            ToastBuilder.make(UtilsRegistry.resourceUtils.getString(R.string.wd), CroutonStyle.ALERT).show();
        } else {
            ToastBuilder.make(str, CroutonStyle.ALERT).show();
        }
    }

    /**
     * The uid comes from the login session (0 when it does not parse), and the cache is updated
     * before homePageVo is reset from clone(). A later cache read therefore sees the fresh
     * profile.
     */
    public void onUserInfoLoaded(UserVo userVo) {
        if (PatchProxy.proxy(new Object[]{userVo}, this, changeQuickRedirect, false, 9114, new Class[]{UserVo.class}, Void.TYPE).isSupported) {
            return;
        }
        userVo.setUid(UtilsRegistry.numberUtils.parseLong(LoginInfoManager.getShared().getUid(), 0L));
        UserCache.getInstance().updateUser(userVo);
        setOnBusy(false);
        this.homePageVo = (HomePageVo) userVo.clone();
        refreshUserInfo();
    }

    /**
     * Fails when the device is offline or homePageVo is still null, showing an info toast; callers
     * rely on a true result before dereferencing homePageVo.
     */
    public boolean isNetworkAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9132, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean available = UtilsRegistry.networkInfo.isNetworkConnected() && this.homePageVo != null;
        if (!available) {
            ToastBuilder.make("网络连接失败", CroutonStyle.INFO).show();
        }
        return available;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, 9139, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(i, i2, intent);
            // Only the picture picker's request code with RESULT_OK and the data extra is handled;
            // other results pass through to super only.
            if (i == 33280 && i2 == Activity.RESULT_OK && intent != null && intent.hasExtra("dataListWithData")) {
                ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("dataListWithData");
                CollectionUtils collectionUtils = UtilsRegistry.collectionUtils;
                // Only the first picked item is uploaded, and an empty list does nothing.
                if (!collectionUtils.isEmpty(parcelableArrayListExtra)) {
                    uploadPickedImage((ImageViewVo) collectionUtils.getItem(parcelableArrayListExtra, 0));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseArea(CityInfoListHolder cityInfoListHolder) {
        // Delivered on the main thread because onCitySelected writes to residenceText.
        if (!PatchProxy.proxy(new Object[]{cityInfoListHolder}, this, changeQuickRedirect, false, 9144, new Class[]{CityInfoListHolder.class}, Void.TYPE).isSupported && cityInfoListHolder != null) {
            onCitySelected(cityInfoListHolder.cityInfos);
        }
    }

    @Override
    public void onClick(View view) {
        // Every path out of onClick, including the early return, ends with the matching exit call.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9118, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        switch (view.getId()) {
            case R.id.dl:
                onCityClicked();
                break;
            case R.id.zg:
                finish();
                break;
            case R.id.aqq:
                showBirthPicker();
                break;
            case R.id.aqr:
                // The description screen opens only when isNetworkAvailable passes, which also
                // ensures homePageVo is set.
                if (isNetworkAvailable()) {
                    EditUserDescFragment.launch(getActivity(), this.homePageVo.getUserDesc());
                    break;
                }
                break;
            case R.id.aqs:
                openGenderSelect();
                break;
            case R.id.aqu:
                openSecurityPage();
                break;
            case R.id.aqw:
                PhoneChangeRouter.openSetPassword(UtilsRegistry.resourceUtils.getAppContext());
                break;
            case R.id.axw:
                // Uses userType as last fetched, so a click before fetchUserType answers builds
                // the url from 0.
                RouteHelper.fromUrl(UrlConfig.realPersonAuthUrl(this.userType)).start(getContext());
                break;
            case R.id.ays:
                openNickEdit();
                break;
            case R.id.bx2:
                openPicturePicker();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, viewGroup);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 9110, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View view = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        // Registration happens before initView so events posted in response to its requests are
        // not missed; unregistering waits until onDestroy.
        EventBusHelper.register(this);
        this.rootView = layoutInflater.inflate(R.layout.kn, viewGroup, false);
        initView();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Dismissing the loading dialog here keeps it from outliving the fragment when an upload
        // or compression is still running.
        EventBusHelper.unregister(this);
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onEventMainThread(LoginNoticeState loginNoticeState) {
        if (PatchProxy.proxy(new Object[]{loginNoticeState}, this, changeQuickRedirect, false, 9122, new Class[]{LoginNoticeState.class}, Void.TYPE).isSupported) {
            return;
        }
        // A login notice reloads the profile from the server, replacing the cache and homePageVo.
        loadUserInfo();
    }

    /**
     * Sends the new description; once saved, it is shown like the other edits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventModifyDesc(SettingLabelItem settingLabelItem) {
        if (PatchProxy.proxy(new Object[]{settingLabelItem}, this, changeQuickRedirect, false, 9138, new Class[]{SettingLabelItem.class}, Void.TYPE).isSupported || settingLabelItem == null) {
            return;
        }
        UpdateVo updateVo = new UpdateVo();
        updateVo.setUserdesc(settingLabelItem.getValue());
        updateUserInfo(updateVo, new ResultListener() {
            @Override
            public final void onResult(Object result) {
                // homePageVo changes only on true, and the redraw after this listener in
                // handleUpdateSuccess then shows the new text.
                if (Boolean.TRUE.equals(result)) {
                    PersonalInfoFragment.this.homePageVo.setUserDesc(settingLabelItem.getValue());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventModifyGender(SettingIntItem settingIntItem) {
        if (PatchProxy.proxy(new Object[]{settingIntItem}, this, changeQuickRedirect, false, 9137, new Class[]{SettingIntItem.class}, Void.TYPE).isSupported || settingIntItem == null) {
            return;
        }
        UpdateVo updateVo = new UpdateVo();
        // The gender is sent as its decimal text, so 1 becomes "1".
        updateVo.setGender(String.valueOf(settingIntItem.getValue()));
        updateUserInfo(updateVo, new ResultListener() {
            @Override
            public final void onResult(Object result) {
                PersonalInfoFragment.this.onGenderUpdated(settingIntItem, (Boolean) result);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventModifyNick(SettingTextItem settingTextItem) {
        // Null items and empty values are dropped.
        if (PatchProxy.proxy(new Object[]{settingTextItem}, this, changeQuickRedirect, false, 9136, new Class[]{SettingTextItem.class}, Void.TYPE).isSupported || settingTextItem == null || TextUtils.isEmpty(settingTextItem.getValue())) {
            return;
        }
        // No request is sent here; only homePageVo and the screen change.
        this.homePageVo.setNickName(settingTextItem.getValue());
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPasswordRest(LoginSmsMarker loginSmsMarker) {
        if (PatchProxy.proxy(new Object[]{loginSmsMarker}, this, changeQuickRedirect, false, 9143, new Class[]{LoginSmsMarker.class}, Void.TYPE).isSupported) {
            return;
        }
        // Marks the web login state as logged out and finishes the host activity, if still
        // attached, so the profile page closes.
        WebCookieUtils.updateLoginState(false);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9121, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        // super.onResume runs before the fetch; the proxy branch above skips both.
        fetchUserType();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        // Only wraps super.onStart with the instrumentation begin and end calls.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
