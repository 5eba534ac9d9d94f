package com.baozi.treerecyclerview.factory;

import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for baozi's ItemHelperFactory (decompiled name f.d.a.c.b_2): createItems(list, parent) makes
 * one TreeItem per data object (createItem), of the class its annotation's iClass() names.
 */
public final class ItemHelperFactory {
    private ItemHelperFactory() {
    }

    public static List<TreeItem> createItems(List<?> list, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) return items;
        for (Object data : list) {
            TreeItem item = createItem(data, parent);
            if (item != null) items.add(item);
        }
        return items;
    }

    public static List<TreeItem> createItems(List<?> list) {
        return createItems(list, null);
    }

    @SuppressWarnings("unchecked")
    public static TreeItem createItem(Object data, TreeItemGroup parent) {
        if (data == null) return null;
        Class<?> itemClass = itemClassOf(data.getClass());
        if (itemClass == null) return null;
        try {
            TreeItem item = (TreeItem) itemClass.getDeclaredConstructor().newInstance();
            item.setData(data);
            item.setParent(parent);
            if (item instanceof TreeItemGroup) {
                ((TreeItemGroup) item).initChilds();
            }
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + itemClass, e);
        }
    }

    private static Class<?> itemClassOf(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Annotation annotation : c.getAnnotations()) {
                try {
                    Method iClass = annotation.annotationType().getMethod("iClass");
                    return (Class<?>) iClass.invoke(annotation);
                } catch (ReflectiveOperationException ignored) {
                    // not an item annotation
                }
            }
        }
        return null;
    }
}
