package com.serverconfig;

/** The registry's name for com.config.ServerConfig. */
public class ServerConfig extends com.config.ServerConfig {
}
