package app.router;

import android.content.Context;
import android.content.Intent;

import com.ralsavex.zzrouter.vo.RouteBus;

public interface RouteJumper {

    Intent jump(Context context, RouteBus routeBus);

}
