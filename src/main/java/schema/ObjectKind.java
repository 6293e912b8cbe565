/*
 * Two separate stateless constants of one ObjectKindBase type, INSTANCE and COMPANION_KIND.
 */
package schema;

public final class ObjectKind extends ObjectKindBase {
    public static final ObjectKind INSTANCE = new ObjectKind();
    public static final ObjectKind COMPANION_KIND = new ObjectKind();
}
