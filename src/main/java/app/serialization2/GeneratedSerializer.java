/*
 * Extends KSerializer with child serializers that implementations must supply and type-parameter
 * serializers that default to DescriptorUtils.EMPTY_SERIALIZERS.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public interface GeneratedSerializer extends KSerializer {
   KSerializer[] childSerializers();

   default KSerializer[] typeParametersSerializers() {
      return DescriptorUtils.EMPTY_SERIALIZERS;
   }
}
