/*
 * Backs a media picker screen: it loads media folders off the main thread, tracks clicked and
 * unclicked files, and keeps one list of template slots that may be split into groups. Every
 * session lookup goes through MediaPicker.getOptions(pickerId), so setPickerId has to come before
 * calls that read groups, limits or templates. That includes the first read of currentGroupIndex,
 * whose lazy value is taken from the groups at that moment. The active group's slots live in
 * templateMediaData, and groups that were left are kept in groupMediaCache. Results go to
 * MediaPicker.invokeCallbackResult, and then the activity is finished.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel

import android.app.Activity
import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.dortefen.log.Logger
import com.ralsavex.module.media.store.base.MediaDir
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.MediaProvider
import com.ralsavex.module.media.store.base.TemplateFile
import com.ralsavex.module.media.store.base.TemplateModel
import com.ralsavex.module.media.store.picker.MediaPicker
import com.ralsavex.module.media.store.picker.MediaPickerImageGroup
import com.ralsavex.module.media.store.picker.MediaPickerRequest
import com.ralsavex.module.media.store.picker.business.medialist.TemplateMediaData
import com.ralsavex.module.privacy.permission.UsageScene
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 媒体文件选择view model
 */
@Suppress("JoinDeclarationAndAssignment")
class MediaPickerViewModel(application: Application) : AndroidViewModel(application) {

  /**
   * Guards loadMediaData so one folder query runs at a time; it is cleared once the query returns,
   * before the results reach the main thread.
   */
  private val loadingFiles by lazy {
    AtomicBoolean(false)
  }

  /**
   * Renames the JVM getter of this delegated property so it does not clash with the public
   * getMediaDirs() function below.
   */
  @get:JvmName("mediaDirsLazy")
  private val mediaDirs: ObservableArrayList<MediaDir> by lazy {
    ObservableArrayList<MediaDir>()
  }

  private val currentMediaDir by lazy {
    MutableLiveData<MediaDir>()
  }

  private val selectedMediaFiles by lazy {
    MutableLiveData<List<MediaFile>>()
  }

  /**
   * 模板媒体文件数据列表
   */
  private val templateMediaData = MutableLiveData<List<TemplateMediaData>>()

  /**
   * autoAdd为true的模板副本
   */
  private var autoAddModel: TemplateModel? = null

  /**
   * 已有内容的模板数量
   */
  val templateMediaCount: LiveData<Int> = templateMediaData.switchMap { templateDataList ->
    countMissingMedia(templateDataList)
  }

  /**
   * 拍照页底部区域的高度（像素）
   */
  private val bottomLayoutHeight = MutableLiveData<Int>(0)

  /**
   * 选中的图片
   */
  private val selectMediaFile by lazy {
    MutableLiveData<MediaFile>()
  }

  /**
   * 取消选择的文件
   */
  private val unselectMediaFile by lazy {
    MutableLiveData<MediaFile>()
  }

  /**
   * 当前选中的模板
   */
  private val selectedTemplate by lazy {
    MutableLiveData<TemplateMediaData>()
  }

  /**
   * 是否开启视频录制
   */
  private val videoRecordStarted by lazy {
    MutableLiveData<Boolean>()
  }

  /**
   * 当前选中的模板组索引
   */
  private val currentGroupIndex by lazy {
    // Evaluated on first access, so the starting group depends on the pickerId set at that time.
    MutableLiveData(findSelectedGroupIndex())
  }

  /**
   * 每组的模板媒体数据缓存
   */
  private val groupMediaCache = mutableMapOf<Int, List<TemplateMediaData>>()

  /**
   * 每组的媒体文件缓存
   */
  private val groupFileCache = mutableMapOf<Int, List<MediaFile>>()

  /**
   * 已消费的组索引集合
   */
  private val consumedGroups = mutableSetOf<Int>()

  /**
   * 当前picker session id
   */
  private var pickerId: Long = 0L

  companion object

  /**
   * 是否正在加载本地媒体文件
   */
  private fun isLoadingFiles(): AtomicBoolean = loadingFiles

  /**
   * 统计已有内容的模板媒体数量
   */
  private fun countMissingMedia(templateDataList: List<TemplateMediaData>): LiveData<Int> =
    templateDataList.filter {
      // A slot counts as filled if a file was picked or its template already carries a non-empty
      // realPic. Example: three slots, one with a file, one with realPic, one empty, gives 2.
      it.mediaFile != null || it.template.realPic.isNullOrEmpty().not()
    }.let {
      // A fresh LiveData is built on each emission of templateMediaData; switchMap then observes
      // this one instead.
      MutableLiveData(it.size)
    }

