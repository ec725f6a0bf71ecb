package com.game.usdk.model;

/**
 * The player as the SDK server verified them: the token that the game signs in with.
 */
public class GameUser {
    /**
     * Taken from the token field of the verifyToken reply.
     */
    private final String token;

    public GameUser(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
