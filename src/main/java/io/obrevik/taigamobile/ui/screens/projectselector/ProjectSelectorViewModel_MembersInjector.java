/*
 * Sets the projects repository and session on a ProjectSelectorViewModel that has already been
 * constructed, using two Providers captured at construction. injectMembers reads each provider
 * once and passes the value to a static setter that assigns the matching field without checks.
 */
package io.obrevik.taigamobile.ui.screens.projectselector;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.IProjectsRepository;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class ProjectSelectorViewModel_MembersInjector implements MembersInjector<ProjectSelectorViewModel> {
  private final Provider<IProjectsRepository> projectsRepositoryProvider;

  private final Provider<Session> sessionProvider;

  public ProjectSelectorViewModel_MembersInjector(
      Provider<IProjectsRepository> projectsRepositoryProvider, Provider<Session> sessionProvider) {
    this.projectsRepositoryProvider = projectsRepositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ProjectSelectorViewModel> create(
      Provider<IProjectsRepository> projectsRepositoryProvider,
      Provider<Session> sessionProvider) {
    return new ProjectSelectorViewModel_MembersInjector(projectsRepositoryProvider, sessionProvider);
  }

  /**
   * The projects repository is assigned first and the session second. An exception from the
   * session provider leaves only the repository set, and each further call overwrites both with
   * new get() results.
   */
  @Override
  public void injectMembers(ProjectSelectorViewModel instance) {
    injectProjectsRepository(instance, projectsRepositoryProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  public static void injectProjectsRepository(ProjectSelectorViewModel instance,
      IProjectsRepository projectsRepository) {
    instance.projectsRepository = projectsRepository;
  }

  public static void injectSession(ProjectSelectorViewModel instance, Session session) {
    instance.session = session;
  }
}