  /**
   * 设置当前session id
   */
  fun setPickerId(pickerId: Long) {
    this.pickerId = pickerId
  }

  /**
   * 加载指定类型媒体数据列表
   *
   * @param mediaType 媒体类型
   */
  fun loadMediaData(mediaType: Int) {
    // A call made while a query is running is dropped, not queued, even if it asks for a different
    // mediaType.
    if (isLoadingFiles().get()) {
      return
    }
    isLoadingFiles().set(true)
    viewModelScope.launch(Dispatchers.IO) {
      Logger.log("[MediaPicker] -> loadMediaFiles start, mediaType=$mediaType")
      val mediaDirList = MediaProvider.queryMediaDirs(
        getApplication(),
        mediaType,
      )
      // The flag is cleared on the IO thread before the main-thread update, so a new load can
      // start while these lists are being replaced.
      isLoadingFiles().set(false)
      withContext(Dispatchers.Main) {
        Logger.log(
          "[MediaPicker] -> loadMediaFiles end, mediaDirCount=${mediaDirList.size}"
        )
        // The whole list is replaced, and the first folder becomes current; an empty result leaves
        // the current folder unchanged.
        getMediaDirs().clear()
        getMediaDirs().addAll(mediaDirList)
        mediaDirList.firstOrNull()?.let {
          getCurrentMediaDirLive().value = it
        }
      }
    }
  }

  /**
   * 点击文件
   */
  fun onFileSelected(mediaFile: MediaFile) {
    // The selection is published before the session's optional mediaHandler is run; setting value
    // needs the main thread.
    getSelectMediaFileLive().value = mediaFile
    val handler = getPickerSession().mediaHandler
    handler?.handle(getApplication(), mediaFile)
  }

  /**
   * 取消选择
   */
  fun onFileUnselected(imageFile: MediaFile) {
    this.getUnselectMediaFileLive().value = imageFile
  }

  fun getTemplateMediaData(): MutableLiveData<List<TemplateMediaData>> {
    return templateMediaData
  }

  /**
   * 保存当前组的模板媒体数据到缓存
   */
  fun saveCurrentGroupMedia() {
    // Does nothing without groups; otherwise it stores the current slots under the current index,
    // which defaults to 0.
    if (!hasGroups()) return
    val idx = currentGroupIndex.value ?: 0
    templateMediaData.value?.let { groupMediaCache[idx] = it }
  }

  /**
   * 确认选择，合并所有组结果并返回
   * 未缓存的组使用从模板列表初始化的默认TemplateMediaData
   */
  fun confirmSelection(activity: Activity) {
    // Saves first, so the current group's latest slots replace its stale cache entry before
    // merging.
    saveCurrentGroupMedia()
    val groups = getGroups()
    // Without groups, only the current templateMediaData is delivered.
    if (groups.isNullOrEmpty()) {
      deliverResult(activity, buildTemplateFiles())
      return
    }
    val allResults = mutableListOf<TemplateFile>()
    groups.forEachIndexed { index, group ->
      val mediaList = groupMediaCache[index] ?: group.templates?.map { TemplateMediaData(it) }
      mediaList?.filter {
        it.template.templateId != null && (it.mediaFile != null || it.template.realPic.isNullOrEmpty().not())
      }?.forEach {
        // The filter already drops null templateIds, so the empty-string fallback is not reached
        // here.
        allResults.add(
          TemplateFile(
            it.template.templateId ?: "",
            it.mediaFile,
            it.template.realPic,
            it.template.imageMD5,
            group.groupId
          )
        )
      }
    }
    deliverResult(activity, allResults)
  }

  /**
   * 显示文件数量超限提示
   */
  fun showMaxCountTip() {
    MediaPicker.showMaxSelectedTip(getApplication(), pickerId, getMaxCount())
  }

  /**
   * 分发选择结果
   *
   * @param activity 当前Activity
   * @param list 已选择的媒体文件列表
   */
  fun deliverResult(activity: Activity, list: List<MediaFile>?) {
    // The callback gets the application context, and the activity is finished after it returns.
    MediaPicker.invokeCallbackResult(activity.applicationContext, this.pickerId, list)
    activity.finish()
  }

  /**
   * 分发选择结果并finish
   */
  fun deliverResultAndFinish(activity: Activity, list: List<MediaFile>?) {
    MediaPicker.invokeCallbackResult(
      activity.applicationContext,
      this.pickerId,
      list
    )
    activity.finish()
  }

  /**
   * 判断是否存在模板
   */
  fun hasAutoAddModels(): Boolean {
    // Reads the current group's templates, or the top-level ones when there is no group.
    return getCurrentModels().isNullOrEmpty().not()
  }

