/*
 * Drives a capture-and-upload page for inspection photos, then submits them as a report. onCreate
 * builds the grid, then requests the photo template; setViewData fills photos from that template
 * and creates the PhotoUploader. Tapping a cell goes through a permission request to
 * openChooseOrTakePhotos, and the studio result comes back through onActivityResult to
 * uploadSelectPics. The uploader's result callback then rebuilds photos in setOriginPhotoData. The
 * photos list, mPhotoData, mAllImageViewVoList and uploadingPos are shared across these steps, and
 * savePhotoReport serializes photos as the report body.
 */
package com.ralsavex.hunter.bussiness.bpartner.photo

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.GsonBuilder
import com.dortefen.log.Logger
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.bpartner.adapter.BpGoodsSelectImgAdapter
import com.ralsavex.hunter.bussiness.bpartner.vo.BpExamplePicsItemVo
import com.ralsavex.hunter.bussiness.bpartner.vo.BpPartnerApi
import com.ralsavex.hunter.bussiness.bpartner.vo.PhotoInfoVo
import com.ralsavex.hunter.bussiness.bpartner.vo.PhotoVo
import com.ralsavex.hunter.bussiness.bpartner.vo.SavePostReportVo
import com.ralsavex.hunter.bussiness.media.studiov2.data.ImageLineTypeMeta
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.util.GridSpacingDecoration
import com.ralsavex.hunter.databinding.ActivityBpTakePhotoctivityBinding
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.uilib.common.ZZRecyclerView
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator
import com.ralsavex.module.privacy.permission.common.ResultCallback
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import com.ralsavex.uilib.vo.ImageViewVo
import com.ralsavex.uilib.vo.PictureTemplateVo
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.annotation.RouteParam
import foundation.lib.base.privacy.PrivacyPermissionProvider
import app.util2.UtilsRegistry
import lib.common.router.api.Router
import app.lib.uikit.toast.ToastBuilder
import lib.common.ui.toast.ToastStyle
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * 验货-提交验货页面
 *
 */
@Route(action = "jump", pageType = "takePhotoPage", tradeLine = "core")
@RouteParam
class BpTakePhotoActivity : CheckSupportBaseActivity() {
    /**
     * 选择或拍摄照片回调编号
     */
    private val CHOOSE_OR_TAKE_PHOTO_CODE = 6

    /**
     * Raw route value passed through unchanged to both getPhotoInfo and savePostReport.
     */
    @RouteParam(name = "params")
    private var selectParams: String? = null
    private lateinit var binding: ActivityBpTakePhotoctivityBinding

    @RouteParam(name = "orderId")
    private var orderId: String? = null

    @RouteParam(name = "postId")
    private var postId: String? = null

    @RouteParam(name = "automaticReportNo")
    private var automaticReportNo: String? = null

    @RouteParam(name = "brandId")
    private val brandId = ""

    @RouteParam(name = "modelId")
    private val modelId = ""

    @RouteParam(name = "cateId")
    private val cateId = ""

    @RouteParam(name = "imei")
    private val imei = ""

    @RouteParam(name = "sn")
    private val sn = ""

    @RouteParam(name = "goodsCode")
    private val goodsCode = ""

    @RouteParam(name = "templateId")
    private val templateId = ""

    @RouteParam(name = "templateVersion")
    private val templateVersion = ""

    /**
     * Attached to every index in buildImageLineTypeMetas, so each photo slot gets the same line
     * type.
     */
    private val bPartnerLineType = 4
    /**
     * Holds the paths from the last studio result; setUploadingView and the uploader both read
     * them.
     */
    private var selectedImages: ArrayList<String>? = null
    private val dp8 = UtilsRegistry.dimension.dp2px(8f)
    /**
     * Becomes true only at the end of setOriginPhotoData; while it is false, back and the photo
     * icon close the page without asking.
     */
    private var hasImage = false //是否有图片
    private lateinit var adapter: BpGoodsSelectImgAdapter

