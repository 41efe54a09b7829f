package app.core.service;

import app.registry.classmap.services.ScreenConfig;

/** The screen-config service the registry gives under ScreenConfig. */
public class ScreenConfigImpl implements ScreenConfig {
}
