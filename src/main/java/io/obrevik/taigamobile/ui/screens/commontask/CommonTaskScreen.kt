/*
 * Shows one work item loaded by CommonTaskViewModel and turns each tap into a call back into that
 * view model. CommonTaskScreen collects the view model's flows and leaves once a delete has gone
 * through. It passes the data and the edit callbacks to CommonTaskScreenContent, which lays the
 * item out as one LazyColumn with dialogs beside it. Each edit is a function from the current item
 * to a changed copy, so the view model applies it to whatever copy it holds when it sends.
 * Selector dialogs report only a list index, so each callback that maps the index back to an id
 * must read a list in the same order the dialog was built from.
 */
package io.obrevik.taigamobile.ui.screens.commontask

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.domain.entities.Attachment
import io.obrevik.taigamobile.domain.entities.Comment
import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.domain.entities.CommonTaskExtended
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.domain.entities.CustomFieldType
import io.obrevik.taigamobile.domain.entities.CustomFieldValue
import io.obrevik.taigamobile.domain.entities.CustomFields
import io.obrevik.taigamobile.domain.entities.DueDateStatus
import io.obrevik.taigamobile.domain.entities.Sprint
import io.obrevik.taigamobile.domain.entities.Status
import io.obrevik.taigamobile.domain.entities.TeamMember
import io.obrevik.taigamobile.ui.components.AppTopBar
import io.obrevik.taigamobile.ui.components.ConfirmDeleteDialog
import io.obrevik.taigamobile.ui.components.CommonTaskRow
import io.obrevik.taigamobile.ui.components.CreateButton
import io.obrevik.taigamobile.ui.components.ErrorText
import io.obrevik.taigamobile.ui.components.kindName
import io.obrevik.taigamobile.ui.components.ListItemRow
import io.obrevik.taigamobile.ui.components.Loadable
import io.obrevik.taigamobile.ui.components.SectionTitle
import io.obrevik.taigamobile.ui.components.createTask
import io.obrevik.taigamobile.ui.components.openTask

/**
 * Collects the view model's flows and wires each callback to it. Tapping the top bar's delete icon
 * only opens the confirmation dialog.
 */
@Composable
fun CommonTaskScreen(navController: NavController, kind: CommonTaskType, id: Long, viewModel: CommonTaskViewModel = viewModel()) {
    // Keyed on kind and id, so the item is fetched again when the screen is reused for another
    // item, but not on every recomposition.
    LaunchedEffect(kind, id) { viewModel.load(kind, id) }
    val task by viewModel.task.collectAsState()
    val editState by viewModel.editState.collectAsState()
    var isDeleting by remember { mutableStateOf(false) }
    // Deleted is set only after the repository's delete has returned, so a failed delete keeps the
    // screen open with its error shown.
    LaunchedEffect(editState) { if (editState == EditState.Deleted) navController.popBackStack() }
    Column {
        AppTopBar(stringResource(kindName(kind)), navController) {
            IconButton(onClick = { isDeleting = true }) { Icon(Icons.Filled.Delete, stringResource(R.string.delete)) }
        }
        // Stale and Error stay shown until the next action, because the reload that follows an
        // action does not reset editState.
        when (val state = editState) {
            EditState.Stale -> ErrorText(stringResource(R.string.stale_version))
            is EditState.Error -> ErrorText(state.message)
            else -> {}
        }
        Loadable(task) {
            CommonTaskScreenContent(
                task = it,
                team = viewModel.team.collectAsState().value,
                statuses = viewModel.statuses.collectAsState().value,
                sprints = viewModel.sprints.collectAsState().value,
                projectEpics = viewModel.projectEpics.collectAsState().value,
                related = viewModel.related.collectAsState().value,
                onOpen = { kind, id -> openTask(navController, kind, id) },
                onEdit = viewModel::edit,
                onStatusSelect = { index -> viewModel.edit { task -> task.copy(statusId = viewModel.statuses.value[index].id) } },
                onSprintSelect = { index -> viewModel.edit { task -> task.copy(sprintId = viewModel.sprints.value.open().getOrNull(index - 1)?.id) } },
                onAssigneeToggle = { user -> viewModel.edit { task -> task.toggleAssignee(user) } },
                onWatcherToggle = { user -> viewModel.edit { task -> task.copy(watchers = task.watchers.toggle(user)) } },
                onLinkEpic = viewModel::linkToEpic,
                onUnlinkEpic = viewModel::unlinkFromEpic,
                customFields = viewModel.customFields.collectAsState().value,
                onSaveCustomFields = viewModel::saveCustomFields,
                attachments = viewModel.attachments.collectAsState().value,
                comments = viewModel.comments.collectAsState().value,
                onAddComment = viewModel::addComment,
                onDeleteComment = viewModel::deleteComment,
                onCreateTask = { createTask(navController, CommonTaskType.Task, it.sprintId, it.id) }
            )
        }
    }
    // The second argument starts the delete; the screen leaves later, through the Deleted state.
    if (isDeleting) ConfirmDeleteDialog(stringResource(R.string.delete_task_question), { viewModel.delete() }, { isDeleting = false })
}

