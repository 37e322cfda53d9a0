/*
 * Shows a debug panel that lists the children returned by RootKitGroup.getSortedChildren and
 * offers a search box that filters the kits from KitRegistry by name or by pinyin. createView
 * inflates the binding and sets up Pinyin. initView then wires the main list and the search views,
 * so createView must already have run. Each edit to the search text cancels the pending search and
 * starts a new one after 300 ms. Results are handed to the search adapter on the main thread. Both
 * lists share one item decoration that draws thin grey dividers.
 */
package com.ralsavex.zzkit.core.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.zzkit.core.base.BaseDebugFragment
import com.ralsavex.zzkit.core.databinding.QaFragmentLayoutKitBinding
import com.ralsavex.zzkit.core.kit.BaseKit
import com.ralsavex.zzkit.core.kit.KitGroup
import com.ralsavex.zzkit.core.kit.RootKitGroup
import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.pinyinhelper.PinyinMapDict
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class WelsaTixFragment : BaseDebugFragment() {
    private lateinit var kitPanelBinding: QaFragmentLayoutKitBinding
    private var kitAdapter: WelsaTixAdapter? = null
    /**
     * Holds the pending debounced search; it is replaced on every text change and cancelled in
     * onDestroyView.
     */
    private var searchJob: Job? = null

    private fun initRecyclerView() {
        // Half a density-independent pixel, truncated: density 2.0 gives 1 px, but density 1.5
        // gives 0.75, which becomes 0, so no divider space or line appears.
        dividerSize = (resources.displayMetrics.density * 0.5f).toInt()
        with(kitPanelBinding.welsaTixList) {
            layoutManager = LinearLayoutManager(this@WelsaTixFragment.context)
            addItemDecoration(itemDecoration)
            itemAnimator = DefaultItemAnimator().apply {
                moveDuration = 120
            }
            // Stays null without a host activity; initData then sets no items.
            kitAdapter = getHostActivity()?.let { WelsaTixAdapter(it) }
            adapter = kitAdapter
        }
    }

    private fun initSearchView() {
        with(kitPanelBinding) {
            searchInput.setOnFocusChangeListener { v, hasFocus ->
                onSearchFocusChanged(v, hasFocus)
            }

            searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(text: Editable?) {
                    searchJob?.cancel()
                    val query = text.toString()
                    // The text is copied into query before launch, so later edits don't change
                    // this search. Typing "a" then "ab" within 300 ms cancels the "a" job during
                    // its delay, and only "ab" is searched.
                    searchJob = GlobalScope.launch {
                        delay(300)
                        searchKits(query)
                    }
                }
            })

            searchInput.setOnEditorActionListener { v, actionId, event ->
                onSearchEditorAction(v, actionId, event)
            }

            //取消
            cancelButton.setOnClickListener {
                onClearSearchClick(it)
            }

            with(searchResultList) {
                addItemDecoration(itemDecoration)
                layoutManager = LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false)
                adapter = getHostActivity()?.let { WelsaTixSearchAdapter(it) }
            }
        }

    }

    private fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        // Gaining focus shows nothing here; only updateSearchList makes the list visible, and only
        // when there are results.
        if (!hasFocus) {
            //隐藏候选词列表
            kitPanelBinding.searchResultList.visibility = View.GONE
        }
    }

    private fun onSearchEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            //候选词列表收起
            kitPanelBinding.searchResultList.visibility = View.GONE
            //清空搜索框值，收键盘
            kitPanelBinding.searchInput.setText("")
            hideKeyboard(kitPanelBinding.searchInput)
            kitPanelBinding.searchInput.clearFocus()
        }
        // Returning false leaves the editor action unconsumed, so default handling still runs.
        return false
    }

    private fun onClearSearchClick(v: View) {
        AutoTrackClick.autoTrackOnClick(v)
        //候选词列表收起
        kitPanelBinding.searchResultList.visibility = View.GONE
        //清空搜索框值
        kitPanelBinding.searchInput.setText("")

        //收起键盘
        hideKeyboard(kitPanelBinding.searchInput)
        kitPanelBinding.searchInput.clearFocus()
    }

    @SuppressLint("NotifyDataSetChanged")
    private suspend fun updateSearchList(searchResultList: MutableList<BaseKit>) {
        // searchKits runs on GlobalScope's default dispatcher, so adapter and visibility changes
        // must be switched to the main thread.
        withContext(Dispatchers.Main) {
            (kitPanelBinding.searchResultList.adapter as? WelsaTixSearchAdapter)?.let {
                it.setItems(searchResultList)
                // 列表变化直接刷新
                it.notifyDataSetChanged()
            }

            // An empty result does not hide the list; it stays in its current state with an
            // emptied adapter.
            if (searchResultList.size > 0) {
                kitPanelBinding.searchResultList.visibility = View.VISIBLE
            }
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // 初始化拼音转换，供搜索匹配使用
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(getHostActivity())).with(PinyinAliasProvider()))

        kitPanelBinding = QaFragmentLayoutKitBinding.inflate(inflater, container, false)
        return kitPanelBinding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData(arguments: Bundle?) {
        // With a null context this still passes null through to getSortedChildren.
        kitAdapter?.setItems(RootKitGroup.getSortedChildren(context))
        kitAdapter?.notifyDataSetChanged()
    }

    /**
     * 隐藏键盘，用于clearFocus,
     */
    fun hideKeyboard(view: View) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun initView(rootView: View) {
        initRecyclerView()
        initSearchView()
    }

    override fun onDestroyView() {
        searchJob?.cancel()
        searchJob = null
        super.onDestroyView()
    }

    /**
     * Set in initRecyclerView and read by itemDecoration at layout and draw time.
     */
    private var dividerSize: Int = 0
    private var dividerPaint = Paint().apply {
        color = 0xFFEEEEEE.toInt()
    }
    /**
     * Shared by the main list and the search result list.
     */
    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // 第一个 item 的顶部留出分割线的高度
            if (position == 0) {
                outRect.top = dividerSize
            }
            // 最后一个 item 的底部留一块空白
            if (parent.adapter?.itemCount?.minus(1) == position) {
                outRect.bottom = 50
            } else {
                outRect.bottom = dividerSize
            }
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            // Only attached children are drawn. The last item also gets a bottom line, drawn in
            // the first dividerSize pixels of its 50 px gap.
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                // 绘制第一个 item 的顶部分割线
                if (parent.getChildAdapterPosition(child) == 0) {
                    canvas.drawRect(
                        0f,
                        (child.top - dividerSize).toFloat(),
                        child.right.toFloat(),
                        child.top.toFloat(),
                        dividerPaint,
                    )
                }
                // 绘制 item 的底部分割线
                canvas.drawRect(
                    0f,
                    child.bottom.toFloat(),
                    child.right.toFloat(),
                    (child.bottom + dividerSize).toFloat(),
                    dividerPaint,
                )
            }
        }
    }

    suspend fun searchKits(query: String) {
        val tempList: MutableList<BaseKit> = mutableListOf()
        // An empty query clears the results rather than matching every kit.
        if (query.isEmpty()) {
            updateSearchList(tempList)
            return
        }
        val queryLowerCase = query.lowercase()
        val existKit: MutableSet<String> = mutableSetOf()
        // A null registry result skips the loop, so an empty list is published.
        welsatix.registry.KitRegistry.getKits()?.forEach {
            if (it is KitGroup) {
                // Groups are skipped, so only leaf kits appear in search results.
                return@forEach
            }
            // Matching is a case-insensitive substring test, on the name or on the value Pinyin.toPinyin
            // returns for it.
            if (it.name.lowercase().contains(queryLowerCase)
                || Pinyin.toPinyin(it.name, "").lowercase().contains(queryLowerCase)
            ) {
                // Kits are deduplicated by name: the first kit with a given name is kept and later
                // ones are dropped.
                if (!existKit.contains(it.name)) {
                    existKit.add(it.name)
                    tempList.add(it)
                }
            }
        }
        updateSearchList(tempList)
    }

    /**
     * Supplies a single word-to-syllables entry to the Pinyin config built in createView; mapping
     * builds a new map on every call.
     */
    class PinyinAliasProvider : PinyinMapDict() {
        override fun mapping(): MutableMap<String, Array<String>> {
            val result = mutableMapOf<String, Array<String>>()
            result["调试"] = arrayOf("TIAO", "SHI")
            return result
        }
    }
}
