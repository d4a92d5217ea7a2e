/*
 * Holds the screen_info argument, an IntercomSharingKeysArgs, in a map keyed by argument name.
 * fromBundle rejects both a missing key and a null value. getScreenInfo casts the stored object
 * back, and toBundle writes it as a Parcelable under the same key.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs;

/**
 * Arguments of the screen, read from the navigation Bundle.
 */
public class IntercomSharingKeysFragmentArgs implements NavArgs {
  /**
   * Raw map; the argument name is the key.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so instances come only from fromBundle.
   */
  private IntercomSharingKeysFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static IntercomSharingKeysFragmentArgs fromBundle(@NonNull Bundle bundle) {
    IntercomSharingKeysFragmentArgs __result = new IntercomSharingKeysFragmentArgs();
    // Bundle needs the app's class loader to unparcel a custom Parcelable such as
    // IntercomSharingKeysArgs.
    bundle.setClassLoader(IntercomSharingKeysFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("screen_info")) {
      IntercomSharingKeysArgs screenInfo;
      // The cast throws ClassCastException if the key holds some other type.
      screenInfo = (IntercomSharingKeysArgs) bundle.get("screen_info");
      // The argument is declared non-null, so a null value fails here.
      if (screenInfo == null) {
        throw new IllegalArgumentException("Argument \"screen_info\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("screen_info", screenInfo);
    } else {
      throw new IllegalArgumentException("Required argument \"screen_info\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public IntercomSharingKeysArgs getScreenInfo() {
    // Never null for an instance built by fromBundle.
    return (IntercomSharingKeysArgs) arguments.get("screen_info");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("screen_info")) {
      IntercomSharingKeysArgs screenInfo = (IntercomSharingKeysArgs) arguments.get("screen_info");
      // The cast requires IntercomSharingKeysArgs to be a Parcelable.
      __result.putParcelable("screen_info", (Parcelable) screenInfo);
    }
    return __result;
  }
}
