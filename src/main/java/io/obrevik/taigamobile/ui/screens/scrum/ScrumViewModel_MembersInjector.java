/*
 * Wires a ScrumViewModel's tasks repository, sprints repository and session from three Providers
 * into fields after the object exists. create forwards to the constructor with the arguments in
 * the same order. injectMembers pulls one value from each provider per call, and each static
 * setter assigns a single field, storing whatever it receives.
 */
package io.obrevik.taigamobile.ui.screens.scrum;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.ISprintsRepository;
import io.obrevik.taigamobile.domain.repositories.ITasksRepository;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

public final class ScrumViewModel_MembersInjector implements MembersInjector<ScrumViewModel> {
  private final Provider<ITasksRepository> tasksRepositoryProvider;

  private final Provider<ISprintsRepository> sprintsRepositoryProvider;

  private final Provider<Session> sessionProvider;

  public ScrumViewModel_MembersInjector(Provider<ITasksRepository> tasksRepositoryProvider,
      Provider<ISprintsRepository> sprintsRepositoryProvider,
      Provider<Session> sessionProvider) {
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.sprintsRepositoryProvider = sprintsRepositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ScrumViewModel> create(
      Provider<ITasksRepository> tasksRepositoryProvider,
      Provider<ISprintsRepository> sprintsRepositoryProvider,
      Provider<Session> sessionProvider) {
    return new ScrumViewModel_MembersInjector(tasksRepositoryProvider, sprintsRepositoryProvider, sessionProvider);
  }

  /**
   * Order is tasks, sprints, then session; a throwing get() stops injection there, leaving the
   * later fields with their previous values.
   */
  @Override
  public void injectMembers(ScrumViewModel instance) {
    injectTasksRepository(instance, tasksRepositoryProvider.get());
    injectSprintsRepository(instance, sprintsRepositoryProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  public static void injectTasksRepository(ScrumViewModel instance,
      ITasksRepository tasksRepository) {
    instance.tasksRepository = tasksRepository;
  }

  /**
   * Writes the field directly, so sprintsRepository in ScrumViewModel must be non-private for this
   * access from the same package to compile.
   */
  public static void injectSprintsRepository(ScrumViewModel instance,
      ISprintsRepository sprintsRepository) {
    instance.sprintsRepository = sprintsRepository;
  }

  public static void injectSession(ScrumViewModel instance, Session session) {
    instance.session = session;
  }
}
