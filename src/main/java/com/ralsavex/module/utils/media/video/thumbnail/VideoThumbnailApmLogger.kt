/*
 * Acts as a function returning ApmPageLogger.createWithParams("zzvideo") on each invocation.
 */
package com.ralsavex.module.utils.media.video.thumbnail

import app.apm.ApmPageLogger

/**
 * 视频截帧上报日志
 *
 */
internal object VideoThumbnailApmLogger : () -> ApmPageLogger {
    override fun invoke(): ApmPageLogger {
        return ApmPageLogger.createWithParams("zzvideo")
    }
}
