/*
 * Shows the album page of the media picker. It shares the activity-scoped MediaPickerViewModel,
 * hosts MediaFilesFragment in files_container, and drives the placeholder from the ViewModel's
 * media directory list. Media is loaded on the first resume after a storage permission check. The
 * count button either opens EditImageActivity or delivers the result. In multi-group mode, header
 * and footer buttons step between groups and report exposures and clicks. The binding, ViewModel
 * and list listener are set in onCreateView and cleared in onDestroyView, so helpers that run
 * outside that window return early on null.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableList
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.module.media.store.base.MediaDir
import com.ralsavex.module.media.store.base.utils.PermissionHelper
import com.ralsavex.module.media.store.base.utils.WindowUtils
import com.ralsavex.module.media.store.base.widget.MediaStorePlaceholder
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListChangedListener
import com.ralsavex.module.media.store.picker.MediaPicker
import com.ralsavex.hunter.R
import com.ralsavex.module.media.store.picker.business.EditImageActivity
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaAlbumBinding
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator
import com.ralsavex.zpm.PageCommonParams
import com.ralsavex.zpm.ZPMManager
import com.ralsavex.zpm.ZPMPage
import com.ralsavex.zpm.buz.AreaExposureCommonParams
import com.ralsavex.zpm.buz.ZpmTracker
import app.util2.UtilsRegistry

/**
 * 相册图片列表页：展示目录内容、多组模板选择入口。
 */
@ZPMPage(id = "U8363", level = 1)
class MediaAlbumFragment : BaseFragment() {
    private var binding: MediaStoreFragmentMediaAlbumBinding? = null
    private var viewModel: MediaPickerViewModel? = null
    /**
     * Kept so onDestroyView can unregister it from the activity-scoped directory list; otherwise
     * that list would keep calling into this fragment's released binding after the view is gone.
     */
    private var mediaDirsListener: ObservableListChangedListener<MediaDir>? = null
    /**
     * One shared instance, used both by the directory listener and by the permission-denied branch
     * of loadMediaData.
     */
    private val permissionPlaceholder = MediaStorePlaceholder.PlaceholderState.Failed("读取相册信息需要您的存储权限，点击去授权")
    /**
     * Copied from the session's isSupportPreview during view setup. When true, the count button
     * opens EditImageActivity and reads "下一步"; when false, it delivers the selection directly and
     * reads "确定".
     */
    private var isNextStep = true
    /**
     * Cleared after the first onResume, so coming back to the page does not reload. Later loads
     * come only from a placeholder tap or from the directory button.
     */
    private var needsInitialLoad = true

    override fun onAttach(context: Context) {
        // Page tracking parameters are stored before super.onAttach runs, using the attaching
        // context to reach the activity-scoped ViewModel.
        trackPageParams(context)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initViewModelAndDataBinding(inflater, container)
        return binding?.root
    }

    private fun trackPageParams(context: Context) {
        // Tracking is skipped without error when the context is not a FragmentActivity.
        val activity = context as? FragmentActivity ?: return
        val viewModel = ViewModelProvider(activity).get(MediaPickerViewModel::class.java)
        // A missing template id is reported as an empty string rather than omitted.
        val templateId = viewModel.getCurrentTemplateId() ?: ""
        val zpmManager = ZPMManager
        val currentInfo = zpmManager.findPageInfo(activity, this)
        // Existing extras are copied into a mutable map so only businessSourceCode is overwritten;
        // if there is no page info, it starts from an empty map.
        val extra = currentInfo?.extra?.toMutableMap() ?: mutableMapOf()
        extra["businessSourceCode"] = templateId
        val newCommonParams = PageCommonParams.Builder()
            .setPageQuery(currentInfo?.pageQuery)
            .setSubpageID(currentInfo?.subpageID)
            .setRefPageQuery(currentInfo?.refPageQuery)
            .setRefSubpageID(currentInfo?.refSubpageID)
            .setExtra(extra)
            .build()
        zpmManager.putPageInfo(this, newCommonParams)
    }

