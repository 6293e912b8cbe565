/*
 * Column lists for querying update rows: one adds icon and action mode, the other version and
 * installed state.
 */
package update;

public abstract class UpdateFields {
    public static final String[] APP_ICON_PROJECTION = new String[]
            {
        "bundleId", "actionStatus", "actionMode", "appName", "appIcon" };
    public static final String[] VERSION_PROJECTION = new String[]
            {
        "bundleId", "actionStatus", "appName", "versionName", "versionCode", "isAppInstalled" };
}
