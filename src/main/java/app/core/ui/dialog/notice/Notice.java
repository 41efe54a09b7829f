package app.core.ui.dialog.notice;

import lombok.Getter;
import lombok.Setter;

// One server notice as parsed by NoticeManager.parseResponse.
@Getter
@Setter
public class Notice {
    private String id;
    private String title;
    private String message;
    private int buttonType;
    private int showType;
    private int maxCount;
    private int priority;
}
