/*
 * Carries out a route jump described by a RouteBus. It first resolves a Context from the caller,
 * then checks the bus with AuthCenter, then looks up a RouteTarget through LineCenter. It then
 * either starts the target Activity directly, or instantiates the target class, injects parameters
 * into it and, if the instance is a RouteJumper, starts the Intent it returns. Each outcome is
 * reported to ApmLog, to the static RouteHelper.listener and to the bus itself. RouteHelper.init
 * must run first, because appContext is the fallback context and also selects the new-task flag.
 */
package app.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.apm.ApmLog;
import app.router.RouteJumper;
import app.router.error.ErrorCodes;

import com.dortefen.log.Logger;
import com.ralsavex.zzrouter.vo.RouteBus;
import com.ralsavex.zzrouter.vo.RouteTarget;

public class Navigator {

    // route target types
    private static final int TYPE_ACTIVITY = 0;
    /**
     * These are compared with routeTarget.getInvokeLineType(); any other value matches no case, so
     * navigate ends with success false and fires neither success nor failure callbacks.
     */
    private static final int TYPE_OTHER = 1;

    // jump failure codes
    private static final int FAILED_AUTH = -1;
    private static final int FAILED_NO_TARGET = -2;
    /**
     * The raw code goes to the listener and the bus, while the APM report receives
     * ErrorCodes.mapCode of it.
     */
    private static final int FAILED_OTHER_LINE = -4;

    /**
     * Lazily created and shared by every caller of getInstance, with a second null check inside
     * the lock so that only one instance is built.
     */
    private static Navigator instance;

    public static Navigator getInstance() {
        if (null == instance) {
            synchronized (Navigator.class) {
                if (null == instance) {
                    instance = new Navigator();
                }
            }
        }
        return instance;
    }

