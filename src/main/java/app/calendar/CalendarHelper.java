/*
 * Adds a calendar event with an alert reminder at its start time. It returns true when a matching
 * event already exists or when both inserts succeed, and false when either insert returns null.
 * Duplicates are matched on title, description and start time before anything is written. The
 * event goes into the first calendar the provider returns.
 */
package app.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

public class CalendarHelper
{

    //向日历创建时间
    public static final boolean  addCalendarEvent(final Context context, final String title,
                                           final String description, final long reminderTime, final long until) {

        // Title and description are bound as arguments, but reminderTime is concatenated into the
        // SQL. As a long it can only add digits and a sign.
        final String condition = "title==?"
                + " and " + CalendarContract.Events.DESCRIPTION + "==?"
                + " and " + CalendarContract.Events.DTSTART + "==" + reminderTime; //防止一样的日程多次添加
        // String.valueOf turns a null title or description into the text "null", so the match is
        // made against that literal.
        final String[] conditionArgs = new String[]{String.valueOf(title), String.valueOf(description)};
        // Both queries and both inserts need the calendar read and write permissions; without them
        // the resolver throws SecurityException.
        final ContentResolver resolver = context.getContentResolver();
        final Cursor eventCursor = resolver.query(CalendarContract.Events.CONTENT_URI, null, condition, conditionArgs, null);
        boolean eventExists = false;
        // A null cursor counts as no match, so the insert goes ahead.
        if (eventCursor != null)
        {
            final int count = eventCursor.getCount();
            eventCursor.close();
            if (count > 0)
                eventExists = true;
        }
        if (eventExists)
        {
            return true;
        }
        final ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, reminderTime); //事件提醒时间
        // until is a duration added to the start. For example, reminderTime 1,000,000 and until
        // 3,600,000 give an end of 4,600,000 ms, one hour later.
        event.put(CalendarContract.Events.DTEND, reminderTime + until); //事件结束时间
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

        // Stays -1 when the cursor is null or the provider has no calendar rows, and -1 is then
        // written as the calendar id.
        int calendarId = -1;
        final Cursor calendarCursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
        if (calendarCursor != null) {
            if (calendarCursor.moveToFirst()) {
                calendarId = calendarCursor.getInt(calendarCursor.getColumnIndex("_id"));
            }
            calendarCursor.close();
        }

        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);//日程所属的日历
        final Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null)
        {
            return false;
        }
        //提前提醒
        final long eventId = ContentUris.parseId(eventUri);
        final ContentValues reminders = new ContentValues();
        reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
        // Zero minutes makes the alert fire at the event's start itself.
        reminders.put(CalendarContract.Reminders.MINUTES, 0); //之前提醒的时间提醒
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT); //采取提醒方式

        final Uri reminderUri = resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminders);
        if (reminderUri != null)
        {
            return true;
        }
        else
        {
            return false;
        }

    }


}
