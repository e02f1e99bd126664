/*
 * Wires the app's objects together. A Builder collects the Android Context. The component turns
 * that Context and a DataModule into a chain of providers for Moshi, Session, Settings, TaigaApi
 * and six repository interfaces. The inject methods then push those objects into ViewModels that
 * the caller has already created. initialize() runs once, in the constructor, and must assign the
 * providers in dependency order, because each factory keeps the provider objects it is given when
 * it is created. Session, Settings, TaigaApi and every repository interface are cached per
 * component, so all injected ViewModels share them; Moshi is not cached.
 */
package io.obrevik.taigamobile.dagger;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.obrevik.taigamobile.data.api.TaigaApi;
import io.obrevik.taigamobile.data.repositories.AuthRepository;
import io.obrevik.taigamobile.data.repositories.AuthRepository_Factory;
import io.obrevik.taigamobile.data.repositories.ProjectsRepository;
import io.obrevik.taigamobile.data.repositories.ProjectsRepository_Factory;
import io.obrevik.taigamobile.data.repositories.SprintsRepository;
import io.obrevik.taigamobile.data.repositories.SprintsRepository_Factory;
import io.obrevik.taigamobile.data.repositories.TasksRepository;
import io.obrevik.taigamobile.data.repositories.TasksRepository_Factory;
import io.obrevik.taigamobile.data.repositories.UsersRepository;
import io.obrevik.taigamobile.data.repositories.UsersRepository_Factory;
import io.obrevik.taigamobile.data.repositories.WikiRepository;
import io.obrevik.taigamobile.data.repositories.WikiRepository_Factory;
import io.obrevik.taigamobile.domain.repositories.IAuthRepository;
import io.obrevik.taigamobile.domain.repositories.IProjectsRepository;
import io.obrevik.taigamobile.domain.repositories.ISprintsRepository;
import io.obrevik.taigamobile.domain.repositories.ITasksRepository;
import io.obrevik.taigamobile.domain.repositories.IUsersRepository;
import io.obrevik.taigamobile.domain.repositories.IWikiRepository;
import io.obrevik.taigamobile.state.Session;
import io.obrevik.taigamobile.state.Settings;
import io.obrevik.taigamobile.ui.screens.commontask.CommonTaskViewModel;
import io.obrevik.taigamobile.ui.screens.commontask.CommonTaskViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.createtask.CreateTaskViewModel;
import io.obrevik.taigamobile.ui.screens.createtask.CreateTaskViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.dashboard.DashboardViewModel;
import io.obrevik.taigamobile.ui.screens.dashboard.DashboardViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.epics.EpicsViewModel;
import io.obrevik.taigamobile.ui.screens.epics.EpicsViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.issues.IssuesViewModel;
import io.obrevik.taigamobile.ui.screens.issues.IssuesViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.kanban.KanbanViewModel;
import io.obrevik.taigamobile.ui.screens.kanban.KanbanViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.login.LoginViewModel;
import io.obrevik.taigamobile.ui.screens.login.LoginViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.main.MainViewModel;
import io.obrevik.taigamobile.ui.screens.main.MainViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.profile.ProfileViewModel;
import io.obrevik.taigamobile.ui.screens.profile.ProfileViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.projectselector.ProjectSelectorViewModel;
import io.obrevik.taigamobile.ui.screens.projectselector.ProjectSelectorViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.scrum.ScrumViewModel;
import io.obrevik.taigamobile.ui.screens.scrum.ScrumViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.settings.SettingsViewModel;
import io.obrevik.taigamobile.ui.screens.settings.SettingsViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.sprint.SprintViewModel;
import io.obrevik.taigamobile.ui.screens.sprint.SprintViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.team.TeamViewModel;
import io.obrevik.taigamobile.ui.screens.team.TeamViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.wiki.createpage.WikiCreatePageViewModel;
import io.obrevik.taigamobile.ui.screens.wiki.createpage.WikiCreatePageViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.wiki.list.WikiListViewModel;
import io.obrevik.taigamobile.ui.screens.wiki.list.WikiListViewModel_MembersInjector;
import io.obrevik.taigamobile.ui.screens.wiki.page.WikiPageViewModel;
import io.obrevik.taigamobile.ui.screens.wiki.page.WikiPageViewModel_MembersInjector;

