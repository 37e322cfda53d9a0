/*
 * Runs the screen where a recorded short video gets its title, topic, location, privacy choice and
 * attached goods before it is published. The fragment inflates the form and then hands the publish
 * info to five presenters: preview, location, privacy, attached goods and submit. Those presenters
 * call back through the PublishView methods to fill in the title, cover, location and goods. The
 * host must call setPublishInfo, and may call setPageType and setLockFirstTopic, before the view
 * is created. Login arrives two ways: the routed notificationLoginResult action resubmits, and the
 * login-state listener fetches the config that decides whether goods may be attached.
 */
package com.ralsavex.shortvideo.publish.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.router.bean.LoginResultParams;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.publish.PublishShortVideoActivity;
import com.ralsavex.shortvideo.publish.presenter.AttachedGoodsPresenter;
import com.ralsavex.shortvideo.publish.presenter.LocationPickerPresenter;
import com.ralsavex.shortvideo.publish.presenter.OpenAblePresenter;
import com.ralsavex.shortvideo.publish.presenter.PublishPresenter;
import com.ralsavex.shortvideo.publish.presenter.PublishPresenterImpl;
import com.ralsavex.shortvideo.publish.presenter.PublishView;
import com.ralsavex.shortvideo.record.RecordStats;
import com.ralsavex.shortvideo.utils.ShortVideoFormatUtils;
import com.ralsavex.shortvideo.utils.UserStateObserver;
import com.ralsavex.shortvideo.view.MentionEditText;
import com.ralsavex.shortvideo.vo.MyAttachGoodsInfo;
import com.ralsavex.shortvideo.vo.SVVideoPublishConfigVo;
import com.ralsavex.shortvideo.vo.ShortVideoInfoWithPublish;
import com.ralsavex.shortvideo.vo.TopicInfoVo;
import com.ralsavex.storagelibrary.utils.KeyValueWrap;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.api.router.ApiRouter;
import app.api.router.model.ApiRequest;
import app.router.RouteJumper;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ApiRouter in onCreate and unregistered in onDestroy, so the annotated
 * onLoginSuccess handler can receive the notificationLoginResult action only between those two
 * calls.
 */
