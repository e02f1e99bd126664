package io.obrevik.taigamobile.ui.screens.wiki.list

import androidx.lifecycle.ViewModel
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.repositories.IWikiRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class WikiListViewModel : ViewModel() {
    @Inject lateinit var session: Session
    @Inject lateinit var wikiRepository: IWikiRepository

    init {
        TaigaApp.appComponent.inject(this)
    }
}
