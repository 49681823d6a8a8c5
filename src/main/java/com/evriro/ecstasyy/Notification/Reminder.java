/*
 * Plain holder for one reminder row; its setters store values without checks.
 */
package com.evriro.ecstasyy.Notification;

/**
 * One stored reminder. repeatType 0 does not repeat, 1 is hourly, 2 daily and 3 weekly;
 * switchState is "true" or "false" for nag on or off.
 */
public class Reminder {

    /**
     * 0 until stored; addNotification treats 0 as a new row and any other value as the row to
     * replace.
     */
    private int id;
    private String title;
    private String content;
    /**
     * Twelve digits, year down to minute, as DateAndTimeUtil writes and parses them.
     */
    private String dateAndTime;
    /**
     * Also the repeat spinner's position; setNextAlarm maps 1, 2 and 3 to hour, day and week by
     * indexing with repeatType minus 1.
     */
    private int repeatType;
    private String switchState;
    private int numberShown;
    /**
     * With nagSeconds, the nag interval: 1 and 30 give a nag 90 seconds later in NotificationTest.
     */
    private int nagMinutes;
    private int nagSeconds;

    public Reminder() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(String dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public String getSwitchState() {
        return switchState;
    }

    public void setSwitchState(String switchState) {
        this.switchState = switchState;
    }

    public int getNumberShown() {
        return numberShown;
    }

    public void setNumberShown(int numberShown) {
        this.numberShown = numberShown;
    }

    public int getNagMinutes() {
        return nagMinutes;
    }

    public void setNagMinutes(int nagMinutes) {
        this.nagMinutes = nagMinutes;
    }

    public int getNagSeconds() {
        return nagSeconds;
    }

    public void setNagSeconds(int nagSeconds) {
        this.nagSeconds = nagSeconds;
    }
}
