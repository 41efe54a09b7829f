package app.sdk.device.info;

/** The ad pop-up service the registry gives under the AdPopupView key. */
public class AdPopupView implements app.registry.classmap.services.AdPopupView {
}
