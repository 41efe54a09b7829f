package com.global.config.store;

/** Kept on com.welnofen.ClassRegistry's keep-list; nothing calls it. */
public class GlobalConfigStore {
}
