package io.obrevik.taigamobile.ui.screens.dashboard

import androidx.lifecycle.ViewModel
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.repositories.IProjectsRepository
import io.obrevik.taigamobile.domain.repositories.ITasksRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class DashboardViewModel : ViewModel() {
    @Inject lateinit var tasksRepository: ITasksRepository
    @Inject lateinit var projectsRepository: IProjectsRepository
    @Inject lateinit var session: Session

    init {
        TaigaApp.appComponent.inject(this)
    }
}
