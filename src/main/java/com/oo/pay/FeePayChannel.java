package com.oo.pay;

/** Kept on com.welnofen.ClassRegistry's keep-list; nothing calls it. */
public class FeePayChannel {
}
