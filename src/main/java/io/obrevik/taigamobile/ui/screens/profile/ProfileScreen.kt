/*
 * Shows one user's profile: avatar and names, three counters, and the user's projects. Each block
 * is drawn from its own loading result, so the blocks appear independently. The screen triggers
 * the load itself with the user id taken from the route.
 */
package io.obrevik.taigamobile.ui.screens.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.ui.components.AppTopBar
import io.obrevik.taigamobile.ui.components.Avatar
import io.obrevik.taigamobile.ui.components.ListItemRow
import io.obrevik.taigamobile.ui.components.Loadable
import io.obrevik.taigamobile.ui.components.SectionTitle

@Composable
fun ProfileScreen(navController: NavController, userId: Long, viewModel: ProfileViewModel = viewModel()) {
    // Keyed on userId, so opening the screen for a different user reloads all three blocks.
    LaunchedEffect(userId) { viewModel.load(userId) }
    val user by viewModel.user.collectAsState()
    val stats by viewModel.stats.collectAsState()
    val projects by viewModel.projects.collectAsState()
    Column {
        AppTopBar(stringResource(R.string.profile), navController)
        Column(Modifier.verticalScroll(rememberScrollState())) {
            Loadable(user) {
                Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The avatar is built from the display name at size 96.
                    Avatar(it.displayName, size = 96)
                    Text(it.displayName, style = MaterialTheme.typography.titleLarge)
                    Text("@${it.username}")
                }
            }
            Loadable(stats) {
                // Each counter is formatted into its own string resource, e.g. a projects count of
                // 3 is filled into the stats_projects text.
                ListItemRow(stringResource(R.string.stats_projects, it.projects))
                ListItemRow(stringResource(R.string.stats_contacts, it.contacts))
                ListItemRow(stringResource(R.string.stats_closed_stories, it.closedStories))
            }
            SectionTitle(stringResource(R.string.projects))
            // These project rows have no click handler, and a missing description shows as an
            // empty subtitle.
            Loadable(projects) { list -> list.forEach { ListItemRow(it.name, it.description.orEmpty()) } }
        }
    }
}
