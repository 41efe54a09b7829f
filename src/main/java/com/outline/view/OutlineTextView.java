package com.outline.view;

/** Kept on com.welnofen.ClassRegistry's keep-list; nothing calls it. */
public class OutlineTextView {
}
