/*
 * Hosts the whole app. It applies the theme from settings, picks the start destination from the
 * session and wires every route to its screen inside one NavHost. A bottom bar appears only on
 * section routes and moves between sections without stacking copies of them. Four sections have
 * their own bar items, and four more sit behind an overflow menu. Route arguments are read as
 * strings from the back stack entry and converted here, and a missing or malformed required
 * argument throws.
 */
package io.obrevik.taigamobile.ui.screens.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.ui.components.Routes
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.ui.screens.commontask.CommonTaskScreen
import io.obrevik.taigamobile.ui.screens.createtask.CreateTaskScreen
import io.obrevik.taigamobile.ui.screens.dashboard.DashboardScreen
import io.obrevik.taigamobile.ui.screens.epics.EpicsScreen
import io.obrevik.taigamobile.ui.screens.issues.IssuesScreen
import io.obrevik.taigamobile.ui.screens.kanban.KanbanScreen
import io.obrevik.taigamobile.ui.screens.login.LoginScreen
import io.obrevik.taigamobile.ui.screens.profile.ProfileScreen
import io.obrevik.taigamobile.ui.screens.projectselector.ProjectSelectorScreen
import io.obrevik.taigamobile.ui.screens.team.TeamScreen
import io.obrevik.taigamobile.ui.screens.scrum.ScrumScreen
import io.obrevik.taigamobile.ui.screens.settings.SettingsScreen
import io.obrevik.taigamobile.ui.screens.sprint.SprintScreen
import io.obrevik.taigamobile.ui.screens.wiki.createpage.WikiCreatePageScreen
import io.obrevik.taigamobile.ui.screens.wiki.list.WikiListScreen
import io.obrevik.taigamobile.ui.screens.wiki.page.WikiPageScreen
import io.obrevik.taigamobile.ui.theme.TaigaTheme

@Composable
fun MainScreen(viewModel: MainViewModel = viewModel()) {
    val theme by viewModel.settings.themeSetting.collectAsState()
    TaigaTheme(theme) {
        val navController = rememberNavController()
        // Remembered, so the start route is chosen from the token once, at first composition;
        // afterwards the login route leaves on its own by navigating away.
        val start = remember { if (viewModel.session.token.value == null) Routes.LOGIN else Routes.DASHBOARD }
        val route = navController.currentBackStackEntryAsState().value?.destination?.route
        // The bar is hidden on any route outside Routes.sections, including a null route before
        // the graph has a current entry.
        Scaffold(bottomBar = { if (route in Routes.sections) BottomBar(navController, route) }) { padding ->
            NavHost(navController, start, Modifier.padding(padding)) {
                composable(Routes.LOGIN) {
                    // After login, a negative current project id sends the user to the project
                    // selector, otherwise to the dashboard. Popping the login route inclusively
                    // removes it from the stack, so back does not return to it.
                    LoginScreen(onLoggedIn = {
                        val next = if (viewModel.session.currentProjectId.value < 0) Routes.PROJECT_SELECTOR else Routes.DASHBOARD
                        navController.navigate(next) { popUpTo(Routes.LOGIN) { inclusive = true } }
                    })
                }
                composable(Routes.SETTINGS) { SettingsScreen(navController) }
                composable(Routes.PROJECT_SELECTOR) { ProjectSelectorScreen(navController) }
                composable(Routes.DASHBOARD) { DashboardScreen(navController) }
                composable(Routes.TEAM) { TeamScreen(navController) }
                composable(Routes.SCRUM) { ScrumScreen(navController) }
                composable(Routes.EPICS) { EpicsScreen(navController) }
                composable(Routes.ISSUES) { IssuesScreen(navController) }
                composable(Routes.KANBAN) { KanbanScreen(navController) }
                composable(Routes.WIKI) { WikiListScreen(navController) }
                // The slug is a required path argument, and the !! throws if the entry carries
                // none.
                composable("${Routes.WIKI_PAGE}/{slug}") { WikiPageScreen(navController, it.arguments?.getString("slug")!!) }
                composable(Routes.WIKI_CREATE_PAGE) { WikiCreatePageScreen(navController) }
                // kind must name a CommonTaskType entry exactly or valueOf throws; sprint and
                // story are optional and become null when absent or not numeric, e.g. 12 gives 12L
                // and abc gives null.
                composable(Routes.CREATE_TASK_ROUTE) {
                    val args = it.arguments!!
                    CreateTaskScreen(
                        navController, CommonTaskType.valueOf(args.getString("kind")!!),
                        args.getString("sprint")?.toLongOrNull(), args.getString("story")?.toLongOrNull()
                    )
                }
                composable("${Routes.COMMON_TASK}/{kind}/{id}") {
                    // valueOf throws if kind does not match a CommonTaskType entry name exactly.
                    CommonTaskScreen(navController, CommonTaskType.valueOf(it.arguments?.getString("kind")!!), it.longArg("id"))
                }
                composable("${Routes.SPRINT}/{id}") { SprintScreen(navController, it.longArg("id")) }
                composable("${Routes.PROFILE}/{id}") { ProfileScreen(navController, it.longArg("id")) }
            }
        }
    }
}

