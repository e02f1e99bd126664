/*
 * Turns the four item kinds into domain objects and back, on top of TaigaApi. Project and user
 * defaults are read from Session at each call, so results follow whichever project is current at
 * that moment. Lists go through getList and the short CommonTask mapping, while getTask builds the
 * full CommonTaskExtended. Its fields and version are what editTask, comments and custom fields
 * send back. Names for statuses, types, severities and priorities come from a separate project
 * fetch.
 */
package io.obrevik.taigamobile.data.repositories

import io.obrevik.taigamobile.data.api.CommonTaskResponse
import io.obrevik.taigamobile.data.api.CreateCommentRequest
import io.obrevik.taigamobile.data.api.CreateIssueRequest
import io.obrevik.taigamobile.data.api.CreateTaskRequest
import io.obrevik.taigamobile.data.api.EditCommonTaskRequest
import io.obrevik.taigamobile.data.api.EditCustomAttributesValuesRequest
import io.obrevik.taigamobile.data.api.FiltersDataResponse
import io.obrevik.taigamobile.data.api.LinkToEpicRequest
import io.obrevik.taigamobile.data.api.ProjectResponse
import io.obrevik.taigamobile.data.api.TaigaApi
import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.domain.entities.CommonTaskExtended
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.domain.entities.CustomField
import io.obrevik.taigamobile.domain.entities.CustomFieldValue
import io.obrevik.taigamobile.domain.entities.CustomFields
import io.obrevik.taigamobile.domain.entities.FilterGroup
import io.obrevik.taigamobile.domain.entities.FilterOption
import io.obrevik.taigamobile.domain.entities.Filters
import io.obrevik.taigamobile.domain.entities.Status
import io.obrevik.taigamobile.domain.repositories.ITasksRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class TasksRepository @Inject constructor(
    private val taigaApi: TaigaApi,
    private val session: Session
) : ITasksRepository {
    /**
     * Kinds merged on the dashboard; epics are left out, and this order fixes the merged order:
     * stories, then tasks, then issues.
     */
    private val dashboardKinds = listOf(CommonTaskType.UserStory, CommonTaskType.Task, CommonTaskType.Issue)

    /**
     * Gets the open items assigned to the current user. User stories filter by assigned_users and
     * the other kinds by assigned_to, matching the fields each kind carries. Requests run one kind
     * after another, and any failing request fails the whole call.
     */
    override suspend fun getWorkingOn() = dashboardKinds.flatMap { kind ->
        val assignee = if (kind == CommonTaskType.UserStory) "assigned_users" else "assigned_to"
        // The user id is sent as text, so user 42 sends assigned_to=42 together with
        // status__is_closed=false.
        getList(kind, mapOf(assignee to "${session.currentUserId}", "status__is_closed" to "false"))
    }

    /**
     * Uses the same kinds with a watchers filter, so an item the user both works on and watches
     * shows up in both lists.
     */
    override suspend fun getWatching() = dashboardKinds.flatMap { kind ->
        getList(kind, mapOf("watchers" to "${session.currentUserId}", "status__is_closed" to "false"))
    }

    /**
     * Maps are merged left to right with later keys winning: project first, then each filter group
     * joined by commas, then query. With project 7 current and a status filter of 1 and 2, the
     * call sends project=7 and status=1,2, and a project key in query would replace the current
     * project.
     */
    override suspend fun getItems(kind: CommonTaskType, filters: Filters, query: Map<String, String>) = getList(
        kind,
        mapOf("project" to "${session.currentProjectId.value}") + filters.mapValues { it.value.joinToString(",") } + query
    )

    /**
     * Builds the filter groups offered for a kind in the current project. listOfNotNull drops any
     * group whose list the server omits, while the status, assignee and owner groups are always
     * present. The assignee key matches the one getWorkingOn uses.
     */
    override suspend fun getFiltersData(kind: CommonTaskType): List<FilterGroup> {
        val data = taigaApi.getFiltersData(kind.path, session.currentProjectId.value)
        // An option's key is its id, or its name when the id is null: a tag with no id named ui
        // keys as ui, and with both null the key is the text null.
        fun group(param: String, filters: List<FiltersDataResponse.Filter>?) =
            filters?.let { list -> FilterGroup(param, list.map { FilterOption((it.id ?: it.name).toString(), it.name.orEmpty(), it.count) }) }
        // User options key by id; a null id becomes the text null.
        fun users(param: String, filters: List<FiltersDataResponse.UserFilter>) =
            FilterGroup(param, filters.map { FilterOption(it.id.toString(), it.full_name, it.count) })
        // Epic options key by id and show the subject, or an empty label when the subject is
        // missing.
        return listOfNotNull(
            group("status", data.statuses),
            group("tags", data.tags),
            users(if (kind == CommonTaskType.UserStory) "assigned_users" else "assigned_to", data.assigned_to),
            users("owner", data.owners),
            group("role", data.roles),
            data.epics?.let { list -> FilterGroup("epic", list.map { FilterOption(it.id.toString(), it.subject.orEmpty(), it.count) }) },
            group("type", data.types),
            group("severity", data.severities),
            group("priority", data.priorities)
        )
    }

    /**
     * Statuses come from the project detail; a null projectId means the current project. They are
     * sorted by order, and sortedBy is stable, so ties keep the server's order.
     */
    override suspend fun getStatuses(kind: CommonTaskType, projectId: Long?) = taigaApi.getProject(projectId ?: session.currentProjectId.value).let {
        when (kind) {
            CommonTaskType.UserStory -> it.us_statuses
            CommonTaskType.Task -> it.task_statuses
            CommonTaskType.Epic -> it.epic_statuses
            CommonTaskType.Issue -> it.issue_statuses
        }
    }.sortedBy { it.order }.map { Status(it.id, it.name) }

    /**
     * Swimlanes reuse the Status shape and are sorted the same way; a project without any yields
     * an empty list through the reply default.
     */
    override suspend fun getSwimlanes() = taigaApi.getProject(session.currentProjectId.value).swimlanes
        .sortedBy { it.order }.map { Status(it.id, it.name) }

    /**
     * Makes two requests: first the item, then its own project, taken from the reply rather than
     * Session, to turn the type, severity and priority ids into names.
     */
    override suspend fun getTask(kind: CommonTaskType, id: Long): CommonTaskExtended {
        val response = taigaApi.getCommonTask(kind.path, id)
        val project = taigaApi.getProject(response.project_extra_info.id)
        // Linear search over one lookup; a null id, or one missing from the project, yields a null
        // name. Types are always looked up in issue_types, whatever the kind.
        fun name(lookup: List<ProjectResponse.StatusResponse>, id: Long?) = lookup.find { it.id == id }?.name
        return with(response) {
            // A null description becomes empty and null watchers an empty list. assignedUsers
            // falls back to assigned_to, so a null list with assigned_to 5 gives [5], and both
            // null give an empty list. Each tag keeps its first element, and an empty inner list
            // gives an empty string.
            CommonTaskExtended(
                id = id, kind = kind, ref = ref, subject = subject, description = description.orEmpty(),
                projectId = project_extra_info.id, projectName = project_extra_info.name,
                statusId = status, statusName = status_extra_info.name, createdDate = created_date, ownerId = owner,
                assignedTo = assigned_to, assignedUsers = assigned_users ?: listOfNotNull(assigned_to),
                watchers = watchers.orEmpty(), sprintId = milestone, swimlane = swimlane,
                tags = tags.orEmpty().map { it.firstOrNull().orEmpty() }, dueDate = due_date, dueDateStatus = due_date_status,
                isBlocked = is_blocked, blockedNote = blocked_note, color = color,
                typeId = type, typeName = name(project.issue_types, type),
                severityId = severity, severityName = name(project.severities, severity),
                priorityId = priority, priorityName = name(project.priorities, priority),
                epics = epics.orEmpty(), userStory = user_story_extra_info, version = version
            )
        }
    }

    /**
     * Creates an item and returns its new id. With a storyId, the project is that story's own
     * project, fetched first; otherwise it is the current project. Issues use their own endpoint,
     * which takes no story, while other kinds send storyId in the body as given.
     */
    override suspend fun createTask(kind: CommonTaskType, subject: String, description: String, sprintId: Long?, storyId: Long?): Long {
        val project = storyId?.let { taigaApi.getCommonTask(CommonTaskType.UserStory.path, it).project_extra_info.id } ?: session.currentProjectId.value
        val response = if (kind == CommonTaskType.Issue) {
            taigaApi.createIssue(CreateIssueRequest(project, subject, description, sprintId))
        } else {
            taigaApi.createCommonTask(kind.path, CreateTaskRequest(project, subject, description, sprintId, storyId))
        }
        return response.id
    }

    /**
     * Sends the whole item back, so any field left unchanged is rewritten with the value read
     * earlier. The reply is discarded, and the passed item's version is not updated.
     */
    override suspend fun editTask(task: CommonTaskExtended) {
        taigaApi.editCommonTask(
            task.kind.path, task.id,
            with(task) {
                // Arguments are positional and must follow EditCommonTaskRequest's constructor
                // order; several neighbours share the Long? type, so a swap would still compile.
                // Tags are wrapped so that ["a"] is sent as [["a"]].
                EditCommonTaskRequest(
                    subject, description, statusId, typeId, severityId, priorityId, sprintId, assignedTo, assignedUsers,
                    watchers, swimlane, dueDate, color, tags.map { listOf(it) }, blockedNote, isBlocked, version
                )
            }
        )
    }

    override suspend fun deleteTask(kind: CommonTaskType, id: Long) = taigaApi.deleteCommonTask(kind.path, id)

    override suspend fun linkToEpic(epicId: Long, storyId: Long) {
        // The epic id is sent twice: in the path, and as text in the body.
        taigaApi.linkToEpic(epicId, LinkToEpicRequest(epicId.toString(), storyId))
    }

    override suspend fun unlinkFromEpic(epicId: Long, storyId: Long) = taigaApi.unlinkFromEpic(epicId, storyId)

    /**
     * Reads the stored values first, then the project's field definitions under the kind's history
     * name, sorted by order. Each definition is paired with its value by id, null when none is
     * stored, and the values' version is kept for editCustomFields.
     */
    override suspend fun getCustomFields(task: CommonTaskExtended): CustomFields {
        val values = taigaApi.getCustomAttributesValues(task.kind.path, task.id)
        return CustomFields(
            values.version,
            taigaApi.getCustomAttributes(task.kind.historyName, task.projectId).sortedBy { it.order }.map {
                CustomField(it.id, it.name, it.description, it.type, it.extra.orEmpty(), values.attributes_values[it.id]?.let(::CustomFieldValue))
            }
        )
    }

    /**
     * Each entry is unwrapped to its raw value, and a null entry sends JSON null for that field
     * id. The version must be the one from getCustomFields, not the item's version.
     */
    override suspend fun editCustomFields(task: CommonTaskExtended, version: Int, values: Map<Long, CustomFieldValue?>) {
        taigaApi.editCustomAttributesValues(task.kind.path, task.id, EditCustomAttributesValuesRequest(values.mapValues { it.value?.value }, version))
    }

    /**
     * Drops comments that carry a delete date, orders the rest oldest first by post time, and
     * marks those written by the current user as deletable. canDelete is set on the returned
     * objects in place.
     */
    override suspend fun getComments(task: CommonTaskExtended) = taigaApi.getComments(task.kind.historyName, task.id)
        .filter { it.deleteDate == null }
        .sortedBy { it.postDateTime }
        .onEach { it.canDelete = it.author.id == session.currentUserId }

    /**
     * Posts with the version read alongside the item; the reply is discarded.
     */
    override suspend fun createComment(task: CommonTaskExtended, text: String) =
        taigaApi.createComment(task.kind.path, task.id, CreateCommentRequest(text, task.version))

    /**
     * Deletion is addressed by the kind's history name and item id, with the comment id as a query
     * parameter.
     */
    override suspend fun deleteComment(task: CommonTaskExtended, commentId: String) =
        taigaApi.deleteComment(task.kind.historyName, task.id, commentId)

    override suspend fun getAttachments(task: CommonTaskExtended) = taigaApi.getAttachments(task.kind.path, task.id, task.projectId)

    /**
     * Every list call funnels through here, and the kind is passed on because the reply does not
     * say which kind it is.
     */
    private suspend fun getList(kind: CommonTaskType, filters: Map<String, String>) =
        taigaApi.getCommonTasks(kind.path, filters).map { it.toCommonTask(kind) }

    /**
     * Short form for lists: assignee is the embedded user, assignedUsers falls back to a
     * one-element list of assigned_to, and storyId comes from the embedded story when there is
     * one.
     */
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
