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
public class BarrierTemporaryKeysFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private BarrierTemporaryKeysFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BarrierTemporaryKeysFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BarrierTemporaryKeysFragmentArgs __result = new BarrierTemporaryKeysFragmentArgs();
    bundle.setClassLoader(BarrierTemporaryKeysFragmentArgs.class.getClassLoader());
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
