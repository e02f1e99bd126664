package io.obrevik.taigamobile.data.repositories

import io.obrevik.taigamobile.data.api.CommonTaskResponse
import io.obrevik.taigamobile.data.api.TaigaApi
import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.domain.repositories.ITasksRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class TasksRepository @Inject constructor(
    private val taigaApi: TaigaApi,
    private val session: Session
) : ITasksRepository {
    private val dashboardKinds = listOf(CommonTaskType.UserStory, CommonTaskType.Task, CommonTaskType.Issue)

    override suspend fun getWorkingOn() = dashboardKinds.flatMap { kind ->
        val assignee = if (kind == CommonTaskType.UserStory) "assigned_users" else "assigned_to"
        getList(kind, mapOf(assignee to "${session.currentUserId}", "status__is_closed" to "false"))
    }

    override suspend fun getWatching() = dashboardKinds.flatMap { kind ->
        getList(kind, mapOf("watchers" to "${session.currentUserId}", "status__is_closed" to "false"))
    }

    private suspend fun getList(kind: CommonTaskType, filters: Map<String, String>) =
        taigaApi.getCommonTasks(kind.path, filters).map { it.toCommonTask(kind) }

    private fun CommonTaskResponse.toCommonTask(kind: CommonTaskType) = CommonTask(
        id = id,
        ref = ref,
        kind = kind,
        subject = subject,
        projectName = project_extra_info.name,
        statusId = status,
        statusName = status_extra_info.name,
        assignee = assigned_to_extra_info,
        assignedUsers = assigned_users ?: listOfNotNull(assigned_to),
        storyId = user_story_extra_info?.id,
        swimlane = swimlane
    )
}
