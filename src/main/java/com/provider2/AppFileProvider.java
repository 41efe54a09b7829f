package com.provider2;

/** Kept on com.welnofen.ClassRegistry's keep-list; nothing calls it. */
public class AppFileProvider {
}
