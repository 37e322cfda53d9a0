/*
 * Displays one function-check config group as a RecyclerView list built on FunctionShortAdapter,
 * with a progress bar and a confirm label. All loading happens in bindViewModelData, which reads
 * the serialized PublishConfigModel and group index from the arguments and fills the view model's
 * itemList. The adapter and refreshConfirmState both work on that itemList, so each adapter
 * selection change recomputes the label text and the progress. A label tap writes the group back
 * into the shared model, advances the host PublishConfigActivity and, on the last group, sends the
 * pre-post request. PublishPriceRequest events replace the header text on the main thread.
 */
package com.ralsavex.hunter.bussiness.goods.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.activity.PublishConfigActivity;
import com.ralsavex.hunter.bussiness.goods.adapter.FunctionShortAdapter;
import com.ralsavex.hunter.bussiness.goods.viewmodel.SelectFunctionViewModel;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.hunter.bussiness.goods.vo.PublishConfigModel;
import com.ralsavex.hunter.publish.event.PublishPriceRequest;
import com.ralsavex.hunter.databinding.FragmentSelectFuntionInfoBinding;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.mvvm.BaseMvvmFragment;

import app.lib.util.AppHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Page for a function-check config group. The confirm label shows how many problems are selected,
 * and tapping it saves this group and moves on to the next one.
 */
public class SelectFunctionInfoFragment extends BaseMvvmFragment<FragmentSelectFuntionInfoBinding, SelectFunctionViewModel> {

    private PublishConfigModel publishConfigModel;
    private ConfigParamsInfo configParamsInfo;
    /**
     * The adapter is built on viewModel.itemList, which is the same list that refreshConfirmState
     * counts from.
     */
    private FunctionShortAdapter adapter;
    private int modelIndex;

    /**
     * The keys "model_data" and "model_index" must match those read in bindViewModelData.
     */
    public static SelectFunctionInfoFragment newInstance(PublishConfigModel publishConfigModel, int index) {

        Bundle args = new Bundle();
        args.putSerializable("model_data",publishConfigModel);
        args.putInt("model_index",index);
        SelectFunctionInfoFragment fragment = new SelectFunctionInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This is paired with the unregister in onDestroy, and while registered,
        // PublishPriceRequest events reach onEventMainThread.
        EventBusHelper.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kf;
    }

    @Override
    public int getVariableId() {
        return 9;
    }

    @Override
    public void bindViewModelData() {
        Bundle arguments = getArguments();
        // Without arguments, nothing is loaded and the confirm label gets no click listener.
        if (arguments == null){
            return;
        }

        publishConfigModel = (PublishConfigModel) arguments.getSerializable("model_data");
        modelIndex = arguments.getInt("model_index");
        // The header is set only when both names are non-empty, and they are joined by one space.
        if (!AppHolder.stringUtils.isEmptyText(publishConfigModel.brandName) && !AppHolder.stringUtils.isEmptyText(publishConfigModel.modelName)) {
            viewModel.stateField.set(getActivity().getResources().getString(R.string.id, publishConfigModel.brandName + " " + publishConfigModel.modelName));
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        configParamsInfo =AppHolder.collectionUtils.getItem(publishConfigModel.mConfigDataList,modelIndex);
        // A null group at modelIndex leaves the list empty and skips the progress, the label text
        // and the click wiring.
        if (configParamsInfo != null) {

            configParamsInfo = publishConfigModel.convertDraftData(configParamsInfo);
            // The group's properties are appended to itemList, which then backs both the adapter
            // and every count below.
            viewModel.itemList.addAll(configParamsInfo.getProperties());
            binding.progressBar.setMaxStep(configParamsInfo.getProperties().size());
            binding.progressBar.setCurrentIndex(0);

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            binding.recyclerView.setNestedScrollingEnabled(false);
            adapter = new FunctionShortAdapter(mActivity, viewModel.itemList);
            binding.recyclerView.setAdapter(adapter);
            // Right after the reset to 0, the bar jumps to the step computed from itemList, so a
            // draft with answers already filled shows its progress at once.
            binding.progressBar.setCurrentIndex(publishConfigModel.getFunShortStep(viewModel.itemList));
            refreshConfirmState();
            // On each adapter selection change, the label and the progress are recomputed from
            // itemList.
            adapter.setSelectionListener(new FunctionShortAdapter.SelectionListener() {
                @Override
                public void onSelectionChanged() {
                    refreshConfirmState();
                }
            });

            binding.subtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublishConfigActivity context = (PublishConfigActivity) getActivity();
                    // Selections are saved before the activity check, so they reach the model even
                    // when the host is finishing.
                    publishConfigModel.saveSelectProperties(modelIndex,configParamsInfo);
                    if (!context.isDestroyed() && !context.isFinishing()) {
                        // A group before the last pages forward, as the base info page does.
                        context.setToNextPage();
                        context.updateTitle();
                        // Only the last group sends the request: with 4 groups, index 3 sends it,
                        // while lower indexes only page forward.
                        if (modelIndex == AppHolder.collectionUtils.sizeOf(publishConfigModel.mConfigDataList) - 1){
                            context.requestPrePost(publishConfigModel.brandId, publishConfigModel.modelId,
                                    publishConfigModel.cateId, publishConfigModel.draftId, publishConfigModel.getSelectParams(), publishConfigModel.infoId);
                        }

                    }
                }
            });
        }
    }

    private void refreshConfirmState() {
        // The label takes its count from getFunShortNum, so 3 problems read as "confirm, 3
        // problems in total".
        int shortCount = publishConfigModel.getFunShortNum(viewModel.itemList);
        if (shortCount > 0) {
            binding.subtitleView.setText("确认（共计" + shortCount + "个问题）");
        } else {
            binding.subtitleView.setText("确认（功能完好）");
        }

        // The progress follows getFunShortStep on the same list, so the bar moves with each
        // selection change.
        binding.progressBar.setCurrentIndex(publishConfigModel.getFunShortStep(viewModel.itemList));
    }

    @Override
    public Class<SelectFunctionViewModel> getViewModelClass() {
        return SelectFunctionViewModel.class;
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
            // header.
            viewModel.stateField.set(getActivity().getResources().getString(R.string.id, request.goodsId + " " + request.goodsName));
        }

    }
}
