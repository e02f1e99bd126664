/*
 * Draws the kanban board for the current project: a scrollable row of swimlane chips, then one
 * fixed-width column per status holding a card for each story in that status. The whole board
 * comes from the view model as a single loading result. Picking a chip reloads the entire board
 * for that swimlane, and tapping a card opens the story.
 */
package io.obrevik.taigamobile.ui.screens.kanban

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.obrevik.taigamobile.ui.components.AppTopBar
import io.obrevik.taigamobile.ui.components.ListItemRow
import io.obrevik.taigamobile.ui.components.Loadable
import io.obrevik.taigamobile.ui.components.openTask

@Composable
fun KanbanScreen(navController: NavController, viewModel: KanbanViewModel = viewModel()) {
    // Calls load with no argument; while the board is still Loading the default swimlane resolves
    // to null, so the first swimlane is shown.
    LaunchedEffect(Unit) { viewModel.load() }
    val projectName by viewModel.session.currentProjectName.collectAsState()
    val board by viewModel.board.collectAsState()
    Column {
        AppTopBar(projectName, navController, isSection = true)
        Loadable(board) { board ->
            Row(Modifier.horizontalScroll(rememberScrollState()).padding(8.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                board.swimlanes.forEach {
                    // A chip counts as selected when it equals the swimlane the board was loaded
                    // with.
                    FilterChip(selected = it == board.swimlane, onClick = { viewModel.load(it) }, label = { Text(it.name) })
                }
            }
            Row(Modifier.horizontalScroll(rememberScrollState()).verticalScroll(rememberScrollState())) {
                board.statuses.forEach { status ->
                    Column(Modifier.width(220.dp).padding(4.dp)) {
                        Text(status.name, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(8.dp))
                        // Stories are placed by matching their statusId to each column's id, so a
                        // story whose status is not in the list appears in no column.
                        board.stories.filter { it.statusId == status.id }.forEach { story ->
                            Card(Modifier.padding(vertical = 4.dp)) {
                                ListItemRow(
                                    "#${story.ref} ${story.subject}",
                                    story.assignedUsers.mapNotNull { board.names[it] }.joinToString(", ")
                                ) { openTask(navController, story) }
                            }
                        }
                    }
                }
            }
        }
    }
}
