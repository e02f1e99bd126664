/*
 * Declares the single app-wide dependency graph: DataModule supplies its objects, the application
 * Context enters through the builder, and each view model asks the component to fill its
 * injectable members. Objects provided as singletons are shared by every view model injected from
 * this one component, so two screens see the same Session and the same TaigaApi.
 */
package io.obrevik.taigamobile.dagger

import android.content.Context
import dagger.BindsInstance
import dagger.Component
import io.obrevik.taigamobile.ui.screens.commontask.CommonTaskViewModel
import io.obrevik.taigamobile.ui.screens.createtask.CreateTaskViewModel
import io.obrevik.taigamobile.ui.screens.dashboard.DashboardViewModel
import io.obrevik.taigamobile.ui.screens.epics.EpicsViewModel
import io.obrevik.taigamobile.ui.screens.issues.IssuesViewModel
import io.obrevik.taigamobile.ui.screens.kanban.KanbanViewModel
import io.obrevik.taigamobile.ui.screens.login.LoginViewModel
import io.obrevik.taigamobile.ui.screens.main.MainViewModel
import io.obrevik.taigamobile.ui.screens.profile.ProfileViewModel
import io.obrevik.taigamobile.ui.screens.projectselector.ProjectSelectorViewModel
import io.obrevik.taigamobile.ui.screens.scrum.ScrumViewModel
import io.obrevik.taigamobile.ui.screens.settings.SettingsViewModel
import io.obrevik.taigamobile.ui.screens.sprint.SprintViewModel
import io.obrevik.taigamobile.ui.screens.team.TeamViewModel
import io.obrevik.taigamobile.ui.screens.wiki.createpage.WikiCreatePageViewModel
import io.obrevik.taigamobile.ui.screens.wiki.list.WikiListViewModel
import io.obrevik.taigamobile.ui.screens.wiki.page.WikiPageViewModel
import javax.inject.Singleton

@Singleton
@Component(modules = [DataModule::class])
interface AppComponent {
    /**
     * context() must be called before build(); Dagger's builder throws when a bound instance was
     * never set, and neither Session nor Settings can be provided without that Context.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder
        fun build(): AppComponent
    }

    /**
     * View models are not created by Dagger, so each one calls its own overload. Members injection
     * is chosen by the declared parameter type, so each concrete class needs its own line, and a
     * new view model needs a new overload here.
     */
    fun inject(mainViewModel: MainViewModel)
    fun inject(loginViewModel: LoginViewModel)
    fun inject(dashboardViewModel: DashboardViewModel)
    fun inject(scrumViewModel: ScrumViewModel)
    fun inject(epicsViewModel: EpicsViewModel)
    fun inject(projectSelectorViewModel: ProjectSelectorViewModel)
    fun inject(sprintViewModel: SprintViewModel)
    fun inject(commonTaskViewModel: CommonTaskViewModel)
    fun inject(teamViewModel: TeamViewModel)
    fun inject(settingsViewModel: SettingsViewModel)
    fun inject(createTaskViewModel: CreateTaskViewModel)
    fun inject(issuesViewModel: IssuesViewModel)
    fun inject(kanbanViewModel: KanbanViewModel)
    fun inject(profileViewModel: ProfileViewModel)
    fun inject(wikiListViewModel: WikiListViewModel)
    fun inject(wikiPageViewModel: WikiPageViewModel)
    fun inject(wikiCreatePageViewModel: WikiCreatePageViewModel)
}
