/*
 * Shows in a WebView the web site whose address comes in the "site" extra, as Carte.site sends it.
 */
package yara.grid.com.gridone;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class sites extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        setContentView(web);
        // Links open in this screen rather than in a browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getExtras().getString("site"));
    }
}