/** The sprints that an item may move to: the open ones, after "No sprint" in the selector. */
private fun List<Sprint>.open() = filter { !it.isClosed }

/**
 * Adds the id when it is absent and removes it when present: [1, 2] toggled with 2 gives [1], and
 * toggled with 3 gives [1, 2, 3].
 */
private fun List<Long>.toggle(id: Long) = if (id in this) this - id else this + id

/** A story has a list of assignees; the other kinds have one, which a tap sets or clears. */
private fun CommonTaskExtended.toggleAssignee(user: Long): CommonTaskExtended {
    // For other kinds, listOf(user) minus the current assignees is empty if the user was already
    // assigned, which clears the slot, and [user] otherwise. With [5], tapping 5 gives [] and
    // tapping 7 gives [7]. assignedTo then follows the first entry, or null.
    val users = if (kind == CommonTaskType.UserStory) assignedUsers.toggle(user) else listOf(user) - assignedUsers.toSet()
    return copy(assignedUsers = users, assignedTo = users.firstOrNull())
}

/**
 * Lays out the item from plain values and callbacks, with no view model, and the defaults let it
 * be composed from a task alone. Each selector's visibility lives in a MutableState that both the
 * row opening it and the dialog can change.
 */
@Composable
fun CommonTaskScreenContent(
    task: CommonTaskExtended,
    team: List<TeamMember> = emptyList(),
    statuses: List<Status> = emptyList(),
    sprints: List<Sprint> = emptyList(),
    projectEpics: List<CommonTask> = emptyList(),
    related: List<CommonTask> = emptyList(),
    onOpen: (CommonTaskType, Long) -> Unit = { _, _ -> },
    onEdit: ((CommonTaskExtended) -> CommonTaskExtended) -> Unit = {},
    onStatusSelect: (Int) -> Unit = CommonTaskScreenContentIntAction(),
    onSprintSelect: (Int) -> Unit = CommonTaskScreenIntAction(),
    onAssigneeToggle: (Long) -> Unit = CommonTaskScreenContentLongAction(),
    onWatcherToggle: (Long) -> Unit = CommonTaskScreenContentLongAction(),
    onLinkEpic: (Long) -> Unit = CommonTaskScreenContentLongAction(),
    onUnlinkEpic: (Long) -> Unit = CommonTaskScreenContentLongAction(),
    customFields: CustomFields? = null,
    onSaveCustomFields: (Map<Long, CustomFieldValue?>) -> Unit = {},
    attachments: List<Attachment> = emptyList(),
    comments: List<Comment> = emptyList(),
    onAddComment: (String) -> Unit = {},
    onDeleteComment: (String) -> Unit = {},
    onCreateTask: () -> Unit = {}
) {
    val sectionsPadding = 16.dp
    // One flag per dialog. Each is a MutableState rather than a delegated var so that it can be
    // handed to Selector, which clears it on dismiss.
    val isStatusSelectorVisible = remember { mutableStateOf(false) }
    val isAssigneesSelectorVisible = remember { mutableStateOf(false) }
    val isWatchersSelectorVisible = remember { mutableStateOf(false) }
    val isSprintSelectorVisible = remember { mutableStateOf(false) }
    val isEpicSelectorVisible = remember { mutableStateOf(false) }
    // While true, the description row is replaced by TextEditor; a save sets it back to false.
    var isEditingText by remember { mutableStateOf(false) }
    // Maps team ids to names. Ids not in the team, for example when the team failed to load, show
    // as "#42" through namesOf.
    val names = team.associate { it.id to it.name }
    fun namesOf(ids: List<Long>) = ids.joinToString(", ") { names[it] ?: "#$it" }

    LazyColumn {
        item {
            Column(Modifier.padding(horizontal = 16.dp)) {
                Text(task.subject, style = MaterialTheme.typography.titleLarge)
                Text("${stringResource(kindName(task.kind))} #${task.ref} · ${task.projectName}")
                // The owner is shown by team name, as "#id" when not in the team, and as an empty
                // string when ownerId is null.
                Text(stringResource(R.string.created_by, task.createdDate.toLocalDate().toString(), task.ownerId?.let { names[it] ?: "#$it" }.orEmpty()))
            }
        }
        item(content = CommonTaskScreenHalfSectionSpacer(sectionsPadding))
        item { ListItemRow(stringResource(R.string.status_is, task.statusName), onClick = CommonTaskScreenShowStatusSelector(isStatusSelectorVisible)) }
        item(content = CommonTaskScreenSectionSpacer(sectionsPadding))
        item {
            if (isEditingText) {
                TextEditor(task) { subject, description ->
                    isEditingText = false
                    // Subject and description go out in one edit, so one save makes one request.
                    onEdit { it.copy(subject = subject, description = description) }
                }
            } else {
                // An empty description shows the no_description text instead; tapping the row
                // opens the editor.
                ListItemRow(stringResource(R.string.description), task.description.ifEmpty { stringResource(R.string.no_description) }) { isEditingText = true }
            }
        }
        item(content = CommonTaskScreenSectionSpacer(sectionsPadding))
        // Epics get no sprint row.
        if (task.kind != CommonTaskType.Epic) item {
            // Uses the sprint's name when found, "#id" when sprintId is set but missing from the
            // loaded list, and the no_sprint text when sprintId is null.
            val sprint = sprints.find { it.id == task.sprintId }?.name ?: task.sprintId?.let { "#$it" } ?: stringResource(R.string.no_sprint)
            ListItemRow(stringResource(R.string.sprint_is, sprint)) { isSprintSelectorVisible.value = true }
        }
        item(content = CommonTaskScreenSectionSpacer(sectionsPadding))
        item { ListItemRow(stringResource(R.string.assignees), namesOf(task.assignedUsers), onClick = CommonTaskScreenShowAssigneesSelector(isAssigneesSelectorVisible)) }
        item(content = CommonTaskScreenSectionSpacer(sectionsPadding))
        item { ListItemRow(stringResource(R.string.watchers), namesOf(task.watchers), onClick = CommonTaskScreenShowWatchersSelector(isWatchersSelectorVisible)) }
        item(content = CommonTaskScreenSectionSpacer(sectionsPadding))
        item { Details(task) }
        item(content = CommonTaskScreenDoubleSectionSpacer(sectionsPadding))
        // Only user stories list linked epics and offer linking and unlinking.
        if (task.kind == CommonTaskType.UserStory) {
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    SectionTitle(stringResource(R.string.epics))
                    TextButton(onClick = { isEpicSelectorVisible.value = true }) { Text(stringResource(R.string.link_to_epic)) }
                }
            }
            // One lazy item per linked epic: the row opens the epic, and the close button unlinks
            // it.
            task.epics.forEach { epic ->
                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.weight(1f)) {
                            ListItemRow("#${epic.ref} ${epic.subject}") { onOpen(CommonTaskType.Epic, epic.id) }
                        }
                        IconButton(onClick = { onUnlinkEpic(epic.id) }) { Icon(Icons.Filled.Close, stringResource(R.string.unlink)) }
                    }
                }
            }
        }
        // Shown only for items that have a parent story.
        task.userStory?.let { story ->
            item { ListItemRow(stringResource(R.string.user_story), "#${story.ref} ${story.subject}") { onOpen(CommonTaskType.UserStory, story.id) } }
        }
        // Only a story shows the tasks header with a create button; the task rows themselves come
        // from related below.
        if (task.kind == CommonTaskType.UserStory) item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                SectionTitle(stringResource(R.string.tasks))
                CreateButton(onCreateTask)
            }
        }
        // related holds a story's tasks or an epic's stories. An epic gets its header here, while
        // a story's rows follow the tasks header above.
        if (related.isNotEmpty()) {
            if (task.kind == CommonTaskType.Epic) item { SectionTitle(stringResource(R.string.user_stories)) }
            related.forEach { item { CommonTaskRow(it) { onOpen(it.kind, it.id) } } }
        }
        item(content = CommonTaskScreenTripleSectionSpacer(sectionsPadding))
        // Left out both while customFields is null and when the project defines no fields.
        customFields?.takeIf { it.fields.isNotEmpty() }?.let { fields ->
            item { CustomFieldsSection(fields, onSaveCustomFields) }
            item(content = CommonTaskScreenSectionSpacer(sectionsPadding))
        }
        item { SectionTitle(stringResource(R.string.attachments)) }
        // Sizes under 1024 show in bytes and larger ones in KB with one decimal: 512 gives "512
        // B", and 1536 gives "1.5 KB".
        attachments.forEach { item { ListItemRow(it.name, fileSize(it.sizeInBytes)) } }
        item(content = CommonTaskScreenSectionSpacer(sectionsPadding))
        item { SectionTitle(stringResource(R.string.comments)) }
        comments.forEach { comment ->
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.weight(1f)) {
                        ListItemRow(comment.text, "${comment.author.displayName} · ${comment.postDateTime.toLocalDate()}")
                    }
                    // The delete button appears only on comments marked as deletable.
                    if (comment.canDelete) {
                        IconButton(onClick = { onDeleteComment(comment.id) }) { Icon(Icons.Filled.Delete, stringResource(R.string.delete_comment)) }
                    }
                }
            }
        }
        item { CommentField(onAddComment) }
    }

    // The dialogs sit outside the LazyColumn and show while their flag is true.
    if (isStatusSelectorVisible.value) {
        Selector(stringResource(R.string.status), statuses.map { it.name to (it.id == task.statusId) }, isStatusSelectorVisible) {
            // Closed before the callback runs, so one tap picks exactly one status.
            isStatusSelectorVisible.value = false
            onStatusSelect(it)
        }
    }
    if (isSprintSelectorVisible.value) {
        // Index 0 is "No sprint", ticked when sprintId is null. Closed sprints are left out here
        // and in onSprintSelect alike, which keeps the indexes matched.
        val options = listOf(stringResource(R.string.no_sprint) to (task.sprintId == null)) + sprints.open().map { it.name to (it.id == task.sprintId) }
        Selector(stringResource(R.string.sprint), options, isSprintSelectorVisible) {
            isSprintSelectorVisible.value = false
            onSprintSelect(it)
        }
    }
    if (isAssigneesSelectorVisible.value) {
        // This dialog stays open after a tap so that several people can be toggled. The ticks
        // follow task.assignedUsers as each reloaded item comes back.
        Selector(stringResource(R.string.assignees), team.map { it.name to (it.id in task.assignedUsers) }, isAssigneesSelectorVisible) {
            // The index lines up with team because the options were built by mapping team in
            // order.
            onAssigneeToggle(team[it].id)
        }
    }
    if (isWatchersSelectorVisible.value) {
        Selector(stringResource(R.string.watchers), team.map { it.name to (it.id in task.watchers) }, isWatchersSelectorVisible) {
            onWatcherToggle(team[it].id)
        }
    }
    if (isEpicSelectorVisible.value) {
        val linked = task.epics.map { it.id }
        // Epics already linked are left out, so the tapped index points into this filtered list,
        // not into projectEpics.
        val epics = projectEpics.filter { it.id !in linked }
        Selector(stringResource(R.string.link_to_epic), epics.map { "#${it.ref} ${it.subject}" to false }, isEpicSelectorVisible) {
            isEpicSelectorVisible.value = false
            onLinkEpic(epics[it].id)
        }
    }
}

