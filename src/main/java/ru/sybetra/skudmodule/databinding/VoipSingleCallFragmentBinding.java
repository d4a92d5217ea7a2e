/*
 * Declares the typed handles of voip_single_call_fragment: the included primaryButtons binding,
 * the remote party's name, three ViewStubProxy wrappers for layouts inflated on demand, and the
 * avatar frame. It also declares the two bindable model fields that the subclass setters write.
 * inflate and bind resolve the layout through the default DataBindingComponent.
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
import androidx.databinding.ViewStubProxy;
import org.linphone.activities.voip.viewmodels.CallsViewModel;
import org.linphone.activities.voip.viewmodels.ControlsViewModel;

import ru.sybetra.skudmodule.R;

/**
 * Abstract over the voip_single_call_fragment layout: the call buttons, the remote party's name,
 * the stubs inflated on demand and the remote video; the concrete subclass implements the
 * view-model setters.
 */
public abstract class VoipSingleCallFragmentBinding extends ViewDataBinding {
  /**
   * A nested binding from an include; the subclass passes both models and the lifecycle owner on
   * to it.
   */
  @NonNull
  public final VoipButtonsBinding primaryButtons;

  @NonNull
  public final TextView remoteName;

  /**
   * Before inflation the proxy's getBinding is null; after inflation it returns the inflated
   * layout's binding.
   */
  @NonNull
  public final ViewStubProxy stubbedAudioRoutes;

  @NonNull
  public final ViewStubProxy stubbedPausedCall;

  /**
   * Like stubbedPausedCall, this stub gets no variables in the subclass; only its bindings are
   * executed once it is inflated.
   */
  @NonNull
  public final ViewStubProxy stubbedRemotelyPausedCall;

  @NonNull
  public final FrameLayout voipContactAvatar;

  /**
   * The getters return these fields directly, so they reflect a set value even before the next
   * rebind.
   */
  @Bindable
  protected CallsViewModel mCallsViewModel;

  @Bindable
  protected ControlsViewModel mControlsViewModel;

  /**
   * The argument order must match the slot casts and proxy wrapping in the subclass constructor.
   */
  protected VoipSingleCallFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VoipButtonsBinding primaryButtons, TextView remoteName, ViewStubProxy stubbedAudioRoutes, ViewStubProxy stubbedPausedCall, ViewStubProxy stubbedRemotelyPausedCall, FrameLayout voipContactAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButtons = primaryButtons;
    this.remoteName = remoteName;
    this.stubbedAudioRoutes = stubbedAudioRoutes;
    this.stubbedPausedCall = stubbedPausedCall;
    this.stubbedRemotelyPausedCall = stubbedRemotelyPausedCall;
    this.voipContactAvatar = voipContactAvatar;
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
  public static VoipSingleCallFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view is returned
    // unattached.
    return ViewDataBinding.<VoipSingleCallFragmentBinding>inflateInternal(inflater, R.layout.voip_single_call_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VoipSingleCallFragmentBinding bind(@NonNull View view) {
    // view must be the root of an inflated voip_single_call_fragment for the cast to hold.
    return (VoipSingleCallFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.voip_single_call_fragment);
  }
}
