package com.weblauncher;

/** Kept on com.welnofen.ClassRegistry's keep-list; nothing calls it. */
public class WebLauncher {
}
