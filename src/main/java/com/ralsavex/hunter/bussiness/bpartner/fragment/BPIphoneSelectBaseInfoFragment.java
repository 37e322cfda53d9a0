/*
 * Runs one step of a multi-step phone configuration flow hosted by BpIphoneConfigActivity. The
 * fragment reads a shared config model and a step index from its arguments, fills the view model,
 * list and progress bar with that step's properties, and moves the activity forward when the
 * action text is tapped. Tapping the model row loads the model list once from the network, caches
 * it and shows a picker; a pick must be confirmed in a second dialog before the chosen model is
 * posted on the event bus. Moving forward saves this step's selections into the shared model,
 * posts them, and on the final step asks the activity to send the pre-publish request. Most
 * methods first call PatchProxy.proxy and, when it reports isSupported, return early or return its
 * result.
 */
package com.ralsavex.hunter.bussiness.bpartner.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.activity.BpIphoneConfigActivity;
import com.ralsavex.hunter.bussiness.bpartner.view.BpIphoneItemNotifyListView;
import com.ralsavex.hunter.bussiness.bpartner.viewmodel.BpSelectBaseInfoViewModel;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpPublishConfigModel;
import com.ralsavex.hunter.databinding.FragmentBpIphoneSelectBaseInfoBinding;
import com.ralsavex.hunter.event.payload.BpConfigEvent;
import com.ralsavex.hunter.event.payload.FourFieldEvent;
import com.ralsavex.hunter.publish.event.PublishPriceRequest;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.mvvm.BaseMvvmFragment;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.dialog.page.DialogPage;

import util.lib.common.export.UtilExport;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import publish.vo.PublishModelItemVo;
import publish.vo.PublishModelService;
import publish.vo.PublishModelVo;

/**
 * 选择基本信息
 */
@NBSInstrumented
public class BPIphoneSelectBaseInfoFragment extends BaseMvvmFragment<FragmentBpIphoneSelectBaseInfoBinding, BpSelectBaseInfoViewModel> {
    /**
     * Passed to each PatchProxy.proxy call made in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared across steps and restored from the "model_data" argument in initData; goToNextStep
     * writes this step's selections back into it, and initData overwrites its brandName and
     * modelName from the first config entry.
     */
    private BpPublishConfigModel configModel;
    /**
     * The mConfigDataList entry at modelIndex after convertDraftData; it stays null when no entry
     * exists, and then initData stops before wiring the list.
     */
    private BpConfigParamsInfo currentConfigInfo;
    /**
     * Zero-based step position; on the last step it equals the list size minus one, which is what
     * triggers requestPrePost.
     */
    private int modelIndex;
    /**
     * Read from arguments with a default of true when the key is absent.
     */
    private boolean showTips;

    /**
     * Cached response of fetchModelList; while it holds a non-empty list, chooseModel reuses it
     * instead of requesting again.
     */
    private PublishModelVo modelListVo;
    /**
     * Set only after the confirmation dialog's confirm button, so cancelling a pick leaves the
     * previous model in place.
     */
    private PublishModelItemVo selectedModelItem;
    /**
     * Kept so the confirmation callback can close the picker once a new model is accepted.
     */
    private DialogPage modelPickerDialog;

