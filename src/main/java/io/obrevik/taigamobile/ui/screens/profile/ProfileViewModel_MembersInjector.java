/*
 * Injects a ProfileViewModel's users repository, projects repository and session after
 * construction. The three providers are kept in final fields set by the constructor, which create
 * simply forwards to. injectMembers then calls get() on each in that order and routes every result
 * to a static setter that writes one field. The setters need no provider, so a caller with ready
 * values can set fields one at a time.
 */
package io.obrevik.taigamobile.ui.screens.profile;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.IProjectsRepository;
import io.obrevik.taigamobile.domain.repositories.IUsersRepository;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class ProfileViewModel_MembersInjector implements MembersInjector<ProfileViewModel> {
  private final Provider<IUsersRepository> usersRepositoryProvider;

  private final Provider<IProjectsRepository> projectsRepositoryProvider;

  private final Provider<Session> sessionProvider;

  public ProfileViewModel_MembersInjector(Provider<IUsersRepository> usersRepositoryProvider,
      Provider<IProjectsRepository> projectsRepositoryProvider,
      Provider<Session> sessionProvider) {
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.projectsRepositoryProvider = projectsRepositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ProfileViewModel> create(
      Provider<IUsersRepository> usersRepositoryProvider,
      Provider<IProjectsRepository> projectsRepositoryProvider,
      Provider<Session> sessionProvider) {
    return new ProfileViewModel_MembersInjector(usersRepositoryProvider, projectsRepositoryProvider, sessionProvider);
  }

  /**
   * There are three get() calls per injection; if one throws, the fields before it are already
   * assigned and those after it keep their prior values.
   */
  @Override
  public void injectMembers(ProfileViewModel instance) {
    injectUsersRepository(instance, usersRepositoryProvider.get());
    injectProjectsRepository(instance, projectsRepositoryProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  public static void injectUsersRepository(ProfileViewModel instance,
      IUsersRepository usersRepository) {
    instance.usersRepository = usersRepository;
  }

  public static void injectProjectsRepository(ProfileViewModel instance,
      IProjectsRepository projectsRepository) {
    instance.projectsRepository = projectsRepository;
  }

  public static void injectSession(ProfileViewModel instance, Session session) {
    instance.session = session;
  }
}
