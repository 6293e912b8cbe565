/*
 * A single shared DescriptorKind value, published as INSTANCE, that adds no state of its own.
 */
package schema;

import app.network2.DescriptorKind;

public final class EnumKind extends DescriptorKind {
    public static final EnumKind INSTANCE = new EnumKind();
}
