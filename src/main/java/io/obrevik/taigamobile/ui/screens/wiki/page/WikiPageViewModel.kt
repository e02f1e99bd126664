/*
 * Loads one wiki page together with its last modifier's display name, and runs edits and deletes
 * against the loaded page. page holds the load result, and action holds the result of the latest
 * edit or delete, staying null until one is made. Both go through act, which needs page to hold a
 * Success and reports true for a delete and false for an edit. After a successful edit the same
 * slug is loaded again, so page shows the stored content.
 */
package io.obrevik.taigamobile.ui.screens.wiki.page

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.WikiPage
import io.obrevik.taigamobile.domain.repositories.IUsersRepository
import io.obrevik.taigamobile.domain.repositories.IWikiRepository
import io.obrevik.taigamobile.ui.utils.LoadingResult
import io.obrevik.taigamobile.ui.utils.loadInto
import io.obrevik.taigamobile.ui.utils.runLoading
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/** A page with the full name of whoever changed it last. */
data class WikiPageView(val page: WikiPage, val lastModifier: String)

class WikiPageViewModel : ViewModel() {
    @Inject lateinit var wikiRepository: IWikiRepository
    @Inject lateinit var userRepository: IUsersRepository

    val page = MutableStateFlow<LoadingResult<WikiPageView>>(LoadingResult.Loading)

    /** An edit or the delete: true once the page is deleted. */
    val action = MutableStateFlow<LoadingResult<Boolean>?>(null)

    init {
        TaigaApp.appComponent.inject(this)
    }

    /**
     * The page and the user are fetched one after the other in a single coroutine, so a failure of
     * either turns the whole page into an Error; with no lastModifierId no user request is made
     * and the name is empty.
     */
    fun load(slug: String) = viewModelScope.loadInto(page) {
        val page = wikiRepository.getPage(slug)
        WikiPageView(page, page.lastModifierId?.let { userRepository.getUser(it).displayName }.orEmpty())
    }

    /**
     * Returns false, which act takes as an edit and answers with a reload.
     */
    fun edit(content: String) = act { wikiRepository.editPage(it, content); false }

    /**
     * Returns true, which the screen takes as the signal to leave; no reload follows.
     */
    fun delete() = act { wikiRepository.deletePage(it); true }

    private fun act(action: suspend (WikiPage) -> Boolean) = viewModelScope.launch {
        // Does nothing while the page is loading or failed, and action keeps its previous value.
        val current = (page.value as? LoadingResult.Success)?.data?.page ?: return@launch
        // Qualified because the parameter named action shadows the property.
        this@WikiPageViewModel.action.value = LoadingResult.Loading
        // runLoading turns any non-cancellation exception into an Error, so a failed request
        // leaves action as Error and skips the reload below.
        this@WikiPageViewModel.action.value = runLoading { action(current) }
        // Compares by data-class equality, so only Success(false) reloads; reloading first sets
        // page back to Loading, then to the new result.
        if (this@WikiPageViewModel.action.value == LoadingResult.Success(false)) load(current.slug)
    }
}
