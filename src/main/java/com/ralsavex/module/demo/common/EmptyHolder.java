/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.ralsavex.module.demo.common;

public class EmptyHolder {
}