import javax.inject.Provider;

/**
 * Has no instances. The only way to get a component is builder(), then context(), then build().
 */
public final class DaggerAppComponent {
    private DaggerAppComponent() {
    }

    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Holds the single required input. build() may be called more than once, and each call returns
     * an independent component.
     */
    private static final class Builder implements AppComponent.Builder {
        private Context context;

        private Builder() {
        }

        public Builder context(Context context) {
            // A null context fails here with a NullPointerException rather than later inside a
            // factory. Returning this lets the call chain straight into build().
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        public AppComponent build() {
            // Throws IllegalStateException if context() was never called, so no component can
            // exist without a Context.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            // Each build gets a new DataModule and a new set of providers, so two components never
            // share a Session, Settings, TaigaApi or repository.
            return new AppComponentImpl(new DataModule(), this.context);
        }
    }

    /**
     * Holds one provider per binding. The fields are assigned only in initialize() and the inject
     * methods only read them, so the graph is fixed once construction finishes.
     */
    private static final class AppComponentImpl implements AppComponent {
        private final AppComponentImpl appComponentImpl;
        /**
         * Each concrete repository field holds the bare generated factory, which builds a new
         * repository on every get(). The matching interface field below wraps that same factory in
         * DoubleCheck, so each interface resolves to one instance per component.
         */
        private Provider<AuthRepository> authRepositoryProvider;
        private Provider<IAuthRepository> bindIAuthRepositoryProvider;
        private Provider<IProjectsRepository> bindIProjectsRepositoryProvider;
        private Provider<ISprintsRepository> bindISprintsRepositoryProvider;
        private Provider<ITasksRepository> bindITasksRepositoryProvider;
        private Provider<IUsersRepository> bindIUsersRepositoryProvider;
        private Provider<IWikiRepository> bindIWikiRepositoryProvider;
        private Provider<Context> contextProvider;
        private Provider<ProjectsRepository> projectsRepositoryProvider;
        /**
         * Unscoped: every get() calls DataModule.provideMoshi again.
         */
        private Provider<Moshi> provideMoshiProvider;
        /**
         * The Session, Settings and TaigaApi fields hold DoubleCheck wrappers. The first get()
         * builds the object and every later get() returns that same instance.
         */
        private Provider<Session> provideSessionProvider;
        private Provider<Settings> provideSettingsProvider;
        private Provider<TaigaApi> provideTaigaApiProvider;
        private Provider<SprintsRepository> sprintsRepositoryProvider;
        private Provider<TasksRepository> tasksRepositoryProvider;
        private Provider<UsersRepository> usersRepositoryProvider;
        private Provider<WikiRepository> wikiRepositoryProvider;

        private AppComponentImpl(DataModule dataModule, Context contextParam) {
            this.appComponentImpl = this;
            // The providers stay null until initialize() finishes, so it runs inside the
            // constructor, before the component can be handed out.
            initialize(dataModule, contextParam);
        }

