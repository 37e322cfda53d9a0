/*
 * Keeps one process-wide record of the current red packet activity and keeps every registered
 * layout in step with it. Activity info comes from a server request and is stored in a static
 * field. notifyLayouts then pushes it to each live layout; layouts are held by weak reference and
 * dropped once collected. For activity types 1 and 2, a countdown timer advances only while
 * counting is on; when it finishes, a video credit request either restarts the countdown or marks
 * the activity done through the integer state. For type 0, requestRedPackage updates the status
 * and tip, and the next activity is fetched five seconds later.
 */
package com.ralsavex.shortvideo.redpackage64;

import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.shortvideo.redpackage64.api.GetActivityInfoRequest;
import com.ralsavex.shortvideo.redpackage64.api.GetRedPackageRequest;
import com.ralsavex.shortvideo.redpackage64.api.RespGetActivityInfo;
import com.ralsavex.shortvideo.redpackage64.api.RespGetRedPackage;
import com.ralsavex.shortvideo.redpackage64.api.RespGetVideoCredit;
import com.ralsavex.shortvideo.redpackage64.api.VideoCreditRequest;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.shortvideo.utils.UserStateObserver;

import app.common.util.ServiceLocator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All members are static, so every caller shares one activity, one timer and one layout list; most
 * reads and writes of the shared fields lock on the class object.
 */
public class RedPackage64Manager {

    /**
     * Latest server response; it is replaced whole on each successful fetch, and is null until the
     * first one, which makes resumeCounting and addLayout issue a fetch.
     */
    private static RespGetActivityInfo activityInfo;
    /**
     * Last video credit response, including a null one; setStatusToCounting prefers its timeLimit
     * over the activity's own.
     */
    private static RespGetVideoCredit videoCredit;
    /**
     * Fraction last reported by the countdown timer; it is reset to 0 when a countdown starts,
     * ends or is cancelled, or when the server reports status 2.
     */
    private static float progress;
    /**
     * Keeps requestActivityInfo to one request at a time; every callback clears it, so a failed
     * request does not block later ones.
     */
    private static AtomicBoolean isRequesting = new AtomicBoolean(false);

    /**
     * Values set in this class: 0 before anything happens, 1 on server status 2, 2 once a
     * countdown starts or is cancelled, 3 when it finishes, and 4 on server status 1 or a non-zero
     * credit status.
     */
    private static AtomicInteger state = new AtomicInteger(0);

    /**
     * 是否在计数状态中
     */
    private static AtomicBoolean counting = new AtomicBoolean(false);

    /**
     * Null when no countdown exists; onFinish and onCancel clear it, so readers copy it to a local
     * before use.
     */
    private static RedPacketCountdownTimer countdownTimer;

    /**
     * Weak references, so a registered layout can still be collected; dead entries are pruned
     * after each walk over the list.
     */
    private static LinkedList<WeakReference<RedPackage64Layout>> layouts = new LinkedList<>();

    /**
     * 已记录过的 key
     */
    private static Map<String, Boolean> shownKeys = new HashMap<>();

    /**
     * getAndSet makes only the true-to-false transition pause the timer, so repeated calls do
     * nothing.
     */
    public static void pauseCounting() {
        if (counting.getAndSet(false)) {
            Logger.log("redPackage onCountingPause");
            // Copied to a local because timer callbacks can set the field to null between the
            // check and the call.
            RedPacketCountdownTimer timer = countdownTimer;
            if (timer != null) {
                timer.pauseTimer();
            }
        }
    }

    /**
     * The timer resumes only for a key that recordShownKey has not stored yet; this method never
     * records the key itself. The missing-info fetch below runs whatever the key.
     */
    public static void resumeCounting(String key) {
        boolean needRequestActivityInfo;
        // isNewKey is false for null, so a null key never resumes counting; getAndSet stops a
        // second resume while counting is already on.
        if (isNewKey(key) && !counting.getAndSet(true)) {
            Logger.log("redPackage onCountingResume");
            RedPacketCountdownTimer timer = countdownTimer;
            if (timer != null) {
                timer.resumeTimer();
            }
        }

        // Only the null check is done under the lock; the request is sent outside it.
        synchronized (RedPackage64Manager.class) {
            needRequestActivityInfo = activityInfo == null;
        }

        if (needRequestActivityInfo) {
            requestActivityInfo(null, "RESUME");
        }
    }

