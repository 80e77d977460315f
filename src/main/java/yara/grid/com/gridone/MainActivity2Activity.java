/*
 * Shows a map with a "you are here" marker that follows GPS fixes, plus one marker for each
 * database row in the sector sent in the "secteur" extra. onCreate sets up the map and calls
 * affichetout. onResume subscribes to GPS updates and onPause unsubscribes, and onProviderEnabled
 * and onProviderDisabled do the same when GPS is switched on or off. Tapping a marker's info
 * window looks the row up again by title through toutmar and opens Carte with the same eleven keys
 * the list screens send. The options menu switches between satellite and normal map types.
 */
package yara.grid.com.gridone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MainActivity2Activity extends Activity implements LocationListener {
    /**
     * The single user-position marker. onCreate creates it at (0,0), and it stays there until
     * onLocationChanged delivers a first fix.
     */
    private Marker marker;
    /**
     * Set only in onResume. abonnementGPS and desabonnementGPS use it, so they depend on onResume
     * having run first; onPause always follows onResume, so it is set by then.
     */
    private LocationManager locationManager;
    private GoogleMap gMap;
    /**
     * Opened in onCreate and shared by affichetout and by the info-window listener it registers.
     */
    private DBAdapter db;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity2);
        db = new DBAdapter(this);
        db.open();
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // The sector name sent by callers, for example "APPART/HOTEL" from Hotel or "MONEY" from
        // Money. It is passed unchanged to secteurs().
        String info = bundle.getString("secteur");
        //Declare map
        gMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
        //Marker of user location, initial location (lat,lng) = 0
        LatLng latLng = new LatLng(0, 0);
        // Tapping this marker's info window also reaches the click listener, with this title as
        // the lookup key.
        marker = gMap.addMarker(new MarkerOptions().title("Vous êtes ici").position(latLng));
        gMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Enable / Disable zooming functionality
        gMap.getUiSettings().setZoomControlsEnabled(true);
        // For showing a normal map.
        gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        //ajout boutton de ma position
        gMap.getUiSettings().setMyLocationButtonEnabled(true);
        //Enable Mylocation, which the map refuses without a location permission
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            gMap.setMyLocationEnabled(true);


        //affiche les marqueurs du secteur reçu
        affichetout(info);

    }



    @Override
    public void onResume() {
        // The listener is registered only when GPS is on at resume time; otherwise nothing is
        // registered for this visit.
        super.onResume();
        /* get LocationManager system service */
        locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
                /* check if provider "GPS" is enabled */
        if (locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER))
            abonnementGPS();
    }
    @Override
    public void onPause(){
        super.onPause();
        // Balances the registration made in onResume, so no location callbacks reach a paused
        // activity.
        desabonnementGPS();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    /**
     * Registers for GPS updates if either location permission is granted. The arguments ask for
     * updates at least 1,000,000 ms (about 16.7 minutes) apart and at least 100 metres apart.
     * Without either permission nothing is registered.
     */
    public void abonnementGPS() {
				/* check permission of fine or coarse location */

        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
						/* register location listener from PROVIDER GPS */
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 1000000,
                    100, this);
        }
    }
    /**
     * Uses the same permission check as abonnementGPS before unregistering this activity as a
     * listener.
     */
    public void desabonnementGPS() {
				/* check permission of fine or coarse location */
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Each fix moves the camera to zoom 12 on the user and moves the position marker there. This
     * replaces the camera view that affichetout set.
     */
    @Override
    public void onLocationChanged(Location location) {
        String msg = "lat : " + location.getLatitude() + "; lng : " +
                location.getLongitude();
        Double lat = location.getLatitude();
        Double lon = location.getLongitude();
        Toast.makeText(this, "Changement de position en cour.....",
                Toast.LENGTH_SHORT).show();
// Un objet pour définir la position sur la carte
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
//Je déplace la caméra
        gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
//On met à jour la position du marqueur
        marker.setPosition(latLng);
    }


    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Only GPS is subscribed here, so changes to other providers are ignored.
        if (LocationManager.GPS_PROVIDER.equals(provider))
            abonnementGPS();
    }
    @Override
    public void onProviderDisabled(String provider) {
        // Unsubscribes when GPS is turned off; onProviderEnabled subscribes again when it comes
        // back.
        if (LocationManager.GPS_PROVIDER.equals(provider))
            desabonnementGPS();
    }
