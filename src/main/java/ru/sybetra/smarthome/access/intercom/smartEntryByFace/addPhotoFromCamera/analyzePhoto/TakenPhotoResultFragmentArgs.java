/*
 * Holds the one required argument, photoPath, in a map. fromBundle checks that the argument is
 * present and non-null, and toBundle writes it back under the same key.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the screen, read from the navigation Bundle.
 */
public class TakenPhotoResultFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TakenPhotoResultFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TakenPhotoResultFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TakenPhotoResultFragmentArgs __result = new TakenPhotoResultFragmentArgs();
    // The class loader is set before any read, so values that need this app's classes can be
    // unmarshalled.
    bundle.setClassLoader(TakenPhotoResultFragmentArgs.class.getClassLoader());
    // A missing key and a null value both throw IllegalArgumentException. An instance built here
    // therefore always holds a non-null path.
    if (bundle.containsKey("photoPath")) {
      String photoPath;
      photoPath = bundle.getString("photoPath");
      if (photoPath == null) {
        throw new IllegalArgumentException("Argument \"photoPath\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("photoPath", photoPath);
    } else {
      throw new IllegalArgumentException("Required argument \"photoPath\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getPhotoPath() {
    // The cast is unchecked on the raw map. Only a String is ever stored under this key.
    return (String) arguments.get("photoPath");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys present in the map are copied. After fromBundle that always includes photoPath.
    if (arguments.containsKey("photoPath")) {
      String photoPath = (String) arguments.get("photoPath");
      __result.putString("photoPath", photoPath);
    }
    return __result;
  }
}
