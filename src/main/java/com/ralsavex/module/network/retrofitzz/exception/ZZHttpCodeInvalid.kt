/*
 * Exception that only carries the message it is given.
 */
package com.ralsavex.module.network.retrofitzz.exception

class ZZHttpCodeInvalid(msg:String):Exception(msg)
