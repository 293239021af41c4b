package com.google.android.datatransport.runtime;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.BackendRegistryModule;
import com.google.android.datatransport.runtime.dagger.BindsInstance;
import com.google.android.datatransport.runtime.dagger.Component;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule;
import com.google.android.datatransport.runtime.time.TimeModule;

import java.io.Closeable;
import java.io.IOException;

import javax.inject.Singleton;

/**
 * Singleton scope pairs with the DoubleCheck-cached providers in e, so each component holds one
 * store and one runtime.
 */
@Component(
    modules = {
      BackendRegistryModule.class,
      EventStoreModule.class,
      ExecutionModule.class,
      SchedulingModule.class,
      SchedulingConfigModule.class,
      TimeModule.class
    })
@Singleton
abstract class k implements Closeable {
  // Closes the component's single cached event store. Later calls to a() return that same closed
  // instance.
  @Override
  public void close() throws IOException {
    a().close();
  }

  abstract EventStore a();

  /**
   * Returns an instance of TransportRuntime. With built-in dependencies are used to initialize this object.
   */

  abstract TransportRuntime b();

  // Call b(Context) first, then a() to build the component.
  @Component.Builder
  interface a {

    @BindsInstance
    a b(Context context);
    
    k a();
  }
}
