package app.identity.validator;

/** The anti-addiction service registered under LifecycleListener. */
public class LifecycleServiceImpl implements LifecycleListener {
}
