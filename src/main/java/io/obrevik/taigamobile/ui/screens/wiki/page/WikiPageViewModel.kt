package io.obrevik.taigamobile.ui.screens.wiki.page

import androidx.lifecycle.ViewModel
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.repositories.IUsersRepository
import io.obrevik.taigamobile.domain.repositories.IWikiRepository
import javax.inject.Inject

class WikiPageViewModel : ViewModel() {
    @Inject lateinit var wikiRepository: IWikiRepository
    @Inject lateinit var userRepository: IUsersRepository

    init {
        TaigaApp.appComponent.inject(this)
    }
}
