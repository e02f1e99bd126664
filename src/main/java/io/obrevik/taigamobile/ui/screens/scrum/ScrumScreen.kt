/*
 * Shows the Scrum view of the current project: a filtered backlog of user stories, then the
 * project's sprints split into open and closed, and a dialog for creating a sprint. ScrumScreen
 * collects the ScrumViewModel and session flows and hands plain values and callbacks to
 * ScrumScreenContent, which keeps only the dialog's open flag. A sprint saved in the dialog goes
 * to ScrumViewModel.createSprint. When that result turns to success the dialog closes and the view
 * model reloads both lists. SprintItem draws one sprint card, and the sprint screen reuses
 * SprintDialog for editing.
 */
package io.obrevik.taigamobile.ui.screens.scrum

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.domain.entities.FilterGroup
import io.obrevik.taigamobile.domain.entities.Filters
import io.obrevik.taigamobile.domain.entities.Sprint
import io.obrevik.taigamobile.ui.components.CommonTaskRow
import io.obrevik.taigamobile.ui.components.CreateButton
import io.obrevik.taigamobile.ui.components.ErrorText
import io.obrevik.taigamobile.ui.components.FiltersPanel
import io.obrevik.taigamobile.ui.components.ListItemRow
import io.obrevik.taigamobile.ui.components.Loadable
import io.obrevik.taigamobile.ui.components.Routes
import io.obrevik.taigamobile.ui.components.SectionTitle
import io.obrevik.taigamobile.ui.components.TopBar
import io.obrevik.taigamobile.ui.components.createTask
import io.obrevik.taigamobile.ui.components.openTask
import io.obrevik.taigamobile.ui.utils.LoadingResult
import java.time.LocalDate

@Composable
fun ScrumScreen(navController: NavController, viewModel: ScrumViewModel = viewModel()) {
    // Keyed on Unit, so the load runs each time this screen enters composition, not on every
    // recomposition. Coming back to this route from another screen therefore loads again.
    LaunchedEffect(Unit) { viewModel.load() }
    val projectName by viewModel.session.currentProjectName.collectAsState()
    // The session's filter flow for UserStory is the one shown and changed here, which matches the
    // story type the view model lists.
    val filters by viewModel.session.filters(CommonTaskType.UserStory).collectAsState()
    ScrumScreenContent(
        projectName = projectName,
        onTitleClick = { navController.navigate(Routes.PROJECT_SELECTOR) },
        backlog = viewModel.items.collectAsState().value,
        filtersData = viewModel.filtersData.collectAsState().value,
        filters = filters,
        onFiltersChange = viewModel::changeFilters,
        sprints = viewModel.sprints.collectAsState().value,
        onTaskClick = { openTask(navController, it) },
        onSprintClick = { navController.navigate("${Routes.SPRINT}/${it.id}") },
        onCreateSprint = viewModel::createSprint,
        onCreateStory = { createTask(navController, CommonTaskType.UserStory) },
        createSprintResult = viewModel.createSprintResult.collectAsState().value
    )
}

/**
 * Apart from the dialog flag, all state comes in as parameters: every list arrives as a
 * LoadingResult and every action leaves through a callback. The defaults (empty successful lists,
 * no-op callbacks) let it be drawn with only a project name.
 */
