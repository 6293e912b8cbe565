package schema;

import app.network2.DescriptorKind;

/**
 * Abstract DescriptorKind branch that PrimitiveKind extends, adding nothing itself.
 */
public abstract class PrimitiveKindBase extends DescriptorKind {
}
