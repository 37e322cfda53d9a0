/*
 * Shows the function-check properties for one step of a publish configuration flow. The step is
 * picked by index from a serialized config model passed in the fragment arguments.
 * bindViewModelData merges draft selections into that step's properties and hands them to an
 * adapter. refreshStepState keeps the progress bar and the confirm text in step with the
 * selection. Confirm writes the step's selections back into the model, and on the last step it
 * asks the host activity to request pre-post data. Config events from the event bus, received on
 * the main thread between onAttach and onDestroy, update the tip and label fields of the view
 * model.
 */
package com.ralsavex.hunter.bussiness.bpartner.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.activity.BpIphoneConfigActivity;
import com.ralsavex.hunter.bussiness.bpartner.adapter.BpFunctionShortAdapter;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpPublishConfigModel;
import com.ralsavex.hunter.bussiness.goods.viewmodel.SelectFunctionViewModel;
import com.ralsavex.hunter.event.payload.BpConfigEvent;
import com.ralsavex.hunter.publish.event.PublishPriceRequest;
import com.ralsavex.hunter.databinding.FragmentBpIphoneSelectFuntionInfoBinding;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.mvvm.BaseMvvmFragment;

import app.lib.util.AppHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 品类下选择功能信息
 */
public class BPIphoneSelectFunctionInfoFragment extends BaseMvvmFragment<FragmentBpIphoneSelectFuntionInfoBinding,
        SelectFunctionViewModel> {

    /**
     * Read from the arguments in bindViewModelData and null until then, so every handler that uses
     * it assumes binding has run.
     */
    private BpPublishConfigModel publishConfigModel;
    private BpFunctionShortAdapter functionAdapter;
    /**
     * Position of this step in mConfigDataList; it selects the step's params and, compared with
     * the list size, marks the last step.
     */
    private int configIndex;
    /**
     * The step's params after draft conversion; the adapter's item list holds the same property
     * beans, so any change the adapter makes to them is what confirm saves.
     */
    private BpConfigParamsInfo configParamsInfo;

    /**
     * The keys written here must match the ones bindViewModelData reads back.
     */
    public static BPIphoneSelectFunctionInfoFragment newInstance(BpPublishConfigModel publishConfigModel,
                                                                 int configIndex) {
        BPIphoneSelectFunctionInfoFragment fragment = new BPIphoneSelectFunctionInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model_data", publishConfigModel);
        bundle.putInt("model_index", configIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ii;
    }

    @Override
    public int getVariableId() {
        return 9;
    }

    @Override
    public Class<SelectFunctionViewModel> getViewModelClass() {
        return SelectFunctionViewModel.class;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Needs itemList to be filled first, since both the count and the step are computed from it;
     * for example 3 flagged problems give "确认（共计3个问题）" and 0 gives the intact text.
     */
    private void refreshStepState() {
        // 刷新步骤条
        int selectNum = publishConfigModel.getFunShortNum(viewModel.itemList);
        if (selectNum > 0) {
            binding.firstTextView.setText("确认（共计" + selectNum + "个问题）");
        } else {
            binding.firstTextView.setText("确认（功能完好）");
        }
        binding.progressBar.setCurrentIndex(publishConfigModel.getFunShortStep(viewModel.itemList));
    }

    /**
     * Does nothing when there are no arguments, and stops before building the list when no params
     * exist at configIndex, leaving the adapter and click listeners unset.
     */
    @Override
    public void bindViewModelData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        publishConfigModel = (BpPublishConfigModel) bundle.getSerializable("model_data");
        configIndex = bundle.getInt("model_index");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        configParamsInfo = AppHolder.collectionUtil.getItem(publishConfigModel.mConfigDataList,
                configIndex);
        if (configParamsInfo == null) {
            return;
        }
        // 需要把草稿位置，选中的位置替换掉
        configParamsInfo = publishConfigModel.convertDraftData(configParamsInfo);

        // Clearing first keeps a second bind from appending the properties twice.
        viewModel.itemList.clear();
        viewModel.itemList.addAll(configParamsInfo.getProperties());
        // One step per property, so 5 properties make a 5-step bar that starts at 0 and is then
        // moved to the step the draft already reached.
        binding.progressBar.setMaxStep(configParamsInfo.getProperties().size());
        binding.progressBar.setCurrentIndex(0);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.recyclerView.setNestedScrollingEnabled(false);
        functionAdapter = new BpFunctionShortAdapter(mActivity, viewModel.itemList);
        binding.recyclerView.setAdapter(functionAdapter);
        binding.progressBar.setCurrentIndex(publishConfigModel.getFunShortStep(viewModel.itemList));
        refreshStepState();

        // Item 选择状态变化
        functionAdapter.setOnSelectListener(new BpFunctionShortAdapter.OnSelectListener() {
            @Override
            public void onSelectionChanged() {
                // 刷新步骤条
                refreshStepState();
            }
        });

        binding.firstTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must be BpIphoneConfigActivity or the cast throws; every confirm saves
                // the selections, but only the last step triggers the request.
                BpIphoneConfigActivity activity = (BpIphoneConfigActivity) getActivity();

                // 保存参数
                publishConfigModel.saveSelectProperties(configIndex, configParamsInfo);
                // 最后一项，会去申请数据
                if (!activity.isDestroyed() && !activity.isFinishing() &&
                        configIndex == AppHolder.collectionUtil.sizeOf(publishConfigModel.mConfigDataList) - 1) {
                    // With 4 entries in mConfigDataList, only configIndex 3 reaches this call, and
                    // only while the activity is neither destroyed nor finishing.
                    activity.requestPrePost(publishConfigModel.brandId, publishConfigModel.modelId,
                            publishConfigModel.cateId, publishConfigModel.draftId,
                            publishConfigModel.getSelectParams(), publishConfigModel.infoId);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BpConfigEvent event) {
        // Events without params are ignored entirely, so neither the tip nor the label changes.
        if (event != null && event.params != null) {
            // 刷新数据
            if (!AppHolder.stringUtil.isEmptyString(event.bizName, true) ||
                    !AppHolder.stringUtil.isEmptyString(event.bizCode, true)) {
                // The tip is bizCode followed by bizName. It is set when either fails the
                // isEmptyString check; otherwise the previous tip stays.
                viewModel.tipField.set(event.bizCode + event.bizName);
            }
            List<BpConfigParamsInfo.PropertiesBean> list = event.params.getProperties();
            // 组装字符串
            if (!AppHolder.collectionUtil.isCollectionEmpty(list)) {
                // Joins the selected values of SKU properties only, each followed by a full-width
                // vertical bar separator.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    // 只拼接 SKU 参数
                    if (list.get(i).isSkuParam()) {
                        stringBuilder.append(list.get(i).getSelectPropertics());
                        stringBuilder.append("\uff5c");
                    }
                }
                // Drops the trailing separator, so "A｜B｜" becomes "A｜B"; when only a lone
                // separator was appended, the label keeps its previous value.
                if (stringBuilder.length() > 1) {
                    viewModel.labelField.set(stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishPriceRequest request) {

    }
}
