package com.auth.dialog;

/** Kept on com.welnofen.ClassRegistry's keep-list; nothing calls it. */
public class AuthConfirmDialogActivity {
}
