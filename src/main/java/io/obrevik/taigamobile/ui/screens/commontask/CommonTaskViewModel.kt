package io.obrevik.taigamobile.ui.screens.commontask

import androidx.lifecycle.ViewModel
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.repositories.ISprintsRepository
import io.obrevik.taigamobile.domain.repositories.ITasksRepository
import io.obrevik.taigamobile.domain.repositories.IUsersRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class CommonTaskViewModel : ViewModel() {
    @Inject lateinit var session: Session
    @Inject lateinit var tasksRepository: ITasksRepository
    @Inject lateinit var usersRepository: IUsersRepository
    @Inject lateinit var sprintsRepository: ISprintsRepository

    init {
        TaigaApp.appComponent.inject(this)
    }
}
