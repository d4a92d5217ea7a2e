/*
 * Holds the arguments delivered to the BLE intercom key screen, whose only argument is the
 * required int skudId. Instances come from a Bundle, a SavedStateHandle or the Builder, and can be
 * written back to either form. Both readers throw IllegalArgumentException when skudId is absent,
 * so a built instance always has it.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BleIntercomKeyFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty; only the static readers use it, and they fill the map or throw before
   * returning.
   */
  private BleIntercomKeyFragmentArgs() {
  }

  /**
   * Copies the builder's map, so later builder changes do not alter the built arguments.
   */
  private BleIntercomKeyFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BleIntercomKeyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BleIntercomKeyFragmentArgs __result = new BleIntercomKeyFragmentArgs();
    // The class loader is set before any read so the Bundle can resolve classes when it unparcels
    // its contents.
    bundle.setClassLoader(BleIntercomKeyFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("skudId")) {
      int skudId;
      // getInt returns 0 for a missing key, which is why presence is checked first rather than
      // relying on that default.
      skudId = bundle.getInt("skudId");
      __result.arguments.put("skudId", skudId);
    } else {
      throw new IllegalArgumentException("Required argument \"skudId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BleIntercomKeyFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    BleIntercomKeyFragmentArgs __result = new BleIntercomKeyFragmentArgs();
    if (savedStateHandle.contains("skudId")) {
      int skudId;
      // Casts to Integer and unboxes; the value must have been stored as an int under this key.
      skudId = (Integer) savedStateHandle.get("skudId");
      __result.arguments.put("skudId", skudId);
    } else {
      throw new IllegalArgumentException("Required argument \"skudId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getSkudId() {
    return (int) arguments.get("skudId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("skudId")) {
      int skudId = (int) arguments.get("skudId");
      __result.putInt("skudId", skudId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("skudId")) {
      int skudId = (int) arguments.get("skudId");
      __result.set("skudId", skudId);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BleIntercomKeyFragmentArgs that = (BleIntercomKeyFragmentArgs) object;
    if (arguments.containsKey("skudId") != that.arguments.containsKey("skudId")) {
      return false;
    }
    if (getSkudId() != that.getSkudId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getSkudId());
    return result;
  }

  @Override
  public String toString() {
    return "BleIntercomKeyFragmentArgs{"
        + "skudId=" + getSkudId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's map, so one field can change without touching
     * the original.
     */
    public Builder(@NonNull BleIntercomKeyFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(int skudId) {
      this.arguments.put("skudId", skudId);
    }

    @NonNull
    public BleIntercomKeyFragmentArgs build() {
      BleIntercomKeyFragmentArgs result = new BleIntercomKeyFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSkudId(int skudId) {
      this.arguments.put("skudId", skudId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getSkudId() {
      return (int) arguments.get("skudId");
    }
  }
}
