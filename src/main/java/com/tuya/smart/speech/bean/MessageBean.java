/*
 * Plain mutable holder for one chat line: text, a mode number and a timestamp, null or 0 until
 * set. GoogleChatModel only ever sets the text of its current bean, so partial and final results
 * of one utterance keep the same mode and timestamp.
 */
package com.tuya.smart.speech.bean;

/**
 * A line of the voice chat. Mode 2 is a server-side message; the time stamp is the start of the
 * listen session, which identifies one utterance.
 */
public class MessageBean {
    private String text;
    private int mode;
    private long timeStamp;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
