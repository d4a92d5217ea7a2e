/*
 * Carries the two arguments of a destination, a non-null camera Device and an isReconnecting flag,
 * in a private map, and converts them to and from Bundle and SavedStateHandle. The fromBundle and
 * fromSavedStateHandle methods fill the map and throw when a key is missing or camera is null. The
 * Builder fills its own map and copies it into a new instance on build. The getters, equals,
 * hashCode and toString all read the same map, so every public path leaves both keys present.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.create_device;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.dalmevia.camagentmodule.models.Device;

public class QrCameraCreationFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the value types are fixed only by the code that puts them,
   * which is why the getters cast.
   */
  @SuppressWarnings("unchecked")

  private final HashMap arguments = new HashMap();

  private QrCameraCreationFragmentArgs() {
  }

  /**
   * Copies the entries so that later changes to the Builder's map do not reach the built instance;
   * the Device objects themselves are shared, not copied.
   */
  @SuppressWarnings("unchecked")
  private QrCameraCreationFragmentArgs(@NonNull HashMap menuArgs) {
    arguments.putAll(menuArgs);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static QrCameraCreationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    QrCameraCreationFragmentArgs __result = new QrCameraCreationFragmentArgs();
    // Sets the class loader before reading so the Bundle can resolve the Device class when it
    // unpacks the stored camera.
    bundle.setClassLoader(QrCameraCreationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("camera")) {
      // Device is a fixed class, so this test has the same result on every call; when it fails,
      // fromBundle always throws UnsupportedOperationException, even for a valid bundle.
      if (Parcelable.class.isAssignableFrom(Device.class) || Serializable.class.isAssignableFrom(Device.class)) {
        Device camera = (Device) bundle.get("camera");
        if (camera == null) {
          throw new IllegalArgumentException("Argument \"camera\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("camera", camera);
      } else {
        throw new UnsupportedOperationException(Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"camera\" is missing and does not have an android:defaultValue");
    }
    // isReconnecting has no default either, so a bundle that holds camera but lacks this key still
    // fails.
    if (bundle.containsKey("isReconnecting")) {
      boolean isReconnecting = bundle.getBoolean("isReconnecting");
      __result.arguments.put("isReconnecting", isReconnecting);
    } else {
      throw new IllegalArgumentException("Required argument \"isReconnecting\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Unlike fromBundle, no class loader is set and no Parcelable or Serializable test is made; the
   * stored object is cast to Device as it is read.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static QrCameraCreationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    QrCameraCreationFragmentArgs __result = new QrCameraCreationFragmentArgs();
    if (savedStateHandle.contains("camera")) {
      Device camera = savedStateHandle.get("camera");
      if (camera == null) {
        throw new IllegalArgumentException("Argument \"camera\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("camera", camera);
    } else {
      throw new IllegalArgumentException("Required argument \"camera\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("isReconnecting")) {
      // A stored null here would be unboxed into a primitive boolean and throw
      // NullPointerException rather than IllegalArgumentException.
      boolean isReconnecting = savedStateHandle.get("isReconnecting");
      __result.arguments.put("isReconnecting", isReconnecting);
    } else {
      throw new IllegalArgumentException("Required argument \"isReconnecting\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * The cast holds because only Device values are ever stored under camera; the value is non-null
   * for instances made through the public paths.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Device getCamera() {
    return (Device) arguments.get("camera");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsReconnecting() {
    // Unboxes the stored Boolean; this would throw NullPointerException only if the key were
    // absent, which no public path allows.
    return (boolean) arguments.get("isReconnecting");
  }

  /**
   * Writes only keys that are present, so a round trip through fromBundle gives back an equal
   * instance.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("camera")) {
      Device camera = (Device) arguments.get("camera");
      // A null camera takes the Parcelable branch because casting null always succeeds;
      // Serializable is used only when Device is not Parcelable.
      if (Parcelable.class.isAssignableFrom(Device.class) || camera == null) {
        __result.putParcelable("camera", Parcelable.class.cast(camera));
      } else if (Serializable.class.isAssignableFrom(Device.class)) {
        __result.putSerializable("camera", Serializable.class.cast(camera));
      } else {
        throw new UnsupportedOperationException(Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("isReconnecting")) {
      boolean isReconnecting = (boolean) arguments.get("isReconnecting");
      __result.putBoolean("isReconnecting", isReconnecting);
    }
    return __result;
  }

  /**
   * Mirrors toBundle, but stores values with set on a new SavedStateHandle instead of typed put
   * methods.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("camera")) {
      Device camera = (Device) arguments.get("camera");
      if (Parcelable.class.isAssignableFrom(Device.class) || camera == null) {
        __result.set("camera", Parcelable.class.cast(camera));
      } else if (Serializable.class.isAssignableFrom(Device.class)) {
        __result.set("camera", Serializable.class.cast(camera));
      } else {
        throw new UnsupportedOperationException(Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("isReconnecting")) {
      boolean isReconnecting = (boolean) arguments.get("isReconnecting");
      __result.set("isReconnecting", isReconnecting);
    }
    return __result;
  }

  /**
   * Compares key presence before values, so an instance lacking a key never equals one that has
   * it.
   */
  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    QrCameraCreationFragmentArgs that = (QrCameraCreationFragmentArgs) object;
    if (arguments.containsKey("camera") != that.arguments.containsKey("camera")) {
      return false;
    }
    if (getCamera() != null ? !getCamera().equals(that.getCamera()) : that.getCamera() != null) {
      return false;
    }
    if (arguments.containsKey("isReconnecting") != that.arguments.containsKey("isReconnecting")) {
      return false;
    }
    if (getIsReconnecting() != that.getIsReconnecting()) {
      return false;
    }
    return true;
  }

  /**
   * Combines the two fields with multiplier 31: for a camera hash h and isReconnecting true, the
   * result is 31 * (31 * 1 + h) + 1 = 962 + 31h.
   */
  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getCamera() != null ? getCamera().hashCode() : 0);
    result = 31 * result + (getIsReconnecting() ? 1 : 0);
    return result;
  }

  /**
   * Builds the text from the getters, so it shows the camera's own toString output.
   */
  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "QrCameraCreationFragmentArgs{"
        + "camera=" + getCamera()
        + ", isReconnecting=" + getIsReconnecting()
        + "}";
  }

  /**
   * Keeps a separate map from any built instance, so one Builder can produce several independent
   * argument sets.
   */
  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Device camera, boolean isReconnecting) {
      if (camera == null) {
        throw new IllegalArgumentException("Argument \"camera\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("camera", camera);
      this.arguments.put("isReconnecting", isReconnecting);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull QrCameraCreationFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public QrCameraCreationFragmentArgs build() {
      QrCameraCreationFragmentArgs result = new QrCameraCreationFragmentArgs(arguments);
      return result;
    }

    /**
     * Rejects null at set time, so a built instance never holds a null camera from this path.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCamera(@NonNull Device camera) {
      if (camera == null) {
        throw new IllegalArgumentException("Argument \"camera\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("camera", camera);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsReconnecting(boolean isReconnecting) {
      this.arguments.put("isReconnecting", isReconnecting);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Device getCamera() {
      return (Device) arguments.get("camera");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsReconnecting() {
      return (boolean) arguments.get("isReconnecting");
    }
  }
}
