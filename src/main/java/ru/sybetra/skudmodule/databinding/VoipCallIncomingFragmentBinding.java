/*
 * Declares the typed view handles and the two bindable model fields of
 * voip_call_incoming_fragment. The subclass fills the handles from the mapped views and implements
 * the setters. inflate and bind resolve the layout through the default DataBindingComponent and
 * return the binding class tied to that layout.
 */
package ru.sybetra.skudmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import org.linphone.activities.voip.viewmodels.CallsViewModel;
import org.linphone.activities.voip.viewmodels.ControlsViewModel;

import ru.sybetra.skudmodule.R;

/**
 * Abstract over the voip_call_incoming_fragment layout: the caller's video, the call buttons and
 * the caller's name; the concrete subclass implements the view-model setters.
 */
public abstract class VoipCallIncomingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout avatar;

  /**
   * A nested binding from an include rather than a plain view, so models and lifecycle owner must
   * be passed on to it.
   */
  @NonNull
  public final VoipButtonsBinding buttons;

  @NonNull
  public final TextView callerName;

  /**
   * Written by the subclass setters; the getters return these fields directly, so they reflect a
   * set value even before the next rebind.
   */
  @Bindable
  protected CallsViewModel mCallsViewModel;

  @Bindable
  protected ControlsViewModel mControlsViewModel;

  /**
   * The argument order must match the casts of the mapped slots in the subclass constructor.
   */
  protected VoipCallIncomingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout avatar, VoipButtonsBinding buttons, TextView callerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.buttons = buttons;
    this.callerName = callerName;
  }

  public abstract void setCallsViewModel(@Nullable CallsViewModel callsViewModel);

  public CallsViewModel getCallsViewModel() {
    return mCallsViewModel;
  }

  public abstract void setControlsViewModel(@Nullable ControlsViewModel controlsViewModel);

  public ControlsViewModel getControlsViewModel() {
    return mControlsViewModel;
  }

  @NonNull
  public static VoipCallIncomingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view is returned
    // unattached.
    return ViewDataBinding.<VoipCallIncomingFragmentBinding>inflateInternal(inflater, R.layout.voip_call_incoming_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VoipCallIncomingFragmentBinding bind(@NonNull View view) {
    // view must be the root of an inflated voip_call_incoming_fragment for the cast to hold.
    return (VoipCallIncomingFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.voip_call_incoming_fragment);
  }
}
