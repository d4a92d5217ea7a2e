/*
 * Runs the app's main screen: a three-page ViewPager2 whose page changes only through the bottom
 * navigation bar or through code, because swiping is turned off. The nav bar and the pager stay in
 * step both ways: a tap moves the pager, and a page change checks the matching item. A view model
 * loaded on view creation decides whether pages 0 and 1 open a blocking dialog. A local relogin
 * broadcast sends the user to the splash screen, the notification list drives an unread badge on
 * the city item, and the nav bar's bottom padding follows the system bar inset.
 */
package ru.sybetra.smarthome.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import ru.sybetra.authmodule.Models.NotificationModel;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.Constants;
import ru.sybetra.smarthome.NavigationMainKt;
import ru.sybetra.smarthome.NavigationSplashKt;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.aboutNew.presenter.WhatsNewActivity;
import ru.sybetra.smarthome.databinding.FragmentDialogServiceAccessBlockingBinding;
import ru.sybetra.smarthome.profile.notification.presenter.NotificationBaseFragment;
import ru.sybetra.smarthome.push.helpers.TypeNotificationEnum;

public class MainFragment extends NotificationBaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    private BottomNavigationView bottomNav;
    private MainFragmentViewModel viewModel;

    private ViewPager2 viewPager;

    /**
     * Kept as one final instance, so the unregister calls in registerReloginReceiver and onDestroy
     * remove the same object that was registered.
     */
    private final BroadcastReceiver reloginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NavigationSplashKt.navigateToSplash(MainFragment.this);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);
        bottomNav = view.findViewById(R.id.bottom_navigation);
        viewPager = view.findViewById(R.id.vp);
        SharedPreferences defPrefs = BaseApp.getSharedPreferences();
        // Subscribes this fragment to changes in the app's shared preferences each time a view is
        // created.
        defPrefs.registerOnSharedPreferenceChangeListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMainActivity().setTitleText(null).showBackButton(false).hideToolbar(true);

        // Scoped to this fragment, so it survives a rebuild of the view. It must be set before
        // initViews, because the page callback registered there calls showDialogBlocked, which
        // reads viewModel.
        viewModel = new ViewModelProvider(this).get(MainFragmentViewModel.class);
        viewModel.getServices();

        initViews();

        registerReloginReceiver();
        ((MainActivity) requireActivity()).showRateDialog();

        getMainActivity().showWait(false);
        // Opens WhatsNewActivity 2000 ms later. isAdded is checked first because by then the
        // fragment may have left its activity, and requireActivity would throw
        // IllegalStateException.
        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    WhatsNewActivity.start(requireActivity(), false);
                }
            }
        }, 2000);

        if (isAdded()) {
            // Hands the activity's stored lastIntent back to onNewIntent now that the pager and
            // receiver exist, so the intent is handled with this screen in place.
            if (getMainActivity() != null && getMainActivity().lastIntent != null) {
                getMainActivity().onNewIntent(getMainActivity().lastIntent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the decor view listener set in initBottomNavPadding. The activity window
        // outlives this view, and without this the lambda would keep padding a bottomNav that no
        // longer exists.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView(), null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any error is swallowed, for instance requireContext throwing IllegalStateException when
        // no context is attached, so destroying the fragment still completes.
        try {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(reloginReceiver);
        } catch (Exception ignore) {
        }
    }

    private void registerReloginReceiver() {
        // Uses a local broadcast, so only senders inside this app's process reach the receiver.
        // It stays registered while the view is gone, and a new view registers it only once.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(reloginReceiver);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(reloginReceiver,
                new IntentFilter(Constants.ACTION_RELOGIN));
    }

    private void initViews() {
        BottomMenuAdapter adapter = new BottomMenuAdapter(requireActivity());
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one built, so jumping between tabs
        // does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        // Maps the three menu items to pages 0, 1 and 2 with no scroll animation. Returning true
        // marks the tapped item as selected, even when its id matches none of the three.
        bottomNav.setOnItemSelectedListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.services) {
                viewPager.setCurrentItem(0, false);
            } else if (itemId == R.id.access) {
                viewPager.setCurrentItem(1, false);
            } else if (itemId == R.id.menuItemCity) {
                viewPager.setCurrentItem(2, false);
            }
            return true;
        });

        bottomNav.getOrCreateBadge(1).setNumber(6);

        // With swiping off, the page changes only through the nav bar, goToPage or the dialog's
        // link.
        viewPager.setUserInputEnabled(false);




        // Keeps the nav bar checked on the page shown, which matters when code rather than a tap
        // changes the page. Pages 0 and 1 run showDialogBlocked but page 2 does not, so the
        // dialog's link to page 2 does not reopen the dialog; any other position is ignored.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switch (position) {
                    case 0:
                        bottomNav.getMenu().findItem(R.id.services).setChecked(true);
                        showDialogBlocked();
                        break;
                    case 1:
                        bottomNav.getMenu().findItem(R.id.access).setChecked(true);
                        showDialogBlocked();
                        break;
                    case 2:
                        bottomNav.getMenu().findItem(R.id.menuItemCity).setChecked(true);
                        break;
                }
            }
        });

        initBottomNavPadding();

    }


    /**
     * Does nothing unless the view model reports the provider as blocked. Otherwise it builds a
     * new dialog on each call. The dialog cannot be cancelled by back or an outside tap, so its
     * link, which switches to page 2 and dismisses it, is the only shown way to close it.
     */
    public void showDialogBlocked() {
        if (viewModel.isProviderBlocked()) {
            final FragmentDialogServiceAccessBlockingBinding binding = FragmentDialogServiceAccessBlockingBinding.inflate(getLayoutInflater(), null, false);
            final AlertDialog dialog = new AlertDialog.Builder(requireContext(), R.style.DialogBlockingService)
                    .setView(binding.getRoot())
                    .setCancelable(false)
                    .create();

            binding.tvNavigateProfile.setOnClickListener(v -> {
                viewPager.setCurrentItem(2, false);
                dialog.dismiss();
            });

            dialog.show();
        }
    }



    private void initBottomNavPadding() {
        // Clears any insets listener on bottomNav, so that only the decor view's listener sets its
        // padding.
        ViewCompat.setOnApplyWindowInsetsListener(bottomNav, null);

        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView(), (v, insets) -> {
            int bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            // Sets, rather than adds, the system bar's bottom inset as the bottom padding, so
            // repeated inset passes do not stack: a 48 px bar gives 48 px of padding each time.
            // Passing the insets on through ViewCompat.onApplyWindowInsets lets the decor view
            // still apply them in its usual way.
            bottomNav.setPadding(
                    bottomNav.getPaddingLeft(),
                    bottomNav.getPaddingTop(),
                    bottomNav.getPaddingRight(),
                    bottom
            );
            return ViewCompat.onApplyWindowInsets(v, insets);
        });
    }


    @Override
    public void updateData(List<? extends NotificationModel> notifications) {
        // Counted from the list handed in: getCountUnReadableNotification would post the list
        // again and bring this method back in a loop.
        int countUnReadableNotification = 0;
        for (NotificationModel notification : notifications) {
            if (!notification.isRead()) countUnReadableNotification++;
        }

        // The count sets the city item's badge. For example, 3 unread out of 5 shows 3 and makes
        // the badge visible, while 0 clears the number and hides the badge so no empty badge is
        // left.
        bottomNav.getOrCreateBadge(R.id.menuItemCity).setBackgroundColor(getResources().getColor(R.color.backgroundDestructive));
        if (countUnReadableNotification == 0) {
            bottomNav.getOrCreateBadge(R.id.menuItemCity).clearNumber();
            bottomNav.getOrCreateBadge(R.id.menuItemCity).setVisible(false);
        } else {
            bottomNav.getOrCreateBadge(R.id.menuItemCity).setNumber(countUnReadableNotification);
            bottomNav.getOrCreateBadge(R.id.menuItemCity).setVisible(true);
        }
    }

    /**
     * INFO opens the notification screen. CONFIRM_FACE and ADD_KEY switch to page 1, which through
     * the page callback checks the access item and may show the blocking dialog. Any other type
     * does nothing.
     */
    public void goToPage(@NotNull TypeNotificationEnum type){
        switch (type){
            case INFO:
                NavigationMainKt.navigateToNotification(this);
                break;
            case CONFIRM_FACE:
            case ADD_KEY:
                viewPager.setCurrentItem(1, false);
                break;
        }
    }

}
