package app.core.api;

import java.util.HashMap;

import lombok.Getter;
import lombok.Setter;

// The answer of a service call: code (0 = success), message and extra params.
@Getter
@Setter
public class ResultData {
    private final int code;
    private final String message;
    private HashMap<String, Object> params;

    public ResultData(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
