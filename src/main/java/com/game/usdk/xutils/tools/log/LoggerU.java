package com.game.usdk.xutils.tools.log;

import com.gamesdk.baselibs.utils.Logger;

/**
 * The unified SDK's name for the SDK log.
 */
public class LoggerU extends Logger {
}
