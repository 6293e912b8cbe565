/*
 * Four separate stateless PolymorphicKindBase constants. They share one class and declare no
 * fields, so they differ only in which static field refers to them.
 */
package schema;

public final class PolymorphicKind extends PolymorphicKindBase {
    public static final PolymorphicKind OPEN = new PolymorphicKind();
    public static final PolymorphicKind SEALED = new PolymorphicKind();
    public static final PolymorphicKind ABSTRACT = new PolymorphicKind();
    public static final PolymorphicKind ANNOTATION = new PolymorphicKind();
}
