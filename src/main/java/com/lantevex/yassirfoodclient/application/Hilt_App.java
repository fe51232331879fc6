/*
 * Serves as the application base class that builds the app-wide dependency component and injects
 * the App instance into it before the inherited startup runs. componentManager wraps a supplier
 * that creates an ApplicationContextModule bound to this application plus one new instance of each
 * feature module, and passes them all to the singleton component's constructor. generatedComponent
 * reaches that component through the manager. onCreate casts it to App_GeneratedInjector and calls
 * injectApp with this object cast to App, so only an App instance can run onCreate without a
 * ClassCastException.
 */
package com.lantevex.yassirfoodclient.application;

import com.lantevex.yassirfoodclient.Volley.AppController;

import com.melrivo.express.di.ExpressDepsProviderModule;
import com.melrivo.express_account.di.NetworkModule;
import com.melrivo.express_account.di.MelrivoModules;
import com.melrivo.express_cart.di.UtilsModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_App extends AppController implements GeneratedComponentManager<Object>  {
  /**
   * Guards onCreate so injection runs at most once per instance. It is set before injectApp is
   * called, so a repeated onCreate skips injection even if the first attempt threw, unless
   * something resets this public field.
   */
  public boolean injected = false;

  /**
   * Created during field initialization, so it exists before onCreate. The supplier body does not
   * run until the manager first asks it for the component.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
      public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl get() {
        // Binds the application context to this object, so any binding in the graph that needs the
        // application context receives this instance.
        ApplicationContextModule applicationContextModule = new ApplicationContextModule(Hilt_App.this);
        ExpressDepsProviderModule expressDepsProviderModule = new ExpressDepsProviderModule();
        NetworkModule accountNetworkModule = new NetworkModule();
        // Several feature packages each define classes named NetworkModule, UtilsModule and
        // MelrivoModules, so every one except the imported ones must be written with its full
        // package name.
        com.melrivo.express_address.di.NetworkModule addressNetworkModule = new com.melrivo.express_address.di.NetworkModule();
        com.melrivo.express_cart.di.NetworkModule cartNetworkModule = new com.melrivo.express_cart.di.NetworkModule();
        com.melrivo.express_favorites.di.NetworkModule favoritesNetworkModule = new com.melrivo.express_favorites.di.NetworkModule();
        com.melrivo.express_offers.di.NetworkModule offersNetworkModule = new com.melrivo.express_offers.di.NetworkModule();
        com.melrivo.express_orders.di.NetworkModule ordersNetworkModule = new com.melrivo.express_orders.di.NetworkModule();
        com.melrivo.express_payment.di.NetworkModule paymentNetworkModule = new com.melrivo.express_payment.di.NetworkModule();
        com.melrivo.express_search.di.NetworkModule searchNetworkModule = new com.melrivo.express_search.di.NetworkModule();
        com.melrivo.express_store_details.di.NetworkModule storeDetailsNetworkModule = new com.melrivo.express_store_details.di.NetworkModule();
        com.melrivo.express_store_explore.di.NetworkModule storeExploreNetworkModule = new com.melrivo.express_store_explore.di.NetworkModule();
        UtilsModule cartUtilsModule = new UtilsModule();
        com.melrivo.express_common.di.UtilsModule commonUtilsModule = new com.melrivo.express_common.di.UtilsModule();
        com.melrivo.express_favorites.di.UtilsModule favoritesUtilsModule = new com.melrivo.express_favorites.di.UtilsModule();
        com.melrivo.express_offers.di.UtilsModule offersUtilsModule = new com.melrivo.express_offers.di.UtilsModule();
        com.melrivo.express_orders.di.UtilsModule ordersUtilsModule = new com.melrivo.express_orders.di.UtilsModule();
        com.melrivo.express_search.di.UtilsModule searchUtilsModule = new com.melrivo.express_search.di.UtilsModule();
        com.melrivo.express_store_details.di.UtilsModule storeDetailsUtilsModule = new com.melrivo.express_store_details.di.UtilsModule();
        com.melrivo.express_store_explore.di.UtilsModule storeExploreUtilsModule = new com.melrivo.express_store_explore.di.UtilsModule();
        com.melrivo.express.darkstore.di.MelrivoModules darkstoreMelrivoModules = new com.melrivo.express.darkstore.di.MelrivoModules();
        MelrivoModules accountMelrivoModules = new MelrivoModules();
        com.melrivo.express_orders.di.MelrivoModules ordersMelrivoModules = new com.melrivo.express_orders.di.MelrivoModules();
        com.melrivo.express_payment.di.MelrivoModules paymentMelrivoModules = new com.melrivo.express_payment.di.MelrivoModules();
        com.melrivo.express_store_explore.di.MelrivoModules storeExploreMelrivoModules = new com.melrivo.express_store_explore.di.MelrivoModules();
        // Arguments are positional, so adding or removing a module means changing this list and
        // the component constructor's parameters in the same order.
        return new DaggerApp_HiltComponents_SingletonC$SingletonCImpl(applicationContextModule, expressDepsProviderModule,
            accountNetworkModule, addressNetworkModule, cartNetworkModule, favoritesNetworkModule,
            offersNetworkModule, ordersNetworkModule, paymentNetworkModule, searchNetworkModule,
            storeDetailsNetworkModule, storeExploreNetworkModule, cartUtilsModule, commonUtilsModule, favoritesUtilsModule,
            offersUtilsModule, ordersUtilsModule, searchUtilsModule, storeDetailsUtilsModule, storeExploreUtilsModule,
            darkstoreMelrivoModules, accountMelrivoModules, ordersMelrivoModules, paymentMelrivoModules, storeExploreMelrivoModules);
      }
  });

  @Override
  public final Object generatedComponent() {
    // Delegates to the manager, which builds the component through the supplier on the first call
    // and hands back that same component on later calls.
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate so that injected fields are already set when the
    // inherited startup code runs.
    if (!injected) {
      injected = true;
      ((App_GeneratedInjector) generatedComponent()).injectApp(((App) this));
    }
    super.onCreate();
  }
}