        /**
         * The order below matters because each create() call stores the provider objects passed to
         * it, so a provider must already be assigned before a later factory receives it. For
         * example, TaigaApi needs the Session and Moshi providers, and every repository needs the
         * TaigaApi and Session providers.
         */
        private void initialize(DataModule dataModule, Context contextParam) {
            // InstanceFactory returns the builder's Context on every get(), which lets the Session
            // and Settings factories take it as a Provider.
            this.contextProvider = InstanceFactory.create(contextParam);
            // Kept in a local variable so that the same factory object is both stored in the field
            // and passed to the Session factory.
            DataModule_ProvideMoshiFactory moshiFactory = DataModule_ProvideMoshiFactory.create(dataModule);
            this.provideMoshiProvider = moshiFactory;
            DataModule_ProvideSessionFactory sessionFactory = DataModule_ProvideSessionFactory.create(dataModule, this.contextProvider, moshiFactory);
            // DoubleCheck makes Session a per-component singleton, so every ViewModel and
            // repository built here shares one Session object.
            this.provideSessionProvider = DoubleCheck.provider(sessionFactory);
            // Settings depends only on the Context and is also built just once.
            this.provideSettingsProvider = DoubleCheck.provider(DataModule_ProvideSettingsFactory.create(dataModule, this.contextProvider));
            // TaigaApi is cached too, so its factory's get(), and with it the pulls from the
            // Session and Moshi providers, runs only on the first request.
            this.provideTaigaApiProvider = DoubleCheck.provider(DataModule_ProvideTaigaApiFactory.create(dataModule, this.provideSessionProvider, this.provideMoshiProvider));
            AuthRepository_Factory authRepositoryFactory = AuthRepository_Factory.create(this.provideTaigaApiProvider, this.provideSessionProvider);
            this.authRepositoryProvider = authRepositoryFactory;
            // The raw cast lets the provider of the concrete AuthRepository be stored as a
            // provider of IAuthRepository; because of erasure nothing is checked here, and get()
            // returns the AuthRepository object itself. DoubleCheck builds it once, on first use.
            this.bindIAuthRepositoryProvider = DoubleCheck.provider((Provider) authRepositoryFactory);
            // The tasks, projects, sprints, users and wiki repositories all follow the same
            // pattern: a factory fed by TaigaApi and Session, stored bare, then wrapped and cast
            // for the interface field.
            TasksRepository_Factory tasksRepositoryFactory = TasksRepository_Factory.create(this.provideTaigaApiProvider, this.provideSessionProvider);
            this.tasksRepositoryProvider = tasksRepositoryFactory;
            this.bindITasksRepositoryProvider = DoubleCheck.provider((Provider) tasksRepositoryFactory);
            ProjectsRepository_Factory projectsRepositoryFactory = ProjectsRepository_Factory.create(this.provideTaigaApiProvider, this.provideSessionProvider);
            this.projectsRepositoryProvider = projectsRepositoryFactory;
            this.bindIProjectsRepositoryProvider = DoubleCheck.provider((Provider) projectsRepositoryFactory);
            SprintsRepository_Factory sprintsRepositoryFactory = SprintsRepository_Factory.create(this.provideTaigaApiProvider, this.provideSessionProvider);
            this.sprintsRepositoryProvider = sprintsRepositoryFactory;
            this.bindISprintsRepositoryProvider = DoubleCheck.provider((Provider) sprintsRepositoryFactory);
            UsersRepository_Factory usersRepositoryFactory = UsersRepository_Factory.create(this.provideTaigaApiProvider, this.provideSessionProvider);
            this.usersRepositoryProvider = usersRepositoryFactory;
            this.bindIUsersRepositoryProvider = DoubleCheck.provider((Provider) usersRepositoryFactory);
            WikiRepository_Factory wikiRepositoryFactory = WikiRepository_Factory.create(this.provideTaigaApiProvider, this.provideSessionProvider);
            this.wikiRepositoryProvider = wikiRepositoryFactory;
            this.bindIWikiRepositoryProvider = DoubleCheck.provider((Provider) wikiRepositoryFactory);
        }

        /**
         * Members injection: the caller constructs the ViewModel and passes it in, and the
         * matching private method assigns its dependencies in place. The instance that method
         * returns is discarded here.
         */
        public void inject(MainViewModel mainViewModel) {
            injectMainViewModel(mainViewModel);
        }

        public void inject(LoginViewModel loginViewModel) {
            injectLoginViewModel(loginViewModel);
        }

        public void inject(DashboardViewModel dashboardViewModel) {
            injectDashboardViewModel(dashboardViewModel);
        }

        public void inject(ScrumViewModel scrumViewModel) {
            injectScrumViewModel(scrumViewModel);
        }

        public void inject(EpicsViewModel epicsViewModel) {
            injectEpicsViewModel(epicsViewModel);
        }

        public void inject(ProjectSelectorViewModel projectSelectorViewModel) {
            injectProjectSelectorViewModel(projectSelectorViewModel);
        }

        public void inject(SprintViewModel sprintViewModel) {
            injectSprintViewModel(sprintViewModel);
        }

        public void inject(CommonTaskViewModel commonTaskViewModel) {
            injectCommonTaskViewModel(commonTaskViewModel);
        }

        public void inject(TeamViewModel teamViewModel) {
            injectTeamViewModel(teamViewModel);
        }

        public void inject(SettingsViewModel settingsViewModel) {
            injectSettingsViewModel(settingsViewModel);
        }

