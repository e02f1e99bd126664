/*
 * Keeps scrum-screen composable lambdas in a singleton, so each is built once and reused on every
 * access.
 */
package io.obrevik.taigamobile.ui.screens.scrum

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.obrevik.taigamobile.R
import io.obrevik.taigamobile.domain.entities.Sprint
import java.time.LocalDate

object ScrumScreenSingletons {
    val taskboardButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.taskboard))
    }

    /**
     * Both dates are read from the clock each time this runs, so the sample sprint always shows
     * today.
     */
    val sprintItemPreview: @Composable () -> Unit = {
        SprintItem(
            Sprint(0L, "1 sprint", 0, LocalDate.now(), LocalDate.now(), 4, true)
        )
    }

    val scrumScreenContentPreview: @Composable () -> Unit = {
        ScrumScreenContent("Lol")
    }
}