    /**
     * Only the type-0 info carries the hidden flag; requestRedPackage clears it again on success.
     */
    public static void hideActivityInfo() {
        if (activityInfo != null && activityInfo.getActivityInfo0() != null) {
            activityInfo.getActivityInfo0().setHidden(true);
            notifyLayouts();
        }
    }

    /**
     * The tag is only logged. A call made while a fetch is in flight returns at once, without
     * queuing or callback.
     */
    public static void requestActivityInfo(@Nullable ICancellable cancellable, String tag) {
        Logger.traceFormat("RedPackage64 requestActivityInfo tag=%s", tag);
        if (isRequesting.get()) {
            return;
        }
        isRequesting.set(true);
        // Callbacks may run on another thread, which is why the success path takes the class lock
        // before touching shared state.
        FormRequestEntity.get().addReqParamInfoWithType(GetActivityInfoRequest.class).send(cancellable, new IReqWithEntityCaller<RespGetActivityInfo>() {
            @Override
            public void onSuccess(@Nullable final RespGetActivityInfo respGetActivityInfo, IRequestEntity iRequestEntity) {
                Logger.log("RedPackage64 requestActivityInfo finish");
                // Cleared before the null check, so a null response still frees the guard.
                isRequesting.set(false);
                synchronized (RedPackage64Manager.class) {
                    if (respGetActivityInfo == null) {
                        return;
                    }
                    if (respGetActivityInfo.getActivityInfoRaw() != null) {
                        Logger.logFormat("RedPackage64 requestActivityInfo finish type=%s status=%s", respGetActivityInfo.getActivityType(), respGetActivityInfo.getActivityInfoRaw().getStatus());
                    }

                    // Computed before the field is replaced; it is true only for the first
                    // response since the process started, and gates the shake flag and the daily
                    // animation.
                    boolean isFirst = activityInfo == null;
                    activityInfo = respGetActivityInfo;
                    // Types 1 and 2 are handled the same way. Any other type only stores the info
                    // and notifies layouts.
                    switch (activityInfo.getActivityType()) {

                        // Type 0 has no countdown; only the first-shake flag is set from isFirst.
                        case 0:
                            if (activityInfo.getActivityInfo0() != null) {
                                activityInfo.getActivityInfo0().setFirstShaking(isFirst);
                            }
                            break;

                        case 1:
                            if (activityInfo.getActivityInfo1() != null) {
                                RespGetActivityInfo.ActivityInfo1 infoRaw = activityInfo.getActivityInfo1();
                                final int status = infoRaw.getStatus();
                                switch (status) {
                                    case 0:
                                        // A running timer is left alone, so a refetch during a
                                        // countdown neither restarts it nor resets its progress.
                                        if (countdownTimer == null || !countdownTimer.isRunning()) {
                                            startCountdown(infoRaw.getTimeLimit());
                                        }
                                        break;
                                    // Server status 2 puts the manager back to state 1 with zero
                                    // progress.
                                    case 2:
                                        state.set(1);
                                        progress = 0f;
                                        break;
                                    // Server status 1 maps to state 4, the same state a non-zero
                                    // credit response sets.
                                    case 1:
                                        state.set(4);
                                        break;
                                }
                                // Only the first response can start the animation; later fetches
                                // skip it.
                                if (isFirst) {
                                    showAnimationIfNeeded();
                                }
                            }
                            break;

                        case 2:
                            if (activityInfo.getActivityInfo2() != null) {
                                RespGetActivityInfo.ActivityInfo2 infoRaw = activityInfo.getActivityInfo2();
                                final int status = infoRaw.getStatus();
                                switch (status) {
                                    case 0:
                                        if (countdownTimer == null || !countdownTimer.isRunning()) {
                                            startCountdown(infoRaw.getTimeLimit());
                                        }
                                        break;
                                    case 2:
                                        state.set(1);
                                        progress = 0f;
                                        break;
                                    case 1:
                                        state.set(4);
                                        break;
                                }
                                if (isFirst) {
                                    showAnimationIfNeeded();
                                }
                            }
                            break;

                    }

                    // Layouts receive the stored instance itself, not a clone, so changes a layout
                    // makes land in the shared record.
                    notifyLayouts();

                }
            }

            @Override
            public void onFail(ResponseErrorEntity respMsg, IRequestEntity iRequestEntity) {
                // Fail and error only free the guard; activityInfo keeps its previous value.
                isRequesting.set(false);
            }

            @Override
            public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                isRequesting.set(false);
            }
        });
    }

    /**
     * isOpen is not read. The activity, if still alive, is marked busy before sending, and each of
     * the three callbacks clears it again.
     */
    public static void requestRedPackage(boolean isOpen, @Nullable final WeakReference<BaseActivity> activityRef) {
        if (activityRef != null) {
            final BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.setOnBusy(true);
            }
        }
        // The request is sent with no cancellable, so it cannot be cancelled from here.
        FormRequestEntity.get().addReqParamInfoWithType(GetRedPackageRequest.class).send(null, new IReqWithEntityCaller<RespGetRedPackage>() {
            @Override
            public void onSuccess(@Nullable RespGetRedPackage respGetRedPackage, IRequestEntity iRequestEntity) {
                if (activityRef != null) {
                    final BaseActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.setOnBusy(false);
                    }
                }

                // The response is applied only while a type-0 info is stored; otherwise only the
                // delayed refetch below runs.
                if (respGetRedPackage != null && activityInfo != null && activityInfo.getActivityInfo0() != null) {
                    activityInfo.getActivityInfo0().setHidden(false);
                    // Status values other than 0 and 1 leave the status and tip unchanged, yet the
                    // info is still unhidden and layouts are notified.
                    switch (respGetRedPackage.status) {
                        case 0:
                            activityInfo.getActivityInfo0().setStatus(0);
                            activityInfo.getActivityInfo0().setTip(respGetRedPackage.tip);
                            break;
                        case 1:
                            activityInfo.getActivityInfo0().setStatus(1);
                            activityInfo.getActivityInfo0().setTip(respGetRedPackage.tip);
                            break;
                    }
                    notifyLayouts();
                }

                // 5 秒后请求下一个活动
                rx.Observable.timer(5L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                    // Runs even when the response was null or not applied; if a fetch is already
                    // in flight at that moment, requestActivityInfo returns without doing
                    // anything.
                    @Override
                    public void call(Object o) {
                        requestActivityInfo(null, "FINISH_ACTIVITY0_AND_GET_NEXT_ACTIVITY");
                    }
                });
            }

            @Override
            public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                if (activityRef != null) {
                    final BaseActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.setOnBusy(false);
                    }
                }
            }

            @Override
            public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                if (activityRef != null) {
                    final BaseActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.setOnBusy(false);
                    }
                }
            }
        });
    }

    /**
     * The type is sent as a string. The callbacks then either restart the countdown or end the
     * activity, depending on the answer.
     */
    private static void requestVideoCredit(final int type) {
        FormRequestEntity.get().addReqParamInfoWithType(VideoCreditRequest.class).setType(String.valueOf(type)).send(null, new IReqWithEntityCaller<RespGetVideoCredit>() {
            @Override
            public void onSuccess(@Nullable RespGetVideoCredit respGetVideoCredit, IRequestEntity iRequestEntity) {
                // Stored before the null check, so a null response clears any earlier credit.
                videoCredit = respGetVideoCredit;
                if (respGetVideoCredit != null) {
                    // Status 0 means another round: the countdown restarts after a delay.
                    if (respGetVideoCredit.status == 0) {
                        setStatusToCounting();
                    } else {
                        // For a non-zero status, the raw info takes the credit's status and tip.
                        // Layouts are notified two seconds later, not at once.
                        state.set(4);
                        if (activityInfo != null && activityInfo.getActivityInfoRaw() != null) {
                            activityInfo.getActivityInfoRaw().setStatus(respGetVideoCredit.status);
                            activityInfo.getActivityInfoRaw().setTip(respGetVideoCredit.tip);
                        }
                        rx.Observable.timer(2000L, TimeUnit.MILLISECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                notifyLayouts();
                            }
                        });
                    }
                    // Runs for any non-null response, so layout animations stop whichever branch
                    // was taken.
                    synchronized (RedPackage64Manager.class) {
                        for (WeakReference<RedPackage64Layout> layoutRef : layouts) {
                            RedPackage64Layout layout = layoutRef == null ? null : layoutRef.get();
                            if (layout != null) {
                                layout.stopAnimations();
                            }
                        }
                        cleanLayouts();
                    }
                } else {
                    // A null body, a failure and an error all lead to another countdown, as status
                    // 0 does.
                    setStatusToCounting();
                }
            }

            @Override
            public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                setStatusToCounting();
            }

            @Override
            public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                setStatusToCounting();
            }

            // Skipped when the stored activity is gone, its raw info is null, or its type no
            // longer matches the requested one, so a newer activity is not given a countdown.
            private void setStatusToCounting() {
                if (activityInfo == null || type != activityInfo.getActivityType() || activityInfo.getActivityInfoRaw() == null) {
                    return;
                }
                // The credit's limit wins when present. After a failure, that can be the limit
                // from an earlier successful response, since onFail does not clear videoCredit.
                final long timeLimit = videoCredit != null ? videoCredit.timeLimit : activityInfo.getActivityInfoRaw().getTimeLimit();
                // The countdown starts two seconds later on the main thread; startCountdown
                // cancels any timer still set.
                rx.Observable.timer(2000L, TimeUnit.MILLISECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        startCountdown(timeLimit);
                    }
                });
            }
        });
    }

    /**
     * 超过 100 条时随机清除一段已记录的 key
     */
    public static void recordShownKey(String key) {
        // Null and duplicate keys change nothing. Example: the map reaches 101 keys by the
        // ordinary put when it holds 100; the next new key finds size 101, minRemove = max(5, 1) =
        // 5, picks startIndex from randomInt(0, 96), drops five keys in a row by iteration order,
        // then adds the new key, leaving 97.
        if (key == null || shownKeys.containsKey(key)) {
            return;
        }
        int size = shownKeys.size();
        // At least five keys go each time, or enough to bring the map back to 100 when it is
        // larger.
        int minRemove = Math.max(5, size - 100);
        if (size > 100 && minRemove > 0) {
            // The upper bound size - minRemove keeps the chosen range inside the key set.
            int startIndex = ServiceLocator.getDisplayUtil().randomInt(0, size - minRemove);
            int endIndex = startIndex + minRemove - 1;
            int i = 0;
            final List<String> willRemove = new ArrayList<>();
            // HashMap has no fixed order, so the keys removed are a run in whatever order it
            // iterates, not the oldest ones.
            for (String existKey : shownKeys.keySet()) {
                if (startIndex <= i && i <= endIndex) {
                    willRemove.add(existKey);
                }
                i++;
            }
            for (String willRemoveKey : willRemove) {
                shownKeys.remove(willRemoveKey);
            }
        }
        // Runs on every new key, whether or not a trim happened.
        shownKeys.put(key, true);
    }

    /**
     * Null means the daily check has not run yet; once decided, it is not rechecked while the
     * process lives.
     */
    private static Boolean shouldShowAnimation = null;

    /**
     * Called only on the first activity response. The stored timestamp allows at most one
     * animation per local calendar day.
     */
    private static void showAnimationIfNeeded() {
        if (shouldShowAnimation == null) {
            // 获取当天 0 点
            final Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            final long todayMidnightTimestamp = calendar.getTimeInMillis();
            // 0 when nothing is stored, so a first launch always plays the animation.
            long preTimestamp = ServiceLocator.getTrueInstance().getLong("red_package_64_image_show_timestamp", 0L);
            // Example: stored midnight is yesterday's, today's midnight is larger, so the result
            // is true, and today's midnight is stored; a later launch the same day compares equal
            // values and gets false.
            shouldShowAnimation = todayMidnightTimestamp > preTimestamp;
            Logger.logFormat("RedPackage64Image shouldShowAnimation playing=%s lastTime=%s", shouldShowAnimation, preTimestamp);
            if (shouldShowAnimation) {
                ServiceLocator.getTrueInstance().putLong("red_package_64_image_show_timestamp", todayMidnightTimestamp);
            }
        }
        if (shouldShowAnimation) {
            // The timer only marks the animation's length: after 2000 ms, onFinish clears the flag
            // and layouts redraw without it.
            new RedPacketCountdownTimer(2000L, new RedPacketCountdownTimer.CountdownListener() {
                @Override
                public void onProgress(float v) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {
                    shouldShowAnimation = false;
                    notifyLayouts();
                }
            }).start();
        }
    }

    /**
     * Returns true when a report is made or queued for the current activity type, and false when
     * nothing is stored or its sub-info is null.
     */
    public static boolean trackActivityShow(boolean fromSlide) {
        RespGetActivityInfo info;
        // A snapshot taken under the lock, so the switch sees a single response even if a fetch
        // replaces the field meanwhile.
        synchronized (RedPackage64Manager.class) {
            info = activityInfo;
        }
        if (info == null) {
            return false;
        }
        switch (info.getActivityType()) {
            case 0:
                if (info.getActivityInfo0() != null) {
                    // The dialog form reports type 1 and the other form type 0; all other values
                    // are the same.
                    if (info.getActivityInfo0().isDialog()) {
                        StatHelper.reportEventWithParams(
                                "pageLVRedpacketActivity",
                                "pageLVRedpacketCashShow",
                                "source", fromSlide ? "1" : "0",
                                "type", "1");
                    } else {
                        StatHelper.reportEventWithParams(
                                "pageLVRedpacketActivity",
                                "pageLVRedpacketCashShow",
                                "source", fromSlide ? "1" : "0",
                                "type", "0");
                    }
                    return true;
                }
                break;
            case 1:
                // Status is read now, so the deferred report carries the status from this call,
                // not from when the login callback fires.
                if (info.getActivityInfo1() != null) {
                    final String status = String.valueOf(info.getActivityInfo1().getStatus());
                    // The event is sent from the login callback, so it waits for the login state;
                    // true is returned before it is reported.
                    UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
                        @Override
                        public void onLoginStateChanged(boolean isLogin) {
                            StatHelper.reportEventWithParams(
                                    "pageLVRedpacketActivity",
                                    "pageLVRedpacketSignInShow",
                                    "source", fromSlide ? "1" : "0",
                                    "status", status,
                                    "activityType", "1",
                                    "login", isLogin ? "1" : "0");

                        }
                    });
                    return true;
                }
                break;
            case 2:
                if (info.getActivityInfo2() != null) {
                    final String status = String.valueOf(info.getActivityInfo2().getStatus());
                    UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
                        @Override
                        public void onLoginStateChanged(boolean isLogin) {
                            StatHelper.reportEventWithParams(
                                    "pageLVRedpacketActivity",
                                    "pageLVRedpacketSignInShow",
                                    "source", fromSlide ? "1" : "0",
                                    "status", status,
                                    "activityType", "2",
                                    "login", isLogin ? "1" : "0");

                        }
                    });
                    return true;
                }
                break;
        }
        // Also reached for activity types other than 0, 1 and 2.
        return false;
    }

    /**
     * Sends the current activityInfo, which may be null, to every live layout, then prunes
     * collected ones, all under the class lock.
     */
    private static void notifyLayouts() {
        synchronized (RedPackage64Manager.class) {
            for (WeakReference<RedPackage64Layout> layoutRef : layouts) {
                RedPackage64Layout layout = layoutRef == null ? null : layoutRef.get();
                if (layout != null) {
                    layout.showActivity(activityInfo);
                }
            }
            removeClearedLayouts();
        }
    }

    /**
     * Package-level entry to the same pruning; the lock it takes again is reentrant.
     */
    static void cleanLayouts() {
        removeClearedLayouts();
    }

    /**
     * Null layouts are ignored. Registering a layout while no info is stored starts an INIT fetch,
     * so the first layout triggers loading.
     */
    public static void addLayout(RedPackage64Layout layout) {
        synchronized (RedPackage64Manager.class) {
            if (layout != null) {
                layouts.add(new WeakReference<>(layout));
                removeClearedLayouts();
                if (activityInfo == null) {
                    requestActivityInfo(null, "INIT");
                }
            }
        }
    }

    /**
     * Callers that already hold the lock re-enter it, since Java monitors are reentrant.
     */
    private static void removeClearedLayouts() {
        synchronized (RedPackage64Manager.class) {
            Iterator<WeakReference<RedPackage64Layout>> iterator = layouts.iterator();
            while (iterator.hasNext()) {
                WeakReference<RedPackage64Layout> layoutRef = iterator.next();
                // Entries come only from addLayout, which wraps a non-null layout, so the
                // reference itself is never null here.
                RedPackage64Layout layout = layoutRef.get();
                if (layout == null) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Returns null when no info is stored or clone throws. The copy is whatever clone gives, taken
     * under the lock so a fetch cannot swap the field midway.
     */
    @Nullable
    public static RespGetActivityInfo getActivityInfoCopy() {
        synchronized (RedPackage64Manager.class) {
            RespGetActivityInfo copy = null;
            if (activityInfo != null) {
                try {
                    copy = (RespGetActivityInfo) activityInfo.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            return copy;
        }
    }

    /**
     * Read without the lock; timer callbacks write this field.
     */
    public static float getProgress() {
        return progress;
    }

    /**
     * 0 both before any countdown and after one ends or is cancelled, since those callbacks clear
     * the field.
     */
    public static long getRemainingTime() {
        RedPacketCountdownTimer timer = countdownTimer;
        return timer == null ? 0 : timer.getRemainingMillis();
    }

    public static int getState() {
        return state.get();
    }

    /**
     * Null before any credit response and after a null one.
     */
    @Nullable
    public static RespGetVideoCredit getVideoCredit() {
        return videoCredit;
    }

    /**
     * Example: timeLimit 30 gives 30000 ms. Any existing timer is cancelled first, so at most one
     * countdown is kept in the field.
     */
    private static void startCountdown(long timeLimit) {
        // timeLimit 单位为秒
        final long millis = timeLimit * 1000;
        RedPacketCountdownTimer oldTimer = countdownTimer;
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        // Reset before the new timer exists, so readers never see the old countdown's fraction
        // with the new timer.
        progress = 0f;
        countdownTimer = new RedPacketCountdownTimer(millis, new RedPacketCountdownTimer.CountdownListener() {
            @Override
            public void onProgress(float fraction) {
                // Each tick also moves every live layout's offset by the same fraction.
                progress = fraction;
                synchronized (RedPackage64Manager.class) {
                    for (WeakReference<RedPackage64Layout> layoutRef : layouts) {
                        RedPackage64Layout layout = layoutRef == null ? null : layoutRef.get();
                        if (layout != null) {
                            layout.updateOffset(fraction);
                        }
                    }
                    cleanLayouts();
                }
            }

            @Override
            public void onCancel() {
                // State 2 after cancel, the same as while running; only the timer and progress are
                // cleared.
                progress = 0;
                state.set(2);
                countdownTimer = null;
            }

            @Override
            public void onFinish() {
                // onFinish sets state 3 before the credit request; that request's answer moves
                // things on to a new countdown or state 4.
                progress = 0f;
                state.set(3);
                countdownTimer = null;
                // Only types 1 and 2 ask for credit, passing their own type so setStatusToCounting
                // can check it has not changed.
                if (activityInfo != null) {
                    switch (activityInfo.getActivityType()) {
                        case 1:
                            requestVideoCredit(1);
                            break;
                        case 2:
                            requestVideoCredit(2);
                            break;
                    }
                }
                // Offset 1 shows the bar as full even though progress is reset to 0.
                synchronized (RedPackage64Manager.class) {
                    for (WeakReference<RedPackage64Layout> layoutRef : layouts) {
                        RedPackage64Layout layout = layoutRef == null ? null : layoutRef.get();
                        if (layout != null) {
                            layout.updateOffset(1f);
                        }
                    }
                    cleanLayouts();
                }
            }
        });
        // Started, then paused at once below when counting is off, so time passes only between
        // resumeCounting and pauseCounting.
        countdownTimer.start();
        // Set after start, so state is 2 even while the timer sits paused.
        state.set(2);
        if (!counting.get()) {
            countdownTimer.pauseTimer();
        }

        // Layouts reload their info after each new countdown, whether it comes from a fetch or
        // from a credit answer.
        synchronized (RedPackage64Manager.class) {
            for (WeakReference<RedPackage64Layout> layoutRef : layouts) {
                RedPackage64Layout layout = layoutRef == null ? null : layoutRef.get();
                if (layout != null) {
                    layout.loadActivityInfo();
                }
            }
            removeClearedLayouts();
        }

    }

    /**
     * 当天首次展示时是否正在播放动画
     */
    public static boolean isShowingAnimation() {
        // False until showAnimationIfNeeded has made the day's decision.
        return shouldShowAnimation != null && shouldShowAnimation;
    }

    /**
     * A null key counts as already seen, so it never resumes counting.
     */
    private static boolean isNewKey(String key) {
        return key != null && !shownKeys.containsKey(key);
    }
}
