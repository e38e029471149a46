/*
 * Builds a new ContactsRepository from seven providers, which are stored at construction and read
 * only inside get(). Each dependency is therefore fetched when a repository is built, not when the
 * factory is made.
 */
package app.contacts;

import android.app.Application;

import javax.inject.Provider;

import app.api.ApiService;
import app.chat.db.BatchSyncer;
import app.data.hunt_groups.GlobalSettingRepository;
import app.data.tenants.TenantDao;
import app.galderia.GaldeRiaDao;

import dagger.internal.InstanceFactory;

public final class ContactRepositoryFactory implements Provider {

  /**
   * Filled from the InstanceFactory argument, which hands back the same Application instance on
   * each get().
   */
  public final Provider<Application> applicationProvider;
  public final Provider<ContactDao> databaseProvider;
  public final Provider<GaldeRiaDao> preferencesProvider;
  public final Provider<TenantDao> callProvider;
  public final Provider<ApiService> schedulerProvider;
  public final Provider<GlobalSettingRepository> repositoryProvider;
  public final Provider<BatchSyncer> reporterProvider;
  
  /**
   * The parameters are raw Providers. Providers passed in the wrong order still compile and only fail
   * with a ClassCastException when get() assigns their values.
   */
  public ContactRepositoryFactory(InstanceFactory module, Provider dao, Provider preferencesProvider, Provider call, Provider scheduler, Provider repository, Provider reporterProvider) {
    this.applicationProvider  = module;
    this.databaseProvider = dao;
    this.preferencesProvider = preferencesProvider;
    this.callProvider = call;
    this.schedulerProvider = scheduler;
    this.repositoryProvider = repository;
    this.reporterProvider = reporterProvider;
  }
  
  @Override
  public Object get() {
    
    // Each provider is asked once per call, in constructor order, and no value is cached between
    // calls.
    Application application  = applicationProvider.get();
    ContactDao database = databaseProvider.get();
    GaldeRiaDao preferences = preferencesProvider.get();
    TenantDao call = callProvider.get();
    ApiService scheduler = schedulerProvider.get();
    GlobalSettingRepository repository = repositoryProvider.get();
    BatchSyncer reporter = reporterProvider.get();
    
    // Every get() returns a different ContactsRepository, so two calls give two independent
    // repositories.
    ContactsRepository contactsRepository = new ContactsRepository(application, database, preferences, call, scheduler, repository, reporter);
    return contactsRepository;
  }
}
