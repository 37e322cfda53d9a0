/*
 * Displays one base-info config group of the publish flow as a property list, with a step progress
 * bar and a confirm container that appears once every property is answered. newInstance stores the
 * serialized PublishConfigModel and a group index in the arguments. initData reads them back,
 * fills the view model's items for that index and wires a progress listener; bindViewModelData
 * wires the confirm click. Confirming advances the host PublishConfigActivity, saves the group
 * into the model and, on the last group, sends a pre-post request with the collected parameters. A
 * PublishPriceRequest event replaces the header text on the main thread.
 */
package com.ralsavex.hunter.bussiness.goods.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.activity.PublishConfigActivity;
import com.ralsavex.hunter.bussiness.goods.view.ItemNotifyListView;
import com.ralsavex.hunter.bussiness.goods.viewmodel.SelectBaseInfoViewModel;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.hunter.bussiness.goods.vo.PublishConfigModel;
import com.ralsavex.hunter.publish.event.PublishPriceRequest;
import com.ralsavex.hunter.databinding.FragmentSelectBaseInfoBinding;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.mvvm.BaseMvvmFragment;

import app.lib.util.AppHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectBaseInfoFragment extends BaseMvvmFragment<FragmentSelectBaseInfoBinding, SelectBaseInfoViewModel> {
    private PublishConfigModel publishConfigModel;
    private ConfigParamsInfo configParamsInfo;
    private int modelIndex;

    /**
     * initData reads these two argument keys back, so the names must match on both sides.
     */
    public static SelectBaseInfoFragment newInstance(PublishConfigModel publishConfigModel,int index) {

        Bundle args = new Bundle();
        args.putSerializable("model_data",publishConfigModel);
        args.putInt("model_index",index);
        SelectBaseInfoFragment fragment = new SelectBaseInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This is paired with the unregister in onDestroy, and while registered, onEventMainThread
        // receives PublishPriceRequest events.
        EventBusHelper.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kd;
    }

    @Override
    public int getVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Without arguments, no group is loaded and the page keeps its default state.
        if (arguments == null){
            return;
        }

        publishConfigModel = (PublishConfigModel) arguments.getSerializable("model_data");
        modelIndex = arguments.getInt("model_index");
        // The header is set only when both names are non-empty, and they are joined by one space,
        // so brand "A" and model "B" give "A B".
        if (!AppHolder.stringUtils.isEmptyText(publishConfigModel.brandName) && !AppHolder.stringUtils.isEmptyText(publishConfigModel.modelName)) {
            viewModel.stateField.set((getActivity().getResources().getString(R.string.id, publishConfigModel.brandName + " " + publishConfigModel.modelName)));
        }
        // When getItem yields null for modelIndex, none of the list, counter or progress setup
        // below runs.
        configParamsInfo =AppHolder.collectionUtils.getItem(publishConfigModel.mConfigDataList,modelIndex);
        if (configParamsInfo != null){
            // The object returned by convertDraftData replaces the group, so the list, the counts
            // and the later saveSelectProperties all use that result.
            configParamsInfo = publishConfigModel.convertDraftData(configParamsInfo);
            // The counter starts at zero out of the property count, so five properties show "0/5".
            viewModel.valueField.set("0/" + AppHolder.collectionUtils.sizeOf(configParamsInfo.getProperties()));
            // Clearing this index before adding keeps a repeated initData call from doubling the
            // items.
            viewModel.clearItems(modelIndex);
            viewModel.addItems(modelIndex,configParamsInfo.getProperties());
            // The max step equals the property count, so the bar reaches its end exactly when
            // getFunShortStep returns that count.
            binding.progressBar.setMaxStep(configParamsInfo.getProperties().size());
            binding.progressBar.setCurrentIndex(0);
            binding.notifyList.setProgressChange(new ItemNotifyListView.ProgressListener() {
                @Override
                public void onProgressChanged() {
                    int funShortStep = publishConfigModel.getFunShortStep(configParamsInfo.getProperties());
                    binding.progressBar.setCurrentIndex(funShortStep);
                    // With 5 properties, a step of 5 counts as last, and any lower step leaves the
                    // container as it was.
                    boolean isLast = funShortStep == configParamsInfo.getProperties().size();
                    // once every property is answered, show the confirm button and make room for it
                    if (isLast) {
                        binding.container.setVisibility(View.VISIBLE);
                        int sidePadding = AppHolder.valueConverter.toPixels(12.0F);
                        ((RelativeLayout.LayoutParams) binding.notifyList.getLayoutParams()).setMargins(sidePadding
                                , 0, sidePadding, AppHolder.valueConverter.toPixels(45.0F));
                    }
                }
            });
            // The flag is set before setDataList runs, so it is already in place when the items
            // are handed over.
            binding.notifyList.setLoadAllList(publishConfigModel.isReEdit);
            binding.notifyList.setDataList(viewModel.getItems(modelIndex));
        }

    }
    @Override
    public Class<SelectBaseInfoViewModel> getViewModelClass() {
        return SelectBaseInfoViewModel.class;
    }

    @Override
    public void bindViewModelData() {
        // The click reads publishConfigModel, modelIndex and configParamsInfo when it fires, so
        // initData must have filled them first.
        binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast assumes the host is a PublishConfigActivity, and any other host throws
                // ClassCastException here.
                PublishConfigActivity context = (PublishConfigActivity) getActivity();
                if (!context.isDestroyed() && !context.isFinishing()) {
                    context.setToNextPage();
                    context.updateTitle();
                    // Saving happens before the request below, so getSelectParams includes this
                    // group's selections.
                    publishConfigModel.saveSelectProperties(modelIndex,configParamsInfo);
                    // Only the last group sends the request: with 3 groups, index 2 sends it,
                    // while indexes 0 and 1 only page forward.
                    if (modelIndex == AppHolder.collectionUtils.sizeOf(publishConfigModel.mConfigDataList) - 1){
                        context.requestPrePost(publishConfigModel.brandId, publishConfigModel.modelId,
                                publishConfigModel.cateId, publishConfigModel.draftId, publishConfigModel.getSelectParams(), publishConfigModel.infoId);
                    }

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishPriceRequest request) {
        if(request != null) {
            // The event's goodsId and goodsName, joined by a space, replace the brand and model
            // header set in initData.
            viewModel.stateField.set((getActivity().getResources().getString(R.string.id, request.goodsId + " " + request.goodsName)));
        }

    }
}
