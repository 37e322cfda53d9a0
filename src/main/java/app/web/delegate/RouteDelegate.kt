/*
 * Contract for routing a url from a given context, with optional string params.
 */
package app.web.delegate

import android.content.Context

interface RouteDelegate{

    fun route(context : Context, url : String, params: Map<String, String>?)
}
