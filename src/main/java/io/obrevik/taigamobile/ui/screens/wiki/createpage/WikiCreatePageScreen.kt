/*
 * A form for a new wiki page: CreateForm sends a title and text to the view model. Once creation
 * succeeds, the screen navigates to the new page by its slug.
 */
package io.obrevik.taigamobile.ui.screens.wiki.createpage

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.ui.components.AppTopBar
import io.obrevik.taigamobile.ui.components.CreateForm
import io.obrevik.taigamobile.ui.components.Routes
import io.obrevik.taigamobile.ui.utils.LoadingResult

@Composable
fun WikiCreatePageScreen(navController: NavController, viewModel: WikiCreatePageViewModel = viewModel()) {
    val created by viewModel.created.collectAsState()
    // Keyed on the result, so navigation runs once per new success value. Popping up to and
    // including the create route means that going back from the new page skips this form.
    LaunchedEffect(created) {
        (created as? LoadingResult.Success)?.let {
            navController.navigate("${Routes.WIKI_PAGE}/${it.data}") { popUpTo(Routes.WIKI_CREATE_PAGE) { inclusive = true } }
        }
    }
    Column {
        AppTopBar(stringResource(R.string.new_page), navController)
        CreateForm(R.string.content, created) { title, text -> viewModel.create(title, text) }
    }
}
