/*
 * Names a field by the full name of its declaring class and the field name.
 */
package com.alivc.component.player.backend;

public class ReflectFieldSpec {
    public String className;
    public String fieldName;

    @Override
    public String toString() {
        return "fullClassName=" + className + ", fieldName=" + fieldName;
    }
}
