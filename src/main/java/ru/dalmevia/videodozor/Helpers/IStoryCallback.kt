package ru.dalmevia.videodozor.Helpers

import ru.dalmevia.videodozor.Models.Contacts
import ru.dalmevia.videodozor.Models.Story

/**
 * Results of [ru.dalmevia.videodozor.DozorManager.getStoriesList].
 */
interface IStoryCallback {
    fun OnGetStories(storiesList: List<Story?>)
    fun OnGetContacts(contactsList: Contacts)
    fun OnFail(cause: String)
}
