/*
 * Static, stateless wrappers, each making one call to an Android API from a newer platform level.
 * LoginActivity checks the SDK level before calling excludeFromAutofill.
 */
package com.torsalix.bbinstant.ui.login;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.StrictMode;
import android.view.View;

public abstract class PlatformCompat{
  /**
   * Resets an output field of the options, so a stale decoded value is not mistaken for a new one.
   */
  public static void clearOutColorSpace(BitmapFactory.Options options) {
    options.outColorSpace = null;
  }
  
  public static void clearOutConfig(BitmapFactory.Options options) {
    options.outConfig = null;
  }
  
  public static NotificationChannel getGmsNotificationChannel(
          NotificationManager manager) {
    // Returns null when no channel with this id has been created.
    return manager.getNotificationChannel("com.google.android.gms.availability");
  }
  
  public static NotificationChannel createGmsNotificationChannel(String str) {
    // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
    return new NotificationChannel("com.google.android.gms.availability", str, 4);
  }
  
  public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
    context.registerReceiver(receiver, filter, 2);
  }
  
  public static void clearPreferredColorSpace(BitmapFactory.Options options) {
    // Setting this to null lets the decoder pick the color space itself.
    options.inPreferredColorSpace = null;
  }
  
  public static void setPreferredColorSpace(
          BitmapFactory.Options options, ColorSpace colorSpace) {
    options.inPreferredColorSpace = colorSpace;
  }
  
  public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
    builder.detectUnbufferedIo();
  }
  
  public static void excludeFromAutofill(View view) {
    // The value 8 is IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS, which keeps autofill from this
    // view and every view under it.
    view.setImportantForAutofill(8);
  }
}
