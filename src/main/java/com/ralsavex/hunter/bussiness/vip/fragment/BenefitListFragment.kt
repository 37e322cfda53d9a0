/*
 * Shows one list of benefit rows, read from the view model state the parent fragment shares. The
 * arguments set in newInstance pick a page and then a level within it, and the level id also picks
 * the list's background. Each state update submits a copy of that level's rights. Once the list
 * has taken the update, the list and its ancestors are laid out again.
 */
package com.ralsavex.hunter.bussiness.vip.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.vip.adapter.BenefitListAdapter
import com.ralsavex.hunter.bussiness.vip.vm.VipDetailViewModel

class BenefitListFragment :
    Fragment(R.layout.jd) {

    /**
     * Scoped to the parent fragment, so sibling pages share one instance, and this throws if there
     * is no parent fragment.
     */
    private val viewModel: VipDetailViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(VipDetailViewModel::class.java)
    }

    private val position: Int by lazy {
        requireArguments().getInt(KEY_POSITION)
    }

    private val mainLevelId: String by lazy {
        // A missing id becomes empty, which falls to the else branch of applyBackground.
        requireArguments().getString(KEY_MAIN_LEVEL_ID).orEmpty()
    }

    private val mainPageIndex: Int by lazy {
        requireArguments().getInt(KEY_MAIN_PAGE_INDEX)
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: BenefitListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.b1v)

        initRecyclerView()
        observeData()
        applyBackground()
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.isNestedScrollingEnabled = false
        // Size is not fixed because new content can change the list's height.
        recyclerView.setHasFixedSize(false)

        adapter = BenefitListAdapter(mainLevelId)
        recyclerView.adapter = adapter
    }

    private fun observeData() {
        // The list is data[mainPageIndex].levelDetails[position].rights; any out-of-range index or
        // null yields an empty list, e.g. mainPageIndex 2 with two pages shows nothing.
        viewModel.vipState.observe(viewLifecycleOwner) { state ->
            val benefitList = state.data
                .getOrNull(mainPageIndex)
                ?.levelDetails
                .orEmpty()
                .getOrNull(position)
                ?.rights
                .orEmpty()

            // toList hands the adapter a separate list, and the callback runs only after the diff
            // is committed.
            adapter.submitList(benefitList.toList()) {
                scheduleRelayoutParentsAfterLayout()
            }
        }
    }

    private fun applyBackground() {
        // Resource 0 clears any background.
        val bgRes = when (mainLevelId) {
            "01" -> R.drawable.vr
            "02" -> R.drawable.vp
            "03" -> R.drawable.vo
            else -> 0
        }
        recyclerView.setBackgroundResource(bgRes)
    }

    // Re-lays out the list and up to four ancestor views once the new content is set
    private fun scheduleRelayoutParentsAfterLayout() {
        // Posting defers the work until after the current layout pass.
        recyclerView.post {
            recyclerView.requestLayout()
            // Climbing starts at the fragment's root view, and stops once a parent is not a View,
            // since it becomes null.
            var parent: View? = this@BenefitListFragment.view
            repeat(4) {
                val currentParent = parent?.parent
                parent = currentParent as? View
                parent?.requestLayout()
            }
        }
    }

    companion object {
        private const val KEY_POSITION = "position"
        private const val KEY_MAIN_LEVEL_ID = "mainLevelId"
        private const val KEY_MAIN_PAGE_INDEX = "mainPageIndex"

        fun newInstance(position: Int, mainLevelId: String, mainPageIndex: Int) =
            BenefitListFragment().apply {
                // The values go into the arguments bundle, which the lazy properties read back.
                arguments = bundleOf(
                    KEY_POSITION to position,
                    KEY_MAIN_LEVEL_ID to mainLevelId,
                    KEY_MAIN_PAGE_INDEX to mainPageIndex
                )
            }
    }
}
