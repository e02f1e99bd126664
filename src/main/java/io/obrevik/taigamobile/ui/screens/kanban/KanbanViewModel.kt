package io.obrevik.taigamobile.ui.screens.kanban

import androidx.lifecycle.ViewModel
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.repositories.ITasksRepository
import io.obrevik.taigamobile.domain.repositories.IUsersRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class KanbanViewModel : ViewModel() {
    @Inject lateinit var tasksRepository: ITasksRepository
    @Inject lateinit var usersRepository: IUsersRepository
    @Inject lateinit var session: Session

    init {
        TaigaApp.appComponent.inject(this)
    }
}