    private fun initViewModelAndDataBinding(inflater: LayoutInflater, container: ViewGroup?) {
        // Scoped to the activity, so this returns the same instance that trackPageParams read and
        // that the child fragments can share.
        val viewModel = ViewModelProvider(requireActivity()).get(MediaPickerViewModel::class.java)
        val binding = MediaStoreFragmentMediaAlbumBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Top padding equals the status bar height, which keeps the toolbar below the status bar.
        binding.root.setPadding(0, WindowUtils.getStatusBarHeight(requireActivity()), 0, 0)
        binding.arrowIcon.setOnClickListener {
            MediaPicker.invokeCallbackCancel(viewModel.getPickerId())
            requireActivity().finish()
        }
        binding.bottomBar.setOnClickListener {
            showMediaDirs()
        }
        binding.countText.setOnClickListener {
            // In auto-add mode the button always delivers the built template files and ignores
            // isNextStep.
            if (viewModel.hasAutoAddModels()) {
                viewModel.deliverResult(requireActivity(), viewModel.buildTemplateFiles())
                return@setOnClickListener
            }
            if (isNextStep) {
                // Throws if no picker session exists; the session is a precondition for building
                // this view.
                val options = viewModel.getPickerSession()!!.imageOptions
                // Opens the editor at index 0 with the current selection, passing the session's
                // image options through.
                EditImageActivity.start(requireActivity(), viewModel.getSelectedMediaFilesLive().value, 0, false, options.isSupportEdit, options.isSupportVideo, options.boxSelectionJumpUrl, isSupportBBox = options.isSupportBBox)
            } else {
                viewModel.deliverResult(requireActivity(), viewModel.getSelectedMediaFilesLive().value)
            }
        }

        val bottomPaddingDp = if (viewModel.hasAutoAddModels()) 88 else 0

        // 按需为列表和占位图预留底部间距
        val paddingBottomPx = (requireActivity().resources.displayMetrics.density * bottomPaddingDp).toInt()
        binding.frameLayout.setPadding(
            binding.frameLayout.paddingLeft,
            binding.frameLayout.paddingTop,
            binding.frameLayout.paddingRight,
            paddingBottomPx
        )
        binding.placeholder.setPadding(
            binding.placeholder.paddingLeft,
            binding.placeholder.paddingTop,
            binding.placeholder.paddingRight,
            paddingBottomPx
        )
        // Tapping the placeholder retries loadMediaData, which also requests the permission again
        // if it is still missing.
        binding.placeholder.setOnClickListener {
            loadMediaData()
        }
        setupMultiGroupButtons(binding, viewModel)
        val mediaDirsListener = object : ObservableListChangedListener<MediaDir>() {
            override fun onChanged(sender: ObservableList<MediaDir>?) {
                // Only the first directory's file count matters. An empty list, or a first
                // directory with 0 files, shows a failure state, and the text depends on whether
                // permission is granted.
                val dirCount = sender?.firstOrNull()?.files?.size ?: 0
                if (dirCount > 0) {
                    binding.placeholder.setState(MediaStorePlaceholder.PlaceholderState.Hidden)
                } else {
                    if (hasPermission()) {
                        binding.placeholder.setState(MediaStorePlaceholder.PlaceholderState.Failed(emptyMessage()))
                    } else {
                        binding.placeholder.setState(permissionPlaceholder)
                    }
                }
            }
        }
        // The same non-null session precondition as the count button. isNextStep is set before the
        // observers below are registered, because updateConfirmButton reads it.
        isNextStep = viewModel.getPickerSession()!!.imageOptions.isSupportPreview
        // The fields are assigned before any observer is registered, so updateConfirmButton and
        // loadMediaData find a non-null binding and ViewModel.
        this.binding = binding
        this.viewModel = viewModel
        this.mediaDirsListener = mediaDirsListener
        viewModel.getMediaDirs().addOnListChangedCallback(mediaDirsListener)
        viewModel.getCurrentMediaDirLive().observe(viewLifecycleOwner) { dir ->
            binding.hintText.text = dir?.name
        }
        // In auto-add mode the button count comes from templateMediaCount; otherwise it is the
        // selected file list size, and a null list counts as 0, which hides the button.
        if (viewModel.hasAutoAddModels()) {
            viewModel.templateMediaCount.observe(viewLifecycleOwner) { count ->
                updateConfirmButton(count)
            }
        } else {
            viewModel.getSelectedMediaFilesLive().observe(viewLifecycleOwner) { files ->
                updateConfirmButton(files?.size ?: 0)
            }
        }
        // The files list is replaced on every view creation, and the commit is allowed even after
        // state saving.
        childFragmentManager.beginTransaction()
            .replace(R.id.files_container, MediaFilesFragment())
            .commitAllowingStateLoss()
    }

