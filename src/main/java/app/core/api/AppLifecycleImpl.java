package app.core.api;

import app.registry.classmap.services.LifecycleCallbacks;

/** The app-lifecycle service the registry gives under LifecycleCallbacks. */
public class AppLifecycleImpl implements LifecycleCallbacks {
}
