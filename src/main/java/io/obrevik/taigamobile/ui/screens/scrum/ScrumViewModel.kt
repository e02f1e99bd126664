package io.obrevik.taigamobile.ui.screens.scrum

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.TaigaApp
import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.domain.entities.FilterGroup
import io.obrevik.taigamobile.domain.entities.Filters
import io.obrevik.taigamobile.domain.entities.Sprint
import io.obrevik.taigamobile.domain.repositories.ISprintsRepository
import io.obrevik.taigamobile.domain.repositories.ITasksRepository
import io.obrevik.taigamobile.state.Session
import io.obrevik.taigamobile.ui.utils.LoadingResult
import io.obrevik.taigamobile.ui.utils.loadInto
import io.obrevik.taigamobile.ui.utils.runLoading
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate
import javax.inject.Inject

class ScrumViewModel : ViewModel() {
    @Inject lateinit var tasksRepository: ITasksRepository
    @Inject lateinit var sprintsRepository: ISprintsRepository
    @Inject lateinit var session: Session

    val backlog = MutableStateFlow<LoadingResult<List<CommonTask>>>(LoadingResult.Loading)
    val sprints = MutableStateFlow<LoadingResult<List<Sprint>>>(LoadingResult.Loading)
    val filtersData = MutableStateFlow<LoadingResult<List<FilterGroup>>>(LoadingResult.Loading)
    val createSprintResult = MutableStateFlow<LoadingResult<Unit>?>(null)

    init {
        TaigaApp.appComponent.inject(this)
    }

    fun load() {
        loadBacklog()
        viewModelScope.loadInto(sprints) { sprintsRepository.getSprints() }
        viewModelScope.loadInto(filtersData) { tasksRepository.getFiltersData(CommonTaskType.UserStory) }
    }

    private fun loadBacklog() = viewModelScope.loadInto(backlog) {
        tasksRepository.getItems(
            CommonTaskType.UserStory,
            session.filters(CommonTaskType.UserStory).value,
            mapOf("milestone__isnull" to "true")
        )
    }

    fun changeFilters(filters: Filters) {
        session.changeFilters(CommonTaskType.UserStory, filters)
        loadBacklog()
    }

    fun createSprint(name: String, start: LocalDate, end: LocalDate) = viewModelScope.launch {
        createSprintResult.value = LoadingResult.Loading
        createSprintResult.value = runLoading { sprintsRepository.createSprint(name, start, end) }
        if (createSprintResult.value is LoadingResult.Success) load()
    }
}