  /**
   * 选中指定组
   * 切换前先保存当前组数据，然后将新组的数据（或从模板初始化的默认值）赋给templateMediaData
   */
  fun selectGroup(index: Int) {
    val groups = getGroups() ?: return
    // An index out of range, or the index already shown, is ignored, so reselecting a group does
    // not reset its slots.
    if (index !in groups.indices) return
    val currentIdx = currentGroupIndex.value ?: 0
    if (index == currentIdx) return
    // This must run before the index changes, because saveCurrentGroupMedia reads
    // currentGroupIndex to pick the cache key.
    saveCurrentGroupMedia()
    currentGroupIndex.value = index
    val group = groups[index]
    val mediaData = groupMediaCache[index]
      ?: group.templates?.map { TemplateMediaData(it) }
    templateMediaData.value = mediaData
    val model = group.templates?.firstOrNull { it.autoAdd == true }
    // A reset copy is kept, so later edits do not touch the group's own template object.
    autoAddModel = model?.copy()?.also { it.reset() }
    // 自动选中第一个空白模板
    val firstEmpty = templateMediaData.value?.firstOrNull { !it.hasContent() }
    if (firstEmpty != null)
      setSelectedTemplate(firstEmpty)
    else
       templateMediaData.value?.firstOrNull()?.let {
         setSelectedTemplate(it)
       }
  }

  /**
   * 设置拍照页底部区域的高度
   *
   * @param height 底部区域的高度（像素）
   */
  fun setBottomLayoutHeight(height: Int) {
    bottomLayoutHeight.value = height
  }

  /**
   * 设置选中的模板
   */
  fun setSelectedTemplate(newSelected: TemplateMediaData?) {
    // Null is ignored, so the previous selection stays.
    if (newSelected == null) return
    getSelectedTemplateLive().value = newSelected
  }

  /**
   * 获取当前选中的模板ID
   */
  fun getCurrentTemplateId(): String? {
    // Reads the top-level templates and index only, not the current group's.
    return getPickerSession().imageOptions.let { it.templates?.getOrNull(it.templateSelectedIndex)?.templateId }
  }

  /**
   * 通知视频录制开始
   */
  fun postVideoRecordStarted(started: Boolean) {
    // postValue lets this be called from any thread.
    getVideoRecordStartedLive().postValue(started)
  }

  /**
   * 当前是否可以选中文件
   */
  fun canSelectFile(mediaFile: MediaFile): Boolean {
    // Before any list exists, every file is allowed, and a file already in the list is always
    // allowed whatever the count.
    val selectedList = getSelectedMediaFilesLive().value ?: return true
    if (mediaFile !in selectedList) {
      if (isSelectionFull()) {
        showMaxCountTip()
        return false
      }
    }
    return true
  }

  /**
   * 当前是否可以选中模板文件
   */
  fun canSelectTemplateFile(mediaFile: MediaFile): Boolean {
    val selectedList = templateMediaData.value
    if (selectedList != null) {
      val selectedDataList = selectedList.filter {
        it.mediaFile != null || it.template.realPic.isNullOrEmpty().not()
      }
      // The mapped list can hold nulls from realPic-only slots; a file already in a slot passes
      // even at the limit.
      val hasExists = selectedDataList.map { it.mediaFile} .contains(mediaFile)
      if (hasExists.not() && isTemplateSelectionFull()) {
        showMaxCountTip()
        return false
      }
    }
    return true
  }

  /**
   * 选择总数是否已到最大限制
   */
  fun isSelectionFull(): Boolean {
    val currentList = getSelectedMediaFilesLive().value
    currentList ?: return false
    // Example: with a limit of 9, nine selected files make this true.
    return currentList.size >= getMaxCount()
  }

  /**
   * 模板选择数量是否达到最大限制
   */
  fun isTemplateSelectionFull(): Boolean {
    // Uses the last value emitted by templateMediaCount; null is treated as zero.
    val count = templateMediaCount.value ?: 0
    return count >= getMaxCount()
  }

  // ========== 多组辅助方法 ==========

  /**
   * 当前是否配置了分组
   */
  fun hasGroups(): Boolean {
    return getGroups().isNullOrEmpty().not()
  }

  /**
   * 获取所有组
   */
  fun getGroups(): List<MediaPickerImageGroup>? {
    return getPickerSession().imageOptions.imageGroups
  }

  /**
   * 尝试消费当前组，返回是否首次消费
   */
  fun tryConsumeGroup(): Boolean {
    // Returns true once per group index; it is always false when there are no groups.
    if (!hasGroups()) return false
    val idx = currentGroupIndex.value ?: 0
    if (idx in consumedGroups) return false
    consumedGroups.add(idx)
    return true
  }

