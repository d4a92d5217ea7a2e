/*
 * Builds a list of audio outputs at run time. executeBindings clears the root, then inflates one
 * simple_list_item_1 TextView per AudioDevice from controlsViewModel.getAudioDevices(); tapping a
 * row calls setAudioDevice with that device. The dirty bits are 0x1 for controlsViewModel, 0x2 for
 * inflatedVisibility and 0x4 for a full invalidation. Each setter ORs its bit and requests a
 * rebind, and setVariable lets a containing binding set either variable by its BR id.
 */
package ru.sybetra.skudmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import org.linphone.activities.voip.viewmodels.ControlsViewModel;
import org.linphone.core.AudioDevice;
import ru.sybetra.skudmodule.BR;

/**
 * Binding of voip_buttons_audio_routes: one row per output that controlsViewModel offers, a row
 * plays the call there; the root takes inflatedVisibility.
 */
public class VoipButtonsAudioRoutesBindingImpl extends VoipButtonsAudioRoutesBinding {

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public VoipButtonsAudioRoutesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A count of 1 with no includes or ids maps only the root; the rows are added by hand in
    // executeBindings.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private VoipButtonsAudioRoutesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 lies in both masks, 0x5 and 0x6, so a full invalidation both rebuilds the rows and
      // reapplies the visibility.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.controlsViewModel == variableId) {
      setControlsViewModel((ControlsViewModel) variable);
      return true;
    }
    if (BR.inflatedVisibility == variableId) {
      // A value that is not an Integer fails this cast with ClassCastException.
      setInflatedVisibility((Integer) variable);
      return true;
    }
    return false;
  }

  public void setControlsViewModel(@Nullable ControlsViewModel controlsViewModel) {
    this.mControlsViewModel = controlsViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.controlsViewModel);
    super.requestRebind();
  }

  public void setInflatedVisibility(@Nullable Integer inflatedVisibility) {
    this.mInflatedVisibility = inflatedVisibility;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.inflatedVisibility);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ControlsViewModel controlsViewModel = mControlsViewModel;
    if ((dirtyFlags & 0x5L) != 0) {
      // Rows are removed first so that repeated rebinds never stack duplicates; with a null model
      // the list is left empty.
      this.mboundView0.removeAllViews();
      if (controlsViewModel != null) {
        // The device list is read once per rebind and is not observed, so later changes show only
        // after the model is set again or invalidateAll runs.
        for (AudioDevice device : controlsViewModel.getAudioDevices()) {
          TextView row = (TextView) LayoutInflater.from(mboundView0.getContext())
              .inflate(android.R.layout.simple_list_item_1, mboundView0, false);
          row.setText(device.getDeviceName());
          // The lambda captures this rebind's model and device, so a row keeps targeting them
          // until the rows are rebuilt.
          row.setOnClickListener(v -> controlsViewModel.setAudioDevice(device));
          this.mboundView0.addView(row);
        }
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // safeUnbox turns null into 0, which is View.VISIBLE, so an unset visibility shows the list.
      this.mboundView0.setVisibility(safeUnbox(mInflatedVisibility));
    }
  }
}
