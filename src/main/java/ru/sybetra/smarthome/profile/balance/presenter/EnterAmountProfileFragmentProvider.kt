/*
 * Wraps an already created fragment as a function that returns that same instance on every call.
 */
package ru.sybetra.smarthome.profile.balance.presenter

import androidx.fragment.app.Fragment

/**
 * Класс поставщик
 * Для возвращения фрагмента
 */
class EnterAmountProfileFragmentProvider(
    private val fragment:Fragment
):() -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }

}
