/*
 * Holds the loading state of the wiki links and the wiki pages shown by the list screen. load
 * starts two coroutines in viewModelScope that run concurrently, each setting its own flow to
 * Loading and then to Success or Error, so one list failing leaves the other untouched. Both
 * repositories are injected in init, before any call to load can read them.
 */
package io.obrevik.taigamobile.ui.screens.wiki.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.WikiLink
import io.obrevik.taigamobile.domain.entities.WikiPage
import io.obrevik.taigamobile.domain.repositories.IWikiRepository
import io.obrevik.taigamobile.state.Session
import io.obrevik.taigamobile.ui.utils.LoadingResult
import io.obrevik.taigamobile.ui.utils.loadInto
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

class WikiListViewModel : ViewModel() {
    @Inject lateinit var session: Session
    @Inject lateinit var wikiRepository: IWikiRepository

    /**
     * Both flows start at Loading, so the screen shows the loading state even before load is
     * called.
     */
    val links = MutableStateFlow<LoadingResult<List<WikiLink>>>(LoadingResult.Loading)
    val pages = MutableStateFlow<LoadingResult<List<WikiPage>>>(LoadingResult.Loading)

    /**
     * Must run in init, because load reads the lateinit fields and would throw
     * UninitializedPropertyAccessException if they were still unset.
     */
    init {
        TaigaApp.appComponent.inject(this)
    }

    fun load() {
        viewModelScope.loadInto(links) { wikiRepository.getLinks() }
        viewModelScope.loadInto(pages) { wikiRepository.getPages() }
    }
}
