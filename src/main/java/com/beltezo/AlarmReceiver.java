/*
 * On each broadcast it receives, creates a Util bound to the receiving context and posts a
 * notification whose title and text come from string resources.
 */
package com.beltezo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltezo.util.Util;

public class AlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Util utils = new Util(context);
        utils.createNotification(context,context.getString(R.string.notification_title),context.getString(R.string.click_selfie_notification));
    }
}
