package ads.core;

import adsdk.ads.core.adapter.AdAdapter;

/** The base of the ad platform adapters that AdManager2 loads by name; it is the adapter base. */
public abstract class BaseAdController extends AdAdapter {
}
