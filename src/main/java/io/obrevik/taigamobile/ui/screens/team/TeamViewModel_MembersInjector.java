/*
 * Fills a TeamViewModel's two injected fields from providers. Construction stores one provider per
 * field. injectMembers asks each provider for a value and writes it through the matching static
 * method, usersRepository first, then session.
 */
package io.obrevik.taigamobile.ui.screens.team;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.IUsersRepository;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

/**
 * Assigns usersRepository and session on a TeamViewModel after it exists. The fields are written directly and
 * must stay visible to this package.
 */
public final class TeamViewModel_MembersInjector implements MembersInjector<TeamViewModel> {
  /**
   * Each provider is asked again on every injectMembers call. Whether repeated calls return the
   * same object depends on how the provider is bound.
   */
  private final Provider<IUsersRepository> usersRepositoryProvider;

  private final Provider<Session> sessionProvider;

  /**
   * Providers are stored without null checks, so a null provider fails only when injectMembers
   * calls get on it.
   */
  public TeamViewModel_MembersInjector(Provider<IUsersRepository> usersRepositoryProvider,
      Provider<Session> sessionProvider) {
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Gives the same result as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<TeamViewModel> create(Provider<IUsersRepository> usersRepositoryProvider,
      Provider<Session> sessionProvider) {
    return new TeamViewModel_MembersInjector(usersRepositoryProvider, sessionProvider);
  }

  @Override
  public void injectMembers(TeamViewModel instance) {
    injectUsersRepository(instance, usersRepositoryProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  /**
   * These static setters let a caller assign one field with a value it already holds, with no
   * provider involved.
   */
  public static void injectUsersRepository(TeamViewModel instance, IUsersRepository usersRepository) {
    instance.usersRepository = usersRepository;
  }

  public static void injectSession(TeamViewModel instance, Session session) {
    instance.session = session;
  }
}
