package com.ralsavex.hunter.login.provider

/**
 * 描述：标记接口
 */
interface TokenMarker
