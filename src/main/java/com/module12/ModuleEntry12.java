package com.module12;

/** Kept on com.welnofen.ClassRegistry's keep-list; nothing calls it. */
public class ModuleEntry12 {
}