        public void inject(CreateTaskViewModel createTaskViewModel) {
            injectCreateTaskViewModel(createTaskViewModel);
        }

        public void inject(IssuesViewModel issuesViewModel) {
            injectIssuesViewModel(issuesViewModel);
        }

        public void inject(KanbanViewModel kanbanViewModel) {
            injectKanbanViewModel(kanbanViewModel);
        }

        public void inject(ProfileViewModel profileViewModel) {
            injectProfileViewModel(profileViewModel);
        }

        public void inject(WikiListViewModel wikiListViewModel) {
            injectWikiListViewModel(wikiListViewModel);
        }

        public void inject(WikiPageViewModel wikiPageViewModel) {
            injectWikiPageViewModel(wikiPageViewModel);
        }

        public void inject(WikiCreatePageViewModel wikiCreatePageViewModel) {
            injectWikiCreatePageViewModel(wikiCreatePageViewModel);
        }

        /**
         * Sets Session and Settings. These are the same objects every other ViewModel from this
         * component receives; SettingsViewModel, for example, gets the identical Settings.
         */
        private MainViewModel injectMainViewModel(MainViewModel instance) {
            MainViewModel_MembersInjector.injectSession(instance, this.provideSessionProvider.get());
            MainViewModel_MembersInjector.injectSettings(instance, this.provideSettingsProvider.get());
            return instance;
        }

        /**
         * Only the auth repository is set. The first call to this method is what constructs the
         * cached repository if nothing requested it earlier.
         */
        private LoginViewModel injectLoginViewModel(LoginViewModel instance) {
            LoginViewModel_MembersInjector.injectAuthRepository(instance, this.bindIAuthRepositoryProvider.get());
            return instance;
        }

        /**
         * Injecting a DashboardViewModel and then a ScrumViewModel gives both the same
         * ITasksRepository object. The first get() on bindITasksRepositoryProvider builds it
         * through TasksRepository_Factory, and the second get() returns the cached instance.
         */
        private DashboardViewModel injectDashboardViewModel(DashboardViewModel instance) {
            DashboardViewModel_MembersInjector.injectTasksRepository(instance, this.bindITasksRepositoryProvider.get());
            DashboardViewModel_MembersInjector.injectProjectsRepository(instance, this.bindIProjectsRepositoryProvider.get());
            DashboardViewModel_MembersInjector.injectSession(instance, this.provideSessionProvider.get());
            return instance;
        }

        private ScrumViewModel injectScrumViewModel(ScrumViewModel instance) {
            ScrumViewModel_MembersInjector.injectTasksRepository(instance, this.bindITasksRepositoryProvider.get());
            ScrumViewModel_MembersInjector.injectSprintsRepository(instance, this.bindISprintsRepositoryProvider.get());
            ScrumViewModel_MembersInjector.injectSession(instance, this.provideSessionProvider.get());
            return instance;
        }

        private EpicsViewModel injectEpicsViewModel(EpicsViewModel instance) {
            EpicsViewModel_MembersInjector.injectSession(instance, this.provideSessionProvider.get());
            EpicsViewModel_MembersInjector.injectTasksRepository(instance, this.bindITasksRepositoryProvider.get());
            return instance;
        }

        private ProjectSelectorViewModel injectProjectSelectorViewModel(ProjectSelectorViewModel instance) {
            ProjectSelectorViewModel_MembersInjector.injectProjectsRepository(instance, this.bindIProjectsRepositoryProvider.get());
            ProjectSelectorViewModel_MembersInjector.injectSession(instance, this.provideSessionProvider.get());
            return instance;
        }

        private SprintViewModel injectSprintViewModel(SprintViewModel instance) {
            SprintViewModel_MembersInjector.injectTasksRepository(instance, this.bindITasksRepositoryProvider.get());
            SprintViewModel_MembersInjector.injectSprintsRepository(instance, this.bindISprintsRepositoryProvider.get());
            SprintViewModel_MembersInjector.injectSession(instance, this.provideSessionProvider.get());
            return instance;
        }

