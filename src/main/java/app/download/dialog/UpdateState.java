package app.download.dialog;

import lombok.Getter;
import lombok.Setter;

// The offered update: its version, where it comes from (mode 0 in-app download, 1 market, 2 URL) and its download state.
@Getter
@Setter
public class UpdateState {
    private String versionName;
    private String path;
    private int mode;
    private boolean skipMode;
    private boolean downloading;
    private boolean downloaded;
}
