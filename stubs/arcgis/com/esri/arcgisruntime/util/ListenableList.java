// Stand-in for the ArcGIS Runtime SDK (not available here): the live lists of layers, graphics
// overlays and graphics. Safe to change from any thread; every change redraws the map views.
package com.esri.arcgisruntime.util;

import com.esri.arcgisruntime.internal.Views;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenableList<E> extends AbstractList<E> {
    private final List<E> items = new CopyOnWriteArrayList<>();

    @Override public E get(int index) { return items.get(index); }
    @Override public int size() { return items.size(); }
    @Override public Iterator<E> iterator() { return items.iterator(); }

    @Override
    public void add(int index, E element) {
        items.add(index, element);
        Views.invalidate();
    }

    @Override
    public E set(int index, E element) {
        E old = items.set(index, element);
        Views.invalidate();
        return old;
    }

    @Override
    public E remove(int index) {
        E old = items.remove(index);
        Views.invalidate();
        return old;
    }

    @Override
    public boolean remove(Object o) {
        boolean removed = items.remove(o);
        Views.invalidate();
        return removed;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean removed = items.removeAll(c);
        Views.invalidate();
        return removed;
    }

    @Override
    public void clear() {
        items.clear();
        Views.invalidate();
    }
}
