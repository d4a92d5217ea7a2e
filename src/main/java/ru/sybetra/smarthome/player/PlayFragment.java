/*
 * Hosts a video player inside a pinch-zoomable frame, and builds the player only once that frame
 * exists. prepareFragment runs in one of two ways. If the frame is ready, it installs a fresh
 * PlayerView and fires the caller's callback. If the frame has not been created yet, it stores the
 * callback, and onResume replays it. onViewCreated separately tells attachedListener that the view
 * is ready.
 */
package ru.sybetra.smarthome.player;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import ru.sybetra.simpleplayer.PlayerView;

public class PlayFragment extends Fragment {
    String cameraNumber;
    OnAttached onAttached;
    GestureFrameLayout view;
    PlayerLiveFragment.Attached attachedListener;
    PlayerView playerView;
    protected boolean fragmentCreated = false;
    private boolean isTriggered = false;

    @Override
    public void onResume() {
        super.onResume();
        if (onAttached != null) {
            prepareFragment(onAttached);
            // Cleared after use so later resumes do not rebuild the player and fire the callback
            // again.
            onAttached = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentCreated = false;
    }

    void prepareFragment(OnAttached onAttached) {
        if (view == null) {
            // Before onCreateView has run there is nothing to add to, so the callback waits here
            // until onResume retries.
            this.onAttached = onAttached;
            return;
        }
        // Removes any earlier PlayerView, so calling this again leaves the frame with a single
        // child.
        view.removeAllViews();

        view.getController().getSettings()
                .setZoomEnabled(true)
                .setMaxZoom(4f)
                .enableBounds()
                .setBoundsType(Settings.Bounds.INSIDE)
                .setGravity(Gravity.BOTTOM);

        playerView = new PlayerView(requireContext());

        view.addView(playerView);
        // Called only after the player is in the layout, so the callback can use playerView
        // straight away.
        onAttached.onAttach();
    }

    void clearFragment() {
        if (view != null) {
            view.removeAllViews();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = new GestureFrameLayout(requireContext());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (attachedListener != null) {
            attachedListener.onAttached();
        }
    }

    public boolean isAttached() {
        // This is true once onCreateView has stored the gesture frame, because getView returns
        // that field.
        return getView() != null;
    }

    @Override
    public GestureFrameLayout getView() {
        return view;
    }

    public void setAttachedListener(PlayerLiveFragment.Attached attachedListener) {
        this.attachedListener = attachedListener;
    }

    public interface OnAttached {
        void onAttach();
    }

    public void setOnAttached(OnAttached onAttached) {
        this.onAttached = onAttached;
    }
}