        /**
         * Takes more dependencies than any other injector here: Session plus the tasks, users and
         * sprints repositories.
         */
        private CommonTaskViewModel injectCommonTaskViewModel(CommonTaskViewModel instance) {
            CommonTaskViewModel_MembersInjector.injectSession(instance, this.provideSessionProvider.get());
            CommonTaskViewModel_MembersInjector.injectTasksRepository(instance, this.bindITasksRepositoryProvider.get());
            CommonTaskViewModel_MembersInjector.injectUsersRepository(instance, this.bindIUsersRepositoryProvider.get());
            CommonTaskViewModel_MembersInjector.injectSprintsRepository(instance, this.bindISprintsRepositoryProvider.get());
            return instance;
        }

        private TeamViewModel injectTeamViewModel(TeamViewModel instance) {
            TeamViewModel_MembersInjector.injectUsersRepository(instance, this.bindIUsersRepositoryProvider.get());
            TeamViewModel_MembersInjector.injectSession(instance, this.provideSessionProvider.get());
            return instance;
        }

        /**
         * The setter is named injectUserRepository, but it receives the same cached
         * IUsersRepository that TeamViewModel and KanbanViewModel get.
         */
        private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
            SettingsViewModel_MembersInjector.injectSession(instance, this.provideSessionProvider.get());
            SettingsViewModel_MembersInjector.injectSettings(instance, this.provideSettingsProvider.get());
            SettingsViewModel_MembersInjector.injectUserRepository(instance, this.bindIUsersRepositoryProvider.get());
            return instance;
        }

        private CreateTaskViewModel injectCreateTaskViewModel(CreateTaskViewModel instance) {
            CreateTaskViewModel_MembersInjector.injectTasksRepository(instance, this.bindITasksRepositoryProvider.get());
            CreateTaskViewModel_MembersInjector.injectSession(instance, this.provideSessionProvider.get());
            return instance;
        }

        private IssuesViewModel injectIssuesViewModel(IssuesViewModel instance) {
            IssuesViewModel_MembersInjector.injectSession(instance, this.provideSessionProvider.get());
            IssuesViewModel_MembersInjector.injectTasksRepository(instance, this.bindITasksRepositoryProvider.get());
            return instance;
        }

        /**
         * Receives both the tasks and users repositories along with Session. After the first
         * request anywhere in the component, each get() here is served from the DoubleCheck cache.
         */
        private KanbanViewModel injectKanbanViewModel(KanbanViewModel instance) {
            KanbanViewModel_MembersInjector.injectTasksRepository(instance, this.bindITasksRepositoryProvider.get());
            KanbanViewModel_MembersInjector.injectUsersRepository(instance, this.bindIUsersRepositoryProvider.get());
            KanbanViewModel_MembersInjector.injectSession(instance, this.provideSessionProvider.get());
            return instance;
        }

        private ProfileViewModel injectProfileViewModel(ProfileViewModel instance) {
            ProfileViewModel_MembersInjector.injectUsersRepository(instance, this.bindIUsersRepositoryProvider.get());
            ProfileViewModel_MembersInjector.injectProjectsRepository(instance, this.bindIProjectsRepositoryProvider.get());
            ProfileViewModel_MembersInjector.injectSession(instance, this.provideSessionProvider.get());
            return instance;
        }

        private WikiListViewModel injectWikiListViewModel(WikiListViewModel instance) {
            WikiListViewModel_MembersInjector.injectSession(instance, this.provideSessionProvider.get());
            WikiListViewModel_MembersInjector.injectWikiRepository(instance, this.bindIWikiRepositoryProvider.get());
            return instance;
        }

        /**
         * Unlike WikiListViewModel, this one receives no Session; only the wiki and users
         * repositories are set.
         */
        private WikiPageViewModel injectWikiPageViewModel(WikiPageViewModel instance) {
            WikiPageViewModel_MembersInjector.injectWikiRepository(instance, this.bindIWikiRepositoryProvider.get());
            WikiPageViewModel_MembersInjector.injectUserRepository(instance, this.bindIUsersRepositoryProvider.get());
            return instance;
        }

        /**
         * Sets only the wiki repository, the same instance that WikiListViewModel and
         * WikiPageViewModel receive.
         */
        private WikiCreatePageViewModel injectWikiCreatePageViewModel(WikiCreatePageViewModel instance) {
            WikiCreatePageViewModel_MembersInjector.injectWikiRepository(instance, this.bindIWikiRepositoryProvider.get());
            return instance;
        }
    }
}
