package com.module02;

/** Kept on com.welnofen.ClassRegistry's keep-list; nothing calls it. */
public class ModuleEntry02 {
}
