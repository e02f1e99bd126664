/*
 * Fills the injectable fields of an existing CommonTaskViewModel with a Session and the tasks,
 * users and sprints repositories, each read from its own provider. Dagger calls injectMembers on
 * the instance, and that method routes each provider value through a static inject method that
 * assigns one field directly. The static methods can also be called alone to set a single field
 * without touching the others.
 */
package io.obrevik.taigamobile.ui.screens.commontask;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.ISprintsRepository;
import io.obrevik.taigamobile.domain.repositories.ITasksRepository;
import io.obrevik.taigamobile.domain.repositories.IUsersRepository;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class CommonTaskViewModel_MembersInjector implements MembersInjector<CommonTaskViewModel> {
  private final Provider<Session> sessionProvider;

  private final Provider<ITasksRepository> tasksRepositoryProvider;

  private final Provider<IUsersRepository> usersRepositoryProvider;

  private final Provider<ISprintsRepository> sprintsRepositoryProvider;

  public CommonTaskViewModel_MembersInjector(Provider<Session> sessionProvider,
      Provider<ITasksRepository> tasksRepositoryProvider,
      Provider<IUsersRepository> usersRepositoryProvider,
      Provider<ISprintsRepository> sprintsRepositoryProvider) {
    this.sessionProvider = sessionProvider;
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.sprintsRepositoryProvider = sprintsRepositoryProvider;
  }

  public static MembersInjector<CommonTaskViewModel> create(
      Provider<Session> sessionProvider, Provider<ITasksRepository> tasksRepositoryProvider,
      Provider<IUsersRepository> usersRepositoryProvider,
      Provider<ISprintsRepository> sprintsRepositoryProvider) {
    return new CommonTaskViewModel_MembersInjector(sessionProvider, tasksRepositoryProvider, usersRepositoryProvider, sprintsRepositoryProvider);
  }

  /**
   * Sets the session first, then the tasks, users and sprints repositories. Each provider is read
   * once per call, so injecting the same view model twice replaces all four fields with whatever
   * the providers return the second time.
   */
  @Override
  public void injectMembers(CommonTaskViewModel instance) {
    injectSession(instance, sessionProvider.get());
    injectTasksRepository(instance, tasksRepositoryProvider.get());
    injectUsersRepository(instance, usersRepositoryProvider.get());
    injectSprintsRepository(instance, sprintsRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so session in CommonTaskViewModel must not be private. The three
   * setters below rely on the same package access.
   */
  public static void injectSession(CommonTaskViewModel instance, Session session) {
    instance.session = session;
  }

  public static void injectTasksRepository(CommonTaskViewModel instance,
      ITasksRepository tasksRepository) {
    instance.tasksRepository = tasksRepository;
  }

  public static void injectUsersRepository(CommonTaskViewModel instance,
      IUsersRepository usersRepository) {
    instance.usersRepository = usersRepository;
  }

  public static void injectSprintsRepository(CommonTaskViewModel instance,
      ISprintsRepository sprintsRepository) {
    instance.sprintsRepository = sprintsRepository;
  }
}
