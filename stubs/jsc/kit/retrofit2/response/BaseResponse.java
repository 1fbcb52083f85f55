package jsc.kit.retrofit2.response;

/**
 * Stand-in for JSCKit's retrofit2 response envelope: the server's JSON answer
 * {"code": ..., "msg": ..., "response": ...}; code 0 is success.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T response;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isFailed() {
        return !isSuccess();
    }
}
