// Stand-in for the xUtils library: fills @ViewInject fields with the views found in an activity
// or a root view, and wires @OnClick methods as click listeners of the views with those ids.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private interface Finder {
        View find(int id);
    }

    public static void inject(Activity activity) {
        inject(activity, activity::findViewById);
    }

    public static void inject(Object handler, View root) {
        inject(handler, root::findViewById);
    }

    /**
     * Only ViewInject fields and OnClick methods are handled here, while xUtils also reads other
     * annotations, such as resource injection and other view events like long clicks. An id that
     * finds no view is skipped without error. The walk climbs superclasses and stops at the first
     * java., javax. or android. class, so fields declared in framework classes are never touched.
     */
    private static void inject(final Object handler, Finder finder) {
        for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = finder.find(inject.value());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = finder.find(id);
                    if (view != null) {
                        view.setOnClickListener(v -> call(method, handler, v));
                    }
                }
            }
        }
    }

    private static void call(Method method, Object handler, View v) {
        try {
            method.invoke(handler, v);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }
}
