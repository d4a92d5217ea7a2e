/*
 * Shows the splash logo and then decides where the user goes next. Once the view exists, it gets
 * SplashViewModel and checks a need_to_reauthorize flag: with no stored accounts it routes to
 * account entry, otherwise to account selection. It then asks the view model for the start state,
 * whose callback leads to the main screen, account selection, account entry, or a retry dialog.
 * Navigation from the callback is queued through the app handler.
 */
package ru.sybetra.smarthome.splash.presenter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.BaseFragment;
import ru.sybetra.smarthome.NavigationMainKt;
import ru.sybetra.smarthome.NavigationSplashKt;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel;

public class SplashFragment extends BaseFragment {

    public static final String CONSTANT_IS_SHOW_BACK_BTN = "is_show_back";
    boolean canGo = true;
    SplashViewModel viewModel;
    View view;
    ImageView logo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_splash, container, false);

        // The image is set in code, so this drawable is shown whatever the layout declares.
        logo = view.findViewById(R.id.splash);
        logo.setImageResource(R.drawable.prov_freedom_logo);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);

        // The block is skipped when there are no arguments or the flag is absent or false.
        if (getArguments() != null && getArguments().getBoolean("need_to_reauthorize", false)) {
            if (viewModel.getStoredAccounts().isEmpty()) {
                NavigationSplashKt.navigateToSplashEnterAcc(this, false, this);
            } else {
                NavigationSplashKt.navigateToSelectAccSplash(this);
            }
        }

        getStart();
    }

    private void getStart() {
        viewModel.getStart(new SplashViewModel.IUser() {
            @Override
            public void HasActiveUser(UserModel model) {
                // Tags crash reports with the login of the view model's current user.
                FirebaseCrashlytics.getInstance()
                        .setCustomKey("login", viewModel.getUser().getLogin());

                BaseApp.getHandler().post(() -> {
                    // Posted work can run after the fragment has been detached. Returning early
                    // keeps it from navigating without an activity.
                    if (getActivity() == null | !isAdded()) return;

                    NavigationMainKt.navigateToMainFragment(SplashFragment.this);
                });
            }

            @Override
            public void HasStoredUsers(List<UserModel> models) {
                BaseApp.getHandler().post(() -> {
                    NavigationSplashKt.navigateToSelectAccSplash(SplashFragment.this);

                });
            }

            @Override
            public void Failed(int errorCode) {
                // Only codes above 500 offer a retry. For example, 503 shows the dialog, while
                // 500, 401 or any lower code goes to account entry.
                if (errorCode > 500) {
                    // Called directly rather than posted; showRetry checks for itself that the
                    // fragment is still attached.
                    showRetry();
                } else {
                    BaseApp.getHandler().post(() -> {
                        NavigationSplashKt.navigateToSplashEnterAcc(SplashFragment.this, false, SplashFragment.this);
                    });
                }
            }
        });
    }

    private void showRetry() {
        if (getActivity() != null && isAdded()) {
            // OK runs getStart again, so each repeated failure shows a new dialog. Cancel closes
            // the dialog and finishes the activity.
            AlertDialog alertDialog = new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.connection_error)
                    .setMessage(R.string.cant_connect_retry)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> getStart())
                    .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        requireActivity().finish();
                    })
                    .create();

            // A dialog is not shown over an activity that is already finishing.
            if (!requireActivity().isFinishing()) alertDialog.show();
        }
    }
}
