/*
 * Drives a signed-in MainActivity from its favourites page to the offers catalogue, invoice
 * payment, the partners web page and the story pager, and checks each screen against the data held
 * by the shared backend of StandInTest. That backend lives for the whole JVM, so a test that edits
 * backend.state puts it back in a finally block before later tests read it. A screen in another
 * activity is started here by building that activity from the intent the main activity recorded,
 * since Robolectric does not launch it. Between steps, SignedInApp.settle and settleUntil run the
 * main looper so that background answers reach the views.
 */
package ru.sybetra.smarthome.content

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsDeps
import ru.sybetra.partnerspromotions.feature.presentation.views.CategoryPartnerPromotionFragment
import ru.sybetra.partnerspromotions.feature.presentation.views.PartnersPromotionsActivity
import ru.sybetra.providerStories.presenter.StoryFragment
import ru.sybetra.providerStories.ui.ProviderStoriesView
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.fragment
import ru.sybetra.smarthome.SignedInApp.settle
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.invoicesPayment.presentation.invoicePayment.InvoicePaymentFragment
import ru.sybetra.smarthome.invoicesPayment.presentation.invoicePayment.InvoicePaymentViewModel
import ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList.InvoicesListFragment
import ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList.InvoicesListViewModel
import ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList.mvi.InvoicesListIntent
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteFragment
import ru.sybetra.smarthome.services.partners.presentation.PartnersWebViewFragment

