/*
 * Binder interface whose one method hands a MonitorProxy callback to the monitor service.
 */
package app.monitor.tasks;

import android.os.IInterface;

public interface MonitorListener extends IInterface {
    void registerListener(MonitorProxy monitorProxy);
}
