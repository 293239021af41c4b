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
 * Singleton scope pairs with the DoubleCheck-cached providers in DaggerTransportRuntimeComponent,
 * so each component holds one store and one runtime.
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
abstract class TransportRuntimeComponent implements Closeable {
  // Closes the component's single cached event store. Later calls to getEventStore() return that
  // same closed instance.
  @Override
  public void close() throws IOException {
    getEventStore().close();
  }

  abstract EventStore getEventStore();

  /**
   * Returns an instance of TransportRuntime. With built-in dependencies are used to initialize this object.
   */

  abstract TransportRuntime getTransportRuntime();

  // Call setApplicationContext(Context) first, then build() to build the component.
  @Component.Builder
  interface Builder {

    @BindsInstance
    Builder setApplicationContext(Context context);
    
    TransportRuntimeComponent build();
  }
}
