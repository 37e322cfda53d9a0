/*
 * Lets the user edit a shop reminder message of up to 300 characters. Creating the view inflates
 * the layout, wires the controls, then loads the current reminder in the background and fills the
 * editor with it. The loaded text is kept in originalRemind as the baseline. When the user presses
 * back, that baseline is compared with the trimmed editor text, and a difference shows a confirm
 * dialog instead of closing at once. Save sends the trimmed text to the server: a reply without a
 * tip closes the host activity, while a tip, error or failure appears as a toast and the page
 * stays open.
 */
package com.ralsavex.hunter.bussiness.setting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.setting.model.QuickReplySettingApi;
import com.ralsavex.hunter.bussiness.setting.model.ShopRemindVo;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.lib.util.AppHolder;

/**
 * 设置店铺提醒
 */
@NBSInstrumented
@RouteParam
public class BusinessReminderSettingFragment extends CheckSupportBaseFragment implements View.OnClickListener {

    /**
     * Static redirect passed to every PatchProxy.proxy check in this class. Each anonymous
     * callback declares its own field of the same name, and its checks use that one instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根View
     */
    private View rootView;

    /**
     * 后退按钮
     */
    private ZZImageView backView;

    /**
     * 保存（提交）按钮
     */
    private ZZTextView saveView;

    /**
     * 消息编辑框
     */
    private ZZEditText remindEdit;

    /**
     * 显示编辑字数
     */
    private ZZTextView countView;

    /**
     * 编辑内容变化前的初始缓存值
     */
    private String originalRemind;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The proxy receives the method's arguments and their types. When it reports isSupported,
        // the patched code replaces this method completely, so even the super call is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8986, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The Begin and End session markers must bracket every exit path, which is why the patched
        // branch also calls fragmentOnCreateViewEnd before it returns its view.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 8987,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View patchedView = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }

