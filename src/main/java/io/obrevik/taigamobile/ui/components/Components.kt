/*
 * Shared Compose building blocks for the app's screens: top bars, a loader that switches on a
 * LoadingResult, error and section text, avatars, list rows, and a delete confirmation. AppTopBar
 * turns its section flag into TopBar's click and back handlers. The rows are built on ListItemRow
 * and Avatar, so a change to those two shows on every list.
 */
package io.obrevik.taigamobile.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.ui.utils.LoadingResult

/**
 * A section's top bar shows the current project's name and opens the project selector; a screen
 * reached from inside another gets a back arrow and its own title instead.
 */
@Composable
fun AppTopBar(
    title: String,
    navController: NavController,
    isSection: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {}
) = TopBar(
    title = title,
    onTitleClick = if (isSection) ({ navController.navigate(Routes.PROJECT_SELECTOR) }) else null,
    onBack = if (isSection) null else ({ navController.popBackStack() }),
    actions = actions
)

/**
 * Both handlers are optional: without onTitleClick the title is plain text, and without onBack no
 * arrow is drawn. An empty title shows the prompt to choose a project, because a section passes
 * the project name and the session keeps that empty until a project is chosen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    title: String,
    onTitleClick: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {}
) {
    TopAppBar(
        title = {
            Text(
                text = title.ifEmpty { stringResource(R.string.choose_project) },
                modifier = if (onTitleClick != null) Modifier.clickable(onClick = onTitleClick) else Modifier
            )
        },
        navigationIcon = {
            if (onBack != null) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                }
            }
        },
        actions = actions
    )
}

/** The one loader and error text: [content] is shown once the data is there. */
@Composable
fun <T> Loadable(result: LoadingResult<T>, content: @Composable (T) -> Unit) {
    // Loading shows a centred spinner, Error shows its message through ErrorText, and Success
    // passes its data to content, so callers need no state checks of their own.
    when (result) {
        is LoadingResult.Loading -> Box(Modifier.fillMaxWidth().padding(16.dp), Alignment.Center) {
            CircularProgressIndicator()
        }
        is LoadingResult.Error -> ErrorText(result.message)
        is LoadingResult.Success -> content(result.data)
    }
}

@Composable
fun ErrorText(message: String) {
    // The message is the argument of the error string resource and is drawn in the theme's error
    // colour.
    Text(
        text = stringResource(R.string.error, message),
        color = MaterialTheme.colorScheme.error,
        modifier = Modifier.padding(16.dp)
    )
}

@Composable
fun SectionTitle(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    )
}

/** A person's picture: a coloured circle with their initials. */
@Composable
fun Avatar(name: String, size: Int = 40) {
    // The colour is picked by the name's hash with floorMod, which keeps the index between 0 and 4
    // even when the hash is negative. The same name therefore always gets the same colour.
    val colors = listOf(Color(0xFF1565C0), Color(0xFF6A1B9A), Color(0xFF00695C), Color(0xFFC62828), Color(0xFFEF6C00))
    Box(
        modifier = Modifier.size(size.dp).background(colors[Math.floorMod(name.hashCode(), colors.size)], CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = name.split(' ').filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1).uppercase() },
            color = Color.White
        )
    }
}

/** A row of a list: a title line with lines of details under it. */
@Composable
fun ListItemRow(title: String, vararg details: String, onClick: (() -> Unit)? = null) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(title, style = MaterialTheme.typography.bodyLarge)
        // Empty detail lines are dropped, so callers can pass optional parts as empty strings.
        details.filter { it.isNotEmpty() }.forEach {
            Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** A person with their picture, and a second line such as their role. */
@Composable
fun PersonRow(name: String, detail: String, onClick: (() -> Unit)? = null) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(name)
        Column(Modifier.padding(start = 12.dp)) {
            Text(name, style = MaterialTheme.typography.bodyLarge)
            // An empty detail is left out, and the name stands alone beside the avatar.
            if (detail.isNotEmpty()) Text(detail, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** A story, task, epic or issue in a list: its kind, ref, subject, project and status. */
@Composable
fun CommonTaskRow(task: CommonTask, onClick: () -> Unit) {
    val kind = stringResource(kindName(task.kind))
    // The title reads like "Task #12 Fix login". The detail line joins the project, the status and
    // the assignee's name with dots, and listOfNotNull skips a missing assignee.
    ListItemRow(
        "$kind #${task.ref} ${task.subject}",
        listOfNotNull(task.projectName, task.statusName, task.assignee?.displayName).joinToString(" · "),
        onClick = onClick
    )
}

/**
 * Maps each kind to its string resource. The when names every CommonTaskType, so a new kind must
 * be added here or this stops compiling.
 */
fun kindName(kind: CommonTaskType) = when (kind) {
    CommonTaskType.UserStory -> R.string.user_story
    CommonTaskType.Task -> R.string.task
    CommonTaskType.Epic -> R.string.epic
    CommonTaskType.Issue -> R.string.issue
}

/** The "+" that opens the creation of an item. */
@Composable
fun CreateButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) { Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.create)) }
}

/** Asks before a delete: [onConfirm] runs only on "Delete". */
@Composable
fun ConfirmDeleteDialog(question: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Cancelling and confirming both close the dialog. The confirm button calls onDismiss before
    // onConfirm, so the dialog's state is cleared whatever onConfirm does.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(question) },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                onConfirm()
            }) { Text(stringResource(R.string.delete)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } }
    )
}
