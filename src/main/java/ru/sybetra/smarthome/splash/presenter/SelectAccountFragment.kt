/*
 * Shows the stored accounts on the splash screen and lets the user pick one, add a new one or
 * remove one. The fragment loads accounts from SplashViewModel into AccsAdapter, which draws one
 * row per account plus a trailing add row, and each row tap comes back through IClick. Picking an
 * account activates it through the view model, then sets up the camera manager and theme from the
 * user's provider before going to the main screen. Removal goes through UserManager and then
 * reloads the whole list from the view model. A scanned result can also log in directly.
 */
package ru.sybetra.smarthome.splash.presenter

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentSelectAccountBinding
import ru.sybetra.smarthome.databinding.FragmentSplashAccItemAddBinding
import ru.sybetra.smarthome.databinding.FragmentSplashAccItemBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.navigateToMainFragment
import ru.sybetra.smarthome.navigateToSplashEnterAcc
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel
import ru.sybetra.smarthome.push.PushUtils
import ru.sybetra.ucamsmodule.UcamsManager

class SelectAccountFragment : BaseFragment(R.layout.fragment_select_account) {

    /**
     * Contract between the adapter rows and the fragment. OnClick gets the row's login, or null
     * for the add row. OnRemove gets the login of the row whose delete button was pressed.
     */
    interface IClick {
        fun OnClick(view: View?, id: String?)
        fun OnRemove(login: String?)
    }

    private val viewModel: SplashViewModel by viewModels()
    private var binding: FragmentSelectAccountBinding by FragmentViewBindingDelegate(FragmentSelectAccountBinding::class.java, this)


