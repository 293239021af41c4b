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
 * builder b.
 */
final class e extends k {

  private Provider<DefaultScheduler> i;

  private Provider<Uploader> j;

  private Provider<WorkInitializer> k;

  private Provider<TransportRuntime> l;

  private Provider<Context> b;

  private Provider d;

  private Provider e;

  private Provider<SQLiteEventStore> f;

  private Provider<Executor> a;

  private Provider<WorkScheduler> h;

  private Provider c;

  private Provider<SchedulerConfig> g;

  /**
   * Returns a new builder. b(Context) must be called before a(), or the requirement check fails.
   */
  public static k.a c() {
    return new b();
  }

  @SuppressWarnings("unchecked")
  private void d(final Context context) {
    this.a = DoubleCheck.provider((Provider) ExecutionModule_ExecutorFactory.create());
    this.b = InstanceFactory.create(context);
    this.c = CreationContextFactory_Factory.create(b, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create());
    this.d = DoubleCheck.provider((Provider) MetadataBackendRegistry_Factory.create(b, c));
    this.e = SchemaManager_Factory.create(b, EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create());
    // The single cached event store is passed into several parameters below. It is cast raw so one
    // instance can fill each of them.
    this.f =
            DoubleCheck.provider((Provider)
            SQLiteEventStore_Factory.create(
                    TimeModule_EventClockFactory.create(),
                    TimeModule_UptimeClockFactory.create(),
                    EventStoreModule_StoreConfigFactory.create(),
                    e));
    this.g = SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create());
    this.h =
            SchedulingModule_WorkSchedulerFactory.create(
                    b,
                    (Provider) f,
                    g,
                    TimeModule_UptimeClockFactory.create());
    this.i =
            DefaultScheduler_Factory.create(
                    a,
                    d,
                    h,
                    (Provider) f,
                    (Provider) f);
    this.j =
            Uploader_Factory.create(
                    b,
                    d,
                    (Provider) f,
                    h,
                    a,
                    (Provider) f,
                    TimeModule_EventClockFactory.create());
    this.k =
            WorkInitializer_Factory.create(
                    a,
                    (Provider) f,
                    h,
                    (Provider) f);
    this.l =
            DoubleCheck.provider((Provider)
                    TransportRuntime_Factory.create(
                    TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(),
                    (Provider)i, j, k));
  }

  @Override
  EventStore a() {
    return f.get();
  }

  @Override
  TransportRuntime b() {
    return l.get();
  }

  /**
   * Private; instances come only from the builder.
   */
  private e(final Context context) {

    this.d(context);
  }

  private static final class b
      implements k.a {

    private Context a;

    @Override
    public k a() {
      // Fails if b(Context) was never called.
      Preconditions.checkBuilderRequirement(a, Context.class);
      return new e(a);
    }

    @Override
    public b b(final Context context) {
      // A null context is rejected here, when it is set, not at build time.
      this.a = Preconditions.checkNotNull(context);
      return this;
    }
  }
}
