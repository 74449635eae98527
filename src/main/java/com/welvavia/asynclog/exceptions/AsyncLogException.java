/*
 * Checked exception that carries only a message string.
 */
package com.welvavia.asynclog.exceptions;

public class AsyncLogException extends Exception {

    public AsyncLogException(String msg) {
        super(msg);
    }

}
