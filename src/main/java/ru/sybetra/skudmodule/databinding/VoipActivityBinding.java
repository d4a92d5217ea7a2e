/*
 * Binds the voip_activity layout, exposing its FragmentContainerView as navHostFragment and
 * holding a bindable ControlsViewModel. Instances come from the inflate overloads, which inflate
 * R.layout.voip_activity, or from bind, which wraps a view already inflated from that layout. The
 * non-deprecated overloads delegate to their deprecated twins with DataBindingUtil's default
 * component. The view model is supplied through the abstract setControlsViewModel and read back
 * with getControlsViewModel.
 */
package ru.sybetra.skudmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import org.linphone.activities.voip.viewmodels.ControlsViewModel;

import ru.sybetra.skudmodule.R;

public abstract class VoipActivityBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView navHostFragment;

  @Bindable
  protected ControlsViewModel mControlsViewModel;

  protected VoipActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView navHostFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navHostFragment = navHostFragment;
  }

  public abstract void setControlsViewModel(@Nullable ControlsViewModel controlsViewModel);

  public ControlsViewModel getControlsViewModel() {
    return mControlsViewModel;
  }

  @NonNull
  public static VoipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VoipActivityBinding>inflateInternal(inflater, R.layout.voip_activity, root, attachToRoot, component);
  }

  @NonNull
  public static VoipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot set to false leave the inflated hierarchy unattached, so the
    // caller must add the root view itself.
    return ViewDataBinding.<VoipActivityBinding>inflateInternal(inflater, R.layout.voip_activity, null, false, component);
  }

  @NonNull
  public static VoipActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoipActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this type.
    return (VoipActivityBinding)bind(component, view, R.layout.voip_activity);
  }
}
