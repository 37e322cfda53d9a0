/*
 * Queues reporting work onto one background HandlerThread per application context, and holds the
 * data in a local database until it is uploaded. Callers send Message objects through
 * MessageDispatcher, and WorkerHandler stores network states, events, error events and app-usage
 * records. An upload starts on message 2, or after an event when BusinessLogic says it is time:
 * sendEvents pulls the stored data, builds a JSON report and posts it asynchronously.
 * DeviceUtil.retryCount and the shared "send_data_point" flag guard against overlapping uploads.
 * SendCallback clears them on failure, or queues message 7, whose sendDataFinished deletes what
 * was sent and clears them.
 */
package com.dortefen.wmdalite.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.device.DeviceUtil;
import com.dortefen.d.datastruct.DataStructManager;
import com.dortefen.d.datastruct.model.AppUsedStats;
import com.dortefen.d.datastruct.model.TimedEvent;
import com.dortefen.d.datastruct.model.TimedMark;
import com.dortefen.d.datastruct.model.UploadConfig;
import com.dortefen.mda.db.DbAdapter;
import com.dortefen.d.http.HttpClientManager;
import com.dortefen.device.logic.BusinessLogic;
import com.dortefen.device.logic.MultiInstanceSync;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ReportManager {
    /**
     * Keyed by application context and guarded by synchronizing on the map itself, so concurrent
     * callers get the same manager.
     */
    private static final HashMap<Context, ReportManager> instances = new HashMap<Context, ReportManager>();
    final MessageDispatcher dispatcher;
    final Context context;
    /**
     * The database object also serves as the lock for every database access and for changes to
     * DeviceUtil.retryCount, here and in SendCallback.
     */
    final DbAdapter database;

    ReportManager(Context context) {
        this.context = context;
        this.database = new DbAdapter(context);
        this.dispatcher = new MessageDispatcher();
    }

    /**
     * The context is converted to the application context before the lookup, so calls from
     * different activities share one manager. Only the first call creates it, which also starts
     * its worker thread.
     */
    public static ReportManager getInstance(Context context) {
        synchronized (instances) {
            context = context.getApplicationContext();
            ReportManager instance;
            if (!instances.containsKey(context)) {
                instance = new ReportManager(context);
                instances.put(context, instance);
            } else {
                instance = instances.get(context);
            }
            return instance;
        }
    }

    /**
     * Returns at once; the worker later handles code 3 by inserting the state into the database.
     */
    public void postNetInfo(TimedEvent timedEvent) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = timedEvent;
        dispatcher.dispatch(msg);
    }

    /**
     * Counting under the database lock keeps the count from interleaving with inserts or deletes
     * on the worker thread.
     */
    public int getStoredCount() {
        if (database == null) {
            return 0;
        }

        synchronized (database) {
            return database.countEvents();
        }
    }

    /**
     * Owns the worker thread and its handler; every message for this manager goes through
     * dispatch.
     */
    public class MessageDispatcher {
        // Outer instance, reachable from SendCallback through the worker handler
        final ReportManager manager = ReportManager.this;

        private final Object lock = new Object();

        private Handler handler;

        public MessageDispatcher() {
            // The thread must be started before getLooper, because getLooper returns null for a
            // thread that has not started.
            HandlerThread workerThread = new HandlerThread("com.dortefen.wmdalite.manager.HandleMessage.Worker", 1);
            workerThread.start();
            handler = new WorkerHandler(workerThread.getLooper());
        }

        /**
         * Messages are queued in order and handled one at a time on the worker thread. If no
         * handler exists, the message is dropped and only logged.
         */
        public void dispatch(Message msg) {
            synchronized (lock) {
                if (this.handler == null) {
                    DeviceUtil.logDebug("HandleMessage", "cannot send msg");
                    return;
                }

                this.handler.sendMessage(msg);
            }
        }

        /**
         * Because all codes run on the one worker thread, database writes and sendEvents never run
         * at the same time within one manager.
         */
        @NBSInstrumented
        public class WorkerHandler extends Handler {
            // Outer instance, reachable from SendCallback
            final MessageDispatcher dispatcher = MessageDispatcher.this;

            public WorkerHandler(Looper looper) {
                super(looper);
            }

            /**
             * Sending requires a non-empty OS version, and it skips when the shared flag shows
             * another instance has accessed "send_data_point" within the 300 limit. It then claims
             * the flag itself.
             */
            public void sendEvents() {
                String osVersion = DataStructManager.getInstance(context).getOsVersion();
                if (TextUtils.isEmpty(osVersion)) {
                    return;
                }

                boolean sendFlag = MultiInstanceSync.getInstance(context).isAccessed("send_data_point", 300L);
                if (sendFlag) {
                    DeviceUtil.logDebug("HandleMessage", "other instance is send data");
                    return;
                }
                MultiInstanceSync.getInstance(context).setAccessed("send_data_point", true);

                DeviceUtil.logDebug("HandleMessage", "send data:" + DeviceUtil.retryCount);
                // A retryCount of 0 means no upload is pending. It is set to 1 under the database
                // lock, together with the pulls, so callbacks resetting it cannot interleave.
                if (DeviceUtil.retryCount == 0) {
                    ArrayList<String> eventList;
                    ArrayList<TimedEvent> netInfoList = new ArrayList<TimedEvent>();
                    AppUsedStats appUsedStats;
                    synchronized (database) {
                        DeviceUtil.retryCount = 1;
                        eventList = database.pullEvents();
                        netInfoList = database.pullNetStates();
                        appUsedStats = database.pullAppUsed();
                    }

                    String id = null;
                    // The last entry of the pulled list is kept as the deletion mark and removed
                    // from the payload. For example, [e1, e2, m] sends [e1, e2] and keeps m as the
                    // tag.
                    if (eventList != null) {
                        id = eventList.get(eventList.size() - 1);
                        eventList.remove(id);
                    }
                    // Pairs the tag with the app-usage time, so sendDataFinished can remove
                    // exactly what this report contained.
                    TimedMark found = new TimedMark(id, appUsedStats.getTime());
                    JSONObject sendEventsData = DataStructManager.getInstance(context).getReportInfo(appUsedStats.getPv(), appUsedStats.getDuration(), appUsedStats.getTime(), netInfoList, eventList);

                    DeviceUtil.logDebug("HandleMessage", "sendEventsData:" + sendEventsData.toString());
                    // The flag and retryCount stay set until SendCallback resolves the request.
                    HttpClientManager.postAsync(context, DeviceUtil.cachedInfo, new SendCallback(this, found), sendEventsData, "Authorization", DataStructManager.getInstance(context).getAppVersion());
                }
            }

            /**
             * After a confirmed upload, this deletes events up to the tag, reduces the app-usage
             * count for the sent time and empties the net-state table. It then reopens sending. If
             * any step throws, retryCount and the flag are still reset, so a later send can retry.
             * A null mark only resets them.
             */
            public void sendDataFinished(TimedMark data) {
                try {
                    synchronized (database) {
                        if (data != null) {
                            if (!TextUtils.isEmpty(data.tag)) {
                                database.deleteRecordsUpTo("t_event", data.tag);
                            }
                            database.decrementAppUsedPv(data.time);
                            database.clearTable("t_netstate");
                        }

                        DeviceUtil.retryCount = 0;

                        MultiInstanceSync.getInstance(context).setAccessed("send_data_point", false);
                    }
                } catch (Exception e) {
                    synchronized (database) {
                        DeviceUtil.retryCount = 0;
                        MultiInstanceSync.getInstance(context).setAccessed("send_data_point", false);
                        DeviceUtil.logError("HandleMessage", "sendDataFinished exception: " + e.toString());
                    }
                }
            }

            /**
             * Codes: 3 stores a net state, 1 stores an event and may send, 5 stores an error event
             * without sending, 4 stores app usage, 2 sends now and 7 finishes a send. Other codes
             * are ignored. Exceptions and OutOfMemoryError are caught so the worker's looper keeps
             * running.
             */
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 3:
                            TimedEvent timedEvent = (TimedEvent) msg.obj;
                            synchronized (database) {
                                if (database.insertNetState(timedEvent) <= 0) {
                                    DeviceUtil.logDebug("HandleMessage", "insert or update netInfo to database failed");
                                }
                            }
                            break;

                        case 1:
                            String evt = (String) msg.obj;
                            synchronized (database) {
                                if (database.insertEvent(evt) <= 0) {
                                    DeviceUtil.logDebug("HandleMessage", "insert event to database failed");
                                }
                            }
                            DeviceUtil.logDebug("HandleMessage", "current event num:" + database.countRows("t_event"));
                            DeviceUtil.logDebug("HandleMessage", "is Time For Send Event:" + BusinessLogic.getInstance(context).isTimeForSendEvent());
                            // The check runs after the insert, so a send triggered here includes
                            // the new event.
                            if (BusinessLogic.getInstance(context).isTimeForSendEvent()) {
                                sendEvents();
                            }
                            break;
                        case 5:
                            String errorEvent = (String) msg.obj;
                            synchronized (database) {
                                if (database.insertEvent(errorEvent) <= 0) {
                                    DeviceUtil.logDebug("HandleMessage", "insert error event to database failed");
                                }
                            }
                            break;
                        case 4:
                            UploadConfig appUsedStats = (UploadConfig) msg.obj;
                            synchronized (database) {
                                if (database.insertAppUsed(appUsedStats) <= 0) {
                                    DeviceUtil.logDebug("HandleMessage", "insert or update appused to database failed");
                                }
                            }
                            break;
                        case 2:
                            sendEvents();
                            break;
                        case 7:
                            sendDataFinished((TimedMark) msg.obj);
                            break;
                    }
                } catch (Exception e) {
                    DeviceUtil.logError("HandleMessage", "Worker throw an unhandle exception" + e.toString());
                } catch (OutOfMemoryError throwable) {
                    DeviceUtil.logError("HandleMessage", "Worker throw an unhandle OutOfMemoryError" + throwable.toString());
                }
            }
        }
    }
}