  // ========== LiveData Getters ==========

  fun getMediaDirs(): ObservableArrayList<MediaDir> {
    return mediaDirs
  }

  fun getCurrentMediaDirLive(): MutableLiveData<MediaDir> {
    return currentMediaDir
  }

  fun getSelectedMediaFilesLive(): MutableLiveData<List<MediaFile>> {
    return selectedMediaFiles
  }

  fun getPickerId(): Long {
    return pickerId
  }

  fun getPickerSession(): MediaPickerRequest {
    // The request is fetched again on each call, not cached here.
    return MediaPicker.getOptions(this.pickerId)
  }

  fun getUsageScene(): UsageScene {
    return this.getPickerSession().permissionScene
  }

  private fun getSelectMediaFileLive(): MutableLiveData<MediaFile> {
    return selectMediaFile
  }

  fun getSelectedTemplate(): LiveData<TemplateMediaData> {
    return getSelectedTemplateLive()
  }

  fun getBottomLayoutHeight(): LiveData<Int> {
    return bottomLayoutHeight
  }

  private fun getUnselectMediaFileLive(): MutableLiveData<MediaFile> {
    return unselectMediaFile
  }

  fun getUnselectMediaFile(): LiveData<MediaFile> {
    return getUnselectMediaFileLive()
  }

  fun getSelectMediaFile(): LiveData<MediaFile> {
    return getSelectMediaFileLive()
  }

  private fun getVideoRecordStartedLive(): MutableLiveData<Boolean> {
    return videoRecordStarted
  }

  fun getVideoRecordStarted(): LiveData<Boolean> {
    return getVideoRecordStartedLive()
  }

  fun getCurrentGroupIndexLive(): MutableLiveData<Int> = currentGroupIndex

  private fun getSelectedTemplateLive(): MutableLiveData<TemplateMediaData> = selectedTemplate

  /**
   * 获取当前组对象
   */
  fun getCurrentGroup(): MediaPickerImageGroup? {
    val groups = getGroups() ?: return null
    val idx = currentGroupIndex.value ?: 0
    // An index out of range gives null, which makes the group-aware getters fall back to the
    // top-level options.
    return groups.getOrNull(idx)
  }

  /**
   * 获取最大文件数量（优先使用当前组的配置，无则退回顶层）
   */
  fun getMaxCount(): Int {
    // Example: with no groups, or a current group whose maxSelectedCount is null, the top-level
    // maxSelectedCount is used.
    return getCurrentGroup()?.maxSelectedCount
      ?: getPickerSession().imageOptions.maxSelectedCount
  }

  /**
   * 获取模板集合（优先使用当前组的配置，无则退回顶层）
   */
  fun getCurrentModels(): List<TemplateModel>? {
    return getCurrentGroup()?.templates
      ?: getPickerSession().imageOptions.templates
  }

  /**
   * 构建当前模板数据中已有内容的模板文件列表
   */
  fun buildTemplateFiles(): List<TemplateFile>? {
    // The groupId is null when no groups are configured.
    val groupId = getCurrentGroup()?.groupId
    return templateMediaData.value?.filter {
      it.template.templateId != null && (it.mediaFile != null || it.template.realPic.isNullOrEmpty().not())
    }?.map {
      TemplateFile(
        it.template.templateId ?: "",
        it.mediaFile,
        it.template.realPic,
        it.template.imageMD5,
        groupId
      )
    }
  }

  /**
   * 初始化模板媒体数据
   */
  fun initTemplateMedia() {
    val currentList = templateMediaData.value
    // Only fills an empty list, so slots already set by selectGroup or an earlier call are kept.
    if (currentList.isNullOrEmpty()) {
      val models = getCurrentModels()
      // The autoAdd copy comes from the same model source as the slots and is reset before it is
      // stored.
      autoAddModel = models?.find { it.autoAdd == true }?.copy()?.also { it.reset() }
      models?.map {
        TemplateMediaData(it)
      }?.let {
        templateMediaData.value = it
      }
    }
  }

  /**
   * 获取autoAdd模板副本
   */
  fun getAutoAddModel(): TemplateModel? = autoAddModel

  /**
   * 查找第一个selected=true的组索引
   */
  private fun findSelectedGroupIndex(): Int {
    val groups = getGroups() ?: return 0
    val idx = groups.indexOfFirst { it.isSelected }
    // With no group marked selected, the first group (index 0) is used.
    return if (idx >= 0) idx else 0
  }
}
