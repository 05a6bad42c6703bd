/*
 * Delivers events to handlers registered per event class, each handler running on the executor it
 * was registered with. Events published before zza() runs are held in a queue; zza() then replays
 * them once, in order, and later publishes go straight to the handlers. The outer map is touched
 * only under the object's lock, while each inner ConcurrentHashMap lets publish walk the handlers
 * outside the lock as subscribers change.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class zzh implements Publisher, Subscriber {
  /**
   * Executor given to handlers registered without one.
   */
  private final Executor zzc;
  /**
   * Event class to handler to executor; registering the same handler twice for a class keeps only
   * the latest executor.
   */
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> zza = new HashMap<>();
  // Events published before zza() is called are queued here; null once they have been dispatched.
  private Queue<Event<?>> zzb = new ArrayDeque<>();

  zzh(Executor executor) {
    this.zzc = executor;
  }

  @Override
  public void publish(final Event<?> event) {
    Preconditions.checkNotNull(event);
    // The lock covers only the queue check; handlers run outside it.
    synchronized (this) {
      Queue<Event<?>> queue = this.zzb;
      if (queue != null) {
        queue.add(event);
        return;
      }
    }
    // Iterating a ConcurrentHashMap's entry set is weakly consistent, so a concurrent subscribe or
    // unsubscribe does not throw here.
    Iterator it = zza(event).iterator();
    while (it.hasNext()) {
      final Entry<EventHandler<Object>, Executor> entry = (Entry) it.next();
      // Each handler gets its own task on its own executor, so handlers of one event may run
      // concurrently and in any order.
      entry.getValue().execute(new Runnable() {
        @Override
        public void run() {
          ((EventHandler) entry.getKey()).handle(event);
        }
      });
    }
  }

  /**
   * Lookup is by the exact event.getType(); handlers registered for a supertype are not matched.
   */
  private synchronized Set<Entry<EventHandler<Object>, Executor>> zza(Event<?> event) {
    Map concurrentHashMap = this.zza.get(event.getType());
    if (concurrentHashMap == null) {
      return Collections.emptySet();
    }
    return concurrentHashMap.entrySet();
  }

  @Override
  public synchronized <T> void subscribe(Class<T> cls, Executor executor, EventHandler<? super T> eventHandler) {
    Preconditions.checkNotNull(cls);
    Preconditions.checkNotNull(eventHandler);
    Preconditions.checkNotNull(executor);
    if (!this.zza.containsKey(cls)) {
      this.zza.put(cls, new ConcurrentHashMap<>());
    }
    ((ConcurrentHashMap) this.zza.get(cls)).put(eventHandler, executor);
  }

  @Override
  public <T> void subscribe(Class<T> cls, EventHandler<? super T> eventHandler) {
    subscribe(cls, this.zzc, eventHandler);
  }

  @Override
  public synchronized <T> void unsubscribe(Class<T> cls, EventHandler<? super T> eventHandler) {
    Preconditions.checkNotNull(cls);
    Preconditions.checkNotNull(eventHandler);
    if (this.zza.containsKey(cls)) {
      ConcurrentHashMap concurrentHashMap = this.zza.get(cls);
      concurrentHashMap.remove(eventHandler);
      // Removing the emptied class keeps the outer map free of empty entries; publish then gets an
      // empty set.
      if (concurrentHashMap.isEmpty()) {
        this.zza.remove(cls);
      }
    }
  }

  /**
   * Takes the queue and sets zzb to null under the lock, then replays outside it; because zzb is
   * null, each replayed publish dispatches directly. A second call finds null and does nothing.
   */
  final void zza() {
    Queue queue;
    synchronized (this) {
      if (this.zzb != null) {
        queue = this.zzb;
        this.zzb = null;
      } else {
        queue = null;
      }
    }
    if (queue != null) {
      Iterator it = queue.iterator();
      while (it.hasNext()) {
        publish((Event) it.next());
      }
    }
  }
}
