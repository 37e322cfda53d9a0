package com.ralsavex.module.webview.container.buz.feconf

/**
 * 预渲染感知
 */
interface PrerenderAware