// fonction pour affichage tous les marke en fonction des parametres

    public void affichetout(String sect){
        // Adds one custom-icon marker for each row returned by secteurs(sect), titled with the
        // name and captioned with the sector. The camera is animated to each row in turn.
        try {

            //recuperation des marqueurs du secteur
            Cursor c = db.secteurs(sect) ;
            // moveToFirst() is false for an empty cursor, so a sector with no rows adds no markers
            // and leaves the camera where it is.
            if (c.moveToFirst()) {
                do {
                    // Columns are read by position: 1 sector, 2 name, 3 place, 4 email, 10
                    // latitude, 11 longitude. This matches the order used in the click listener
                    // below.
                    String seteu=c.getString(1);
                    String nom=c.getString(2);
                    String lieu=c.getString(3);
                    String email=c.getString(4);
                    // Coordinates are stored as text. A row whose value parseDouble cannot read
                    // gets no marker, and the loop goes on with the next row.
                    String lat =c.getString(10);
                    String lone=c.getString(11);
                    String info= c.getString(3);
                    //on converti nos string en nombre qui donne la latitude et longitude
                    double la, lo;
                    try { la=Double.parseDouble(lat); lo=Double.parseDouble(lone); } catch (NumberFormatException e) { continue; }
                    LatLng llc = new LatLng(la ,lo );
                    //ajout marker sur une carte
                    gMap.addMarker(new MarkerOptions().position(new LatLng(la,lo))
                            .title(nom)
                            .snippet(seteu + "(Cliquer Ici)")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.mark))
                    );
                    //Construction d'un objet CameraPosition
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(la,lo))
                            .zoom(8)
                            .tilt(50)
                            .build();
                    // desactivation boussole
                    gMap.getUiSettings().setCompassEnabled(false);
                    // Animer la caméra vers la position cible
                    gMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    //listener of balloon click
                    GoogleMap.OnInfoWindowClickListener click = new GoogleMap.OnInfoWindowClickListener(){
                        // Finds the row again from the marker's title using toutmar and uses the
                        // first row returned. Two businesses with the same name would therefore
                        // open the same details.
                        @Override
                        public void onInfoWindowClick(Marker marker) {
                            //Si click sur boutton information le programme sera permet d'afficher le formulaire details

                            Cursor cur =db.toutmar(marker.getTitle());
                            Intent i =new Intent(getApplicationContext(),Carte.class);
                            final Bundle b= new Bundle();
                            // The own-position marker's title names no business, so its tap opens
                            // nothing.
                            if (!cur.moveToFirst()) { cur.close(); return; }
                            String secteurs = cur.getString(1);
                            String nom = cur.getString(2);
                            String lieu = cur.getString(3);
                            String email = cur.getString(4);
                            String service = cur.getString(5);
                            String telephone = cur.getString(6);
                            String ville = cur.getString(7);
                            String horaire = cur.getString(8);
                            String site= cur.getString(9);
                            String latitudes = cur.getString(10);
                            String longitudes= cur.getString(11);
                            cur.close();

                            // Affichage Toast
                            Toast.makeText(MainActivity2Activity.this, secteurs,

                                    Toast.LENGTH_LONG).show();

                            // These keys are the ones Carte reads, the same as those sent by Hotel
                            // and Money.
                            b.putString("secteur", secteurs);
                            b.putString("nom", nom);
                            b.putString("lieu", lieu);
                            b.putString("email", email);
                            b.putString("service", service);
                            b.putString("telephone", telephone);
                            b.putString("ville", ville);
                            b.putString("horaire", horaire);
                            b.putString("site", site);
                            b.putString("latitude", latitudes);
                            b.putString("longitude", longitudes);

                            i.putExtras(b);
                            startActivity(i);




                        }
                    };
                    // Each pass replaces the map's one info-window listener. Every listener built
                    // here behaves the same, because it uses only the clicked marker's title.
                    gMap.setOnInfoWindowClickListener(click);




                } while (c.moveToNext());
            }
            c.close();
        }

        catch (Exception e){
            // Any other exception is only logged, so markers added before the failure stay on
            // the map.
            e.printStackTrace();
        }


    }



    /**
     * Calcul la distance entre deux coordonnees
     **/
    public double Distances(double main_Latitude, double main_Longitude,
                            double sub_Latitude, double sub_Longitude ) {

        // Location.distanceTo returns the distance between the two points in metres. The provider
        // name is left empty because only the coordinates matter.
        Location locationA = new Location( "" );
        locationA.setLatitude( main_Latitude );
        locationA.setLongitude(main_Longitude);

        Location locationB = new Location( "" );
        locationB.setLatitude(sub_Latitude);
        locationB.setLongitude(sub_Longitude);

        // The value returned is this distance in metres, for example about 111,000 between two
        // points one degree of latitude apart.
        double distance = locationA.distanceTo(locationB);
        String oke =String.valueOf(distance);
        Float op= Float.parseFloat(oke);
        Math.round(op);
        return distance;
    }
    /**** Cette Methode permet de creer un menu ***/
    private void onCreateMenu(Menu menu) {
        // Item IDs 100 and 1000 must match the cases in onOptionsItemSelected; 2000 is the ID of
        // the submenu itself.
        SubMenu m = menu.addSubMenu(Menu.NONE, 2000, Menu.NONE,
                "Option");
        m.add(Menu.NONE, 100, Menu.NONE, "Satellite");
        m.add(Menu.NONE, 1000, Menu.NONE, "Map");

    }
    /*
     * Cette methode permet l'affichage du Menu
     * * Ajout d'un sous menu
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        onCreateMenu(menu);

        return super.onCreateOptionsMenu(menu);
    }


    /**** Cette methode permet de gerer les actions boutton ****/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only 100 and 1000 change the map type; any other item, such as the submenu header, goes
        // straight to the superclass.
        switch (item.getItemId()) {
            case 100:
                //To set satelite view
                gMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case 1000:
                //To give a normal view of road map
                gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
        }
        return super.onOptionsItemSelected(item);
    }



}
