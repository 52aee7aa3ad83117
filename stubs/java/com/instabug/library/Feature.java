// Stand-in for Instabug (com.instabug.library) Feature: the SDK features and their states.
package com.instabug.library;

public enum Feature {
    PUSH_NOTIFICATION;

    public enum State {
        ENABLED, DISABLED
    }
}
