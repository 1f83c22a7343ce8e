// Stand-in for Minecraft's StateDefinition: every state of an owner, built from its properties.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final List<S> states;

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> property : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(combo);
                    copy.put(property, value);
                    next.add(copy);
                }
            }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> table = new HashMap<>();
        List<S> list = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> combo : combos) {
            S state = factory.create(owner, combo);
            table.put(new HashMap<>(combo), state);
            list.add(state);
        }
        for (S state : list) {
            state.table = table;
        }
        this.states = List.copyOf(list);
    }

    public S any() {
        return states.get(0);
    }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... toAdd) {
            for (Property<?> property : toAdd) {
                // Silently skips a property that was already added, whereas Minecraft's builder
                // throws IllegalArgumentException for a duplicate property name.
                if (!properties.contains(property)) {
                    properties.add(property);
                }
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
