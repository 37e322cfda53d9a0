/*
 * Writes events to the Android system calendar and removes them again on behalf of the app.
 * addEvent first makes sure the app has its own calendar account, named after the app label, and
 * creates it as a sync adapter if it is missing. It then validates the event, uses the event's
 * hashed id inside the customAppUri column to skip duplicates, and inserts an event row followed
 * by its reminder row. removeEvent finds the row by that same customAppUri and deletes it. Every
 * method first offers the call to PatchProxy and returns the patched result when one is supported;
 * outcomes come back as CalendarResult codes.
 */
package com.ralsavex.module.calendar

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.math.BigInteger
import java.security.MessageDigest
import java.util.TimeZone

/**
 * The constructor is private, so only one instance exists. The public entry points are static
 * companion functions, and they reach the private helpers through instance.
 */
class CalendarProvider private constructor() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Created eagerly; CalendarEvent calls the public md5 through this instance.
         */
        @JvmField
        val instance = CalendarProvider()
        /**
         * Content URIs of the calendars, events and reminders tables, used by every query, insert
         * and delete below.
         */
        private val calendarsUri = CalendarContract.Calendars.CONTENT_URI
        private val eventsUri = CalendarContract.Events.CONTENT_URI
        private val remindersUri = CalendarContract.Reminders.CONTENT_URI

        /**
         * 向系统日历数据库写入数据
         *
         * @param context Android设备的上下文,对于Context一般用ApplicationContext或ActivityContext
         *
         * @param event CalendarEvent类型的日历事件数据，用于转换成系统日历数据模型，写入到系统数据
         *
         * 特别注意：在Androi 6.0+，如果尚未获取写入系统数据库事件权限的情况下，请提前注意单独获取下系统日历权限，权限声明：
         * <uses-permission android:name="android.permission.WRITE_CALENDAR"/>，
         * 以及运行时权限申请，如果不这样处理，最终会抛出SecurityException，Permission Denial
         *
         * @return 添加日历事件 {@see CalendarResult}
         *
         * 日历事件的编号由beginTime、endTime、title以及description生成，
         * 可以调用CalendarEvent#getEventId，去获取相关事件对应的编号
         */
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun addEvent(context: Context, event: CalendarEvent): CalendarResult<String> {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(context, event),
                null,
                changeQuickRedirect,
                true,
                20982,
                arrayOf<Class<*>>(Context::class.java, CalendarEvent::class.java),
                CalendarResult::class.java
            )
            // When a patch handles the call, its result is returned as is, and none of the checks
            // or writes below run.
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as CalendarResult<String>
            }
            (("addCalendarEvent event=" + event).toString())
            // 1.验证日历账户一致之后再执行写入事件
            val calendarId = instance.ensureCalendarAccountId(context)
            // This account step runs before the event checks, so an invalid event can still cause
            // the app's calendar to be created. A negative id means the lookup and any account
            // creation gave no calendar.
            if (calendarId < 0) {
                return CalendarResult(-1, "\u65e5\u5386\u8d26\u6237ID\u83b7\u53d6\u5931\u8d25")
            }
            // 2.验证合法性：开始时间不能早于当前系统时间，结束时间必须 >= 开始时间，提醒时间必须 >= 0
            if (event.beginTime < System.currentTimeMillis()) {
                return CalendarResult(-2, "\u5f00\u59cb\u65f6\u95f4\u5c0f\u4e8e\u5f53\u524d\u7cfb\u7edf\u65f6\u95f4")
            }
            // Equal begin and end times pass; only an end strictly before the begin is rejected.
            if (event.endTime < event.beginTime) {
                return CalendarResult(-3, "\u7ed3\u675f\u65f6\u95f4\u5c0f\u4e8e\u5f00\u59cb\u65f6\u95f4")
            }
            if (event.reminderMinutes < 0) {
                return CalendarResult(-4, "\u63d0\u9192\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e0")
            }
            // 特别注意reminderMinutes对于日历事件提醒时间的限制，是最多四个周
            if (event.reminderMinutes > 40320) {
                // 40320 is 4 × 7 × 24 × 60, so exactly four weeks' worth of minutes is still
                // accepted, and 40321 is rejected with -5.
                return CalendarResult(-5, "\u63d0\u9192\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e4\u5468")
            }
            // 3.检查之前是否已经创建相同的日历事件
            val customAppUri = instance.buildCustomAppUri(context, event.eventId)
            val eventCursor = instance.queryEvents(context, "customAppUri=?", arrayOf(customAppUri))
            // A null cursor, from a failed query, is treated like no match, and the insert goes
            // ahead. An existing match returns success code 0 with the existing id instead of
            // writing a second row.
            if (eventCursor != null && eventCursor.count != 0) {
                instance.closeCursor(eventCursor)
                return CalendarResult(0, "\u76f8\u540c\u7684\u65e5\u5386\u4e8b\u4ef6\u5df2\u7ecf\u5b58\u5728\uff0c\u65e0\u9700\u91cd\u65b0\u521b\u5efa", event.eventId)
            }
            // Closes the empty or null cursor before writing; closeCursor ignores null.
            instance.closeCursor(eventCursor)

            // 4.将事件写入到日历数据库
            var values = ContentValues()
            // The literal keys title and description are the Events column names. A null
            // description is stored as an empty string.
            values.put("title", event.title)
            values.put("description", event.description ?: "")
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId)
            values.put(CalendarContract.Events.DTSTART, event.beginTime)
            values.put(CalendarContract.Events.DTEND, event.endTime)
            // HAS_ALARM is 1 because a reminder row is added right after the event.
            values.put(CalendarContract.Events.HAS_ALARM, 1)
            // DTSTART and DTEND are UTC milliseconds; the device's default zone id is stored as
            // the event zone.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            values.put("customAppUri", customAppUri)
            // insertSafely returns null both when it catches an exception and when the insert
            // itself returns null; either way the result is code -6 below.
            val eventUri = instance.insertSafely(context, eventsUri, values)
            if (eventUri != null) {
                // This is the provider's numeric row id, parsed from the returned URI. It is
                // unrelated to the hashed event.eventId that callers get back.
                val eventId = ContentUris.parseId(eventUri)
                (("addCalendarEvent _id=" + eventId).toString())
                // 5.将事件提醒写入到日历数据库
                values = ContentValues()
                // The reminder row points at the new event's row id and uses reminderMinutes as
                // its lead time.
                values.put("event_id", eventId)
                values.put("minutes", event.reminderMinutes)
                values.put("method", 1)
                val reminderUri = instance.insertSafely(context, remindersUri, values)
                // If the reminder cannot be written, the just-inserted event is deleted again so
                // it is not left without its reminder, and -7 is returned.
                if (reminderUri == null) {
                    instance.deleteEvent(context, eventId.toInt(), event.title ?: "")
                }
                return if (reminderUri != null) {
                    CalendarResult(0, "\u65e5\u5386\u4e8b\u4ef6\u6dfb\u52a0\u6210\u529f", event.eventId)
                } else CalendarResult(-7, "\u4e8b\u4ef6\u63d0\u9192\u5199\u5165\u7cfb\u7edf\u6570\u636e\u5e93\u5931\u8d25")
            }
            // Reached only when the event row itself could not be inserted.
            return CalendarResult(-6, "\u65e5\u5386\u4e8b\u4ef6\u5199\u5165\u7cfb\u7edf\u6570\u636e\u5e93\u5931\u8d25")
        }

        /**
         * Deletes the event whose customAppUri is built from eventId, the hashed id that addEvent
         * returns. A null context gives -1, a null or empty id -2, a failed query -3, a failed
         * delete -4, and an exception while reading or deleting -5. data is true only for code 0.
         */
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun removeEvent(context: Context?, eventId: String?): CalendarResult<Boolean> {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(context, eventId),
                null,
                changeQuickRedirect,
                true,
                20984,
                arrayOf(Context::class.java, String::class.java),
                CalendarResult::class.java
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as CalendarResult<Boolean>
            }
            if (context == null) {
                return CalendarResult(-1, "context\u4e3a\u7a7a", false)
            }
            if (eventId == null || eventId.isEmpty()) {
                return CalendarResult(-2, "\u65e5\u5386\u4e8b\u4ef6ID\u4e3a\u7a7a", false)
            }
            val eventCursor = instance.queryEvents(context, "customAppUri=?", arrayOf(instance.buildCustomAppUri(context, eventId)))
            var result: CalendarResult<Boolean>
            if (eventCursor != null) {
                // Finding no matching row counts as success with data true, so removing an event
                // that is already gone still reports success.
                if (eventCursor.count <= 0) {
                    instance.closeCursor(eventCursor)
                    result = CalendarResult(0, "\u65e5\u5386\u4e8b\u4ef6\u6570\u636e\u4e3a\u7a7a", true)
                    return result
                }
                try {
                    eventCursor.moveToFirst()
                    // Only the first matching row is read. The _ID and TITLE columns exist here
                    // because queryEvents puts them in its projection.
                    val _id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID))
                    val title = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE))
                    result = if (instance.deleteEvent(context, _id, title)) {
                        CalendarResult(0, "\u65e5\u5386\u4e8b\u4ef6\u5220\u9664\u6210\u529f", true)
                    } else {
                        CalendarResult(-4, "\u65e5\u5386\u4e8b\u4ef6\u5220\u9664\u5931\u8d25", false)
                    }
                } catch (e: Throwable) {
                    result = CalendarResult(-5, "\u65e5\u5386\u4e8b\u4ef6\u5220\u9664\u5931\u8d25:" + e.message, false)
                } finally {
                    // After the match check, the cursor is closed on every path, including when
                    // reading or deleting throws.
                    instance.closeCursor(eventCursor)
                }
                return result
            }
            // Reached when queryEvents returned null, which it does whenever the query throws.
            result = CalendarResult(-3, "\u65e5\u5386\u4e8b\u4ef6\u5220\u9664\u5931\u8d25", false)
            return result
        }
    }

    /**
     * Null-safe and skips cursors that are already closed, so closing the same cursor twice does
     * nothing more.
     */
    private fun closeCursor(cursor: Cursor?) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(cursor),
            this,
            changeQuickRedirect,
            false,
            20993,
            arrayOf(Cursor::class.java),
            Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
    }

    /**
     * 向系统日历账户数据库写入数据
     */
    @SuppressLint("MissingPermission")
    private fun createCalendarAccount(context: Context): Long {
        // Inserts a local calendar named after the app label, or after the package name when the
        // label cannot be loaded. It returns the new row id, or -1 when the insert returns null or
        // throws.
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(context),
            this,
            changeQuickRedirect,
            false,
            20988,
            arrayOf(Context::class.java),
            Long::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Long
        }
        val appLabel = getAppLabel(context) ?: context.packageName
        val values = ContentValues()
        values.put(CalendarContract.Calendars.NAME, appLabel)
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, appLabel)
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "zz")
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, appLabel)
        values.put(CalendarContract.Calendars.VISIBLE, 1)
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, appLabel)
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        // Inserting into the calendars table is done as a sync adapter. That requires
        // CALLER_IS_SYNCADAPTER together with the account name and type as query parameters, and
        // these match the name and type put into the values.
        val calendarAccountUri = calendarsUri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, appLabel)
            .appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_TYPE, "zz"
            ).build()
        return try {
            val accountResult = context.contentResolver.insert(calendarAccountUri, values)
            if (accountResult != null) {
                (("createCalendarAccount result=" + accountResult
                        ).toString())
                ContentUris.parseId(accountResult)
            } else -1
        } catch (e: Throwable) {
            -1
        }
    }

    /**
     * Returns the _ID of the first calendar whose account_name equals the app label (or the
     * package name), or -1 when none matches. Exceptions from the query are not caught here;
     * finally only closes the cursor.
     */
    @SuppressLint("MissingPermission")
    private fun queryCalendarAccountId(context: Context): Int {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(context),
            this,
            changeQuickRedirect,
            false,
            20987,
            arrayOf(Context::class.java),
            Int::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        var cursor: Cursor? = null
        val appLabel = getAppLabel(context) ?: context.packageName
        try {
            val calendarAccountUri = calendarsUri
            val calendarProjection = arrayOf(CalendarContract.Calendars._ID)
            // Matches on account name only, not on account type, so any calendar with that account
            // name is taken.
            val selection = "account_name=?"
            val selectionArgs = arrayOf(appLabel)
            cursor = context.contentResolver.query(calendarAccountUri, calendarProjection, selection, selectionArgs, null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                val calendarId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))
                (("checkCalendarAccount calendarId=" + calendarId).toString())
                return calendarId
            }
            return -1
        } finally {
            instance.closeCursor(cursor)
        }
    }

    /**
     * Returns an existing calendar id. Otherwise it creates the account and looks it up again by
     * name, returning -1 if creation fails or the second lookup finds nothing.
     */
    private fun ensureCalendarAccountId(context: Context): Int {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(context),
            this,
            changeQuickRedirect,
            false,
            20986,
            arrayOf(Context::class.java),
            Int::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        var accountId: Int
        // also keeps the first lookup's result, so an existing account is returned without a
        // second query.
        return if (queryCalendarAccountId(context).also { accountId = it } >= 0) {
            accountId
        } else {
            val createAccountResult = createCalendarAccount(context)
            // The row id returned by the insert is not used directly; the id is read again through
            // the name lookup.
            if (createAccountResult >= 0) queryCalendarAccountId(context) else -1
        }
    }

    /**
     * Queries the events table with the given selection and hands back the open cursor, which the
     * caller must close. Returns null when the query throws.
     */
    private fun queryEvents(context: Context, selection: String?, selectionArgs: Array<String>?): Cursor? {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(context, selection, selectionArgs),
            this,
            changeQuickRedirect,
            false,
            20990,
            arrayOf(Context::class.java, String::class.java, Array<String>::class.java),
            Cursor::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Cursor?
        }
        // removeEvent relies on _ID and TITLE being in this projection.
        val projection = arrayOf(CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION, CalendarContract.Events.CALENDAR_ID, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND)
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(eventsUri, projection, selection, selectionArgs, null)
        } catch (e: Throwable) {
            return null
        }
        return cursor
    }

    /**
     * Deletes the event row by appending _id to the events URI. Returns true only when at least
     * one row was removed, and false when none was or the delete throws. title does not affect the
     * delete.
     */
    private fun deleteEvent(context: Context, _id: Int, title: String): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(context, _id, title),
            this,
            changeQuickRedirect,
            false,
            20991,
            arrayOf(Context::class.java, Int::class.javaPrimitiveType, String::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        val deleteUri = ContentUris.withAppendedId(eventsUri, _id.toLong())
        return try {
            val deleteRows = context.contentResolver.delete(deleteUri, null, null)
            (("deleteCalendarEvent _id=" + _id + " title=" + title + " deleteRows=" + deleteRows).toString())
            deleteRows > 0
        } catch (e: Throwable) {
            false
        }
    }

    private fun buildCustomAppUri(context: Context, eventId: String): String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(context, eventId),
            this,
            changeQuickRedirect,
            false,
            20994,
            arrayOf(Context::class.java, String::class.java),
            String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "content://" + context.packageName + "/calendar/" + eventId
    }

    /**
     * Returns the app's visible label, or null on any error, in which case callers fall back to
     * the package name. A different label makes ensureCalendarAccountId create a new calendar
     * instead of finding the existing one.
     */
    private fun getAppLabel(context: Context): String? {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(context),
            this,
            changeQuickRedirect,
            false,
            20995,
            arrayOf(Context::class.java),
            String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String?
        }
        try {
            val pm = context.packageManager
            val pi = pm.getPackageInfo(context.packageName, 0)
            val ai = pi.applicationInfo
            return ai.loadLabel(pm).toString()
        } catch (e: Throwable) {
        }
        return null
    }

    /**
     * Turns any exception from ContentResolver.insert, such as a missing permission, into a null
     * result, the same as an insert that returned null.
     */
    private fun insertSafely(context: Context, uri: Uri, values: ContentValues): Uri? {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(context, uri, values),
            this,
            changeQuickRedirect,
            false,
            20992,
            arrayOf(Context::class.java, Uri::class.java, ContentValues::class.java),
            Uri::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Uri?
        }
        return try {
            context.contentResolver.insert(uri, values)
        } catch (e: Throwable) {
            (("insertContentResolverSafely url=" + uri + " values=" + values).toString())
            null
        }
    }

    /**
     * Returns the hex MD5 of the string's UTF-8 bytes; CalendarEvent uses it for its id. Any
     * exception yields an empty string.
     */
    fun md5(input: String): String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(input),
            this,
            changeQuickRedirect,
            false,
            20996,
            arrayOf(String::class.java),
            String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return try {
            val md = MessageDigest.getInstance("MD5")
            // 1.将输入字符串转换为字节数组
            val inputBytes = input.toByteArray()
            // 2.将字节数组转换为MD5格式字节数组
            val digestBytes = md.digest(inputBytes)
            // 3.将字节数组转换成bigInteger类型，然后再转换为16进制格式
            BigInteger(1, digestBytes).toString(16)
        } catch (e: Throwable) {
            ""
        }
    }
}
