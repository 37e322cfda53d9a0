/*
 * Configures a ZZLabelWithPhotoLayout that shows one label next to an image. withUrl turns the
 * address into a Uri and first passes remote addresses through FrescoImageUtils.resizeUrl.
 * withMode stores the corner size. apply resolves the label codes, keeps only the first valid
 * LabInfo, copies mode and Uri into the layout and calls bindData.
 */
package com.ralsavex.uilib.labinfo;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.facebook.common.util.UriUtil;
import com.dortefen.ralsavex.dao.LabInfo;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.util.List;

/**
 * 显示带图片的Label
 */
public class PhotoLabelBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Uri uri;
    /**
     * Keeps the layout's defaultSize until withMode is called.
     */
    private int mode = ZZLabelWithPhotoLayout.defaultSize;
    private List<String> labels;
    protected ZZLabelWithPhotoLayout layout;

    /**
     * 填充 {@link ZZLabelWithPhotoLayout}
     * @param target {@link ZZLabelWithPhotoLayout}
     */
    PhotoLabelBuilder(ZZLabelWithPhotoLayout target){
        layout = target;
    }

    /**
     * 图片样式
     * @param mode  图片类型 见 {@link ZZLabelWithPhotoLayout#defaultSize} 等
     */
    public PhotoLabelBuilder withMode(int mode){
        this.mode = mode;
        return this;
    }

    /**
     * 图片地址
     * @param url  图片地址
     */
    public PhotoLabelBuilder withUrl(String url){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 38438, new Class[]{String.class}, PhotoLabelBuilder.class);
        if (result.isSupported) {
            return (PhotoLabelBuilder) result.result;
        }
        // 非本地/资源地址时按尺寸处理网络地址
        Uri parsed = url == null ? null : Uri.parse(url);
        // A null url, or one that is neither a local file nor a local resource, such as an http
        // address, goes through resizeUrl with 0.
        if (parsed == null || (!UriUtil.isLocalFileUri(parsed) && !UriUtil.isLocalResourceUri(parsed))) {
            url = FrescoImageUtils.resizeUrl(url, 0);
        }
        // An empty result leaves uri at its earlier value and does not clear it.
        if(!TextUtils.isEmpty(url)){
            uri = Uri.parse(url);
        }
        return this;
    }

    /**
     * 设置 Label codes
     * @param codes label codes
     */
    public PhotoLabelBuilder withLabels(List<String> codes){
        labels = codes;
        return this;
    }

    /**
     * 完成配置
     */
    public void apply(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The lookup runs before the layout null check, so it happens even when there is no
        // layout.
        List<LabInfo> labInfos = LabInfoRepository.getInstance().getLabInfos(labels, true);
        if(layout == null){
            return;
        }

        // Only the first resolved label is shown, and a null or empty result sets labInfo to null.
        layout.labInfo = ServiceLocator.listUtil().isEmpty(labInfos)  ?  null :labInfos.get(0) ;
        layout.cornerSize = mode;
        layout.imageUri = uri;
        layout.bindData();
    }

}
