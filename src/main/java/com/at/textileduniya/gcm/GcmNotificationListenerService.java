/*
 * Turns each incoming GCM message into a system notification that opens SwipableHomeActivity.
 * onMessageReceived reads the message text and six optional keys, sets each missing or empty one
 * to an empty string, and passes them all to sendNotification. That method chooses which routing
 * extras go into a Bundle, stored under the intent extra "key", and posts the notification with a
 * fixed ID.
 */
package com.at.textileduniya.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.at.textileduniya.R;
import com.at.textileduniya.SwipableHomeActivity;
import com.google.android.gms.gcm.GcmListenerService;

public class GcmNotificationListenerService extends GcmListenerService {

    private static final String TAG = GcmNotificationListenerService.class.getSimpleName();

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data data of GCM message.
     */
    @Override
    public void onMessageReceived( String from , Bundle data ) {

        String message = data.getString( "message" );

        String strRedirectKey = null;
        // The same pattern repeats for all six keys: a missing key and a key mapped to an empty
        // string both become "", so later code only has to test length.
        if( data.containsKey( "RedirectKey" ) && !data.getString( "RedirectKey" ).equalsIgnoreCase( "" ) ){
            strRedirectKey = data.getString( "RedirectKey" );
        }else{
            strRedirectKey = "";
        }

        String strSubRedirectKey = null;
        if( data.containsKey( "SubRedirectKey" ) && !data.getString( "SubRedirectKey" ).equalsIgnoreCase( "" ) ){
            strSubRedirectKey = data.getString( "SubRedirectKey" );
        } else{
            strSubRedirectKey = "";
        }

        String strCompanyID = null;
        if( data.containsKey( "CompanyID" ) && !data.getString( "CompanyID" ).equalsIgnoreCase( "" ) ){
            strCompanyID = data.getString( "CompanyID" );
        } else{
            strCompanyID = "";
        }

        String strportfolioConnected = null;
        if( data.containsKey( "IsportfolioConnected" ) && !data.getString( "IsportfolioConnected" ).equalsIgnoreCase( "" ) ){
            strportfolioConnected = data.getString( "IsportfolioConnected" );
        } else {
            strportfolioConnected = "";
        }

        String strbusinessConnected = null;
        if( data.containsKey( "IsBusinessConnected" ) && !data.getString( "IsBusinessConnected" ).equalsIgnoreCase( "" ) ){
            strbusinessConnected = data.getString( "IsBusinessConnected" );
        } else {
            strbusinessConnected = "";
        }

        String strNotificationID = null;
        if( data.containsKey( "NotificationID" ) && !data.getString( "NotificationID" ).equalsIgnoreCase( "" ) ){
            strNotificationID = data.getString( "NotificationID" );
        } else {
            strNotificationID = "";
        }

        Log.d( TAG , "From: " + from );
        Log.d( TAG , "data: " + data.toString() );
        Log.d( TAG , "key1: " + message );

        sendNotification( message , strRedirectKey , strSubRedirectKey , strCompanyID , strportfolioConnected, strNotificationID ,strbusinessConnected );
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param message GCM message received.
     */
    public void sendNotification( String message , String strRedirectKey , String strSubRedirectKey , String strCompanyID , String strportfolioConnected , String strNotificationID,String strbusinessConnected) {

        Bundle mKeyBundle = new Bundle();

        // Both keys must be present, and each is parsed with Integer.parseInt, so a non-numeric
        // value throws NumberFormatException and no notification is posted.
        if( strRedirectKey.length() > 0 && strSubRedirectKey.length() > 0 ){
            mKeyBundle.putInt( "redirect" , Integer.parseInt( strRedirectKey ) );
            mKeyBundle.putInt( "subredirect" , Integer.parseInt( strSubRedirectKey ) );
        }

        // Company and portfolio extras are added only when SubRedirectKey parses to -1. For
        // example, CompanyID "12", IsportfolioConnected "true", SubRedirectKey "-1" and
        // NotificationID "7" give company_id "12", isportfolioconnect true and noti_id 7.
        // Boolean.parseBoolean treats anything other than a case-insensitive "true" as false.
        if( strCompanyID.length() > 0 && strportfolioConnected.length() > 0 ){
            if( strSubRedirectKey.length() > 0 && Integer.parseInt( strSubRedirectKey ) == -1 ){

                mKeyBundle.putBoolean( "isportfolioconnect" , Boolean.parseBoolean( strportfolioConnected ) );
                mKeyBundle.putString( "company_id" , strCompanyID );
                if( strNotificationID.length() > 0 ){
                    mKeyBundle.putInt( "noti_id" , Integer.parseInt( strNotificationID ) );
                }

            }
            // The business flag sits outside the -1 check but inside the outer one, so it still
            // needs CompanyID and IsportfolioConnected to be non-empty.
            if( strbusinessConnected.length() > 0 ){
                mKeyBundle.putBoolean( "isbusinessconnect" , Boolean.parseBoolean( strbusinessConnected ) );
            }
        }

        Intent intent = new Intent( this , SwipableHomeActivity.class );

        // The Bundle is attached even when it is empty because no routing keys qualified.
        intent.putExtra("key", mKeyBundle);
        // If SwipableHomeActivity is already in the task, the activities above it are closed so it
        // comes to the top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Every message uses request code 0 with FLAG_ONE_SHOT, so the resulting PendingIntent can
        // be sent once only; FLAG_UPDATE_CURRENT gives it this message's extras, not an earlier one's.
        PendingIntent pendingIntent = PendingIntent.getActivity( this , 0 , intent , PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT );

        Uri defaultSoundUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder( this )
                .setSmallIcon( R.drawable.ic_launcher )
                .setContentTitle( getString( R.string.app_name ) )
                .setContentText( message )
                .setAutoCancel( true )
                .setSound( defaultSoundUri )
                .setContentIntent( pendingIntent );

        Notification notif = notificationBuilder.build();
        // Adds the default vibration and sound to the built notification's defaults bitmask.
        notif.defaults |= Notification.DEFAULT_VIBRATE;
        notif.defaults |= Notification.DEFAULT_SOUND;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed ID of 0 means each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify( 0 /* ID of notification */ , notif );
    }
}