/**
 * Shows tags, due date, block note, epic colour and issue classification, each only when it
 * applies to the item.
 */
@Composable
private fun Details(task: CommonTaskExtended) {
    Column(Modifier.padding(horizontal = 16.dp)) {
        if (task.tags.isNotEmpty()) Text(stringResource(R.string.tags_are, task.tags.joinToString(", ")))
        task.dueDate?.let { date ->
            val status = when (task.dueDateStatus) {
                DueDateStatus.DueSoon -> R.string.due_soon
                DueDateStatus.PastDue -> R.string.past_due
                DueDateStatus.NoLongerApplicable -> R.string.due_done
                else -> R.string.due_set
            }
            Text(stringResource(R.string.due_date_is, date.toString(), stringResource(status)))
        }
        if (task.isBlocked) Text(stringResource(R.string.blocked_because, task.blockedNote), color = MaterialTheme.colorScheme.error)
        task.color?.takeIf { task.kind == CommonTaskType.Epic }?.let { color ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.color_is, color))
                // parseColor throws on a string it cannot read, so runCatching falls back to a
                // gray square instead.
                Box(Modifier.padding(start = 8.dp).size(16.dp).background(runCatching { Color(android.graphics.Color.parseColor(color)) }.getOrDefault(Color.Gray)))
            }
        }
        if (task.kind == CommonTaskType.Issue) {
            // Missing type, severity or priority names show as empty strings.
            Text(stringResource(R.string.issue_kinds, task.typeName.orEmpty(), task.severityName.orEmpty(), task.priorityName.orEmpty()))
        }
    }
}

