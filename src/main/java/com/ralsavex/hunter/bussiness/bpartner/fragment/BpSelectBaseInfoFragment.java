/*
 * Shows the basic-info properties for one step of a publish configuration flow. The step is chosen
 * by index from the serialized model in the arguments. initData sets the title and the visibility
 * of the report section, then fills the property list and progress bar. It also attaches a
 * progress listener that shows the confirm container only once every property is answered.
 * bindViewModelData wires that container to advance the host activity, save the selections and, on
 * the last step, request pre-post data. The title is set again on resume and on TitleContentEvent,
 * which is delivered on the main thread between onAttach and onDestroy.
 */
package com.ralsavex.hunter.bussiness.bpartner.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.activity.BpPublishConfigActivity;
import com.ralsavex.hunter.bussiness.bpartner.view.BpItemNotifyListView;
import com.ralsavex.hunter.bussiness.bpartner.viewmodel.BpSelectBaseInfoViewModel;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpPublishConfigModel;
import com.ralsavex.hunter.event.payload.TitleContentEvent;
import com.ralsavex.hunter.databinding.FragmentBpSelectBaseInfoBinding;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.mvvm.BaseMvvmFragment;

import app.router.core.RouteHelper;
import app.lib.util.AppHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择基础信息页面
 */
public class BpSelectBaseInfoFragment extends BaseMvvmFragment<FragmentBpSelectBaseInfoBinding, BpSelectBaseInfoViewModel> {

    /**
     * Set in initData from the arguments; the confirm click, onResume and the report link all read
     * it, so initData must have run first.
     */
    private BpPublishConfigModel publishConfigModel;
    /**
     * Index into mConfigDataList, also used to key the view model's item lists and to detect the
     * last step.
     */
    private int configIndex;
    private BpConfigParamsInfo configParamsInfo;//当前

