/*
 * Describes one reflective call: declaring class, method name, parameter types with matching
 * arguments, and a target that is null by default.
 */
package com.alivc.component.player.backend;

class ReflectMethodSpec {
    public String className;
    public String methodName;
    public Class<?>[] parameterTypes = null;
    public Object[] arguments = null;
    public Object target = null;

    @Override
    public String toString() {
        return "fullClassName=" + className + ", funcName=" + methodName +
                ", parameters count=" + String.valueOf(arguments.length);
    }

}
