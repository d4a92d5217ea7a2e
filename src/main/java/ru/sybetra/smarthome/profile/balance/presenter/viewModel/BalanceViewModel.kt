/*
 * Loads the user's billing contracts, picks one and loads its balance, groups contracts into
 * headed list sections, works out a suggested payment amount and requests a payment link. Results
 * reach the UI only through LiveData: the contract list goes to contractBillingsResponse, balance
 * states wrapped in Event go to balanceResponse, and payment link states go to paymentUrlResponse.
 * getPaymentUrl reads the stored contract list to find the customer id, so loadContractBillings
 * should have succeeded first. Callbacks use postValue, so they may arrive on any thread.
 */
package ru.sybetra.smarthome.profile.balance.presenter.viewModel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.Models.balance.ContractBilling
import ru.sybetra.authmodule.Models.balance.ContractSimple
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.profile.balance.model.ContractItemViewType
import ru.sybetra.smarthome.profile.balance.model.ContractType

class BalanceViewModel: ViewModel() {

    /**
     * Исходный баланс
     */
    var initialBalance = 0f

    /**
     * Профиль пользователя
     */
    var user: UserModel = UserManager.get()!!.activeUser

    /**
     * Holds the last list from loadContractBillings; getAuthorizedCustomerID reads its value
     * directly.
     */
    private val _contractBillingsResponse = MutableLiveData<List<ContractBilling>>()

    /**
     * Ответ на запрос getContractsBilling
     */
    val contractBillingsResponse: LiveData<List<ContractBilling>> = _contractBillingsResponse

    /**
     * Shared by both loading steps, so observers see loading, success or error from either the
     * contract list request or the balance request.
     */
    private val _balanceResponse = MutableLiveData<Event<ContractSimple>>()

    /**
     * Ответ на загрузку баланса
     */
    val balanceResponse: LiveData<Event<ContractSimple>> = _balanceResponse

    private val _paymentUrlResponse = MutableLiveData<Event<String>>()

    /**
     * Ответ на запрос получения ссылки на оплату
     */
    val paymentUrlResponse: LiveData<Event<String>> = _paymentUrlResponse

    /**
     * Stored in UserManager rather than here; -1 means no contract has been chosen yet.
     */
    var currentContract: Int
        get() = UserManager.get()!!.getCurrentBillingContract()
        set(contractID) { UserManager.get()!!.setCurrentBillingContract(contractID) }

    /**
     * Sums in Double, then converts back to Float; a null or empty service list gives 0.
     */
    private fun getSumAllServices(contractSimple: ContractSimple): Float {
        return (contractSimple.services ?: emptyList()).map { it.cost.toDouble() }
            .sum().toFloat()
    }

    /**
     * If balance or saldoOutput is null, initialBalance is subtracted instead. For services 300
     * and 200 with saldoOutput 150, the result is 350.
     */
    private fun getPriceForServices(contractSimple: ContractSimple): Float {
        return getSumAllServices(contractSimple) -
                (contractSimple.balance?.saldoOutput ?: initialBalance)
    }

    /**
     * Falls back to initialBalance when no recommended sum is given.
     */
    private fun getRecommendedSum(contractSimple: ContractSimple): Float {
        return contractSimple.balance.recommended ?: initialBalance
    }

    /**
     * Метод для загрузки биллинговых договоров
     */
    fun loadContractBillings() {
        UserManager.get()
            ?.getContractsBilling(user.login, object : Callback.CallbackBalance {
                override fun OnLoad() {
                    _balanceResponse.postValue(Event.loading())
                }

                override fun OnSuccess(contracts: List<ContractBilling>?) {
                    _contractBillingsResponse.postValue(contracts ?: emptyList())
                    // With no chosen contract, it matches the one whose title equals the user's
                    // login; otherwise it matches by id. If nothing matches, it takes the first
                    // contract. A null or empty list posts an error instead of loading a balance.
                    contracts?.find { if (currentContract == -1) it.title == user.login else it.id == currentContract }
                        .also { (it ?: contracts?.firstOrNull())?.let { contract -> loadBalance(contract.id, contract.billingId) }
                            ?: _balanceResponse.postValue(Event.error("Договор не найден")) }
                }

                override fun OnFail(code: Int, cause: String?) {
                    _balanceResponse.postValue(Event.error(cause))
                }
            })
    }

