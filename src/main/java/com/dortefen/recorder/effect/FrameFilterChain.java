/*
 * Runs decoded frames through a linked chain of GL filters: an optional scissor crop, the effect
 * filter passed in and an optional sticker watermark. The constructor needs a current GL context,
 * since it creates two textures and compiles the filters. For each frame, render calls
 * updateFilters with the frame's timestamp. That call rebuilds the active list and relinks the
 * chain when the dirty flag is set, and the chain's head then renders from the first texture into
 * the second. release frees the textures, the frame and the scissor and watermark filters; the
 * passed-in filter is not cleared there.
 */
package com.dortefen.recorder.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.dortefen.api.filter.BaseFilter;
import com.dortefen.api.filter.GLFrame;
import com.dortefen.api.filter.common.RendererUtils;
import com.dortefen.api.filter.filters.ScissorFilter;
import com.dortefen.api.filter.filters.WaterMarkFilter;
import com.dortefen.recorder.controller.VideoRecordConfig;
import com.dortefen.recorder.ffmpeg.Frame;
import com.dortefen.watermask.StickerModel;

import java.util.ArrayList;

public class FrameFilterChain {
    private static final String TAG = "e";

    /**
     * Four x,y texture coordinates of the crop rectangle, or null when cropping is off.
     */
    private float[] scissorCoords = null;
    /**
     * Index 0 receives the frame's pixels and index 1 is the output texture given to
     * RenderProcess.
     */
    protected int[] textures = new int[2];
    private GLFrame glFrame;
    private int rotation = 0;

    protected ArrayList<BaseFilter> filters = new ArrayList<BaseFilter>();
    protected ArrayList<BaseFilter> activeFilters = new ArrayList<BaseFilter>();
    private Context mContext;
    protected boolean dirty = false;

    /**
     * Head of the current linked chain that render draws through. It starts as the constructor's
     * filter and is replaced whenever the chain is rebuilt.
     */
    protected BaseFilter mainFilter = null;
    /**
     * Keeps the constructor's filter so it is still added after mainFilter has been reassigned to
     * the scissor filter.
     */
    private BaseFilter effectFilter = null;
    protected BaseFilter scissorFilter = null;
    protected BaseFilter watermarkFilter = null;
    private long watermarkStart = 0;

    public FrameFilterChain(Context context, StickerModel stickerModel, int orientation, VideoRecordConfig scissorConfig, BaseFilter mainFilter) {
        mContext = context;

        glFrame = new GLFrame();
        GLES20.glGenTextures(2, textures, 0);

        // Cropping applies only when the config is enabled and its ratio is not 1. For a ratio of
        // 0.75, orgRatio is 0.25 and the rectangle spans y from 0.25 to 1 across the full width.
        if(scissorConfig != null && scissorConfig.isEnable() && scissorConfig.getRatio() != 1.0f) {
            float orgRatio = 1.0f - scissorConfig.getRatio();
            scissorCoords = new float[]{
                    0.0f, 0.0f + orgRatio,
                    0.0f, 1f,
                    1f, 1f,
                    1f, 0.0f + orgRatio};
        }

        this.rotation = orientation;
        this.mainFilter = mainFilter;
        this.effectFilter = mainFilter;
        mainFilter.ApplyGLSLFilter(false);

        if(stickerModel != null) {
            Bitmap bmp  = stickerModel.getResultBitmap();
            if(bmp != null ) {
                watermarkFilter = new WaterMarkFilter(bmp).newFilter();
                watermarkFilter.ApplyGLSLFilter(false);
            }
        }
    }

    //
    // Runs the frame through the filter chain.
    //
    public void render(Frame frame, int width, int height) {
        if(frame == null)
            return;

        // The chain is updated before its head is read, so a rebuild for this timestamp takes
        // effect in the same frame.
        this.updateFilters(frame.getTimeStamp());

        if(mainFilter != null) {
            frame.toTexture(textures[0]);
            RendererUtils.checkGlError("toTexture");

            mainFilter.RenderProcess(textures[0], width, height, textures[1], 0.0d, glFrame);
            RendererUtils.checkGlError("RenderProcess");

            frame.fromTexture(-1);
            RendererUtils.checkGlError("fromTexture");
        }
    }

    private long watermarkEnd = 0;
    public void setWatermarkRange(long start, long end) {
        this.watermarkStart = start;
        this.watermarkEnd = end;
    }