/** Offers, invoices, the partners page and the provider's stories, reached from the favourites of a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class ContentJobsTest : StandInTest() {

    @Test
    fun offersCatalogueOpensFromItsRowAndListsCategoriesAndPartners() {
        val main = SignedInApp.start()
        val favourites = main.fragment<FavouriteFragment>().requireView()
        val row = main.getString(R.string.discounts_gifts_cashbacks)
        // The row is shown only once its data has arrived, so this waits for it; settleUntil gives
        // up after 50 rounds of settle(4), about ten seconds.
        SignedInApp.settleUntil { SignedInApp.findText(favourites, row) != null }
        SignedInApp.click(favourites, row)
        // The click only records the intent; building the activity from it gives the catalogue the
        // same extras the app passed.
        val intent = shadowOf(main).nextStartedActivity
        val offers = Robolectric.buildActivity(PartnersPromotionsActivity::class.java, intent).setup().get()
        // The fragment's root holds both lists in its first child: child 0 is the categories list
        // and child 1 is the partners list.
        val lists = offers.fragment<CategoryPartnerPromotionFragment>().requireView()
            .let { (it as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup }
        // The adapter is read with !!, so this throws rather than waits if the list has no adapter
        // yet.
        SignedInApp.settleUntil { (lists.getChildAt(1) as RecyclerView).adapter!!.itemCount > 0 }
        assertEquals(3, (lists.getChildAt(0) as RecyclerView).adapter!!.itemCount) // new partners and two categories
        assertEquals(3, (lists.getChildAt(1) as RecyclerView).adapter!!.itemCount) // header and two partners
    }

    @Test
    fun offersRowIsHiddenOnceTheCityHasNoPartners() {
        // The partners array is taken out and kept in all, so the finally block can put the same
        // elements back.
        val partners = backend.state.getAsJsonObject("content").getAsJsonObject("partners")
        val all = partners.remove("partners")
        partners.add("partners", JsonArray())
        try {
            val main = SignedInApp.start()
            val favourites = main.fragment<FavouriteFragment>().requireView()
            val row = main.getString(R.string.discounts_gifts_cashbacks)
            SignedInApp.settleUntil { SignedInApp.findText(favourites, row) != null }
            SignedInApp.click(favourites, row)
            // Opening the catalogue loads the now empty partner list, and the favourites row is
            // expected to hide after that.
            Robolectric.buildActivity(PartnersPromotionsActivity::class.java, shadowOf(main).nextStartedActivity).setup()
            SignedInApp.settleUntil { SignedInApp.findText(favourites, row) == null }
            assertEquals(null, SignedInApp.findText(favourites, row))
        } finally {
            partners.add("partners", all)
            // The flow holding the partner configuration is cleared so that the empty list it took
            // does not reach later tests of this JVM.
            PartnersPromotionsDeps.configPartnersStateFlow.value = null
        }
    }

    @Test
    fun partnersLinkOpensTheOffersCatalogue() {
        val main = SignedInApp.start()
        // The link is sent only once the favourites page exists, that is, once sign-in has reached
        // the main screen.
        SignedInApp.settleUntil { SignedInApp.all(main.supportFragmentManager).any { it is FavouriteFragment } }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://cabinet.example/partners/"))
        // The manifest must route this link to MainActivity; otherwise the new intent below would
        // never reach it.
        assertEquals(MainActivity::class.java.name, main.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // Android hands the link to the running activity (launchMode singleTask) as a new intent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, link)
        assertEquals(PartnersPromotionsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun invoicesAreListedABadEmailIsRefusedAndPayingOpensThePaymentPage() {
        val main = SignedInApp.start()
        // ViewModelProvider with the fragment as owner returns the same view model the fragment
        // uses, so its state is the screen's state.
        main.fragment<FavouriteFragment>().requireView().findViewById<View>(R.id.mbPayInvoices).performClick()
        settle()
        val list = ViewModelProvider(main.fragment<InvoicesListFragment>())[InvoicesListViewModel::class.java]
        val invoice = list.state.value.pendingInvoices!!.first()
        assertEquals(7001, invoice.id)
        assertTrue(list.state.value.paidInvoices.isNotEmpty())
        // A malformed email followed by a confirm must set the warning flag and not open payment.
        list.onIntent(InvoicesListIntent.EnterEmail("not-an-email"))
        list.onIntent(InvoicesListIntent.ConfirmInvoicePayment(invoice))
        assertTrue(list.state.value.isEmailWarningShown)
        // With a well-formed email, the same confirm leads to InvoicePaymentFragment, whose URL
        // carries the invoice id 7001.
        list.onIntent(InvoicesListIntent.EnterEmail("user@mail.example"))
        list.onIntent(InvoicesListIntent.ConfirmInvoicePayment(invoice))
        settle()
        val payment = ViewModelProvider(main.fragment<InvoicePaymentFragment>())[InvoicePaymentViewModel::class.java]
        assertEquals("https://pay.example/invoice/7001/", payment.state.value.paymentUrl)
    }

    @Test
    fun partnersBannerOpensThePartnersPage() {
        val main = SignedInApp.start()
        main.fragment<FavouriteFragment>().requireView().findViewById<View>(R.id.incDiscountsPartners).performClick()
        settle()
        val web = main.fragment<PartnersWebViewFragment>().requireView().findViewById<WebView>(R.id.web)
        // The shadow WebView records the last URL passed to it, which must be the page's fixed
        // partners address.
        assertEquals(PartnersWebViewFragment.PARTNERS_URL, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun storyStripOpensTheChosenStoryInThePager() {
        val main = SignedInApp.start()
        // Measuring with 0 (unspecified) and laying the strip out 2000 by 400 px creates its card
        // views, so card is an index among the laid-out children.
        fun openStory(card: Int): StoryFragment {
            val strip = main.fragment<FavouriteFragment>().requireView().findViewById<ProviderStoriesView>(R.id.providerStoriesView)
            val cards = strip.getChildAt(0) as RecyclerView
            cards.measure(0, 0); cards.layout(0, 0, 2000, 400)
            cards.getChildAt(card).performClick()
            settle()
            return main.fragment<StoryFragment>()
        }
        val story = openStory(1)
        // The tapped card's index is passed to the pager as its first page, and the pager fixes
        // the screen to portrait.
        assertEquals(1, story.requireArguments().getInt(StoryFragment.PARAM_INITIAL_STORY_PAGE))
        assertEquals(2, story.requireView().findViewById<RecyclerView>(com.example.providerStories.R.id.rvStories).adapter!!.itemCount)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)

        // Opened on the first story, where no scroll redraws them: one mark a story, of equal
        // width, fill the strip (each with 2 dp either side).
        SignedInApp.press(story.requireView().findViewById(com.example.providerStories.R.id.mbClose))
        settle()
        val progress = openStory(0).requireView().findViewById<RecyclerView>(com.example.providerStories.R.id.rvProgress)
        val marks = (0 until progress.childCount).map { progress.getChildAt(it) }
        assertEquals(progress.adapter!!.itemCount, marks.size)
        assertEquals(1, marks.map { it.width }.distinct().size)
        // Each mark has 2 dp of margin on either side, so 4 dp per mark, truncated to whole
        // pixels: at density 1.0 that is 4 px.
        val margins = 4 * progress.resources.displayMetrics.density.toInt()
        // Widths plus margins must add up to the strip's width, within one pixel per mark for
        // rounding; for example, with 2 marks the sum may differ by up to 2 px.
        assertEquals(progress.width.toDouble(), marks.sumOf { it.width + margins }.toDouble(), marks.size.toDouble())
    }
}
