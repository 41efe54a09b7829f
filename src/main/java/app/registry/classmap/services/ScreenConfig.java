package app.registry.classmap.services;

/** Registry key: the service the registry gives under this type. */
public interface ScreenConfig {
}
