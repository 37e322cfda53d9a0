/*
 * An image message with type code 2 that tracks the local source and compressed files, the
 * uploaded large and small URLs, the size, the dimensions and the upload progress. The small URL
 * is derived from the large one only inside setImgUrl, so the two change together. getDisplayUri
 * orders candidate URIs by message direction, and hasDownloaded checks them against the Fresco
 * memory cache.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import android.net.Uri;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.common.utils.url.UrlFormatter;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

/**
 * 聊天消息类 - 图片
 */
@Keep
public class ChatMsgImage extends ChatMsgBase {
	public static ChangeQuickRedirect changeQuickRedirect;
	/** 图片上传进度 */
	private double progress;
	/** 原图路径 */
	private String imgSourcePath;
	/** 上传成功的大图URL */
	private String imgUrl;
	/** 上传成功的小图URL */
	private String imgUrlSmall;
	/** 发送时压缩的图片路径 */
	private String imgCompressPath;
	/** 图片md5 */
	private String imgMd5;
	private int width;
	private int height;
	private boolean isOriginal;
	/** 图片大小 */
	private long imgSize;

    public ChatMsgImage(MessageVo entity) {
        super(entity);
        
        if(entity != null) {
            setImgMd5(entity.getImgMd5());
            
            // A blank URL is skipped, so imgUrl and imgUrlSmall stay null. Otherwise the URL is
            // given an http scheme before the small URL is derived from it.
            if (!ServiceLocator.getStringUtil().isBlank(entity.getImgUrl(), false)) {
                setImgUrl(UrlFormatter.ensureHttpScheme(entity.getImgUrl()));
            }
            setImgSourcePath(entity.getImgLocalPath());
            setWidth(valueOf(entity.getImgWidth()));
            setHeight(valueOf(entity.getImgHeight()));
            // True only when the row's original flag is exactly "1".
            isOriginal = "1".equals(entity.getImgOriginal());

            // An unparsable size becomes 0.
            setImgSize(ServiceLocator.getParseUtil().parseLong(entity.getImgSize(), 0L));
        }
    }
	
	/** 缩放后的小图尺寸 */
	public static final int IMAGE_SIZE_SMALL = 400;
	
	/**
	 * 设置图片大图URL，同时生成小图URL
	 */
	public void setImgUrl(String imgUrl) {
		if(PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 26221, new Class[]{String.class}, void.class).isSupported){
			return;
		}

		this.imgUrl = imgUrl;
		// The small URL is the large URL resized to IMAGE_SIZE_SMALL, which is 400.
		imgUrlSmall = FrescoImageUtils.resizeUrl(imgUrl, IMAGE_SIZE_SMALL);
	}
	
	public double getProgress() {
		return progress;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getImgUrlSmall() {
		return imgUrlSmall;
	}
	
	public void setProgress(double progress) {
		this.progress = progress;
	}
	
	public String getImgSourcePath() {
		return imgSourcePath;
	}
	public void setImgSourcePath(String imgSourcePath) {
		this.imgSourcePath = imgSourcePath;
	}
	public String getImgMd5() {
		return imgMd5;
	}
	public void setImgMd5(String imgMd5) {
		this.imgMd5 = imgMd5;
	}
	public String getImgCompressPath() {
		return imgCompressPath;
	}
	public void setImgCompressPath(String imgCompressPath) {
		this.imgCompressPath = imgCompressPath;
	}
	/**
	 * @return the imgSize
	 */
	public long getImgSize() {
		return imgSize;
	}
	/**
	 * @param imgSize the imgSize to set
	 */
	public void setImgSize(long imgSize) {
		this.imgSize = imgSize;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	@Override
	public boolean isOriginal() {
		return isOriginal;
	}
	
	/**
	 * 按优先从上指从下尝试解析的图片URI列表
	 */
	public Uri[] getDisplayUri() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26222, new Class[0], Uri[].class);
		if(result.isSupported){
			return (Uri[]) result.result;
		}

		Uri[] uriArray;
		
		if (isReceived()) {
			uriArray = new Uri[1];
			uriArray[0] = imgUrlSmall == null ? null : Uri.parse(imgUrlSmall);
		} else {
			uriArray = new Uri[2];
			if (imgCompressPath == null) {// 没有压缩
				uriArray[0] = imgSourcePath == null ? null : Uri.parse("file://" + imgSourcePath);
			} else {// 有压缩并且URI等于压缩图
				uriArray[0] = Uri.parse("file://" + imgCompressPath);
			}
			uriArray[1] = imgUrlSmall == null ? null : Uri.parse(imgUrlSmall);
		}
		
		return uriArray;
	}

	/**
	 * 是否已下载
	 */
	public boolean hasDownloaded(){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26223, new Class[0], boolean.class);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}

		Uri[] uris = getDisplayUri();
		boolean result = false;
		// Stops at the first URI found in the memory cache, so the result is true only if the
		// cache check succeeds for some candidate. Null entries from getDisplayUri are passed on
		// as they are.
		for(Uri uri : uris){
			result = FrescoImageUtils.isInMemoryCache(uri);
			if(result){
				break;
			}
		}

		return result;
	}

	@Nullable
	public static ChatMsgImage check(ChatMsgBase info) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 26220, new Class[]{ChatMsgBase.class}, ChatMsgImage.class);
		if(result.isSupported){
			return (ChatMsgImage) result.result;
		}

		// Returns the same object narrowed to this class, or null for null input or any other type
		// code.
		if (info != null && 2 == info.getType()) {
			return (ChatMsgImage) info;
		}

		return null;
	}

	@Override
	public String getTextContentFormatted(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26224, new Class[0], String.class);
		if(result.isSupported){
			return (String) result.result;
		}

		// The preview is a fixed resource string that does not depend on the image.
		return ServiceLocator.getResourceUtil().getString(R.string.image_message_content);
	}
}
