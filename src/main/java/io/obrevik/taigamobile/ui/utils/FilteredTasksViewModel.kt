/*
 * Base view model for screens that list one kind of item in the current project and let the user
 * filter it. Items and filter groups load concurrently into separate flows, so either can fail
 * alone. The items request combines the kind, the filters read from the session when the coroutine
 * runs, and the fixed query map. changeFilters stores the new choice in the session and reloads
 * only the items, leaving the filter groups as they were.
 */
package io.obrevik.taigamobile.ui.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.domain.entities.FilterGroup
import io.obrevik.taigamobile.domain.entities.Filters
import io.obrevik.taigamobile.domain.repositories.ITasksRepository
import io.obrevik.taigamobile.state.Session
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

/**
 * A list of the current project's items of [kind] (with [query]), narrowed by the filters of
 * `filters_data`, the choice kept in the session. Subclasses inject themselves.
 */
abstract class FilteredTasksViewModel(val kind: CommonTaskType, private val query: Map<String, String> = emptyMap()) : ViewModel() {
    @Inject lateinit var tasksRepository: ITasksRepository
    @Inject lateinit var session: Session

    val items = MutableStateFlow<LoadingResult<List<CommonTask>>>(LoadingResult.Loading)
    val filtersData = MutableStateFlow<LoadingResult<List<FilterGroup>>>(LoadingResult.Loading)

    /**
     * A subclass that overrides this without calling super skips both loads.
     */
    open fun load() {
        loadItems()
        viewModelScope.loadInto(filtersData) { tasksRepository.getFiltersData(kind) }
    }

    private fun loadItems() = viewModelScope.loadInto(items) {
        // Filters are read when the coroutine runs, not when loadItems is called.
        tasksRepository.getItems(kind, session.filters(kind).value, query)
    }

    fun changeFilters(filters: Filters) {
        // Must come before loadItems, because the reload reads the filters back from the session.
        session.changeFilters(kind, filters)
        loadItems()
    }
}