    /**
     * Only the application context gets FLAG_ACTIVITY_NEW_TASK here, because it has no task of its
     * own to launch into; an Activity context launches into its current task.
     */
    private Intent createIntent(Context context, Class activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        intent.putExtras(bundle);
        if (context == RouteHelper.appContext) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Nonzero bus flags replace all intent flags through setFlags, so a FLAG_ACTIVITY_NEW_TASK
     * added by createIntent is dropped in that case; returns false only for a null intent or when
     * no context is available.
     */
    private boolean startIntent(Object source, Context context, Intent intent, RouteBus bus) {
        if (null == intent) {
            return false;
        }
        int flags = bus.getFlags();
        if (flags != 0) {
            intent.setFlags(flags);
        }
        if (source instanceof Activity) {
            // A request code of 0 or below means no result is expected, so a plain start is used.
            if (bus.getRequestCode() > 0) {
                ((Activity) source).startActivityForResult(intent, bus.getRequestCode());
            } else {
                ((Activity) source).startActivity(intent);
            }
            applyTransition(((Activity) source), bus.getEnterAnim(), bus.getExitAnim());
        } else if (source instanceof Fragment) {
            if (bus.getRequestCode() > 0) {
                ((Fragment) source).startActivityForResult(intent, bus.getRequestCode());
            } else {
                ((Fragment) source).startActivity(intent);
            }
            // getActivity is null for a detached fragment; applyTransition then skips the
            // animation.
            applyTransition(((Fragment) source).getActivity(), bus.getEnterAnim(), bus.getExitAnim());
        } else {
            if (null != context) {
                // A non-UI context needs a new task, but flags the bus set explicitly are left as
                // they are.
                if (0 == intent.getFlags()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Callbacks fire in a fixed order: APM report, listener onError, listener onErrorCode, then
     * the bus's own failure notice.
     */
    private void onJumpFail(Context context, @NonNull RouteBus bus, int errorCode) {
        ApmLog.reportErrorParams(
                "zzrouter", "jumpfail", "routerurl", bus.getUrl(), "errorcode", "" + ErrorCodes.mapCode(errorCode)
        );
        if (null != RouteHelper.listener) {
            RouteHelper.listener.onError(context, bus, errorCode);
        }

        if (null != RouteHelper.listener) {
            RouteHelper.listener.onErrorCode(bus, errorCode);
        }
        bus.notifyFailure(errorCode);
    }

    private void onJumpStart(Context context, @NonNull RouteBus bus) {
        ApmLog.reportInfoParams("zzrouter", "startJump", "routerurl", bus.getUrl());
        if (null != RouteHelper.listener) {
            RouteHelper.listener.onStart(context, bus);
        }
    }

    private void onJumpSuccess(Context context, @NonNull RouteBus bus) {
        ApmLog.reportInfoParams("zzrouter", "jumpsuccess", "routerurl", bus.getUrl());
        if (null != RouteHelper.listener) {
            RouteHelper.listener.onSuccess(context, bus);
        }
        bus.notifySuccess();
    }

    private void applyTransition(Activity activity, int enterAnim, int exitAnim) {
        // A negative value in both arguments means no custom animation; if either one is 0 or
        // above, both are passed on unchanged, for example (0, -1).
        if (null != activity && (enterAnim >= 0 || exitAnim >= 0)) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public void navigate(Object source, RouteBus routeBus) {
        if (null == routeBus) {
            Logger.error("[ZZRouter] RouteBus navigation FAILED due to null routeBus instance!");
            return;
        }
        // The context comes from the fragment's host, then the activity itself, then appContext; a
        // detached fragment therefore launches from the application context.
        Context context = null;
        if (source instanceof Fragment) {
            context = ((Fragment) source).getActivity();
        } else if (source instanceof Activity) {
            context = (Activity) source;
        }
        if (null == context) {
            context = RouteHelper.appContext;
        }

        if (!AuthCenter.getInstance().isAuthorized(routeBus)) {
            onJumpFail(context, routeBus, FAILED_AUTH);
            return;
        }

        RouteTarget routeTarget = LineCenter.findLine(routeBus);
        if (null == routeTarget) {
            onJumpFail(context, routeBus, FAILED_NO_TARGET);
            return;
        }
        // The URI is filled in before the copy below, so both the copy and the listeners see it.
        if (null == routeBus.getUri()) {
            routeBus.setUri(Uri.parse(routeBus.buildUrl()));
        }
        // The copy is taken before it is put into the extras, so it does not contain itself;
        // RouteHelper.restoreRouteBus reads it back under the same key.
        RouteBus wrapperRouteBus = routeBus.copy();
        routeBus.putParcelable("key_route_bus_instance", wrapperRouteBus);
        onJumpStart(context, routeBus);

        boolean success = false;
        switch (routeTarget.getInvokeLineType()) {
            case TYPE_ACTIVITY:
                Intent intent = createIntent(context, routeTarget.getInvokeLine(), routeBus.getExtras());
                success = startIntent(source, context, intent, routeBus);
                break;
            case TYPE_OTHER:
                if (null != context) {
                    try {
                        Class<?> targetClass = routeTarget.getInvokeLine();
                        // newInstance needs an accessible no-argument constructor; any failure
                        // here or in the jumper lands in the catch as FAILED_OTHER_LINE.
                        Object object = targetClass.newInstance();
                        RouteHelper.injectParams(object, routeBus.getExtras());
                        Intent transferIntent = null;
                        if (object instanceof RouteJumper) {
                            transferIntent = ((RouteJumper) object).jump(context, routeBus);
                        }
                        // A jumper that returns null, or an Intent without a component, counts as
                        // a completed jump with nothing further to start.
                        if (null != transferIntent && null != transferIntent.getComponent()) {
                            transferIntent.putExtras(routeBus.getExtras());
                            success = startIntent(source, context, transferIntent, routeBus);
                        } else {
                            success = true;
                        }
                    } catch (Exception e) {
                        Logger.warn("[ZZRouter] TYPE_OTHER Navigation failed due to Exception: " + e.toString() + " routeBus: " + routeBus.toString());
                        onJumpFail(context, routeBus, FAILED_OTHER_LINE);
                    }
                }
                break;
        }
        if (success) {
            onJumpSuccess(context, routeBus);
        }
    }
}
