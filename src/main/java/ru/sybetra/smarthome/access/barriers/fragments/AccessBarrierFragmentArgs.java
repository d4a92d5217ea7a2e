/*
 * fromBundle is the only way to build an instance, and it rejects a missing or null barrier, so
 * getBarrier returns a non-null value on any instance. toBundle writes the barrier back under the
 * same "barrier" key, so the two round-trip.
 */
package ru.sybetra.smarthome.access.barriers.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

/**
 * Arguments of the screen, read from the navigation Bundle.
 */
public class AccessBarrierFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AccessBarrierFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AccessBarrierFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AccessBarrierFragmentArgs __result = new AccessBarrierFragmentArgs();
    // Barrier is read back as a Parcelable, and unparcelling it needs the app's class loader
    // rather than the framework's.
    bundle.setClassLoader(AccessBarrierFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("barrier")) {
      Barrier barrier;
      barrier = (Barrier) bundle.get("barrier");
      if (barrier == null) {
        throw new IllegalArgumentException("Argument \"barrier\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("barrier", barrier);
    } else {
      throw new IllegalArgumentException("Required argument \"barrier\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Barrier getBarrier() {
    // The cast holds because only fromBundle fills the map, and only with a Barrier.
    return (Barrier) arguments.get("barrier");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("barrier")) {
      Barrier barrier = (Barrier) arguments.get("barrier");
      __result.putParcelable("barrier", (Parcelable) barrier);
    }
    return __result;
  }
}
