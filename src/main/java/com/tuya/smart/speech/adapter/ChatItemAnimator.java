/*
 * Tunes the default RecyclerView animator for the chat list; the constructor's one setting is the
 * only difference from DefaultItemAnimator.
 */
package com.tuya.smart.speech.adapter;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Animates lines coming and going. A partial result updates its line in place, so a change gets
 * no cross-fade.
 */
public class ChatItemAnimator extends DefaultItemAnimator {
    public ChatItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
