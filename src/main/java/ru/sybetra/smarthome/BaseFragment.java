package ru.sybetra.smarthome;

import androidx.fragment.app.Fragment;

import ru.sybetra.smarthome.main.MainActivity;

/**
 * Base of the screens that MainActivity hosts: gives them the activity's toolbar, title and wait
 * dialog.
 */
public class BaseFragment extends Fragment {

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }
}
