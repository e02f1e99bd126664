/*
 * Filtered-task view model for issues; its dependencies are injected from the app component when
 * it is created.
 */
package io.obrevik.taigamobile.ui.screens.issues

import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.ui.utils.FilteredTasksViewModel

class IssuesViewModel : FilteredTasksViewModel(CommonTaskType.Issue) {
    init {
        TaigaApp.appComponent.inject(this)
    }
}
