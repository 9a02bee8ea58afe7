/*
 * success() checks code alone, so a reply with code 200 counts as success even when data is null;
 * callers should still test data.
 */
package cn.evnomex.yuepai.bean;

import java.io.Serializable;

/**
 * Envelope of every API answer: {"code":200,"msg":"...","data":...}; code 200 means success.
 */
public class ResponseBean<T> implements Serializable {
    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public boolean success() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
