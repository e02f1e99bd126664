/*
 * Gives a LoginViewModel its auth repository after construction by reading one value from the
 * stored Provider and assigning it through injectAuthRepository.
 */
package io.obrevik.taigamobile.ui.screens.login;

import dagger.MembersInjector;

import io.obrevik.taigamobile.domain.repositories.IAuthRepository;

import javax.inject.Provider;

public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
  private final Provider<IAuthRepository> authRepositoryProvider;

  public LoginViewModel_MembersInjector(Provider<IAuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static MembersInjector<LoginViewModel> create(
      Provider<IAuthRepository> authRepositoryProvider) {
    return new LoginViewModel_MembersInjector(authRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginViewModel instance) {
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  /**
   * Usable on its own to set the field without a provider; it assigns whatever is passed, null
   * included, and the field must be visible from this package.
   */
  public static void injectAuthRepository(LoginViewModel instance,
      IAuthRepository authRepository) {
    instance.authRepository = authRepository;
  }
}