    /**
     * Метод для загрузки баланса (согласно договору и идентификатора)
     */
    private fun loadBalance(contractID: Int, billingID: String) {
        // Success may carry a null contract, which is still posted as success.
        UserManager.get()!!.loadContractBalance(
            user.tokenAccess, contractID, billingID,
            object : Callback.CallbackBalanceBilling {
                override fun OnLoad() {
                    _balanceResponse.postValue(Event.loading())
                }

                override fun OnSuccess(contract: ContractSimple?) {
                    _balanceResponse.postValue(Event.success(contract))
                }

                override fun OnFail(code: Int, cause: String?) {
                    _balanceResponse.postValue(Event.error(cause))
                }
            }
        )

    }

    /**
     * Sections always come in the order type 1, 2, 3; contracts of any other type are dropped.
     */
    fun getContractTypes(items: List<ContractBilling>): List<ContractType> {
        val viewItems: MutableList<ContractType> = ArrayList()
        viewItems.addAll(getContractsWithType(1, items, R.string.my_personal_accounts))
        viewItems.addAll(getContractsWithType(2, items, R.string.added_personal_accounts))
        viewItems.addAll(getContractsWithType(3, items, R.string.guest_personal_accounts))

        return viewItems
    }

    private fun getContractsWithType(type: Int, items: List<ContractBilling>,
        @StringRes stringResourceId: Int): List<ContractType> {

        val viewItems: MutableList<ContractType> = ArrayList()
        val filterItems = items.filter { it.type == type }

        // A header is added only when the type has at least one contract. The header carries the
        // string resource, and each body row carries its contract.
        if (filterItems.isNotEmpty()) {
            viewItems.add(ContractType(ContractItemViewType.TYPE_HEADER, stringResourceId))
            filterItems.forEach { viewItems.add(ContractType(ContractItemViewType.TYPE_BODY, it)) }
        }

        return viewItems
    }

    fun getAmount(contractSimple: ContractSimple): String {
        val recommendedSum = getRecommendedSum(contractSimple)
        // A recommended sum above initialBalance wins. Otherwise the price for services is used if
        // it is above initialBalance, and otherwise initialBalance itself. With initialBalance 0,
        // no recommended sum, services totalling 500 and saldo 150, the result is "350.00". When
        // nothing is due, it is "0.0". The comma is replaced because String.format follows the
        // default locale, which may use a comma as the decimal separator.
        return if (recommendedSum > initialBalance) getStringFloatFormat(recommendedSum).replace(",", ".")
            else getPriceForServices(contractSimple).let {
                if (it <= initialBalance) initialBalance.toString()
                else getStringFloatFormat(it).replace(",", ".")
            }
    }

    private fun getStringFloatFormat(number: Float): String {
        return String.format("%.2f", number)
    }

    fun getPaymentUrl(contractID: Int, billingID: String, amount: Float, email: String) {
        // Runs in viewModelScope so the customer id lookup is cancelled with the ViewModel. A null
        // customer id is passed on to initPayment as is.
        viewModelScope.launch {
            val customerID = getAuthorizedCustomerID()
            UserManager.get()?.initPayment(contractID, billingID, customerID, amount, email, object : Callback.CallbackPayment {
                override fun OnLoad() {
                    _paymentUrlResponse.postValue(Event.loading())
                }

                override fun OnSuccess(url: String?) {
                    _paymentUrlResponse.postValue(Event.success(url))
                }

                override fun OnFail(code: Int, cause: String?) {
                    _paymentUrlResponse.postValue(Event.error(cause))
                }
            })
        }
    }

    /**
     * Метод для получения id заказчика
     */
    private suspend fun getAuthorizedCustomerID(): Int? {
        // собственный лицевой счёт пользователя (тип 1)
        val billing = contractBillingsResponse.value
            ?.firstOrNull { it.type == 1 }
            ?: return null

        // Suspends until the balance callback answers. Success resumes with the customer id, or
        // null if the contract is null, and failure resumes with null. Nothing is posted to
        // balanceResponse here.
        return suspendCancellableCoroutine { cancellableContinuation ->
            UserManager.get()?.loadContractBalance(user.tokenAccess, billing.id,
                billing.billingId, object : Callback.CallbackBalanceBilling {
                    override fun OnLoad() {}

                    override fun OnSuccess(contractSimple: ContractSimple?) {
                        contractSimple?.customerId.let { cancellableContinuation.resume(it)  }
                    }

                    override fun OnFail(code: Int, cause: String?) {
                        cancellableContinuation.resume(null)
                    }
                }
            )
        }
    }

}
