package schema;

import app.network2.DescriptorKind;

import java.util.List;

import kotlin.collections.EmptyList;

/**
 * Describes a structured type and its elements, with each element looked up by position.
 * getElementIndex maps a name back to a position. By default a type is not nullable, has no
 * annotations and is not inline, and implementers override only what differs.
 */
public interface ElementDescriptor {
    String getName();

    default boolean isNullable() {
        return false;
    }

    int getElementsCount();

    DescriptorKind getKind();

    List getElementAnnotations(int index);

    ElementDescriptor getElementDescriptor(int index);

    String getElementName(int index);

    int getElementIndex(String str);

    boolean isElementOptional(int i);

    default List getAnnotations() {
        return EmptyList.INSTANCE;
    }

    default boolean isInline() {
        return false;
    }
}
