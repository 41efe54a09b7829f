package app.cdkey;

/**
 * 结果封装类
 * <p>
 * 封装状态码和参数
 */
public class Result {

    public int code;
    public Object[] args;

    /**
     * 构造函数
     *
     * @param code 状态码
     * @param args 参数
     */
    public Result(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    /**
     * 获取状态码
     *
     * @return 状态码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取参数
     *
     * @return 参数
     */
    public Object[] getArgs() {
        return args;
    }
}
