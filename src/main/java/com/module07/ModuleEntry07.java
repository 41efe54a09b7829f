package com.module07;

/** Kept on com.welnofen.ClassRegistry's keep-list; nothing calls it. */
public class ModuleEntry07 {
}
