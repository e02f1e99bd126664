/*
 * Creates one work item through the tasks repository and publishes the outcome in created, which
 * stays null until the first create call. create hands the repository call to loadInto on
 * viewModelScope, with created as its target.
 */
package io.obrevik.taigamobile.ui.screens.createtask

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.domain.repositories.ITasksRepository
import io.obrevik.taigamobile.state.Session
import io.obrevik.taigamobile.ui.utils.LoadingResult
import io.obrevik.taigamobile.ui.utils.loadInto
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

class CreateTaskViewModel : ViewModel() {
    @Inject lateinit var tasksRepository: ITasksRepository
    @Inject lateinit var session: Session

    /** The new item's id once created. */
    val created = MutableStateFlow<LoadingResult<Long>?>(null)

    init {
        TaigaApp.appComponent.inject(this)
    }

    /**
     * sprintId and storyId may be null, for an item outside any sprint or story; they are passed
     * to the repository as given.
     */
    fun create(kind: CommonTaskType, title: String, description: String, sprintId: Long?, storyId: Long?) =
        viewModelScope.loadInto(created) { tasksRepository.createTask(kind, title, description, sprintId, storyId) }
}
