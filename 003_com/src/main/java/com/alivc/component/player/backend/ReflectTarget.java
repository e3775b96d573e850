/*
 * Pairs an object with the class to declare it as when passing it reflectively.
 */
package com.alivc.component.player.backend;

public class ReflectTarget {
    public Class<?> targetClass;
    public Object target;
}