    /**
     * Uses the same argument keys that initData reads.
     */
    public static BpSelectBaseInfoFragment newInstance(BpPublishConfigModel publishConfigModel,
                                                       int configIndex) {
        BpSelectBaseInfoFragment fragment = new BpSelectBaseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model_data", publishConfigModel);
        bundle.putInt("model_index", configIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ik;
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
     * With no arguments nothing is set up, and the fields stay null.
     */
    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        publishConfigModel = (BpPublishConfigModel) bundle.getSerializable("model_data");
        configIndex = bundle.getInt("model_index");
        // An empty automaticReportNo hides both the report text and the second layout; any value
        // shows them.
        if (AppHolder.stringUtil.isEmptyString(publishConfigModel.automaticReportNo, false)) {
            binding.infoTextView.setVisibility(View.GONE);
            binding.secondLinearLayout.setVisibility(View.GONE);
        } else {
            binding.infoTextView.setVisibility(View.VISIBLE);
            binding.secondLinearLayout.setVisibility(View.VISIBLE);
        }
        // The title is only set when both brand and model names are non-empty, with "brand model"
        // passed into the string resource.
        if (!AppHolder.stringUtil.isEmptyText(publishConfigModel.brandName) && !AppHolder.stringUtil.isEmptyText(publishConfigModel.modelName)) {
            viewModel.baseTitleText.set(getActivity().getResources().getString(R.string.id, (publishConfigModel.brandName + " " + publishConfigModel.modelName)));
        }
        // When no params exist at configIndex, the list and progress setup is skipped, but the
        // report link below is still wired.
        configParamsInfo = AppHolder.collectionUtil.getItem(publishConfigModel.mConfigDataList,
                configIndex);
        if (configParamsInfo != null) {
            //需要把草稿位置，选中的位置替换掉
            configParamsInfo = publishConfigModel.convertDraftData(configParamsInfo);

            // The hint starts as "0/N", for example "0/6" for six properties.
            viewModel.baseHintText.set("0/" + AppHolder.collectionUtil.sizeOf(configParamsInfo.getProperties()));
            // Clearing before adding keeps a repeat initData from duplicating items for this
            // index.
            viewModel.clearItems(configIndex);
            viewModel.addItems(configIndex, configParamsInfo.getProperties());
            binding.progressBar.setMaxStep(configParamsInfo.getProperties().size());
            binding.progressBar.setCurrentIndex(0);

            // 进度变化时刷新步骤条和确认按钮
            binding.notifyListView.setProgressChange(new BpItemNotifyListView.ProgressChangeListener() {
                @Override
                public void onChanged() {
                    // 刷新进度
                    int currentStep = publishConfigModel.getBaseShortStep(configParamsInfo.getProperties());
                    binding.progressBar.setCurrentIndex(currentStep);
                    // Done only when the step equals the property count, for example 6 of 6; the
                    // container then shows and the list gets 16dp side margins and an 80dp bottom
                    // margin.
                    boolean isDone = currentStep == configParamsInfo.getProperties().size();
                    if (isDone) {
                        binding.containerLayout.setVisibility(View.VISIBLE);
                        int normalMargin = AppHolder.dimensionUtil.toPixels(16.0f);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.notifyListView
                                .getLayoutParams();
                        lp.setMargins(normalMargin, 0, normalMargin, AppHolder.dimensionUtil.toPixels(80.0f));
                    } else {
                        binding.containerLayout.setVisibility(View.GONE);
                    }
                }
            });

            // Load-all is off only when there is no report number and this is not a re-edit; in
            // every other case it is on.
            if (AppHolder.stringUtil.isEmptyString(publishConfigModel.automaticReportNo, false) && !publishConfigModel.isReEdit) {
                binding.notifyListView.setLoadAllList(false);
            } else {
                binding.notifyListView.setLoadAllList(true);
            }
            binding.notifyListView.setDataList(viewModel.getItems(configIndex));
        }
        binding.infoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publish page with the Android check flag and the model's imei, sn and
                // goodsCode.
                RouteHelper.newJumpBus()
                        .setModule("core")
                        .setPage("publishPage")
                        .setAction("jump")
                        .putBoolean("is_check_pad", false)
                        .putBoolean("is_check_android", true)
                        .putString("imei", publishConfigModel.imei)
                        .putString("sn", publishConfigModel.sn)
                        .putString("goodsCode", publishConfigModel.goodsCode)
                        .navigate(BpSelectBaseInfoFragment.this.getContext());
            }
        });
    }

    @Override
    public void bindViewModelData() {
        binding.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must be BpPublishConfigActivity or the cast throws; when it is
                // destroyed or finishing, the click does nothing.
                BpPublishConfigActivity activity = (BpPublishConfigActivity) getActivity();
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    // The activity moves to the next page and updates its title before the
                    // selections are saved.
                    activity.setToNextPage();
                    activity.updateTitle();
                    // 保存参数，
                    publishConfigModel.saveSelectProperties(
                            configIndex, configParamsInfo);
                    // 最后一项，会去申请数据
                    if (configIndex == AppHolder.collectionUtil.
                            sizeOf(publishConfigModel.mConfigDataList) - 1) {
                        // Runs only when this is the last entry of mConfigDataList, for example
                        // index 3 of 4.
                        activity.requestPrePost(publishConfigModel.brandId, publishConfigModel.modelId,
                                publishConfigModel.cateId, publishConfigModel.draftId,
                                publishConfigModel.getSelectParams(), publishConfigModel.infoId);

                    }
                }
            }
        });
    }

    /**
     * Pairs with unregister in onDestroy so that TitleContentEvent is delivered only while
     * attached.
     */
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
     * When brand and model are both set, this overwrites any title that an earlier
     * TitleContentEvent applied.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!AppHolder.stringUtil.isEmptyText(publishConfigModel.brandName) && !AppHolder.stringUtil.isEmptyText(publishConfigModel.modelName)) {
            viewModel.baseTitleText.set(getActivity().getResources().getString(R.string.id, (publishConfigModel.brandName + " " + publishConfigModel.modelName)));
        }
    }

    /**
     * Builds the title from event.title and event.content joined by a space, in the same format
     * resource used by initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TitleContentEvent event) {
        if (event != null) {
            viewModel.baseTitleText.set(getActivity().getResources().getString(R.string.id, (event.title + " " + event.content)));
        }
    }
}
