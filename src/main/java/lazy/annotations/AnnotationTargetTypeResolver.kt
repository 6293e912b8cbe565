/*
 * Resolves the type of the target parameter on the built-in target annotation class of a module,
 * falling back to an error type.
 */
package lazy.annotations

import builtins.AnnotationNames
import descriptors.ModuleDescriptor
import errors.ErrorTypeKind
import errors.ErrorTypes
import params.ParameterDescriptorImpl
import resolve.ResolverUtils
import types.KotlinType

object AnnotationTargetTypeResolver : (ModuleDescriptor) -> KotlinType {
    override fun invoke(module: ModuleDescriptor): KotlinType {
        // Ensures the target mapping object is initialized.
        TargetMapping
        // If the class or its target parameter is not found, the lookup yields null and the
        // UNMAPPED_ANNOTATION_TARGET_TYPE error type is returned instead.
        return (ResolverUtils.findParameter(
            ParameterNames.target,
            module.builtIns.classByFqName(AnnotationNames.targetAnnotation)
        ) as ParameterDescriptorImpl?)?.type
            ?: ErrorTypes.createErrorType(ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE)
    }
}
