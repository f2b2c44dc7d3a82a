/*
 * Builds a calendar event from a JSON string with Gson, then parses its start and end date strings
 * into Calendar objects through one shared UTC format. Gson fills the string fields directly. The
 * Calendar fields are set only by parse, so an instance obtained any other way has null calendars.
 */
package com.mivaro.sdk.model;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class CalendarEvent {

  /**
   * The trailing 'Z' is quoted, so it is matched as literal text and the zone comes from the UTC
   * setting below.
   */
  public static final SimpleDateFormat SERVER_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

  static {
    SERVER_DATE_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  public static CalendarEvent parse(String value) throws ParseException {
    CalendarEvent calendarEvent = new Gson().fromJson(value, CalendarEvent.class);
    Calendar startDateCalendar = Calendar.getInstance();
    // A start date not matching the pattern throws ParseException out of parse before the end date
    // is read.
    startDateCalendar.setTime(SERVER_DATE_TIME_FORMAT.parse(calendarEvent.startDate));
    calendarEvent.startDateCalendar = startDateCalendar;
    Calendar endDateCalendar = Calendar.getInstance();
    endDateCalendar.setTime(SERVER_DATE_TIME_FORMAT.parse(calendarEvent.endDate));
    calendarEvent.endDateCalendar = endDateCalendar;
    return calendarEvent;
  }

  private String description;
  private String endDate;
  private Calendar endDateCalendar;
  private String startDate;
  private Calendar startDateCalendar;
  private String title;

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public Calendar getStartDateCalendar() {
    return startDateCalendar;
  }

  public Calendar getEndDateCalendar() {
    return endDateCalendar;
  }
}
