/*
 * Calls methods and reads or writes fields by name on one target object, either supplied or
 * created from a class name through its no-argument constructor; static helpers do the same on a
 * given class. Method lookup uses the runtime classes of the arguments as parameter types.
 * Failures are logged and returned as null or false instead of thrown, except when the constructor
 * cannot create the target.
 */
package com.github.norderel.android.aimee.reflect;

import com.github.norderel.android.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射辅助类
 */
public class Reflector {
    private final Object target;
    private final Class<?> targetClass;

    /**
     * A null obj fails here with NullPointerException, since the class is taken from it.
     */
    public Reflector(Object obj) {
        this.target = obj;
        this.targetClass = target.getClass();
    }

    public Reflector(String className) {
        Object obj = null;
        try {
            // Needs an accessible no-argument constructor; any failure is logged and replaced by
            // an IllegalStateException carrying only the class name.
            obj = Class.forName(className).newInstance();
        } catch (Exception e) {
            Logger.warn(e.getMessage(), e);
            throw new IllegalStateException("new instance of the class error : " + className);
        }
        this.target = obj;
        this.targetClass = this.target.getClass();
    }

    public Object callMethod(String methodName) {
        try {
            // getMethod finds public methods only, inherited ones included; null comes back both
            // for failures and for void or null-returning methods.
            return targetClass.getMethod(methodName).invoke(target);
        } catch (SecurityException e) {
            Logger.warn(e.getMessage(), e);
        } catch (NoSuchMethodException e) {
            Logger.warn(e.getMessage(), e);
        } catch (IllegalArgumentException e) {
            Logger.warn(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            Logger.warn(e.getMessage(), e);
        } catch (InvocationTargetException e) {
            // Also covers exceptions thrown by the invoked method itself, which are logged and not
            // rethrown.
            Logger.warn(e.getMessage(), e);
        }
        return null;
    }

    public Object callMethodWithArgs(String methodName, Object... args) {
        Class[] argsTypes = new Class[args.length];
        for (int i = 0; i < argsTypes.length; i++) {
            // Parameter types are the exact runtime classes, so callMethodWithArgs("setSize", 5)
            // looks for setSize(Integer), not setSize(int), and an ArrayList argument won't match
            // a List parameter; a null argument throws NullPointerException here, outside the try.
            argsTypes[i] = args[i].getClass();
        }
        try {
            return targetClass.getMethod(methodName, argsTypes).invoke(target, args);
        } catch (SecurityException e) {
            Logger.warn(e.getMessage(), e);
        } catch (NoSuchMethodException e) {
            Logger.warn(e.getMessage(), e);
        } catch (IllegalArgumentException e) {
            Logger.warn(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            Logger.warn(e.getMessage(), e);
        } catch (InvocationTargetException e) {
            Logger.warn(e.getMessage(), e);
        }
        return null;
    }

    public static Object invokeStatic(Class<?> targetClass, String methodName) {
        try {
            // A null receiver means only static methods can succeed; any failure comes back as
            // null.
            return targetClass.getMethod(methodName).invoke(null);
        } catch (Exception e) {
            Logger.warn(e.getMessage(), e);
        }
        return null;
    }

    public static Object invokeStaticWithArgs(Class<?> targetClass, String methodName, Object... args) {
        Class[] argsTypes = new Class[args.length];
        for (int i = 0; i < argsTypes.length; i++) {
            argsTypes[i] = args[i].getClass();
        }
        try {
            return targetClass.getMethod(methodName, argsTypes).invoke(null, args);
        } catch (Exception e) {
            Logger.warn(e.getMessage(), e);
        }
        return null;
    }

    public static Object invokeDeclaredStatic(Class<?> targetClass, String methodName, Object... args) {
        Class[] argsTypes = new Class[args.length];
        for (int i = 0; i < argsTypes.length; i++) {
            argsTypes[i] = args[i].getClass();
        }
        try {
            // getDeclaredMethod looks only at methods declared on targetClass itself, at any
            // access level, not inherited ones; setAccessible allows calling private ones.
            Method method = targetClass.getDeclaredMethod(methodName, argsTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception e) {
            Logger.warn(e.getMessage(), e);
        }
        return null;
    }

    public Object getField(String fieldName) {
        Object result = null;
        try {
            Field field = null;
            Class<?> c = targetClass;
            // Walks from the target's class up through its superclasses until a field with this
            // name is found, so a subclass field hides a same-named superclass one.
            while (field == null && c != null && !c.isInterface()) {
                // Each class without the field logs a warning, so a field found in a superclass
                // still logs one per subclass checked before it.
                field = findDeclaredField(c, fieldName);
                c = c.getSuperclass();
            }
            if (field == null) {
                // A missing field and a field holding null both yield null.
                return null;
            }
            // Access is opened only for the read and closed again afterwards.
            field.setAccessible(true);
            result = field.get(target);
            field.setAccessible(false);
        } catch (SecurityException e) {
            Logger.warn(e.getMessage(), e);
        } catch (IllegalArgumentException e) {
            Logger.warn(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            Logger.warn(e.getMessage(), e);
        }
        return result;
    }

    private Field findDeclaredField(Class<?> clazz, String fieldName) {
        try {
            return clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            Logger.warn(e.getMessage(), e);
        }
        return null;
    }

    public boolean setField(String fieldName, Object value) {
        boolean result = false;
        try {
            Field field = null;
            Class<?> c = targetClass;
            while (field == null && c != null && !c.isInterface()) {
                field = findDeclaredField(c, fieldName);
                c = c.getSuperclass();
            }
            // Returns false when no class in the chain declares the field; true only after set
            // succeeds.
            if (field == null) {
                return false;
            }
            field.setAccessible(true);
            // A value of the wrong type makes set throw IllegalArgumentException, which is logged
            // and turns into false.
            field.set(target, value);
            field.setAccessible(false);
            result = true;
        } catch (SecurityException e) {
            Logger.warn(e.getMessage(), e);
        } catch (IllegalArgumentException e) {
            Logger.warn(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            Logger.warn(e.getMessage(), e);
        }
        return result;
    }

    public static Class<?> forName(String className) {
        Class<?> targetClass = null;
        try {
            targetClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.warn(e.getMessage(), e);
        }
        return targetClass;

    }

    public static Object getStaticField(Class<?> clazz, String fieldName) {
        try {
            // getField finds public fields only, inherited ones included, and get(null) reads the
            // static value.
            Field f = clazz.getField(fieldName);
            return f.get(null);
        } catch (SecurityException e) {
            Logger.warn(e.getMessage(), e);
        } catch (NoSuchFieldException e) {
            Logger.warn(e.getMessage(), e);
        } catch (IllegalArgumentException e) {
            Logger.warn(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            Logger.warn(e.getMessage(), e);
        }
        return null;
    }
}
