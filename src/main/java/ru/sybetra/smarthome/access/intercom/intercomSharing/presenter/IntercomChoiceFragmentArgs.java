/*
 * Holds the contractID navigation argument in a map keyed by argument name. fromBundle requires
 * the argument and stores it, getContractID unboxes it, and toBundle writes it back under the same
 * key.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the screen, read from the navigation Bundle.
 */
public class IntercomChoiceFragmentArgs implements NavArgs {
  /**
   * Raw map with boxed values; the argument name is the key.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so instances come only from fromBundle.
   */
  private IntercomChoiceFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static IntercomChoiceFragmentArgs fromBundle(@NonNull Bundle bundle) {
    IntercomChoiceFragmentArgs __result = new IntercomChoiceFragmentArgs();
    bundle.setClassLoader(IntercomChoiceFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("contractID")) {
      int contractID;
      contractID = bundle.getInt("contractID");
      __result.arguments.put("contractID", contractID);
    } else {
      // The argument has no default, so a missing key fails here with IllegalArgumentException.
      throw new IllegalArgumentException("Required argument \"contractID\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getContractID() {
    // The unboxing cast relies on fromBundle having stored the key, which it does for every
    // instance it returns.
    return (int) arguments.get("contractID");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is written only if present, and it is present in every instance built by fromBundle.
    if (arguments.containsKey("contractID")) {
      int contractID = (int) arguments.get("contractID");
      __result.putInt("contractID", contractID);
    }
    return __result;
  }
}
