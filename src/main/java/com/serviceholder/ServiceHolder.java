package com.serviceholder;

/** Kept on com.welnofen.ClassRegistry's keep-list; nothing calls it. */
public class ServiceHolder {
}
