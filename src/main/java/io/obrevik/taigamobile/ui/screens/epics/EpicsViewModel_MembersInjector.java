/*
 * Fills the session and tasks-repository fields of an EpicsViewModel that already exists, using
 * two javax.inject Providers. injectMembers asks each provider for a value and hands it to the
 * matching static setter. Each setter assigns the field directly, so those fields must be
 * reachable from this package.
 */
package io.obrevik.taigamobile.ui.screens.epics;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.ITasksRepository;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class EpicsViewModel_MembersInjector implements MembersInjector<EpicsViewModel> {
  private final Provider<Session> sessionProvider;

  private final Provider<ITasksRepository> tasksRepositoryProvider;

  public EpicsViewModel_MembersInjector(Provider<Session> sessionProvider,
      Provider<ITasksRepository> tasksRepositoryProvider) {
    this.sessionProvider = sessionProvider;
    this.tasksRepositoryProvider = tasksRepositoryProvider;
  }

  public static MembersInjector<EpicsViewModel> create(Provider<Session> sessionProvider,
      Provider<ITasksRepository> tasksRepositoryProvider) {
    return new EpicsViewModel_MembersInjector(sessionProvider, tasksRepositoryProvider);
  }

  /**
   * The session is set before the repository; if the repository provider's get() throws, the
   * session stays assigned and the repository field keeps its previous value.
   */
  @Override
  public void injectMembers(EpicsViewModel instance) {
    injectSession(instance, sessionProvider.get());
    injectTasksRepository(instance, tasksRepositoryProvider.get());
  }

  public static void injectSession(EpicsViewModel instance, Session session) {
    instance.session = session;
  }

  public static void injectTasksRepository(EpicsViewModel instance,
      ITasksRepository tasksRepository) {
    instance.tasksRepository = tasksRepository;
  }
}
