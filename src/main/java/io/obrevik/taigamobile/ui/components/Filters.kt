/*
 * Shows a list section of one item kind with a collapsible filters panel above it. The screen asks
 * its view model to load on first composition. It watches the project name, the session's saved
 * filters for the kind and the loaded items, and passes filter changes back to the view model. The
 * panel works only on the Filters map: each tap builds a new map and hands it to onChange, and
 * saving and reloading are left to the caller.
 */
package io.obrevik.taigamobile.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.domain.entities.FilterGroup
import io.obrevik.taigamobile.domain.entities.Filters
import androidx.navigation.NavController
import io.obrevik.taigamobile.ui.utils.FilteredTasksViewModel
import io.obrevik.taigamobile.ui.utils.LoadingResult

/** The filters of a list (stories, epics, issues): each option with its count; a tap adds or removes it. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FiltersPanel(groups: LoadingResult<List<FilterGroup>>, selected: Filters, onChange: (Filters) -> Unit) {
    // The open state survives rotation. The button counts the chosen options across all groups:
    // two statuses and one tag give 3.
    var isOpen by rememberSaveable { mutableStateOf(false) }
    TextButton(onClick = { isOpen = !isOpen }) {
        Text(stringResource(R.string.filters_count, selected.values.sumOf { it.size }))
    }
    // While the panel is closed, nothing below the button is drawn.
    if (!isOpen) return
    Loadable(groups) { list ->
        Column(Modifier.padding(horizontal = 16.dp)) {
            // Groups with no options get no heading.
            list.filter { it.options.isNotEmpty() }.forEach { group ->
                Text(stringResource(filterTitle(group.param)), style = MaterialTheme.typography.labelLarge)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    val chosen = selected[group.param].orEmpty()
                    // A tap toggles the option in its group's list. If the list becomes empty, the
                    // key is removed, so the map never keeps a parameter with no values. {status:
                    // [1, 2]} plus a tap on 2 gives {status: [1]}, and then a tap on 1 gives {}.
                    // An option with an empty name is labelled as unassigned.
                    group.options.forEach { option ->
                        FilterChip(
                            selected = option.value in chosen,
                            onClick = {
                                val next = if (option.value in chosen) chosen - option.value else chosen + option.value
                                onChange(if (next.isEmpty()) selected - group.param else selected + (group.param to next))
                            },
                            label = { Text("${option.name.ifEmpty { stringResource(R.string.unassigned) }} (${option.count})") }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Chooses the heading for a query parameter; any parameter not listed here gets the priorities
 * heading.
 */
private fun filterTitle(param: String) = when (param) {
    "status" -> R.string.filter_statuses
    "tags" -> R.string.filter_tags
    "assigned_to", "assigned_users" -> R.string.filter_assigned_to
    "owner" -> R.string.filter_owners
    "role" -> R.string.filter_roles
    "epic" -> R.string.filter_epics
    "type" -> R.string.filter_types
    "severity" -> R.string.filter_severities
    else -> R.string.filter_priorities
}

/** A section listing the current project's items of one kind, with their filters. */
@Composable
fun FilteredTasksScreen(navController: NavController, viewModel: FilteredTasksViewModel) {
    // With the Unit key, load runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.load() }
    val projectName by viewModel.session.currentProjectName.collectAsState()
    val filters by viewModel.session.filters(viewModel.kind).collectAsState()
    val items by viewModel.items.collectAsState()
    Column {
        AppTopBar(projectName, navController, isSection = true) { CreateButton { createTask(navController, viewModel.kind) } }
        Column(Modifier.verticalScroll(rememberScrollState())) {
            FiltersPanel(viewModel.filtersData.collectAsState().value, filters, viewModel::changeFilters)
            Loadable(items) { list ->
                if (list.isEmpty()) ListItemRow(stringResource(R.string.nothing_here))
                list.forEach { CommonTaskRow(it) { openTask(navController, it) } }
            }
        }
    }
}