@Composable
fun ScrumScreenContent(
    projectName: String,
    onTitleClick: () -> Unit = {},
    backlog: LoadingResult<List<CommonTask>> = LoadingResult.Success(emptyList()),
    filtersData: LoadingResult<List<FilterGroup>> = LoadingResult.Success(emptyList()),
    filters: Filters = emptyMap(),
    onFiltersChange: (Filters) -> Unit = {},
    sprints: LoadingResult<List<Sprint>> = LoadingResult.Success(emptyList()),
    onTaskClick: (CommonTask) -> Unit = {},
    onSprintClick: (Sprint) -> Unit = {},
    onCreateSprint: (String, LocalDate, LocalDate) -> Unit = { _, _, _ -> },
    createSprintResult: LoadingResult<Unit>? = null,
    onCreateStory: () -> Unit = {}
) {
    // rememberSaveable keeps the dialog open across configuration changes such as rotation.
    var isCreatingSprint by rememberSaveable { mutableStateOf(false) }
    // Closes the dialog once the create call reports success. The effect is keyed on the result,
    // so it reruns only when that value changes, for example from Loading to Success. An Error
    // leaves the dialog open and shows its message inside it.
    LaunchedEffect(createSprintResult) { if (createSprintResult is LoadingResult.Success) isCreatingSprint = false }
    if (isCreatingSprint) {
        // Remembered only while the dialog stays in composition, so the date does not shift
        // between recompositions but is read again each time the dialog opens.
        val today = remember { LocalDate.now() }
        // The dialog reads only the name and dates of the sprint passed here. It therefore opens
        // with an empty name, a start of today and an end fourteen days later.
        SprintDialog(
            title = stringResource(R.string.create_sprint),
            sprint = Sprint(0, "", 0, today, today.plusDays(14), 0, false),
            error = (createSprintResult as? LoadingResult.Error)?.message,
            onSave = onCreateSprint,
            onDismiss = { isCreatingSprint = false }
        )
    }
    Column {
        // The top bar's create button adds a user story. Sprints are created from the button
        // beside the Sprints title instead.
        TopBar(projectName, onTitleClick) { CreateButton(onCreateStory) }
        Column(Modifier.verticalScroll(rememberScrollState())) {
            SectionTitle(stringResource(R.string.backlog))
            FiltersPanel(filtersData, filters, onFiltersChange)
            // A loaded but empty backlog shows a single nothing-here row, and the forEach that
            // follows then draws nothing.
            Loadable(backlog) { stories ->
                if (stories.isEmpty()) ListItemRow(stringResource(R.string.nothing_here))
                stories.forEach { CommonTaskRow(it) { onTaskClick(it) } }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                SectionTitle(stringResource(R.string.sprints))
                // Only flips the local flag; nothing is sent until the dialog's save passes its
                // own checks.
                TextButton(onClick = { isCreatingSprint = true }) { Text(stringResource(R.string.create_sprint)) }
            }
            // Open sprints come first, in the order the view model delivered them. Then comes a
            // Closed sprints title, drawn even when no sprint is closed, followed by the closed
            // ones. An empty sprint list draws no placeholder row.
            Loadable(sprints) { list ->
                list.filter { !it.isClosed }.forEach { SprintItem(it) { onSprintClick(it) } }
                SectionTitle(stringResource(R.string.closed_sprints))
                list.filter { it.isClosed }.forEach { SprintItem(it) { onSprintClick(it) } }
            }
        }
    }
}

/**
 * Shows one sprint as a card with its name, its start and end dates in LocalDate's ISO
 * year-month-day form, and its story count. The button runs onTaskboardClick, which the Scrum list
 * wires to open the sprint screen.
 */
@Composable
fun SprintItem(sprint: Sprint, onTaskboardClick: () -> Unit = {}) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(sprint.name, style = MaterialTheme.typography.titleMedium)
                Text(stringResource(R.string.sprint_dates, sprint.start.toString(), sprint.end.toString()))
                Text(stringResource(R.string.stories_count, sprint.storiesCount), style = MaterialTheme.typography.bodySmall)
            }
            Button(onClick = onTaskboardClick, content = ScrumScreenSingletons.taskboardButtonLabel)
        }
    }
}

/** Name and dates of a sprint, to create or edit one; an empty name or a bad date is refused here. */
@Composable
fun SprintDialog(title: String, sprint: Sprint, error: String?, onSave: (String, LocalDate, LocalDate) -> Unit, onDismiss: () -> Unit) {
    // The fields start from the sprint passed in and are saveable, so typed text survives
    // rotation. Once the dialog leaves composition this state is dropped, and the next opening
    // starts from the sprint's values again.
    var name by rememberSaveable { mutableStateOf(sprint.name) }
    // Dates are edited as text in the ISO form that LocalDate.toString writes and LocalDate.parse
    // reads, so an untouched field parses back to the same date.
    var start by rememberSaveable { mutableStateOf(sprint.start.toString()) }
    var end by rememberSaveable { mutableStateOf(sprint.end.toString()) }
    // Set only when save is pressed, and kept until the next press. Correcting a field does not
    // clear the message by itself.
    var isInvalid by rememberSaveable { mutableStateOf(false) }
    // On save, both date texts are trimmed and parsed inside runCatching, so a parse failure
    // yields a null pair instead of an exception. A blank name or a null pair marks the dialog
    // invalid, and nothing is sent. Otherwise onSave gets the trimmed name (for example "  Sprint
    // 3 " becomes "Sprint 3") and both dates. The !! holds because invalid is false only when the
    // pair is non-null.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                // The name field turns red only after a failed save while the name is still blank.
                // A bad date marks no field and only shows the message below.
                OutlinedTextField(name, { name = it }, label = { Text(stringResource(R.string.name)) }, isError = isInvalid && name.isBlank())
                OutlinedTextField(start, { start = it }, label = { Text(stringResource(R.string.start_date)) })
                OutlinedTextField(end, { end = it }, label = { Text(stringResource(R.string.end_date)) })
                if (isInvalid) Text(stringResource(R.string.sprint_invalid), color = MaterialTheme.colorScheme.error)
                // Errors supplied by the caller, such as a failed create, show under the fields
                // regardless of the local checks.
                error?.let { ErrorText(it) }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                val dates = runCatching { LocalDate.parse(start.trim()) to LocalDate.parse(end.trim()) }.getOrNull()
                isInvalid = name.isBlank() || dates == null
                if (!isInvalid) onSave(name.trim(), dates!!.first, dates.second)
            }) { Text(stringResource(R.string.save)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } }
    )
}
