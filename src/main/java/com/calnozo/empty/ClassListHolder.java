/*
 * Holds a public, reassignable class array that starts out empty.
 */
package com.calnozo.empty;

public class ClassListHolder {
    public Class[] clzz = {};
}
