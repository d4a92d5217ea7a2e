/*
 * Holds the one required argument, cameraNumber, of the intercom camera screen in a map.
 * fromBundle rejects a Bundle that lacks it or holds null, and toBundle writes it back under the
 * same key.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.takePhoto;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the screen, read from the navigation Bundle.
 */
public class TakePhotoFromIntercomFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TakePhotoFromIntercomFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TakePhotoFromIntercomFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TakePhotoFromIntercomFragmentArgs __result = new TakePhotoFromIntercomFragmentArgs();
    // The class loader is set before any read, so values that need this app's classes can be
    // unmarshalled.
    bundle.setClassLoader(TakePhotoFromIntercomFragmentArgs.class.getClassLoader());
    // A missing key and a null value both throw IllegalArgumentException. getCameraNumber
    // therefore never returns null on an instance built by fromBundle.
    if (bundle.containsKey("cameraNumber")) {
      String cameraNumber;
      cameraNumber = bundle.getString("cameraNumber");
      if (cameraNumber == null) {
        throw new IllegalArgumentException("Argument \"cameraNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("cameraNumber", cameraNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"cameraNumber\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getCameraNumber() {
    // The cast is unchecked on the raw map. Only a String is ever put under this key.
    return (String) arguments.get("cameraNumber");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys present in the map are written. After fromBundle that always includes
    // cameraNumber.
    if (arguments.containsKey("cameraNumber")) {
      String cameraNumber = (String) arguments.get("cameraNumber");
      __result.putString("cameraNumber", cameraNumber);
    }
    return __result;
  }
}
