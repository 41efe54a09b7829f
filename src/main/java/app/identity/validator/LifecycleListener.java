package app.identity.validator;

/** Registry key of the anti-addiction service (com.seltalor.AdapterRegistry). */
public interface LifecycleListener {
}
