package com.ralsavex.base.adapter

import android.util.SparseArray
import android.view.View
import android.view.View.OnAttachStateChangeListener
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.ralsavex.base.adapter.exposure.ItemShowTracker
import com.ralsavex.base.adapter.util.AppCoroutineScope
import com.ralsavex.base.adapter.util.findActivityFromView
import com.ralsavex.base.adapter.view.AdapterDelegate
import com.ralsavex.base.adapter.view.BaseAdapterViewType
import com.ralsavex.base.adapter.view.FallbackView
import com.ralsavex.base.adapter.view.Holder
import com.ralsavex.base.adapter.view.Placeholder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * 多样式列表
 *
 * @property coroutineScope  协程作用域
 * @property stateProvider   页面数据提供者
 * @property actionHandler   View行为响应代理
 * @property stateChangePolicy 数据刷新策略
 */
class MultipleModelAdapter(
    private val coroutineScope: CoroutineScope = AppCoroutineScope,
    private val stateProvider: StateProvider<out List<Model>>? = null,
    private val actionHandler: ActionHandler = IgnoringActionHandler,
    stateChangePolicy: StateChangePolicy = StateChangePolicy.IMMEDIATELY,
) : RecyclerView.Adapter<ViewHolder>(), OnAttachStateChangeListener {

    /**
     * StateModelDiffer 计算 RecyclerView 的脚本
     */
    private val differ =
        StateModelDiffer(coroutineScope, AdapterListUpdateCallback(this), stateChangePolicy)

    /**
     * [itemShowTracker] 实例
     */
    private val itemShowTrackerLazy by lazy {
        // Holders are looked up by adapter position when the tracker calls back; a position with
        // no laid-out holder gives null and is skipped.
        ItemShowTracker({
            val holder = recyclerView?.findViewHolderForAdapterPosition(it)
            if (holder is Holder<*>) {
                holder.trackExposure()
            }
        }, {
            val holder = recyclerView?.findViewHolderForAdapterPosition(it)
            (holder as? Holder<*>)?.primaryKey ?: 0
        })
    }

    /**
     * [itemShowTracker] 获取器
     */
    private val itemShowTracker: ItemShowTracker
        get() = itemShowTrackerLazy

    /**
     * [Model] 类型与 viewType 的映射
     */
    private val viewTypes: MutableMap<KClass<out Model>, Int> = mutableMapOf()

    /**
     * viewType 与实际绑定控制类 [AdapterDelegate] 的映射集合
     */
    private val viewDelegates: SparseArray<AdapterDelegate<out Model, *>> = SparseArray()

    /**
     * 适配器的协程 Job
     */
    private var attachJob: Job? = null

    /**
     * 宿主 [RecyclerView]
     */
    private var recyclerView: RecyclerView? = null

    /**
     * 开始观测数据的变化
     *
     * 1. 根据是否具有 [LifecycleOwner],决议是否使用生命周期观测状态变化
     * 2. 记录当前观测数据变化的上下文 [attachJob]
     * 3. 通过 [Flow] 观测状态 [stateProvider] 数据变化并推送给 [differ] 进行处理
     *
     * @param view 待监听的绑定的 [View]
     * @param owner 绑定的 [View] 所处的 [LifecycleOwner]
     */
    private fun startObserving(view: RecyclerView, owner: LifecycleOwner?) {
        // check
        if (attachJob?.isActive == true) attachJob?.cancel()
        // 开始监听数据变化
        stateProvider?.state?.let { state ->
            attachJob = coroutineScope.launch(Dispatchers.Main.immediate) {
                // Without an owner, collection runs until attachJob is cancelled on detach.
                if (owner == null) {
                    state.collect { differ.setState(it) }
                } else {
                    // With an owner, collection stops below STARTED and restarts from a fresh
                    // collect when STARTED is reached again.
                    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        state.collect { differ.setState(it) }
                    }
                }
            }
        }
        // The tracker is attached even when stateProvider is null.
        itemShowTracker.attachTo(view)
    }

    /**
     * 结束监听数据的变化
     *
     *
     * 1. 取消当前监听数据变化的上下文
     * 2. 停止曝光追踪
     */
    private fun stopObserving() {
        // detachedCoroutine
        attachJob?.cancel()
        // untrack exposure active.
        itemShowTracker.detach()
    }

    /**
     * Count, view type and binding all read differ.currentList, so they agree with the updates
     * already sent to RecyclerView.
     */
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * 通过 [viewTypes] 获取 [position] 位置的 viewType.
     *
     * 当不能匹配 viewType 时:
     * 1. 如果不是 [BaseAdapterViewType] 返回 [FALLBACK_VIEW_TYPE] 2147483646.
     * 2. 如果是 [BaseAdapterViewType] 返回 [Integer.MAX_VALUE] 2147483647.
     *
     * @param position 待获取 viewType 位置.
     * @return viewType
     */
    override fun getItemViewType(position: Int): Int {
        val model = differ.currentList[position]
        // Lookup uses the exact runtime class, so a subclass of a registered model class does not
        // match and falls through to the fallback types.
        val result = viewTypes[model::class]
        return result ?: when (model) {
            is BaseAdapterViewType -> Integer.MAX_VALUE
            else -> FALLBACK_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every holder comes from createHolder, so the cast holds.
        bindItem(holder as Holder<out Model>, position)
    }

    /**
     * 根据传入的 [holder] 利用 [bind] 方式绑定数据.
     *
     * @param holder 数据持有者
     * @param position 绑定数据使用的 [position] 位置, 由 [getItemViewType] 处理返回后决议 [holder] 展示的数据.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun bindItem(holder: Holder<out Model>, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder as Holder<Model>).bind(differ.currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return createHolder(parent, viewType)
    }

    /**
     * 创建 [Holder] 的实例.
     *
     * @param parent [Holder.itemView] 父容器
     * @param viewType 获取 [Holder] 的装饰类型
     * @return 返回创建的 [Holder] 实例
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun createHolder(parent: ViewGroup, viewType: Int): Holder<out Model> {
        val adapterDelegate = when (viewType) {
            // FALLBACK_VIEW_TYPE and Integer.MAX_VALUE are reserved; a delegate registered under
            // either value is never used. These two get a new delegate instance for each holder.
            FALLBACK_VIEW_TYPE -> FallbackView()
            Integer.MAX_VALUE -> Placeholder()
            else -> viewDelegates[viewType]
        }
        // A non-null secondaryKey becomes the pool limit for this viewType; it is skipped while no
        // RecyclerView is held.
        val delegateViip: Int? = adapterDelegate.secondaryKey
        if (delegateViip != null) {
            recyclerView?.recycledViewPool?.setMaxRecycledViews(viewType, delegateViip)
        }
        // assign
        @Suppress("UNCHECKED_CAST")
        (adapterDelegate as AdapterDelegate<Model, *>).actionHandler = actionHandler
        // Registered delegates are shared across creations, so the handler is assigned before each
        // holder is created.
        return adapterDelegate.createHolder(parent)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        attachHolder(holder as Holder<out Model>)
    }

    /**
     * 在 [Holder.itemView] 被显示时通知 [Holder]
     *
     * @param holder 数据持有者
     */
    fun attachHolder(holder: Holder<out Model>) {
        holder.onViewAttached()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        detachHolder(holder as Holder<out Model>)
    }

    /**
     * 在 [Holder.itemView] 被移除展示时通知 [Holder].
     *
     * @param holder 数据持有者
     */
    fun detachHolder(holder: Holder<out Model>) {
        holder.onViewDetached()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // When the adapter is set on a RecyclerView that is already in a window, no attach event
        // will follow, so observing starts here; otherwise it waits for
        // onViewAttachedToWindow(View).
        if (recyclerView.isAttachedToWindow) {
            startObserving(recyclerView, recyclerView.findActivityFromView())
        }
        recyclerView.addOnAttachStateChangeListener(this)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // The listener is removed so a later window detach of this view no longer reaches the
        // adapter.
        recyclerView.removeOnAttachStateChangeListener(this)
        this.recyclerView = null
        stopObserving()
    }

    override fun onViewAttachedToWindow(view: View) {
        // This listener is only added to a RecyclerView, so the cast holds.
        startObserving(view as RecyclerView, view.findActivityFromView())
    }

    override fun onViewDetachedFromWindow(view: View) {
        stopObserving()
    }

    /**
     * FALLBACK_VIEW_TYPE is 2147483646, one below the placeholder type.
     */
    companion object {
        /**
         * 无法匹配时使用 [FallbackView] 的 viewType
         */
        private const val FALLBACK_VIEW_TYPE = Int.MAX_VALUE - 1
    }
}
