/*
 * Builds and holds the objects the app shares across screens: the host's HTTP client and Retrofit
 * instances, its feature modules, and the express modules with their APIs and repositories. Each
 * of the 33 numbered objects is made by SwitchingProvider.create on the first get(id) and then
 * kept by DoubleCheck. A case that needs another object fetches it through get, so dependencies
 * are built on demand and shared. Field providers keep the network APIs and a few repositories the
 * same way, while methods such as storeExploreRepo or ordersRepo make a new repository on each
 * call around those kept pieces.
 */
package com.lantevex.yassirfoodclient.application;

import android.content.Context;
import com.lantevex.yassirfoodclient.di.HostAppModules;
import com.lantevex.yassirfoodclient.di.HostAppModules_ProvideDarkstoreModuleFactory;
import com.lantevex.yassirfoodclient.di.HostAppModules_ProvideAccountAddressModuleEndpointsFactory;
import com.lantevex.yassirfoodclient.di.HostAppModules_ProvideAccountProfileModuleFactory;
import com.lantevex.yassirfoodclient.di.HostAppModules_ProvideAuthModuleFactory;
import com.lantevex.yassirfoodclient.di.HostAppModules_ProvideHomeModuleFactory;
import com.lantevex.yassirfoodclient.di.HostAppModules_ProvidePaymentModuleFactory;
import com.melrivo.express.darkstore.MelrivoExpressDarkStoreModule;
import com.melrivo.express.di.ExpressDepsProviderModule;
import com.melrivo.express.di.ExpressDepsProviderModule_ProvideTippingRetrofitFactory;
import com.melrivo.express.di.MelrivoExpressEntryPoint;
import com.melrivo.express.push.MelrivoExpressPush;
import com.melrivo.express_account.MelrivoExpressAccount;
import com.melrivo.express_account.di.MelrivoModules;
import com.melrivo.express_account.di.NetworkModule;
import com.melrivo.express_address.MelrivoExpressAddress;
import com.melrivo.express_analytics.MelrivoExpressAnalytics;
import com.melrivo.express_cart.MelrivoExpressCart;
import com.melrivo.express_cart.di.UtilsModule;
import com.melrivo.express_common.data.LocationProvider;
import com.melrivo.express_common.service.ExpressServiceRepository;
import com.melrivo.express_store_explore.domain.ModuleState;
import com.melrivo.express_common.domain.ExpressLocale;
import com.melrivo.express_common.domain.models.PermissionsDispatcher;
import com.melrivo.express_common.interactor.MelrivoExpressAddressInteractor;
import com.melrivo.express_favorites.MelrivoExpressFavorites;
import com.melrivo.express_offers.MelrivoExpressOffers;
import com.melrivo.express_orders.MelrivoExpressOrders;
import com.melrivo.express_payment.MelrivoExpressPayment;
import com.melrivo.express_rating.MelrivoExpressRating;
import com.melrivo.express_search.MelrivoExpressSearch;
import com.melrivo.express_store_details.MelrivoExpressStoreDetails;
import com.melrivo.express_store_explore.MelrivoExpressStoreExplore;
import com.melrivo.express_tipping.MelrivoExpressTipping;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;

/**
 * Hand-written singleton component, in the form of Dagger's nested
 * {@code DaggerApp_HiltComponents_SingletonC.SingletonCImpl}. It is a top-level class whose simple
 * name contains '$' because Hilt_App names it so (javac resolves that spelling only to a top-level
 * type of that name). Its constructor takes the modules in the order Hilt_App passes them.
 */
