package ru.sybetra.smarthome.helpers.baseFragment;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.transition.TransitionInflater;

import com.google.firebase.analytics.FirebaseAnalytics;

import ru.sybetra.smarthome.helpers.MainAppActions;
import ru.sybetra.smarthome.main.MainActivity;

/**
 * Base of the screens built from one layout: inflates it, logs the screen by its name, lets a
 * subclass fit its views to the system bars (setRuntimePadding) and take over the back button.
 */
public class BaseFragment extends Fragment {

    @Nullable
    private final String screenName;

    /** Set by screens that build their views once, on their first start. */
    protected boolean fragmentCreated = false;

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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransitions(android.R.transition.fade, android.R.transition.fade);
    }

    /** The screen's enter and exit transitions; screens that want none override this. */
    protected void setTransitions(int enterTransitionRes, int exitTransitionRes) {
        TransitionInflater inflater = TransitionInflater.from(requireContext());
        setEnterTransition(inflater.inflateTransition(enterTransitionRes));
        setExitTransition(inflater.inflateTransition(exitTransitionRes));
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

    /** The host's wait dialog, shown or hidden. */
    public void showWait(boolean show) {
        if (getActivity() instanceof MainAppActions) ((MainAppActions) getActivity()).showWait(show);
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
