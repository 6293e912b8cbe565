/*
 * Serves package fragments for a module, where a package exists only if the components' finder
 * locates it. Each fragment is built once per FqName and cached. Every query except isEmpty goes
 * through getPackageFragment; isEmpty asks the finder directly, which answers without creating a
 * fragment. The module context is built once from the components with the fallback type parameter
 * resolver.
 */
package peldanix

import com.google.firebase.messaging.w_2
import core.EmptyLazy
import descriptors.PackageFragmentDescriptor
import descriptors.PackageFragmentProvider
import fragments.LazyJavaPackageFragment
import names.FqName
import names.Name
import utils.addIfNotNull

public class LazyJavaPackageFragmentProvider(
    components: LazyJavaComponents
) : PackageFragmentProvider {
    private val moduleContext =
        w_2(components, DefaultTypeParameterResolver.FALLBACK_RESOLVER, EmptyLazy())

    private val packageCache =
        components.storageManager.createCache<FqName, LazyJavaPackageFragment>()

    override fun isEmpty(fqName: FqName): Boolean =
        (moduleContext.f_2 as LazyJavaComponents).finder.findPackage(fqName) == null

    /**
     * Gives a list of zero or one element, empty when the finder has no such package.
     */
    override fun getPackageFragments(fqName: FqName): List<PackageFragmentDescriptor> =
        listOfNotNull(getPackageFragment(fqName))

    override fun getSubPackagesOf(
        fqName: FqName,
        nameFilter: (Name) -> Boolean
    ): Collection<FqName> =
        getPackageFragment(fqName)?.members?.invoke().orEmpty()

    override fun collectPackageFragments(
        fqName: FqName,
        packageFragments: ArrayList<PackageFragmentDescriptor>
    ) {
        packageFragments.addIfNotNull(getPackageFragment(fqName))
    }

    public fun getPackageFragment(fqName: FqName): LazyJavaPackageFragment? {
        // Looked up on every call: no fragment without a package, and only the first lookup per
        // fqName is kept in the fragment.
        val jPackage = (moduleContext.f_2 as LazyJavaComponents).finder.findPackage(fqName) ?: return null
        // Later calls for the same fqName return this cached fragment.
        return packageCache.computeIfAbsent(fqName) { LazyJavaPackageFragment(moduleContext, jPackage) }
    }

    override fun toString(): String =
        "LazyJavaPackageFragmentProvider of module " + (moduleContext.f_2 as LazyJavaComponents).module
}
