/*
 * Holds the contacts screen's two arguments, phone and hasSybetraOrProvider, in a map that only
 * fromBundle fills and that toBundle writes back.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the screen, read from the navigation Bundle.
 */
public class SybetraContactsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SybetraContactsFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SybetraContactsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // The constructor is private, so fromBundle is the only way to create this, and it always puts
    // both keys into the map.
    SybetraContactsFragmentArgs __result = new SybetraContactsFragmentArgs();
    bundle.setClassLoader(SybetraContactsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("phone")) {
      String phone;
      phone = bundle.getString("phone");
      __result.arguments.put("phone", phone);
    } else {
      // A missing phone is stored as null, and a missing flag as false below, so the getters never
      // meet an absent key.
      __result.arguments.put("phone", null);
    }
    if (bundle.containsKey("hasSybetraOrProvider")) {
      boolean hasSybetraOrProvider;
      hasSybetraOrProvider = bundle.getBoolean("hasSybetraOrProvider");
      __result.arguments.put("hasSybetraOrProvider", hasSybetraOrProvider);
    } else {
      __result.arguments.put("hasSybetraOrProvider", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getPhone() {
    return (String) arguments.get("phone");
  }

  @SuppressWarnings("unchecked")
  public boolean getHasSybetraOrProvider() {
    // Unboxes the stored Boolean; fromBundle always stores one, false by default.
    return (boolean) arguments.get("hasSybetraOrProvider");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Both keys are always present after fromBundle, so a bundle without phone comes back with
    // phone set to null.
    if (arguments.containsKey("phone")) {
      String phone = (String) arguments.get("phone");
      __result.putString("phone", phone);
    }
    if (arguments.containsKey("hasSybetraOrProvider")) {
      boolean hasSybetraOrProvider = (boolean) arguments.get("hasSybetraOrProvider");
      __result.putBoolean("hasSybetraOrProvider", hasSybetraOrProvider);
    }
    return __result;
  }
}
