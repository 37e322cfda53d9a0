/*
 * Shows the media files of the picker's current directory as a four-column grid and turns taps
 * into preview launches or selection changes, all through the activity-scoped MediaPickerViewModel
 * shared with other screens. onCreateView wires the grid, copies each directory's files into an
 * observable list that the adapter listens to, and watches the selection (template data when
 * auto-add models exist, otherwise the selected-files list). On each selection change only the
 * affected rows are re-set, so the adapter rebinds them. onDestroyView detaches the adapter's
 * listener and drops the view-bound references.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.module.media.store.base.ImageFile
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.VideoFile
import com.ralsavex.module.media.store.picker.business.PreviewImageActivity
import com.ralsavex.module.media.store.picker.business.PreviewVideoActivity
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.MediaFileAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaFilesBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 媒体文件Fragment
 *
 */
@NBSInstrumented
class MediaFilesFragment : BaseFragment() {

    private var viewModel: MediaPickerViewModel? = null
    private var adapter: MediaFileAdapter? = null
    private var mediaFiles: ObservableArrayList<MediaFile>? = null
    /**
     * Selection last applied to the grid, used as the old side of the next diff; null until the
     * first emission arrives.
     */
    private var selectedFiles: List<MediaFile>? = null

    private fun onClickItem(mediaFile: MediaFile?) {
        val vm = ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]
        val selectedFiles = vm.getSelectedMediaFilesLive().value
        mediaFile?.let {
            if (it.isVideo()) {
                // A video opens its preview only while nothing is selected; with any selection,
                // tapping a video does nothing here.
                if (selectedFiles.isNullOrEmpty()) {
                    PreviewVideoActivity.start(requireActivity(), vm.getPickerId(), it as VideoFile)
                }
            } else {
                val options = vm.getPickerSession().imageOptions
                PreviewImageActivity.startPreview(
                    requireActivity(),
                    vm.getPickerId(),
                    it,
                    selectedFiles,
                    options.isSupportPreview,
                    vm.hasAutoAddModels(),
                    options.isSupportEdit,
                    options.isSupportVideo,
                    options.boxSelectionJumpUrl
                )
            }
        }
    }

    private fun onClickItemCheckBox(mediaFile: MediaFile?, select: Boolean) {
        val vm = ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]

        // With auto-add models the view model owns the selection, so the tap is forwarded to it
        // instead of editing the list directly.
        if (vm.hasAutoAddModels()) {
            mediaFile?.let {
                if (vm.canSelectTemplateFile(it)) {
                    if (select) {
                        vm.onFileSelected(it as ImageFile)
                    } else {
                        vm.onFileUnselected(it as ImageFile)
                    }
                }
            }
        } else {
            // A missing value counts as no selection.
            val selectedMediaFiles = vm.getSelectedMediaFilesLive().value ?: listOf()
            mediaFile?.let {
                if (vm.canSelectFile(mediaFile)) {
                    val newList: MutableList<MediaFile>
                    // Toggles membership: removing filters out every equal entry, adding appends
                    // at the end. For example [A, B] with B tapped gives [A], and with C tapped
                    // gives [A, B, C].
                    if (selectedMediaFiles.contains(mediaFile)) {
                        newList =
                            selectedMediaFiles.filterTo(ArrayList(), { it != mediaFile })
                    } else {
                        newList = ArrayList<MediaFile>().apply {
                            addAll(selectedMediaFiles)
                            add(mediaFile)
                        }
                    }
                    // A new list is posted rather than the old one mutated; the posted value
                    // arrives later, and the selection observer below diffs it.
                    vm.getSelectedMediaFilesLive().postValue(newList)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Half a dp rounded to whole pixels. For example, density 3 gives 1.5 + 0.5 = 2 px, and
        // density 2.75 gives 1.875, which truncates to 1 px.
        val gap = (resources.displayMetrics.density * 0.5f + 0.5f).toInt()
        val sharedViewModel = ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]
        val adapter = MediaFileAdapter(sharedViewModel, this::onClickItem, this::onClickItemCheckBox)
        val binding = MediaStoreFragmentMediaFilesBinding.inflate(inflater, container, false)
        val mediaFileList = ObservableArrayList<MediaFile>()

        // Cell width for four columns. For example, 1080 px wide with a gap of 2 gives (1080 - 16)
        // / 4 = 266 px.
        adapter.setItemSize((resources.displayMetrics.widthPixels - gap * 2 * 4) / 4)
        binding.lifecycleOwner = viewLifecycleOwner
        (binding.filesList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.filesList.let {
            it.layoutManager = GridLayoutManager(context, 4)
            it.adapter = adapter
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    // Each cell gets gap on both sides, which is the 8 gaps per row subtracted in
                    // the item-size formula. The first four positions (the top row) get no top
                    // margin.
                    outRect.set(
                        /* left = */ gap,
                        /* top = */ if (position < 4) 0 else gap,
                        /* right = */gap,
                        /* bottom = */gap
                    )
                }
            })
        }

        // Replaces the whole list on each directory change; the adapter's list callback turns the
        // clear and addAll into adapter updates.
        sharedViewModel.getCurrentMediaDirLive().observe(viewLifecycleOwner) {
            mediaFileList.clear()
            mediaFileList.addAll(it.files)
        }

        // Only one of the two selection sources is observed, matching the branch taken in
        // onClickItemCheckBox.
        if (sharedViewModel.hasAutoAddModels()) {
            sharedViewModel.getTemplateMediaData().observe(viewLifecycleOwner) {
                viewLifecycleOwner.lifecycleScope.launch {
                    // Template entries without a media file are dropped, so they never mark a cell
                    // as selected.
                    val newSelectFiles = it.filter { it.mediaFile != null }
                        .map { it.mediaFile!! }
                    val oldSelectFiles = selectedFiles
                    // Every video is refreshed when the selection goes from empty to non-empty or
                    // back, because the video tap behaviour depends on that. For example, null to
                    // [A] refreshes A and all videos, while [A] to [A, B] refreshes only A and B.
                    val patchAllVideos =
                        (oldSelectFiles.isNullOrEmpty() && newSelectFiles.isNotEmpty())
                                || (!oldSelectFiles.isNullOrEmpty() && newSelectFiles.isEmpty())
                    // Keeps the rows whose state can differ: previously selected, newly selected,
                    // and videos when patchAllVideos is set.
                    val diffItems = mediaFileList.withIndex()
                        .filter {
                            oldSelectFiles?.contains(it.value) == true
                                    || newSelectFiles.contains(it.value)
                                    || (patchAllVideos && it.value.isVideo())
                        }
                    // 批量修改
                    withContext(Dispatchers.Main) {
                        diffItems.forEach {
                            // Writing the same item back at its index fires a change event for
                            // that single row, which makes the adapter rebind it.
                            mediaFileList.set(it.index, it.value)
                        }
                        // Updated only after the patch, so the next diff compares against what the
                        // grid actually shows.
                        selectedFiles = newSelectFiles
                    }
                }
            }
        } else {
            sharedViewModel.getSelectedMediaFilesLive().observe(viewLifecycleOwner) { newSelectFiles ->
                viewLifecycleOwner.lifecycleScope.launch {
                    val oldSelectFiles = selectedFiles
                    val patchAllVideos =
                        (oldSelectFiles.isNullOrEmpty() && newSelectFiles.isNotEmpty())
                                || (!oldSelectFiles.isNullOrEmpty() && newSelectFiles.isEmpty())
                    val diffItems = mediaFileList.withIndex()
                        .filter {
                            oldSelectFiles?.contains(it.value) == true
                                    || newSelectFiles.contains(it.value)
                                    || (patchAllVideos && it.value.isVideo())
                        }
                    // 批量修改
                    withContext(Dispatchers.Main) {
                        diffItems.forEach {
                            mediaFileList.set(it.index, it.value)
                        }
                        selectedFiles = newSelectFiles
                    }
                }
            }
        }

        // LiveData only delivers values once the view lifecycle is started, so this callback is
        // attached before the list is first filled.
        mediaFileList.addOnListChangedCallback(adapter.listChangedCallback)

        this.adapter = adapter
        this.viewModel = sharedViewModel
        this.mediaFiles = mediaFileList

        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Rebinds every cell on each resume, so selection changes made while this fragment was not
        // resumed appear.
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.let {
            // Detaches the adapter from the list before the references are cleared, so the list
            // stops calling into the old adapter.
            mediaFiles?.removeOnListChangedCallback(it.listChangedCallback)
        }
        viewModel = null
        adapter = null
        mediaFiles = null
    }
}
