package cn.evnomex.yuepai.net;

/**
 * A failed API answer: the envelope's code (not 200) and msg.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
