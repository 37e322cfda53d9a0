/*
 * Uploads a list of local photos through an ImageUploadController, turns the returned urls into
 * full addresses and hands them, with the original photo list, to an UploadedImagesListener.
 * uploadImages resets the shared state (the url list and the uploading and uploadFinished flags)
 * and starts a new controller. Its callback fills imageUrls in onUrlsReady, records a trace when
 * the local and uploaded counts differ, then calls compactPhotos, which reorders the auction photo
 * range and notifies the listener. cancelUpload reaches the controller only while an upload is
 * running. Listeners hear about results only if they are set before those results arrive.
 */
package com.ralsavex.hunter.publish;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.bussiness.goods.vo.PublishInfoModel;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.hunter.common.util.FileUtil;
import com.ralsavex.hunter.support.pictureselect.imageupload.ImageUploadController;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

public class AuctionPhotoUploader {
    /**
     * Robust redirect hook: when PatchProxy reports a call as supported through it, the redirected
     * code runs and the method body returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Result urls in the same order as the uploaded photos, with "" for a blank slot. The list is
     * cleared at each uploadImages and handed to the images listener as the same object, so a
     * later upload changes what the listener holds.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * Both flags are false before any upload. uploading is true while a controller runs, and
     * uploadFinished becomes true once urls arrive.
     */
    public boolean uploadFinished = false;
    public boolean uploading = false;
    /**
     * Null until the first uploadImages call, then replaced by a new controller on every call.
     */
    private ImageUploadController uploadManager;
    private FragmentManager fragmentManager;
    private UploadedImagesListener imagesListener;
    private UploadSuccessListener successListener;
    private Context context;
    private PublishInfoModel publishInfo;

    public AuctionPhotoUploader(Context context, PublishInfoModel publishInfo, FragmentManager fragmentManager) {
        this.context = context;
        this.publishInfo = publishInfo;
        this.fragmentManager = fragmentManager;
    }

    // Moves the non-empty urls of the auction photo range to the start of that range
    private void compactPhotos(ArrayList<String> imageUrls, ArrayList<String> photos) {
        if(PatchProxy.proxy(new Object[]{imageUrls,photos}, this, changeQuickRedirect, false, 5373, new Class[]{ArrayList.class,ArrayList.class}, Void.TYPE).isSupported) return;
        try{
            int imageCount = UtilsRegistry.collectionUtils.sizeOf(imageUrls);
            // Too few results to reach the auction range, or an inverted range: return without
            // calling the images listener.
            if(imageCount < publishInfo.auctionPhotoMin) return;
            if(publishInfo.auctionPhotoMax < publishInfo.auctionPhotoMin) return;

            ArrayList<String> arrFillItems = new ArrayList<String>();
            // With auctionPhotoMin 1, auctionPhotoMax 4 and [a, "", b, "", c], indices 1 to 3 are
            // scanned. b is taken and its slot blanked, then b is written back at index 1, giving
            // [a, b, "", "", c]. Index 4 lies past the exclusive end and stays put.
            for(int i = publishInfo.auctionPhotoMin;i<publishInfo.auctionPhotoMax;i++){
                String item = UtilsRegistry.collectionUtils.getItem(imageUrls,i);
                if(!UtilsRegistry.stringUtils.isEmpty(item,true)){
                    arrFillItems.add(item);
                    // Blanking first means a slot that is not refilled ends empty rather than
                    // holding a duplicate.
                    imageUrls.set(i,"");
                }
            }

            if(!UtilsRegistry.collectionUtils.isEmpty(arrFillItems)){
                int fillCount = UtilsRegistry.collectionUtils.sizeOf(arrFillItems);
                for (int i=0;i<fillCount;i++){
                    imageUrls.set(publishInfo.auctionPhotoMin+i,UtilsRegistry.collectionUtils.getItem(arrFillItems,i));
                }
            }

            if(imagesListener != null){
                imagesListener.onImagesReady(imageUrls,photos);
            }
        }catch (Exception e){
            // Any exception, such as IndexOutOfBoundsException from set when the range ends beyond
            // the list, is printed and the images listener is not called.
            e.printStackTrace();
        }
    }

