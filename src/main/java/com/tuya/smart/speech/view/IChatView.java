/*
 * Callbacks a speech-chat screen offers its caller: adding, updating and pruning chat messages,
 * checking shown messages, volume and listening-state animations, and whether speech input is
 * supported.
 */
package com.tuya.smart.speech.view;

import com.tuya.smart.speech.bean.MessageBean;

public interface IChatView {

    void addMessage(MessageBean messageBean);

    void updateVolumeAni(int volume);

    void startListening();

    void overListening();

    void overErrorListening();

    void showWaitRecognizeAni();

    void updateSpeechPower(boolean support);

    void addCommandMessage(MessageBean messageBean);

    boolean isShowMessageContain(long time);

    void updateMessage(MessageBean messageBean);

    int getMessageShownCount();

    void removeOldMessage();
}
