/*
 * Binds the incoming-call screen. callsViewModel (bit 0x1) drives the answer button and is passed
 * to the included buttons; controlsViewModel (0x2) goes only to the included buttons.
 * invalidateAll (0x4) also invalidates that child, and hasPendingBindings and setLifecycleOwner
 * forward to it. executeBindings hands the models down, then runs the child's bindings at once
 * through executeBindingsOn.
 */
package ru.sybetra.skudmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import org.linphone.activities.voip.viewmodels.CallsViewModel;
import org.linphone.activities.voip.viewmodels.ControlsViewModel;
import ru.sybetra.skudmodule.BR;
import ru.sybetra.skudmodule.R;

/**
 * Binding of voip_call_incoming_fragment: both view models go on to the included buttons, and the
 * answer button calls callsViewModel.answer().
 */
public class VoipCallIncomingFragmentBindingImpl extends VoipCallIncomingFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five slots: the root (0), avatar (1), the included buttons (2), callerName (3) and the
    // answer image (4), which has no id and is found by its binding tag.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // The voip_buttons include takes slot 2, which the constructor casts to VoipButtonsBinding.
    sIncludes.setIncludes(0, new String[] {"voip_buttons"}, new int[] {2}, new int[] {R.layout.voip_buttons});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar, 1);
    sViewsWithIds.put(R.id.callerName, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final ImageView mboundView4;

  private OnClickListenerImpl mCallsViewModelAnswerAndroidViewViewOnClickListener;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public VoipCallIncomingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private VoipCallIncomingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed here; the child binding observes its own
    // LiveData.
    super(bindingComponent, root, 0, (FrameLayout) bindings[1], (VoipButtonsBinding) bindings[2],
        (TextView) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (ImageView) bindings[4];
    this.mboundView4.setTag(null);
    // Registers the included binding as a child of this binding.
    setContainedBinding(this.buttons);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    // The child is invalidated too, so a full refresh also redoes its listeners and selected
    // states.
    buttons.invalidateAll();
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
    return buttons.hasPendingBindings();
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
    // The child needs the owner for its LiveData-driven selected states.
    buttons.setLifecycleOwner(lifecycleOwner);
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
    CallsViewModel callsViewModel = mCallsViewModel;
    OnClickListenerImpl callsViewModelAnswer = null;
    // The cached listener is reused; a null model leaves it null, which clears the answer click at
    // the next step.
    if ((dirtyFlags & 0x5L) != 0 && callsViewModel != null) {
      callsViewModelAnswer = (((mCallsViewModelAnswerAndroidViewViewOnClickListener == null)
          ? (mCallsViewModelAnswerAndroidViewViewOnClickListener = new OnClickListenerImpl())
          : mCallsViewModelAnswerAndroidViewViewOnClickListener).setValue(callsViewModel));
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.buttons.setCallsViewModel(callsViewModel);
      this.mboundView4.setOnClickListener(callsViewModelAnswer);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // The child's setter marks its own dirty bit, and the executeBindingsOn call below applies
      // it.
      this.buttons.setControlsViewModel(mControlsViewModel);
    }
    // Runs the child synchronously after the models are handed down, so both show the same models
    // in the same pass.
    executeBindingsOn(buttons);
  }

  public static class OnClickListenerImpl implements View.OnClickListener {
    private CallsViewModel value;

    public OnClickListenerImpl setValue(CallsViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // value is non-null whenever this listener is installed, because setValue returns null
      // otherwise.
      this.value.answer();
    }
  }
}
