package io.obrevik.taigamobile.ui.screens.sprint

import androidx.lifecycle.ViewModel
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.repositories.ISprintsRepository
import io.obrevik.taigamobile.domain.repositories.ITasksRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class SprintViewModel : ViewModel() {
    @Inject lateinit var tasksRepository: ITasksRepository
    @Inject lateinit var sprintsRepository: ISprintsRepository
    @Inject lateinit var session: Session

    init {
        TaigaApp.appComponent.inject(this)
    }
}
