package com1032.cw1.ae00212.ae00212_todolist;

import java.io.Serializable;

/**
 * One todo: what the list shows and what storage.txt keeps.
 * Serializable so the whole list can be written to the file and passed in intents and bundles.
 */
public class ToDoObject implements Serializable {

    // fixed, so lists saved by an earlier build still read
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;

    // due date and time; month is zero based, as DatePicker and Calendar give it
    private int day, month, year, hour, min;
    private boolean timeSet;

    // colour code: 0 blue, 1 green, 2 yellow, 3 orange, 4 purple, 5 urgent
    private int color;
    private boolean urgent;
    private boolean done;

    // request code of the reminder alarm, matched by NotifyReciever
    private int notificationID;

    public ToDoObject(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public boolean isTimeSet() {
        return timeSet;
    }

    public void setTimeSet(boolean timeSet) {
        this.timeSet = timeSet;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public int getNotificationID() {
        return notificationID;
    }

    public void setNotificationID(int notificationID) {
        this.notificationID = notificationID;
    }
}
