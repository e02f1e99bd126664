/*
 * Creates a wiki page and exposes the outcome in created, which stays null until the first create
 * call.
 */
package io.obrevik.taigamobile.ui.screens.wiki.createpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.repositories.IWikiRepository
import io.obrevik.taigamobile.ui.utils.LoadingResult
import io.obrevik.taigamobile.ui.utils.loadInto
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

class WikiCreatePageViewModel : ViewModel() {
    @Inject lateinit var wikiRepository: IWikiRepository

    /** The new page's slug once created. */
    val created = MutableStateFlow<LoadingResult<String>?>(null)

    init {
        TaigaApp.appComponent.inject(this)
    }

    /**
     * Every call loads into the same flow, so a second press replaces the earlier result.
     */
    fun create(title: String, content: String) = viewModelScope.loadInto(created) { wikiRepository.createPage(title, content) }
}