    /**
     * 照片topic信息
     */
    private var mPhotoData: PhotoInfoVo? = null

    /**
     * 返回的数据列表
     */
    private var mAllImageViewVoList: ArrayList<ImageViewVo>? = null

    /**
     * Slot index the studio opens at; PermissionResultCallback sets it before
     * openChooseOrTakePhotos reads it.
     */
    var curIndex = 0

    /**
     * Stays null until setViewData runs on a successful template response, so
     * openChooseOrTakePhotos does nothing before then.
     */
    private var uploadControler: PhotoUploader? = null // 上传的控制控制器

    /**
     * Keys are slot indexes as strings, for paths still uploading; the adapter gets this map, and
     * the upload listener removes a key when that position reports.
     */
    private lateinit var uploadingPos: HashMap<String, String>

    lateinit var recyclerView: ZZRecyclerView

    /**
     * Working photo list: it is seeded from the template and rebuilt after each upload, and it is
     * the exact list serialized into the saved report.
     */
    private var photos: MutableList<PhotoVo>? = ArrayList()

    /**
     * Must run after binding is inflated and before initData, because setViewData and
     * convertImageVo use the adapter created here.
     */
    private fun initView() {
        binding.photoImageView.setOnClickListener {
            whenBackPhotoTip()
        }
        recyclerView = findViewById<View>(R.id.aut) as ZZRecyclerView
        recyclerView.setLayoutManager(GridLayoutManager(this, 4))
        adapter = BpGoodsSelectImgAdapter()
        adapter.setImageSize(getItemWidth())
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(GridSpacingDecoration(dp8, false))

        // Every cell tap first asks for camera and storage permissions; the tapped position
        // travels in PermissionResultCallback and is used only if the user grants them.
        adapter.setOnItemClickListener { position, data, view ->
            val permission = PrivacyPermissionProvider.getInstance()
            val requestParams = RequestParams.create()
                .usageScene(PermissionPresets.UsageScenes.publish)
                .addPermission(
                    PermissionItem2(
                        Manifest.permission.CAMERA,
                        DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.camera.permission, "发布")
                    )
                )
                .addPermission(
                    PermissionItem2(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        DefaultDescriptionGenerator.describe(
                            PermissionPresets.PermissionDetails.writeExternalStorage.permission, "发布"
                        )
                    )
                )
            // The callback holds the activity and index, so the studio opens only after the user
            // has answered the request.
            permission.requestPermissions(this, requestParams, PermissionResultCallback(this, position))
        }
        binding.takePhotoButton.setOnClickListener {
            savePublishInfo()
        }
    }

    // 选择的列表-类型转换
    private fun convertParamsBean(): ArrayList<ImageViewVo> {
        val imageViewVo = ArrayList<ImageViewVo>()
        photos?.let {
            // Maps each PhotoVo to the studio's ImageViewVo, in order, so studio indexes line up
            // with photos indexes; only index 0 is flagged as cover.
            for (position in it.indices) {
                val photo = photos!![position]
                val imageViewBean = ImageViewVo()
                if (position == 0) {
                    imageViewBean.setCover(true)
                }
                imageViewBean.setPosition(position)
                val item = PictureTemplateVo()
                item.templateId = photo.redFrameMark
                item.reminderText = photo.itemValueName
                item.templateImgUrl = photo.samplePic
                item.text = photo.itemValueName
                imageViewBean.setActualPath(photo.pic)
                imageViewBean.setTemplateVo(item)
                // Deletable photos are tagged "1001"; setOriginPhotoData looks for this same tag
                // in the studio result to find them again.
                imageViewBean.setType(if (photo.canDel) "1001" else "")
                imageViewVo.add(imageViewBean)
            }
        }
        return imageViewVo
    }

    /**
     * Builds one meta per photo, all with bPartnerLineType; for 3 photos this gives indexes 0, 1
     * and 2.
     */
    private fun buildImageLineTypeMetas(): ArrayList<ImageLineTypeMeta> {
        val imageLineTypeMetas = ArrayList<ImageLineTypeMeta>()
        photos?.let {
            for ((index, photo) in it.withIndex()) {
                imageLineTypeMetas.add(ImageLineTypeMeta(index, bPartnerLineType))
            }
        }
        return imageLineTypeMetas
    }

    /**
     * 求出itemWidth
     */
    private fun getItemWidth(): Int {
        // Cell width is the screen width less 3 gaps of 8dp and 2 side margins of 16dp, split into
        // 4 columns. For example, if dp2px gave 24 and 48 on a 1080px screen: (1080 - 72 - 96) / 4
        // = 228.
        return (UtilsRegistry.screen.getScreenWidth() - UtilsRegistry.dimension.dp2px(
            8f
        ) * 3 - UtilsRegistry.dimension.dp2px(
            16f
        ) * 2) / 4
    }

    fun openChooseOrTakePhotos() {
        // Returns early until the template has loaded, since setViewData creates the uploader.
        if (uploadControler == null) {
            return
        }

        val defaultPictureTemplateList = convertParamsBean()

        // 当前页接入的行业信息
        val defaultImageLineTypeMetas = buildImageLineTypeMetas()
        // The value sent as extra_picture_count is 20 minus this. With 5 photos this is 15, so 5
        // is sent; with 25 photos this is 0, so 20 is sent. The result returns to onActivityResult
        // under CHOOSE_OR_TAKE_PHOTO_CODE.
        val extraPictureCount =
            if (photos?.size!! > 20) {
                0
            } else 20 - photos?.size!!
        Router.create().setTradeLine("core").setPageType("simpleMediaStudio").setAction("jump")
            .putBoolean("showPictureAlbumTab", false)
            .putBoolean("showTakePictureTab", true)
            .putBoolean("showRecordVideoTab", false)//不带视频
            .putInt("studioMode", 2)
            .putBoxedInteger("must_need_picture_count", photos?.size)
            .putInt("extra_picture_count", 20 - extraPictureCount)
            .putString("key_max_pic_tip", UtilsRegistry.app.getString(R.string.max_pic_tip, photos?.size))
            .putInt("current_select_index", curIndex)
            .putSerializable("origin_pic_datas", defaultPictureTemplateList)

            //行业信息的metas
            .putSerializable("origin_pic_line_type_metas", defaultImageLineTypeMetas)
            .setRequestCode(CHOOSE_OR_TAKE_PHOTO_CODE).jumpWithContext(this)
    }

    /**
     * Turns photos into grid items of caption and pic. When the input is not null, it also pushes
     * the list into the adapter itself. A null input gives an empty list and leaves the adapter as
     * it was.
     */
    private fun convertImageVo(imageVos: List<PhotoVo>?): List<BpExamplePicsItemVo> {
        val list: ArrayList<BpExamplePicsItemVo> = ArrayList()
        if (imageVos != null) {
            for (picBean in imageVos) {
                val picsItemVo = BpExamplePicsItemVo()
                picsItemVo.text = picBean.itemValueName
                picsItemVo.url = picBean.pic
                list.add(picsItemVo)
            }
            adapter.setData(list)
        }
        return list
    }

    private fun initData() {
        // Loads the photo template for the order, post or report given in the route params; the
        // page stays empty until onSuccess arrives.
        ZZGlobalConfig.getClientConfig().create(BpPartnerApi::class.java)
            .getPhotoInfo(
                automaticReportNo,
                orderId,
                postId,
                cateId,
                brandId,
                modelId,
                selectParams,
                templateId,
                templateVersion
            ).enqueue(object : ZZCallback<PhotoInfoVo>() {
                override fun onError(e: Throwable) {
                    ToastBuilder.create("获取照片配置信息失败", ToastStyle.DEFAULT).show()
                }

                // Keeps the response, because setOriginPhotoData later resets photos from
                // mPhotoData.photos after each upload.
                override fun onSuccess(data: PhotoInfoVo?) {
                    mPhotoData = data
                    setViewData(data)
                }

                override fun onFail(code: Int, msg: String?) {
                    val string = "获取照片配置信息失败"
                    // A null or blank server message falls back to the fixed failure text.
                    val message = msg ?: string
                    ToastBuilder.create(
                        if (UtilsRegistry.strings.isBlank(message, true)) string else message,
                        ToastStyle.DEFAULT
                    ).show()
                }
            })
    }

    private fun setViewData(data: PhotoInfoVo?) {
        if (data != null) {
            binding.titleTextView.text = data.title
            photos?.apply {
                // Appends the template photos to the working list; the cast assumes the response
                // list is a MutableList of PhotoVo.
                addAll(data.photos as MutableList<PhotoVo>)
            }
            adapter.setData(convertImageVo(photos))
            val model = BpPublishInfoModel()
            // Min and max are both the template count, so the uploader model expects exactly one
            // picture per template slot.
            model.auctionPhotoMin = photos?.size!!
            model.auctionPhotoMax = photos?.size!!
            uploadControler = PhotoUploader(this, model, getSupportFragmentManager())
            // When the upload finishes, a non-empty result rebuilds photos. The local copies in
            // localList are deleted whether or not the result was empty.
            uploadControler?.setResultCallback { result, localList ->
                if (!UtilsRegistry.collection.isEmpty(result)) {
                    setOriginPhotoData(result)
                }
                deleteLocalList(localList)
            }
            // Each reported position clears its key in uploadingPos, and any exception from the
            // removal is caught and printed.
            uploadControler?.setUploadListener { position ->
                try {
                    uploadingPos.remove(position.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun deleteLocalList(mLocalList: List<String?>?) {
        try {
            mLocalList?.forEach {
                // Deletes each local path one by one, logs each outcome, and catches any exception
                // so a bad path cannot escape this method.
                UtilsRegistry.file.deleteFile(File(it)) { deleted ->
                    Logger.log("devname-删除文件$it--$deleted")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun parseImgListUrl(
        list: List<BpExamplePicsItemVo>,
        photos: List<String>,
        localList: List<String>
    ): List<BpExamplePicsItemVo>? {
        // Rewrites only when both lists are non-empty and the same size; otherwise the list is
        // returned untouched.
        if (!UtilsRegistry.collection.isEmpty(photos) && !UtilsRegistry.collection.isEmpty(list) && list.size == photos.size) {
            for (i in photos.indices) {
                val item = list[i]
                item.url = photos[i]
                // When the new local path is not a network URL, the earlier local file is deleted
                // before its path is replaced.
                if (!UtilsRegistry.collection.isEmpty(localList) && !UtilsRegistry.url.isNetworkUrl(localList[i])) {
                    if (!UtilsRegistry.strings.isNullOrEmpty(item.localUrl)) {
                        deleteLocalFile(File(item.localUrl))
                    }
                    item.localUrl = localList[i]
                }
            }
        }
        return list
    }

    fun deleteLocalFile(file: File) {
        if (file.exists()) UtilsRegistry.file.deleteFile(file, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the studio request code is handled, and resultCode is not checked; uploadSelectPics
        // returns on a null intent or missing extras.
        if (requestCode == CHOOSE_OR_TAKE_PHOTO_CODE) {
            uploadSelectPics(data)
        }
    }

    private fun uploadSelectPics(data: Intent?) {
        if (data == null) return
        if (data.extras == null) return
        val extras = data.extras
        if (extras != null && extras.containsKey("dataList")) {
            selectedImages = extras.getStringArrayList("dataList")
            // The studio's full item list is stored here before the upload starts, because
            // setOriginPhotoData reads it later to find items tagged "1001".
            mAllImageViewVoList = extras.getParcelableArrayList("key_original_result")
            selectedImages?.let {
                setUploadingView(it)
                // Marks the slots as uploading before the upload starts, so the grid shows
                // progress straight away.
                uploadControler?.startUpload(selectedImages)
            }
        }
    }

    /**
     * Counts photos whose pic is not empty; for 4 photos with 2 pics set, it gives 2.
     */
    private val urlListNotEmptySize: Int
        get() {
            var num = 0
            if (photos != null && photos!!.isNotEmpty()) {
                for (i in photos!!.indices) {
                    if (!UtilsRegistry.strings.isEmpty(photos!![i].pic, true)) {
                        num++
                    }
                }
            }
            return num
        }

    class PermissionResultCallback(
        private val activity: BpTakePhotoActivity,
        private val index: Int
    ) : ResultCallback<Boolean> {
        override fun onResult(result: Boolean) {
            if (result) {
                // If at least one photo already has a pic, the studio opens at the tapped slot;
                // otherwise it opens at slot 0. A denied request does nothing.
                if (activity.urlListNotEmptySize != 0) {
                    activity.curIndex = index
                } else {
                    activity.curIndex = 0
                }
                activity.openChooseOrTakePhotos()
                UtilsRegistry.keyboard.hideKeyboard(activity.recyclerView)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBpTakePhotoctivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Inflates the view first, then sets up the view, then loads data; initData's callback
        // needs both the binding and the adapter.
        initView()
        initData()
        if (UtilsRegistry.strings.isEmpty(postId, true) && UtilsRegistry.strings.isEmpty(orderId, true)) {
        }
    }

    /**
     * Returns true only when the list is non-empty and every photo has a pic. For example, 3
     * photos with one blank pic give false, as does an empty list.
     */
    private fun photoValid(): Boolean {
        return if (UtilsRegistry.collection.isEmpty(photos)) {
            false
        } else {
            for (i in photos!!) {
                if (UtilsRegistry.strings.isEmpty(i.pic, true)) {
                    return false
                }
            }
            true
        }
    }

    private fun setOriginPhotoData(result: List<String>?) {
        if (UtilsRegistry.collection.isEmpty(photos) || UtilsRegistry.collection.isEmpty(result)) {
            return
        }
        val canDelList: MutableList<Int> = java.util.ArrayList() //可删除的list
        val canDelMap: HashMap<Int, ImageViewVo> = HashMap() //可删除的map
        // Records the studio-result indexes tagged "1001", in ascending order. Items with a blank
        // or other type are skipped.
        mAllImageViewVoList?.let {
            for ((index, item: ImageViewVo) in it.withIndex()) {
                if (UtilsRegistry.strings.isBlank(item.getType(), true)) {
                    continue
                } else {
                    if (item.getType() != null && item.getType() == "1001") {
                        canDelMap[index] = item
                        canDelList.add(index)
                    }
                }
            }
        }
        // Resets photos to the server template before re-inserting the deletable entries, so
        // repeated uploads do not pile up duplicates.
        photos?.clear()
        photos?.apply {
            addAll(mPhotoData?.photos as MutableList<PhotoVo>)
        }

        if (canDelMap.size > 0) {
            //先添加可以自定义的数据进去
            //已知当前列表含有可以自定义的数据
            for (index in canDelList) {
                // Inserting at the studio index in ascending order puts each deletable photo back
                // where the studio showed it. For example, with template A, B, C and a tagged item
                // at index 3, the list becomes A, B, C, new.
                val imageViewVo = canDelMap[index]
                if (imageViewVo != null) {
                    val template = imageViewVo.getTemplateVo()
                    val photoVo = PhotoVo(
                        imageViewVo.getPicMd5(),
                        template?.reminderText,
                        "",
                        template?.reminderText,
                        "2",
                        "1",
                        imageViewVo.getActualPath(),
                        template?.templateImgUrl,
                        template?.reminderText,
                        template?.templateId, true
                    )
                    photos!!.add(index, photoVo)
                }
            }

            //然后根据前面的itemValueName 对应字段去赋值 itemId itemValueId
            val map: HashMap<String?, MutableList<PhotoVo>> = HashMap() //对应字段去赋值 itemId itemValueId
            // Groups photos by itemValueName so that entries with missing ids can take them from a
            // same-named sibling.
            for (photoVo in photos!!) {
                if (!map.containsKey(photoVo.itemValueName)) {
                    map[photoVo.itemValueName] = java.util.ArrayList()
                }
                val vos = map[photoVo.itemValueName]
                vos?.add(photoVo)
            }
            // For each photo lacking itemValueId or itemId, the first sibling with either id fills
            // in only the missing ones; photos without such a sibling stay blank.
            for (photoVo in photos!!) {
                if (UtilsRegistry.strings.isBlank(
                        photoVo.itemValueId,
                        true
                    ) || UtilsRegistry.strings.isBlank(photoVo.itemId, true)
                ) {
                    val photoVos = map[photoVo.itemValueName]
                    photoVos?.apply {
                        for (itemPhoto in this) {
                            //寻找一个可以拿得到的值 可能是同一个列表的 或者 列表中刚好有
                            if (!UtilsRegistry.strings.isBlank(
                                    itemPhoto.itemValueId,
                                    true
                                ) || !UtilsRegistry.strings.isBlank(itemPhoto.itemId, true)
                            ) {
                                photoVo.itemValueId = (
                                    if (photoVo.itemValueId
                                            .isNullOrEmpty()
                                    ) itemPhoto.itemValueId else photoVo.itemValueId
                                )
                                photoVo.itemId = (
                                    if (photoVo.itemId
                                            .isNullOrEmpty()
                                    ) itemPhoto.itemId else photoVo.itemId
                                )
                                break
                            }
                        }
                    }
                }
            }
        }

        //循环赋值data
        if (photos == null || photos!!.size != result!!.size) {
        } else {
            // Pics are assigned by index only when the counts match exactly; for example, 4 photos
            // and 4 result URLs. If the counts differ, no pic is set here.
            photos!!.forEachIndexed { index, item ->
                item.pic = (result[index])
            }
        }
        adapter.setData(convertImageVo(photos))
        canDelList.clear()

        // From here on, leaving the page asks for confirmation first.
        hasImage = true
    }

    override fun onBackPressed() {
        whenBackPhotoTip()
    }

    /**
     * With no uploaded images the page just finishes. Otherwise a dialog opens that cannot be
     * cancelled or closed with back, and only event code 1002 finishes the page.
     */
    private fun whenBackPhotoTip() {
        if (!hasImage) {
            finish()
            return
        }
        DialogBuilder.create()
            .setTag("HunterTitleContentLeftAndRightTwoBtnType")
            .setConfig(
                DialogParams<Any>()
                    .setTitle("提示")
                    .setContent("返回后拍摄上传的图片将被清除，确定返回吗？")
                    .setItems(arrayOf("取消", "确认"))
            )
            .setSettings(DialogLayoutConfig().setCancelable(false)
                .setCloseOnBack(false)
                .setGravity(0))
            .setCallbacks(object : DialogCallbacks<Any>() {
                override fun onEvent(dialogCallBackEntity: DialogEvent) {
                    if (dialogCallBackEntity.code == 1002) {
                        finish()
                    }
                }
            })
            .show(supportFragmentManager)
    }

    /**
     * Builds a fresh map for each selection. It marks every non-empty, non-network path by its
     * index, so URLs that are already remote are not shown as uploading.
     */
    private fun setUploadingView(selectedImgs: ArrayList<String>) {
        uploadingPos = HashMap()
        for (i in 0 until UtilsRegistry.collection.getSize(selectedImgs)) {
            val path = UtilsRegistry.collection.getItem(selectedImgs, i)
            if (!UtilsRegistry.strings.isNullOrEmpty(path) && !UtilsRegistry.url.isNetworkUrl(path)) {
                uploadingPos[i.toString()] = "uploadPos"
            }
        }
        // The adapter gets the map only when at least one slot is uploading.
        if (uploadingPos.size != 0) {
            adapter.setSelectedMap(uploadingPos)
        }
    }

    /**
     * Validation runs first: blank pics mean a slot has no photo or its upload is not finished,
     * and the save is blocked with a toast.
     */
    fun savePublishInfo() {
        if (!photoValid()) {
            ToastBuilder.create("还没有拍摄照片或者照片正在上传中～", ToastStyle.DEFAULT).show()
            return
        }
        if (UtilsRegistry.strings.isEmpty(postId, true)) {
            if (UtilsRegistry.strings.isEmpty(orderId, true)) {
            }
        }
        LegoTracer.traceParams(
            "bpartnerPage", "bpartner_save_report_click",
            "bp_check_type", UtilsRegistry.preferences.getInt("selected_tab", 0).toString(),
            "bp_goods_code", goodsCode,
            "bp_imei", imei,
            "bp_post_id", postId,
            "bp_order_id", orderId
        )
        // The busy state set here is cleared in every outcome of savePhotoReport.
        setOnBusy(true)
        savePhotoReport()
    }

    fun savePhotoReport() {
        // HTML escaping is off, so characters such as < > & = in the photo fields are written as
        // they are in the JSON.
        val gson = GsonBuilder().disableHtmlEscaping().create()
        ZZGlobalConfig.getClientConfig().create(BpPartnerApi::class.java)
            .savePostReport(
                automaticReportNo,
                orderId,
                postId,
                cateId,
                brandId,
                modelId,
                selectParams,
                imei,
                sn,
                goodsCode,
                gson.toJson(photos),
                templateId,
                templateVersion
            )
            .enqueue(object : ZZCallback<SavePostReportVo>() {
                override fun onError(throwable: Throwable) {
                    setOnBusy(false)
                    ToastBuilder.create("网络错误", ToastStyle.DEFAULT).show()
                }

                // The success event is traced before the busy state is cleared. With a null body,
                // nothing else happens and the page stays open.
                override fun onSuccess(result: SavePostReportVo?) {
                    LegoTracer.traceParams(
                        "bpartnerPage", "bpartner_save_report_success",
                        "bp_check_type", UtilsRegistry.preferences.getInt("selected_tab", 0).toString(),
                        "bp_goods_code", goodsCode,
                        "bp_imei", imei,
                        "bp_post_id", postId,
                        "bp_order_id", orderId
                    )
                    setOnBusy(false)
                    if (result != null) {
                        // Opens the report page with the returned order and post ids; checkType is
                        // 1 when the stored selected_tab is 0, and 2 otherwise.
                        Router.fromUrl(
                            UtilsRegistry.url.appendParams(
                                "https://m.shop.example/u/hunter-publish/qc/qc-app-report",
                                "pageSource=qc-main&orderId=" + result.orderId + "&postId=" + result.postId + "&needHideHead=1"
                                        + "&checkType=" + if (UtilsRegistry.preferences.getInt(
                                    "selected_tab",
                                    0
                                ) == 0
                                ) 1 else 2
                            )
                        ).jumpWithContext(UtilsRegistry.app.context)
                    }
                }

                override fun onFail(code: Int, msg: String?) {
                    setOnBusy(false)
                    var result = msg ?: ""
                    // A null or empty message falls back to the default failure text, and that
                    // same text goes into the failure trace.
                    if (TextUtils.isEmpty(result)) {
                        result = "发布失败"
                    }
                    ToastBuilder.create(result, ToastStyle.DEFAULT).show()
                    LegoTracer.traceParams(
                        "bpartnerPage", "bpartner_save_report_failed",
                        "bp_check_type", UtilsRegistry.preferences.getInt("selected_tab", 0).toString(),
                        "bp_goods_code", goodsCode,
                        "bp_imei", imei,
                        "bp_post_id", postId,
                        "bp_order_id", orderId,
                        "bp_err_msg", result
                    )
                }
            })
    }
}
