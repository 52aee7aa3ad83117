// Stand-in for TalkingData AppCPA (com.tendcloud.appcpa) TalkingDataAppCpa: no tracking service here, events are dropped.
package com.tendcloud.appcpa;

public class TalkingDataAppCpa {

    private TalkingDataAppCpa() {
    }

    public static void onLogin(String accountId) {
    }

    public static void onRegister(String accountId) {
    }
}
