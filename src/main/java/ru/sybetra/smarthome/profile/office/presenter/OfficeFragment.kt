/*
 * Shows the offices of the user's provider for one chosen city, with a read-only city field that
 * opens a city picker. On creation the screen restores the last chosen city from shared
 * preferences, falling back to the provider's default contact. It then feeds that contact's
 * offices to the list. When the picker returns a city id, the matching contact replaces the
 * current one, its title is saved for next time, and the list or the empty placeholder is redrawn.
 * The contact field holds the city currently shown and is shared by start-up, the picker result
 * and the picker launch.
 */
package ru.sybetra.smarthome.profile.office.presenter

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.sybetra.authmodule.Models.Contact
import ru.sybetra.authmodule.Models.Office
import ru.sybetra.authmodule.Models.ProviderModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentOfficesBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.navigateToCities
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.profile.office.adapter.OfficeAdapter

class OfficeFragment : BaseFragment(R.layout.fragment_offices) {
    private val binding: FragmentOfficesBinding by FragmentViewBindingDelegate(
        FragmentOfficesBinding::class.java,
        this
    )
    private var contact: Contact? = null

    companion object {
        private const val KEY_FOR_REQUEST = "response_city"
        private const val KEY_FOR_LAST_CITY = "last_city"
        private const val DEFAULT_LAST_CITY_VALUE = "г. Уфа"
        private const val ID_CITY_KEY = "id_city"

        fun getInstance(): OfficeFragment {
            return OfficeFragment()
        }
    }

    /**
     * Reads the saved city title, giving the default title when nothing was stored yet.
     */
    private fun getLastCity(): String {
        return BaseApp.sharedPreferences.getString(
            KEY_FOR_LAST_CITY, DEFAULT_LAST_CITY_VALUE
        ).toString()
    }

    private fun setLastCity(value: String) {
        BaseApp.sharedPreferences.edit().putString(KEY_FOR_LAST_CITY, value).apply()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureViews()
        setListeners()
        initData()
    }

    override fun setRuntimePadding() {
        setSystemBarPaddings(this, binding.toolbar)
    }

    private fun getProvider(): ProviderModel? {
        // Looks up the provider of the active user; both UserManager.get() calls assume a
        // logged-in user exists.
        return UserManager.get()!!.getProviderById(UserManager.get()!!.activeUser.providerId)
    }

    private fun configureViews() {
        // TYPE_NULL keeps the keyboard from opening, so the field works only as a tap target for
        // the city picker.
        binding.etCities.inputType = (InputType.TYPE_NULL)
    }


    private fun initData() {

        // Without a default contact nothing is loaded, and the list and placeholder keep their
        // layout state.
        if (getProvider()?.defaultContact != null) {
            // For example, a saved title matching no contact of this provider falls back to the
            // default contact.
            contact =
                getProvider()!!.contacts.firstOrNull { it.title == getLastCity() }
                    ?: getProvider()!!.defaultContact

            setListAdapter(contact!!.offices)
            binding.etCities.text =
                Editable.Factory.getInstance().newEditable(contact?.title)
        }
    }

    private fun initOfficeAdapter(offices: List<Office>) {
        with(binding.rv) {
            // The first call creates the adapter, and later calls reuse it so the RecyclerView
            // keeps one adapter instance.
            if (adapter == null) {
                adapter =
                    OfficeAdapter(offices)
            } else {
                (adapter as OfficeAdapter).update(offices)
            }
        }
    }

    private fun setListeners() {
        binding.toolbar.setOnBackButtonClickListener {
            this.popUp()
        }
        with(binding) {
            etCities.setOnClickListener { openCitiesFragment() }
        }

        setCloseClick()
        setCityResult()
    }

    private fun setCloseClick() {
        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    private fun setCityResult() {
        // Registered with this fragment as lifecycle owner, so picker results arrive only while
        // the screen is at least started.
        parentFragmentManager.setFragmentResultListener(
            KEY_FOR_REQUEST, this@OfficeFragment
        ) { _: String, bundle: Bundle ->
            val resultId = bundle.getInt(ID_CITY_KEY, 0)
            // A missing id key yields 0. If no contact has the returned id, the list stays empty
            // and contact keeps its previous value.
            val listOffice = ArrayList<Office>()
            for (it in getProvider()!!.contacts) {
                if (it.id == resultId) {
                    listOffice.addAll(it.offices)
                    binding.etCities.text =
                        Editable.Factory.getInstance().newEditable(it.title)
                    contact = it
                    break
                }
            }

            // Saves the title of whichever contact is current after the search, so an unmatched id
            // re-saves the previous city.
            setLastCity(contact?.title ?: DEFAULT_LAST_CITY_VALUE)

            setListAdapter(listOffice)
        }
    }

    private fun openCitiesFragment() {
        // Passes the current city title to the picker, or an empty title when no contact is chosen
        // yet.
        navigateToCities(this@OfficeFragment, contact?.title ?: "")
    }

    private fun setListAdapter(officesItem: List<Office>) {
        initOfficeAdapter(officesItem)
        // An empty office list hides the RecyclerView and shows the empty placeholder instead.
        showEmptyLayout(officesItem.size == 0)
    }

    private fun showEmptyLayout(isShow: Boolean) {
        with(binding) {
            ibvEmpty.isVisible = isShow
            rv.isGone = isShow
        }
    }
}
