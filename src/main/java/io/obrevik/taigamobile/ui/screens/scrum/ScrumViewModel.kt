/*
 * Supports the Scrum screen. The base FilteredTasksViewModel supplies the user story list and its
 * filters, and this class adds the sprint list and sprint creation.
 */
package io.obrevik.taigamobile.ui.screens.scrum

import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.domain.entities.Sprint
import io.obrevik.taigamobile.domain.repositories.ISprintsRepository
import io.obrevik.taigamobile.ui.utils.FilteredTasksViewModel
import io.obrevik.taigamobile.ui.utils.LoadingResult
import io.obrevik.taigamobile.ui.utils.loadInto
import io.obrevik.taigamobile.ui.utils.runLoading
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate
import javax.inject.Inject

/**
 * The fixed query milestone__isnull=true goes to the base class together with the story type, and
 * the screen shows the resulting items as the backlog.
 */
class ScrumViewModel : FilteredTasksViewModel(CommonTaskType.UserStory, mapOf("milestone__isnull" to "true")) {
    @Inject lateinit var sprintsRepository: ISprintsRepository

    val sprints = MutableStateFlow<LoadingResult<List<Sprint>>>(LoadingResult.Loading)
    val createSprintResult = MutableStateFlow<LoadingResult<Unit>?>(null)

    init {
        TaigaApp.appComponent.inject(this)
    }

    /**
     * Starts the sprint load after the base load; this load fills only sprints.
     */
    override fun load() {
        super.load()
        viewModelScope.loadInto(sprints) { sprintsRepository.getSprints() }
    }

    /**
     * The result goes to Loading, then to whatever runLoading returns. On success, load refreshes
     * both the backlog and the sprint list, and the screen's effect closes the dialog.
     */
    fun createSprint(name: String, start: LocalDate, end: LocalDate) = viewModelScope.launch {
        createSprintResult.value = LoadingResult.Loading
        createSprintResult.value = runLoading { sprintsRepository.createSprint(name, start, end) }
        if (createSprintResult.value is LoadingResult.Success) load()
    }
}