/**
 * Edits subject and description together and hands both to onSave.
 */
@Composable
private fun TextEditor(task: CommonTaskExtended, onSave: (String, String) -> Unit) {
    // remember has no key, so the fields keep the values the editor opened with, even if the item
    // reloads while it is open.
    var subject by remember { mutableStateOf(task.subject) }
    var description by remember { mutableStateOf(task.description) }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        OutlinedTextField(subject, { subject = it }, label = { Text(stringResource(R.string.subject)) }, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(description, { description = it }, label = { Text(stringResource(R.string.description)) }, modifier = Modifier.fillMaxWidth())
        // A blank subject does nothing. A valid subject is trimmed, while the description is sent
        // as typed.
        TextButton(onClick = { if (subject.isNotBlank()) onSave(subject.trim(), description) }) { Text(stringResource(R.string.save)) }
    }
}

/** A list of options, the chosen ones ticked; a tap on one gives its index. */
@Composable
private fun Selector(title: String, options: List<Pair<String, Boolean>>, isVisible: MutableState<Boolean>, onClick: (Int) -> Unit) {
    // Tapping an option only calls onClick, so closing after a tap is up to the caller.
    // Dismissing, or pressing Close, clears isVisible.
    AlertDialog(
        onDismissRequest = { isVisible.value = false },
        title = { Text(title) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                options.forEachIndexed { index, (name, isChosen) ->
                    Text(
                        text = if (isChosen) "✓ $name" else name,
                        modifier = Modifier.fillMaxWidth().clickable { onClick(index) }.padding(vertical = 12.dp)
                    )
                }
            }
        },
        confirmButton = { TextButton(onClick = { isVisible.value = false }) { Text(stringResource(R.string.close)) } }
    )
}

