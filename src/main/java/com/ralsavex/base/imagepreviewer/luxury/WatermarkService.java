package com.ralsavex.base.imagepreviewer.luxury;

import com.ralsavex.base.imagepreviewer.common.WatermarkVo;
import com.ralsavex.module.network.retrofitzz.ZZCall;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZRespData;

import java.io.IOException;

import retrofit2.Response;

/**
 * Fetches the watermark pictures for saving a luxury preview image.
 */
public interface WatermarkService {

    /**
     * The tree has no endpoint for the watermark request, so the call answers as failed
     * (the caller then shows its network-error toast) until the real path is known.
     */
    default ZZCall<WatermarkVo> getWatermark(String requestId) {
        return new ZZCall<WatermarkVo>() {
            @Override
            public Response<ZZRespData<WatermarkVo>> execute() throws IOException {
                throw new IOException("watermark endpoint unknown");
            }

            @Override
            public void enqueue(ZZCallback<WatermarkVo> callback) {
                callback.onFail(-1, "watermark endpoint unknown");
            }
        };
    }
}
