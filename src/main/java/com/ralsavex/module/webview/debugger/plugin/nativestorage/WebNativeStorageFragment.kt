/*
 * Shows stored key/value records in the web debugger as a list the user can search and sort, with
 * a line giving total and filtered counts. onCreateView inflates the layout, then runs initViews,
 * setupViewModel and bindListeners. User input goes to StorageViewModel: search text, refresh taps
 * and column-header taps. Changes to its entries, query or sortType trigger applyFilterAndSort.
 * Its filteredEntries and stats are observed and pushed into the adapter and the count label.
 */
package com.ralsavex.module.webview.debugger.plugin.nativestorage

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.debugger.plugin.DebuggerPlugin
import com.ralsavex.module.webview.debugger.plugin.IWebDebuggerFragment

/**
 * Hands the given plugin straight to IWebDebuggerFragment and keeps no reference of its own.
 */
@NBSInstrumented
class WebNativeStorageFragment(
    plugin: DebuggerPlugin
) : IWebDebuggerFragment(plugin) {
    /**
     * Assigned in setupViewModel; the TextWatcher and click handlers read it, so they must not
     * fire before that call.
     */
    private lateinit var viewModel: StorageViewModel
    private lateinit var searchInput: EditText
    private lateinit var refreshButton: Button
    private lateinit var recordCountText: TextView
    private lateinit var headerKey: TextView
    private lateinit var headerValue: TextView
    private lateinit var headerTimestamp: TextView
    private lateinit var storageList: RecyclerView
    private lateinit var storageAdapter: StorageAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The fragmentOnCreateView Begin and End calls bracket inflation and setup so the
        // monitoring session covers all of it.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        val view = inflater.inflate(
            R.layout.web_debugger_fragment_native_storage, container, false
        )
        // initViews must come first because the observers registered in setupViewModel write to
        // storageAdapter, recordCountText and the header views.
        initViews(view)
        setupViewModel()
        bindListeners()
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return view
    }

    override fun onResume() {
        // onResume and onStart only wrap the superclass call in the matching instrumentation begin
        // and end calls.
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    private fun initViews(view: View) {
        searchInput = view.findViewById(R.id.search_input)
        refreshButton = view.findViewById(R.id.refresh_button)
        recordCountText = view.findViewById(R.id.record_count_text)
        headerKey = view.findViewById(R.id.header_key)
        headerValue = view.findViewById(R.id.header_value)
        headerTimestamp = view.findViewById(R.id.header_timestamp)
        storageList = view.findViewById(R.id.storage_list)

        storageAdapter = StorageAdapter()
        storageList.layoutManager = LinearLayoutManager(context)
        storageList.adapter = storageAdapter
    }

    private fun bindListeners() {
        refreshButton.setOnClickListener { onRefreshClicked(it) }

        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, so clearing the box sets an empty query
                // rather than null.
                viewModel.setQuery(s?.toString().orEmpty())
            }
        })

        headerKey.setOnClickListener { onHeaderKeyClicked(it) }
        headerValue.setOnClickListener { onHeaderValueClicked(it) }
        headerTimestamp.setOnClickListener { onHeaderTimestampClicked(it) }
    }

    private fun onRefreshClicked(view: View) {
        // Each click handler follows the same sequence: enter the instrumented click, report it to
        // AutoTrackClick, call the view model, then exit.
        NBSActionInstrumentation.onClickEventEnter(view)
        AutoTrackClick.autoTrackOnClick(view)
        viewModel.loadData()
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun onHeaderKeyClicked(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        AutoTrackClick.autoTrackOnClick(view)
        // The column names "key", "value" and "timestamp" match those passed to getColumnLabel in
        // updateHeaderTexts, so a tapped header and its label refer to the same column.
        viewModel.toggleSort("key")
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun onHeaderValueClicked(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        AutoTrackClick.autoTrackOnClick(view)
        viewModel.toggleSort("value")
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun onHeaderTimestampClicked(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        AutoTrackClick.autoTrackOnClick(view)
        viewModel.toggleSort("timestamp")
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun setupViewModel() {
        // The view model is scoped to this fragment, while observers use viewLifecycleOwner. They
        // are dropped when the view is destroyed, so a recreated view does not stack duplicate
        // observers.
        viewModel = ViewModelProvider(this).get(StorageViewModel::class.java)

        // A change to entries, query or sortType reruns applyFilterAndSort. LiveData also delivers
        // an existing value on registration, so each input can trigger it once during setup.
        viewModel.entries.observe(viewLifecycleOwner) { _ ->
            viewModel.applyFilterAndSort()
        }
        viewModel.query.observe(viewLifecycleOwner) { _ ->
            viewModel.applyFilterAndSort()
        }
        viewModel.sortType.observe(viewLifecycleOwner) { _ ->
            viewModel.applyFilterAndSort()
        }

        viewModel.filteredEntries.observe(viewLifecycleOwner) { entries ->
            storageAdapter.setItems(entries)
        }
        viewModel.stats.observe(viewLifecycleOwner) { stats ->
            recordCountText.text = "总记录数: ${stats.totalCount}  |  筛选后: ${stats.filteredCount}"
        }
        // This is a second sortType observer, used only to refresh the header labels.
        viewModel.sortType.observe(viewLifecycleOwner) { _ ->
            updateHeaderTexts()
        }
    }

    /**
     * This runs only from the sortType observer, so the headers keep their layout text until
     * sortType has a value.
     */
    private fun updateHeaderTexts() {
        headerKey.text = viewModel.getColumnLabel("key")
        headerValue.text = viewModel.getColumnLabel("value")
        headerTimestamp.text = viewModel.getColumnLabel("timestamp")
    }
}
