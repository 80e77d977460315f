/*
 * Detail screen for one business: it fills text views from the Intent extras sent by Btp or
 * Categorie and, when Google Play services are available, centres a map on the business
 * coordinates. The extras carry string keys secteur, nom, lieu, email, service, telephone, ville,
 * horaire, site, latitude and longitude. The button handlers later read back what the text views
 * display rather than the extras, so the call, email and web actions use the shown phone, address
 * and site. The displayed sector also decides, in accu, which list activity to go back to.
 */
package yara.grid.com.gridone;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class Carte extends FragmentActivity {
    private GoogleMap googleMap;
    /**
     * Filled once in onCreate; appeler, mail, site and accu read their current text.
     */
    TextView secteurs,noms,lieus,latitude,longitude,emails,services,villes,horaires,sites,telephones;
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carte);
        
        
        secteurs=(TextView) findViewById(R.id.secteur);
        noms=(TextView) findViewById(R.id.titre);
        lieus=(TextView) findViewById(R.id.lieu);
        services=(TextView) findViewById(R.id.services);
        emails=(TextView) findViewById(R.id.email);
        villes=(TextView) findViewById(R.id.ville);
        horaires=(TextView) findViewById(R.id.horaire);
        sites=(TextView) findViewById(R.id.site);
        telephones=(TextView) findViewById(R.id.telephone);
        
        
        // récupération des informations depuis la listview première activité
        Bundle extras=getIntent().getExtras();
        //on peut aloprs les récuperer en appelant les éléments
        String secteur=extras.getString("secteur");
       
        // Btp and Categorie both attach a Bundle with these keys to the Intent that starts this
        // screen.
        String nom=extras.getString("nom");
        String lieu=extras.getString("lieu");
        String email=extras.getString("email");
        String service=extras.getString("service");
        String telephone=extras.getString("telephone");
        String ville=extras.getString("ville");
        String horaire=extras.getString("horaire");
        String site=extras.getString("site");
        String latitude=extras.getString("latitude");
        String longitude=extras.getString("longitude");

        secteurs.setText(secteur);
       
        noms.setText(nom);
        lieus.setText(lieu);
        emails.setText(email);
        services.setText(service);
        villes.setText(ville);
        horaires.setText(horaire);
        sites.setText(site);
        telephones.setText(telephone);
      
        //on teste si les services Google Play sont disponibles
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
         
        // With Play services missing or out of date, the platform error dialog is shown and no map
        // is set up.
        if (status!=ConnectionResult.SUCCESS) {
            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
            dialog.show();
         
        } else {
        	
            SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);              
           // getMap returns the map held by the fragment declared in R.layout.carte.
           googleMap =fm.getMap();
            // The map refuses the my-location layer without a location permission.
            boolean localisation = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (localisation) googleMap.setMyLocationEnabled(true);
         
            
            
            if (localisation) googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            
            // The coordinates travel as strings and are parsed here; text such as 5.35 becomes the
            // double 5.35, while text that is not a number throws NumberFormatException.
            double la=Double.parseDouble(latitude);
            double lo=Double.parseDouble(longitude);
            
            LatLng casa = new LatLng(la,lo);
            // The marker shows the business name as its title and lieu as its snippet.
            googleMap.addMarker(new MarkerOptions().position(new LatLng(la,lo)).title(nom).snippet(lieu));
           
            CameraUpdate center=CameraUpdateFactory.newLatLng(new LatLng(la,lo));
            // moveCamera jumps to the point at once; the animation below then zooms to 12.5 with a
            // 50 degree tilt from there.
            googleMap.moveCamera(center);  
            
            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(la,lo)).zoom(12.5f).tilt(50).build();
            googleMap.getUiSettings().setCompassEnabled(false);
             googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
           
        }
    }
    
    
    
    // lors du clic sur le bouton appel
    public void appeler(View v){
  	  // ACTION_CALL places the call directly rather than opening the dialer, which requires the
  	  // CALL_PHONE permission.
  	  Uri uri = Uri.parse("tel:" +telephones.getText().toString());
  	Intent intents = new Intent(Intent.ACTION_CALL, uri);
  	  startActivity(intents);
  	 
  	}
    //lors du clic sur email
    public void mail(View v) {

		// The message/rfc822 type limits the chooser to email clients; subject and body start as
		// fixed strings.
		final Intent email = new Intent(android.content.Intent.ACTION_SEND);
		email.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { emails.getText().toString() });
		email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sujet");
		email.putExtra(android.content.Intent.EXTRA_TEXT, "message");
		email.setType("message/rfc822");
		startActivity(Intent.createChooser(email, " Email client :"));
	}
    
    //ouvre l'activité du site web de l'entreprise
    public void site(View v){
    	// Hands the displayed site text to the sites activity under the key site.
    	Intent intent = new Intent(getApplicationContext(), sites.class);
    	String sitese=sites.getText().toString();
    	Bundle b = new Bundle();
		b.putString("site", sitese);
      	intent.putExtras(b);
    	startActivity(intent);
   
    }

    //retour à la liste du secteur affiché
    public void accu(View v) {

      
        // A string switch compares with equals, so each label must match the stored sector
        // exactly, including case. For example MINE/BTP, as sent by Btp.accuei, reopens Btp. A
        // sector with no case leaves this screen open and does nothing.
        switch(secteurs.getText().toString())
        {
        case "RESTO/ALIMENTATION" :
           Intent inte = new Intent(getApplicationContext(), Alimentation.class);
           startActivity(inte);
           // Each case finishes this screen so the detail view is not kept under the list it
           // returns to.
           finish();
            break;
        case "TRANSPORT/VOYAGE" :
        	Intent inte3 = new Intent(getApplicationContext(), Voyage.class);
            startActivity(inte3);
            finish();
             break;
        case "COMMERCE/DIVERS" :
        	Intent inte5 = new Intent(getApplicationContext(), Boutique.class);
            startActivity(inte5);
            finish();
             break;
        case "BANQUE/FINANCE" :
        	Intent inte6 = new Intent(getApplicationContext(), Banque.class);
            startActivity(inte6);
            finish();
             break;
        // Both Divers and AUTRES CATEGORIES lead to Ambassades.
        case "Divers":
        	Intent inte9 = new Intent(getApplicationContext(), Ambassades.class);
            startActivity(inte9);
            finish();
             break;
        case "APPART/HOTEL" :
        	Intent inte10 = new Intent(getApplicationContext(), Hotel.class);
            startActivity(inte10);
            finish();
             break;
      
        case "STATION-SERVICE":
        	Intent inte12 = new Intent(getApplicationContext(), Station.class);
            startActivity(inte12);
            finish();
             break;
        case "MINE/BTP" :
        	Intent inte17 = new Intent(getApplicationContext(), Btp.class);
            startActivity(inte17);
            finish();
             break;
        case "MONEY":
        	Intent inte13 = new Intent(getApplicationContext(), Money.class);
            startActivity(inte13);
            finish();
             break;
        case "ABONNEMENT":
        	Intent inte14 = new Intent(getApplicationContext(), Abonnement.class);
            startActivity(inte14);
            finish();
             break;
        case "GARAGE":
        	Intent inte15 = new Intent(getApplicationContext(), garage.class);
            startActivity(inte15);
            finish();
             break;
        case "EDUCATION":
        	Intent inte16 = new Intent(getApplicationContext(), Universite.class);
            startActivity(inte16);
            finish();
             break;
        case "AUTRES CATEGORIES" :
        	Intent inte173 = new Intent(getApplicationContext(), Ambassades.class);
            startActivity(inte173);
            finish();
             break;
        case "LOISIRS" :
        	Intent inte18 = new Intent(getApplicationContext(), Boite.class);
            startActivity(inte18);
            finish();
             break;
          
       }
        
        
    }

}
