/*
 * Model-side contract for controlling listening, executing a recognized question, and reacting to
 * missing permission.
 */
package com.tuya.smart.speech.model;

public interface IChatModel {

    void startListen();

    void stopListen();

    void requestExecute(String question);

    void noPermission();
}
