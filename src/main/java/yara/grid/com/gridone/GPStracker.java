/*
 * Reads the last known position of the device once, when it is built: from GPS first, else from
 * the network provider. Without a known position, or without a location permission, latitude and
 * longitude are 0.0. canGetLocation tells whether a location provider is on.
 */
package yara.grid.com.gridone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

/**
 * The position is read only in the constructor, so a fresher fix needs a new GPStracker; the
 * getters never ask the LocationManager again.
 */
public class GPStracker {
    private Context context;
    /**
     * True when GPS or the network provider is enabled, even if no position is known or no
     * permission is granted, so a caller can get true together with 0.0 coordinates.
     */
    private boolean canGetLocation;
    private Location location;

    public GPStracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = gps || network;
        // Either the fine or the coarse permission lets both providers be read; with neither,
        // location stays null and both getters return 0.0.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (gps) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // GPS wins when it has a fix; the network's last position is used only when GPS is off
            // or has never had one.
            if (location == null && network) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
    }

    public double getLatitude() {
        // A null position gives 0.0; for example, with permission denied the pair reads 0.0, 0.0.
        return location == null ? 0.0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0.0 : location.getLongitude();
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * Offers to open the location settings.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Paramètres GPS");
        alertDialog.setMessage("La localisation est inactive. Voulez-vous ouvrir les paramètres ?");
        alertDialog.setPositiveButton("Paramètres", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location settings; the Annuler button only closes the dialog,
                // and canGetLocation keeps its old value until a new GPStracker is built.
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Annuler", null);
        alertDialog.show();
    }
}
