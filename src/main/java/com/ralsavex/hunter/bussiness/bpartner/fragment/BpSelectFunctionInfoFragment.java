/*
 * Shows one page of a multi-page function-check flow. newInstance packs a BpPublishConfigModel and
 * a page index into the arguments, and bindViewModelData later picks that page's
 * BpConfigParamsInfo and fills viewModel.functionItems, the list that BpFunctionShortAdapter
 * displays. Every selection change calls updateConfirmButton, which recomputes the problem count
 * and the step position from that same list. Confirm saves the page's choices into the model, and
 * only the last page asks the host BpPublishConfigActivity to submit. Between onAttach and
 * onDestroy the fragment is on the event bus, so a TitleContentEvent can retitle it.
 */
package com.ralsavex.hunter.bussiness.bpartner.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.activity.BpPublishConfigActivity;
import com.ralsavex.hunter.bussiness.bpartner.adapter.BpFunctionShortAdapter;
import com.ralsavex.hunter.bussiness.bpartner.viewmodel.BpSelectFunctionViewModel;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpPublishConfigModel;
import com.ralsavex.hunter.databinding.FragmentBpSelectFuntionInfoBinding;
import com.ralsavex.hunter.event.payload.TitleContentEvent;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.mvvm.BaseMvvmFragment;

import app.util2.UtilsRegistry;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BpSelectFunctionInfoFragment extends BaseMvvmFragment<FragmentBpSelectFuntionInfoBinding, BpSelectFunctionViewModel> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private BpPublishConfigModel configModel;
    private BpFunctionShortAdapter shortAdapter;
    private BpConfigParamsInfo configParams;
    private int selectedIndex;

    public static BpSelectFunctionInfoFragment newInstance(BpPublishConfigModel configModel, int index) {
        // Robust's PatchProxy is consulted first in each method; when it reports isSupported, its
        // result is returned and the body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{configModel,index},null,changeQuickRedirect,true,3876,new Class[]{BpPublishConfigModel.class,int.class},BpSelectFunctionInfoFragment.class);
        if (proxyResult.isSupported) {
            return (BpSelectFunctionInfoFragment) proxyResult.result;
        }
        BpSelectFunctionInfoFragment fragment = new BpSelectFunctionInfoFragment();
        Bundle bundle = new Bundle();
        // The keys "model_data" and "model_index" must match the ones read back in
        // bindViewModelData, or the page binds nothing.
        bundle.putSerializable("model_data",configModel);
        bundle.putInt("model_index",index);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,3877,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        super.onAttach(context);
        // Registration here is paired with the unregister in onDestroy, so title events are only
        // received while the fragment is attached.
        EventBusHelper.register(this);
    }

    @Override
    public void bindViewModelData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3878, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        //初始化数据
        Bundle bundle = getArguments();
        // Without arguments nothing is bound: the list stays empty and neither the selection
        // listener nor the confirm listener is set.
        if (bundle == null) {
            return;
        }
        configModel = (BpPublishConfigModel) bundle.getSerializable("model_data");
        selectedIndex = bundle.getInt("model_index");
        // The title is replaced only when both brandName and modelName are non-empty; otherwise
        // the view model keeps whatever title it already has.
        if(!UtilsRegistry.stringUtils.isEmptyText(configModel.brandName) && !UtilsRegistry.stringUtils.isEmptyText(configModel.modelName)){
            viewModel.functionTitleText.set(getActivity().getResources().getString(R.string.id,configModel.brandName + " " + configModel.modelName));
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // selectedIndex picks this page's entry; when the lookup yields null, the list, step view
        // and button setup below are all skipped.
        configParams = (BpConfigParamsInfo) UtilsRegistry.collectionUtils.getItem(configModel.mConfigDataList, selectedIndex);
        if (configParams != null) {

            // Draft data is merged into the entry before its properties are read, so earlier
            // answers show up in the list.
            configParams = configModel.convertDraftData(configParams);

            viewModel.functionItems.addAll(configParams.getProperties());

            //配置step
            binding.stepView.setMaxStep(configParams.getProperties().size());
            binding.stepView.setCurrentIndex(0);

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            binding.recyclerView.setNestedScrollingEnabled(false);
            shortAdapter = new BpFunctionShortAdapter(mActivity, viewModel.functionItems);
            binding.recyclerView.setAdapter(shortAdapter);

            // The step position depends on how far functionItems has been answered, which may
            // already be past 0 when draft data was merged.
            binding.stepView.setCurrentIndex(configModel.getFunShortStep(viewModel.functionItems));
            updateConfirmButton();

            shortAdapter.setOnSelectListener(new BpFunctionShortAdapter.OnSelectListener() {
                @Override
                public void onSelectionChanged() {

                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3883, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    //更新按钮
                    updateConfirmButton();
                }
            });

            binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3884, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);

                    // The cast assumes the host is a BpPublishConfigActivity.
                    BpPublishConfigActivity activity = (BpPublishConfigActivity) getActivity();
                    //保存
                    configModel.saveSelectProperties(selectedIndex, configParams);
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        // Only the last page submits; with 3 pages in mConfigDataList, only
                        // selectedIndex 2 calls requestPrePost with the collected select params.
                        if (selectedIndex == UtilsRegistry.collectionUtils.sizeOf(configModel.mConfigDataList) - 1) {
                            activity.requestPrePost(configModel.brandId, configModel.modelId, configModel.cateId, configModel.draftId,
                                    configModel.getSelectParams(), configModel.infoId);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }


    @Override
    public Class<BpSelectFunctionViewModel> getViewModelClass() {
        return BpSelectFunctionViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.il;
    }

    @Override
    public int getVariableId() {
        return 9;
    }

    /**
     * Shared by the initial bind and every selection change. It reads functionItems and never the
     * adapter's own state.
     */
    private void updateConfirmButton() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3879, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        int shortNums = configModel.getFunShortNum(viewModel.functionItems);
        if (shortNums > 0) {
            // For example, 2 reported issues give "确认（共计2个问题）"; zero gives the "功能完好" label
            // instead.
            binding.confirmButton.setText("确认（共计" + shortNums + "个问题）");
        } else {
            binding.confirmButton.setText("确认（功能完好）");
        }
        binding.stepView.setCurrentIndex(configModel.getFunShortStep(viewModel.functionItems));
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,3880,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        super.onDestroy();
        // This matches the register call in onAttach.
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread, so the title update can touch the activity's resources and the
     * view model directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TitleContentEvent event) {
        if(PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,3881,new Class[]{TitleContentEvent.class},Void.TYPE).isSupported){
            return;
        }

        if (event != null) {

            // The title is rebuilt from the event's title and content joined by a space, using the
            // same format string as the initial title.
            viewModel.functionTitleText.set(getActivity().getResources().getString(R.string.id, event.title + " " + event.content));
        }
    }
}