        // Passing false inflates without attaching to container, because the fragment framework
        // attaches the returned view itself.
        rootView = inflater.inflate(R.layout.in,
                container,
                false);
        // initView must run before loadRemindSetting, since the load callback writes into
        // remindEdit, which initView looks up.
        initView();
        loadRemindSetting();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onResume() {
        // onResume and onStart only wrap the super call with timing markers.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * 初始化页面上控件、以及相关监听器
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8989, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Views are looked up from rootView, so this needs onCreateView to have inflated it first.
        // Back and save both use this fragment as their click listener, and onClick tells them
        // apart by id.
        backView = rootView.findViewById(R.id.zg);
        backView.setOnClickListener(this);

        saveView = rootView.findViewById(R.id.wp);
        remindEdit = rootView.findViewById(R.id.wn);
        countView = rootView.findViewById(R.id.wo);

        // 初始时，'保存'字显示为可用状态
        setSaveTextEnabled(true);

        remindEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 8998, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A null editable counts as zero length, so the counter then shows "0/300".
                int length = 0;
                if (null != editable) {
                    length = editable.length();
                }

                // 字数大于300，则裁剪多余的字
                if (length > 300) {
                    // Example: pasting text that takes the content to 320 characters deletes
                    // positions 300 to 320. Changing the Editable fires this watcher again with
                    // length 300, and that nested pass writes the counter. Setting length to 300
                    // makes the outer pass write the same "300/300".
                    editable.delete(300, length);
                    ToastBuilder.makeGlobal("内容不能大于300个字哦！", CroutonStyle.ALERT).show();
                    length = 300;
                }

                // Runs on every change, including the setText done by the load callback, so the
                // counter also reflects loaded text.
                countView.setText(length + "/300");
            }
        });

        saveView.setOnClickListener(this);
    }

    /**
     * 若有输入编辑，为了防止用户不小心，拦截按键
     *
     * @return true-待编辑信息未保存，弹窗提醒；false-内容未编辑，不做拦截
     */
    public boolean interceptBackWhenEdited() {
        // A patched result is unboxed and returned in place of the logic below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8992, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Whitespace at either end of the editor text is ignored in the comparison.
        String trimAfter = remindEdit.getText()
                                     .toString()
                                     .trim();
        // Equal means nothing would be lost, so false is returned and the caller closes the page
        // itself.
        if (AppHolder.stringUtils.isEqual(originalRemind,
                                          trimAfter)) {
            // 内容未变化，不拦截
            return false;
        } else {
            remindEdit.clearFocus();
            // Builds a dialog with two choices and returns true at once, without waiting for the
            // user. From here, the page can only be closed from the callback below.
            DialogBuilder.create()
                         .setTag("titleContentLeftAndRightTwoBtnType")
                         .setConfig(new DialogParams<>().setContent("编辑信息尚未保存，是否退出？")
                                                        .setItems(new String[]{"确认退出", "继续编辑"}))
                         .setSettings(new DialogLayoutConfig().setGravity(0))
                         .setCallbacks(new DialogCallbacks() {
                             public static ChangeQuickRedirect changeQuickRedirect;

                             @Override
                             public void onEvent(DialogEvent event) {
                                 if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8999, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                     return;
                                 }

                                 // A null event is ignored, so the dialog result leaves the page
                                 // open.
                                 if (null == event) {
                                     return;
                                 }

                                 // 确认退出
                                 if (event.getCode() == 1001) {
                                     // Only event code 1001, marked as confirm exit by the comment
                                     // above, finishes the activity. Any other code leaves the
                                     // editor open with its text intact.
                                     finishActivity();
                                 }
                             }
                         })
                         .show(getFragmentManager());
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        // The Enter and Exit click markers must pair on both the patched path and the normal path.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8991,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // Dispatches by id. R.id.wp saves. R.id.zg closes directly only when
        // interceptBackWhenEdited returns false; otherwise the dialog it showed decides.
        int viewId = view.getId();
        if (viewId == R.id.wp) {
            saveRemindSetting();
        } else if (viewId == R.id.zg) {
            // 有未保存的编辑时先弹窗确认
            if (!interceptBackWhenEdited()) {
                finishActivity();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 设置、更新'保存'字的颜色状态
     *
     * @param isEnabled true-可用状态颜色；false-不可用状态颜色
     */
    private void setSaveTextEnabled(boolean isEnabled) {
        // The boolean is boxed as a Byte holding 1 or 0 in the argument array, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8990, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (isEnabled) {
            // getContext() needs the fragment to be attached, which holds when this is reached
            // from initView during onCreateView.
            saveView.setTextColor(ContextCompat.getColor(getContext(), R.color.a1c));
        } else {
            saveView.setTextColor(ContextCompat.getColor(getContext(), R.color.a1_));
        }
    }

    /**
     * finish当前提醒页面
     */
    private void finishActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8993, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // getActivity() returns null once the fragment is detached, for example when a network
        // callback arrives after the page is gone. In that case nothing happens.
        Activity activity = getActivity();
        if (null != activity) {
            activity.finish();
        }
    }

    /**
     * 请求加载店铺提醒信息
     */
    private void loadRemindSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8988, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The request runs asynchronously and fields change only when the reply arrives. On error
        // or failure the editor keeps whatever it holds, and originalRemind stays null.
        ZZGlobalConfig.getClientConfig()
                      .create(QuickReplySettingApi.class)
                      .getHotelRemind()
                      .enqueue(new ZZCallback() {
                          public static ChangeQuickRedirect changeQuickRedirect;

                          @Override
                          public void onSuccess(@Nullable Object result) {
                              if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8997, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                  return;
                              }

                              // The result is cast to ShopRemindVo without a check. A null result
                              // passes through, and onRemindLoaded ignores it.
                              onRemindLoaded((ShopRemindVo) result);
                          }

                          @Override
                          public void onError(@NonNull Throwable e) {

                          }

                          @Override
                          public void onFail(int code, @Nullable String reason) {

                          }

                          public void onRemindLoaded(@Nullable ShopRemindVo vo) {
                              if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 8996, new Class[]{ShopRemindVo.class}, Void.TYPE).isSupported) {
                                  return;
                              }

                              if (null == vo) {
                                  return;
                              }

                              // originalRemind becomes the baseline whatever its content. The
                              // editor is filled only when isEmpty(originalRemind, true) reports
                              // false.
                              originalRemind = vo.getRemindString();
                              if (!AppHolder.stringUtils.isEmpty(originalRemind,
                                                                 true)) {
                                  remindEdit.setText(originalRemind);
                                  // Puts the cursor after the last character, so typing continues
                                  // at the end of the loaded text.
                                  remindEdit.setSelection(originalRemind.length());
                              }
                          }
                      });
    }

    /**
     * 保存编辑提交设置后的店铺提醒信息
     */
    private void saveRemindSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8994, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The trimmed text is sent, so leading and trailing spaces never reach the server. An
        // editor holding only spaces sends an empty string.
        String content = remindEdit.getText()
                                   .toString()
                                   .trim();
        ZZGlobalConfig.getClientConfig()
                      .create(QuickReplySettingApi.class)
                      .editHotelRemind(content)
                      .enqueue(new ZZCallback() {
                          public static ChangeQuickRedirect changeQuickRedirect;

                          @Override
                          public void onSuccess(@Nullable Object result) {
                              if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9003, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                  return;
                              }

                              onSaveResult((ShopRemindVo) result);
                          }

                          @Override
                          public void onError(@NonNull Throwable e) {
                              if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 9002, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                  return;
                              }

                              // Request-level errors show a generic server-error toast and keep
                              // the page open with the edited text, so saving can be tried again.
                              ToastBuilder.make(getActivity(), "服务端错误", CroutonStyle.NOTICE)
                                          .show();
                          }

                          @Override
                          public void onFail(int code, @Nullable String reason) {
                              if (PatchProxy.proxy(new Object[]{new Integer(code), reason}, this, changeQuickRedirect, false, 9001, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                  return;
                              }

                              // A null reason becomes an empty string so one emptiness check
                              // covers both cases. Example: onFail(code, null) ends in the generic
                              // toast, while onFail(code, "x") shows "x".
                              if (null == reason) {
                                  reason = "";
                              }

                              if (AppHolder.stringUtils.isNullOrEmpty(reason)) {
                                  ToastBuilder.make(getActivity(), "服务端错误", CroutonStyle.NOTICE)
                                              .show();
                              } else {
                                  ToastBuilder.make(getActivity(), reason, CroutonStyle.NOTICE).show();
                              }
                          }

                          public void onSaveResult(@Nullable ShopRemindVo vo) {
                              // The page closes only through the success branch below; every other
                              // outcome leaves it open.
                              if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 9000, new Class[]{ShopRemindVo.class}, Void.TYPE).isSupported) {
                                  return;
                              }

                              // A null reply shows no toast at all and leaves the page open.
                              if (null == vo) {
                                  return;
                              }

                              String tip = vo.getTipString();
                              // A non-blank tip from the server is shown as an alert and the page
                              // stays open. Only a blank tip leads to the success toast and closes
                              // the activity.
                              if (!AppHolder.stringUtils.isEmpty(tip, true)) {
                                  ToastBuilder.make(getActivity(), tip, CroutonStyle.ALERT).show();
                              } else {
                                  ToastBuilder.make(getActivity(), "店主提醒设置成功~", CroutonStyle.SUCCESS).show();

                                  // 保存成功后关闭
                                  finishActivity();
                              }
                          }
                      });

    }

}
