/*
 * Shows the signed-in user, the server address, a theme picker and a log-out button. The user
 * comes from SettingsViewModel's own load and the theme from the settings flow. Each chip press
 * and the log-out press go back through the view model.
 */
package io.obrevik.taigamobile.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.state.ThemeSetting
import io.obrevik.taigamobile.ui.components.AppTopBar
import io.obrevik.taigamobile.ui.components.ListItemRow
import io.obrevik.taigamobile.ui.components.Loadable
import io.obrevik.taigamobile.ui.components.PersonRow
import io.obrevik.taigamobile.ui.components.Routes
import io.obrevik.taigamobile.ui.components.SectionTitle

@Composable
fun SettingsScreen(navController: NavController, viewModel: SettingsViewModel = viewModel()) {
    val user by viewModel.user.collectAsState()
    val theme by viewModel.settings.themeSetting.collectAsState()
    Column {
        AppTopBar(stringResource(R.string.settings), navController)
        Loadable(user) { PersonRow(it.displayName, it.username) }
        // The server is read directly from the session, outside the user's Loadable block.
        ListItemRow(stringResource(R.string.server), viewModel.session.server)
        SectionTitle(stringResource(R.string.theme))
        Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Draws one chip per ThemeSetting entry, in declaration order. The chip equal to the
            // collected setting is shown as selected.
            ThemeSetting.entries.forEach {
                // The when has no else branch, so adding a ThemeSetting entry will not compile
                // until it gets a label here.
                val label = when (it) {
                    ThemeSetting.Light -> R.string.theme_light
                    ThemeSetting.Dark -> R.string.theme_dark
                    ThemeSetting.System -> R.string.theme_system
                }
                FilterChip(selected = theme == it, onClick = { viewModel.changeTheme(it) }, label = { Text(stringResource(label)) })
            }
        }
        // The session is reset before the navigation call, so it is already cleared when the login
        // route is pushed.
        Button(
            onClick = {
                viewModel.logout()
                navController.navigate(Routes.LOGIN) { popUpTo(0) { inclusive = true } }
            },
            modifier = Modifier.padding(16.dp)
        ) {
            Text(stringResource(R.string.log_out))
        }
    }
}
