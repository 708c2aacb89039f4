/*
 * Reads the type arguments of an object's direct generic superclass and returns the first one that
 * is an AndroidViewModel subclass. It returns null for the bare AndroidViewModel, for NoViewModel,
 * or when nothing matches.
 */
package com.norvomex.main.util;

import androidx.lifecycle.AndroidViewModel;

import com.norvomex.main.viewmodel.NoViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtil {

    public static <T> Class<T> getViewModel(Object object) {
        Class<T> cls = getGenericClass(object.getClass(), AndroidViewModel.class);
        return cls == null || cls == AndroidViewModel.class || cls == NoViewModel.class ? null : cls;
    }

    private static <T> Class<T> getGenericClass(final Class<?> clazz, final Class<?> genericType) {
        Type type = clazz.getGenericSuperclass();
        if (type == null || !(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] params = ((ParameterizedType) type).getActualTypeArguments();
        for (Type t : params) {
            // Each argument is cast to Class, so a parameterized or type-variable argument reached
            // before a match throws ClassCastException. Only the direct superclass is inspected.
            if (genericType.isAssignableFrom((Class<?>) t)) {
                return (Class<T>) t;
            }
        }
        return null;
    }
}
