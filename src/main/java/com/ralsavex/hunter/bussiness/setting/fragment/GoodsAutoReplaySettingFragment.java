/*
 * Edits the quick-reply list for a goods item. onCreateView inflates and binds the page, then
 * calls loadQuickReplies, which fetches the list for infoId, keeps a serialized deep copy in
 * originalReplyList and hands the live list to the adapter. The adapter reports edits through
 * onTextChanged and onOpenChanged, which write into quickReplyList by position. Submitting sends
 * quickReplyList as JSON with either infoId or an empty goods id, depending on applyAllGoods. A
 * back press goes through hasUnsavedChanges, which compares the live list with the copy item by
 * item and asks for confirmation before the activity is finished.
 */
package com.ralsavex.hunter.bussiness.setting.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.setting.adapter.GoodsQuickReplySettingAdapter;
import com.ralsavex.hunter.bussiness.setting.model.QuickReplyRequestVo;
import com.ralsavex.hunter.bussiness.setting.model.QuickReplySettingApi;
import com.ralsavex.hunter.bussiness.setting.model.QuickReplyTipVo;
import com.ralsavex.hunter.bussiness.setting.model.QuickReplyVo;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.hunter.support.ui.common.ZZSwitchView;
import com.ralsavex.hunter.support.view.irecycler.HeaderFooterRecyclerView;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.json.JsonProvider;
import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both reply listeners for its own adapter, so the adapter is built in onCreate before
 * onCreateView attaches it.
 */
@NBSInstrumented
@RouteParam
public class GoodsAutoReplaySettingFragment extends CheckSupportBaseFragment implements GoodsQuickReplySettingAdapter.ReplyTextListener, GoodsQuickReplySettingAdapter.ReplyOpenListener {
    /**
     * Passed to every PatchProxy.proxy call in this class, including the anonymous callbacks; each
     * method returns early when the proxy result reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These bound views are filled by the generated binding in onCreateView and set back to null
     * by unbind in onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.b0t)
    HeaderFooterRecyclerView rvQuestionAnswer;
    @BindView(R.id.ban)
    ZZSwitchView svAllGoodsSetting;
    @BindView(R.id.b08)
    RelativeLayout rvAllGoodsSetting;

    @BindView(R.id.ig)
    Button btnSubmit;

    @BindView(R.id.axq)
    RelativeLayout rlBottom;

    /**
     * Live list shown by the adapter; it is replaced wholesale when the list loads and is edited
     * in place by the adapter callbacks.
     */
    private ArrayList<QuickReplyVo> quickReplyList = new ArrayList<>();
    //保存快捷回复原始数据，离开编辑页面比较上一次是否变化
    private ArrayList<QuickReplyVo> originalReplyList = new ArrayList<>();
    // 标记是否应用到所有商品
    private boolean applyAllGoods;
    /**
     * Route parameter that loadQuickReplies passes unchanged; when it is blank, onCreateView
     * starts applyAllGoods as true.
     */
    @RouteParam(name = "infoId")
    private String infoId;

    /**
     * Set in onCreateView and released in onDestroyView; a second unbind on the same binding
     * throws.
     */
    Unbinder unbinder;

    private GoodsQuickReplySettingAdapter adapter;

