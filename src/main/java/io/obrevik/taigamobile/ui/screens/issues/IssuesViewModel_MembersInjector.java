/*
 * Sets the session and tasks repository on an IssuesViewModel after it exists, pulling one value
 * from each Provider per injectMembers call. The static setters assign a field straight away, so a
 * caller that already holds the values can skip the providers; they store what they are given,
 * null included.
 */
package io.obrevik.taigamobile.ui.screens.issues;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.ITasksRepository;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class IssuesViewModel_MembersInjector implements MembersInjector<IssuesViewModel> {
  private final Provider<Session> sessionProvider;

  private final Provider<ITasksRepository> tasksRepositoryProvider;

  public IssuesViewModel_MembersInjector(Provider<Session> sessionProvider,
      Provider<ITasksRepository> tasksRepositoryProvider) {
    this.sessionProvider = sessionProvider;
    this.tasksRepositoryProvider = tasksRepositoryProvider;
  }

  public static MembersInjector<IssuesViewModel> create(Provider<Session> sessionProvider,
      Provider<ITasksRepository> tasksRepositoryProvider) {
    return new IssuesViewModel_MembersInjector(sessionProvider, tasksRepositoryProvider);
  }

  /**
   * Each call asks the providers again, so injecting the same view model twice reassigns both
   * fields with whatever get() returns at that moment.
   */
  @Override
  public void injectMembers(IssuesViewModel instance) {
    injectSession(instance, sessionProvider.get());
    injectTasksRepository(instance, tasksRepositoryProvider.get());
  }

  public static void injectSession(IssuesViewModel instance, Session session) {
    instance.session = session;
  }

  public static void injectTasksRepository(IssuesViewModel instance,
      ITasksRepository tasksRepository) {
    instance.tasksRepository = tasksRepository;
  }
}
