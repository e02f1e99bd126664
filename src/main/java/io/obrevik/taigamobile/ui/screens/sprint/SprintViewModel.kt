/*
 * Loads one sprint and its taskboard, and runs the sprint's edit and delete. load fills sprint and
 * taskboard as two separate loads. Edit and delete both report through action, whose Boolean tells
 * the screen which one finished. A successful edit calls load again, so the name, dates and board
 * refresh.
 */
package io.obrevik.taigamobile.ui.screens.sprint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.domain.entities.Sprint
import io.obrevik.taigamobile.domain.entities.Status
import io.obrevik.taigamobile.domain.repositories.ISprintsRepository
import io.obrevik.taigamobile.domain.repositories.ITasksRepository
import io.obrevik.taigamobile.state.Session
import io.obrevik.taigamobile.ui.utils.LoadingResult
import io.obrevik.taigamobile.ui.utils.loadInto
import io.obrevik.taigamobile.ui.utils.runLoading
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate
import javax.inject.Inject

/** A sprint's stories, its tasks and issues, and the task statuses that the board groups them under. */
data class Taskboard(
    val stories: List<CommonTask>,
    val tasks: List<CommonTask>,
    val issues: List<CommonTask>,
    val taskStatuses: List<Status>
)

class SprintViewModel : ViewModel() {
    @Inject lateinit var tasksRepository: ITasksRepository
    @Inject lateinit var sprintsRepository: ISprintsRepository
    @Inject lateinit var session: Session

    val sprint = MutableStateFlow<LoadingResult<Sprint>>(LoadingResult.Loading)
    val taskboard = MutableStateFlow<LoadingResult<Taskboard>>(LoadingResult.Loading)

    /** Loading or an error while an edit or the delete runs; success once deleted. */
    val action = MutableStateFlow<LoadingResult<Boolean>?>(null)

    init {
        TaigaApp.appComponent.inject(this)
    }

    fun load(sprintId: Long) {
        // The sprint and the board are filled by two separate loads into two different flows.
        viewModelScope.loadInto(sprint) { sprintsRepository.getSprint(sprintId) }
        viewModelScope.loadInto(taskboard) {
            // Every item request is limited to this sprint by the milestone query; for example, id
            // 42 sends milestone=42.
            val inSprint = mapOf("milestone" to "$sprintId")
            // The four repository calls run one after another in this block, and the Taskboard is
            // built only after all four return. Statuses come from the Task type because the board
            // groups only tasks by status.
            Taskboard(
                tasksRepository.getItems(CommonTaskType.UserStory, query = inSprint),
                tasksRepository.getItems(CommonTaskType.Task, query = inSprint),
                tasksRepository.getItems(CommonTaskType.Issue, query = inSprint),
                tasksRepository.getStatuses(CommonTaskType.Task)
            )
        }
    }

    /**
     * The block yields false after the edit, which the screen reads as an edit finishing. On
     * success, load runs again so the title, dates and board reflect the change.
     */
    fun edit(sprintId: Long, name: String, start: LocalDate, end: LocalDate) = viewModelScope.launch {
        action.value = LoadingResult.Loading
        action.value = runLoading { sprintsRepository.editSprint(sprintId, name, start, end); false }
        if (action.value is LoadingResult.Success) load(sprintId)
    }

    /**
     * Yields true once the delete returns, which the screen reads as the signal to leave.
     */
    fun delete(sprintId: Long) = viewModelScope.loadInto(action) { sprintsRepository.deleteSprint(sprintId); true }
}