@NBSInstrumented
@ApiController(module = "main", controller = "notification")
public class PublishShortVideoFragment extends BaseFragment implements RouteJumper, View.OnClickListener,
        TextView.OnEditorActionListener, PublishView, MentionEditText.MentionInputListener,
        KeyboardUtil.OnKeyboardShowingListener, UserStateObserver.LoginStateListener {

    /**
     * Every PatchProxy.proxy call in this class and in its anonymous classes passes this static
     * field as the redirect to consult.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PublishShortVideoFragment newInstance() {
        // When PatchProxy reports the call as supported, its result is returned and the body is
        // skipped. The same guard opens most methods below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35169, new Class[0], PublishShortVideoFragment.class);
        if (result.isSupported) {
            return (PublishShortVideoFragment) result.result;
        }
        return new PublishShortVideoFragment();
    }

    /**
     * 14dp converted to pixels once, when the class loads. It serves as the square bounds of both
     * check icons.
     */
    private static final int iconSize = ServiceLocator.getMathUtils().dp2px(14.0F);
    private View locationLine;
    /**
     * True only after a successful config response permits attaching goods. Logging out resets it
     * to false, and its value drives whether the goods row and its divider are shown.
     */
    private boolean attachInfoPermitted;
    private TextView relateGoodsText;
    private View relateGoodsLine;
    /**
     * Set by the host. The value 2 hides the save-media option and skips the back dialog. The
     * value 1 switches the back dialog to the exit question. Any other value takes the default
     * dialog path.
     */
    private int pageType;
    private boolean lockFirstTopic;
    /**
     * The chosen topic text. It is null until a topic is set and becomes an empty string once the
     * topic is cleared. getTopics and the submit module's topic list read it.
     */
    private String topicContent;
    private ZZImageView clearTopicIcon;
    private ZZLinearLayout topicLayout;
    private ZZTextView topicInfoText;
    private ZZFrameLayout publishLayout;
    /**
     * Cast from getActivity in onCreate, so the host activity must extend BaseActivity. The back
     * dialog, login handling and finish all go through it.
     */
    private BaseActivity hostActivity;
    private ShortVideoInfoWithPublish publishInfo;
    private com.ralsavex.shortvideo.view.MentionEditText titleEditText;
    private ZZSimpleDraweeView previewImage;
    private ZZTextView locationText;
    private View privacyLayout;
    private View privacyLine;
    private ZZTextView publicityText;
    private ZZTextView privacyText;
    private ZZTextView saveMediaText;
    /**
     * Each presenter is created in setupModules and also added to modules. The typed fields let
     * the click handlers call methods that only that presenter has.
     */
    private PublishPresenterImpl previewModule;
    private LocationPickerPresenter locationModule;
    private OpenAblePresenter privacyModule;
    private AttachedGoodsPresenter relateGoodsModule;
    private com.ralsavex.shortvideo.publish.presenter.SubmitModule submitModule;
    private ZZTextView counterText;
    private ZZLinearLayout topicMpLayout;
    /**
     * A single cap of 60 characters. The length filter, the over-length toast, the selection clamp
     * in setTitle and the counter colour all use it.
     */
    private final int maxTitleLength = 60;
    /**
     * Insertion order is the order in which bind and onActivityResult reach the presenters.
     */
    private List<PublishPresenter> modules = new ArrayList<>();
    /**
     * The editor applies these in array order: the first filter warns and intercepts a newline,
     * then LengthFilter trims to 60. For example, with 58 characters present, pasting 5 shows the
     * toast and LengthFilter keeps only the first 2.
     */
    private InputFilter[] inputFilters = new InputFilter[]{
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 35210, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
                    if (result.isSupported) {
                        return (CharSequence) result.result;
                    }
                    // The sum counts all of dest, including any selected range about to be
                    // replaced. The toast only warns; the LengthFilter that follows does the
                    // trimming.
                    if (source.length() + dest.length() > maxTitleLength) {
                        ToastBuilder.make(ServiceLocator.getResources().getFormattedString(R.string.description_max_length_tip, maxTitleLength), CroutonStyle.ALERT).show();
                    }
                    // Only an insertion that is exactly one newline is caught. Returning an empty
                    // string drops it and releases focus and the keyboard instead. Returning null
                    // keeps any other input unchanged.
                    if (source.equals("\n")) {
                        titleEditText.clearFocus();
                        KeyboardUtil.hideKeyboard(titleEditText);
                        return "";
                    }
                    return null;
                }
            },
            new InputFilter.LengthFilter(maxTitleLength)
    };
    private Drawable checkedIcon;
    private Drawable uncheckedIcon;
    /**
     * Restores the save-media and publish views. onKeyboardShowing posts it 100 ms after the
     * keyboard hides and removes it when the keyboard reappears, so a quick hide and show does not
     * flash the bottom bar.
     */
    private Runnable hideLayoutRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        public void run() {
            // Each exit path, including the PatchProxy one, ends with sufRunMethod to pair with
            // this preRunMethod.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35216, new Class[0], Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            setSaveMediaVisible(true);
            setPublishLayoutVisible(true);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    private void setPublishLayoutVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35200, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tolerates a call made before initView has bound the layout.
        if (publishLayout != null) {
            publishLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void setSaveMediaVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35201, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (saveMediaText == null) {
            return;
        }
        // The option stays hidden whenever pageType is 2, so neither initView nor the
        // keyboard-hide runnable can reveal it on that page type.
        if (pageType == 2 || !isVisible) {
            saveMediaText.setVisibility(View.GONE);
        } else {
            saveMediaText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request errors and failures pass null, which is treated as an empty config, so the goods row
     * stays hidden unless a successful response permits it. The method returns early when
     * hasCancelCallback() reports true.
     */
    private void applyPublishConfig(SVVideoPublishConfigVo svVideoPublishConfigVo) {
        if (PatchProxy.proxy(new Object[]{svVideoPublishConfigVo}, this, changeQuickRedirect, false, 35174, new Class[]{SVVideoPublishConfigVo.class}, Void.TYPE).isSupported || hasCancelCallback()) {
            return;
        }
        svVideoPublishConfigVo = null == svVideoPublishConfigVo ? new SVVideoPublishConfigVo() : svVideoPublishConfigVo;
        SVVideoPublishConfigVo.AttachInfo attachInfo = svVideoPublishConfigVo.attachInfo;
        // The config object and its attachInfo may each be absent; in either case attaching is not
        // permitted.
        attachInfoPermitted = null != attachInfo && attachInfo.isPermitAttachInfo();
        relateGoodsText.setVisibility(attachInfoPermitted ? View.VISIBLE : View.GONE);
        relateGoodsLine.setVisibility(attachInfoPermitted ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds every view field and click listener. setupModules and the PublishView callbacks
     * dereference these fields, so this must run before them.
     */
    private void initView(View inflate) {
        if (PatchProxy.proxy(new Object[]{inflate}, this, changeQuickRedirect, false, 35176, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        inflate.findViewById(R.id.close_page).setOnClickListener(this);
        titleEditText = inflate.findViewById(R.id.title_et);
        titleEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Reports a titleClick event each time the title editor gains focus, not only the
                // first time.
                if (!PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35211, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported && hasFocus) {
                    RecordStats.reportEvent("liteVideoPublish", "titleClick");
                }
            }
        });
        counterText = inflate.findViewById(R.id.counter_tv);
        topicInfoText = inflate.findViewById(R.id.tvTopicInfo);
        topicLayout = inflate.findViewById(R.id.llTopicInfo);
        topicMpLayout = inflate.findViewById(R.id.llTopicInfoMp);
        clearTopicIcon = inflate.findViewById(R.id.ivClearTopic);
        clearTopicIcon.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
        //话题布局宽度
        limitTopicWidth();

        previewImage = inflate.findViewById(R.id.short_video_preview);
        previewImage.setOnClickListener(this);
        locationLine = inflate.findViewById(R.id.location_line);
        locationText = inflate.findViewById(R.id.location);
        locationText.setOnClickListener(this);
        privacyLayout = inflate.findViewById(R.id.privacy_layout);
        privacyLine = inflate.findViewById(R.id.privacy_line);
        publicityText = inflate.findViewById(R.id.publicity);
        publicityText.setOnClickListener(this);
        privacyText = inflate.findViewById(R.id.privacy);
        privacyText.setOnClickListener(this);
        relateGoodsText = inflate.findViewById(R.id.relate_goods_layout);
        relateGoodsText.setOnClickListener(this);
        relateGoodsLine = inflate.findViewById(R.id.relate_goods_line);
        saveMediaText = inflate.findViewById(R.id.save_media);
        saveMediaText.setOnClickListener(this);
        // Shows save-media unless pageType is 2, so the page type must already be set at this
        // point.
        setSaveMediaVisible(true);
        inflate.findViewById(R.id.publish).setOnClickListener(this);
        publishLayout = inflate.findViewById(R.id.publish_layout);
        KPSwitchPanelFrameLayout kPSwitchPanelFrameLayout = inflate.findViewById(R.id.key_board_tool);
        // Attaches the keyboard panel so that onKeyboardShowing receives every show and hide
        // change of the soft keyboard.
        KeyboardUtil.attach(getActivity(), kPSwitchPanelFrameLayout, this);
    }

    /**
     * publishInfo must be set through setPublishInfo before the view is created, or the first
     * dereference fails. lockFirstTopic is read only here, so it must also be set beforehand.
     */
    private void setupModules() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For the introduce-user video type, the topic, location and privacy rows are hidden.
        // Their presenters are still created and bound below.
        if (publishInfo.isIntroduceUserVideoType()) {
            topicLayout.setVisibility(View.GONE);
            locationText.setVisibility(View.GONE);
            locationLine.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.GONE);
            privacyLine.setVisibility(View.GONE);
        }
        titleEditText.setOnEditorActionListener(this);
        titleEditText.setOnMentionInputListener(this);
        titleEditText.setLockFirstTopic(lockFirstTopic);
        // Installs the 60-character filters before any title is set, so a later setTitle call is
        // already truncated.
        titleEditText.setFilters(inputFilters);

        previewModule = new PublishPresenterImpl();
        modules.add(previewModule);
        locationModule = new LocationPickerPresenter();
        modules.add(locationModule);
        privacyModule = new OpenAblePresenter();
        modules.add(privacyModule);
        relateGoodsModule = new AttachedGoodsPresenter();
        modules.add(relateGoodsModule);
        submitModule = new com.ralsavex.shortvideo.publish.presenter.SubmitModule();
        modules.add(submitModule);
        // Each presenter is bound with this view and the same publishInfo reference. Changes they
        // make land on the object that savePublishInfo later serializes.
        for (PublishPresenter module : modules) {
            module.bind(this, publishInfo);
        }
        // Syncs the checkbox icon with the stored flag. This needs the icons from loadCheckIcons
        // and saveMediaText from initView.
        setSaveMedia(publishInfo.isSaveMedia());
    }

    private void loadCheckIcons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Bounds are set explicitly because setCompoundDrawables draws a drawable with the bounds
        // it already has. Without them the icons would have zero size.
        checkedIcon = ServiceLocator.getResources().getDrawable(R.drawable.icon_check_on);
        checkedIcon.setBounds(0, 0, iconSize, iconSize);
        uncheckedIcon = ServiceLocator.getResources().getDrawable(R.drawable.icon_check_off);
        uncheckedIcon.setBounds(0, 0, iconSize, iconSize);
    }

    private void requestPublishConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the config request tied to getCancellable(). Every outcome ends in
        // applyPublishConfig: success passes the parsed body, and error or fail passes null.
        FormRequestEntity.get()
                .addReqParamInfoWithType(com.ralsavex.shortvideo.request2.VideoPublishConfigRequest.class)
                .send(getCancellable(), new IReqWithEntityCaller<SVVideoPublishConfigVo>() {
                    public void onSuccess(@Nullable SVVideoPublishConfigVo svVideoPublishConfigVo, IRequestEntity entity) {
                        if (PatchProxy.proxy(new Object[]{svVideoPublishConfigVo, entity}, this, changeQuickRedirect, false, 35209, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Forwards through applyConfig, whose only work is applyPublishConfig. The
                        // parsed body may be null here, and that case is handled there.
                        applyConfig(svVideoPublishConfigVo, entity);
                    }

                    public void applyConfig(@Nullable SVVideoPublishConfigVo data, IRequestEntity iRequestEntity) {
                        if (PatchProxy.proxy(new Object[]{data, iRequestEntity}, this, changeQuickRedirect, false, 35206, new Class[]{SVVideoPublishConfigVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        applyPublishConfig(data);
                    }

                    public void onError(ReqError reqError, IRequestEntity entity) {
                        if (PatchProxy.proxy(new Object[]{reqError, entity}, this, changeQuickRedirect, false, 35208, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        applyPublishConfig(null);
                    }

                    public void onFail(ResponseErrorEntity requestEntity, IRequestEntity entity) {
                        if (PatchProxy.proxy(new Object[]{requestEntity, entity}, this, changeQuickRedirect, false, 35207, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        applyPublishConfig(null);
                    }
                });
    }

    /**
     * Resubmits after a routed login result. This happens only when the params carry a
     * LoginResultParams that reports success and the host is neither finishing nor destroyed.
     */
    @ApiMethod(action = "notificationLoginResult", workThread = false)
    public void onLoginSuccess(ApiRequest event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 35193, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event != null && event.getParams() != null) {
            LoginResultParams loginResultParams = event.getParams().getParcelable("loginResultParams");
            if (loginResultParams != null && loginResultParams.isLoginSuccess()) {
                // isDestroyed exists only from API 17, so older devices rely on the isFinishing
                // check alone.
                if (hostActivity != null && !hostActivity.isFinishing()
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !hostActivity.isDestroyed())) {
                    if (submitModule != null) {
                    submitModule.submit();
                    }
                }
            }
        }
    }

    /**
     * Registered in onCreateView through UserStateObserver. Logging in fetches the config again.
     * Logging out hides the goods row directly, without a request.
     */
    @Override
    public void onLoginStateChanged(boolean loggedIn) {
        if (PatchProxy.proxy(new Object[]{new Byte(loggedIn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35172, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || hasCancelCallback()) {
            return;
        }
        if (loggedIn) {
            requestPublishConfig();
        } else {
            attachInfoPermitted = false;
            relateGoodsText.setVisibility(View.GONE);
            relateGoodsLine.setVisibility(View.GONE);
        }
    }

    /**
     * Serializes publishInfo to JSON and stores it under shortVideoPublishInfo on an io-scheduler
     * thread, so the caller returns before the write is done. The dialog's save path finishes the
     * activity right after calling this.
     */
    private void savePublishInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The emitted item only triggers the work; save ignores its argument.
        rx.Observable.just("").observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.functions.Action1() {
                    public void save(String str) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 35214, new Class[]{String.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        KeyValueWrap.getInstance().put("shortVideoPublishInfo", ServiceLocator.getJsonUtils().toJson(publishInfo));
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }

                    @Override
                    public void call(Object str) {
                        // Receives the untyped item from the subscription and forwards it to save
                        // with a cast.
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 35215, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        save((String) str);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
    }

    /**
     * Waits for the first layout pass so the container has a real width, then caps the topic label
     * at that width minus 58dp. For example, a 1080 px container at density 3 gives 1080 − 174 =
     * 906 px.
     */
    private void limitTopicWidth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips the cap when initView has not bound either view.
        if (topicMpLayout == null || topicInfoText == null) {
            return;
        }
        topicMpLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35212, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The listener removes itself on its first call, so later relayouts do not
                // recompute the cap.
                topicMpLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int mpWidth = topicMpLayout.getWidth();
                topicInfoText.setMaxWidth(mpWidth - ServiceLocator.getMathUtils().dp2px(58.0F));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 35170, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Captures the host and registers with ApiRouter before any view exists; onDestroy undoes
        // the registration.
        super.onCreate(savedInstanceState);
        hostActivity = (BaseActivity) getActivity();
        ApiRouter.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, viewGroup);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 35171, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View view = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        // The order matters. Icons must load before setupModules because setSaveMedia uses them,
        // and views before modules. The login listener comes last because its config request
        // touches the goods row.
        View inflate = layoutInflater.inflate(R.layout.fragment_publish_short_video, viewGroup, false);
        loadCheckIcons();
        initView(inflate);
        setupModules();
        UserStateObserver.observeLoginState(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return inflate;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        ApiRouter.getInstance().unregister(this);
    }

    /**
     * Fills the title editor and places the cursor at its end. The filters run on setText, so a
     * long title is already truncated.
     */
    @Override
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 35178, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        titleEditText.setText(title);
        // The selection is clamped to 60 to match that truncation. For example, a 75-character
        // title is stored as 60 characters and the cursor goes to 60, whereas 75 would be out of
        // range. An empty or null title puts the cursor at 0.
        titleEditText.setSelection(TextUtils.isEmpty(title) ? 0 : (title.length() > maxTitleLength ? maxTitleLength : title.length()));
    }

    @Override
    public void setCover(String cover) {
        if (PatchProxy.proxy(new Object[]{cover}, this, changeQuickRedirect, false, 35180, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String imageUrl;
        // Local paths become file URIs. Anything else goes through FrescoImageUtils.resizeUrl with
        // 250 before loading.
        if (ShortVideoFormatUtils.isLocalPath(cover)) {
            imageUrl = "file://" + cover;
        } else {
            imageUrl = FrescoImageUtils.resizeUrl(cover, 250);
        }
        previewImage.setImageURI(imageUrl);
    }

    @Override
    public void setGoodsList(List<MyAttachGoodsInfo.GoodsInfo> goodsInfoList) {
        if (PatchProxy.proxy(new Object[]{goodsInfoList}, this, changeQuickRedirect, false, 35196, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder goodsTitleList = new StringBuilder();
        // An empty list, as judged by the collection utility, shows the default relate-goods
        // label. Otherwise every title is appended back to back with no separator.
        if (ServiceLocator.getCollectionUtils().isEmpty(goodsInfoList)) {
            goodsTitleList.append(ServiceLocator.getResources().getString(R.string.relate_goods_text));
        } else {
            for (MyAttachGoodsInfo.GoodsInfo info : goodsInfoList) {
                goodsTitleList.append(info.title);
            }
        }
        relateGoodsText.setText(goodsTitleList);
    }

    @Override
    public void setLocationText(String text, int textColor) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(textColor)}, this, changeQuickRedirect, false, 35191, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The presenter picks both the text and its colour; this method only applies them.
        locationText.setText(text);
        locationText.setTextColor(textColor);
    }

    @Override
    public void onMentionTriggered(String mention) {

    }

    @Override
    public String getContentText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35189, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The editor's current text, already limited to 60 characters by the filters. The back
        // dialog's save path also reads it.
        return titleEditText.getText().toString();
    }

    @Override
    public void setTopicList(List<TopicInfoVo> list) {

    }

    @Override
    public void setTopic(String topic) {

        if (PatchProxy.proxy(new Object[]{topic}, this, changeQuickRedirect, false, 35179, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null topic is ignored, so the previous topic and the clear icon stay as they
        // were.
        if (!TextUtils.isEmpty(topic)) {
            topicContent = topic;
            topicInfoText.setText(topicContent);
            clearTopicIcon.setVisibility(View.VISIBLE);
        }
    }

    public void finishActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before onCreate has captured the host.
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return hostActivity;
    }

    @Override
    public void onKeyboardShowing(boolean showing) {
        if (PatchProxy.proxy(new Object[]{new Byte(showing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35199, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Showing hides the bottom bar at once and cancels any pending restore. Hiding schedules
        // the restore 100 ms later on publishLayout's message queue.
        if (showing) {
            publishLayout.removeCallbacks(hideLayoutRunnable);
            setSaveMediaVisible(false);
            setPublishLayoutVisible(false);
        } else {
            publishLayout.postDelayed(hideLayoutRunnable, 100);
        }
    }

    @Override
    public Intent jump(Context context, RouteBus action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, action}, this, changeQuickRedirect, false, 35186, new Class[]{Context.class, RouteBus.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The route target is always an intent for PublishShortVideoActivity; the RouteBus content
        // is not read.
        return new Intent(context, PublishShortVideoActivity.class);
    }

    public void setSaveMedia(boolean saveMedia) {
        if (PatchProxy.proxy(new Object[]{new Byte(saveMedia ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35187, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the stored flag and the view's selected state in step. onClick toggles by reading
        // isSelected, so the two must match. publishInfo must already be set and the icons loaded.
        publishInfo.setSaveMedia(saveMedia);
        saveMediaText.setSelected(saveMedia);
        saveMediaText.setCompoundDrawables(saveMedia ? checkedIcon : uncheckedIcon, null, null, null);
        saveMediaText.setCompoundDrawablePadding(ServiceLocator.getMathUtils().dp2px(6.0F));
    }

    @Override
    public void setOpenAble(boolean openAble) {
        if (PatchProxy.proxy(new Object[]{new Byte(openAble ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35192, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Exactly one of the public and private labels shows the checked icon: public when
        // openAble is true, private otherwise.
        publicityText.setCompoundDrawables(openAble ? checkedIcon : uncheckedIcon, null, null, null);
        publicityText.setCompoundDrawablePadding(ServiceLocator.getMathUtils().dp2px(6.0F));
        privacyText.setCompoundDrawables(!openAble ? checkedIcon : uncheckedIcon, null, null, null);
        privacyText.setCompoundDrawablePadding(ServiceLocator.getMathUtils().dp2px(6.0F));
    }

    @Override
    public List<String> getTopics() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35188, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Always a one-element list holding topicContent. That element is null if no topic was
        // ever set and an empty string after clearing.
        List<String> list = new ArrayList<>();
        list.add(topicContent);
        return list;

    }

    public void setLockFirstTopic(boolean lockFirstTopic) {
        // Only takes effect if called before the view is created, because setupModules reads it
        // once.
        this.lockFirstTopic = lockFirstTopic;
    }

    public void setPageType(int pageType) {
        // Read live by setSaveMediaVisible and onBackPressedDispatch. It should be set before
        // initView so the save-media option starts in the right state.
        this.pageType = pageType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 35181, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the topic-list jump in onClick. With result code 20, the topic
        // is either taken from the extras or reset to the placeholder.
        if (requestCode == 10 && resultCode == 20) {
            // A result that does not carry isSelectTopic as true clears the topic, just as the
            // clear icon does.
            if (data.getBooleanExtra("isSelectTopic", false)) {
                topicContent = data.getStringExtra("topicContent");
                topicInfoText.setText(topicContent);
                clearTopicIcon.setVisibility(View.VISIBLE);
            } else {
                topicContent = "";
                topicInfoText.setText(ServiceLocator.getResources().getString(R.string.simple_topic));
                clearTopicIcon.setVisibility(View.GONE);
            }
            // Mirrors the chosen or cleared topic into the submit module's publish info as a
            // one-element list.
            if (submitModule.getPublishInfo() != null) {
                List<String> list = new ArrayList<>();
                list.add(topicContent);
                submitModule.getPublishInfo().setTopiclist(list);
            }
        }
        // Every result, including the topic result above and the one from the goods jump's code
        // 2002, then goes to each presenter in modules.
        if (ServiceLocator.getCollectionUtils().isEmpty(modules)) {
            return;
        }
        for (PublishPresenter module : modules) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressedDispatch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35184, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // pageType 2 returns true without showing any dialog. Every other case shows the dialog
        // below and returns false.
        if (pageType == 2) {
            return true;
        }
        // Default labels: the title asks whether to return to editing, with cancel and
        // return-to-edit buttons. The branches below change the title or buttons and choose which
        // dialog event is ignored.
        String title = "要返回编辑吗？";
        String leftResult = "取消";
        String rightResult = "返回编辑";
        boolean isResultEditBlock = false;
        boolean isResultSaveBlock = false;
        // pageType 1 asks whether to exit, offers save-and-exit and cancel, and ignores event
        // 1002. The introduce-user type keeps the defaults and ignores event 1001. Every other
        // page replaces cancel with save-and-exit.
        if (pageType == 1) {
            title = "要退出吗？";
            leftResult = "保存并退出";
            rightResult = "取消";
            isResultEditBlock = true;
        } else if (publishInfo.isIntroduceUserVideoType()) {
            leftResult = "取消";
            rightResult = "返回编辑";
            isResultSaveBlock = true;
        } else {
            leftResult = "保存并退出";
        }
        // Copied into final locals so the anonymous dialog callback can read them.
        boolean finalIsResultEditBlock = isResultEditBlock;
        boolean finalIsResultSaveBlock = isResultSaveBlock;
        DialogBuilder.create()
                .setTag("titleContentLeftAndRightTwoBtnType")
                .setConfig(new DialogParams<>()
                        .setTitle(title)
                        .setItems(new String[]{leftResult, rightResult})
                )
                .setSettings(new DialogLayoutConfig()
                        .setCancelable(false)
                        .setCloseOnBack(true)
                        .setGravity(0)
                )
                .setCallbacks(new DialogCallbacks() {
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 35213, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        switch (event.getCode()) {
                            // Unless blocked, stores the current title and any non-empty topic
                            // into publishInfo, starts the async save, sets RESULT_OK and
                            // finishes. The analytics event is reported even when blocked.
                            case 1001:
                                RecordStats.reportEvent("liteVideoPublish", "backAlertClick", "action", "1");
                                if (finalIsResultSaveBlock) {
                                    return;
                                }
                                publishInfo.setTitle(getContentText());
                                if (!TextUtils.isEmpty(topicContent)) {
                                    List<String> list = new ArrayList<>();
                                    list.add(topicContent);
                                    publishInfo.setTopiclist(list);
                                }
                                savePublishInfo();
                                Intent intent = new Intent();
                                hostActivity.setResult(Activity.RESULT_OK, intent);
                                hostActivity.finish();
                                break;
                            // Unless blocked, finishes without saving and clears the recorded
                            // publish type. The analytics event is reported even when blocked.
                            case 1002:
                                RecordStats.reportEvent("liteVideoPublish", "backAlertClick", "action", "2");
                                if (finalIsResultEditBlock) {
                                    return;
                                }
                                finishActivity();
                                RecordStats.clearPublishType();
                                break;
                        }
                    }
                }).show(hostActivity.getSupportFragmentManager());
        return false;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35182, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Dispatches by view id. The topic and goods rows launch routed pages with request codes
        // 10 and 2002, and their results come back through onActivityResult.
        int id = v.getId();
        if (id == R.id.close_page) {
            // Closing goes through the activity's back handling, so it leads to the same dialog as
            // the system back key.
            hostActivity.onBackPressed();
        } else if (id == R.id.llTopicInfo) {
            RouteHelper.newJumpBus().setModule("shortVideo").setPageType("topicListSelect").
                    setRequestCode(10).setAction("jump").jumpWithFragment(PublishShortVideoFragment.this);
            RecordStats.reportEvent("liteVideoPublish", "topicClick");
        } else if (R.id.ivClearTopic == id) {
            topicInfoText.setText(ServiceLocator.getResources().getString(R.string.simple_topic));
            clearTopicIcon.setVisibility(View.GONE);
            topicContent = "";
            if (submitModule.getPublishInfo() != null) {
                List<String> list = new ArrayList<>();
                list.add(topicContent);
                submitModule.getPublishInfo().setTopiclist(list);
            }
        } else if (R.id.short_video_preview == id) {
            previewModule.openVideoPreview();
        } else if (id == R.id.location) {
            locationModule.openLocationPicker(this);
            RecordStats.reportEvent("liteVideoPublish", "locationClick");
        } else if (id == R.id.publicity) {
            privacyModule.setOpenable(true);
            RecordStats.reportEvent("liteVideoPublish", "privacyClick", "status", "1");
        } else if (id == R.id.privacy) {
            privacyModule.setOpenable(false);
            RecordStats.reportEvent("liteVideoPublish", "privacyClick", "status", "0");
        } else if (id == R.id.publish) {
            submitModule.submit();
        } else if (id == R.id.save_media) {
            // Toggles from the view's selected state, which setSaveMedia keeps equal to the stored
            // flag.
            boolean selected = !saveMediaText.isSelected();
            setSaveMedia(selected);
            RecordStats.reportEvent("liteVideoPublish", "saveClick", "status", selected ? "1" : "0");
        } else if (id == R.id.relate_goods_layout) {
            Bundle bundle = new Bundle();
            // Sends the currently attached goods so the picker opens with them preselected under
            // the relateGoodInfos key.
            bundle.putParcelableArrayList("relateGoodInfos", relateGoodsModule.getAttachedGoods());
            RouteHelper.newJumpBus().setModule("shortVideo").setPageType("relateGoods").setAction("jump")
                    .setExtras(bundle).setRequestCode(2002).jumpWithFragment(PublishShortVideoFragment.this);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 35197, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any editor action, not only done, drops focus and the keyboard and is reported as
        // handled.
        v.clearFocus();
        KeyboardUtil.hideKeyboard(v);
        return true;
    }

    public void setPublishInfo(ShortVideoInfoWithPublish publishInfo) {
        // Only stores the reference. Presenters bound later in setupModules receive this same
        // object, and setupModules dereferences it immediately.
        this.publishInfo = publishInfo;
    }

    @Override
    public void onTextLengthChanged(int length) {
        if (PatchProxy.proxy(new Object[]{new Integer(length)}, this, changeQuickRedirect, false, 35198, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the length over 60, such as 12/60. The accent colour appears only at exactly 60,
        // which the length filter makes the ceiling.
        if (counterText != null) {
            counterText.setText(String.valueOf(length + "/" + maxTitleLength));
            counterText.setTextColor(length == maxTitleLength ? ServiceLocator.getResources().getColor(R.color.ralsavex_color) : ServiceLocator.getResources().getColor(R.color.colorTextUnclickable));
        }
    }

    public void onResume() {
        // Only wraps the base call with monitoring begin and end markers; onStart below does the
        // same.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
