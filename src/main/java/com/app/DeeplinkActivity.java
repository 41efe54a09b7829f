package com.app;

/** Kept on com.welnofen.ClassRegistry's keep-list; nothing calls it. */
public class DeeplinkActivity {
}
