/*
 * Wires the datatransport runtime's object graph for one application context. initialize links
 * factory providers in order, so each provider gets the ones it depends on, which are created
 * before it. DoubleCheck wraps the objects that must be made once and shared: the executor,
 * backend registry, event store and runtime. The nested Builder must be given a context before
 * build. The constructor then runs initialize once. The two getters create the event store and the
 * runtime on their first get and return the same instances afterwards.
 */
package com.google.android.datatransport.runtime;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Wires the runtime's object graph from factory providers. It can only be built through the nested
 * Builder.
 */
final class DaggerTransportRuntimeComponent extends TransportRuntimeComponent {

  private Provider<DefaultScheduler> defaultSchedulerProvider;

  private Provider<Uploader> uploaderProvider;

  private Provider<WorkInitializer> workInitializerProvider;

  private Provider<TransportRuntime> transportRuntimeProvider;

  private Provider<Context> applicationContextProvider;

  /**
   * Held as a raw Provider; it is used only as an argument to other factories.
   */
  private Provider metadataBackendRegistryProvider;

  private Provider schemaManagerProvider;

  private Provider<SQLiteEventStore> eventStoreProvider;

  private Provider<Executor> executorProvider;

  private Provider<WorkScheduler> workSchedulerProvider;

  private Provider creationContextFactoryProvider;

  /**
   * Unscoped, so each get builds a new config.
   */
  private Provider<SchedulerConfig> configProvider;

  /**
   * Returns a new builder. setApplicationContext(Context) must be called before build(), or the
   * requirement check fails.
   */
  public static TransportRuntimeComponent.Builder builder() {
    // Builder is the only way to create the component, because the constructor is private.
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Context context) {
    // Cached, so the scheduler, uploader and work initializer share one executor.
    this.executorProvider = DoubleCheck.provider(ExecutionModule_ExecutorFactory.create());
    // Every get returns this same context object.
    this.applicationContextProvider = InstanceFactory.create(context);
    // Not cached: each get builds a new factory from the context and the two clocks.
    this.creationContextFactoryProvider = CreationContextFactory_Factory.create(applicationContextProvider, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create());
    // Cached, so the scheduler and the uploader both see the same registry.
    this.metadataBackendRegistryProvider = DoubleCheck.provider(MetadataBackendRegistry_Factory.create(applicationContextProvider, creationContextFactoryProvider));
    // Unscoped, but only the cached event store uses it, so in practice it is built once, when the
    // store is first built.
    this.schemaManagerProvider = SchemaManager_Factory.create(applicationContextProvider, EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create());
    // The single cached event store is passed into several parameters below. It is cast raw so one
    // instance can fill each of them.
    this.eventStoreProvider =
            DoubleCheck.provider(
            SQLiteEventStore_Factory.create(
                    TimeModule_EventClockFactory.create(),
                    TimeModule_UptimeClockFactory.create(),
                    EventStoreModule_StoreConfigFactory.create(),
                    schemaManagerProvider));
    // Built from the event clock alone.
    this.configProvider = SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create());
    // Unscoped, so each object built with it gets its own work scheduler. All of those schedulers
    // share the one event store.
    this.workSchedulerProvider =
            SchedulingModule_WorkSchedulerFactory.create(
                    applicationContextProvider,
                    (Provider) eventStoreProvider,
                    configProvider,
                    TimeModule_UptimeClockFactory.create());
    // Unscoped. It is used only by the cached runtime below, so one default scheduler is built, on
    // the runtime's first get.
    this.defaultSchedulerProvider =
            DefaultScheduler_Factory.create(
                    executorProvider,
                    metadataBackendRegistryProvider,
                    workSchedulerProvider,
                    (Provider) eventStoreProvider,
                    (Provider) eventStoreProvider);
    // The event store fills two parameters here, as it does in the default scheduler and the work
    // initializer.
    this.uploaderProvider =
            Uploader_Factory.create(
                    applicationContextProvider,
                    metadataBackendRegistryProvider,
                    (Provider) eventStoreProvider,
                    workSchedulerProvider,
                    executorProvider,
                    (Provider) eventStoreProvider,
                    TimeModule_EventClockFactory.create());
    // Like the uploader, this is built once, when the runtime is first built.
    this.workInitializerProvider =
            WorkInitializer_Factory.create(
                    executorProvider,
                    (Provider) eventStoreProvider,
                    workSchedulerProvider,
                    (Provider) eventStoreProvider);
    // Cached: the first getTransportRuntime builds the scheduler, uploader and initializer. Later
    // calls return the same runtime.
    this.transportRuntimeProvider =
            DoubleCheck.provider(
                    TransportRuntime_Factory.create(
                    TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(),
                    (Provider) defaultSchedulerProvider, uploaderProvider, workInitializerProvider));
  }

  @Override
  EventStore getEventStore() {
    // The first call creates the store through the schema manager. Later calls return that same
    // store, which every object above also holds.
    return eventStoreProvider.get();
  }

  @Override
  TransportRuntime getTransportRuntime() {
    // Can be called repeatedly; it always returns the one runtime of this component.
    return transportRuntimeProvider.get();
  }

  /**
   * Private; instances come only from the builder.
   */
  private DaggerTransportRuntimeComponent(final Context context) {

    // Every provider is set up here, but no object is created until a getter is called.
    this.initialize(context);
  }

  private static final class Builder
      implements TransportRuntimeComponent.Builder {

    /**
     * Stays null until setApplicationContext is called.
     */
    private Context applicationContext;

    @Override
    public TransportRuntimeComponent build() {
      // Fails if setApplicationContext(Context) was never called.
      Preconditions.checkBuilderRequirement(applicationContext, Context.class);
      // Each build makes a new component with its own cached store and runtime.
      return new DaggerTransportRuntimeComponent(applicationContext);
    }

    @Override
    public Builder setApplicationContext(final Context context) {
      // A null context is rejected here, when it is set, not at build time.
      this.applicationContext = Preconditions.checkNotNull(context);
      // Returns the same builder so the calls can be chained.
      return this;
    }
  }
}
