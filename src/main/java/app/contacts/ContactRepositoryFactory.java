package app.contacts;

import android.app.Application;

import Rb.a_2;

import app.api.ApiService;
import app.chat.db.BatchSyncer;
import app.data.hunt_groups.GlobalSettingRepository;
import app.data.tenants.TenantDao;
import app.galderia.GaldeRiaDao;

import wb.b_2;

/**
 * Builds a new ContactsRepository on each get(), reading every provider once per call.
 */
public final class ContactRepositoryFactory implements a_2 {

  public final a_2<Application> applicationProvider;
  public final a_2<ContactDao> databaseProvider;
  public final a_2<GaldeRiaDao> preferencesProvider;
  public final a_2<TenantDao> callProvider;
  public final a_2<ApiService> schedulerProvider;
  public final a_2<GlobalSettingRepository> repositoryProvider;
  public final a_2<BatchSyncer> reporterProvider;
  
  /**
   * The parameters are raw a_2. Providers passed in the wrong order still compile and only fail
   * with a ClassCastException when get() assigns their values.
   */
  public ContactRepositoryFactory(b_2 module, a_2 dao, a_2 preferencesProvider, a_2 call, a_2 scheduler, a_2 repository, a_2 reporterProvider) {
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
    
    // Field names do not match their types; for example, schedulerProvider supplies the
    // ApiService. The types are what matter.
    Application application  = applicationProvider.get();
    ContactDao database = databaseProvider.get();
    GaldeRiaDao preferences = preferencesProvider.get();
    TenantDao call = callProvider.get();
    ApiService scheduler = schedulerProvider.get();
    GlobalSettingRepository repository = repositoryProvider.get();
    BatchSyncer reporter = reporterProvider.get();
    
    // The arguments are positional and must follow the ContactsRepository constructor order.
    ContactsRepository contactsRepository = new ContactsRepository(application, database, preferences, call, scheduler, repository, reporter);
    return contactsRepository;
  }
}
