package ru.sybetra.smarthome.helpers.baseFragment;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import ru.sybetra.smarthome.main.MainActivity;

/**
 * Base of the screens built from one layout: inflates it, logs the screen by its name, lets a
 * subclass fit its views to the system bars (setRuntimePadding) and take over the back button.
 */
public class BaseFragment extends Fragment {

    @Nullable
    private final String screenName;

    public BaseFragment() {
        this(0, null);
    }

    public BaseFragment(@LayoutRes int layoutId) {
        this(layoutId, null);
    }

    public BaseFragment(@LayoutRes int layoutId, @Nullable String screenName) {
        super(layoutId);
        this.screenName = screenName;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRuntimePadding();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (screenName != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        }
    }

    /** Fits the screen's views to the system bars; screens that need it override this. */
    protected void setRuntimePadding() {
    }

    @Nullable
    public MainActivity getMainActivity() {
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    /** The back button runs the action instead of leaving the screen, while the screen lives. */
    public void overrideBackClick(@NonNull Fragment fragment, @NonNull Runnable action) {
        fragment.requireActivity().getOnBackPressedDispatcher().addCallback(fragment.getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        action.run();
                    }
                });
    }

    public void overrideBackClick(@NonNull Runnable action) {
        overrideBackClick(this, action);
    }
}
