/*
 * Base annotation descriptor whose source is built eagerly, whose type is computed lazily through
 * the storage manager, and whose argument map is empty unless a subclass overrides it.
 */
package lazy.annotations

import annotations.AnnotationDescriptor
import arguments.AnnotationArgument
import com.google.firebase.messaging.w_2
import components.ResolverComponents
import computations.ContextComputation
import delegation.getValue
import descriptors.SourceElement
import names.FqName
import storage.LazyValue
import structure.AnnotationElement
import types.SimpleType

open class AnnotationDescriptorImpl(
    c: w_2,
    annotation: AnnotationElement?,
    override val fqName: FqName
) : AnnotationDescriptor {

    /**
     * With no annotation element there is nothing to locate, so SourceElement.NONE is used.
     */
    override val source: SourceElement =
        if (annotation != null) (c.f_2 as ResolverComponents).sourceFactory.source(annotation) else SourceElement.NONE

    /**
     * Computed on first read, not at construction.
     */
    override val type: SimpleType by LazyValue(
        (c.f_2 as ResolverComponents).storageManager,
        ContextComputation(8, c, this),
        0
    )

    /**
     * Null both when there is no element and when the argument list is empty.
     */
    val annotationClass: AnnotationArgument? = annotation?.let {
        it.arguments.firstOrNull() as AnnotationArgument?
    }

    /**
     * A new empty map is returned on every read.
     */
    override val allValueArguments: Map<*, *>
        get() = emptyMap<Any?, Any?>()
}
