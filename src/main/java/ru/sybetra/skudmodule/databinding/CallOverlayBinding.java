/*
 * Wraps the call_overlay layout in a data binding that holds one bindable Boolean, mVisibility.
 * Callers get an instance in one of two ways: they inflate the layout through an inflate overload,
 * or they attach to an already inflated view with bind. Every overload passes
 * R.layout.call_overlay to ViewDataBinding, and the non-deprecated ones supply DataBindingUtil's
 * default component. The value is read with getVisibility and written through the abstract
 * setVisibility, which a concrete subclass implements.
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

import ru.sybetra.skudmodule.R;

public abstract class CallOverlayBinding extends ViewDataBinding {
  @Bindable
  protected Boolean mVisibility;

  protected CallOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public Boolean getVisibility() {
    return mVisibility;
  }

  public abstract void setVisibility(@Nullable Boolean visibility);

  @NonNull
  public static CallOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CallOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CallOverlayBinding>inflateInternal(inflater, R.layout.call_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static CallOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CallOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, root is null and attachToRoot is false, so the inflated view comes back
    // unattached for the caller to place.
    return ViewDataBinding.<CallOverlayBinding>inflateInternal(inflater, R.layout.call_overlay, null, false, component);
  }

  @NonNull
  public static CallOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CallOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (CallOverlayBinding)bind(component, view, R.layout.call_overlay);
  }
}
