/*
 * Starts MyForegroundService once the device finishes booting, by building an explicit intent for
 * it on the boot-completed broadcast.
 */
package com.melvabex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Objects;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, which never equals the boot action, so nothing is
        // started.
        if (Objects.equals( intent != null ? intent.getAction() : null, Intent.ACTION_BOOT_COMPLETED)){
            Log.i("TAG", "onReceive: MainActivityABC ");
            Intent serviceIntent = new Intent(context, MyForegroundService.class);
            if (context != null) {
                context.startService(serviceIntent);
            }
        }
    }
}