/**
 * Reads a required numeric path argument, e.g. 42 gives 42L; a missing argument throws at !! and a
 * non-numeric one throws NumberFormatException from toLong.
 */
private fun NavBackStackEntry.longArg(name: String) = arguments?.getString(name)!!.toLong()

@Composable
private fun BottomBar(navController: NavController, route: String?) {
    // Pops back to the dashboard before opening a section, so switching sections does not pile
    // earlier sections onto the stack; launchSingleTop keeps a second tap on the current section
    // from pushing another copy.
    fun open(section: String) = navController.navigate(section) {
        popUpTo(Routes.DASHBOARD)
        launchSingleTop = true
    }
    // Plain remember, so the menu's open state is lost if the bar leaves composition.
    var isMenuOpen by remember { mutableStateOf(false) }
    NavigationBar {
        // Keeps the bar's RowScope so that BarItem, a RowScope extension, can still be called
        // inside the Box below.
        val row = this
        listOf(
            Triple(Routes.DASHBOARD, R.string.dashboard, Icons.Filled.Home),
            Triple(Routes.SCRUM, R.string.scrum, Icons.Filled.List),
            Triple(Routes.EPICS, R.string.epics, Icons.Filled.Star),
            Triple(Routes.ISSUES, R.string.issues, Icons.Filled.Warning)
        ).forEach { (section, label, icon) ->
            BarItem(route == section, label, icon) { open(section) }
        }
        // The Box takes an equal weight share like the other items, and it anchors the dropdown to
        // the overflow item.
        Box(Modifier.weight(1f)) {
            // Highlighted whenever the current route is one of the four sections reached through
            // the menu.
            row.BarItem(route in listOf(Routes.KANBAN, Routes.WIKI, Routes.TEAM, Routes.SETTINGS), R.string.more, Icons.Filled.MoreVert) {
                isMenuOpen = true
            }
            // Each entry closes the menu before navigating, so it is not left open while the bar
            // stays on screen.
            DropdownMenu(expanded = isMenuOpen, onDismissRequest = { isMenuOpen = false }) {
                listOf(
                    Routes.KANBAN to R.string.kanban,
                    Routes.WIKI to R.string.wiki,
                    Routes.TEAM to R.string.team,
                    Routes.SETTINGS to R.string.settings
                ).forEach { (section, label) ->
                    DropdownMenuItem(text = { Text(stringResource(label)) }, onClick = {
                        isMenuOpen = false
                        open(section)
                    })
                }
            }
        }
    }
}

/**
 * Shared layout for every bar item: the icon has no content description because the label beside
 * it names the item, and the label is kept to one line.
 */
@Composable
private fun RowScope.BarItem(selected: Boolean, label: Int, icon: ImageVector, onClick: () -> Unit) =
    NavigationBarItem(
        selected = selected,
        onClick = onClick,
        icon = { Icon(icon, contentDescription = null) },
        label = { Text(stringResource(label), style = MaterialTheme.typography.labelSmall, maxLines = 1) }
    )
