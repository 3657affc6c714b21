/*
 * Downloads a whole text resource from the URL a subclass sets and keeps it as a string, with
 * flags telling whether the read finished or the resource was missing; fetch returns the same
 * object so calls chain into isLoaded, isNotFound and getBody.
 */
package com.obvaza.api;

import com.obvaza.util.AppLogger;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class TextDownloader {

	private static final String TAG = "aj";
	
	String url;
	String body;
	
	boolean loaded = false;
	boolean notFound = false;

	protected void setUrl(String url) {
		this.url = url;
	}
	
	public TextDownloader fetch() {
		StringBuffer data = new StringBuffer();
		
		InputStream is = null;
		try {
			URL url = new URL(this.url);
			is = url.openStream();
			if (is == null)
				return this;
			
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = null;
			// readLine strips line terminators, so each line is re-ended with "\n"; a body of
			// "a\r\nb" becomes "a\nb\n".
			while ((line = br.readLine()) != null) {
				data.append(line);
				data.append("\n");
			}
			
			body = data.toString();
			loaded = true;
		} catch (MalformedURLException mue) {
			AppLogger.logError(TAG, mue.toString());
		} catch (FileNotFoundException fe) {
			// An HTTP 404 surfaces as FileNotFoundException, the only case that sets notFound;
			// other exceptions are only logged.
			AppLogger.logError(TAG, fe.toString());
			notFound = true;
		} catch (Exception e) {
			AppLogger.logError(TAG, e.toString());
		} finally {
			closeStream(is);
		}
		
		return this;
	}
	
	private void closeStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                 AppLogger.logError(TAG, e.toString());
            }
        }
	}
	
	
	public boolean isLoaded() {
		return loaded;
	}
	
	public boolean isNotFound() {
		return notFound;
	}
	
	public String getBody() {
		return body;
	}
}
