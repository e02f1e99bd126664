/*
 * Lists the current project's wiki bookmarks and all of its wiki pages in one scrolling column. On
 * entering composition it asks the view model to load both lists, then collects three flows (the
 * project name from the session, the links and the pages), so each section recomposes on its own
 * result. Tapping any row navigates to the page route with that row's slug appended, and the top
 * bar's create button navigates to the create-page route.
 */
package io.obrevik.taigamobile.ui.screens.wiki.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.ui.components.AppTopBar
import io.obrevik.taigamobile.ui.components.CreateButton
import io.obrevik.taigamobile.ui.components.ListItemRow
import io.obrevik.taigamobile.ui.components.Loadable
import io.obrevik.taigamobile.ui.components.Routes
import io.obrevik.taigamobile.ui.components.SectionTitle

@Composable
fun WikiListScreen(navController: NavController, viewModel: WikiListViewModel = viewModel()) {
    // Keyed on Unit, so load runs once while the screen stays in composition, not on every
    // recomposition; a new entry into composition runs it again and refetches both lists.
    LaunchedEffect(Unit) { viewModel.load() }
    val projectName by viewModel.session.currentProjectName.collectAsState()
    val links by viewModel.links.collectAsState()
    val pages by viewModel.pages.collectAsState()
    // Builds the page route from the constant and the slug: slug "home" gives "<WIKI_PAGE>/home".
    fun open(slug: String) = navController.navigate("${Routes.WIKI_PAGE}/$slug")
    Column {
        AppTopBar(projectName, navController, isSection = true) { CreateButton { navController.navigate(Routes.WIKI_CREATE_PAGE) } }
        Column(Modifier.verticalScroll(rememberScrollState())) {
            SectionTitle(stringResource(R.string.bookmarks))
            // Bookmarks are labelled by title but opened by slug, and unlike the pages section
            // they get no placeholder row when the list is empty.
            Loadable(links) { list -> list.forEach { ListItemRow(it.title) { open(it.slug) } } }
            SectionTitle(stringResource(R.string.all_pages))
            Loadable(pages) { list ->
                if (list.isEmpty()) ListItemRow(stringResource(R.string.nothing_here))
                list.forEach { ListItemRow(it.slug) { open(it.slug) } }
            }
        }
    }
}
