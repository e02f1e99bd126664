/*
 * Fills a SprintViewModel's three injected fields from providers. Construction stores one provider
 * per field. injectMembers asks each provider for a value and writes it through the matching
 * static method, in the order tasksRepository, sprintsRepository, session.
 */
package io.obrevik.taigamobile.ui.screens.sprint;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.ISprintsRepository;
import io.obrevik.taigamobile.domain.repositories.ITasksRepository;
import io.obrevik.taigamobile.state.Session;

import javax.inject.Provider;

/**
 * Assigns tasksRepository, sprintsRepository and session on a SprintViewModel after it exists. The fields are written directly and
 * must stay visible to this package.
 */
public final class SprintViewModel_MembersInjector implements MembersInjector<SprintViewModel> {
  /**
   * Each provider is asked again on every injectMembers call. Whether repeated calls return the
   * same object depends on how the provider is bound.
   */
  private final Provider<ITasksRepository> tasksRepositoryProvider;

  private final Provider<ISprintsRepository> sprintsRepositoryProvider;

  private final Provider<Session> sessionProvider;

  /**
   * Providers are stored without null checks, so a null provider fails only when injectMembers
   * calls get on it.
   */
  public SprintViewModel_MembersInjector(Provider<ITasksRepository> tasksRepositoryProvider,
      Provider<ISprintsRepository> sprintsRepositoryProvider,
      Provider<Session> sessionProvider) {
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.sprintsRepositoryProvider = sprintsRepositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Gives the same result as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<SprintViewModel> create(Provider<ITasksRepository> tasksRepositoryProvider,
      Provider<ISprintsRepository> sprintsRepositoryProvider,
      Provider<Session> sessionProvider) {
    return new SprintViewModel_MembersInjector(tasksRepositoryProvider, sprintsRepositoryProvider, sessionProvider);
  }

  @Override
  public void injectMembers(SprintViewModel instance) {
    injectTasksRepository(instance, tasksRepositoryProvider.get());
    injectSprintsRepository(instance, sprintsRepositoryProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  /**
   * These static setters let a caller assign one field with a value it already holds, with no
   * provider involved.
   */
  public static void injectTasksRepository(SprintViewModel instance, ITasksRepository tasksRepository) {
    instance.tasksRepository = tasksRepository;
  }

  public static void injectSprintsRepository(SprintViewModel instance, ISprintsRepository sprintsRepository) {
    instance.sprintsRepository = sprintsRepository;
  }

  public static void injectSession(SprintViewModel instance, Session session) {
    instance.session = session;
  }
}
