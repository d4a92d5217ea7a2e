/*
 * Arguments of the Wi-Fi QR screen (generated shape): the network name and password, the catalog
 * entry of the device being connected and, when a QR camera is reconnected, that camera.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.display_qr;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

import ru.dalmevia.camagentmodule.models.Device;
import ru.dalmevia.camagentmodule.models.DeviceCatalog;

/**
 * Arguments are kept in an untyped map under their bundle keys, and each getter casts the value
 * back to the type it was stored with.
 */
public class DisplayWifiQrFragmentArgs implements NavArgs {
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  /**
   * The constructor is private, so fromBundle is the only way to build an instance and its checks
   * always run.
   */
  private DisplayWifiQrFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DisplayWifiQrFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // Each of networkName, networkPassword and cameraCatalog that is absent or null throws
    // IllegalArgumentException. As a result, an instance never lacks them.
    DisplayWifiQrFragmentArgs __result = new DisplayWifiQrFragmentArgs();
    // Setting the class loader lets bundle.get unparcel the DeviceCatalog and Device values.
    bundle.setClassLoader(DisplayWifiQrFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("networkName")) {
      String networkName = bundle.getString("networkName");
      if (networkName == null) {
        throw new IllegalArgumentException("Argument \"networkName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("networkName", networkName);
    } else {
      throw new IllegalArgumentException("Required argument \"networkName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("networkPassword")) {
      String networkPassword = bundle.getString("networkPassword");
      if (networkPassword == null) {
        throw new IllegalArgumentException("Argument \"networkPassword\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("networkPassword", networkPassword);
    } else {
      throw new IllegalArgumentException("Required argument \"networkPassword\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("cameraCatalog")) {
      DeviceCatalog cameraCatalog = (DeviceCatalog) bundle.get("cameraCatalog");
      if (cameraCatalog == null) {
        throw new IllegalArgumentException("Argument \"cameraCatalog\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("cameraCatalog", cameraCatalog);
    } else {
      throw new IllegalArgumentException("Required argument \"cameraCatalog\" is missing and does not have an android:defaultValue");
    }
    // camera is optional: a present null is kept, and an absent key is stored as null.
    if (bundle.containsKey("camera")) {
      Device camera = (Device) bundle.get("camera");
      __result.arguments.put("camera", camera);
    } else {
      // Storing null keeps the key in the map, so toBundle writes camera even when it was never
      // given.
      __result.arguments.put("camera", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getNetworkName() {
    return (String) arguments.get("networkName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getNetworkPassword() {
    return (String) arguments.get("networkPassword");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public DeviceCatalog getCameraCatalog() {
    return (DeviceCatalog) arguments.get("cameraCatalog");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Device getCamera() {
    return (Device) arguments.get("camera");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putString("networkName", (String) arguments.get("networkName"));
    __result.putString("networkPassword", (String) arguments.get("networkPassword"));
    __result.putParcelable("cameraCatalog", (DeviceCatalog) arguments.get("cameraCatalog"));
    // Bundle.putParcelable accepts null, so a missing camera comes back as a present key with a
    // null value.
    __result.putParcelable("camera", (Device) arguments.get("camera"));
    return __result;
  }
}