    /**
     * Copies the list through a Java serialization round trip, so the list and every element must
     * be Serializable or writeObject throws an IOException. The copy shares no objects with src,
     * which is why later edits to quickReplyList leave originalReplyList unchanged. The method is
     * static, so the proxy gets a null receiver and the static flag.
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 9032, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<T>) result.result;
        }
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        // Reading the bytes back builds new objects rather than references to the originals.
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A supported patch replaces the whole method body.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9022, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The adapter is created before any view exists so onCreateView can attach it, and both
        // listeners route edits into quickReplyList.
        adapter = new GoodsQuickReplySettingAdapter(getActivity());
        adapter.setTextListener(this);
        adapter.setOpenListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The instrumentation begin and end calls must pair, so the patched branch also calls the
        // end hook before returning.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9024, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }
        // Binding right after inflation fills the @BindView fields that every step below relies
        // on.
        final View layoutView = inflater.inflate(R.layout.j_, container, false);
        unbinder = ButterKnife.bind(this, layoutView);
        svAllGoodsSetting.setTintColor(Color.parseColor("#ff5100"));
        svAllGoodsSetting.setOnCheckedChangeListener(new com.ralsavex.uilib.common.ZZSwitchView.OnSwitchStateChangeListener() {
            @Override
            public boolean onSwitchStateChangeBeforeByTouch() {
                return false;
            }

            @Override
            public void onSwitchStateChange(final boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{(byte) (isChecked ? 1 : 0)}, this, changeQuickRedirect, false, 9036, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // applyAllGoods is updated 200 ms after the switch changes rather than at once, so
                // a submit inside that window still sends the previous value.
                svAllGoodsSetting.postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9037, new Class[0], Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        applyAllGoods = isChecked;
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 200);
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvQuestionAnswer.setLayoutManager(linearLayoutManager);
        rvQuestionAnswer.setAdapter(adapter);
        // The header is inflated separately and placed above the reply rows.
        final View headerView = inflater.inflate(R.layout.ja, container, false);
        rvQuestionAnswer.addHeader(headerView);

        // With a goods id, the all-goods row is shown and applyAllGoods stays false until the
        // switch is turned on. Without one, the bottom bar is set to 50 dp and applyAllGoods
        // starts as true.
        if (!UtilsRegistry.stringUtils.isEmpty(infoId, true)) {
            rvAllGoodsSetting.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlBottom.getLayoutParams();
            layoutParams.height = UtilsRegistry.displayUtils.dp2px(50f);
            rlBottom.setLayoutParams(layoutParams);
            applyAllGoods = true;
        }
        // The list loads only after the adapter is attached, so onSuccess can push data straight
        // into it.
        loadQuickReplies();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return layoutView;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Clears the bound fields and click listeners created by the bind in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.ig)
    public void onViewClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the live list, which includes every edit made through the adapter callbacks.
        String json = JsonProvider.gsonConverter.toJson(quickReplyList);

        // When applyAllGoods is set, the goods id sent is empty; otherwise it is infoId.
        ZZGlobalConfig.getClientConfig().create(QuickReplySettingApi.class).editQuickReply(json, applyAllGoods ? "" : infoId).enqueue(new ZZCallback<QuickReplyTipVo>(this) {
            @Override
            public void onSuccess(@Nullable QuickReplyTipVo data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9038, new Class[]{QuickReplyTipVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null response shows no toast and leaves the page open.
                if (data == null) {
                    return;
                }
                // A non-empty tip is shown as a notice and the page stays open. Only an empty tip
                // counts as success and closes the page.
                String tip = data.getTipString();
                if (!UtilsRegistry.stringUtils.isEmpty(tip, true)) {
                    ToastBuilder.make(getActivity(), tip, CroutonStyle.NOTICE).show();
                } else {
                    ToastBuilder.make(getActivity(), "自动回复已生效~", CroutonStyle.SUCCESS).show();
                    finishActivity();
                }
            }

            @Override
            public void onFail(int code, @Nullable String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 9039, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Null and empty messages both fall back to the generic server-error toast.
                if (msg == null) {
                    msg = "";
                }
                if (UtilsRegistry.stringUtils.isNullOrEmpty(msg)) {
                    ToastBuilder.make(getActivity(), "服务端错误", CroutonStyle.ERROR).show();
                } else {
                    ToastBuilder.make(getActivity(), msg, CroutonStyle.ERROR).show();
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 9040, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any throwable gets the same generic error toast, and the page stays open.
                ToastBuilder.make(getActivity(), "服务端错误", CroutonStyle.ERROR).show();

            }
        });
    }

    @Override
    public void onTextChanged(int position, String str) {
        if (PatchProxy.proxy(new Object[]{position, str}, this, changeQuickRedirect, false, 9029, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the edited answer into the live list at the adapter's position, so quickReplyList
        // holds every edit that submit and the change check read.
        quickReplyList.get(position).setAnswer(str);
    }

    @Override
    public void onOpenChanged(int position, boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{position, (byte) (isOpen ? 1 : 0)}, this, changeQuickRedirect, false, 9030, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the flag as the string form of the boolean; for example, true becomes "true".
        quickReplyList.get(position).setIsOpen(String.valueOf(isOpen));
    }

    /**
     * 请求快捷回复列表
     */
    private void loadQuickReplies() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZZGlobalConfig.getClientConfig().create(QuickReplySettingApi.class).getQuickReplyList(infoId).enqueue(new ZZCallback<QuickReplyRequestVo>(this) {
            @Override
            public void onSuccess(@Nullable QuickReplyRequestVo data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9034, new Class[]{QuickReplyRequestVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null response leaves both lists as they were, which is empty on first load.
                if (data == null) {
                    return;
                }
                // The response list itself becomes the live list; the cast requires the model to
                // return an ArrayList.
                quickReplyList = (ArrayList<QuickReplyVo>) data.getQuickReplyVoList();
                try {
                    // The snapshot is taken right after loading, before any edit, and is the
                    // baseline for hasUnsavedChanges. If the copy throws, the exception is only
                    // printed and originalReplyList keeps its previous contents.
                    originalReplyList = (ArrayList<QuickReplyVo>) deepCopy(quickReplyList);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // The adapter receives the same list object that the edit callbacks modify.
                adapter.setQuickReplies(quickReplyList);
            }

            // Load failures and errors show nothing, and the list stays as it was.
            @Override
            public void onFail(int code, @Nullable String msg) {
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
            }
        });
    }

    /**
     * 关闭页面
     */
    private void finishActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getActivity returns null once the fragment is detached; in that case nothing is
        // finished.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        } else {
            activity.finish();
        }
    }

    /**
     * 当前页面是否有快捷回复数据变化
     */
    public boolean hasUnsavedChanges() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9028, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean hasChanges = false;
        // Walks the items by index and pairs each live item with the snapshot item at the same
        // index; the first differing answer or open flag stops the scan. For example, with three
        // replies and only the second answer edited, the loop stops at i = 1 with hasChanges true.
        for (int i = 0; i < UtilsRegistry.collectionUtils.sizeOf(quickReplyList); i++) {
            QuickReplyVo quickReplyVo = UtilsRegistry.collectionUtils.getItem(quickReplyList, i);
            QuickReplyVo quickReplyOrigin = UtilsRegistry.collectionUtils.getItem(originalReplyList, i);
            if (!UtilsRegistry.stringUtils.isEqual(quickReplyVo.getAnswer(), quickReplyOrigin.getAnswer()) || quickReplyVo.isOpen() != quickReplyOrigin.isOpen()) {
                hasChanges = true;
                break;
            }
        }
        if (hasChanges) {
            // Shows a dialog with an exit button and a keep-editing button. The method returns
            // true right after showing it, without waiting for the user's choice.
            DialogBuilder.create().setType("titleContentLeftAndRightTwoBtnType").setParams(new DialogParams<>().setTitle("编辑信息尚未保存，是否退出？").setButtons(new String[]{"确认退出", "继续编辑"})).setLayoutConfig(new DialogLayoutConfig().setPosition(0)).setCallback(new DialogCallbacks() {
                @Override
                public void onEvent(DialogEvent event) {
                    if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9042, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (event == null) {
                        return;
                    }
                    // Only event code 1001 finishes the activity; any other event leaves the page
                    // open for more editing.
                    if (event.getCode() == 1001) {
                        //退出当前页面
                        finishActivity();
                    }
                }
            }).show(getFragmentManager());
        }
        // A true result tells the caller that the dialog now handles leaving the page.
        return hasChanges;
    }


    @OnClick(R.id.zg)
    public void onBackClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finishes directly only when nothing changed; otherwise the dialog from hasUnsavedChanges
        // decides.
        if (!hasUnsavedChanges()) {
            finishActivity();
        }
    }

    @Override
    public void onResume() {
        // The begin and end hooks bracket the super call so the instrumentation covers the
        // lifecycle step.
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
}
