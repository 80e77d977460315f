/*
 * Shows a Google Map of businesses stored in a local database and lets the user open one
 * business's details or a category screen. onCreate opens the DBAdapter, plots every row through
 * affichetout and asks for permissions when no location permission is held. GPS updates,
 * subscribed in onResume and dropped in onPause, reach onLocationChanged, which clears the map and
 * replots the rows through affiche with their distance from the last known position. Tapping a
 * marker's info window looks the row up again by the marker title and starts Carte with its
 * columns as string extras. The fields db, gMap and locationManager are shared by all of these
 * paths.
 */
package yara.grid.com.gridone;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DecimalFormat;

/**
 * The activity passes itself as the listener to requestLocationUpdates and removeUpdates, so the
 * same instance both subscribes and unsubscribes.
 */
public class toutcarte extends Activity implements LocationListener,
        ActivityCompat.OnRequestPermissionsResultCallback
{

    /**
     * Holds the "Vous êtes ici" marker; gMap.clear() in onLocationChanged removes it, and a new
     * one is then added and stored here.
     */
    private Marker marker;
    /**
     * Opened in onCreate before affichetout runs; affichetout, affiche and every info-window
     * listener query it, so it must stay open while the map is shown.
     */
    private DBAdapter db;
    public static final String TAG = "toutcarte";
    /**
     * Assigned in onResume, so abonnementGPS and desabonnementGPS only work once onResume has run.
     */
    private LocationManager locationManager;
       private GoogleMap gMap;

    Button bn;
    /**
     * Written by affiche and its catch block each time GPS is checked; it is a snapshot of the
     * provider state, not a live value.
     */
    boolean isGPSenable = false;
    /**
     * Ties the requestPermissions call in setPermissions to the matching branch in
     * onRequestPermissionsResult.
     */
    private  final  int MY_PERMISSIONS_REQUEST_CODE=1;
    /**
     * True when either fine or coarse location is granted, since either one is enough for the
     * location calls here; CALL_PHONE and storage are not checked, so holding only a location
     * permission skips the prompt in onCreate.
     */
    private boolean checkPermissions() {
        int result1 = ActivityCompat.checkSelfPermission(toutcarte.this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int result2 = ActivityCompat.checkSelfPermission(toutcarte.this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        return result1== PackageManager.PERMISSION_GRANTED||result2==PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Only results for MY_PERMISSIONS_REQUEST_CODE are handled; any other request code falls
        // through without effect.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CODE: {
                if (checkPermissions()) gMap.setMyLocationEnabled(true);
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Becomes false at the first refused entry among the four permissions
                    // requested together, so refusing only CALL_PHONE still shows the toast even
                    // when location was granted.
                    boolean allowed=true;
                    for (int result:grantResults){
                        if (result!=PackageManager.PERMISSION_GRANTED){
                            allowed=false;
                            break;
                        }
                    }
                    if (!allowed){
                        //user not gave permission

                        Toast.makeText(toutcarte.this, "permission denied", Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
        }
    }
    /**
     * Asks for all four permissions in one system prompt; the answer comes back in
     * onRequestPermissionsResult under the same request code.
     */
    private void setPermissions() {
        ActivityCompat.requestPermissions(toutcarte.this, new String[]{
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        },MY_PERMISSIONS_REQUEST_CODE);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toutcarte);
        // The floating button opens the same category dialog as bn.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog();
            }
        });

            // The database must be opened before affichetout at the end of onCreate reads from it.
            db = new DBAdapter(this);
            db.open();

            // getMap returns the map at once, so the map fragment has to be present in
            // activity_toutcarte.
            gMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
            // Placed at 0,0 as a placeholder; the first fix in onLocationChanged replaces it with
            // the real position.
            marker = gMap.addMarker(new MarkerOptions().title("Vous êtes ici").position(new LatLng(0, 0)).flat(false));
           gMap.getUiSettings().setMyLocationButtonEnabled(true);
           gMap.getUiSettings().setCompassEnabled(true);
            gMap.getUiSettings().setMyLocationButtonEnabled(true);
            // Without a location permission the map refuses the my-location layer; it is turned
            // on once the prompt below grants one.
            if (checkPermissions()) gMap.setMyLocationEnabled(true);
            // When canGetLocation reports false, showSettingsAlert is called; plotting continues
            // either way.
            GPStracker gps = new GPStracker(this);
            if (!gps.canGetLocation()) {
                gps.showSettingsAlert();

            }

            // affichetout needs no location, so businesses appear even before any permission is
            // granted or any fix arrives.
            affichetout();
        // The explanation dialog has only an accept button; dismissing it by other means leaves
        // permissions unrequested until the next onCreate.
        if (!checkPermissions()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(toutcarte.this);
            builder.setTitle("Telimani requiert les Autorisations Suivantes:");
            builder.setMessage("Position GPS,Appels,Communication réseau");
            builder.setPositiveButton("ACCEPTER", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    setPermissions();
                }
            });
            builder.show();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // The manager is fetched on every resume, and updates are requested only when the GPS
        // provider is on; otherwise onProviderEnabled subscribes later.
        locationManager = (LocationManager) getSystemService(
                LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            abonnementGPS();
        }


    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops GPS updates while the activity is not in the foreground; abonnementGPS requests
        // them again on the next resume.
        desabonnementGPS();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
    /**
     * S'abonne à la localisation par GPS.
     */
    public  void abonnementGPS() {
            // Same either-permission test as checkPermissions; requestLocationUpdates throws
            // SecurityException on newer Android versions without location permission, and here
            // the call is simply skipped.
            if (
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            ||
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                // minTime is 10*1000*1000 = 10,000,000 ms, about 2.8 hours, and minDistance is 100
                // m; both are hints to the provider, not guarantees.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10*1000*1000, 100, this);
            }
    }
    /**
     * Se désabonne de la localisation par GPS.
     */
    public  void desabonnementGPS() {
            if
                    (
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            ||
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ) {

                // Passing this removes the subscription made in abonnementGPS.
                locationManager.removeUpdates(this);
            }
    }
    /**
     * Recentre la carte sur la nouvelle position et réaffiche les lieux proches.
     * @param   location    Nouvelle position.
     */
    public void onLocationChanged(android.location.Location location) {
        String msg = "lat : " + location.getLatitude() + "; lng : "
                + location.getLongitude() + "; Vitesse : "
                + location.getSpeed();
        Double lat=location.getLatitude();
        Double lng=location.getLongitude();
        location.getSpeed();

        Toast.makeText(this, "Changement de position en cour.....",
                Toast.LENGTH_SHORT).show();
        // Clearing removes every marker, including those from affichetout and the old position
        // marker, before affiche redraws the rows with distances; 2000000 km is larger than any
        // distance on Earth, so no row is cut by the kme test.
        gMap.clear();
        affiche(2000000);

        LatLng latLng = new LatLng(lat,lng);
        // Issued after affiche's per-row camera animations, so the user's position is the last
        // view requested.
        gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.5f));
        // Re-added because gMap.clear() above removed the previous marker.
        marker = gMap.addMarker(new MarkerOptions().title("Vous êtes ici").position(new LatLng(lat, lng ) ).flat(false));
    }

    /**
     * L'utilisateur active le provider de localisation.
     * @param   provider    Provider activé.
     */
    public void onProviderEnabled(String provider) {
        // Only GPS provider events change the subscription; other providers are ignored.
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            abonnementGPS();
        }
    }

    /**
     * L'utilisateur désactive le provider de localisation.
     * @param   provider    Provider désactivé.
     */
    public void onProviderDisabled(String provider) {
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            desabonnementGPS();
        }
    }

    /**
     * Reads every row from db.toutentreprise, using column 1 as sector, 2 as name, and 10 and 11
     * as latitude and longitude text parsed to double. Each row gets a marker and a camera
     * animation, so the last row processed is the last target requested.
     */
    public void affichetout()
    {
        Cursor c=null;
        // A row whose coordinate is not a number gets no marker; the loop goes on with the next.
        try{ c= db.toutentreprise();
            // moveToFirst returns false on an empty cursor, so no marker is added and the camera
            // stays put.
            if (c.moveToFirst())
            {

                do {


                    String seteu = c.getString(1);
                    String nom=c.getString(2);
                    String adresse=c.getString(3);
                    String description=c.getString(4);
                    String lat=c.getString(10);
                    String lone=c.getString(11);
                    String ope=c.getString(3);
                    double la, lo;
                    try { la= Double.parseDouble(lat); lo=Double.parseDouble(lone); } catch (NumberFormatException e) { continue; }
                    LatLng latLng=new LatLng(la,lo);
                    gMap.addMarker(new MarkerOptions().position( new LatLng(la, lo) )
                            .title(nom).snippet(seteu+"(Cliquer Ici)")
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.mark)));

                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(la, lo)) // Sets the center of the map
                            .zoom(8)                   // Sets the zoom
                            .tilt(50)                   // Sets the tilt of the camera
                            .bearing(90)                // Sets the orientation of the camera to east
                            .build();

                    // onCreate enabled the compass, but affichetout runs after it, so the compass
                    // ends up off whenever at least one row exists.
                    gMap.getUiSettings().setCompassEnabled(false);

                    gMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    // The map keeps one info-window listener, so each iteration replaces the
                    // previous one; every listener does the same lookup, so the last one serves
                    // all markers.
                    gMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(Marker marker) {



                            // The lookup key is the marker title, which is the row's column 2
                            // name, so rows sharing a name all resolve to the first row toutmar
                            // returns.
                            Cursor cur=db.toutmar(marker.getTitle());
                            Intent i = new Intent(getApplicationContext(), Carte.class);
                            Bundle b = new Bundle();

                            // The own-position marker's title names no business, so its tap
                            // opens nothing.
                            if (!cur.moveToFirst()) { cur.close(); return; }
                            String secteurs =cur.getString(1);
                            String nom=cur.getString(2);
                            String lieu=cur.getString(3);
                            String email=cur.getString(4);
                            String service=cur.getString(5);
                            String telephone=cur.getString(6);
                            String ville=cur.getString(7);
                            String horaire=cur.getString(8);
                            String site=cur.getString(9);
                            String latitudes=cur.getString(10);
                            String longitudes=cur.getString(11);
                            cur.close();

                            Toast.makeText(toutcarte.this, secteurs, Toast.LENGTH_LONG).show();

                            // Carte receives columns 1 to 11 of the matched row as string extras
                            // under these keys.
                            b.putString("secteur",secteurs);
                            b.putString("nom",nom);
                            b.putString("lieu",lieu);
                            b.putString("email",email);
                            b.putString("service",service);
                            b.putString("telephone",telephone);
                            b.putString("ville",ville);
                            b.putString("horaire",horaire);
                            b.putString("site",site);
                            b.putString("latitude",latitudes);
                            b.putString("longitude",longitudes);
                            i.putExtras(b);
                            startActivity(i);
                        }
                    });

                }while (c.moveToNext());
            }


        }catch (Exception e)
        {e.printStackTrace();}
        finally { if (c != null) c.close(); }
    }

    /**
     * Returns the distance in metres from Location.distanceTo, widened from float; one degree of
     * latitude is roughly 111,000 m. The empty provider names only serve to build the two Location
     * objects.
     */
    public double Distances(double main_Latitude, double main_Longitude, double sub_Latitude, double sub_Longitude)
    {   Location locationA=new Location("");
        locationA.setLatitude(main_Latitude);
        locationA.setLongitude(main_Longitude);
        Location locationB=new Location("");
        locationB.setLatitude(sub_Latitude);
        locationB.setLongitude(sub_Longitude);
        double distance= locationA.distanceTo(locationB);
        String oke=String.valueOf(distance);
        Float op=Float.parseFloat(oke);
        Integer round=Math.round(op);

        return distance;

    }

    /**
     * Same entry point as the floating button's listener.
     */
    public void bn(View view)
    {
        openDialog();

    }
    private void openDialog() {
        // The dialog lists these labels in this order, and which indexes into the same array.
        final  String[] secteurs={"RESTO/ALIMENTATION","TRANSPORT/VOYAGE","ABONNEMENT","BANQUE/FINANCE","COMMERCE/DIVERS",
                "MINE/BTP","AUTRES CATEGORIES","GARAGE","APPART/HOTEL","LOISIRS","MONEY","EDUCATION","STATION-SERVICE"};

        final AlertDialog.Builder myDialog=new AlertDialog.Builder(this);
        myDialog.setTitle("TELIMANI");
        myDialog.setItems(secteurs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String item=secteurs[which];
                // item is taken from secteurs itself and string literals are interned constants, so
                // each == test matches by reference and at most one branch starts an activity.
                if(item=="RESTO/ALIMENTATION")
                {Intent i=new Intent(toutcarte.this.getApplication(),Alimentation.class);
                    startActivity(i);}

                if(item=="BANQUE/FINANCE")
                {Intent i=new Intent(toutcarte.this.getApplication(),Banque.class);
                    startActivity(i);}

                if(item=="COMMERCE/DIVERS")
                {Intent i=new Intent(toutcarte.this.getApplication(),Boutique.class);
                    startActivity(i);}

                if(item=="MINE/BTP")
                {Intent i=new Intent(toutcarte.this.getApplication(),Btp.class);
                    startActivity(i);}

                if(item=="AUTRES CATEGORIES")
                {Intent i=new Intent(toutcarte.this.getApplication(),Ambassades.class);
                    startActivity(i);}

                if(item=="GARAGE")
                {Intent i=new Intent(toutcarte.this.getApplication(),garage.class);
                    startActivity(i);}

                if(item=="APPART/HOTEL")
                {Intent i=new Intent(toutcarte.this.getApplication(),Hotel.class);
                    startActivity(i);}

                if(item=="LOISIRS")
                {Intent i=new Intent(toutcarte.this.getApplication(),Boite.class);
                    startActivity(i);}

                if(item=="MONEY")
                {Intent i=new Intent(toutcarte.this.getApplication(),Money.class);
                    startActivity(i);}

                if(item=="EDUCATION")
                {Intent i=new Intent(toutcarte.this.getApplication(),Universite.class);
                    startActivity(i);}

                if(item=="STATION-SERVICE")
                {Intent i=new Intent(toutcarte.this.getApplication(),Station.class);
                    startActivity(i);}


                if(item=="ABONNEMENT")
                {Intent i=new Intent(toutcarte.this.getApplication(),Abonnement.class);
                    startActivity(i);}

                if(item=="TRANSPORT/VOYAGE")
                {Intent i=new Intent(toutcarte.this.getApplication(),Voyage.class);
                    startActivity(i);}
                // The chosen label is shown as a toast whichever branch ran.
                Toast.makeText(toutcarte.this, item, Toast.LENGTH_LONG).show();
            }
        });
        // A null listener makes "Fermer" simply dismiss the dialog.
        myDialog.setNegativeButton("Fermer",null);
        myDialog.show();

    }



