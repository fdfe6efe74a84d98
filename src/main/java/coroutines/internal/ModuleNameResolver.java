/*
 * Finds the name of the Java module that a continuation's class belongs to, entirely through
 * reflection. The first call looks up Class.getModule, Module.getDescriptor and
 * ModuleDescriptor.name and keeps them in a static cache for every later call. If that lookup
 * fails, the EMPTY sentinel is cached instead, and from then on each call returns null without
 * trying again.
 */
package coroutines.internal;

import java.lang.reflect.Method;

import runtime.Intrinsics;

/**
 * Class for resolving the name of the Java module that a continuation's class belongs to, via reflection.
 * The looked-up methods are cached after the first lookup.
 */
final class ModuleNameResolver  {
    /* Reflective handles for Class.getModule, Module.getDescriptor and ModuleDescriptor.name */
    private static final class ModuleCache {
        public final Method getModuleMethod;
        public final Method getDescriptorMethod;
        public final Method getNameMethod;

        public ModuleCache(Method getModuleMethod, Method getDescriptorMethod, Method getNameMethod) {
            this.getModuleMethod = getModuleMethod;
            this.getDescriptorMethod = getDescriptorMethod;
            this.getNameMethod = getNameMethod;
        }
    }

    public static final ModuleNameResolver INSTANCE;

    /**
     * Null until the first getModuleName call, then either a full set of methods or EMPTY; EMPTY
     * is recognised by identity, not by its null fields.
     */
    private static ModuleCache cache;
    private static final ModuleCache EMPTY;

    private ModuleNameResolver() {
    }

    private final ModuleCache buildCache(BaseContinuation continuation) {
        ModuleCache moduleCache;
        try {
            Method getModuleMethod = Class.class.getDeclaredMethod("getModule");
            // The module classes are loaded through the first continuation's class loader, and the
            // resulting cache then serves every later continuation.
            Method getDescriptorMethod = continuation.getClass().getClassLoader().loadClass("java.lang.Module").getDeclaredMethod("getDescriptor");
            Method getNameMethod = continuation.getClass().getClassLoader().loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name");
            cache = new ModuleCache(getModuleMethod, getDescriptorMethod, getNameMethod);
            moduleCache = cache;
            return moduleCache;
        } catch (Exception e) {
            // Any failure, such as a missing class or method or a null class loader, switches
            // lookups off for the life of the process.
            cache = EMPTY;
            moduleCache = cache;
            return moduleCache;
        }
    }

    public final String getModuleName(BaseContinuation continuation) {
        try {
            Intrinsics.checkNotNullParameter(continuation, "continuation");
            ModuleCache caches = cache;
            if (caches == null) {
                caches = buildCache(continuation);
            }

            if (caches == EMPTY) {
                return null;
            }

            Method getModuleMethod = caches.getModuleMethod;
            // The chain runs from class to Module, from Module to descriptor, and from descriptor
            // to name; a null at any step returns null, as when an unnamed module has no
            // descriptor.
            Object module = getModuleMethod != null ? getModuleMethod.invoke(continuation.getClass()) : null;
            if (module == null) {
                return null;
            }

            Method getDescriptorMethod = caches.getDescriptorMethod;
            Object descriptor = getDescriptorMethod != null ? getDescriptorMethod.invoke(module) : null;
            if (descriptor == null) {
                return null;
            }

            Method getNameMethod = caches.getNameMethod;
            Object name = getNameMethod != null ? getNameMethod.invoke(descriptor) : null;
            // A name that is not a String also yields null.
            return name instanceof String ? (String) name : null;
        } catch (Throwable throwable) {
            // Failures from invoke, including InvocationTargetException wrapping the target's own
            // exception, leave this method as they are.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        INSTANCE = new ModuleNameResolver();
        EMPTY = new ModuleCache(null, null, null);
    }
}
