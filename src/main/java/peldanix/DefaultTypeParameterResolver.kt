/*
 * Supplies a type parameter resolver that returns null for every Java type parameter, plus two
 * shared instances of it.
 */
package peldanix

import descriptors.TypeParameterDescriptor
import javamodel.JavaTypeParameter

/** Resolver that resolves no type parameter. */
public class DefaultTypeParameterResolver : TypeParameterResolver {
    override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? = null

    public companion object {
        public val DEFAULT_RESOLVER: DefaultTypeParameterResolver = DefaultTypeParameterResolver()
        /**
         * This instance is separate from DEFAULT_RESOLVER, and the package fragment provider
         * builds its module context with it.
         */
        public val FALLBACK_RESOLVER: DefaultTypeParameterResolver = DefaultTypeParameterResolver()
    }
}