public final class DaggerApp_HiltComponents_SingletonC$SingletonCImpl implements SingletonComponent,
    GeneratedComponent, App_GeneratedInjector, MelrivoExpressEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
  /**
   * Only the modules that later calls read are kept; context() reads applicationContextModule on
   * every call rather than keeping a context.
   */
  final ApplicationContextModule applicationContextModule;

  final ExpressDepsProviderModule expressDepsProviderModule;

  final com.melrivo.express.darkstore.di.MelrivoModules darkstoreMelrivoModules;

  final com.melrivo.express_store_explore.di.NetworkModule storeExploreNetworkModule;

  final com.melrivo.express_address.di.NetworkModule addressNetworkModule;

  final com.melrivo.express_store_explore.di.UtilsModule storeExploreUtilsModule;

  final com.melrivo.express_store_details.di.NetworkModule storeDetailsNetworkModule;

  final com.melrivo.express_store_details.di.UtilsModule storeDetailsUtilsModule;

  final NetworkModule accountNetworkModule;

  final com.melrivo.express_orders.di.NetworkModule ordersNetworkModule;

  /**
   * Alias of this through which the provider lambdas and each SwitchingProvider reach the
   * component.
   */
  private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this;

  /**
   * One slot per id of SwitchingProvider.create, 0 to 32, and the constructor fills every slot. So
   * the length must match the cases: a longer array reaches the default and throws AssertionError
   * on first get, and a shorter one makes get throw ArrayIndexOutOfBoundsException for the missing
   * ids.
   */
  private final Provider<?>[] providers = new Provider<?>[33];

  public DaggerApp_HiltComponents_SingletonC$SingletonCImpl(
      ApplicationContextModule applicationContextModuleParam,
      ExpressDepsProviderModule expressDepsProviderModuleParam,
      NetworkModule accountNetworkModuleParam,
      com.melrivo.express_address.di.NetworkModule addressNetworkModuleParam,
      com.melrivo.express_cart.di.NetworkModule cartNetworkModuleParam,
      com.melrivo.express_favorites.di.NetworkModule favoritesNetworkModuleParam,
      com.melrivo.express_offers.di.NetworkModule offersNetworkModuleParam,
      com.melrivo.express_orders.di.NetworkModule ordersNetworkModuleParam,
      com.melrivo.express_payment.di.NetworkModule paymentNetworkModuleParam,
      com.melrivo.express_search.di.NetworkModule searchNetworkModuleParam,
      com.melrivo.express_store_details.di.NetworkModule storeDetailsNetworkModuleParam,
      com.melrivo.express_store_explore.di.NetworkModule storeExploreNetworkModuleParam,
      UtilsModule cartUtilsModuleParam,
      com.melrivo.express_common.di.UtilsModule commonUtilsModuleParam,
      com.melrivo.express_favorites.di.UtilsModule favoritesUtilsModuleParam,
      com.melrivo.express_offers.di.UtilsModule offersUtilsModuleParam,
      com.melrivo.express_orders.di.UtilsModule ordersUtilsModuleParam,
      com.melrivo.express_search.di.UtilsModule searchUtilsModuleParam,
      com.melrivo.express_store_details.di.UtilsModule storeDetailsUtilsModuleParam,
      com.melrivo.express_store_explore.di.UtilsModule storeExploreUtilsModuleParam,
      com.melrivo.express.darkstore.di.MelrivoModules darkstoreMelrivoModulesParam,
      MelrivoModules accountMelrivoModulesParam,
      com.melrivo.express_orders.di.MelrivoModules ordersMelrivoModulesParam,
      com.melrivo.express_payment.di.MelrivoModules paymentMelrivoModulesParam,
      com.melrivo.express_store_explore.di.MelrivoModules storeExploreMelrivoModulesParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.expressDepsProviderModule = expressDepsProviderModuleParam;
    this.darkstoreMelrivoModules = darkstoreMelrivoModulesParam;
    this.storeExploreNetworkModule = storeExploreNetworkModuleParam;
    this.addressNetworkModule = addressNetworkModuleParam;
    this.storeExploreUtilsModule = storeExploreUtilsModuleParam;
    this.storeDetailsNetworkModule = storeDetailsNetworkModuleParam;
    this.storeDetailsUtilsModule = storeDetailsUtilsModuleParam;
    this.accountNetworkModule = accountNetworkModuleParam;
    this.ordersNetworkModule = ordersNetworkModuleParam;
    // Wrapping each SwitchingProvider in DoubleCheck makes create run at most once per id, with
    // later gets returning the same object; nothing is built here.
    for (int id = 0; id < providers.length; id++) {
      providers[id] = DoubleCheck.provider(new SwitchingProvider<Object>(singletonCImpl, id));
    }
  }

  @SuppressWarnings("unchecked")
  private <T> T get(int id) {
    // The cast is unchecked and erased, so a wrong id shows up as a ClassCastException where the
    // caller uses the result, for example get(9) assigned to anything but a LocationProvider.
    return (T) providers[id].get();
  }

  Context context() {
    return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
  }

  /**
   * Id 9, built from the context and the permissions dispatcher. The home module (8), address
   * module (22), dark store module (25), store-details repo, cart repository and address repo all
   * get this one instance.
   */
  LocationProvider locationProvider() {
    return get(9);
  }

  // ---- store explore, store details, search: singletons their view models use ----

  private final Provider<ModuleState> moduleStateProvider = DoubleCheck.provider((Provider<ModuleState>) ModuleState::new);

  /**
   * The lambda reads storeExploreNetworkModule only when first called. This field's initializer
   * runs before the constructor body assigns that module, so reading it eagerly would pass null.
   */
  private final Provider<com.melrivo.express_store_explore.data.remote.Api> storeExploreApiProvider = DoubleCheck.provider(
      (Provider<com.melrivo.express_store_explore.data.remote.Api>) () -> com.melrivo.express_store_explore.di.NetworkModule_ProvideRetrofitFactory
          .provideRetrofit(singletonCImpl.storeExploreNetworkModule).create(com.melrivo.express_store_explore.data.remote.Api.class));

  /**
   * One ModuleState for the whole app, made with its no-argument constructor on the first call.
   */
  ModuleState moduleState() {
    return moduleStateProvider.get();
  }

  /**
   * Id 32, the same ExpressServiceRepository that the cart repository and the dark store module
   * receive.
   */
  ExpressServiceRepository expressServiceRepository() {
    return get(32);
  }

  /**
   * A new RepoImpl on each call, built around the kept store-explore Api and the images base URL
   * from storeExploreUtilsModule.
   */
  com.melrivo.express_store_explore.repo.RepoImpl storeExploreRepo() {
    return new com.melrivo.express_store_explore.repo.RepoImpl(storeExploreApiProvider.get(),
        com.melrivo.express_store_explore.di.UtilsModule_ProvideImagesBaseUrlFactory.provideImagesBaseUrl(storeExploreUtilsModule));
  }

  /**
   * The network module's provideApi receives a Retrofit built from the same module; both are made
   * once, together, on the first get.
   */
  private final Provider<com.melrivo.express_store_details.data.remote.Api> storeDetailsApiProvider = DoubleCheck.provider(
      (Provider<com.melrivo.express_store_details.data.remote.Api>) () -> com.melrivo.express_store_details.di.NetworkModule_ProvideApiFactory
          .provideApi(singletonCImpl.storeDetailsNetworkModule, com.melrivo.express_store_details.di.NetworkModule_ProvideRetrofitFactory
              .provideRetrofit(singletonCImpl.storeDetailsNetworkModule)));

  /**
   * New on each call. Its first call also builds the account module (17), and through it analytics
   * (16), plus the location provider (9).
   */
  com.melrivo.express_store_details.repo.RepoImpl storeDetailsRepo() {
    return new com.melrivo.express_store_details.repo.RepoImpl(storeDetailsApiProvider.get(),
        com.melrivo.express_store_details.di.UtilsModule_ProvideImagesBaseUrlFactory.provideImagesBaseUrl(storeDetailsUtilsModule),
        getAccountModule(), locationProvider());
  }

  /**
   * Each call pairs a freshly built store-details repo with the single store-details module (19).
   */
  com.melrivo.express_store_details.domain.GetOrderAgainProductsUseCase getOrderAgainProductsUseCase() {
    return new com.melrivo.express_store_details.domain.GetOrderAgainProductsUseCase(storeDetailsRepo(), getStoreDetailsModule());
  }

  // ---- cart: the repository its view models share ----

  private final Provider<com.melrivo.express_cart.repo.CartRepository> cartRepositoryProvider = DoubleCheck.provider(
      (Provider<com.melrivo.express_cart.repo.CartRepository>) () -> new com.melrivo.express_cart.repo.CartRepository(
          singletonCImpl.getCartModule(), singletonCImpl.getAccountModule(), singletonCImpl.locationProvider(),
          singletonCImpl.expressServiceRepository()));

  /**
   * One CartRepository, built on the first call from the cart module (21), account module (17),
   * location provider (9) and service repository (32). The cart module in turn needs the express
   * database (31).
   */
  com.melrivo.express_cart.repo.CartRepository cartRepository() {
    return cartRepositoryProvider.get();
  }

  // ---- orders, account, tipping: what their view models use ----

  private final Provider<com.melrivo.express_orders.data.remote.Api> ordersApiProvider = DoubleCheck.provider(
      (Provider<com.melrivo.express_orders.data.remote.Api>) () -> com.melrivo.express_orders.di.NetworkModule_ProvideApiFactory
          .provideApi(singletonCImpl.ordersNetworkModule, com.melrivo.express_orders.di.NetworkModule_ProvideRetrofitFactory
              .provideRetrofit(singletonCImpl.ordersNetworkModule)));

  /**
   * Its Retrofit comes from the tipping module (29), which case 29 builds with
   * ExpressDepsProviderModule's tipping Retrofit factory rather than the host's EPay tipping
   * Retrofit (3).
   */
  private final Provider<com.melrivo.express_tipping.data.remote.Api> tippingApiProvider = DoubleCheck.provider(
      (Provider<com.melrivo.express_tipping.data.remote.Api>) () -> com.melrivo.express_tipping.di.NetworkModule_ProvideApiFactory
          .provideApi(singletonCImpl.getTippingModule().getRetrofit()));

  /**
   * A new Repo on each call over the kept orders Api and the account module.
   */
  com.melrivo.express_orders.repo.Repo ordersRepo() {
    return new com.melrivo.express_orders.repo.Repo(ordersApiProvider.get(), getAccountModule());
  }

  /**
   * Not kept here: each call returns whatever the account module's getRepo gives.
   */
  com.melrivo.express_account.data.AccountRepo accountRepo() {
    return getAccountModule().getRepo();
  }

  /**
   * A new Repo on each call; its first call builds the tipping module (29) through
   * tippingApiProvider.
   */
  com.melrivo.express_tipping.repo.Repo tippingRepo() {
    return new com.melrivo.express_tipping.repo.Repo(tippingApiProvider.get(), getAccountModule());
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a new builder of the activity-retained component, given this component so
    // the child can reach these singletons.
    return new DaggerApp_HiltComponents_SingletonC.ActivityRetainedCBuilder(singletonCImpl);
  }

  // ---- address selection ----

  private final Provider<PermissionsDispatcher> permissionsDispatcherProvider = DoubleCheck.provider(
      (Provider<PermissionsDispatcher>) PermissionsDispatcher::new);

  /**
   * One shared instance; the location provider (9) is built with it.
   */
  PermissionsDispatcher permissionsDispatcher() {
    return permissionsDispatcherProvider.get();
  }

  /**
   * Built once from the application context, the address Api, GlobalScope for its coroutines, a
   * Connectivity over the location provider's dashboard, the recent-address DAO of the express
   * database (31) and the account module.
   */
  private final Provider<com.melrivo.express_address.repo.RepoImpl> addressRepoProvider = DoubleCheck.provider(
      (Provider<com.melrivo.express_address.repo.RepoImpl>) () -> new com.melrivo.express_address.repo.RepoImpl(context(),
          com.melrivo.express_address.di.NetworkModule_ProvideApiFactory.provideApi(singletonCImpl.addressNetworkModule),
          kotlinx.coroutines.GlobalScope.INSTANCE,
          new com.melrivo.express_common.network.Connectivity(locationProvider().getDashboard()),
          this.<com.melrivo.express_common.database.MelrivoExpressDatabase>get(31).recentAddressDao(), getAccountModule()));

  com.melrivo.express_address.repo.RepoImpl addressRepo() {
    return addressRepoProvider.get();
  }

  /**
   * A new PlacesRepo on each call over the application context.
   */
  com.melrivo.express_address.repo.PlacesRepo placesRepo() {
    return new com.melrivo.express_address.repo.PlacesRepo(context());
  }

  @Override
  public void injectApp(App app) {
    // Getting id 13 first builds ids 0 to 12 through its arguments, with 9 coming by way of the
    // home module (8). Id 30 then reuses the Retrofit of id 1.
    app.expressModule = get(13);   // = App_MembersInjector.injectExpressModule(...)
    app.authModule = get(30);      // = App_MembersInjector.injectAuthModule(...)
  }

  /**
   * Each entry-point getter returns the single object of its id, so repeated calls give the same
   * module.
   */
  @Override public MelrivoExpressPush getPush() { return get(14); }
  @Override public ExpressLocale getExpressLocale() { return get(15); }
  @Override public MelrivoExpressAnalytics getAnalyticsModule() { return get(16); }
  @Override public MelrivoExpressAccount getAccountModule() { return get(17); }
  @Override public MelrivoExpressStoreExplore getStoreExploreModule() { return get(18); }
  @Override public MelrivoExpressStoreDetails getStoreDetailsModule() { return get(19); }
  @Override public MelrivoExpressSearch getSearchModule() { return get(20); }
  @Override public MelrivoExpressCart getCartModule() { return get(21); }
  @Override public MelrivoExpressAddress getAddressModule() { return get(22); }
  @Override public MelrivoExpressRating getRatingModule() { return get(23); }
  @Override public MelrivoExpressOrders getOrdersModule() { return get(24); }
  @Override public MelrivoExpressDarkStoreModule getMelrivoExpressDarkStoreModule() { return get(25); }
  @Override public MelrivoExpressPayment getPaymentModule() { return get(26); }
  @Override public MelrivoExpressOffers getOffersModule() { return get(27); }
  @Override public MelrivoExpressFavorites getFavoritesModule() { return get(28); }
  @Override public MelrivoExpressTipping getTippingModule() { return get(29); }
  /**
   * Not kept here: each call runs provideAddressInteractor again with the single address module
   * (22).
   */
  @Override public MelrivoExpressAddressInteractor getAddressInteractor() {
    return expressDepsProviderModule.provideAddressInteractor(getAddressModule());
  }

  /**
   * One provider class serves every id; it keeps the component so a case can fetch what it needs
   * through c.get.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl c;

    private final int id;

    SwitchingProvider(DaggerApp_HiltComponents_SingletonC$SingletonCImpl c, int id) {
      this.c = c;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      return (T) create();
    }

    /**
     * No case depends on itself, directly or through other ids, so nested get calls never loop
     * back; each case builds one object.
     */
    private Object create() {
      HostAppModules host = HostAppModules.INSTANCE;
      ExpressDepsProviderModule express = c.expressDepsProviderModule;
      switch (id) {
        // The one OkHttpClient; the Retrofits of ids 1 to 3 and the modules of ids 4, 7, 8 and 13
        // all receive it.
        case 0: return host.provideOkHttpClient();
        case 1: return host.provideRetrofit(c.context(), c.<OkHttpClient>get(0));
        case 2: return host.provideEPayRetrofit(c.context(), c.<OkHttpClient>get(0));
        case 3: return host.provideEPayTippingRetrofit(c.context(), c.<OkHttpClient>get(0));
        case 4: return HostAppModules_ProvideAccountProfileModuleFactory.provideAccountProfileModule(c.context(), c.get(0));
        case 5: return HostAppModules_ProvideAccountAddressModuleEndpointsFactory.provideAccountAddressModuleEndpoints(c.context());
        case 6: return HostAppModules_ProvideDarkstoreModuleFactory.provideDarkstoreModule(c.context(), c.get(1));
        case 7: return HostAppModules_ProvidePaymentModuleFactory.providePaymentModule(c.context(), c.get(0));
        // The home module also takes the location provider, which makes 9 a dependency of the
        // host's express setup (13).
        case 8: return HostAppModules_ProvideHomeModuleFactory.provideHomeModule(c.context(), c.get(0), c.get(9));
        case 9: return new LocationProvider(c.context(), c.permissionsDispatcher());
        case 10: return host.provideZendeskModule(c.context());
        case 11: return host.provideMelrivoChat(c.context());
        case 12: return host.provideAnalyticsEventConsumer();
        // Receives every host object with an id from 0 to 12 except 9; this is the object
        // injectApp puts into App.expressModule.
        case 13: return host.provideMelrivoExpress(c.context(), c.get(0), c.get(1), c.get(2), c.get(3), c.get(4),
            c.get(5), c.get(6), c.get(7), c.get(8), c.get(10), c.get(11), c.get(12));
        case 14: return express.providePush(c.context());
        case 15: return express.provideExpressLocale(c.context());
        case 16: return express.provideAnalyticsModule();
        // The account module needs analytics (16), so that is built first.
        case 17: return express.provideAccountModule(c.context(), c.get(16));
        case 18: return express.provideStoreExploreModule();
        case 19: return express.provideStoreDetailsModule();
        case 20: return express.provideSearchModule();
        // The express database (31) created here is the same one addressRepo reads its recent
        // addresses from.
        case 21: return express.provideCartModule(c.get(31));
        case 22: return express.provideAddressModule(c.get(9));
        case 23: return express.provideRatingModule();
        case 24: return express.provideOrdersModule();
        // The first get of the dark store module builds cart (21), location (9), account (17),
        // analytics (16) and the service repository (32), and with the cart also the database
        // (31).
        case 25: return express.provideDarkStoreModule(c.get(21), c.get(9), c.get(17), c.get(16), c.get(32));
        case 26: return express.providePaymentModule();
        case 27: return express.provideOffersModule(c.get(17));
        case 28: return express.provideFavoritesModule(c.get(17));
        case 29: return express.provideTippingModule(ExpressDepsProviderModule_ProvideTippingRetrofitFactory.provideTippingRetrofit());
        // Shares the Retrofit of id 1 with the dark store setup of id 6 and the express setup of
        // id 13.
        case 30: return HostAppModules_ProvideAuthModuleFactory.provideAuthModule(c.context(), c.get(1));
        case 31: return express.provideExpressDatabase(c.context());
        case 32: return new ExpressServiceRepository();
        // Unreachable while the providers array has 33 slots, since the constructor only makes ids
        // below its length.
        default: throw new AssertionError(id);
      }
    }
  }
}
