/*
 * Returns the shared CoreDataServiceInjector under a lock, throwing IllegalStateException while it
 * is unset.
 */
package service

class ServiceInjectorHolder {
    @Synchronized
    fun getInstance(): CoreDataServiceInjector {
        return CoreDataServiceInjector.instance
            ?: throw IllegalStateException("CoreDataServiceInjector not initialized")
    }
}
