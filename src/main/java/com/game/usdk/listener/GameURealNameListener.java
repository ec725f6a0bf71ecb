package com.game.usdk.listener;

public interface GameURealNameListener {
    /** data: the server's anti-addiction answer (JSON). */
    void onSuccess(String data);

    /**
     * code -1 marks a JSON or network failure. Any other code is the server's.
     */
    void onFail(int code, String msg);
}