/**
 * Locale.ROOT keeps "." as the decimal separator whatever the device language.
 */
private fun fileSize(bytes: Long) = if (bytes < 1024) "$bytes B" else String.format(java.util.Locale.ROOT, "%.1f KB", bytes / 1024.0)

/**
 * A one-line field with a send button for a new comment.
 */
@Composable
private fun CommentField(onAddComment: (String) -> Unit) {
    var text by remember { mutableStateOf("") }
    Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(text, { text = it }, label = { Text(stringResource(R.string.new_comment)) }, modifier = Modifier.weight(1f))
        // Blank text is not sent, but the field is cleared either way; text that is sent is
        // trimmed.
        TextButton(onClick = {
            if (text.isNotBlank()) onAddComment(text.trim())
            text = ""
        }) { Text(stringResource(R.string.send)) }
    }
}

/** Each field edited by its type; the values are saved together. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CustomFieldsSection(customFields: CustomFields, onSave: (Map<Long, CustomFieldValue?>) -> Unit) {
    // A working copy of the values, keyed by field id. It is keyed on customFields, so a newly
    // loaded set of fields replaces any unsaved edits.
    val customFieldsValues = remember(customFields) { mutableStateOf(customFields.fields.associate { it.id to it.value }) }
    val onChange = CommonTaskScreenCustomFieldChange(customFieldsValues)
    Column(Modifier.padding(horizontal = 16.dp)) {
        SectionTitle(stringResource(R.string.custom_fields))
        customFields.fields.forEach { field ->
            val value = customFieldsValues.value[field.id]?.value
            when (field.type) {
                CustomFieldType.Checkbox -> Row(verticalAlignment = Alignment.CenterVertically) {
                    // Unchecking stores false, not null.
                    Checkbox(checked = value == true, onCheckedChange = { onChange(field.id, CustomFieldValue(it)) })
                    Text(field.name)
                }
                CustomFieldType.Dropdown -> {
                    Text(field.name, style = MaterialTheme.typography.labelLarge)
                    FlowRow {
                        field.options.forEach { option ->
                            FilterChip(selected = value == option, onClick = { onChange(field.id, CustomFieldValue(option)) }, label = { Text(option) })
                        }
                    }
                }
                else -> {
                    // Every type other than checkbox and dropdown shares this text field; only the
                    // keyboard, placeholder and line mode differ.
                    val isNumber = field.type == CustomFieldType.Number
                    // The text as typed, so that "1." stays while a number is entered.
                    var shown by remember(customFields) {
                        // Whole doubles drop the ".0", so 3.0 shows as "3" and 2.5 as "2.5". Other
                        // values show through toString, and null shows as empty.
                        mutableStateOf((value as? Double)?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() } ?: value?.toString().orEmpty())
                    }
                    // For number fields, text that does not parse, such as "abc" or "", stores
                    // null. Other types store null for empty text, so clearing a field unsets it.
                    OutlinedTextField(
                        value = shown,
                        onValueChange = { text ->
                            shown = text
                            onChange(field.id, if (isNumber) text.toDoubleOrNull()?.let(::CustomFieldValue) else text.takeIf { it.isNotEmpty() }?.let(::CustomFieldValue))
                        },
                        label = { Text(field.name) },
                        placeholder = { if (field.type == CustomFieldType.Date) Text("yyyy-mm-dd") },
                        singleLine = field.type != CustomFieldType.Multiline && field.type != CustomFieldType.RichText,
                        keyboardOptions = KeyboardOptions(keyboardType = if (isNumber) KeyboardType.Number else if (field.type == CustomFieldType.Url) KeyboardType.Uri else KeyboardType.Text),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
        // Sends the whole map in one call, including fields that were not touched.
        TextButton(onClick = { onSave(customFieldsValues.value) }) { Text(stringResource(R.string.save_fields)) }
    }
}
