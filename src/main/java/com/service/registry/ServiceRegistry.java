package com.service.registry;

/** Kept on com.welnofen.ClassRegistry's keep-list; nothing calls it. */
public class ServiceRegistry {
}
