package io.obrevik.taigamobile.ui.screens.wiki.createpage

import androidx.lifecycle.ViewModel
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.repositories.IWikiRepository
import javax.inject.Inject

class WikiCreatePageViewModel : ViewModel() {
    @Inject lateinit var wikiRepository: IWikiRepository

    init {
        TaigaApp.appComponent.inject(this)
    }
}
