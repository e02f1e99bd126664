package io.obrevik.taigamobile.ui.components

import androidx.navigation.NavController
import io.obrevik.taigamobile.domain.entities.CommonTask
import io.obrevik.taigamobile.domain.entities.CommonTaskType

object Routes {
    const val LOGIN = "login"
    const val DASHBOARD = "dashboard"
    const val SCRUM = "scrum"
    const val EPICS = "epics"
    const val ISSUES = "issues"
    const val KANBAN = "kanban"
    const val WIKI = "wiki"
    const val TEAM = "team"
    const val SETTINGS = "settings"
    const val PROJECT_SELECTOR = "projectSelector"
    const val SPRINT = "sprint"
    const val COMMON_TASK = "commonTask"
    const val CREATE_TASK = "createTask"
    const val CREATE_TASK_ROUTE = "$CREATE_TASK/{kind}?sprint={sprint}&story={story}"
    const val PROFILE = "profile"
    const val WIKI_PAGE = "wikiPage"
    const val WIKI_CREATE_PAGE = "wikiCreatePage"

    /** The sections that the bottom bar and its menu open. */
    val sections = listOf(DASHBOARD, SCRUM, EPICS, ISSUES, KANBAN, WIKI, TEAM, SETTINGS)
}

/** Opens the screen of a story, task, epic or issue. */
fun openTask(navController: NavController, task: CommonTask) = openTask(navController, task.kind, task.id)

/** Opens the creation of an item of [kind], in a sprint or under a story when given. */
fun createTask(navController: NavController, kind: CommonTaskType, sprintId: Long? = null, storyId: Long? = null) =
    navController.navigate("${Routes.CREATE_TASK}/${kind.name}?sprint=${sprintId ?: ""}&story=${storyId ?: ""}")

fun openTask(navController: NavController, kind: CommonTaskType, id: Long) =
    navController.navigate("${Routes.COMMON_TASK}/${kind.name}/$id")
