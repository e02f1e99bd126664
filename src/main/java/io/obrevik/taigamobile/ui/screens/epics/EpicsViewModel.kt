/*
 * Filtered-task view model for epics; its dependencies are injected from the app component when it
 * is created.
 */
package io.obrevik.taigamobile.ui.screens.epics

import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.ui.utils.FilteredTasksViewModel

class EpicsViewModel : FilteredTasksViewModel(CommonTaskType.Epic) {
    init {
        TaigaApp.appComponent.inject(this)
    }
}