/**
 * kme is a limit in kilometres. For each row of db.tout, the last known position from the best
 * enabled provider is compared with the row's coordinates, the distance is rounded to whole metres
 * in s, and a marker is added with a snippet in metres or in kilometres plus metres.
 */
public void affiche(double kme)
{
    // When no fix is known, getLastKnownLocation returns null and reading its latitude throws; the
    // outer catch then shows the GPS alert or a please-wait toast instead of plotting.
    Cursor c=null;
    try{ c= db.tout();
        if (c.moveToFirst())
        {

            do {

                String secter=c.getString(1);
                String nom= c.getString(2);
                String lat=c.getString(10);
                LocationManager locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                // Passing true limits the choice to providers that are currently enabled.
                String provider = locationManager.getBestProvider(criteria, true);
                // Without either location permission the method returns, so rows after this one
                // are not plotted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
         android.location.Location location = locationManager.getLastKnownLocation(provider);
                double late=location.getLatitude();
                final double lon=location.getLongitude();
                LatLng my =new LatLng(late,lon);
                String lone=c.getString(11);
                String ope=c.getString(3);
                double la, lo;
                try { la= Double.parseDouble(lat); lo=Double.parseDouble(lone); } catch (NumberFormatException e) { continue; }
                LatLng latLng=new LatLng(la,lo);

                // Arguments are user latitude and longitude, then row latitude and longitude,
                // giving metres.
                double dis=Distances(late,lon,la,lo);
                double d=dis/1000;
                // Rounds the distance to the nearest metre through a float, for example 2345.6 m
                // gives s = 2346.
                String convert= String.valueOf(dis);
                Float op=Float.parseFloat(convert);
                Integer s= Math.round(op);



                isGPSenable = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);

                // With GPS off the alert is shown and this row gets no marker.
                if (!isGPSenable){
                    createGpsDisabledAlert();
                } else {
                    // Integer division gives whole kilometres, for example 2346/1000 = 2, which is
                    // compared with kme.
                    if(s/1000<=kme)
                    {
                        // For a non-negative s the second test always holds, so s/1000 < 1 decides
                        // the branch: s = 850 gives the snippet "est à 850 Métre".
                        if(s/1000<1 &&s%1000<1000)

                        {
                            String conv=String.valueOf(dis);
                            gMap.addMarker(new MarkerOptions().position( new LatLng(la, lo) )
                                    .title(nom).snippet("("+secter+")"+"est à "+s%1000+" Métre").icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.mark)));
                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(new LatLng(la, lo)) // Sets the center of the map
                                    .zoom(12.5f)                   // Sets the zoom
                                    .tilt(50)                   // Sets the tilt of the camera
                                    .bearing(90)                // Sets the orientation of the camera to east
                                    .build();

                            gMap.getUiSettings().setCompassEnabled(false);

                            gMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                            // Replaces the map's single info-window listener, as in affichetout.
                            gMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick(Marker marker) {



                                    Cursor cur=db.toutmar(marker.getTitle());
                                    Intent i = new Intent(getApplicationContext(), Carte.class);
                                    Bundle b = new Bundle();

                                    if (!cur.moveToFirst()) { cur.close(); return; }
                                    try{ String s =cur.getString(1);
                                        String nom=cur.getString(2);
                                        String lieu=cur.getString(3);
                                        String email=cur.getString(4);
                                        String service=cur.getString(5);
                                        String telephone=cur.getString(6);
                                        String ville=cur.getString(7);
                                        String horaire=cur.getString(8);
                                        String site=cur.getString(9);
                                        String latitudes=cur.getString(10);
                                        String longitudes=cur.getString(11);
                                        b.putString("secteur",s);
                                        b.putString("nom",nom);
                                        b.putString("lieu",lieu);
                                        b.putString("email",email);
                                        b.putString("service",service);
                                        b.putString("telephone",telephone);
                                        b.putString("ville",ville);
                                        b.putString("horaire",horaire);
                                        b.putString("site",site);
                                        b.putString("latitude",latitudes);
                                        b.putString("longitude",longitudes);
                                        i.putExtras(b);
                                        startActivity(i);}catch (Exception e)
                                    {e.printStackTrace();}
                                    cur.close();
                                }
                            });

                        }
                        else {
                            double ur=calculer(late,la,lon,lo);

                            String conv=String.valueOf(dis);
                            // Kilometres and remaining metres come from the same s, for example s
                            // = 2346 gives "2 Km et 346m".
                            gMap.addMarker(new MarkerOptions().position( new LatLng(la, lo) )
                                    .title(nom).snippet("("+secter+")"+s/1000+" Km et "+s%1000+"m(Cliquer Ici)").icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.mark)));
                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(new LatLng(la, lo) )
                                    .zoom(12.5f)                   // Sets the zoom
                                    .tilt(50)                   // Sets the tilt of the camera
                                    .build();
                            gMap.getUiSettings().setCompassEnabled(false);

                            // The 2000 ms duration and null callback make the move animate without
                            // any completion handling.
                            gMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);           gMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick(Marker marker) {
                                    // An empty result, for a title with no matching row, or any
                                    // exception while reading the cursor ends the handler without
                                    // starting Carte.
                                    try {


                                        Cursor cur=db.toutmar(marker.getTitle());

                                        Toast.makeText(toutcarte.this, marker.getTitle(), Toast.LENGTH_LONG).show();

                                        Intent i = new Intent(getApplicationContext(), Carte.class);
                                        Bundle b = new Bundle();

                                        if (!cur.moveToFirst()) { cur.close(); return; }
                                        String secteurs =cur.getString(1);
                                        String nom=cur.getString(2);
                                        String lieu=cur.getString(3);
                                        String email=cur.getString(4);
                                        String service=cur.getString(5);
                                        String telephone=cur.getString(6);
                                        String ville=cur.getString(7);
                                        String horaire=cur.getString(8);
                                        String site=cur.getString(9);
                                        String latitudes=cur.getString(10);
                                        String longitudes=cur.getString(11);
                                        cur.close();

                                        Toast.makeText(toutcarte.this, secteurs, Toast.LENGTH_LONG).show();

                                        b.putString("secteur",secteurs);
                                        b.putString("nom",nom);
                                        b.putString("lieu",lieu);
                                        b.putString("email",email);
                                        b.putString("service",service);
                                        b.putString("telephone",telephone);
                                        b.putString("ville",ville);
                                        b.putString("horaire",horaire);
                                        b.putString("site",site);
                                        b.putString("latitude",latitudes);
                                        b.putString("longitude",longitudes);
                                        i.putExtras(b);
                                        startActivity(i);
                                    }



                                    catch (Exception e)

                                    {



                                        e.getMessage();
                                    }
                                }
                            });
                        }




                    }



                }
            }while (c.moveToNext());
        }


    }catch (Exception e)
    {e.printStackTrace();
        // Reached on any failure in the loop; the GPS state picks between the enable-GPS alert and
        // a toast asking the user to wait for a position.
        LocationManager locationManager = (LocationManager)
                getSystemService(LOCATION_SERVICE);
        // getting GPS status
        isGPSenable = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGPSenable){
            createGpsDisabledAlert();
        }else{
            Toast toast=Toast.makeText(this,"Veuillez Patienté svp pendant la recupération de votre position",Toast.LENGTH_LONG);
            toast.show();

        }
    }
    finally { if (c != null) c.close(); }
}






    /**
     * Haversine distance with an Earth radius of 6371 km; note the argument order is lat1, lat2,
     * lon1, lon2. The result is rounded to whole kilometres: one degree of latitude apart gives c
     * ≈ 0.0174533 rad, 6371 × c ≈ 111.19, returned as 111.
     */
    public double calculer(double lat1,double lat2, double lon1,double lon2)
    { int Radius = 6371;// radius of earth in Km
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = Radius * c;
        double km = valueResult / 1;
        double exa=Math.round(valueResult);

        DecimalFormat newFormat = new DecimalFormat("####");
        int KmInDec =  Integer.valueOf(newFormat.format(km));
        double meter = valueResult % 1000;
        int meterInDec= Integer.valueOf(newFormat.format(meter));

        Integer s=Math.round(KmInDec);

        return exa;

    }


    /**
     * The alert cannot be dismissed with back; both buttons end by finishing this activity, one
     * after opening location settings.
     */
    private void createGpsDisabledAlert() {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(
                toutcarte.this);
        localBuilder
                .setMessage("Le GPS est inactif, voulez-vous l'activer  pour Continuer ?")
                .setCancelable(false)
                .setPositiveButton("Activer GPS ",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface paramDialogInterface,
                                    int paramInt) {
                                showGpsOptions();
                            }
                        });
        localBuilder.setNegativeButton("Ne pas l'activer ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface,
                                        int paramInt) {
                        paramDialogInterface.cancel();
                        finish();
                    }
                });
        AlertDialog localAlertDialog = localBuilder.create();
        localAlertDialog.show();
    }

    /**
     * Opens the system location settings and finishes, so the user must start this screen again
     * after turning GPS on.
     */
    private void showGpsOptions() {
        Intent gpsOptionsIntent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(gpsOptionsIntent);
        finish();
    }




}