    /**
     * Returns whether the chain was rebuilt. The scissor filter is created once and afterwards
     * only given new parameters, and the effect filter is always added. The watermark is added
     * from watermarkStart on and removed again once curTimestamp passes watermarkEnd.
     */
    public boolean updateFilters(long curTimestamp) {
        dirty = false;

        activeFilters.clear();

        if(scissorCoords != null) {
            // Each edge is one minus the min or max of the x or y coordinates. For the 0.75-ratio
            // crop, x spans 0 to 1 and y spans 0.25 to 1, giving l = 1, b = 0.75, r = 0 and t = 0.
            float l = 1.0f - Math.min(Math.min(scissorCoords[0], scissorCoords[2]), Math.min(scissorCoords[4], scissorCoords[6]));
            float b = 1.0f - Math.min(Math.min(scissorCoords[1], scissorCoords[3]), Math.min(scissorCoords[5], scissorCoords[7]));
            float r = 1.0f - Math.max(Math.max(scissorCoords[0], scissorCoords[2]), Math.max(scissorCoords[4], scissorCoords[6]));
            float t = 1.0f - Math.max(Math.max(scissorCoords[1], scissorCoords[3]), Math.max(scissorCoords[5], scissorCoords[7]));

            // Rotation 90 maps to 1, 270 maps to 2, and any other value, 0 included, maps to 0.
            int orientation = 0;
            if(rotation == 90) {
                orientation = 1;
            } else if(rotation == 270) {
                orientation = 2;
            }

            if(scissorFilter == null) {
                scissorFilter = new ScissorFilter(orientation, l, r, b, t).newFilter();
                scissorFilter.ApplyGLSLFilter(false);
                dirty = true;
            } else {
                // A scissor filter that was not in the previous chain has its links cleared before
                // the rebuild.
                if(!filters.contains(scissorFilter)) {
                    dirty = true;
                    scissorFilter.clearNext();
                }
                ((ScissorFilter.ScaleFilterFilter)scissorFilter).updateParam(orientation, l, r, b, t);
            }
            // Rotation 90 gives 270 here, and rotation 0 gives 360.
            scissorFilter.nativeSetRotationAndFlip(360 - rotation, 0, 0);

            activeFilters.add(scissorFilter);
            dirty = true;
        }

        if(!filters.contains(effectFilter)) {
            dirty = true;
            effectFilter.clearNext();
        }
        activeFilters.add(effectFilter);

        if(watermarkFilter != null && curTimestamp >= watermarkStart) {
            activeFilters.add(watermarkFilter);
            dirty = true;
        }

        // With the default watermarkEnd of 0, the watermark is removed for every timestamp above 0
        // until setWatermarkRange sets an end.
        if(watermarkFilter != null && ( curTimestamp > watermarkEnd)) {
            activeFilters.remove(watermarkFilter);
            dirty = true;
        }

        // Copies the active list into filters, makes the first entry the head and appends each
        // later entry after the head's last filter. Each new entry's links are cleared first, so
        // stale links are dropped. For scissor, effect and watermark, the chain runs scissor, then
        // effect, then watermark.
        if(dirty) {
            filters.clear();
            filters.addAll(activeFilters);

            ArrayList<BaseFilter> effectFilters = filters;
            //rebuild filter chain
            BaseFilter bkMainFilter = mainFilter;
            mainFilter = null;
            for (int i = 0; i < effectFilters.size(); i++) {
                if (mainFilter == null) {
                    mainFilter = effectFilters.get(i);
                    if (mainFilter != null) {
                        mainFilter.clearNext();
                    }
                }
                else {
                    BaseFilter lastfilter = mainFilter.getLastFilter();
                    BaseFilter nextfilter = effectFilters.get(i);

                    lastfilter.setNextFilter(nextfilter, null);
                    if (nextfilter != null) {
                        nextfilter.clearNext();
                    }
                }
            }
            // An empty list would leave no head, so the previous head is restored.
            if(mainFilter == null) {
                mainFilter = bkMainFilter;
            }
        }

        return dirty;
    }

    /**
     * Frees the textures, frame, scissor and watermark programs; nulling each field makes a second call a
     * no-op.
     */
    public void release() {
        if(textures != null) {
            GLES20.glDeleteTextures(2, textures, 0);
            textures = null;
        }
        if(glFrame != null){
            glFrame.clear();
            glFrame = null;
        }
        if(scissorFilter != null){
            scissorFilter.ClearGLSL();
            scissorFilter = null;
        }
        if(watermarkFilter != null){
            watermarkFilter.ClearGLSL();
            watermarkFilter = null;
        }
    }
}
