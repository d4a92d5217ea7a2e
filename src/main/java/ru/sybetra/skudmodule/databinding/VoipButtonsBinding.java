/*
 * Binds the voip_buttons layout, exposing five ImageView fields for the audio routes, hangup,
 * microphone, open and speaker buttons. It also holds two bindable view models, a CallsViewModel
 * and a ControlsViewModel. The image views are passed to the constructor and kept as final fields,
 * so they stay fixed for the life of the binding. New instances come from the inflate overloads
 * using R.layout.voip_buttons, or from bind on a view already inflated from that layout; the
 * overloads without a component pass DataBindingUtil's default component. Each view model is set
 * through an abstract setter and read back from its protected field.
 */
package ru.sybetra.skudmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.linphone.activities.voip.viewmodels.CallsViewModel;
import org.linphone.activities.voip.viewmodels.ControlsViewModel;

import ru.sybetra.skudmodule.R;

public abstract class VoipButtonsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView audioRoutes;

  @NonNull
  public final ImageView hangup;

  @NonNull
  public final ImageView microphone;

  @NonNull
  public final ImageView open;

  @NonNull
  public final ImageView speaker;

  @Bindable
  protected CallsViewModel mCallsViewModel;

  @Bindable
  protected ControlsViewModel mControlsViewModel;

  /**
   * Takes the five ImageView references in the order audioRoutes, hangup, microphone, open,
   * speaker and stores each in the field of the same name.
   */
  protected VoipButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView audioRoutes, ImageView hangup, ImageView microphone, ImageView open,
      ImageView speaker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioRoutes = audioRoutes;
    this.hangup = hangup;
    this.microphone = microphone;
    this.open = open;
    this.speaker = speaker;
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
  public static VoipButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoipButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VoipButtonsBinding>inflateInternal(inflater, R.layout.voip_buttons, root, attachToRoot, component);
  }

  @NonNull
  public static VoipButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoipButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VoipButtonsBinding>inflateInternal(inflater, R.layout.voip_buttons, null, false, component);
  }

  @NonNull
  public static VoipButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoipButtonsBinding bind(@NonNull View view, @Nullable Object component) {
    return (VoipButtonsBinding)bind(component, view, R.layout.voip_buttons);
  }
}
