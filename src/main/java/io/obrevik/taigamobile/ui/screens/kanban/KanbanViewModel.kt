/*
 * Builds the kanban board from the tasks and users repositories and publishes it as one loading
 * result in board. load can be called again at any time. Each call rebuilds the whole board and
 * keeps the swimlane shown before unless a different one is passed.
 */
package io.obrevik.taigamobile.ui.screens.kanban

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.domain.entities.Status
import io.obrevik.taigamobile.domain.repositories.ITasksRepository
import io.obrevik.taigamobile.domain.repositories.IUsersRepository
import io.obrevik.taigamobile.state.Session
import io.obrevik.taigamobile.ui.utils.LoadingResult
import io.obrevik.taigamobile.ui.utils.loadInto
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

/** The board: a column per story status, each story with its assignees' full names. */
data class KanbanBoard(
    val statuses: List<Status>,
    val stories: List<CommonTask>,
    val names: Map<Long, String>,
    val swimlanes: List<Status>,
    val swimlane: Status?
)

class KanbanViewModel : ViewModel() {
    @Inject lateinit var tasksRepository: ITasksRepository
    @Inject lateinit var usersRepository: IUsersRepository
    @Inject lateinit var session: Session

    val board = MutableStateFlow<LoadingResult<KanbanBoard>>(LoadingResult.Loading)

    init {
        TaigaApp.appComponent.inject(this)
    }

    /** Loads the board, showing the stories of [swimlane] (by default the one shown before, else the first one). */
    fun load(swimlane: Status? = (board.value as? LoadingResult.Success)?.data?.swimlane) = viewModelScope.loadInto(board) {
        // Swimlanes are fetched first so that the requested one can be checked against the current
        // list.
        val swimlanes = tasksRepository.getSwimlanes()
        // Falls back to the first swimlane if the requested one is null or no longer listed; with
        // no swimlanes at all the result is null, the query map is empty and stories are fetched
        // unfiltered.
        val shown = swimlane?.takeIf { it in swimlanes } ?: swimlanes.firstOrNull()
        // Statuses, stories and team are requested one after another inside this block, and the
        // team is reduced to an id-to-name map for the assignee subtitles.
        KanbanBoard(
            statuses = tasksRepository.getStatuses(CommonTaskType.UserStory),
            stories = tasksRepository.getItems(CommonTaskType.UserStory, query = shown?.let { mapOf("swimnlane" to "${it.id}") }.orEmpty()),
            names = usersRepository.getTeam().associate { it.id to it.name },
            swimlanes = swimlanes,
            swimlane = shown
        )
    }
}
