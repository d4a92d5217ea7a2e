/*
 * Holds the one required argument, a SkudRequestModel under "application"; fromBundle reads it and
 * toBundle writes it as a Parcelable.
 */
package ru.sybetra.smarthome.access.intercom.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

import ru.sybetra.skudmodule.Models.SkudRequestModel;

/**
 * Arguments of the screen, read from the navigation Bundle.
 */
public class ApplicationDetailsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ApplicationDetailsFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ApplicationDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ApplicationDetailsFragmentArgs __result = new ApplicationDetailsFragmentArgs();
    // The class loader lets the bundle recreate the app's SkudRequestModel when it was parceled.
    bundle.setClassLoader(ApplicationDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("application")) {
      SkudRequestModel application;
      // A value of another type under this key fails on this cast with ClassCastException.
      application = (SkudRequestModel) bundle.get("application");
      if (application == null) {
        throw new IllegalArgumentException("Argument \"application\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("application", application);
    } else {
      // There is no default: a missing or null application ends in IllegalArgumentException, so
      // callers must always pass one.
      throw new IllegalArgumentException("Required argument \"application\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SkudRequestModel getApplication() {
    return (SkudRequestModel) arguments.get("application");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("application")) {
      SkudRequestModel application = (SkudRequestModel) arguments.get("application");
      // Written as a Parcelable, so SkudRequestModel has to implement it or this cast fails.
      __result.putParcelable("application", (Parcelable) application);
    }
    return __result;
  }
}
