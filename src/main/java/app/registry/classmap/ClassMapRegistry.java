package app.registry.classmap;

import app.core.app.base.core.ext.AdAdapter;
import sdk.ads.base.common.service.remote.X4Service;

/** The registry's services as statics: those of RegisteredServices and the ones only other packages read. */
public class ClassMapRegistry extends RegisteredServices {

    public static X4Service x4Service = AppConfig.instance.get(X4Service.class);
    public static StringTable stringTable = AppConfig.instance.get(StringTable.class);
    public static DateParser dateParser = AppConfig.instance.get(DateParser.class);
    public static TextFormatter textFormatter = AppConfig.instance.get(TextFormatter.class);
    public static AdAdapter uriResolver = AppConfig.instance.get(AdAdapter.class);
}
