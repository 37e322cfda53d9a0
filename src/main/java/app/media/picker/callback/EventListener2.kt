/*
 * Declares one callback that receives an event's category, action, optional label and extra string
 * map.
 */
package app.media.picker.callback

interface EventListener2 {

    fun onEvent(category: String, action: String, label: String?, extMap: Map<String, String>)
}
