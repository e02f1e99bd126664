package io.obrevik.taigamobile.ui.screens.projectselector

import androidx.lifecycle.ViewModel
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.repositories.IProjectsRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class ProjectSelectorViewModel : ViewModel() {
    @Inject lateinit var projectsRepository: IProjectsRepository
    @Inject lateinit var session: Session

    init {
        TaigaApp.appComponent.inject(this)
    }
}