    // 按支持的媒体类型确定加载时的过滤参数
    private fun resolveTitleMode(): Int {
        // Returns the default 14 when the ViewModel has been released or there is no session.
        val viewModel = viewModel ?: return 14
        val picker = viewModel.getPickerSession() ?: return 14
        val supportImage = picker.imageOptions.isSupportAlbum
        val supportVideo = picker.videoOptions.allowTakePhoto
        // Image support is read from isSupportAlbum and video support from allowTakePhoto (the video album switch). Both map
        // to 14, image only to 12, video only to 2, and neither to 1. With no ViewModel or
        // session, the result is 14.
        return when {
            supportImage && supportVideo -> 14
            supportImage -> 12
            supportVideo -> 2
            else -> 1
        }
    }

    private fun emptyMessage(): String {
        // Uses the same two flags as resolveTitleMode. Both or neither supported, or a missing
        // ViewModel or session, gives the combined photo-and-video message.
        val viewModel = viewModel ?: return "相册中没有照片或视频哦，快去拍照吧~"
        val picker = viewModel.getPickerSession() ?: return "相册中没有照片或视频哦，快去拍照吧~"
        val supportImage = picker.imageOptions.isSupportAlbum
        val supportVideo = picker.videoOptions.allowTakePhoto
        return when {
            supportImage && !supportVideo -> "相册中没有照片哦，快去拍照吧~"
            !supportImage && supportVideo -> "相册中没有视频哦，快去拍照吧~"
            else -> "相册中没有照片或视频哦，快去拍照吧~"
        }
    }

