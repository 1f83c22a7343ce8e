// Stand-in for Minecraft's NonNullList: a fixed-size list with a default element.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E defaultValue;

    protected NonNullList(List<E> delegate, E defaultValue) {
        this.delegate = delegate;
        this.defaultValue = defaultValue;
    }

    public static <E> NonNullList<E> create() {
        return new NonNullList<>(new ArrayList<>(), null);
    }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        Objects.requireNonNull(defaultValue);
        Object[] values = new Object[size];
        Arrays.fill(values, defaultValue);
        return new NonNullList<>(Arrays.asList((E[]) values), defaultValue);
    }

    @Override
    public E get(int index) {
        return delegate.get(index);
    }

    @Override
    public E set(int index, E value) {
        return delegate.set(index, Objects.requireNonNull(value));
    }

    @Override
    public void add(int index, E value) {
        delegate.add(index, Objects.requireNonNull(value));
    }

    @Override
    public E remove(int index) {
        return delegate.remove(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public void clear() {
        if (defaultValue == null) {
            delegate.clear();
        } else {
            for (int i = 0; i < size(); i++)
                set(i, defaultValue);
        }
    }
}
