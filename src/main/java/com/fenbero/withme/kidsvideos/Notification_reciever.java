package com.fenbero.withme.kidsvideos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Notification_reciever extends BroadcastReceiver {




    @Override
    public void onReceive(Context context, Intent intent) {



    }

}
