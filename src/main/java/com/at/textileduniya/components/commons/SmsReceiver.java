/*
 * Picks a one-time code out of an incoming SMS, stores it in preferences under "otp", and
 * announces it with an in-process broadcast. onReceive does nothing unless OTP by SMS is switched
 * on and the intent is an SMS-received action with extras. The message is rebuilt from its PDUs,
 * and the body of its first part is tried against a general template and then a registration
 * template. Capture group 1 of the first template that matches is taken as the code.
 */
package com.at.textileduniya.components.commons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.telephony.SmsMessage;
import android.util.Log;

import com.at.textileduniya.BuildConfig;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.PrefsManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = "SmsReceiver";
    private static final String SMS_RECEVIED = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Built from the app's package name, so the action name belongs to this app alone.
     */
    public static final String ACTION_OTP_RECEIVED = BuildConfig.class.getPackage().getName() + ".OTP_RECEIVED";
    private PrefsManager mPrefs;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, TAG);
        // With the feature switch off, every SMS is ignored.
        if (!CONSTANTS.IS_OTP_VIA_SMS) {
            return;
        }

        if (SMS_RECEVIED.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Each PDU is a raw byte array for one part of a message that may have several
                // parts.
                Object[] pdusObj = (Object[]) bundle.get("pdus");
                SmsMessage[] messages = new SmsMessage[pdusObj.length];
                Log.d("message==>", "" + messages);
                for (int i = 0; i < pdusObj.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                }
                Pattern generalOTPPattern = Pattern.compile(CONSTANTS.GENERAL_OTP_TEMPLATE);
                // Only the first part's body is searched, so text carried in later parts is never
                // matched.
                Matcher generalOTPMatcher = generalOTPPattern.matcher(messages[0].getMessageBody().toString());
                if (generalOTPMatcher.find()) {
                    String otp = generalOTPMatcher.group(1);
                    mPrefs = new PrefsManager();
                    mPrefs.getPrefs(context.getApplicationContext());
                    // The code is committed before the broadcast is sent, so a receiver that reads
                    // the preference on arrival finds it.
                    mPrefs.editPrefs();
                    mPrefs.putString("otp", otp);
                    mPrefs.commitPrefs();
                    Log.d(TAG, "otp");
                    Log.d(TAG, ACTION_OTP_RECEIVED);
                    // The intent carries no extras; receivers registered with
                    // LocalBroadcastManager must read the code from the "otp" preference.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_OTP_RECEIVED));
                }
                /*Normal Registration*/
                else {
                    Pattern registrationOTPPattern = Pattern.compile(CONSTANTS.REGISTRATION_OTP_TEMPLATE);
                    Matcher registrationOTPMatcher = registrationOTPPattern.matcher(messages[0].getMessageBody().toString());
                    if (registrationOTPMatcher.find()) {
                        String otp = registrationOTPMatcher.group(1);
                        mPrefs = new PrefsManager();
                        mPrefs.getPrefs(context.getApplicationContext());
                        mPrefs.editPrefs();
                        mPrefs.putString("otp", otp);
                        mPrefs.commitPrefs();
                        Log.d(TAG, "otp");
                        Log.d(TAG, ACTION_OTP_RECEIVED);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_OTP_RECEIVED));
                    }
                }
            }
        }
    }
}
