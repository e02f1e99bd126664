/*
 * Populates three fields of a KanbanViewModel from Providers held since construction: the tasks
 * repository, the users repository and the session. create and the constructor take the same three
 * providers in the same order. injectMembers reads each one once per call and passes the result to
 * a static setter that assigns the field.
 */
package io.obrevik.taigamobile.ui.screens.kanban;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.ITasksRepository;
import io.obrevik.taigamobile.domain.repositories.IUsersRepository;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class KanbanViewModel_MembersInjector implements MembersInjector<KanbanViewModel> {
  private final Provider<ITasksRepository> tasksRepositoryProvider;

  private final Provider<IUsersRepository> usersRepositoryProvider;

  private final Provider<Session> sessionProvider;

  /**
   * The three parameters are Provider types with different type arguments, so swapping two of them
   * fails to compile rather than sending a value to the wrong field.
   */
  public KanbanViewModel_MembersInjector(Provider<ITasksRepository> tasksRepositoryProvider,
      Provider<IUsersRepository> usersRepositoryProvider, Provider<Session> sessionProvider) {
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<KanbanViewModel> create(
      Provider<ITasksRepository> tasksRepositoryProvider,
      Provider<IUsersRepository> usersRepositoryProvider, Provider<Session> sessionProvider) {
    return new KanbanViewModel_MembersInjector(tasksRepositoryProvider, usersRepositoryProvider, sessionProvider);
  }

  /**
   * Order is tasks, users, then session; a throwing get() leaves the later fields with their
   * previous values.
   */
  @Override
  public void injectMembers(KanbanViewModel instance) {
    injectTasksRepository(instance, tasksRepositoryProvider.get());
    injectUsersRepository(instance, usersRepositoryProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  public static void injectTasksRepository(KanbanViewModel instance,
      ITasksRepository tasksRepository) {
    instance.tasksRepository = tasksRepository;
  }

  public static void injectUsersRepository(KanbanViewModel instance,
      IUsersRepository usersRepository) {
    instance.usersRepository = usersRepository;
  }

  public static void injectSession(KanbanViewModel instance, Session session) {
    instance.session = session;
  }
}
