/*
 * Contract for turning a routed action into an Intent that opens a page.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import com.ralsavex.zzrouter.vo.RouteBus;

public interface RouteJumper {

    Intent jump(Context context, RouteBus action);
}
