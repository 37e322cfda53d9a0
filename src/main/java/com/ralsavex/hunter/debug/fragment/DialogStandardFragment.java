/*
 * Serves as a sample screen of dialog and top-notification styles. launch opens it through
 * JumpingEntrancePublicActivity. onCreateView inflates R.layout.j4, and initView registers the
 * fragment as click listener on seventeen views. onClick then builds and shows a different dialog
 * or notification for each of those view ids, assembling each dialog with DialogBuilder from
 * DialogParams for text, items and images, DialogLayoutConfig for cancel and gravity settings, and
 * an anonymous DialogCallbacks whose onEvent turns event codes into toasts. rootView is the only
 * instance state and must be set before initView runs. Most methods first offer the call to
 * PatchProxy and skip their own body when it reports the call as supported.
 */
package com.ralsavex.hunter.debug.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.module.ImageDialog;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.topnotification.TopNotifyHelper;
import com.ralsavex.uilib.topnotification.TopNotifyInfoVo;
import com.ralsavex.uilib.topnotification.TopNotifyMsgVo;

import app.lib.util.AppHolder;

/**
 * 弹窗规范样例
 */
@NBSInstrumented
public class DialogStandardFragment extends CheckSupportBaseFragment implements View.OnClickListener {
    /**
     * Redirect passed to PatchProxy.proxy by the fragment's own methods. It is static and never
     * assigned in this class, so it holds either whatever is set from outside or its null default.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inflated layout root, assigned in onCreateView just before initView looks up the buttons in
     * it. initView would throw a NullPointerException if it ran while this is still null.
     */
    private View rootView;

    /**
     * Opens this fragment from any Context. Being static, it hands PatchProxy null as the target
     * object because no instance exists yet.
     */
    public static void launch(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12544, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The builder's setters chain. setTarget takes the context and this class, setIgnoreLogin
        // receives true, the label carries the page title text, and start() comes last so it sees
        // every option set before it.
        JumpingEntrancePublicActivity.IntentBuilder builder = new JumpingEntrancePublicActivity.IntentBuilder();
        builder.setTarget(context, DialogStandardFragment.class).setIgnoreLogin(true).setLabel("弹窗规范样例").start();
    }

