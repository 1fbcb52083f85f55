package com.meltelix.homemaking.biscuit;

/**
 * Class for handlign all the errors thrown by Biscuit
 *
 */

public class BiscuitException extends Exception {
    /**
     * Additional information of the error
     */
    public String detail = null;

    /**
     * @param desc Description of the error which will be used by Exception's getMessage()
     * @param detail Additional information of the error that will be use to handled the error
     */
    public BiscuitException(String desc, String detail) {
        // detail may be null; getMessage returns only desc.
        super(desc);
        this.detail = detail;
    }

    /**
     * @param desc  Description of the error which will be used by Exception's getMessage()
     * @param detail  Additional information of the error that will be use to handled the error
     * @param cause The causes of the error
     */
    public BiscuitException(String desc, String detail, Throwable cause) {
        super(desc, cause);

        this.detail = detail;
    }
}
