/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.meizu.gamesdk.online.common.exception;

public class ParamsException extends Exception {
    public ParamsException(String message) {
        super(message);
    }
}
