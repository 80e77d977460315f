/*
 * Map screen that plots a marker for every row of db.tout() and tracks the user's GPS position
 * with a separate marker. onCreate opens the DBAdapter and builds the map before affichetout runs,
 * since both the query and the markers need them. GPS updates are requested in onResume and
 * removed in onPause, and the provider callbacks subscribe or unsubscribe as GPS is switched on or
 * off. Tapping a marker's info window looks the business up again by its title with toutmar() and
 * opens Carte with the same Bundle keys Btp sends. An options submenu switches between satellite
 * and normal map types.
 */
package yara.grid.com.gridone;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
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

public class Categorie extends Activity implements LocationListener {
	private LocationManager locationManager ;
	/**
	 * The user's position marker, created at 0,0 in onCreate and moved by onLocationChanged.
	 */
	private Marker marker ;
	private GoogleMap gMap;
	private DBAdapter db;
	/** Appelé lors de la création de l'Activity. */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categorie);
		db = new DBAdapter(this);
    	db.open();
		// getMap returns the map of the fragment in R.layout.activity_categorie; everything below
		// draws on it.
		gMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		 marker = gMap.addMarker(new MarkerOptions().title("Vous êtes ici").position(new LatLng(0, 0)));
		 gMap.getUiSettings().setMyLocationButtonEnabled(true);
	     gMap.getUiSettings().setZoomControlsEnabled(true);
	     gMap.getUiSettings().setCompassEnabled(true);
		 gMap.getUiSettings().setMyLocationButtonEnabled(true);

        Bundle extra=getIntent().getExtras();
        
        String info=extra.getString("secteur");
      
        affichetout(info);
	}

	 /**
	  * The LocationManager is fetched here, and since onResume always runs before onPause,
	  * desabonnementGPS always finds it set. Updates start now only if GPS is already on;
	  * otherwise onProviderEnabled starts them later.
	  */
	 @Override
	    public void onResume() {
	         super.onResume();
	         //on vérifie l'état des fournisseurs
	         locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	         //si le fournisseur gps est activé on lance l'abonnement du gps
	         if (locationManager.isProviderEnabled((LocationManager.GPS_PROVIDER)))
	         {
	             abonnementGPS();
	         }   
	    }
	    @Override
	    public void onPause()
	    {
	           super.onPause();
	           desabonnementGPS();
	        
	    }
	    @Override
	    protected void onDestroy() {
	           super.onDestroy();
	           db.close();
	    }
	    public void abonnementGPS(){
	         // Asks for GPS fixes at most every 5000 ms and only after a move of at least 10
	         // metres, delivered to onLocationChanged.
	         locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this);
	    }
	    public void desabonnementGPS(){
	           // Removes every request registered with this listener; with none active, the call
	           // has nothing to remove.
	           locationManager.removeUpdates(this);        
	    }        
	    public void onStatusChanged(String provider, int status, Bundle extras){
	    }
	    public void onProviderEnabled(String provider){
	        // Only the GPS provider matters here; other providers are ignored.
	        if(LocationManager.GPS_PROVIDER.equals(provider)){
	            abonnementGPS();
	        }
	    }
	    public void onProviderDisabled(String provider){
	         if(LocationManager.GPS_PROVIDER.equals(provider)){
	            desabonnementGPS();
	         }
	    }
	/**
	 * Fonction activée lors de la réception d'une nouvelle localisation.
	 */  
	    public void onLocationChanged(Location location) {
	         double flat = location.getLatitude();  
	         double flng = location.getLongitude();
	         Double latitudeCourant = location.getLatitude();            
	         Double longitude = location.getLongitude(); 
	         Toast.makeText(this, "lat : "+flat+"; lng : "+flng, Toast.LENGTH_SHORT).show();
	         
	         // Each fix recentres the map at zoom 15 and moves the position marker, so the camera
	         // follows the user and overrides the sector view set by affichetout.
	         LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
		        gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
		        marker.setPosition(latLng);
	}
    public void affichetout(String sect){
    	
    	
		try{
		
			// Columns are read by position: positions 10 and 11 are parsed as latitude and
			// longitude, matching the order of the entreprise table in DBController, so tout()
			// must keep that column order.
			Cursor c = db.tout();
			
		     if (c.moveToFirst()) {
		         do {
		 
		           String nom=c.getString(2);
		          
		           String secteur=c.getString(3);
		           String ville=c.getString(4);
		           String lat=c.getString(10);
		           String lone=c.getString(11);
		           String adre=c.getString(3);
		    		           
		          // A row whose latitude or longitude is not a number gets no marker; the loop
		          // goes on with the next row.
		          double la, lo;
		          try { la=Double.parseDouble(lat); lo=Double.parseDouble(lone); } catch (NumberFormatException e) { continue; }
		          LatLng casa = new LatLng(la,lo);
		        
		          
		            // The title carries the business name, which the info window listener uses as
		            // its lookup key; two businesses with the same name both resolve to the first
		            // row toutmar() returns.
		            gMap.addMarker(new MarkerOptions().position(new LatLng(la,lo)).title(nom).snippet(adre)
		                    .icon(BitmapDescriptorFactory
		                            .fromResource(R.drawable.lieu)));
		                
	           //animation
		                  CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(la,lo)).zoom(10.7f).tilt(50).build();
		                  gMap.getUiSettings().setCompassEnabled(false);
		                 // The camera is animated toward each marker in turn, so the last call
		                 // aims at the last row, at zoom 10.7 and tilt 50.
		                 gMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		            
		                 // Each call replaces the previous listener, so the map keeps a single
		                 // one; it reads the tapped marker, not loop variables.
		                 gMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
		                 
		                     @Override
		                     public void onInfoWindowClick(Marker marker) {
		                    	 Cursor cur=db.toutmar(marker.getTitle());
		                         
		                         Intent i = new Intent(getApplicationContext(), Carte.class);
		                         Bundle b = new Bundle();
		                         
		                         // Positions 1 to 11 follow the entreprise column order from
		                         // secteur_entreprise to longitude, and the Bundle keys are the
		                         // ones Carte reads. The own-position marker's title names no
		                         // business, so its tap opens nothing.
		                         if (!cur.moveToFirst()) { cur.close(); return; }
		                         String secteurs=cur.getString(1);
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
	
		                         Toast.makeText(Categorie.this,secteurs, Toast.LENGTH_LONG).show();
		                         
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
		                 });
		                 
		          
		         } while (c.moveToNext());

		     }
		     c.close();
		   
		
		}catch (Exception e) {
			e.printStackTrace();
		}    	
    	
          
    }
     /**
      * Returns the straight-line distance in metres from Location.distanceTo, widened to double;
      * both Location objects get an empty provider name because only their coordinates are used.
      */
     public double Distances(double main_Latitude, double main_Longitude, double sub_Latitude, double sub_Longitude){

           Location locationA = new Location("");
           locationA.setLatitude(main_Latitude);
           locationA.setLongitude(main_Longitude);
           Location locationB = new Location("");
           locationB.setLatitude(sub_Latitude);
           locationB.setLongitude(sub_Longitude);
           double distance = locationA.distanceTo(locationB);
           String oke=String.valueOf(distance);
           Float op=Float.parseFloat(oke);
           Float dist = Float.valueOf(Math.round(op));
           return distance;
    }
    private void onCreateMenu(Menu menu) {
        // Adds a submenu with id 2000 holding Satellite (id 100) and Map (id 1000);
        // onOptionsItemSelected switches on those ids.
        SubMenu m = menu.addSubMenu(Menu.NONE, 2000, Menu.NONE, "Option");
        m.add(Menu.NONE, 100, Menu.NONE, "Satellite");        
            m.add(Menu.NONE, 1000, Menu.NONE, "Map");
      }
		
    
    public boolean onCreateOptionsMenu(Menu menu) {
        onCreateMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 100:
                gMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
           
            case 1000:
                gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            
        }
        // Other ids, such as the submenu 2000 itself, go straight to the superclass.
        return super.onOptionsItemSelected(item);
    }
    

}