    /**
     * Registers the fragment as click listener for the seventeen ids that onClick switches on, and
     * must run after rootView is inflated. An id added here needs a matching case in onClick, or
     * the default branch ignores its clicks. An id missing from R.layout.j4 makes findViewById
     * return null, so setOnClickListener would throw.
     */
    private void initView() {
        // When PatchProxy reports the call as supported, the patched handling replaces this body
        // and no listeners are set here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootView.findViewById(R.id.ci).setOnClickListener(this);
        rootView.findViewById(R.id.cj).setOnClickListener(this);
        rootView.findViewById(R.id.ck).setOnClickListener(this);
        rootView.findViewById(R.id.cl).setOnClickListener(this);
        rootView.findViewById(R.id.cm).setOnClickListener(this);
        rootView.findViewById(R.id.cn).setOnClickListener(this);
        rootView.findViewById(R.id.co).setOnClickListener(this);
        rootView.findViewById(R.id.cp).setOnClickListener(this);
        rootView.findViewById(R.id.cq).setOnClickListener(this);
        rootView.findViewById(R.id.cr).setOnClickListener(this);
        rootView.findViewById(R.id.cs).setOnClickListener(this);
        rootView.findViewById(R.id.ct).setOnClickListener(this);
        rootView.findViewById(R.id.cu).setOnClickListener(this);
        rootView.findViewById(R.id.cv).setOnClickListener(this);
        rootView.findViewById(R.id.cw).setOnClickListener(this);
        rootView.findViewById(R.id.cx).setOnClickListener(this);
        rootView.findViewById(R.id.cy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Opens the click instrumentation bracket. Every exit path has to reach onClickEventExit,
        // which is why the early return below calls it as well.
        NBSActionInstrumentation.onClickEventEnter(v);
        // If PatchProxy handles the click, tracking and every dialog below are skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12545, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Runs only on the unpatched path, after the patch check, so clicks handled by the patch
        // are not reported to AutoTrackClick.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        switch (v.getId()) {
            // Single-item dialog with one item, 操作A, and both cancelable and closeOnBack set to
            // false. Its callback reacts only to code 1001, which the toast names after that lone
            // item; any other code falls through the switch with nothing shown.
            case R.id.ci:
                // Every dialog below follows the same chain shape: tag, then config, settings and
                // callbacks, with show() last so the dialog is displayed only once all parts are
                // attached.
                DialogBuilder.create()
                        .setTag("titleContentLeftAndRightTwoBtnType")
                        .setConfig(new DialogParams<>()
                                .setTitle("我是title")
                                .setContent("我是content我是content我是content我是content我是content我是content")
                                .setItems(new String[]{"操作A"}))
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(false)
                                .setCloseOnBack(false)
                                .setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            // Each anonymous callback declares its own static changeQuickRedirect,
                            // separate from the fragment's, and its onEvent passes this one to
                            // PatchProxy.
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                // When the patch handles the event, the toast switch below is
                                // skipped.
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12546, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Codes without a case are ignored, so this callback only ever
                                // shows a toast for 1001.
                                switch (event.getCode()) {
                                    case 1001:
                                        // Toasts take their context from
                                        // WebCookieUtils.getAppContext() rather than from the
                                        // fragment itself.
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作A", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        })
                        .show(getFragmentManager());
                // Each case ends in break. Without it, execution would fall into the next case and
                // build and show that dialog too.
                break;
            // Uses the TopAndBottom tag with two items. Unlike the left-and-right cases, its
            // callback pairs code 1003 with 操作A and 1004 with 操作B, so codes 1001 and 1002 show
            // nothing here. closeOnBack is true while cancelable stays false.
            case R.id.cj:
                DialogBuilder.create()
                        .setTag("titleContentTopAndBottomTwoBtnType")
                        .setConfig(new DialogParams<>()
                                .setTitle("我是title")
                                .setContent("我是content我是content我是content我是content我是content我是content")
                                .setItems(new String[]{"操作A", "操作B"}))
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(false)
                                .setCloseOnBack(true)
                                .setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12553, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                switch (event.getCode()) {
                                    case 1003:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作A", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1004:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作B", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        })
                        .show(getFragmentManager());
                break;
            // Same tag and settings as ci but with two items. Its callback therefore adds code
            // 1002, toasted as the second item 操作B, next to 1001 for 操作A.
            case R.id.ck:
                DialogBuilder.create()
                        .setTag("titleContentLeftAndRightTwoBtnType")
                        .setConfig(new DialogParams<>()
                                .setTitle("我是title")
                                .setContent("我是content我是content我是content我是content我是content我是content")
                                .setItems(new String[]{"操作A", "操作B"}))
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(false)
                                .setCloseOnBack(false)
                                .setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12554, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                switch (event.getCode()) {
                                    case 1001:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作A", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1002:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作B", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        })
                        .show(getFragmentManager());
                break;
            // Title only, with no content set. It keeps the same two items and the same codes 1001
            // and 1002 as ck, but sets closeOnBack to true.
            case R.id.cl:
                DialogBuilder.create()
                        .setTag("titleContentLeftAndRightTwoBtnType")
                        .setConfig(new DialogParams<>()
                                .setTitle("只有title只有title只有title")
                                .setItems(new String[]{"操作A", "操作B"}))
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(false)
                                .setCloseOnBack(true)
                                .setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12555, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                switch (event.getCode()) {
                                    case 1001:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作A", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1002:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作B", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        })
                        .show(getFragmentManager());
                break;
            // Content only and no title. setCloseOnBack is not called, so whatever
            // DialogLayoutConfig holds by default applies.
            case R.id.cm:
                DialogBuilder.create()
                        .setTag("titleContentLeftAndRightTwoBtnType")
                        .setConfig(new DialogParams<>()
                                .setContent("只有content只有content只有content只有content只有content只有content")
                                .setItems(new String[]{"操作A", "操作B"}))
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(false)
                                .setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12556, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                switch (event.getCode()) {
                                    case 1001:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作A", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1002:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作B", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        })
                        .show(getFragmentManager());
                break;
            // Top-image variant where setSubTitle receives an image URL rather than text.
            // cancelable is true and closeOnBack is not set. Besides 1001 for the single item, its
            // callback handles code 1000, which its toast labels as the X being clicked.
            case R.id.cn:
                DialogBuilder.create()
                        .setTag("topImageTitleContentLeftAndRightTwoBtnType")
                        .setConfig(new DialogParams<>()
                                .setTitle("我是title")
                                .setContent("我是content我是content我是content我是content我是content我是content")
                                .setSubTitle("http://pic7.cdn.example/img/n_v1bj3gzr5lkplvrjd2o43a.jpg")
                                .setItems(new String[]{"操作A"}))
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(true)
                                .setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12557, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                switch (event.getCode()) {
                                    case 1001:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作A", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1000:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "X is click", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        })
                        .show(getFragmentManager());
                break;
            // Same as cn with a second item added, so its callback handles 1000, 1001 and 1002.
            case R.id.co:
                DialogBuilder.create()
                        .setTag("topImageTitleContentLeftAndRightTwoBtnType")
                        .setConfig(new DialogParams<>()
                                .setTitle("我是title")
                                .setContent("我是content我是content我是content我是content我是content我是content")
                                .setSubTitle("http://pic7.cdn.example/img/n_v1bj3gzr5lkplvrjd2o43a.jpg")
                                .setItems(new String[]{"操作A", "操作B"}))
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(true)
                                .setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12558, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                switch (event.getCode()) {
                                    case 1001:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作A", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1002:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作B", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1000:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "X is click", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        })
                        .show(getFragmentManager());
                break;
            // Middle-image tag, with a different image URL passed through setSubTitle. It has one
            // item, so only 1001 and 1000 have toasts.
            case R.id.cp:
                DialogBuilder.create()
                        .setTag("middleImageTitleContentLeftAndRightTwoBtnType")
                        .setConfig(new DialogParams<>()
                                .setTitle("我是title")
                                .setContent("我是content我是content我是content我是content我是content我是content")
                                .setSubTitle("http://pic7.cdn.example/img/n_v1bkuyfvjtmpjvryy4mqda.jpg")
                                .setItems(new String[]{"操作A"}))
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(true)
                                .setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12559, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                switch (event.getCode()) {
                                    case 1001:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作A", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1000:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "X is click", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        })
                        .show(getFragmentManager());
                break;
            // Two-item form of cp, so its callback handles 1000, 1001 and 1002.
            case R.id.cq:
                DialogBuilder.create()
                        .setTag("middleImageTitleContentLeftAndRightTwoBtnType")
                        .setConfig(new DialogParams<>()
                                .setTitle("我是title")
                                .setContent("我是content我是content我是content我是content我是content我是content")
                                .setSubTitle("http://pic7.cdn.example/img/n_v1bkuyfvjtmpjvryy4mqda.jpg")
                                .setItems(new String[]{"操作A", "操作B"}))
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(true)
                                .setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12560, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                switch (event.getCode()) {
                                    case 1001:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作A", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1002:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作B", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1000:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "X is click", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        })
                        .show(getFragmentManager());
                break;
            // Bear-image tag, where the image comes from setUri with a res: scheme URI instead of
            // a URL in setSubTitle. It has one item, so codes 1001 and 1000 are handled.
            case R.id.cr:
                DialogBuilder.create()
                        .setTag("bearImageTitleContentLeftAndRightTwoBtnType")
                        .setConfig(new DialogParams<>()
                                .setTitle("我是title")
                                .setContent("我是content我是content我是content我是content我是content我是content")
                                .setUri(Uri.parse("res:///2131231666"))
                                .setItems(new String[]{"操作A"}))
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(true)
                                .setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12547, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                switch (event.getCode()) {
                                    case 1001:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作A", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1000:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "X is click", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        })
                        .show(getFragmentManager());
                break;
            // Neither cancelable nor closeOnBack is set here, so both keep DialogLayoutConfig's
            // defaults.
            case R.id.cs:
                DialogBuilder.create()
                        .setTag("bearImageTitleContentLeftAndRightTwoBtnType")
                        .setConfig(new DialogParams<>()
                                .setTitle("我是title")
                                .setContent("我是content我是content我是content我是content我是content我是content")
                                .setUri(Uri.parse("res:///2131231666"))
                                .setItems(new String[]{"操作A", "操作B"}))
                        .setSettings(new DialogLayoutConfig()
                                .setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12548, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                switch (event.getCode()) {
                                    case 1001:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作A", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1002:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作B", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1000:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "X is click", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        })
                        .show(getFragmentManager());
                break;
            // Full-image dialog with no items. The ImageDialog.ImageDialogVo has to be built
            // before the chain because setData takes it. Its callback handles code 1005, toasted
            // as an image click, and 1000 for the X.
            case R.id.ct:
                // The name differs from cu's local because all case labels of one switch share a
                // single block scope, so reusing the name would not compile.
                ImageDialog.ImageDialogVo imageDialogVo = new ImageDialog.ImageDialogVo();
                // Height and width pass 400 and 300 through AppHolder.densityUtil.toPixels. If
                // that conversion multiplied by 2, the dialog would get 800 by 600.
                imageDialogVo.setDialogHeight(AppHolder.densityUtil.toPixels(400.0F));
                imageDialogVo.setDialogWidth(AppHolder.densityUtil.toPixels(300.0F));
                // Set false here and true in cu, the only difference in how the two value objects
                // are filled.
                imageDialogVo.setImageNeedTransparent(false);
                DialogBuilder.create()
                        .setTag("imageDialogType")
                        .setConfig(new DialogParams<>()
                                .setData(imageDialogVo)
                                .setSubTitle("http://pic7.cdn.example/img/n_v1bj3gzr5lkplvrjd2o43a.jpg"))
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(true)
                                .setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12549, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                switch (event.getCode()) {
                                    case 1005:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "image click", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1000:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "X is click", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        })
                        .show(getFragmentManager());
                break;
            // Image dialog fed from a local res: URI through setUri instead of a URL in
            // setSubTitle, with setImageNeedTransparent set to true. It handles the same codes as
            // ct.
            case R.id.cu:
                ImageDialog.ImageDialogVo imageDialogVo1 = new ImageDialog.ImageDialogVo();
                imageDialogVo1.setDialogHeight(AppHolder.densityUtil.toPixels(400.0F));
                imageDialogVo1.setDialogWidth(AppHolder.densityUtil.toPixels(300.0F));
                imageDialogVo1.setImageNeedTransparent(true);
                DialogBuilder.create()
                        .setTag("imageDialogType")
                        .setConfig(new DialogParams<>()
                                .setUri(Uri.parse("res:///2131231793"))
                                .setData(imageDialogVo1))
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(true)
                                .setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12550, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // This is the only callback that lets DialogCallbacks' own
                                // onEvent run. It does so before the toasts.
                                super.onEvent(event);
                                switch (event.getCode()) {
                                    case 1005:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "image click", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1000:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "X is click", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        })
                        .show(getFragmentManager());
                break;
            // Image, title and single-button tag: one item, 操作按钮, with an image URL in
            // setSubTitle. Code 1001 toasts the item label and 1000 the X. cancelable is false and
            // closeOnBack is true.
            case R.id.cv:
                DialogBuilder.create()
                        .setTag("imageTitleButtonDialogTypeNoHigh")
                        .setConfig(new DialogParams<>()
                                .setSubTitle("http://pic8.cdn.example/img/n_v2d7ef2e7bf9ee4aed9a16f80bb1bb892d.jpg?w=750&h=0")
                                .setTitle("我是对话框的标题")
                                .setItems(new String[]{"操作按钮"}))
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(false)
                                .setCloseOnBack(true)
                                .setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12551, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                switch (event.getCode()) {
                                    case 1001:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "操作按钮", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1000:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "X is click", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        })
                        .show(getFragmentManager());
                break;
            // Two items, 弱操作按钮 then 强操作按钮. The toasts name 1001 after the first and 1002 after the
            // second, so reordering the array without swapping the toast texts would make them
            // disagree with the item order.
            case R.id.cw:
                DialogBuilder.create()
                        .setTag("imageTitleLeftAndRightTwoBtnTypeRightHighDialogType")
                        .setConfig(new DialogParams<>()
                                .setTitle("我是对话框的标题")
                                .setSubTitle("http://pic8.cdn.example/img/n_v2d7ef2e7bf9ee4aed9a16f80bb1bb892d.jpg?w=750&h=0")
                                .setItems(new String[]{"弱操作按钮", "强操作按钮"}))
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(false)
                                .setCloseOnBack(true)
                                .setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12552, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                switch (event.getCode()) {
                                    case 1001:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "弱操作按钮", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1002:
                                        Toast.makeText(WebCookieUtils.getAppContext(), "强操作按钮", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        })
                        .show(getFragmentManager());
                break;
            // Top notification instead of a dialog. The picture goes on a TopNotifyMsgVo, while
            // title, content and jump URI go on a TopNotifyInfoVo, which TopNotifyHelper.show then
            // receives along with the hosting activity.
            case R.id.cx:
                // Named apart from cy's locals, since every case shares the switch's scope.
                TopNotifyInfoVo synNotifyInfoVo = new TopNotifyInfoVo();
                TopNotifyMsgVo synVo = new TopNotifyMsgVo();
                synVo.setPic("http://pic8.cdn.example/img/n_v2d7ef2e7bf9ee4aed9a16f80bb1bb892d.jpg?w=750&h=0");
                synNotifyInfoVo.setTitle("我是消息通知");
                synNotifyInfoVo.setContent("\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5");
                synNotifyInfoVo.setJumpUri("http://www.shop.example/?tt=A4C484C0AD01326E993D50F93510B0D51574822841636&zzv=9.7.4&webview=zzn");
                // Links the message object into the info object. show receives only the info
                // object, so the picture reaches the helper only through this link.
                synNotifyInfoVo.setValueVo(synVo);
                TopNotifyHelper.show(getActivity(), synNotifyInfoVo);
                break;
            // Same as cx plus setBtnText on the message object, the one field cx leaves unset.
            case R.id.cy:
                TopNotifyInfoVo topInfoVo = new TopNotifyInfoVo();
                TopNotifyMsgVo topMsgVo = new TopNotifyMsgVo();
                topMsgVo.setPic("http://pic8.cdn.example/img/n_v2d7ef2e7bf9ee4aed9a16f80bb1bb892d.jpg?w=750&h=0");
                topInfoVo.setTitle("我是消息通知");
                topMsgVo.setBtnText("按钮");
                topInfoVo.setContent("\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5");
                topInfoVo.setJumpUri("http://www.shop.example/?tt=A4C484C0AD01326E993D50F93510B0D51574822841636&zzv=9.7.4&webview=zzn");
                topInfoVo.setValueVo(topMsgVo);
                TopNotifyHelper.show(getActivity(), topInfoVo);
                break;
            // Ids that have no case here end in this branch with no dialog or notification.
            default:
                break;
        }
        // Closes, on the normal path, the bracket opened at entry.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds the view inside an NBSFragmentSession create-view bracket, closing it on both the
     * patched and the normal return path.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // This method returns a View, so the patch call also carries a result. When it is
        // supported, that result is cast and returned instead of inflating the layout.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12542, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View fragView = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return fragView;
        }
        // attachToRoot is false, so the view comes back unattached for the fragment machinery to
        // add. rootView has to be set before initView, which searches it for the buttons.
        rootView = inflater.inflate(R.layout.j4, container, false);
        initView();
        // Held in a local so the end-of-bracket call can run before the return.
        View fragView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return fragView;
    }

    /**
     * Wraps the base onResume between NBSFragmentSession resume begin and end calls. Unlike most
     * other methods here, it has no PatchProxy check.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Same bracket pattern as onResume, placed around the base onStart, also without a PatchProxy
     * check.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
