package io.obrevik.taigamobile.ui.screens.profile

import androidx.lifecycle.ViewModel
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.repositories.IProjectsRepository
import io.obrevik.taigamobile.domain.repositories.IUsersRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class ProfileViewModel : ViewModel() {
    @Inject lateinit var usersRepository: IUsersRepository
    @Inject lateinit var projectsRepository: IProjectsRepository
    @Inject lateinit var session: Session

    init {
        TaigaApp.appComponent.inject(this)
    }
}
