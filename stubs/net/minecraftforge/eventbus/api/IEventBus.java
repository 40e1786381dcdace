package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;

/** Stand-in for the host: an event bus that hands its work on to the served net.neoforged bus. */
public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    /** Each public @SubscribeEvent method of the object gets the events of its parameter's type. */
    void register(Object target);

    <T extends Event> T post(T event);

    static IEventBus create() {
        net.neoforged.bus.api.IEventBus bus = BusBuilder.builder().build();
        return new IEventBus() {
            @Override
            public <T extends Event> void addListener(Consumer<T> listener) {
                bus.addListener(listener);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void register(Object target) {
                // Passing a Class registers nothing here, since only the public methods of the
                // Class object itself are scanned; the game's bus registers that class's static
                // handlers instead.
                for (Method method : target.getClass().getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class)) {
                        Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
                        bus.addListener(EventPriority.NORMAL, false, type, event -> {
                            try {
                                method.invoke(target, event);
                            } catch (InvocationTargetException e) {
                                throw new RuntimeException(e.getCause());
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                        });
                    }
                }
            }

            @Override
            public <T extends Event> T post(T event) {
                return bus.post(event);
            }
        };
    }
}
