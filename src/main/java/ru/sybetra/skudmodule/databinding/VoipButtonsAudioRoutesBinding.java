/*
 * Binds the voip_buttons_audio_routes layout to two bindable values: a ControlsViewModel and a
 * boxed Integer named inflatedVisibility. The class has no view fields of its own. The inflate
 * overloads create the views from R.layout.voip_buttons_audio_routes, while bind wraps views
 * already inflated from that layout. Each overload without a component argument forwards
 * DataBindingUtil's default component to its deprecated twin. Each value has a getter that returns
 * the stored field and an abstract setter that a concrete subclass implements.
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

import org.linphone.activities.voip.viewmodels.ControlsViewModel;

import ru.sybetra.skudmodule.R;

public abstract class VoipButtonsAudioRoutesBinding extends ViewDataBinding {
  @Bindable
  protected ControlsViewModel mControlsViewModel;

  @Bindable
  protected Integer mInflatedVisibility;

  protected VoipButtonsAudioRoutesBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setControlsViewModel(@Nullable ControlsViewModel controlsViewModel);

  public ControlsViewModel getControlsViewModel() {
    return mControlsViewModel;
  }

  public abstract void setInflatedVisibility(@Nullable Integer inflatedVisibility);

  public Integer getInflatedVisibility() {
    return mInflatedVisibility;
  }

  @NonNull
  public static VoipButtonsAudioRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoipButtonsAudioRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new views are added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<VoipButtonsAudioRoutesBinding>inflateInternal(inflater, R.layout.voip_buttons_audio_routes, root, attachToRoot, component);
  }

  @NonNull
  public static VoipButtonsAudioRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoipButtonsAudioRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VoipButtonsAudioRoutesBinding>inflateInternal(inflater, R.layout.voip_buttons_audio_routes, null, false, component);
  }

  @NonNull
  public static VoipButtonsAudioRoutesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoipButtonsAudioRoutesBinding bind(@NonNull View view, @Nullable Object component) {
    return (VoipButtonsAudioRoutesBinding)bind(component, view, R.layout.voip_buttons_audio_routes);
  }
}
