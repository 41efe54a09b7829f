package com.module08;

/** Kept on com.welnofen.ClassRegistry's keep-list; nothing calls it. */
public class ModuleEntry08 {
}
