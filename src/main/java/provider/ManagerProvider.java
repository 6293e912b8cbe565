package provider;

import kotlin.jvm.functions.Function0;

import manager.Manager;

/**
 * Stateless supplier of the Manager value, so the single shared INSTANCE can serve every caller.
 */
public final class ManagerProvider implements Function0 {
    public static final ManagerProvider INSTANCE = new ManagerProvider();

    @Override
    public final Object invoke() {
        // Touches the registry so its static initialization runs first.
        ManagerRegistry registry = ManagerRegistry.INSTANCE;
        return Manager.instance.getValue();
    }
}
