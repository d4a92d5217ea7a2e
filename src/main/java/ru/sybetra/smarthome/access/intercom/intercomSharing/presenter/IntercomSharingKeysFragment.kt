/*
 * Runs the screen for sharing intercom access. It shows an access card with an address found from
 * the navigation args, lists shared guests and keys, and opens bottom sheets to share, remove,
 * rename or add access. Data comes from IntercomSharingKeysViewModel, built from the args'
 * contract ID and skud ID, through five flows collected while the view is resumed. User actions go
 * back as fetchData, deleteGuest, renameKey, deleteKey and generateInvite calls. Each sheet or
 * dialog fragment is shown on the parent fragment manager under a fixed tag and is skipped if that
 * tag is already present, and the free-hands card, add-key section and keys placeholder depend on
 * a non-null skud ID.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudKey
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.adapter.SharedGuestsAdapter
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.adapter.SharedKeysAdapter
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog.IntercomShareGenerateQrDialog
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog.ShareTemporaryAccessFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.helpers.IntercomSharingKeysUIError
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.IntercomSharingKeysViewModel
import ru.sybetra.smarthome.databinding.DialogGenericConfirmationBinding
import ru.sybetra.smarthome.databinding.DialogGenericRenamingBinding
import ru.sybetra.smarthome.databinding.DialogGenericResultBinding
import ru.sybetra.smarthome.databinding.DialogSkudKeyInfoBinding
import ru.sybetra.smarthome.databinding.FragmentIntercomSharingKeysBinding
import ru.sybetra.smarthome.helpers.LocaleUtils
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.isExistFragment
import ru.sybetra.smarthome.helpers.extension.setBackgroundTint
import ru.sybetra.smarthome.helpers.extension.setRoundedCorners
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.navigateToBleIntercomKeyFragment
import ru.sybetra.smarthome.navigateToKeyCollectionFragment
import ru.sybetra.smarthome.views.BottomSheetLayout
import java.util.Locale

class IntercomSharingKeysFragment :
    BaseFragment(R.layout.fragment_intercom_sharing_keys) {
    private val binding: FragmentIntercomSharingKeysBinding by FragmentViewBindingDelegate(
        FragmentIntercomSharingKeysBinding::class.java,
        this
    )
    private val args: IntercomSharingKeysFragmentArgs by navArgs()
    /**
     * The factory reads args only when the view model is first accessed; skudID may be null, and
     * the rest of the screen checks it before using skud-only features.
     */
    private val viewModel: IntercomSharingKeysViewModel by viewModels {
        IntercomSharingKeysViewModel.Factory(
            args.screenInfo.contractID,
            args.screenInfo.skudID
        )
    }

    /**
     * Adapters take function references, so row taps go to onGuestClick and onKeyClick; lazy
     * creation means one instance per fragment, reattached to each new RecyclerView in initRVs.
     */
    private val guestsAdapter: SharedGuestsAdapter by lazy {
        SharedGuestsAdapter(::onGuestClick)
    }

    private val keysAdapter: SharedKeysAdapter by lazy {
        SharedKeysAdapter(::onKeyClick)
    }

    /**
     * Resolved once: with a skud ID it looks up that skud's address, otherwise the current user's
     * contract object whose id matches contractID. If either chain yields null, including a null
     * UserManager, the unknown_address string is used. First read happens in initAccessCard, after
     * the fragment is attached, so getString has a context.
     */
    private val address: String by lazy {
        val skudId = args.screenInfo.skudID

        if (skudId != null) {
            SkudManager.get()
                .withSkud()
                .getSkudById(skudId)?.address ?: this.getString(R.string.unknown_address)
        } else {
            UserManager.get()
                ?.contractObjectsByCurrentUser
                ?.find { it.id == args.screenInfo.contractID }
                ?.address ?: this.getString(R.string.unknown_address)
        }
    }

    /**
     * Views and listeners are set up before observers start, so the adapters and click handlers
     * exist when the first flow values arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    /**
     * The app bar gets the system bar insets, while the scroll container gets only the bottom
     * inset; clipToPadding is off so content scrolls through that padding instead of being cut at
     * it.
     */
    override fun setRuntimePadding() {
        with(binding) {
            this@IntercomSharingKeysFragment.setSystemBarPaddings(appbar)
            this@IntercomSharingKeysFragment.setSystemBarPaddings(
                nestedScrollContainer.apply {
                    clipToPadding = false
                },
                Inset.Bottom()
            )
        }
    }

    private fun initViews() {
        initAccessCard()
        initFreeHandsCard()
        initToolbar()
        initRVs()
        initRefresher()
        initAddKeyButton()
    }

    private fun initFreeHandsCard() {
        // Without a skud ID no click listener is set; whether the card is shown at all is decided
        // by observeBleIfHardwareSupported.
        args.screenInfo.skudID?.let { skudId ->
            binding.cvFreeHands.setOnClickListener {
                navigateToBleIntercomKeyFragment(skudId)
            }
        }
    }

    private fun initAccessCard() {
        // Captured by the click lambda below, so the expanded state lives with that listener and
        // starts collapsed each time the view is created.
        var isCardExpanded = false

        binding.tvAddress.text = address

        binding.mbInfo.setOnClickListener {
            isCardExpanded = !isCardExpanded

            binding.mbInfo.text = getString(
                if (isCardExpanded) R.string.hide else R.string.more_details
            )

            // The transition must begin before the visibility change so the layout change is
            // animated over 200 ms; mbInfo is excluded so its own label swap is not animated.
            TransitionManager.beginDelayedTransition(
                binding.llScrollContainer,
                AutoTransition().setDuration(200L)
                    .excludeTarget(binding.mbInfo, true)
            )

            binding.tvDescription.isVisible = isCardExpanded
        }

        binding.mbShareAccess.setOnClickListener {
            showShareAccessDialog()
        }
    }

    private fun initToolbar() {
        binding.toolbar.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun initRVs() {
        binding.rvSharedGuests.adapter = guestsAdapter
        binding.rvKeys.adapter = keysAdapter
    }

    private fun initRefresher() {
        // Pull-to-refresh only asks for new data; the spinner is switched off by observeLoading
        // when isLoading emits false.
        binding.refresher.setOnRefreshListener {
            viewModel.fetchData()
        }
    }

    private fun initAddKeyButton() {
        // Hiding this section without a skud ID keeps the add-key button, and the skudID!! in
        // showAddKeyDialog, out of reach when there is no skud.
        binding.clAddKeys.isVisible = args.screenInfo.skudID != null

        binding.mbAddKey.setOnClickListener {
            showAddKeyDialog(address)
        }
    }

    private fun initObservers() {
        // Each launch is a child coroutine collecting one flow, so the five collectors run side by
        // side; each collect suspends for as long as its flow is collected.
        UtilsKt.launchAtState(viewLifecycleOwner, Lifecycle.State.RESUMED) {
            launch { observeErrors() }
            launch { observeLoading() }
            launch { observeGuests() }
            launch { observeKeys() }
            launch { observeBleIfHardwareSupported() }
        }
    }




    private suspend fun observeErrors() = viewModel.errors.collect {
        // As an expression without else, this when must cover every error subtype, so a new
        // subtype needs its own message branch here before the code compiles.
        val errorText = when (it) {
            is IntercomSharingKeysUIError.GuestDeletionError -> this@IntercomSharingKeysFragment.getString(
                R.string.guest_access_deletion_error_text
            )

            is IntercomSharingKeysUIError.GuestLoadingError -> this@IntercomSharingKeysFragment.getString(
                R.string.guest_access_loading_error_text
            )

            is IntercomSharingKeysUIError.InviteGenerationError -> this@IntercomSharingKeysFragment.getString(
                R.string.access_link_creation_error_text
            )

            is IntercomSharingKeysUIError.KeyDeletionError -> this@IntercomSharingKeysFragment.getString(
                R.string.key_deletion_error_text
            )

            is IntercomSharingKeysUIError.KeysLoadingError -> this@IntercomSharingKeysFragment.getString(
                R.string.keys_loading_error_text
            )

            is IntercomSharingKeysUIError.KeyRenamingError -> this@IntercomSharingKeysFragment.getString(
                R.string.key_renaming_error_text
            )
        }

        UtilsUI.coolToast(requireContext(), errorText)
    }

    private suspend fun observeLoading() = viewModel.isLoading.collect {
        binding.refresher.isRefreshing = it
    }

    /**
     * An empty guest list rounds all four corners of the access card; a non-empty one sets the two
     * last corner values to 0, leaving the card's bottom square above the guest rows.
     */
    private suspend fun observeGuests(): Unit = viewModel.guests.collect {
        if (it.isEmpty()) {
            binding.cvAccess.setRoundedCorners(
                CORNER_SIZE,
                CORNER_SIZE,
                CORNER_SIZE,
                CORNER_SIZE
            )
            binding.cvAccess.setBackgroundTint(requireContext(), R.color.backgroundContent)
        } else {
            binding.cvAccess.setRoundedCorners(
                CORNER_SIZE,
                CORNER_SIZE,
                0f,
                0f
            )
            binding.cvAccess.setBackgroundTint(requireContext(), R.color.backgroundContent)
        }
        guestsAdapter.submitList(it)
    }

    /**
     * A null list hides both the placeholder and the list. The placeholder needs a skud ID and a
     * non-null empty list. For example, skudID set and keys = [] shows only the placeholder, while
     * skudID null and keys = [] shows neither.
     */
    private suspend fun observeKeys(): Unit = viewModel.keys.collect { keys ->
        binding.placeholder.isVisible = args.screenInfo.skudID != null && keys?.isEmpty() == true
        binding.rvKeys.isVisible = !keys.isNullOrEmpty()
        keysAdapter.submitList(keys)
    }

    private suspend fun observeBleIfHardwareSupported() {
        // Without Bluetooth LE the flow is never collected, so this method never changes the
        // free-hands card's visibility or text.
        if (!requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return
        }

        viewModel.areFreeHandsEnabled.collect {
            // A null value hides the card; true shows the enabled label and false the disabled
            // one.
            binding.cvFreeHands.isVisible = it != null
            binding.tvFreeHandsState.text = if (it == true) {
                getString(R.string.enabled_short_variant)
            } else {
                getString(R.string.disabled_short_variant)
            }
        }
    }

    private fun onGuestClick(guestID: Int) {
        // Deletion runs only when the confirmation sheet's confirm button is pressed.
        showConfirmAccessRemovalDialog {
            viewModel.deleteGuest(guestID)
        }
    }

    private fun onKeyClick(key: SkudKey) {
        // Rename goes through a second sheet whose entered text is sent with the key id; delete
        // calls deleteKey straight from the info sheet with no further confirmation.
        showKeyInfoDialog(key, {
            showRenameKeyDialog(key) { newName ->
                viewModel.renameKey(key.id, newName)
            }
        }, {
            viewModel.deleteKey(key.id)
        })
    }

    private fun showShareAccessDialog() {
        if (parentFragmentManager.isExistFragment(DIALOG_SHARE_ACCESS_TAG)) return
        // The tapped option is matched by its label text at index which; the cancel label has no
        // branch, so choosing it only dismisses the sheet.
        val shareAccessTypes = listOf(
            getString(R.string.link_to),
            getString(R.string.by_qr_code),
            getString(R.string.temporary_key),
            getString(R.string.cancel_button)
        )
        BottomSheetLayout.createListDialog(
            requireContext(),
            shareAccessTypes.associateWith { true },
        ) { dialog, which ->
            when (shareAccessTypes[which]) {
                // generateInvite hands back a token through the callback: the link option wraps it
                // in share text, while the QR option passes the raw token to the QR dialog.
                getString(R.string.link_to) -> viewModel.generateInvite { inviteToken ->
                    showShareDialog(buildShareText(inviteToken))
                }

                getString(R.string.by_qr_code) -> viewModel.generateInvite { inviteToken ->
                    showGeneratedQRDialog(inviteToken)
                }

                getString(R.string.temporary_key) -> showTemporaryAccessDialog()
            }
            dialog.dismiss()
        }.show(parentFragmentManager, DIALOG_SHARE_ACCESS_TAG)
    }

    private fun buildShareText(shareURL: String): String {
        // The app's display name comes from the label resource in its own package info and is put
        // into the link_long_prefix format; the invite URL is appended after it.
        val appName = getString(requireContext().packageManager.getPackageInfo(
            requireContext().packageName, 0).applicationInfo.labelRes)
        return getString(R.string.link_long_prefix, appName) + shareURL
    }

    private fun showShareDialog(shareText: String) {
        // Opens the system chooser for a plain-text ACTION_SEND carrying the message; the null
        // title leaves the chooser heading to the system.
        startActivity(Intent.createChooser(Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareText)
            type = "text/plain"
        }, null))
    }

    private fun showGeneratedQRDialog(token: String) {
        if (parentFragmentManager.isExistFragment(DIALOG_GENERATED_QR_TAG)) return
        IntercomShareGenerateQrDialog
            .newInstance(token)
            .show(parentFragmentManager, DIALOG_GENERATED_QR_TAG)
    }

    private fun showTemporaryAccessDialog() {
        if (parentFragmentManager.isExistFragment(DIALOG_TEMPORARY_ACCESS_TAG)) return
        ShareTemporaryAccessFragment
            .getInstance()
            .show(parentFragmentManager, DIALOG_TEMPORARY_ACCESS_TAG)
    }

    private fun showConfirmAccessRemovalDialog(onClickConfirm: () -> Unit) {
        if (parentFragmentManager.isExistFragment(DIALOG_ACCESS_REMOVAL_TAG)) return
        val commonBinding = DialogGenericConfirmationBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(commonBinding.root)

        commonBinding.tvTitle.text = getString(R.string.access_removal_confirmation)

        // The caller's action runs before the sheet is dismissed; No and the close icon only
        // dismiss.
        commonBinding.mbConfirm.apply {
            text = getString(R.string.yes)
            setOnClickListener {
                onClickConfirm()
                dialog.dismiss()
            }
        }

        commonBinding.mbCancel.apply {
            text = requireContext().getString(R.string.no)
            setOnClickListener { dialog.dismiss() }
        }

        commonBinding.ivClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show(parentFragmentManager, DIALOG_ACCESS_REMOVAL_TAG)
    }

    private fun showKeyInfoDialog(
        key: SkudKey,
        onClickRenameKey: () -> Unit,
        onClickDeleteKey: () -> Unit
    ) {
        if (parentFragmentManager.isExistFragment(DIALOG_KEY_INFO_TAG)) return
        val dialogBinding = DialogSkudKeyInfoBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(dialogBinding.root)

        dialogBinding.tvKeyCreationDate.text =
            key.getCreationDateString(LocaleUtils.currentLocale ?: Locale.getDefault())
        dialogBinding.tvKeyId.text = key.externalID

        dialogBinding.mbRenameKey.setOnClickListener {
            // The rename sheet opens while this one is still shown; its different tag lets its
            // duplicate check pass.
            onClickRenameKey()
            dialog.dismiss()
        }
        dialogBinding.mbDeleteKey.setOnClickListener {
            onClickDeleteKey()
            dialog.dismiss()
        }
        dialogBinding.mbCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show(parentFragmentManager, DIALOG_KEY_INFO_TAG)
    }

    private fun showRenameKeyDialog(key: SkudKey, onConfirmRenameKey: (String) -> Unit) {
        if (parentFragmentManager.isExistFragment(DIALOG_KEY_RENAMING_TAG)) return
        val dialogBinding = DialogGenericRenamingBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(dialogBinding.root)

        dialogBinding.tvTitle.text = getString(R.string.enter_name_title)
        dialogBinding.mbSaveButton.text = getString(R.string.ok)

        dialogBinding.et.apply {
            isSingleLine = true
            // LengthFilter also applies to setText below, so a stored 60-character name appears
            // cut to its first 50 characters and would be saved that way.
            filters = arrayOf(InputFilter.LengthFilter(KEY_NAME_MAX_LENGTH))
            hint = getString(R.string.enter_name_hint)
            setText(key.name)
        }

        dialogBinding.ivClose.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.mbSaveButton.setOnClickListener {
            // The text is passed as typed, with no trimming and no check for an empty name.
            onConfirmRenameKey(dialogBinding.et.text.toString())
            dialog.dismiss()
        }

        dialog.show(parentFragmentManager, DIALOG_KEY_RENAMING_TAG)
    }

    private fun showAddKeyDialog(address: String) {
        if (parentFragmentManager.isExistFragment(DIALOG_ADD_KEY_TAG)) return
        val dialogBinding = DialogGenericResultBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(dialogBinding.root)

        dialogBinding.dragHandle.show()
        dialogBinding.tvTitle.text = getString(R.string.confirm)
        // The title text marks the place of the bold address with "b;" ... "/b;"
        dialogBinding.tvSubtitle.text = buildSpannedString {
            // Builds: text before "b;", a newline, the address in bold plus a newline, then text
            // after "/b;". substringBefore and substringAfter each return the whole string when
            // their marker is missing.
            append(
                getString(R.string.key_adding_dialog_title)
                    .substringBefore("b;")
            )
            append("\n")
            bold {
                append(address)
                append("\n")
            }
            append(
                getString(R.string.key_adding_dialog_title)
                    .substringAfter("/b;")
            )
        }
        dialogBinding.btnCancel.show()
        dialogBinding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.btnContinue.apply {
            text = getString(R.string.ok)
            setOnClickListener {
                // Registered just before navigating so that a result posted under
                // RESULT_NEW_KEY_ADDED from the key collection screen triggers fetchData;
                // registering again with the same key replaces the earlier listener.
                setFragmentResultListener(RESULT_NEW_KEY_ADDED) { _, _ ->
                    viewModel.fetchData()
                }
                // skudID!! holds because this button sits in clAddKeys, shown only when skudID is
                // not null.
                this@IntercomSharingKeysFragment.navigateToKeyCollectionFragment(args.screenInfo.skudID!!)
                dialog.dismiss()
            }
        }

        dialog.show(parentFragmentManager, DIALOG_ADD_KEY_TAG)
    }

    companion object {
        /**
         * Corner radius passed to setRoundedCorners for the rounded corners of the access card.
         */
        private const val CORNER_SIZE = 16f

        private const val DIALOG_SHARE_ACCESS_TAG = "dialog_share_access_tag"
        private const val DIALOG_GENERATED_QR_TAG = "dialog_generated_qr_tag"
        const val DIALOG_KEY_PURCHASE_MARKETPLACES = "dialog_key_purchase_marketplaces"
        private const val DIALOG_TEMPORARY_ACCESS_TAG = "dialog_temporary_access_tag"
        private const val DIALOG_ACCESS_REMOVAL_TAG = "dialog_access_removal_tag"
        private const val DIALOG_KEY_INFO_TAG = "dialog_key_info_tag"
        private const val DIALOG_KEY_RENAMING_TAG = "dialog_key_renaming_tag"
        private const val DIALOG_ADD_KEY_TAG = "dialog_add_key_tag"

        /**
         * Maximum key name length enforced by the rename field's LengthFilter.
         */
        const val KEY_NAME_MAX_LENGTH = 50

        /**
         * Result key this screen listens on after opening key collection; a result sent under this
         * key reloads the data.
         */
        const val RESULT_NEW_KEY_ADDED = "result_new_key_added"
    }
}
