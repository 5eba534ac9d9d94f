package com.baozi.treerecyclerview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for baozi's TreeDataType (decompiled name f.d.a.b.a_2): names the TreeItem class that
 * shows a data class. ItemHelperFactory reads any runtime annotation with an iClass() element.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TreeDataType {
    Class<?> iClass();
}
