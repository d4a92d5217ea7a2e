/*
 * Holds the skudID navigation argument in a map keyed by argument name. fromBundle requires the
 * argument and stores it, getSkudID unboxes it, and toBundle writes it back under the same key.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the screen, read from the navigation Bundle.
 */
public class IntercomKeysCollectionFragmentArgs implements NavArgs {
  /**
   * Raw map with boxed values; the argument name is the key.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so instances come only from fromBundle.
   */
  private IntercomKeysCollectionFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static IntercomKeysCollectionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    IntercomKeysCollectionFragmentArgs __result = new IntercomKeysCollectionFragmentArgs();
    bundle.setClassLoader(IntercomKeysCollectionFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("skudID")) {
      int skudID;
      skudID = bundle.getInt("skudID");
      __result.arguments.put("skudID", skudID);
    } else {
      // The argument has no default, so a missing key fails here with IllegalArgumentException.
      throw new IllegalArgumentException("Required argument \"skudID\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getSkudID() {
    // The unboxing cast relies on fromBundle having stored the key, which it does for every
    // instance it returns.
    return (int) arguments.get("skudID");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is written only if present, and it is present in every instance built by fromBundle.
    if (arguments.containsKey("skudID")) {
      int skudID = (int) arguments.get("skudID");
      __result.putInt("skudID", skudID);
    }
    return __result;
  }
}
