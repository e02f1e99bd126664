/*
 * Populates a DashboardViewModel after construction with a tasks repository, a projects repository
 * and a Session. injectMembers pulls one value from each stored provider and passes it to a static
 * setter that assigns the matching field. The static setters can also be called on their own.
 */
package io.obrevik.taigamobile.ui.screens.dashboard;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.IProjectsRepository;
import io.obrevik.taigamobile.domain.repositories.ITasksRepository;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class DashboardViewModel_MembersInjector implements MembersInjector<DashboardViewModel> {
  private final Provider<ITasksRepository> tasksRepositoryProvider;

  private final Provider<IProjectsRepository> projectsRepositoryProvider;

  private final Provider<Session> sessionProvider;

  public DashboardViewModel_MembersInjector(Provider<ITasksRepository> tasksRepositoryProvider,
      Provider<IProjectsRepository> projectsRepositoryProvider,
      Provider<Session> sessionProvider) {
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.projectsRepositoryProvider = projectsRepositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Returns the injector typed only as MembersInjector, so callers depend on the
   * DashboardViewModel type and not on this class.
   */
  public static MembersInjector<DashboardViewModel> create(
      Provider<ITasksRepository> tasksRepositoryProvider,
      Provider<IProjectsRepository> projectsRepositoryProvider,
      Provider<Session> sessionProvider) {
    return new DashboardViewModel_MembersInjector(tasksRepositoryProvider, projectsRepositoryProvider, sessionProvider);
  }

  /**
   * Injects in this order: tasks repository, projects repository, then session. No value is
   * checked for null, so a provider that returns null leaves that field null.
   */
  @Override
  public void injectMembers(DashboardViewModel instance) {
    injectTasksRepository(instance, tasksRepositoryProvider.get());
    injectProjectsRepository(instance, projectsRepositoryProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  /**
   * Direct field access requires tasksRepository to be visible within this package in
   * DashboardViewModel.
   */
  public static void injectTasksRepository(DashboardViewModel instance,
      ITasksRepository tasksRepository) {
    instance.tasksRepository = tasksRepository;
  }

  public static void injectProjectsRepository(DashboardViewModel instance,
      IProjectsRepository projectsRepository) {
    instance.projectsRepository = projectsRepository;
  }

  public static void injectSession(DashboardViewModel instance, Session session) {
    instance.session = session;
  }
}
