/*
 * Builds one component from a factory and container on the first get(), then returns that same
 * object on every later call.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

// Creates the instance on first access only, using double-checked locking.
final class zzj<T> implements Provider<T> {
  private static final Object zza = new Object();
  /**
   * A private sentinel marks "not yet built", so a factory result of null is still stored and
   * never rebuilt.
   */
  private volatile Object zzb = zza;
  private volatile Provider<T> zzc;

  zzj(final ComponentFactory<T> componentFactory, final ComponentContainer componentContainer) {
    this.zzc = new Provider<T>() {
      @Override
      public T get() {
        return componentFactory.create(componentContainer);
      }
    };
  }

  @Override
  public final T get() {
    Object current = this.zzb;
    Object uninitialized = zza;
    if (current == uninitialized) {
      synchronized (this) {
        current = this.zzb;
        if (current == uninitialized) {
          current = this.zzc.get();
          this.zzb = current;
          // Dropping the provider frees the captured factory and container once the object exists.
          this.zzc = null;
        }
      }
    }
    return (T) current;
  }
}
