package app.ext;

import app.registry.classmap.services.ResultCallback;

/** The result-callback service the registry gives under ResultCallback. */
public class LifecycleDispatcher implements ResultCallback {
}
