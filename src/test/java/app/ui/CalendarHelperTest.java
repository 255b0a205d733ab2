/*
 * Registers a fake calendar content provider under the calendar authority. Checks that adding the
 * same event twice with a null location stores a single row in the only calendar. The provider
 * maps each URI to the SQLite table named by its first path segment, so queries and inserts for
 * calendars, events and reminders go to an in-memory database. The test reads that database
 * directly.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarHelperTest {

    /** The system calendar over an in-memory database, with one calendar, id 7. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Package-visible so the test can query the tables after the helper has run.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that lives as long as this provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY)");
            // Calendar 7 is the only row, so the event is expected under calendar_id 7.
            db.execSQL("INSERT INTO calendars (_id) VALUES (7)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, dtstart INTEGER, dtend INTEGER,"
                    + " title TEXT, description TEXT, eventLocation TEXT, eventTimezone TEXT)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The first path segment names the table; for example, the events URI under the
            // calendar authority queries events. groupBy and having are always null.
            return db.query(uri.getPathSegments().get(0), projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the new row's URI by appending the id from db.insert, which is -1 if the
            // insert fails.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void eventWithoutLocationGoesIntoTheFoundCalendarOnce() {
        Application app = RuntimeEnvironment.getApplication();
        CalendarProvider provider = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);

        assertTrue(CalendarHelper.addEvent(app, "走路提醒", "今天还差 2000 步", 1000L, 2000L, null));
        // The second identical call still returns true, but it must not add another row.
        assertTrue(CalendarHelper.addEvent(app, "走路提醒", "今天还差 2000 步", 1000L, 2000L, null));

        // Counting rows in the database directly checks the duplicate handling that the boolean
        // results can't show.
        try (Cursor events = provider.db.rawQuery("SELECT calendar_id FROM events", null)) {
            assertEquals(1, events.getCount());
            events.moveToFirst();
            assertEquals(7, events.getInt(0));
        }
    }
}
