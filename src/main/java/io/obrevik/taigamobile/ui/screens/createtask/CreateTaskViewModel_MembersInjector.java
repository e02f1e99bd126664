/*
 * Sets the tasks repository and Session fields on a CreateTaskViewModel that already exists,
 * taking each value from a provider held by this injector.
 */
package io.obrevik.taigamobile.ui.screens.createtask;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.ITasksRepository;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class CreateTaskViewModel_MembersInjector implements MembersInjector<CreateTaskViewModel> {
  private final Provider<ITasksRepository> tasksRepositoryProvider;

  private final Provider<Session> sessionProvider;

  public CreateTaskViewModel_MembersInjector(Provider<ITasksRepository> tasksRepositoryProvider,
      Provider<Session> sessionProvider) {
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<CreateTaskViewModel> create(
      Provider<ITasksRepository> tasksRepositoryProvider, Provider<Session> sessionProvider) {
    return new CreateTaskViewModel_MembersInjector(tasksRepositoryProvider, sessionProvider);
  }

  /**
   * Reads the tasks repository provider before the session provider; each call overwrites both
   * fields with fresh provider results.
   */
  @Override
  public void injectMembers(CreateTaskViewModel instance) {
    injectTasksRepository(instance, tasksRepositoryProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  /**
   * Assigns the field directly, so it cannot be private in CreateTaskViewModel; injectSession
   * below needs the same access.
   */
  public static void injectTasksRepository(CreateTaskViewModel instance,
      ITasksRepository tasksRepository) {
    instance.tasksRepository = tasksRepository;
  }

  public static void injectSession(CreateTaskViewModel instance, Session session) {
    instance.session = session;
  }
}
