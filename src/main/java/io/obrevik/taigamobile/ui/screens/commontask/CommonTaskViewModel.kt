/*
 * Holds one work item and its related data as StateFlows for CommonTaskScreen, and sends every
 * change to the repositories. load fetches the item first; only if that succeeds does it fetch the
 * team, statuses, sprints, related items, custom fields, comments, attachments and, for stories,
 * the project's epics. Each of those falls back to empty on failure. Every action goes through
 * act, which needs a loaded item, tracks progress in editState and maps server errors. act then
 * reloads everything, so the screen shows the item as the server keeps it.
 */
package io.obrevik.taigamobile.ui.screens.commontask

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.Attachment
import io.obrevik.taigamobile.domain.entities.Comment
import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.domain.entities.CommonTaskExtended
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.domain.entities.CustomFieldValue
import io.obrevik.taigamobile.domain.entities.CustomFields
import io.obrevik.taigamobile.domain.entities.Sprint
import io.obrevik.taigamobile.domain.entities.Status
import io.obrevik.taigamobile.domain.entities.TeamMember
import io.obrevik.taigamobile.domain.repositories.ISprintsRepository
import io.obrevik.taigamobile.domain.repositories.ITasksRepository
import io.obrevik.taigamobile.domain.repositories.IUsersRepository
import io.obrevik.taigamobile.state.Session
import io.obrevik.taigamobile.ui.utils.LoadingResult
import io.obrevik.taigamobile.ui.utils.runLoading
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import javax.inject.Inject

/**
 * Progress of the last action, shown by the screen; Deleted also makes the screen leave.
 */
sealed interface EditState {
    data object Idle : EditState
    data object Saving : EditState
    /** The server refused an edit made on an old version: the item was reloaded. */
    data object Stale : EditState
    data object Deleted : EditState
    data class Error(val message: String) : EditState
}

/**
 * Dependencies are injected in init through the app component, so they are set before any method
 * runs.
 */
class CommonTaskViewModel : ViewModel() {
    @Inject lateinit var session: Session
    @Inject lateinit var tasksRepository: ITasksRepository
    @Inject lateinit var usersRepository: IUsersRepository
    @Inject lateinit var sprintsRepository: ISprintsRepository

    /**
     * Starts as Loading. act reads the item from here and does nothing unless it holds a Success.
     */
    val task = MutableStateFlow<LoadingResult<CommonTaskExtended>>(LoadingResult.Loading)

    /** A story's tasks, or an epic's stories. */
    val related = MutableStateFlow<List<CommonTask>>(emptyList())
    val team = MutableStateFlow<List<TeamMember>>(emptyList())
    val statuses = MutableStateFlow<List<Status>>(emptyList())
    val sprints = MutableStateFlow<List<Sprint>>(emptyList())
    val projectEpics = MutableStateFlow<List<CommonTask>>(emptyList())
    /**
     * Written only by act; load leaves it as is, so an error stays visible until the next action.
     */
    val editState = MutableStateFlow<EditState>(EditState.Idle)
    val customFields = MutableStateFlow<CustomFields?>(null)
    val comments = MutableStateFlow<List<Comment>>(emptyList())
    val attachments = MutableStateFlow<List<Attachment>>(emptyList())

    init {
        TaigaApp.appComponent.inject(this)
    }

    /**
     * The loads run one after another in this coroutine. A failure in any but the first leaves
     * that flow empty while the rest still load.
     */
    fun load(kind: CommonTaskType, id: Long) = viewModelScope.launch {
        val result = runLoading { tasksRepository.getTask(kind, id) }
        task.value = result
        // If the item failed to load, nothing else is fetched and the other flows keep their
        // previous values.
        val loaded = (result as? LoadingResult.Success)?.data ?: return@launch
        // Every list query is filtered by the item's project, for example "project" to "7", with a
        // parent filter added for related items.
        val project = mapOf("project" to "${loaded.projectId}")
        team.value = listOrEmpty { usersRepository.getTeam(loaded.projectId) }
        statuses.value = listOrEmpty { tasksRepository.getStatuses(kind, loaded.projectId) }
        sprints.value = listOrEmpty { sprintsRepository.getSprints(loaded.projectId) }
        related.value = listOrEmpty {
            when (kind) {
                CommonTaskType.UserStory -> tasksRepository.getItems(CommonTaskType.Task, query = project + ("user_story" to "$id"))
                CommonTaskType.Epic -> tasksRepository.getItems(CommonTaskType.UserStory, query = project + ("epic" to "$id"))
                else -> emptyList()
            }
        }
        // Null on failure, which hides the custom fields section.
        customFields.value = (runLoading { tasksRepository.getCustomFields(loaded) } as? LoadingResult.Success)?.data
        comments.value = listOrEmpty { tasksRepository.getComments(loaded) }
        attachments.value = listOrEmpty { tasksRepository.getAttachments(loaded) }
        if (kind == CommonTaskType.UserStory) {
            projectEpics.value = listOrEmpty { tasksRepository.getItems(CommonTaskType.Epic, query = project) }
        }
    }

    /**
     * Turns any failed list load into an empty list.
     */
    private suspend fun <T> listOrEmpty(load: suspend () -> List<T>) =
        (runLoading(load) as? LoadingResult.Success)?.data.orEmpty()

    /** Sends the item with [change] applied, then shows it as the server keeps it. */
    fun edit(change: (CommonTaskExtended) -> CommonTaskExtended) = act { tasksRepository.editTask(change(it)) }

    fun linkToEpic(epicId: Long) = act { tasksRepository.linkToEpic(epicId, it.id) }

    fun unlinkFromEpic(epicId: Long) = act { tasksRepository.unlinkFromEpic(epicId, it.id) }

    fun saveCustomFields(values: Map<Long, CustomFieldValue?>) = act {
        // Sends the version from the last fetched fields, or 0 if none were loaded.
        tasksRepository.editCustomFields(it, customFields.value?.version ?: 0, values)
    }

    fun addComment(text: String) = act { tasksRepository.createComment(it, text) }

    fun deleteComment(commentId: String) = act { tasksRepository.deleteComment(it, commentId) }

    fun delete() = act {
        tasksRepository.deleteTask(it.kind, it.id)
        // Set inside the action so that act sees it afterwards and returns without reloading a
        // deleted item.
        editState.value = EditState.Deleted
    }

    /**
     * Each action reads the item when it starts, so an edit function is applied to the latest
     * loaded copy.
     */
    private fun act(action: suspend (CommonTaskExtended) -> Unit) = viewModelScope.launch {
        val current = (task.value as? LoadingResult.Success)?.data ?: return@launch
        editState.value = EditState.Saving
        try {
            action(current)
            if (editState.value == EditState.Deleted) return@launch
            editState.value = EditState.Idle
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            // A 400 whose error body mentions "version" is treated as an edit made on an outdated
            // item. Any other HTTP error shows its code and message, for example "500 Internal
            // Server Error".
            val isStale = e.code() == 400 && e.response()?.errorBody()?.string().orEmpty().contains("version")
            editState.value = if (isStale) EditState.Stale else EditState.Error("${e.code()} ${e.message()}")
        } catch (e: Exception) {
            editState.value = EditState.Error(e.toString())
        }
        // Reloads after success and after failure alike, so a stale edit is followed by the
        // server's current item.
        load(current.kind, current.id)
    }
}
