/*
 * Binds the single-call screen. The dirty bits are 0x1 for callsViewModel, 0x2 for
 * controlsViewModel, 0x4 for a full invalidation and 0x8 for the audioRoutesSelected LiveData in
 * local slot 0. executeBindings passes both models to primaryButtons and computes the audio-routes
 * visibility from that LiveData. It then either hands the model and visibility to the inflated
 * stub's binding or sets the uninflated stub's visibility. Finally it runs the bindings of the
 * child and of each inflated stub.
 */
package ru.sybetra.skudmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import org.linphone.activities.voip.viewmodels.CallsViewModel;
import org.linphone.activities.voip.viewmodels.ControlsViewModel;
import ru.sybetra.skudmodule.BR;
import ru.sybetra.skudmodule.R;

/**
 * Binding of voip_single_call_fragment: both view models go on to the included buttons; the audio
 * routes stub shows while controlsViewModel's routes menu is selected.
 */
public class VoipSingleCallFragmentBindingImpl extends VoipSingleCallFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots: the root (0), the included buttons (1), remoteName (2), the three stubs (3 to
    // 5) and the avatar (6).
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, new String[] {"voip_buttons"}, new int[] {1}, new int[] {R.layout.voip_buttons});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.remoteName, 2);
    sViewsWithIds.put(R.id.stubbedAudioRoutes, 3);
    sViewsWithIds.put(R.id.stubbedPausedCall, 4);
    sViewsWithIds.put(R.id.stubbedRemotelyPausedCall, 5);
    sViewsWithIds.put(R.id.voipContactAvatar, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public VoipSingleCallFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private VoipSingleCallFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 is the single LiveData slot used for audioRoutesSelected.
    super(bindingComponent, root, 1, (VoipButtonsBinding) bindings[1], (TextView) bindings[2],
        new ViewStubProxy((ViewStub) bindings[3]), new ViewStubProxy((ViewStub) bindings[4]),
        new ViewStubProxy((ViewStub) bindings[5]), (FrameLayout) bindings[6]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.primaryButtons);
    // Each proxy is told this binding contains it, so the binding created on inflation is tied to
    // this one.
    this.stubbedAudioRoutes.setContainingBinding(this);
    this.stubbedPausedCall.setContainingBinding(this);
    this.stubbedRemotelyPausedCall.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    // The child is invalidated too, so a full refresh redoes its listeners and selected states.
    primaryButtons.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reports pending work when the child has any, even if this binding's own flags are clear.
    return primaryButtons.hasPendingBindings();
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
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    primaryButtons.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 counts. Example: toggling the routes menu sets 0x8; since 0x8 & 0x5 and 0x8 &
    // 0x6 are both 0 but 0x8 & 0xe is 8, only the visibility block reruns.
    if (localFieldId != 0 || fieldId != BR._all) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x8L;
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
    if ((dirtyFlags & 0x5L) != 0) {
      this.primaryButtons.setCallsViewModel(mCallsViewModel);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.primaryButtons.setControlsViewModel(mControlsViewModel);
    }
    // 0xe = 0x2 | 0x4 | 0x8: the block runs on a new controls model, on a full invalidation, or on
    // a routes-menu change.
    if ((dirtyFlags & 0xeL) != 0) {
      LiveData<Boolean> audioRoutesSelected = mControlsViewModel == null ? null : mControlsViewModel.getAudioRoutesSelected();
      updateLiveDataRegistration(0, audioRoutesSelected);
      // A null LiveData or a null value gives GONE, so the routes list shows only while the menu
      // is actually selected.
      int audioRoutesVisibility = audioRoutesSelected != null && safeUnbox(audioRoutesSelected.getValue()) ? View.VISIBLE : View.GONE;
      // Once inflated, the stub is no longer in the hierarchy, so visibility reaches the list
      // through the inflated binding's inflatedVisibility variable.
      if (stubbedAudioRoutes.isInflated()) {
        stubbedAudioRoutes.getBinding().setVariable(BR.controlsViewModel, mControlsViewModel);
        stubbedAudioRoutes.getBinding().setVariable(BR.inflatedVisibility, audioRoutesVisibility);
      } else {
        // Shown, the stub inflates; its binding then gets the variables from the next rebind.
        stubbedAudioRoutes.getViewStub().setVisibility(audioRoutesVisibility);
      }
    }
    // Children run after their variables are set, so they show this pass's values.
    executeBindingsOn(primaryButtons);
    // A stub never inflated has a null binding and is skipped.
    if (stubbedAudioRoutes.getBinding() != null) {
      executeBindingsOn(stubbedAudioRoutes.getBinding());
    }
    // The paused-call stubs get no variables from this binding; only their own pending bindings
    // are executed.
    if (stubbedPausedCall.getBinding() != null) {
      executeBindingsOn(stubbedPausedCall.getBinding());
    }
    if (stubbedRemotelyPausedCall.getBinding() != null) {
      executeBindingsOn(stubbedRemotelyPausedCall.getBinding());
    }
  }
}