    /**
     * The host activity is advanced and retitled first, then the IMEI text and the selections are
     * stored, so the saved values describe the step being left. Selections are saved before the
     * last-step check, so getSelectParams already includes this step. A host that is finishing or
     * destroyed gets nothing saved or posted.
     */
    private void goToNextStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast requires the host to be BpIphoneConfigActivity; any other host throws
        // ClassCastException here.
        BpIphoneConfigActivity activity = (BpIphoneConfigActivity) getActivity();
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        activity.setToNextPage();
        activity.updateTitle();
        // 存储用户输入的imei值
        activity.setImeiValue(binding.inputEditText.getText().toString());
        // 保存已选属性
        configModel.saveSelectProperties(modelIndex, currentConfigInfo);
        BpConfigEvent payload = new BpConfigEvent();
        payload.params = currentConfigInfo;
        payload.bizCode=configModel.brandName;
        payload.bizName=configModel.modelName;
        EventBusHelper.post(payload);
        // With three entries in mConfigDataList the steps are 0, 1 and 2, and only step 2 (size 3
        // minus 1) sends the pre-publish request.
        if (modelIndex == UtilExport.COLLECTION.sizeOf(configModel.mConfigDataList) - 1) {
            //最后一个模型，调起预发布请求
            activity.requestPrePost(configModel.brandId, configModel.modelId, configModel.cateId, configModel.draftId, configModel.getSelectParams(), configModel.infoId);
        }
    }

    /**
     * 显示机型选择列表
     */
    private void showModelPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 设置当前选中的机型
        if (selectedModelItem != null && modelListVo != null) {
            // When a model was confirmed earlier, each item's selected flag is reset so that only
            // the item whose id equals the confirmed one is marked; with nothing confirmed, the
            // flags stay as the response set them.
            for (PublishModelItemVo item : modelListVo.getData()) {
                item.setSelected(item.getId().equals(selectedModelItem.getId()));
            }
        }

        // 显示弹窗
        modelPickerDialog=DialogBuilder.create()
                .setTag("choose_iphone_model")
                .setConfig(new DialogParams().setData(modelListVo))
                .setSettings(new DialogLayoutConfig()
                        .setCancelable(true)
                        .setTranslucentStatusBar(true)
                        .setContainerClickable(false)
                        .setGravity(Gravity.CENTER_HORIZONTAL))
                .setCallbacks(new DialogCallbacks() {
                    // The picker applies nothing itself; a tapped item is only handed to
                    // confirmModelChange, and the choice takes effect after that dialog's confirm.
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3818, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onEvent(event);
                        if (event == null) {
                            return;
                        }
                        // 2：点击列表项
                        if (event.getCode() == 2 && event.getData() instanceof PublishModelItemVo) {
                            final PublishModelItemVo item = (PublishModelItemVo) event.getData();
                            confirmModelChange(item);
                        }
                    }
                }).show(getActivity().getSupportFragmentManager());
    }

    /**
     * Shows a cancel/confirm dialog warning that changing the model clears every chosen value.
     * Cancel or dismissal leaves the picker open and selectedModelItem unchanged. Confirm closes
     * the picker, records the item and posts it as a FourFieldEvent for other subscribers.
     */
    private void confirmModelChange(final PublishModelItemVo item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3803, new Class[]{PublishModelItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogBuilder.create()
                .setTag("HunterTitleContentLeftAndRightTwoBtnType")
                .setConfig(new DialogParams()
                        .setTitle("温馨提示")
                        .setContent("确认已修改机型吗，修改机型后所有项值需您重新勾选；")
                        .setItems(new String[]{"取消", "确认"}))
                .setSettings(new DialogLayoutConfig()
                        .setCancelable(true)
                        .setTranslucentStatusBar(true)
                        .setContainerClickable(false)
                        .setGravity(Gravity.NO_GRAVITY))
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3819, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onEvent(event);
                        // 1002：点击右侧“确认”按钮
                        if (event != null && event.getCode() == 1002) {
                            if (item != null) {
                                if (modelPickerDialog != null) {
                                    modelPickerDialog.close();
                                }
                                // Recording the item here makes the next showModelPicker mark it
                                // as selected.
                                selectedModelItem = item;
                                //选择型号后，把数据传出去
                                FourFieldEvent payload = new FourFieldEvent();
                                // Subscribers read the fields by position: first is the brand id,
                                // second the category id, third the display name, and fourth the
                                // model id.
                                payload.first = item.getBrandId();
                                payload.second = item.getCateId();
                                payload.third = item.getName();
                                payload.fourth = item.getId();
                                EventBusHelper.post(payload);
                            }
                        }
                    }
                }).show(getActivity().getSupportFragmentManager());
    }

    /**
     * 获取机型列表
     */
    private void fetchModelList() {
        // Requests the model list using fixed category and brand arguments. On success, the
        // response is cached and the picker opens at once. Failure and error both show the same
        // toast and leave modelListVo as it was, so the next tap on the model row requests again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Bound to this page: an answer that comes after the page is destroyed is dropped.
        ZZGlobalConfig.getClientConfig().create(PublishModelService.class)
                .fetchModelsByCateAndBrand("101", "10530").enqueue(new ZZCallback<PublishModelVo>(this) {
            @Override
            public void onSuccess(@Nullable PublishModelVo data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3814, new Class[]{PublishModelVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Caching before showing means later calls to chooseModel skip the network as long
                // as the list stays non-empty.
                modelListVo = data;
                showModelPicker();
            }

            @Override
            public void onFail(int code, @Nullable String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 3815, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3816, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show();
            }
        });
    }

    /**
     * 图标点击事件：弹出输入法
     *
     * @param view 监听目标
     */
    private void onImeiClick(View view) {
        // The instrumentation enter and exit calls bracket the handler, and exit is called on the
        // early-return path too, so every enter has a matching exit.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3808, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        showSoftKeyboard(binding.inputEditText);
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * 机型点击事件：监听
     *
     * @param view 监听目标
     */
    private void onModelClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3809, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Same enter/exit bracketing as onImeiClick, around a call to chooseModel.
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        chooseModel();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The values travel in the arguments Bundle under the keys that initData reads back, so a
     * fragment recreated by the system still has them. configModel must therefore be Serializable.
     * The PatchProxy check passes showTips as a Byte of 1 or 0 and, when supported, returns the
     * patched instance.
     */
    public static BPIphoneSelectBaseInfoFragment newInstance(BpPublishConfigModel configModel, int position, boolean showTips) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configModel, position, new Byte(showTips ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3796, new Class[]{BpPublishConfigModel.class, Integer.TYPE, Boolean.TYPE}, BPIphoneSelectBaseInfoFragment.class);
        if (result.isSupported) {
            return (BPIphoneSelectBaseInfoFragment) result.result;
        }
        BPIphoneSelectBaseInfoFragment fragment = new BPIphoneSelectBaseInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("model_data", configModel);
        args.putInt("model_index", position);
        args.putBoolean("model_showTips", showTips);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3797, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // Registration happens on attach and is undone in onDestroy, so events can reach this
        // fragment for that whole span.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * input框获取焦点、弹出软件盘
     */
    public void showSoftKeyboard(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 3806, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Focus is requested first so that the input method has a focused view to attach to;
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) UtilExport.RESOURCE.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 选择型号
     */
    public void chooseModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty cached list both lead to a fresh request, whose success opens the
        // picker.
        if (modelListVo != null && !UtilExport.COLLECTION.isCollectionEmpty(modelListVo.getData())) {
            showModelPicker();
        } else {
            fetchModelList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishPriceRequest request) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ih;
    }

    @Override
    public int getVariableId() {
        return 1;
    }

    @Override
    public Class<BpSelectBaseInfoViewModel> getViewModelClass() {
        return BpSelectBaseInfoViewModel.class;
    }

    /**
     * Without arguments, every field stays at its default and nothing is bound. Otherwise,
     * "model_data" must hold a config model, because its fields are read without a null check. The
     * title set from the arguments may be replaced further down by the first config entry's names.
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        configModel = (BpPublishConfigModel) bundle.getSerializable("model_data");
        modelIndex = bundle.getInt("model_index");
        showTips = bundle.getBoolean("model_showTips", true);

        if (!UtilExport.STRING.isEmptyText(configModel.brandName) && !UtilExport.STRING.isEmptyText(configModel.modelName)) {
            viewModel.baseTitleText.set(getActivity().getResources().getString(R.string.id, configModel.brandName + " " + configModel.modelName));
        }

        //处理属性参数
        currentConfigInfo = UtilExport.COLLECTION.getItem(configModel.mConfigDataList, modelIndex);
        // When there is no config entry for this step index, the list, the progress bar and the
        // IMEI prefill below are all skipped.
        if (currentConfigInfo == null) {
            return;
        }
        // All later steps and the progress callback use the converted object, not the raw list
        // entry.
        currentConfigInfo = configModel.convertDraftData(currentConfigInfo);
        // The hint starts at zero of the property count; for example, with five properties it
        // reads "0/5".
        viewModel.baseHintText.set("0/" + UtilExport.COLLECTION.sizeOf(currentConfigInfo.getProperties()));
        // Clearing before adding keeps a repeated initData for the same index from listing the
        // properties twice.
        viewModel.clearItems(modelIndex);
        viewModel.addItems(modelIndex, currentConfigInfo.getProperties());
        // The progress bar counts one step per property and starts at zero, matching the hint.
        binding.progressBar.setMaxStep(currentConfigInfo.getProperties().size());
        binding.progressBar.setCurrentIndex(0);

        //进度变化回调
        binding.notifyListView.setProgressChange(new BpIphoneItemNotifyListView.ProgressChangeListener() {
            @Override
            public void onChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3820, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The progress is recomputed from the properties on every change. When it reaches
                // the full count (for example 5 of 5), the bottom layout is shown and the list
                // gets a 70dp bottom margin so it sits above that layout.
                int step = configModel.getBaseShortStep(currentConfigInfo.getProperties());
                binding.progressBar.setCurrentIndex(step);
                //如果已经选择完成所有属性，显示底部视图
                if (step == currentConfigInfo.getProperties().size()) {
                    binding.rootLayout.setVisibility(View.VISIBLE);
                    UtilExport.DENSITY.toPixels(12f);
                    ((RelativeLayout.LayoutParams) binding.notifyListView.getLayoutParams()).setMargins(0, 0, 0, UtilExport.DENSITY.toPixels(70f));
                }
            }
        });
        // The list is given the view model's items for this step index, the same set filled by
        // addItems above.
        binding.notifyListView.setLoadAllList(true);
        binding.notifyListView.setDataList(viewModel.getItems(modelIndex));

        //使用第一个配置的品牌、机型、IMEI和商品编码
        if (!UtilExport.COLLECTION.isCollectionEmpty(configModel.mConfigDataList)
                && configModel.mConfigDataList.size() > 0) {
            BpConfigParamsInfo paramsInfo = configModel.mConfigDataList.get(0);
            viewModel.baseTitleText.set(paramsInfo.getBrandName() + " " + paramsInfo.getModelName());
            configModel.brandName = paramsInfo.getBrandName();
            configModel.modelName = paramsInfo.getModelName();
            viewModel.baseSelectedValue.set(paramsInfo.getImei());
            // The goods code is formatted through a string resource and shown through the view
            // model's baseErrorText field.
            viewModel.baseErrorText.set(getActivity().getResources().getString(R.string.anh, paramsInfo.getGoodsCode()));
        }
        // Tapping the icon focuses the IMEI input and raises the keyboard.
        binding.iconImage.setOnClickListener(this::onImeiClick);
    }

    @Override
    public void bindViewModelData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The model row opens the chooser, and the action text moves to the next step through
        // goToNextStep.
        binding.firstContainer.setOnClickListener(this::onModelClick);
        binding.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3813, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                goToNextStep();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
