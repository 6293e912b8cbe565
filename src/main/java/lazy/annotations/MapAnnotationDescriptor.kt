/*
 * Descriptor for the map annotation; the element may be null, giving SourceElement.NONE.
 */
package lazy.annotations

import builtins.AnnotationNames
import com.google.firebase.messaging.w_2
import components.ResolverComponents
import delegation.getValue
import storage.LazyValue
import structure.AnnotationElement

class MapAnnotationDescriptor(annotation: AnnotationElement?, c: w_2) :
    AnnotationDescriptorImpl(c, annotation, AnnotationNames.mapAnnotation) {

    /**
     * Arguments come from the shared MapArgumentsComputation, evaluated lazily.
     */
    override val allValueArguments: Map<*, *> by LazyValue(
        (c.f_2 as ResolverComponents).storageManager,
        MapArgumentsComputation,
        0
    )
}
