/*
 * Channel-name constants plus a null-safe test matching one exact channel string.
 */
package com.taldario.androidegret;

public class PlatformName {
	public static final String CHANNEL_UC = "uc";
	
	public static final boolean testChannel(String channel){
        return channel != null && channel.equals("wan37");
    }
}
