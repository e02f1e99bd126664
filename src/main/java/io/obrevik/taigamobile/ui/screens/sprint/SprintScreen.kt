/*
 * Shows one sprint: its dates and a taskboard. The board lists each story followed by its tasks
 * grouped by status, then tasks with no story, then the sprint's issues. The top bar can add an
 * item, edit the sprint or delete it. SprintScreen loads by sprint id and reacts to the view
 * model's action result. A success carrying true means the sprint was deleted and the screen pops
 * back; a success carrying false means an edit finished and the edit dialog closes. TasksByStatus
 * does the status grouping for one list of tasks.
 */
package io.obrevik.taigamobile.ui.screens.sprint

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.domain.entities.Status
import io.obrevik.taigamobile.ui.components.AppTopBar
import io.obrevik.taigamobile.ui.components.ConfirmDeleteDialog
import io.obrevik.taigamobile.ui.components.CommonTaskRow
import io.obrevik.taigamobile.ui.components.CreateButton
import io.obrevik.taigamobile.ui.components.ErrorText
import io.obrevik.taigamobile.ui.components.ListItemRow
import io.obrevik.taigamobile.ui.components.Loadable
import io.obrevik.taigamobile.ui.components.SectionTitle
import io.obrevik.taigamobile.ui.components.createTask
import io.obrevik.taigamobile.ui.components.kindName
import io.obrevik.taigamobile.ui.components.openTask
import io.obrevik.taigamobile.ui.screens.scrum.SprintDialog
import io.obrevik.taigamobile.ui.utils.LoadingResult

@Composable
fun SprintScreen(navController: NavController, sprintId: Long, viewModel: SprintViewModel = viewModel()) {
    // Keyed on the id, so the sprint and board load when the screen enters composition and again
    // whenever the id changes.
    LaunchedEffect(sprintId) { viewModel.load(sprintId) }
    val sprint by viewModel.sprint.collectAsState()
    val taskboard by viewModel.taskboard.collectAsState()
    val action by viewModel.action.collectAsState()
    // The dialog and menu flags are saveable, so an open dialog or menu survives rotation.
    var isEditing by rememberSaveable { mutableStateOf(false) }
    var isDeleting by rememberSaveable { mutableStateOf(false) }
    var isChoosingKind by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(action) {
        // Copied into a local val because a delegated property cannot be smart cast; the local
        // lets the is-check expose result.data.
        val result = action
        if (result is LoadingResult.Success) if (result.data) navController.popBackStack() else isEditing = false
    }
    // Errors from edit or delete appear as text right under the top bar, because the edit dialog
    // is given no error of its own.
    Column {
        // The title is the sprint name once it has loaded, and empty while loading or after an
        // error.
        AppTopBar((sprint as? LoadingResult.Success)?.data?.name.orEmpty(), navController) {
            Box {
                CreateButton { isChoosingKind = true }
                DropdownMenu(expanded = isChoosingKind, onDismissRequest = { isChoosingKind = false }) {
                    // A new item may be a story, a task or an issue. createTask receives this
                    // sprint's id along with the chosen kind.
                    listOf(CommonTaskType.UserStory, CommonTaskType.Task, CommonTaskType.Issue).forEach { kind ->
                        DropdownMenuItem(text = { Text(stringResource(kindName(kind))) }, onClick = {
                            isChoosingKind = false
                            createTask(navController, kind, sprintId)
                        })
                    }
                }
            }
            IconButton(onClick = { isEditing = true }) { Icon(Icons.Filled.Edit, stringResource(R.string.edit)) }
            IconButton(onClick = { isDeleting = true }) { Icon(Icons.Filled.Delete, stringResource(R.string.delete)) }
        }
        (action as? LoadingResult.Error)?.let { ErrorText(it.message) }
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // The edit dialog is drawn inside the sprint's Loadable block because it needs the
            // loaded sprint to fill its fields.
            Loadable(sprint) {
                ListItemRow(stringResource(R.string.sprint_dates, it.start.toString(), it.end.toString()))
                if (isEditing) {
                    // This is the same dialog used to create sprints. Its save calls edit, and it
                    // closes either through the action effect on success or through its dismiss
                    // callback.
                    SprintDialog(stringResource(R.string.edit_sprint), it, null, { name, start, end ->
                        viewModel.edit(sprintId, name, start, end)
                    }, { isEditing = false })
                }
            }
            Loadable(taskboard) { board ->
                SectionTitle(stringResource(R.string.taskboard))
                // Tasks are matched to a story by storyId. A task whose storyId names a story
                // missing from board.stories appears neither under a story nor in the no-story
                // section.
                board.stories.forEach { story ->
                    CommonTaskRow(story) { openTask(navController, story) }
                    TasksByStatus(board.tasks.filter { it.storyId == story.id }, board.taskStatuses, navController)
                }
                SectionTitle(stringResource(R.string.tasks_without_story))
                // Only tasks with a null storyId are listed here.
                TasksByStatus(board.tasks.filter { it.storyId == null }, board.taskStatuses, navController)
                SectionTitle(stringResource(R.string.issues))
                board.issues.forEach { CommonTaskRow(it) { openTask(navController, it) } }
            }
        }
    }
    // Confirming starts the delete, and on success the action effect pops this screen.
    if (isDeleting) ConfirmDeleteDialog(stringResource(R.string.delete_sprint_question), { viewModel.delete(sprintId) }, { isDeleting = false })
}

/**
 * Groups tasks under the given statuses, in the statuses' order, and draws a status heading only
 * when at least one task has that status id. For example, with statuses New and Done and every
 * task in Done, only the Done heading and its rows appear. A task whose status id matches none of
 * the statuses is not drawn.
 */
@Composable
private fun TasksByStatus(tasks: List<CommonTask>, statuses: List<Status>, navController: NavController) {
    statuses.forEach { status ->
        val inStatus = tasks.filter { it.statusId == status.id }
        if (inStatus.isNotEmpty()) {
            Text(status.name, style = MaterialTheme.typography.labelLarge, modifier = Modifier.padding(start = 32.dp, top = 4.dp))
            Column(Modifier.padding(start = 16.dp)) {
                inStatus.forEach { CommonTaskRow(it) { openTask(navController, it) } }
            }
        }
    }
}
