package com.github.norderel.android.aimee.reflect;

import java.lang.reflect.Method;

/**
 * Utility class for easier reflection handling.
 */
public final class ReflectionUtil {

    /**
     * This class just provides utility methods so no instances of it should be created.
     */
    private ReflectionUtil() {
    }

    /**
     * Loads the class with the given name using the given class loader.
     *
     * @param className
     *            <code>String</code> denoting the name of the class to load
     * @param classLoader
     *            <code>ClassLoader</code> to be used, might be <code>null</code>
     * @throws ClassNotFoundException
     *             if the specified class could not be found
     * @return the specified class
     */
    public static Class<?> loadClass(final String className, final ClassLoader classLoader) throws ClassNotFoundException {
        // Loader order: the given one, then the thread's context loader, then this class's own
        // loader.
        ClassLoader usedClassLoader = classLoader;
        if (usedClassLoader == null) {
            usedClassLoader = Thread.currentThread().getContextClassLoader();
            if (usedClassLoader == null) {
                usedClassLoader = ReflectionUtil.class.getClassLoader();
            }
        }
        try {
            // true initializes the class, so its static initializers run here.
            return Class.forName(className, true, usedClassLoader);
        } catch (final ClassNotFoundException e) {
            throw e;
        }
    }

    /**
     * Loads the class with the given name using the given class loader.
     *
     * @param className
     *            <code>String</code> denoting the name of the class to load
     * @param classLoader
     *            <code>ClassLoader</code> to be used, might be <code>null</code>
     * @return the specified class, or <code>null</code> if it could not be found
     */
    public static Class<?> loadClassOrNull(final String className, final ClassLoader classLoader) {
        // Only ClassNotFoundException becomes null; errors thrown by static initializers still
        // propagate.
        Class<?> loadedClass = null;
        try {
            loadedClass = loadClass(className, classLoader);
        } catch (final ClassNotFoundException e) {
            // loadedClass will be null
        }
        return loadedClass;
    }

    /**
     * The counterpart of {@link java.lang.Class#getDeclaredMethod(String, Class[])} with the difference that it also
     * sets the accessible flag, which allows to access private / protected methods.
     *
     * @param targetClass
     *            the class to search in
     * @param methodName
     *            the method name to look for
     * @param argumentTypes
     *            the array with argument types, may be <code>null</code>
     * @return the found <code>Method</code>, is never <code>null</code>
     * @throws NoSuchMethodError
     *             if there is no such method in the specified class
     */
    public static Method getDeclaredMethodAccessible(final Class<?> targetClass, final String methodName,
                                                     final Class<?>... argumentTypes) {
        try {
            final Method method = targetClass.getDeclaredMethod(methodName, argumentTypes);
            method.setAccessible(true);
            return method;
        } catch (final NoSuchMethodException e) {
            // Converted to an unchecked error so callers need no throws clause; only the method
            // name goes into the message.
            throw new NoSuchMethodError(methodName);
        }
    }
}
