// A stand-in for the linphone-android app class org.linphone.activities.GenericFragment, not the
// real code: only the members that the app's org.linphone layer calls.
package org.linphone.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.google.android.material.transition.MaterialSharedAxis;

/**
 * A fragment whose view is the data-bound layout of getLayoutId(). It slides in along the X axis
 * unless setUseMaterialSharedAxisXForwardAnimation(false) was called before it is created.
 */
public abstract class GenericFragment<T extends ViewDataBinding> extends Fragment {
    private T binding;
    private boolean useMaterialSharedAxisXForwardAnimation = true;

    public abstract int getLayoutId();

    protected T getBinding() {
        return binding;
    }

    public void setUseMaterialSharedAxisXForwardAnimation(boolean use) {
        useMaterialSharedAxisXForwardAnimation = use;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useMaterialSharedAxisXForwardAnimation) {
            setEnterTransition(new MaterialSharedAxis(MaterialSharedAxis.X, true));
            setReturnTransition(new MaterialSharedAxis(MaterialSharedAxis.X, false));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }
}
