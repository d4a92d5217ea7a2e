/*
 * Wires the five call buttons to two view models. Each setter stores its model, ORs a dirty bit
 * (0x1 for calls, 0x2 for controls) and requests a rebind; invalidateAll sets 0x4. executeBindings
 * then reattaches the click listeners of whichever model changed. When controls changed, or one of
 * three observed LiveData booleans changed, it re-registers those LiveData in local slots 0 to 2
 * and sets each toggle's selected state from the current value. onFieldChange maps a change in
 * slot n to bit 0x8 << n, and those bits fall inside the 0x3e mask.
 */
package ru.sybetra.skudmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import org.linphone.activities.voip.viewmodels.CallsViewModel;
import org.linphone.activities.voip.viewmodels.ControlsViewModel;
import ru.sybetra.skudmodule.BR;
import ru.sybetra.skudmodule.R;

/**
 * Binding of voip_buttons: hang-up calls callsViewModel.hangUp(), open calls
 * controlsViewModel.openDoor(); microphone, speaker and audio routes toggle their controls, each
 * selected while its control is on.
 */
public class VoipButtonsBindingImpl extends VoipButtonsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The five ids take slots 1 to 5, which must line up with the ImageView casts passed to the
    // super constructor.
    sViewsWithIds.put(R.id.audio_routes, 1);
    sViewsWithIds.put(R.id.hangup, 2);
    sViewsWithIds.put(R.id.microphone, 3);
    sViewsWithIds.put(R.id.open, 4);
    sViewsWithIds.put(R.id.speaker, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Listener objects are cached and reused across rebinds; setValue only swaps the model they
   * call.
   */
  private OnClickListenerImpl mCallsViewModelHangUpAndroidViewViewOnClickListener;

  private OnClickListenerImpl1 mControlsViewModelOpenDoorAndroidViewViewOnClickListener;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public VoipButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private VoipButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 3 covers the three LiveData slots registered in executeBindings.
    super(bindingComponent, root, 3, (ImageView) bindings[1], (ImageView) bindings[2],
        (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (BR.callsViewModel == variableId) {
      setCallsViewModel((CallsViewModel) variable);
      return true;
    }
    if (BR.controlsViewModel == variableId) {
      setControlsViewModel((ControlsViewModel) variable);
      return true;
    }
    return false;
  }

  public void setCallsViewModel(@Nullable CallsViewModel callsViewModel) {
    this.mCallsViewModel = callsViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.callsViewModel);
    super.requestRebind();
  }

  public void setControlsViewModel(@Nullable ControlsViewModel controlsViewModel) {
    this.mControlsViewModel = controlsViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.controlsViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only whole-value notifications mark the binding dirty; any other field id is ignored.
    if (fieldId != BR._all) {
      return false;
    }
    synchronized(this) {
      // Example: a change in slot 2 (audioRoutesSelected) sets 0x8 << 2 = 0x20. That bit is inside
      // 0x3e but not inside 0x5 or 0x6, so only the selected states refresh.
      mDirtyFlags |= 0x8L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CallsViewModel callsViewModel = mCallsViewModel;
    ControlsViewModel controlsViewModel = mControlsViewModel;
    OnClickListenerImpl callsViewModelHangUp = null;
    OnClickListenerImpl1 controlsViewModelOpenDoor = null;
    // The listener is built only for a non-null model; otherwise it stays null and the hang-up
    // click is cleared below.
    if ((dirtyFlags & 0x5L) != 0 && callsViewModel != null) {
      callsViewModelHangUp = (((mCallsViewModelHangUpAndroidViewViewOnClickListener == null)
          ? (mCallsViewModelHangUpAndroidViewViewOnClickListener = new OnClickListenerImpl())
          : mCallsViewModelHangUpAndroidViewViewOnClickListener).setValue(callsViewModel));
    }
    if ((dirtyFlags & 0x6L) != 0 && controlsViewModel != null) {
      controlsViewModelOpenDoor = (((mControlsViewModelOpenDoorAndroidViewViewOnClickListener == null)
          ? (mControlsViewModelOpenDoorAndroidViewViewOnClickListener = new OnClickListenerImpl1())
          : mControlsViewModelOpenDoorAndroidViewViewOnClickListener).setValue(controlsViewModel));
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.hangup.setOnClickListener(callsViewModelHangUp);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.open.setOnClickListener(controlsViewModelOpenDoor);
      // These three listeners are new lambdas on each rebind, and each captures the current model;
      // a null model removes the click handler.
      this.microphone.setOnClickListener(controlsViewModel == null ? null : v -> controlsViewModel.toggleMuteMicrophone());
      this.speaker.setOnClickListener(controlsViewModel == null ? null : v -> controlsViewModel.toggleSpeaker());
      this.audioRoutes.setOnClickListener(controlsViewModel == null ? null : v -> controlsViewModel.toggleRoutesMenu());
    }
    // 0x3e = 0x2 | 0x4 | 0x8 | 0x10 | 0x20. This block runs on a new controls model, on a full
    // invalidation, or on any of the three LiveData changes.
    if ((dirtyFlags & 0x3eL) != 0) {
      LiveData<Boolean> microphoneMuted = controlsViewModel == null ? null : controlsViewModel.isMicrophoneMuted();
      LiveData<Boolean> speakerSelected = controlsViewModel == null ? null : controlsViewModel.isSpeakerSelected();
      LiveData<Boolean> audioRoutesSelected = controlsViewModel == null ? null : controlsViewModel.getAudioRoutesSelected();
      // Registration follows the current model; with a null model, null is passed for each slot.
      updateLiveDataRegistration(0, microphoneMuted);
      updateLiveDataRegistration(1, speakerSelected);
      updateLiveDataRegistration(2, audioRoutesSelected);
      // A null LiveData or a null value gives false, so the button is shown unselected.
      this.microphone.setSelected(microphoneMuted != null && safeUnbox(microphoneMuted.getValue()));
      this.speaker.setSelected(speakerSelected != null && safeUnbox(speakerSelected.getValue()));
      this.audioRoutes.setSelected(audioRoutesSelected != null && safeUnbox(audioRoutesSelected.getValue()));
    }
  }

  public static class OnClickListenerImpl implements View.OnClickListener {
    private CallsViewModel value;

    public OnClickListenerImpl setValue(CallsViewModel value) {
      this.value = value;
      // Returns null for a null model, so the caller installs no listener.
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // value is non-null whenever this listener is installed, because setValue returns null
      // otherwise.
      this.value.hangUp();
    }
  }

  public static class OnClickListenerImpl1 implements View.OnClickListener {
    private ControlsViewModel value;

    public OnClickListenerImpl1 setValue(ControlsViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      this.value.openDoor();
    }
  }
}
