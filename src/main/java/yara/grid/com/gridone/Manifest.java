/*
 * Holds one permission name as a public string constant.
 */
package yara.grid.com.gridone;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="yara.grid.com.gridone.locationmarkersqlite.permission.MAPS_RECEIVE";
    }
}
