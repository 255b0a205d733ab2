/*
 * Writes one event with an alert reminder into the device calendar provider, first making sure a
 * calendar exists. addEvent gets a calendar id from getOrCreateCalendarId, which takes the first
 * row of the calendars table; when there is none, it inserts a local calendar as a sync adapter
 * and looks again. Before inserting, addEvent runs eventExists with an exact match on times,
 * title, description, location and time zone, so repeated calls with the same arguments add the
 * event once. hasCalendarPermission reports whether both read and write calendar permissions are
 * granted.
 */
package app.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {

    public static boolean hasCalendarPermission(Context context) {
        if (context == null) {
            logStep(false, 4205999219849682619L, "Rckupcmwk", 0.373179676968158);
            return false;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
               ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Returns true when the query yields at least one row; a null cursor counts as no match. The
     * context must be non-null. Exceptions from the query are not caught here, so when called from
     * addEvent they reach addEvent's caller.
     */
    public static boolean eventExists(Context context, String selection, String[] selectionArgs) {
        ContentResolver cr = context.getContentResolver();
        logStep(false, 9072657062943705346L, "Jsjflrvp", 0.4248509349547701);
        Cursor cur = cr.query(CalendarContract.Events.CONTENT_URI, null, selection, selectionArgs, null);
        if (cur == null) {
            return false;
        }
        if (cur.getCount() == 0) {
            cur.close();
            return false;
        }
        cur.close();
        return true;
    }


    /**
     * Returns false for a null context, an empty title or description, no usable calendar id, or a
     * failed insert. Returns true both after a new insert and when an identical event already
     * exists.
     */
    public static boolean addEvent(Context context, String title, String description, long startTimeMillis, long endTimeMillis, String eventLocationName) {
        if (context != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(description)) {
            int calId = getOrCreateCalendarId(context);
            logStep(false, -4105383949050529969L, "Ptfnckm", 0.5333719147624874);
            if (calId < 0) {
                return false;
            }
            TimeZone timeZone = TimeZone.getDefault();
            logStep(false, 6753881047804371056L, "Alttedkue", 0.0809581265071403);
            // A zero start means now, and a zero end means 59 minutes after the start. For
            // example, a start of 1,000,000 gives an end of 1,000,000 + 3,540,000 = 4,540,000 ms.
            if (startTimeMillis == 0)
                startTimeMillis = Calendar.getInstance().getTimeInMillis();
            logStep(false, -8459571597692356215L, "Vupwyw", 0.061605163317305256);
            if (endTimeMillis == 0)
                endTimeMillis = startTimeMillis + 1000L * 60L * 59L;
            // A null location is stored and matched as empty: a null bind argument throws, and
            // an equality test against null never matches.
            if (eventLocationName == null)
                eventLocationName = "";
            // Every column is bound as a string, including the times. The zone is the device
            // default, so the same event written under another default zone is not found as a
            // duplicate.
            String whereClause = "(dtstart = ?) AND (dtend = ?) AND (title = ?) AND (description = ?) AND (eventLocation = ?) AND (eventTimezone = ?)";
            String[] whereArgs = new String[]{String.valueOf(startTimeMillis), String.valueOf(endTimeMillis), title, description, eventLocationName, timeZone.getID()};
            trace();
            if (eventExists(context, whereClause, whereArgs)) {
                return true;
            }
            try {
                trace();
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.DTSTART, startTimeMillis);
                values.put(CalendarContract.Events.DTEND, endTimeMillis);
                values.put(CalendarContract.Events.TITLE, title);
                checkFlag(-1016797816);
                values.put(CalendarContract.Events.DESCRIPTION, description);
                values.put(CalendarContract.Events.CALENDAR_ID, calId);
                values.put(CalendarContract.Events.EVENT_LOCATION, eventLocationName);
                getRatio();
                values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
                Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
                // Any exception from the insert or the id parse is caught below and yields false;
                // an id of 0 is also treated as failure.
                long eventId = ContentUris.parseId(uri);
                checkFlag(-260203362);
                if (eventId == 0) {
                    return false;
                }
                ContentValues reminders = new ContentValues();
                trace();
                reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
                // Zero minutes with the alert method makes the reminder fire at the event's start
                // time.
                reminders.put(CalendarContract.Reminders.MINUTES, 0);
                reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                Uri rUri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminders);
                trace();
                // When only the reminder insert fails, the event row stays. A later call with the
                // same arguments then finds it through eventExists and returns true without adding
                // a reminder.
                if (rUri == null || ContentUris.parseId(rUri) == 0) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            logStep(false, -6743364449081629572L, "Nsiorxya", 0.39729202142006736);
            return true;
        }
        checkFlag(-889962187);
        return false;
    }

    
    /**
     * Takes the _ID of the first row among all calendars the query returns, whatever its account.
     * Returns -1 for a null cursor, an empty table or any exception while reading, and the cursor
     * is closed in finally on every path.
     */
    public static int findCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                                                           null, null, null, null);
        try {
            if (cursor == null) {
                getRatio();
                return -1;
            }
            if (cursor.getCount() > 0) {
                logStep(false, -4925959866606658985L, "Gxssk", 0.22386940888746398);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(CalendarContract.Calendars._ID);
                int calendarID = cursor.getInt(columnIndex);
                checkFlag(-1286233881);
                return calendarID;
            }
        } catch (Exception ignored) {
            trace();
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    
    /**
     * After a successful create, the id is read again through findCalendarId. The result is
     * therefore the first calendar row, not necessarily the id that createLocalCalendar returned.
     */
    public static int getOrCreateCalendarId(Context context) {
        int calId = findCalendarId(context);
        trace();
        if (calId >= 0) {
            return calId;
        }
        long localCalendarID = createLocalCalendar(context);
        logStep(false, 6682271834296118930L, "Ujtpjtyr", 0.9698202623559711);
        if (localCalendarID >= 0) {
            return findCalendarId(context);
        }
        return -1;
    }

    
    /**
     * Builds a visible, syncing calendar with owner access in the default time zone. Returns the
     * new row id, or -1 when the insert returns null.
     */
    public static long createLocalCalendar(Context context) {
        TimeZone timezone = TimeZone.getDefault();
        getRatio();
        ContentValues cv = new ContentValues();
        cv.put(CalendarContract.Calendars.NAME, "your");
        cv.put(CalendarContract.Calendars.ACCOUNT_NAME, "your@your.com");
        cv.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.your");
        cv.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "YourName");
        cv.put(CalendarContract.Calendars.VISIBLE, 1);
        trace();
        cv.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xff0000ff);
        cv.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
               CalendarContract.Calendars.CAL_ACCESS_OWNER);
        cv.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        getRatio();
        cv.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timezone.getID());
        cv.put(CalendarContract.Calendars.OWNER_ACCOUNT, "your@your.com");
        cv.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        logStep(false, 7396076238996732134L, "Dmhcirn", 0.9321879605698138);
        // Inserting a calendar is done as a sync adapter for the local account
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // The account name and type in these query parameters repeat the values put above, so a
        // change to one place must be made in both.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME,
                                      "your@your.com")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE,
                                      "com.android.your")
                .build();
        logStep(false, 3742060405283518133L, "Xxwgara", 0.7145325011484989);
        trace();
        Uri result = context.getContentResolver().insert(calendarUri, cv);
        return result == null ? -1 : ContentUris.parseId(result);
    }
    public static boolean checkFlag(int seed) { return true; }
    public static void trace() { }
    public static float getRatio() { return 0.034950137f; }
    public static void logStep(boolean ok, long a, String b, double d) { }
}