    /**
     * Assigned in initList during onViewCreated. removeUserFromList reads it, so removal must not
     * run before the list is built.
     */
    private lateinit var adapter: AccsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides the back button and clears the title while account selection is shown.
        getMainActivity()?.showBackButton(false)?.setTitleText(null)
        // initView sets the layout manager before initList attaches the adapter.
        initView()
        initList()
    }

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.root)
    }

    private fun initList() {
        val users = viewModel.getStoredAccounts()
        adapter = AccsAdapter(users, object : IClick {
            override fun OnClick(view: View?, id: String?) {

                // A null id comes from the add row, whose holder is never bound with a login, so
                // it opens the enter-account screen instead of activating an account.
                if (id == null) {
                    navigateToSplashEnterAcc(true, this@SelectAccountFragment)
                    return
                }

                // The wait indicator stays on until one of the two callbacks turns it off.
                getMainActivity()!!.showWait(true)
                viewModel.activateUser(id, object : Callback.CallbackU {
                    override fun OnSuccess() {
                        // The callback can arrive after the fragment is detached. Returning early
                        // keeps requireActivity and getString from being called on a detached
                        // fragment.
                        if (!isAdded) return
                        val userManager = UserManager.get()!!
                        val provider = userManager.getProviderByUser(id)
                        // Without a provider, the camera manager is not recreated and the current
                        // theme is applied again unchanged.
                        if (provider != null) {
                            UcamsManager.create(BaseApp.instance, provider.cams_server)
                            BaseApp.instance.currentTheme = provider.colorTheme
                        }

                        requireActivity().setTheme(BaseApp.instance.currentTheme)

                        getMainActivity()?.showWait(false)
                        startMain(id)
                        PushUtils.registerDevice(BaseApp.instance)
                    }

                    override fun OnFail(code: Int, cause: String) {
                        if (!isAdded) return
                        getMainActivity()!!.showWait(false)
                        // Any activation failure removes the account from storage and from the
                        // list. A 400 whose cause mentions a bad or expired signature shows the
                        // localized message, and every other failure shows the raw cause.
                        removeUserFromList(id)
                        if (code == 400 && (cause.contains("Error decoding signature")
                                    || cause.contains("Signature has expired"))
                        )
                            UtilsUI.CoolToast(getString(R.string.auth_recalled), Toast.LENGTH_LONG)
                        else
                            UtilsUI.CoolToast(cause, Toast.LENGTH_LONG)
                    }
                })
            }

            override fun OnRemove(login: String?) {
                // The delete button is wired only on account rows, whose login is set in
                // onBindViewHolder.
                showDeleteConfirm(login!!)
            }
        })

        binding.accs.adapter = adapter
    }

    private fun initView() {
        binding.accs.layoutManager = LinearLayoutManager(requireContext())
        binding.vers.text = getString(R.string.version_title_short) + "3.0.87"
        binding.imageView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.prov_freedom_logo))
        binding.imageView.setOnClickListener { }
    }

    /**
     * The account is removed only after the positive button is pressed. The negative button just
     * closes the dialog.
     */
    private fun showDeleteConfirm(login: String) {
        AlertDialog.Builder(requireContext()).setTitle(R.string.remove_account)
            .setMessage(R.string.confirm_remove).setPositiveButton(R.string.ok) { _, _ ->
                removeUserFromList(login)
            }
            .setNegativeButton(R.string.cancel) { dialog, which -> dialog.dismiss() }.show()
    }

    /**
     * Posts through BaseApp.handler, so hiding the wait indicator and navigating happen in a later
     * message rather than inside the calling callback.
     */
    fun startMain(login: String) {
        BaseApp.handler.post {
            getMainActivity()?.showWait(false)

            Bundle().putString("login", login)
            navigateToMainFragment()
        }
    }

    /**
     * Handles a scan result. For example, "sybetra|bob|secret" splits into three parts, passes
     * both checks and logs in as bob with the password secret. Any parts after the third are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // обрабатываем результат
        if (data == null)
            return
        // получаем строку из интента
        val scanResult: String? = data.getStringExtra("SCAN_RESULT")
        // Expects "sybetra|login|pass". Trailing empty parts are dropped, so "sybetra|bob|" yields
        // only 2 parts and is ignored by the size check below.
        val strs =  scanResult?.split("\\|".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray() ?: return
        // A result with fewer than three parts, like a missing scan result, ends silently with no
        // message.
        if (strs.size < 3)
            return
        // проверка на ошибки
        if (strs[0] != "sybetra")
            return
        val login: String = strs[1]
        val pass: String = strs[2]

        getMainActivity()!!.showWait(true)

        // On success, navigation uses the login from the returned user model rather than the
        // scanned login.
        viewModel.authByLogin(login, pass, object : Callback.UserAuthResult {
            override fun OnSuccess(user: UserModel) {
                getMainActivity()!!.showWait(false)
                startMain(user.getLogin())
            }

            override fun OnFail(code: Int, cause: String) {
                getMainActivity()!!.showWait(false)
                UtilsUI.CoolToast(cause, Toast.LENGTH_LONG)
            }
        })

    }

    /**
     * On success the full list is reloaded from the view model instead of removing one item from
     * the adapter. On failure nothing happens, so the list stays as it was.
     */
    fun removeUserFromList(id: String?) {
        val userManager = UserManager.get()!!
        userManager.removeStoredUser(id, object : Callback.CallbackU {
            override fun OnSuccess() {
                val users = viewModel.getStoredAccounts()
                adapter.setUsers(users)
            }

            override fun OnFail(code: Int, cause: String) {}
        })
    }
    /**
     * Adapter with users.size + 1 positions: every position below users.size is an account row
     * (view type 0), and the last position is the add row (view type 1). With 2 accounts,
     * getItemCount is 3 and position 2 is the add row. setUsers replaces the list as a whole and
     * redraws every row.
     */
    class AccsAdapter(initialUsers: List<UserModel>, private val clickListener: IClick) : RecyclerView.Adapter<AccsAdapter.RecyclerViewHolder?>() {
        private var users: List<UserModel> = ArrayList()

        fun setUsers(users: List<UserModel>) {
            this.users = users
            notifyDataSetChanged()
        }

        init {  users = initialUsers }

        /**
         * One holder serves both row kinds. The title and delete button are wired only for
         * account-row bindings, and the add row gets match-parent width layout params because it
         * is inflated without a parent. Clicks read login when they happen, so rebinding a
         * recycled holder sends its clicks to the new account.
         */
        inner class RecyclerViewHolder(binding: ViewBinding, onClickListener: IClick) : RecyclerView.ViewHolder(
            binding.root
        ) {
            internal var rootView: View? = null
            internal var title: TextView? = null
            internal var login: String? = null

            init {
                if (binding is FragmentSplashAccItemBinding) {
                    title = binding.title
                    binding.delBtn.setOnClickListener { onClickListener.OnRemove(login) }
                } else {
                    binding.root.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                binding.root.setOnClickListener { view ->
                    onClickListener.OnClick(
                        view,
                        login
                    )
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            val holder: RecyclerViewHolder
            if (viewType == 0) {
                val binding = FragmentSplashAccItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    )
                )
                holder = RecyclerViewHolder(binding, clickListener)
            } else {
                val binding = FragmentSplashAccItemAddBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    )
                )
                holder = RecyclerViewHolder(binding, clickListener)
            }
            return holder
        }

        override fun getItemViewType(position: Int): Int {
            // Any position at or past users.size maps to the add row.
            return if (position < users.size) 0 else 1
        }

        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            // The add row has nothing to bind. Its login stays null, which OnClick treats as a
            // request to add an account.
            if (position == users.size) return
            val user = users[position]
            holder.title?.text = user.getLogin()
            holder.login = user.getLogin()
        }

        override fun getItemCount(): Int {
            return users.size + 1
        }

    }
}
