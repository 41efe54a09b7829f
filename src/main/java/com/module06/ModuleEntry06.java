package com.module06;

/** Kept on com.welnofen.ClassRegistry's keep-list; nothing calls it. */
public class ModuleEntry06 {
}
