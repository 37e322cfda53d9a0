/*
 * Exposes report as a Java-callable static method taking a message and an extras map.
 */
package app.report

/**
 * 内测日志
 */
class DebugLog {
    companion object {
        @JvmStatic
        fun report(message:String, extras : Map<String, Any?>) {

        }
    }
}
