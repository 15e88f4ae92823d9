package com.at.textileduniya;

/**
 * Takes the place of the class an Android Gradle build generates. Only its package name is read
 * (SmsReceiver's OTP action).
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.at.textileduniya";
}
