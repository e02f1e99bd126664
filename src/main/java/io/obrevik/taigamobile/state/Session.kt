/*
 * Keeps the login and the chosen project in private shared preferences, and mirrors the values
 * that screens watch in StateFlows, so a change is saved and seen at once. Each change method
 * writes its preference with apply(), which saves in the background, and then updates the flow.
 * Filters are stored per item kind as JSON through a Moshi adapter for Map<String, List<String>>.
 * Choosing a project clears the filters of every kind. Reset wipes the preferences and returns
 * each flow to its default.
 */
package io.obrevik.taigamobile.state

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.obrevik.taigamobile.domain.entities.CommonTaskType
import io.obrevik.taigamobile.domain.entities.Filters
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class Session(context: Context, private val moshi: Moshi) {
    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)
    private val filtersAdapter = moshi.adapter<Filters>(
        Types.newParameterizedType(
            Map::class.java, String::class.java,
            Types.newParameterizedType(List::class.java, String::class.java)
        )
    )

    /**
     * server and currentUserId are read straight from the preferences on each access and cannot be
     * observed. An unset server reads as empty and an unset user id as -1.
     */
    var server: String
        get() = prefs.getString(SERVER, "").orEmpty()
        set(value) = prefs.edit().putString(SERVER, value).apply()

    var currentUserId: Long
        get() = prefs.getLong(USER_ID, -1)
        set(value) = prefs.edit().putLong(USER_ID, value).apply()

    private val _token = MutableStateFlow(prefs.getString(TOKEN, null))
    val token: StateFlow<String?> = _token

    private val _currentProjectId = MutableStateFlow(prefs.getLong(PROJECT_ID, -1))
    val currentProjectId: StateFlow<Long> = _currentProjectId

    private val _currentProjectName = MutableStateFlow(prefs.getString(PROJECT_NAME, "").orEmpty())
    val currentProjectName: StateFlow<String> = _currentProjectName

    /**
     * There is one flow per kind, filled at construction from its saved JSON. A missing entry, or
     * null from the adapter, gives an empty map.
     */
    private val _filters = CommonTaskType.entries.associateWith {
        MutableStateFlow(prefs.getString(FILTERS + it.name, null)?.let(filtersAdapter::fromJson).orEmpty())
    }

    fun changeToken(value: String?) {
        prefs.edit().putString(TOKEN, value).apply()
        _token.value = value
    }

    fun changeCurrentProject(id: Long, name: String) {
        prefs.edit().putLong(PROJECT_ID, id).putString(PROJECT_NAME, name).apply()
        _currentProjectId.value = id
        _currentProjectName.value = name
        CommonTaskType.entries.forEach { changeFilters(it, emptyMap()) }
    }

    /** The filters chosen on the list of [type], kept as JSON. */
    fun filters(type: CommonTaskType): StateFlow<Filters> = _filters.getValue(type)

    fun changeFilters(type: CommonTaskType, value: Filters) {
        prefs.edit().putString(FILTERS + type.name, filtersAdapter.toJson(value)).apply()
        _filters.getValue(type).value = value
    }

    fun reset() {
        prefs.edit().clear().apply()
        _token.value = null
        _currentProjectId.value = -1
        _currentProjectName.value = ""
        _filters.values.forEach { it.value = emptyMap() }
    }

    private companion object {
        const val SERVER = "server"
        const val TOKEN = "token"
        const val USER_ID = "user_id"
        const val PROJECT_ID = "project_id"
        const val PROJECT_NAME = "project_name"
        const val FILTERS = "filters_"
    }
}
