package com.elvano.bcore.base;

/**
 * Result codes the modules send to the game.
 */
public class BCoreCode {

    /** tools getClientIPInfo: the request did not reach the IP-info server or had no answer. */
    public static final int TOOLS_IPINFO_FAILURE = -601;
}
