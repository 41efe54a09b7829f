package com.Ooo.debug;

/** Kept on com.welnofen.ClassRegistry's keep-list; nothing calls it. */
public class DbDebugActivity {
}
