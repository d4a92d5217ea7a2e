/*
 * Lists telemetry devices in a RecyclerView fed by the telemetry manager's LiveData. Setup waits
 * until the first onResume, guarded by fragmentCreated. It reads the views and active user, builds
 * the adapter, gets the activity-scoped view model, then attaches observers and starts a one-time
 * device load with the user's access token. Each LiveData change replaces the adapter's items.
 * Swipe refresh has a listener attached, but it is switched off in initView.
 */
package ru.sybetra.smarthome.services.telemetry.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment;
import ru.sybetra.smarthome.services.telemetry.adapters.TelemetryAddressRVAdapter;
import ru.sybetra.smarthome.services.telemetry.helpers.ITelemetryClick;
import ru.sybetra.smarthome.services.telemetry.viewModels.TelemetryViewModel;
import ru.sybetra.telemetrymodule.Helpers.Utils;
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;
import ru.sybetra.telemetrymodule.TelemetryCallbacks;
import ru.sybetra.telemetrymodule.TelemetryManager;

public class TelemetryDevicesFragment extends BaseFragment implements ITelemetryClick, SwipeRefreshLayout.OnRefreshListener {
    //region fields
    private View view;
    DisplayMetrics displayMetrics;
    int currentOrientation;
    private SwipeRefreshLayout srlTelemetry;
    private RecyclerView recyclerView;
    private TelemetryAddressRVAdapter recyclerViewAdapter;
    UserModel user;
    TelemetryViewModel viewModel;
    private boolean loaded = false;
    //endregion

    //region create
    public TelemetryDevicesFragment(int position) {
        super(R.layout.fragment_telemetry, "telemetry");
    }

    public TelemetryDevicesFragment() {
        super(R.layout.fragment_telemetry, "telemetry");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup runs once per fragment instance, so later resumes do not register the observer or
        // start the load again.
        if (!fragmentCreated) {
            initView();
            // setupRV runs before viewModel is assigned, so on this first pass the adapter starts
            // with an empty list and gets its items from the observer.
            setupRV();
            // Scoped to the activity, so fragments of the same activity share one
            // TelemetryViewModel.
            viewModel = new ViewModelProvider(requireActivity()).get(TelemetryViewModel.class);
            initObservers();
            fragmentCreated = true;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field because initView looks up its children later, from onResume.
        view = inflater.inflate(R.layout.fragment_telemetry, container, false);
        return view;
    }

    /**
     * инициализация данных
     */
    private void initView() {
        currentOrientation = getResources().getConfiguration().orientation;
        displayMetrics = getResources().getDisplayMetrics();
        srlTelemetry = view.findViewById(R.id.srlTelemetry);
        // Disabled, so the swipe gesture does nothing until something re-enables the layout.
        srlTelemetry.setEnabled(false);
        recyclerView = view.findViewById(R.id.rvTelemetryAddressList);
        // The active user is read here because initObservers needs its access token for the load,
        // so initView must run first.
        user = UserManager.get().getActiveUser();
    }

    /**
     * наблюдатель за изменением устройств телеметрии
     */
    private void initObservers() {
        // The observer is only attached when the manager exposes LiveData; it is bound to the view
        // lifecycle, so it stops when the view is destroyed.
        if (TelemetryManager.get().getTelemetryDevicesLD() != null)
            TelemetryManager.get().getTelemetryDevicesLD().observe(getViewLifecycleOwner(), new Observer<List<TelemetryDeviceModel>>() {
                @Override
                public void onChanged(List<TelemetryDeviceModel> telemetryDeviceModels) {
                    // The adapter is filled from the list passed to onChanged; the view model
                    // call's returned value is not used.
                    viewModel.getTelemetryDevices();
                    recyclerViewAdapter.changeItems(telemetryDeviceModels);
                }
            });

        srlTelemetry.setOnRefreshListener(this);

        // The loaded flag keeps a second request from starting within the same fragment instance.
        if (!loaded) {
            loaded = true;
            TelemetryManager.get().loadTelemetryDevices(user.getTokenAccess(), new TelemetryCallbacks.TelemetryLoadCallback() {
                @Override
                public void onSuccess(List<TelemetryDeviceModel> devices) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                @Override
                public void onError(final String reason) {
                    // The log and toast are skipped once the fragment is detached, and the toast
                    // is posted to the main looper because this callback may arrive on another
                    // thread.
                    if (!isAdded()) return;
                    // A fixed localized message is logged, while the toast below shows the reason
                    // from the callback.
                    Utils.printError(getString(R.string.cant_download_telemetry));

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            UtilsUI.CoolToast(reason, Toast.LENGTH_LONG);
                        }
                    });
                }
            });
        }
    }

    /**
     * инициализация списка устройств
     */
    void setupRV() {
        // This empty list is what the adapter gets whenever viewModel is still null.
        List<TelemetryDeviceModel> devices = new ArrayList<>();
        if (viewModel != null) {
            devices = viewModel.getTelemetryDevices().getValue();
        }

        // The fragment itself is passed in as the click listener for rows.
        recyclerViewAdapter = new TelemetryAddressRVAdapter(devices, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(recyclerViewAdapter);
    }

    //endregion

    //region swipe refresh layout
    @Override
    public void onRefresh() {
        // The spinner is hidden right away, without waiting for any data to arrive.
        viewModel.getTelemetryDevices();
        srlTelemetry.setRefreshing(false);
    }
    //endregion

    //region TelemetryAPI
    @Override
    public void onRowClick(int selectedId, String name) {
    }
    //endregion

}
