/*
 * Nine separate constants of one PrimitiveKindBase type, from BOOLEAN to STRING_KIND. The class
 * declares no fields and no methods, so the constants differ only as distinct objects held in
 * distinct static fields. Any new kind is simply one more such field.
 */
package schema;

public final class PrimitiveKind extends PrimitiveKindBase {
    public static final PrimitiveKind BOOLEAN = new PrimitiveKind();
    public static final PrimitiveKind BYTE = new PrimitiveKind();
    public static final PrimitiveKind CHAR = new PrimitiveKind();
    public static final PrimitiveKind SHORT = new PrimitiveKind();
    public static final PrimitiveKind INT = new PrimitiveKind();
    public static final PrimitiveKind FLOAT = new PrimitiveKind();
    public static final PrimitiveKind LONG = new PrimitiveKind();
    public static final PrimitiveKind DOUBLE = new PrimitiveKind();
    public static final PrimitiveKind STRING_KIND = new PrimitiveKind();
}
