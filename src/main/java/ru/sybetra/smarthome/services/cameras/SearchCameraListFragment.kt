/*
 * Lets the user type a camera search query, lists matching cameras, opens a live player on tap and
 * toggles favorites. Each text change drops the previous search LiveData and, for queries of two
 * or more characters, observes a new one from CameraViewModel whose results fill the adapter or
 * show the empty state. Favorite taps go to the view model, whose status drives the MainActivity
 * wait indicator. The fragment registers itself with UcamsManager for favorite changes and patches
 * the matching list item when one arrives.
 */
package ru.sybetra.smarthome.services.cameras

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseFragment
import ru.sybetra.smarthome.databinding.FragmentSearchListBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.extension.hideKeyboard
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.cameras.adapter.DataModel
import ru.sybetra.smarthome.services.cameras.adapter.SearchCameraListAdapter
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchCameraListFragment : BaseFragment(), UcamsManager.CamerasChangeListener {

    private val cameraViewModel: CameraViewModel by viewModels()

    private var _binding: FragmentSearchListBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding, so every view access must happen after
     * that point.
     */
    private val binding get() = _binding!!

    /**
     * Keeps the latest search result so the next keystroke can detach its observer, which stops an
     * older, slower query from overwriting newer results.
     */
    private var searchLiveData: LiveData<*>? = null

    /**
     * Runs after onCreateView, so binding is ready; listeners are attached before the favorite
     * status observer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureViews()
        initListeners()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UcamsManager.get().removeCamerasChangeListener(this)
    }

    private fun configureViews() {
        configureSearch()
    }

    /**
     * Gives the search field focus as soon as the screen opens so typing can start at once.
     */
    private fun configureSearch() {
        binding.etSearch.run {
            isFocusableInTouchMode()
            isFocusable = true
            requestFocus()
        }
    }

    private fun initListeners() {
        setSearchQueryText()
        setCloseClick()
        setFavListener()
        setClearClick()
    }

    private fun setFavListener() {
        UcamsManager.get().addFavoriteCamerasChangeListener(this)
    }

    /**
     * The clear button closes the screen when the field is already empty, otherwise it only
     * empties the text.
     */
    private fun setClearClick() {
        binding.ivClear.setOnClickListener {
            if (binding.etSearch.text.isEmpty()) {
                parentFragmentManager.popBackStack()
            } else binding.etSearch.setText("")
        }
    }

    private fun setCloseClick() {
        binding.ivClose.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    private fun initObservers() {
        observeSetFavoriteResponse()
    }

    /**
     * The cast assumes the host activity is MainActivity; every status is mapped, so the wait
     * indicator is always switched off after a result or an error.
     */
    private fun observeSetFavoriteResponse() {
        cameraViewModel.searchFavoriteResponse.observe(viewLifecycleOwner) { res ->
            when (res.status) {
                Status.LOADING -> (requireActivity() as MainActivity).showWait(true)
                Status.SUCCESS -> (requireActivity() as MainActivity).showWait(false)
                Status.ERROR -> (requireActivity() as MainActivity).showWait(false)
            }
        }
    }

    private fun setSearchQueryText() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            // A null text is ignored; otherwise the old observer is removed first. For example,
            // typing "a" shows the empty state, and "ab" starts a search.
            override fun onTextChanged(searchRequest: CharSequence?, start: Int, before: Int, count: Int) {
                searchRequest?.let {
                    searchLiveData?.removeObservers(viewLifecycleOwner)
                    searchLiveData = null
                    // Queries shorter than MIN_TEXT_SIZE never reach the view model and only show
                    // the empty state.
                    if (searchRequest.length >= MIN_TEXT_SIZE) {
                        cameraViewModel.searchCameras(
                            searchRequest.toString(),
                        ).also { searchLiveData = it }.observe(viewLifecycleOwner, Observer { resCameras ->
                            if (resCameras.isEmpty())
                                showEmpty(true)
                            else {
                                showEmpty(false)
                                initCamerasAdapter(resCameras)
                            }
                        })
                    } else showEmpty(true)
                }
            }
            override fun afterTextChanged(editable: Editable?) {
            }
        })
    }

    /**
     * The adapter is created once and reused; later searches only pass new data to update.
     */
    private fun initCamerasAdapter(cameras: List<CameraModel>) {
        if (binding.rv.adapter == null) {
            binding.rv.adapter = SearchCameraListAdapter(::cameraClick, ::favoriteClick)
        }
        (binding.rv.adapter as? SearchCameraListAdapter)?.update(cameras)
    }

    private fun cameraClick(camera: CameraModel) {
        // Starts the live player with a one-item list, making the tapped camera the current one.
        PlayerActivity.startMultiCameraLive(arrayListOf(camera.number), camera.number, true)
    }

    private fun favoriteClick(camera: CameraModel) {
        // Sends the active user's login together with the camera's current isFav flag;
        // requireNotNull throws if UserManager.get() returns null.
        cameraViewModel.setFavorite(requireNotNull(UserManager.get()).activeUser.login, listOf(camera.number), camera.isFav)
    }

    private fun showEmpty(isShow: Boolean) {
        // Exactly one of the empty layout and the list is visible at a time.
        binding.layoutEmpty.root.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.rv.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Sets isFav on the adapter's own camera object, so the list shows the new state after the
     * item is rebound.
     */
    override fun onFavoriteChanged(numbers: List<String>, isAdd: Boolean) {
        super.onFavoriteChanged(numbers, isAdd)
        // Only the first matching camera is updated
        (binding.rv.adapter as? SearchCameraListAdapter)?.adapterData?.firstOrNull { dataModel ->
            dataModel is DataModel.Camera && numbers!!.contains(dataModel.camera.number)
        }?.let { dataModel ->
            (dataModel as DataModel.Camera).camera.isFav = isAdd
            // Rebinding is posted to the main dispatcher because RecyclerView must only be touched
            // on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                val adapter = binding.rv.adapter as SearchCameraListAdapter
                // The position is looked up again inside the coroutine, and a missing item (-1) is
                // skipped instead of notified.
                val position = adapter.adapterData.indexOf(dataModel)
                if (position >= 0) adapter.notifyItemChanged(position)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Closes the soft keyboard whenever the fragment leaves the foreground.
        hideKeyboard()
    }

    companion object {
        /**
         * The minimum query length, in characters, that starts a search.
         */
        private const val MIN_TEXT_SIZE = 2

        fun getInstance() = SearchCameraListFragment()
    }
}
