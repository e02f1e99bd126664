package io.obrevik.taigamobile.ui.screens.createtask

import androidx.lifecycle.ViewModel
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.repositories.ITasksRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class CreateTaskViewModel : ViewModel() {
    @Inject lateinit var tasksRepository: ITasksRepository
    @Inject lateinit var session: Session

    init {
        TaigaApp.appComponent.inject(this)
    }
}
