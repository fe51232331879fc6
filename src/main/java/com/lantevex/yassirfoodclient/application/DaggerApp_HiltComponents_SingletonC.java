/*
 * Builds the activity-retained, activity and view-model scopes that sit under the app's singleton
 * component, and supplies what each scope injects. ActivityRetainedCImpl hands out
 * ActivityCBuilder instances. Each ActivityCImpl fills the fields of the two entry activities from
 * the singleton component and gives the view-model factory a key set plus a fresh
 * ViewModelCBuilder. That builder needs a SavedStateHandle and a ViewModelLifecycle before build.
 * The resulting ViewModelCImpl passes the singleton component and the handle to viewModels, whose
 * map says how each view model is constructed. The key set comes from the same viewModels method,
 * called with nulls, so the keys and the provider map always list the same classes.
 */
package com.lantevex.yassirfoodclient.application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.melrivo.express.ui.MelrivoExpressActivity;
import com.melrivo.express.ui.MelrivoExpressActivity_GeneratedInjector;
import com.melrivo.express_account.ui.about.AboutViewModel;
import com.melrivo.express_address.ui.SelectAddressActivity;
import com.melrivo.express_address.ui.SelectAddressActivity_GeneratedInjector;
import com.melrivo.express_address.ui.SelectAddressViewModel;
import com.melrivo.express_address.ui.map.MapSearchViewModel;
import com.melrivo.express_favorites.ui.FavoritesViewModel;
import com.melrivo.express_offers.ui.OffersAndPromosViewModel;
import com.melrivo.express_search.ui.SearchViewModel;
import com.melrivo.express_store_details.ui.in_store_search.InStoreSearchViewModel;
import com.melrivo.express_store_details.ui.product_details.restaurant.ProductDetailsViewModel;
import com.melrivo.express_store_details.ui.store_details.StoreDetailsViewModel;
import com.melrivo.express_store_explore.ui.address.AddressViewModel;
import com.melrivo.express_store_explore.ui.categories.CategoriesViewModel;
import com.melrivo.express_store_explore.ui.filters.FiltersViewModel;
import com.melrivo.express_store_explore.ui.home.HomeViewModel;
import com.melrivo.express_orders.ui.order_details.OrderDetailsViewModel;
import com.melrivo.express_orders.ui.order_tracking.OrderTrackingViewModel;
import com.melrivo.express_orders.ui.orders_history.OrdersHistoryViewModel;
import com.melrivo.express_tipping.ui.TippingViewModel;
import com.melrivo.express_tipping.ui.page.cancel_tip.CancelTipViewModel;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hand-written copy of the sub-components Dagger generates under the application's component
 * (its SingletonCImpl is the top-level DaggerApp_HiltComponents_SingletonC$SingletonCImpl, which
 * Hilt_App creates): ActivityRetainedC, ActivityC (the @AndroidEntryPoint activities' injectors)
 * and ViewModelC (the @HiltViewModel classes that hiltViewModel() builds).
 */
public final class DaggerApp_HiltComponents_SingletonC {
  /**
   * The class only holds the nested component classes; the private constructor keeps it from being
   * instantiated.
   */
  private DaggerApp_HiltComponents_SingletonC() {
  }

  /**
   * Collects the inputs for one ActivityRetainedCImpl, and savedStateHandleHolder must be set
   * before build.
   */
  static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    ActivityRetainedCBuilder(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder throws NullPointerException here, at the setter, rather than later at build.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      // Throws IllegalStateException if the setter was never called. Each build returns a new
      // component, so two builds from one builder give two separate retained lifecycles.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Collects the activity for one ActivityCImpl; ActivityRetainedCImpl.activityComponentBuilder
   * creates it and passes itself as the parent.
   */
  static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private android.app.Activity activity;

    ActivityCBuilder(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(android.app.Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Throws IllegalStateException if activity(...) was not called before build.
      Preconditions.checkBuilderRequirement(activity, android.app.Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl);
    }
  }

  /**
   * Gathers the inputs of one view model's component; both setters must run before build, and each
   * rejects null with NullPointerException.
   */
  static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    ViewModelCBuilder(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // The checks run in this order, so when neither value was set the error names
      // SavedStateHandle. Only the handle reaches ViewModelCImpl, where it becomes the h given to
      // some providers.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, savedStateHandle);
    }
  }

  /**
   * The component tied to one activity's retained lifetime; it hands out activity component
   * builders and the retained lifecycle.
   */
  static final class ActivityRetainedCImpl implements ActivityRetainedComponent, GeneratedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    // @ActivityRetainedScoped: one RetainedLifecycleImpl per retained component (the runtime casts it in onCleared)
    private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

    ActivityRetainedCImpl(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call makes a new builder, and so a new ActivityCImpl per build, all sharing this
      // retained component and the same singleton component.
      return new ActivityCBuilder(singletonCImpl, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // DoubleCheck creates the lifecycle on the first call and returns that same object on every
      // later call for this component.
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  /**
   * The activity-scope component: field injection for the two entry activities, and the view-model
   * factory inputs.
   */
  static final class ActivityCImpl implements ActivityComponent, GeneratedComponent,
      MelrivoExpressActivity_GeneratedInjector,
      SelectAddressActivity_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
    private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    ActivityCImpl(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectMelrivoExpressActivity(MelrivoExpressActivity instance) {
      // The five fields are assigned straight from the singleton component's accessors at
      // injection time. Whether two activities receive the same object depends on how those
      // accessors are scoped.
      instance.expressLocale = singletonCImpl.getExpressLocale();
      instance.expressAnalytics = singletonCImpl.getAnalyticsModule();
      instance.locationProvider = singletonCImpl.locationProvider();
      instance.account = singletonCImpl.getAccountModule();
      instance.storeRepo = singletonCImpl.storeDetailsRepo();
    }

    @Override
    public void injectSelectAddressActivity(SelectAddressActivity instance) {
      // SelectAddressActivity gets three fields, with a permissions dispatcher in place of the
      // location, account and store fields.
      instance.expressLocale = singletonCImpl.getExpressLocale();
      instance.expressAnalytics = singletonCImpl.getAnalyticsModule();
      instance.permissionsDispatcher = singletonCImpl.permissionsDispatcher();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the key set with a new ViewModelCBuilder. Both are built afresh on each call, so no
      // builder state carries over between factories.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          new ViewModelCBuilder(singletonCImpl));
    }

    /** The @HiltViewModelMap.KeySet multibinding: every @HiltViewModel class of the app. */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // The null arguments are never dereferenced here, because the lambdas touch s and h only
      // inside get(), which this loop never calls. Each of the 22 registered classes maps to TRUE,
      // in the order viewModels puts them.
      Map<Class<?>, Boolean> keys = new LinkedHashMap<>();
      for (Class<?> viewModel : ViewModelCImpl.viewModels(null, null).keySet()) keys.put(viewModel, Boolean.TRUE);
      return keys;
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Another fresh builder, separate from the one made inside getHiltInternalFactoryFactory.
      return new ViewModelCBuilder(singletonCImpl);
    }
  }

  /**
   * One instance per view model: it holds the singleton component and that view model's
   * SavedStateHandle for the providers.
   */
  static final class ViewModelCImpl implements ViewModelComponent, GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    private final SavedStateHandle savedStateHandle;

    ViewModelCImpl(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl, SavedStateHandle savedStateHandle) {
      this.singletonCImpl = singletonCImpl;
      this.savedStateHandle = savedStateHandle;
    }

    /**
     * The @HiltViewModel classes, each with how it is made from the singleton component (s) and
     * the view model's SavedStateHandle (h). With null arguments only the keys are read.
     */
    static Map<Class<?>, javax.inject.Provider<ViewModel>> viewModels(
        DaggerApp_HiltComponents_SingletonC$SingletonCImpl s, SavedStateHandle h) {
      // A new map is built on every call, and each get() on a provider constructs a new view
      // model; nothing here caches instances. Keys are Class objects, so the two SearchViewModel
      // classes from different packages are separate entries. Putting the same class twice would
      // replace the first provider while keeping its original position.
      Map<Class<?>, javax.inject.Provider<ViewModel>> map = new LinkedHashMap<>();
      // store explore
      map.put(HomeViewModel.class, () -> new HomeViewModel(s.storeExploreRepo(), s.moduleState(), s.locationProvider(),
          s.getAccountModule(), s.expressServiceRepository()));
      // FiltersViewModel and CategoriesViewModel call the same s.moduleState() accessor as
      // HomeViewModel; whether they share one state object is decided by that accessor, not here.
      map.put(FiltersViewModel.class, () -> new FiltersViewModel(s.moduleState()));
      map.put(CategoriesViewModel.class, () -> new CategoriesViewModel(s.moduleState(), s.getMelrivoExpressDarkStoreModule()));
      map.put(AddressViewModel.class, () -> new AddressViewModel(s.locationProvider()));
      // store details
      map.put(StoreDetailsViewModel.class, () -> new StoreDetailsViewModel(h, s.storeDetailsRepo(), s.getOrderAgainProductsUseCase(),
          s.getCartModule()));
      // address selection
      map.put(SelectAddressViewModel.class, () -> new SelectAddressViewModel(s.locationProvider(), s.addressRepo(),
          s.locationProvider().getDashboard(), s.getAccountModule(), s.expressServiceRepository(), s.getAnalyticsModule(),
          s.getAddressInteractor()));
      // The address-text SearchViewModel is written fully qualified to keep it apart from the
      // imported search-screen one. s::placesRepo is a method reference, so placesRepo() runs only
      // when the view model invokes it, once per invocation.
      map.put(com.melrivo.express_address.ui.text.SearchViewModel.class, () -> new com.melrivo.express_address.ui.text.SearchViewModel(s.addressRepo(), s::placesRepo, s.locationProvider(),
          s.getAccountModule(), s.expressServiceRepository(), s.getAnalyticsModule()));
      map.put(MapSearchViewModel.class, () -> new MapSearchViewModel(s.locationProvider()));
      // favourites, offers, about
      map.put(FavoritesViewModel.class, () -> new FavoritesViewModel(s.getFavoritesModule().getRepo()));
      // Like FavoritesViewModel above, this takes the repo fetched from its module at
      // construction, not the module itself.
      map.put(OffersAndPromosViewModel.class, () -> new OffersAndPromosViewModel(s.getOffersModule().getRepo(), s.locationProvider()));
      map.put(AboutViewModel.class, () -> new AboutViewModel(s.context(), s.accountRepo()));
      // orders, tipping
      map.put(OrdersHistoryViewModel.class, () -> new OrdersHistoryViewModel(s.ordersRepo()));
      // StoreDetails, OrderDetails, OrderTracking and InStoreSearch are the four entries that
      // receive h, this component's SavedStateHandle; the others do not use it.
      map.put(OrderDetailsViewModel.class, () -> new OrderDetailsViewModel(h, s.ordersRepo(), s.accountRepo(),
          s.getExpressLocale(), s.context()));
      map.put(OrderTrackingViewModel.class, () -> new OrderTrackingViewModel(h, s.ordersRepo(), s.getPaymentModule(), s.context()));
      // TippingViewModel and CancelTipViewModel each call s.tippingRepo() when built.
      map.put(TippingViewModel.class, () -> new TippingViewModel(s.tippingRepo(), s.getPaymentModule(), s.getExpressLocale()));
      map.put(CancelTipViewModel.class, () -> new CancelTipViewModel(s.tippingRepo()));
      map.put(InStoreSearchViewModel.class, () -> new InStoreSearchViewModel(h, s.storeDetailsRepo()));
      map.put(ProductDetailsViewModel.class, () -> new ProductDetailsViewModel(s.storeDetailsRepo(), s.getCartModule()));
      // search
      map.put(SearchViewModel.class, () -> new SearchViewModel(new com.melrivo.express_search.repo.Repo(s.getSearchModule(),
          s.getAccountModule(), s.locationProvider())));
      // cart
      map.put(com.melrivo.express_cart.ui.badge.CartBadgeViewModel.class,
          () -> new com.melrivo.express_cart.ui.badge.CartBadgeViewModel(s.cartRepository()));
      // The badge, cart and checkout view models each call s.cartRepository() when constructed.
      map.put(com.melrivo.express_cart.ui.CartViewModel.class, () -> new com.melrivo.express_cart.ui.CartViewModel(
          s.cartRepository(), s.getMelrivoExpressDarkStoreModule(), s.expressServiceRepository()));
      map.put(com.melrivo.express_cart.ui.checkout.CartCheckoutViewModel.class,
          () -> new com.melrivo.express_cart.ui.checkout.CartCheckoutViewModel(s.cartRepository(), s.locationProvider(),
              s.getPaymentModule(), s.getAnalyticsModule(), s.getAccountModule(), s.expressServiceRepository()));
      return map;
    }

    /** The @HiltViewModelMap multibinding: @HiltViewModel class -> provider. */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Unlike getViewModelKeys, this passes the real singleton component and handle, so every
      // provider in the returned map can be called.
      return viewModels(singletonCImpl, savedStateHandle);
    }

    /** The @HiltViewModelAssistedMap multibinding (assisted-inject view models): none. */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return new LinkedHashMap<>();
    }
  }
}
