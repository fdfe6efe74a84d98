package com.prilavex.backbutton.service;

import android.accessibilityservice.AccessibilityService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import serviceinjection.ServiceComponent;

/**
 * Base class for a {@code android.accessibilityservice.AccessibilityService} that is involved in
 * Hilt's dependency injection.
 */
public abstract class HiltAccessibilityService extends AccessibilityService
    implements GeneratedComponentManager<Object> {

  // Manually declare componentManager to be volatile so that it can be properly guarded with
  // double-check locking.
  private volatile ServiceComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  HiltAccessibilityService() {
  }

  /**
   * Creates or retrieves the {@link ServiceComponentManager}.
   */
  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      // Double-checked locking: the outer read skips the lock once the manager is set, and the
      // inner read ensures only one manager is created.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  /** Hilt injects the service. */
  protected void inject() {
    // The flag limits injection to once per instance.
    if (!injected) {
      injected = true;
      ServiceComponent injector = (ServiceComponent) generatedComponent();
      injector.injectServices((Services) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Hilt injects the service in its onCreate() method.
    inject();
    // Injection runs first, so injected fields are set before the base creation logic runs.
    super.onCreate();
  }
}
