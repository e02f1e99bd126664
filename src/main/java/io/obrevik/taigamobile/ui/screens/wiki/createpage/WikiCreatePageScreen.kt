package io.obrevik.taigamobile.ui.screens.wiki.createpage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import io.obrevik.taigamobile.ui.components.AppTopBar
import io.obrevik.taigamobile.ui.components.ErrorText
import io.obrevik.taigamobile.ui.components.Routes
import io.obrevik.taigamobile.ui.utils.LoadingResult

@Composable
fun WikiCreatePageScreen(navController: NavController, viewModel: WikiCreatePageViewModel = viewModel()) {
    val created by viewModel.created.collectAsState()
    LaunchedEffect(created) {
        (created as? LoadingResult.Success)?.let {
            navController.navigate("${Routes.WIKI_PAGE}/${it.data}") { popUpTo(Routes.WIKI_CREATE_PAGE) { inclusive = true } }
        }
    }
    var title by rememberSaveable { mutableStateOf("") }
    var content by rememberSaveable { mutableStateOf("") }
    var isTitleMissing by rememberSaveable { mutableStateOf(false) }
    Column {
        AppTopBar(stringResource(R.string.new_page), navController)
        Column(Modifier.padding(16.dp)) {
            OutlinedTextField(
                title, { title = it }, label = { Text(stringResource(R.string.title)) },
                isError = isTitleMissing, singleLine = true, modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(content, { content = it }, label = { Text(stringResource(R.string.content)) }, minLines = 3, modifier = Modifier.fillMaxWidth())
            if (isTitleMissing) Text(stringResource(R.string.title_missing), color = MaterialTheme.colorScheme.error)
            (created as? LoadingResult.Error)?.let { ErrorText(it.message) }
            Button(onClick = {
                isTitleMissing = title.isBlank()
                if (!isTitleMissing) viewModel.create(title.trim(), content)
            }) { Text(stringResource(R.string.create)) }
        }
    }
}
