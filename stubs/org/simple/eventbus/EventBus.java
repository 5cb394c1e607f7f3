// Stand-in for the AndroidEventBus library: delivers an event posted under a tag to every
// registered object's @Subscriber methods with that tag whose single parameter takes the event,
// on the main thread. Sticky posts are kept per tag and handed to objects registered sticky later.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new ArrayList<>();
    private final Map<String, Object> stickyEvents = new HashMap<>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.subscriber == subscriber) {
                    return;
                }
            }
            Set<String> seen = new HashSet<>();
            for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Subscriber annotation = m.getAnnotation(Subscriber.class);
                    if (annotation == null || m.getParameterTypes().length != 1) {
                        continue;
                    }
                    String signature = m.getName() + "(" + m.getParameterTypes()[0].getName() + ")";
                    if (!seen.add(signature)) {
                        continue;
                    }
                    m.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, m, annotation.tag()));
                }
            }
        }
    }

    public void registerSticky(Object subscriber) {
        register(subscriber);
        Map<String, Object> sticky;
        synchronized (this) {
            sticky = new HashMap<>(stickyEvents);
        }
        for (Map.Entry<String, Object> e : sticky.entrySet()) {
            deliver(matching(e.getValue(), e.getKey(), subscriber), e.getValue());
        }
    }

    public void unregister(Object subscriber) {
        synchronized (this) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).subscriber == subscriber) {
                    subscriptions.get(i).active = false;
                    subscriptions.remove(i);
                }
            }
        }
    }

    public void post(Object event, String tag) {
        deliver(matching(event, tag, null), event);
    }

    public void postSticky(Object event, String tag) {
        synchronized (this) {
            stickyEvents.put(tag, event);
        }
        post(event, tag);
    }

    private synchronized List<Subscription> matching(Object event, String tag, Object only) {
        List<Subscription> found = new ArrayList<>();
        for (Subscription s : subscriptions) {
            if ((only == null || s.subscriber == only) && s.tag.equals(tag) && s.accepts(event)) {
                found.add(s);
            }
        }
        return found;
    }

    private void deliver(final List<Subscription> targets, final Object event) {
        if (targets.isEmpty()) {
            return;
        }
        Runnable task = () -> {
            for (Subscription s : targets) {
                if (s.active) {
                    s.invoke(event);
                }
            }
        };
        // This stub always runs subscribers on the main thread, unlike AndroidEventBus, whose
        // @Subscriber mode can ask for the posting thread or a background thread instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(task);
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;
        final Class<?> type;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.type = boxed(method.getParameterTypes()[0]);
        }

        boolean accepts(Object event) {
            return event == null ? !method.getParameterTypes()[0].isPrimitive() : type.isInstance(event);
        }

        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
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

        private static Class<?> boxed(Class<?> c) {
            if (!c.isPrimitive()) return c;
            if (c == int.class) return Integer.class;
            if (c == long.class) return Long.class;
            if (c == boolean.class) return Boolean.class;
            if (c == double.class) return Double.class;
            if (c == float.class) return Float.class;
            if (c == short.class) return Short.class;
            if (c == byte.class) return Byte.class;
            return Character.class;
        }
    }
}
