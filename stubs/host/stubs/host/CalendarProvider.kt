// Host stand-in: the device's calendar provider (authority com.android.calendar), with its calendars, events and
// reminders tables in memory; the device holds one calendar that its user can write to.
package stubs.host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CalendarContract

/**
 * Answers calendar requests from an in-memory SQLite table named by the URI's first path segment.
 */
class CalendarProvider : ContentProvider() {

    private val database = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT, calendar_access_level INTEGER)")
        execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, uid2445 TEXT, title TEXT, " +
            "description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT, allDay INTEGER)")
        execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)")
        execSQL("INSERT INTO calendars VALUES (1, 'Personal', ${CalendarContract.Calendars.CAL_ACCESS_OWNER})")
    }

    private val Uri.table get() = pathSegments.first()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor =
        database.query(uri.table, projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, database.insert(uri.table, null, values))

    /**
     * A row id in the URI is ignored here, unlike the real provider, which acts only on that row.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) =
        database.update(uri.table, values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) =
        database.delete(uri.table, selection, selectionArgs)

    override fun getType(uri: Uri): String? = null
}