    public void cancelUpload() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5374, new Class[0], Void.TYPE).isSupported) return;
        // uploadManager is null before the first uploadImages call, and a finished upload has
        // nothing left to cancel.
        if (uploading && !uploadFinished && uploadManager != null) {
            uploadManager.cancel();
        }
    }

    public void setSuccessListener(UploadSuccessListener successListener) {
        // A null listener is ignored, so a listener once set cannot be cleared through this
        // setter.
        if (successListener != null) {
            this.successListener = successListener;
        }
    }


    public void setImagesListener(UploadedImagesListener imagesListener) {
        // Same null rule as setSuccessListener.
        if (imagesListener != null) {
            this.imagesListener = imagesListener;
        }
    }

    public void uploadImages(final ArrayList<String> photos) {
        if(PatchProxy.proxy(new Object[]{photos}, this, changeQuickRedirect, false, 5372, new Class[]{ArrayList.class}, Void.TYPE).isSupported) return;
        // Resetting before the new controller starts keeps the results of an earlier upload out of
        // this one's url list.
        imageUrls.clear();
        uploadFinished = false;
        uploading = true;
        uploadManager = new ImageUploadController(photos,
                new ImageUploadController.ImageUploadCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int totalProgress) {
                        if(PatchProxy.proxy(new Object[]{totalProgress}, this, changeQuickRedirect, false, 5376, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;
                        // The controller's totalProgress is passed on unchanged as the listener's
                        // argument.
                        if (successListener != null) {
                            successListener.onSuccess(totalProgress);
                        }
                    }

                    @Override
                    public void onItemStart(int pos) {

                    }

                    @Override
                    public void onItemProgress(int pos, float percent) {

                    }

                    @Override
                    public void onProgress(float percent, int pos) {

                    }

                    @Override
                    public void onUrlsReady(String[] urls) {
                        if(PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 5377, new Class[]{String[].class}, Void.TYPE).isSupported) return;
                        // The flags flip before the urls are processed, so cancelUpload no longer
                        // reaches the controller once this runs.
                        uploadFinished = true;
                        uploading = false;
                        for (int i = 0; i < UtilsRegistry.collectionUtils.getArrayLength(urls); i++) {
                            String str = UtilsRegistry.collectionUtils.getArrayItem(urls,i);
                            if(!UtilsRegistry.stringUtils.isEmpty(str,true)){
                                // Full http(s) addresses are kept as they are; all
                                // others get the image base url prefix.
                                if(!AppUtils.isHttpUrl(str))
                                    str = FileUtil.getImageBaseUrl() + str;
                                imageUrls.add(str);
                            }else{
                                // A blank url keeps its slot as "" so index i still lines up with
                                // photo i.
                                imageUrls.add("");
                            }
                        }

                        // Number of local photos minus the number of uploaded urls
                        int failCount = 0;
                        // For example, photos [p1, p2, ""] count 2 and urls [u1, ""] count 1,
                        // leaving failCount 1. More non-blank urls than photos gives a negative
                        // count, which is traced as well.
                        for (int i=0;i<UtilsRegistry.collectionUtils.sizeOf(photos);i++){
                            String item = UtilsRegistry.collectionUtils.getItem(photos,i);
                            if(!UtilsRegistry.stringUtils.isEmpty(item,true)){
                                failCount++;
                            }
                        }

                        for (int i = 0; i < UtilsRegistry.collectionUtils.getArrayLength(urls); i++) {
                            String str = UtilsRegistry.collectionUtils.getArrayItem(urls,i);
                            if(!UtilsRegistry.stringUtils.isEmpty(str,true)){
                                failCount--;
                            }
                        }
                        if(failCount != 0){
                            LegoTracer.traceParams("CHX_AuctionInvisible_Publish","UploadImage_Failed","failCount",String.valueOf(failCount));
                        }
                        // Called last, after imageUrls holds every slot, so the compaction and the
                        // listener see the full result.
                        compactPhotos(imageUrls,photos);
                    }

                    @Override
                    public void onNoWifi() {

                    }
                }, fragmentManager);
        uploadManager.setShowWifiDialog(false);
        uploadManager.startUpload();
    }

    /**
     * Receives the controller's success value; registered through setSuccessListener.
     */
    public interface UploadSuccessListener {
        void onSuccess(int index);
    }

    /**
     * originList is the uploader's own imageUrls list after compaction, and pathList is the photo
     * list given to uploadImages.
     */
    public interface UploadedImagesListener {
        void onImagesReady(List<String> originList, List<String> pathList);
    }
}
