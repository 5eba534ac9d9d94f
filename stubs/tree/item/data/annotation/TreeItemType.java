package tree.item.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The tree library's item-class annotation (baozi TreeDataType) under the name its users import:
 * names the TreeItem class that shows the annotated data class (read by ItemHelperFactory).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TreeItemType {
    Class<?> iClass();
}