    private fun hasPermission(): Boolean {
        // Reports false after onDestroyView has cleared the ViewModel. Otherwise it checks
        // WRITE_EXTERNAL_STORAGE under the usage scene's id.
        val viewModel = viewModel ?: return false
        return ZZPrivacyPermission.isPermissionGranted(requireContext(), viewModel.getUsageScene().id, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun loadMediaData() {
        val viewModel = viewModel ?: return
        val placeholder = binding?.placeholder ?: return
        // If the first directory already has files, the placeholder is hidden and nothing reloads.
        // This makes repeated calls cheap.
        val dirCountInit = viewModel.getMediaDirs().firstOrNull()?.files?.size ?: 0
        if (dirCountInit > 0) {
            placeholder.setState(MediaStorePlaceholder.PlaceholderState.Hidden)
            return
        }
        // Loading shows before the permission check, so a pending permission dialog also leaves
        // the spinner visible until the callback answers.
        placeholder.setState(MediaStorePlaceholder.PlaceholderState.Loading)
        if (hasPermission()) {
            viewModel.loadMediaData(resolveTitleMode())
        } else {
            val scene = viewModel.getUsageScene()
            // The album scene gets a plain description; other scenes get one built with a fixed
            // purpose text.
            val permissionDesc = if (scene == PermissionPresets.UsageScenes.album)
                DefaultDescriptionGenerator.describe("存储", scene.name)
            else
                DefaultDescriptionGenerator.generate("存储", scene.name, "查看设备中的照片、视频")
            PermissionHelper.requestPermissionWithDescription(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                scene,
                permissionDesc
            ) { granted ->
                if (granted) {
                    // On grant, re-entering rechecks the directory count and permission before
                    // loading; if the view was destroyed meanwhile, the null checks stop it.
                    loadMediaData()
                } else {
                    placeholder.setState(permissionPlaceholder)
                }
            }
        }
    }

    /**
     * 根据 ViewModel 中是否存在多组数据，控制组切换按钮的可见性和内容。
     * 通过监听当前组索引变更来同步按钮状态和数据。
     */
    private fun setupMultiGroupButtons(binding: MediaStoreFragmentMediaAlbumBinding, viewModel: MediaPickerViewModel) {
        // Without groups, all three group controls stay hidden and no group index observer is
        // registered.
        if (!viewModel.hasGroups()) {
            binding.actionText.visibility = View.GONE
            binding.toolbarLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.GONE
            return
        }

        // 多组模式下显示确认按钮，上报曝光，点击时确认选择
        binding.actionText.visibility = View.VISIBLE
        // Read once from the button's current text, so the exposure and every later click report
        // the same sortName.
        val sortName = binding.actionText.text.toString()
        val businessSourceCode = viewModel.getCurrentTemplateId() ?: ""
        // Section "101" exposure is reported once per view creation, not per group change.
        ZpmTracker.trackAreaExposure(this, AreaExposureCommonParams()
            .setSectionId("101")
            .setExtraCustomParams(mapOf("sortName" to sortName, "businessSourceCode" to businessSourceCode)))
        binding.actionText.setOnClickListener {
            ZpmTracker.trackZpmClickNoName("U8363", "101", 0, mapOf("sortName" to sortName, "businessSourceCode" to businessSourceCode))
            viewModel.confirmSelection(requireActivity())
        }

        // 监听组索引，同步 header / footer 按钮状态
        viewModel.getCurrentGroupIndexLive().observe(viewLifecycleOwner) { index ->
            updateGroupButtons(binding, viewModel, index ?: 0)
        }
    }

    /**
     * 更新 header / footer 按钮的可见性和文案。
     * 非首组显示 header「上一组」按钮；footer 始终显示，末组文案为「提交」，其余为「下一项」。
     */
    private fun updateGroupButtons(binding: MediaStoreFragmentMediaAlbumBinding, viewModel: MediaPickerViewModel, index: Int) {
        // A null or empty group list leaves every button unchanged.
        val groups = viewModel.getGroups() ?: return
        if (groups.isEmpty()) return
        // Example with 3 groups: at index 0 the header is hidden and the footer shows "下一项" with
        // group 1's name; at index 2 the header shows group 1's name and the footer shows "提交".
        // With one group, the item is both first and last.
        val isFirst = index <= 0
        val isLast = index >= groups.size - 1
        val businessSourceCode = viewModel.getCurrentTemplateId() ?: ""

        // Header：非首组显示
        if (isFirst) {
            binding.toolbarLayout.visibility = View.GONE
        } else {
            binding.toolbarLayout.visibility = View.VISIBLE
            // The header subtitle names the previous group; getOrNull yields an empty name, hiding
            // the subtitle, when index - 1 is out of range.
            val prevName = groups.getOrNull(index - 1)?.groupName ?: ""
            binding.toolbarSubtitle.text = prevName
            updateSubtitleVisibility(binding.toolbarTitle, binding.toolbarSubtitle, prevName)
            // The header's sortName is whatever toolbarTitle shows at this moment.
            val prevSortName = binding.toolbarTitle.text.toString()
            // Header and footer exposures are reported again each time the group index observer
            // fires.
            ZpmTracker.trackAreaExposure(this, AreaExposureCommonParams()
                .setSectionId("102")
                .setExtraCustomParams(mapOf("sortName" to prevSortName, "businessSourceCode" to businessSourceCode)))
            // Each update replaces the listener, so a click always uses the index from the latest
            // update.
            binding.toolbarLayout.setOnClickListener {
                ZpmTracker.trackZpmClickNoName("U8363", "102", 0, mapOf("sortName" to prevSortName, "businessSourceCode" to businessSourceCode))
                viewModel.selectGroup(index - 1)
            }
        }

        // Footer：始终可见
        binding.contentLayout.visibility = View.VISIBLE
        if (isLast) {
            binding.headerText.text = "提交"
            // The empty name hides the subtitle and centres the title.
            updateSubtitleVisibility(binding.headerText, binding.subtitleText, "")  // 末组无需显示名称
            ZpmTracker.trackAreaExposure(this, AreaExposureCommonParams()
                .setSectionId("103")
                .setExtraCustomParams(mapOf("sortName" to "提交", "businessSourceCode" to businessSourceCode)))
            binding.contentLayout.setOnClickListener {
                ZpmTracker.trackZpmClickNoName("U8363", "103", 0, mapOf("sortName" to "提交", "businessSourceCode" to businessSourceCode))
                viewModel.confirmSelection(requireActivity())
            }
        } else {
            val nextName = groups.getOrNull(index + 1)?.groupName ?: ""
            binding.headerText.text = "下一项"
            binding.subtitleText.text = nextName
            updateSubtitleVisibility(binding.headerText, binding.subtitleText, nextName)
            val nextSortName = "下一项"
            ZpmTracker.trackAreaExposure(this, AreaExposureCommonParams()
                .setSectionId("103")
                .setExtraCustomParams(mapOf("sortName" to nextSortName, "businessSourceCode" to businessSourceCode)))
            binding.contentLayout.setOnClickListener {
                ZpmTracker.trackZpmClickNoName("U8363", "103", 0, mapOf("sortName" to nextSortName, "businessSourceCode" to businessSourceCode))
                // Changing the group makes the index observer fire again, which rebuilds both
                // buttons for the new index.
                viewModel.selectGroup(index + 1)
            }
        }
    }

    /**
     * 根据组名是否为空，调整组名视图的可见性和标题视图的垂直偏移：
     * 无组名时标题居中，有组名时标题顶部对齐。
     */
    private fun updateSubtitleVisibility(titleText: View, groupNameText: View, groupName: String) {
        val hasName = groupName.isNotEmpty()
        groupNameText.visibility = if (hasName) View.VISIBLE else View.GONE
        // Throws ClassCastException unless the title view sits directly in a ConstraintLayout.
        // Reassigning layoutParams makes the new bias take effect.
        val params = titleText.layoutParams as ConstraintLayout.LayoutParams
        params.verticalBias = if (hasName) 0f else 0.5f
        titleText.layoutParams = params
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume after creation triggers a load.
        if (needsInitialLoad) {
            loadMediaData()
        }
        needsInitialLoad = false
    }

    @SuppressLint("SetTextI18n")
    private fun updateConfirmButton(count: Int) {
        // In group mode the count button stays hidden whatever the count.
        if (viewModel?.hasGroups() == true) {
            binding?.countText?.visibility = View.GONE
            return
        }
        val binding = binding ?: return
        if (count <= 0) {
            binding.countText.visibility = View.GONE
            return
        }
        binding.countText.visibility = View.VISIBLE
        if (!isNextStep) {
            // A fixed 70dp width for the confirm label, converted through the registry's density
            // helper; the next-step label wraps its content.
            binding.countText.layoutParams.width = UtilsRegistry.density.dpToPx(70.0f)
            binding.countText.text = "确定($count)"
        } else {
            binding.countText.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.countText.text = "下一步($count)"
        }
    }

    private fun showMediaDirs() {
        // Without permission the directory list is not opened; the load path is used instead,
        // which requests the permission.
        if (!hasPermission()) {
            loadMediaData()
            return
        }
        // Nothing opens while no current directory has been chosen.
        val currentMediaDir = viewModel?.getCurrentMediaDirLive()?.value ?: return
        // Added over the activity's content view and put on the back stack, so Back removes it and
        // returns to this page.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MediaDirsFragment(), "MediaDirsFragment")
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is unregistered before the references are dropped, because the directory
        // list lives in the activity-scoped ViewModel and outlives this view.
        mediaDirsListener?.let { listener ->
            viewModel?.getMediaDirs()?.removeOnListChangedCallback(listener)
        }
        // 释放视图与 ViewModel 的引用
        binding = null
        viewModel = null
        mediaDirsListener = null
    }
}
