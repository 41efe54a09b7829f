package app.core.sdk.common.net;

// An HTTP reply as NetClient gives it back: status code (-1 when none came) and body.
public class NetResponse {
    private final int code;
    private final String body;

    public NetResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return code + " " + body;
    }
}
