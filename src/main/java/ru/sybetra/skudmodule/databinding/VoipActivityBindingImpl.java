/*
 * Binds the voip_activity layout. mapBindings walks the root into a two-slot array: slot 0 is the
 * root LinearLayout and slot 1 is the navigation host container, placed there by sViewsWithIds.
 * The one variable, controlsViewModel, is stored but sets no dirty bit and drives no view, so
 * executeBindings only clears the flags.
 */
package ru.sybetra.skudmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import org.linphone.activities.voip.viewmodels.ControlsViewModel;
import ru.sybetra.skudmodule.BR;
import ru.sybetra.skudmodule.R;

/**
 * Binding of voip_activity: the call navigation host; controlsViewModel binds no view.
 */
public class VoipActivityBindingImpl extends VoipActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 must match the FragmentContainerView cast in the private constructor and the slot
    // count of 2 passed to mapBindings.
    sViewsWithIds.put(R.id.nav_host_fragment, 1);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set, so hasPendingBindings is true until the constructor's invalidateAll
   * narrows the flags to 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public VoipActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private VoipActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no LiveData is observed, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0, (FragmentContainerView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    return false;
  }

  public void setControlsViewModel(@Nullable ControlsViewModel controlsViewModel) {
    // No dirty bit, notifyPropertyChanged or rebind follows, so setting the model changes nothing
    // on screen.
    this.mControlsViewModel = controlsViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With nothing to bind, clearing the flags is what makes hasPendingBindings return false
      // after a rebind.
      mDirtyFlags = 0;
    }
  }
}
