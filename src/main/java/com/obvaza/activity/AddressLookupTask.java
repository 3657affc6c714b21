/*
 * Turns the latitude and longitude saved in the activity's preferences into a one-line street
 * address and writes it into the activity's address field. onPreExecute must run first, because it
 * creates the AddressParser content handler and a non-cancelable progress dialog. doInBackground
 * fetches XML through the shared ApiClient HTTP client and streams it into that parser with a SAX
 * reader. It returns whether parsing finished without an exception. onPostExecute then closes the
 * dialog and, if parsing succeeded, joins the parsed parts into text that also becomes
 * activity.lastQuery.
 */
package com.obvaza.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import okhttp3.Call;
import okhttp3.Request;

import com.obvaza.R;
import com.obvaza.api.ApiClient;
import com.obvaza.api.RequestUrls;
import com.obvaza.util.AddressParser;
import com.obvaza.util.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

class AddressLookupTask extends AsyncTask<Double[], Void, Boolean> {
  final SearchShopsByTypeActivity activity;
  private ProgressDialog progressDialog;
  /**
   * The SAX parse fills this on the background thread, and showAddress reads it on the UI thread
   * once onPostExecute runs.
   */
  AddressParser geocoder;

  AddressLookupTask(SearchShopsByTypeActivity act) {
    activity = act;
  }

  @Override
  protected void onPreExecute() {
    geocoder = new AddressParser();
    progressDialog = new ProgressDialog(activity);
    progressDialog.setIcon(R.drawable.icon);
    progressDialog.setTitle("Getting Address");
    progressDialog.setMessage("Please Wait...");
    progressDialog.setCancelable(false);
    progressDialog.show();
  }

  @Override
  protected Boolean doInBackground(Double[]... params) {
    // The coordinates come from the activity's preferences, which GeocodeAddressTask writes, and
    // default to 0 when a key is missing.
    String url = buildGeocodeUrl(RequestUrls.getBase("http://maps.google.com") + activity.getResources().getString(R.string.google_maps_url), activity.preferences.
        getFloat("latitude", 0), activity.preferences.getFloat("longitude", 0) );
    
    Boolean geocoderSuccess = false;
    
    Request.Builder hrb = new Request.Builder();
    hrb.url(url);
    Request hr = hrb.build();
    Call call = ApiClient.getInstance().getHttpClient().newCall(hr);

    InputStream bodyStream = null;
    SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
    try {
      // Any exception from here on, including a failed request or malformed XML, lands in one of
      // the catches below and leaves geocoderSuccess false.
      bodyStream = call.execute().body().byteStream();
      SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
      XMLReader parser = mySAXParser.getXMLReader();
      // never resolve external entities from the downloaded document
      parser.setEntityResolver(new EntityResolver() {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
          return new InputSource(new StringReader(""));
        }
      });
      parser.setContentHandler(geocoder);
      InputSource isrc = new InputSource(bodyStream);
      parser.parse(isrc);
      // This is set only after parse returns normally, so success means the XML parsed, not that
      // any address part was found.
      geocoderSuccess = true;
    } catch (ParserConfigurationException e) {
      AppLogger.logDebug(SearchShopsByTypeActivity.TAG, "Parser Configuration Exception:" + e.toString());
    } catch (SAXException e) {
      AppLogger.logDebug(SearchShopsByTypeActivity.TAG, "SAX Exception:" + e.toString());
    } catch (IOException e) {
      AppLogger.logDebug(SearchShopsByTypeActivity.TAG, "IO Exception:" + e.toString());
    } catch (Exception e) {
      AppLogger.logDebug(SearchShopsByTypeActivity.TAG, "Exception:" + e.toString());
    } finally {
      // Close the input stream if it exists.
      if (bodyStream != null) {
        try {
          bodyStream.close();
        } catch (IOException e) {
          AppLogger.logError(SearchShopsByTypeActivity.TAG, e.toString());
        }
      }
    }

    return geocoderSuccess;
  }

  @Override
  protected void onPostExecute(Boolean r) {
    showAddress(r);
  }
  
  protected void showAddress(Boolean isValid) {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    // The dialog was already dismissed above, so it is closed even when this early return discards
    // the result.
    if (!activity.isResumed()) {
      return;
    }
    
    if (isValid) {
      HashMap<String, String> address = geocoder.getComponents();
    
      if (address != null && activity.addressInput != null) {
        String addressString = "";
        // Example: street "Main St", no city, state "NY" and zip "10001" build " Main St NY
        // 10001", and trimming gives "Main St NY 10001". Missing parts are skipped, so no double
        // spaces appear.
        String locationStreetName = address.get("LOCATION_STREET_NAME");
        String locationCity = address.get("LOCATION_CITY");
        String locationState = address.get("LOCATION_STATE");
        String locationZipCode = address.get("LOCATION_ZIP_CODE");
    
        if (locationStreetName != null)
          addressString += " " + locationStreetName;
    
        if (locationCity != null)
          addressString += " " + locationCity;
    
        if (locationState != null)
          addressString += " " + locationState;
    
        if (locationZipCode != null)
          addressString += " " + locationZipCode;
    
        activity.addressInput.setText(addressString.trim());
        activity.lastQuery = addressString.trim();
      }
    }
  }

  private String buildGeocodeUrl(String urlSkeleton, float latitude, float longitude) {
    // Example: latitude 40.5 and longitude -73.25 append "&latlng=40.5,-73.25&sensor=true", so
    // urlSkeleton must already hold a query string for the leading ampersand to fit.
    return urlSkeleton + "&latlng=" + latitude + "," + longitude + "&sensor=true";
  }
}
