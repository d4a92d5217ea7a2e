/*
 * Lists the intercoms of args.contractID under a title row and navigates to the sharing keys
 * screen of the tapped one. The intercom ids come from a callback API bridged into a coroutine on
 * IO, and each id is resolved to a locally known SkudModel. Each model is paired with its camera
 * preview URL before the list goes to the adapter. The adapter puts the title at position 0 and
 * shifts every intercom down by one row. If the id request fails, a toast shows and the list keeps
 * only the title.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs
import ru.sybetra.smarthome.databinding.ItemIntercomByContractBinding
import ru.sybetra.smarthome.databinding.ItemIntercomChoiceTitleBinding
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Выбор одного из домофонов договора, когда их несколько: под заголовком список домофонов с
 * превью камеры; нажатие открывает ключи и гостевой доступ этого домофона.
 */
class IntercomChoiceFragment : Fragment() {

    /**
     * Supplies contractID, both for the id request and for the next screen's arguments.
     */
    private val args: IntercomChoiceFragmentArgs by navArgs()
    /**
     * The adapter belongs to the fragment and outlives its view, which is why onDestroyView
     * detaches it.
     */
    private val adapter = IntercomsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualifier is needed because inside apply, a plain `adapter` would mean the
            // RecyclerView's own property.
            adapter = this@IntercomChoiceFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            val skuds = try {
                withContext(Dispatchers.IO) { loadSkudsOfContract() }
            } catch (e: IOException) {
                Toast.makeText(requireContext(), e.message ?: getString(R.string.connection_error), Toast.LENGTH_LONG).show()
                return@launch
            }
            // Preview URLs are worked out once here, so binding a row does not look up the camera
            // again.
            adapter.skuds = skuds.map { it to previewUrl(it) }
            // The whole list is replaced, so every row is rebound.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        (view as? RecyclerView)?.adapter = null
        super.onDestroyView()
    }

    private suspend fun loadSkudsOfContract(): List<SkudModel> {
        val token = UserManager.get()?.activeUser?.tokenAccess
        // Suspends until one of the callbacks resumes it; a null id list becomes empty.
        val ids = suspendCancellableCoroutine<List<Int>> { continuation ->
            SkudManager.get().withSkudKeys().getSkudIDsByContract(token, args.contractID, true, object : Callback.ResultListInt {
                override fun OnSuccess(ids: List<Int>?) = continuation.resume(ids.orEmpty())
                // Failures become IOException so that onViewCreated's catch handles them.
                override fun OnFail(code: Int, cause: String?) = continuation.resumeWithException(IOException(cause))
            })
        }
        // Ids with no local SkudModel are dropped; for example, ids [3, 7] with only 7 known give
        // one intercom row.
        return ids.mapNotNull { SkudManager.get().withSkud().getSkudById(it) }
    }

    private fun previewUrl(skud: SkudModel): String? {
        // The camera is null when the intercom has no camera number or the number is not found.
        val camera = skud.cameraNumber?.let { UcamsManager.withCameras().getCameraByNumber(it) }
        return UcamsManager.withMedia().getPreviewURL(camera, true)
    }

    private fun onIntercomClick(skud: SkudModel) {
        // Passes the contract id and the tapped intercom's id to the sharing keys screen.
        findNavController().navigate(
            IntercomChoiceFragmentDirections.intercomChoiceFragmentToIntercomSharingKeysFragment(
                IntercomSharingKeysArgs(args.contractID, skud.id)
            )
        )
    }

    private inner class IntercomsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var skuds: List<Pair<SkudModel, String?>> = emptyList()

        inner class TitleHolder(val binding: ItemIntercomChoiceTitleBinding) : RecyclerView.ViewHolder(binding.root)
        inner class IntercomHolder(val binding: ItemIntercomByContractBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Only position 0 is the title; every other position is an intercom.
         */
        override fun getItemViewType(position: Int) = if (position == 0) TYPE_TITLE else TYPE_INTERCOM

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == TYPE_TITLE) TitleHolder(ItemIntercomChoiceTitleBinding.inflate(inflater, parent, false))
            else IntercomHolder(ItemIntercomByContractBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is TitleHolder -> holder.binding.root.text = getString(R.string.choose_intercom)
                is IntercomHolder -> {
                    // Subtracts one because row 0 is the title; for example, position 1 shows
                    // skuds[0].
                    val (skud, preview) = skuds[position - 1]
                    holder.binding.tvIntercomNumber.text = skud.address
                    Glide.with(holder.binding.ivPreview).load(preview).centerCrop().into(holder.binding.ivPreview)
                    // The tap listener is set on the card's text container, not on the whole row.
                    holder.binding.cvTextviewContainer.setOnClickListener { onIntercomClick(skud) }
                }
            }
        }

        /**
         * Always one more than the number of intercoms, so an empty list still shows the title.
         */
        override fun getItemCount() = skuds.size + 1
    }

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_INTERCOM = 1
    }
}
