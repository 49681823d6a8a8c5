/*
 * Holds a card's title, content and time in package-visible fields that the constructor sets.
 */
package com.evriro.ecstasyy.Notification;

public class CardItem {

    String Title;
    String Content;
    String Time;

    public CardItem(String selected_title,String content,String selected_time){
        this.Title = selected_title;
        this.Content = content;
        this.Time = selected_time;
    }
}
