/*
 * Downloads the ".meta" text for one community activity and pulls a username, title and multi-line
 * description out of it. The constructor fixes the URL, and load() reads it line by line to fill
 * the fields. The getters only hold parsed values after load() has run. loaded becomes true only
 * when no exception occurs; a failure is logged and leaves loaded false, and the stream is closed
 * in finally either way.
 */
package com.obvaza.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import com.obvaza.util.AppLogger;

public class CommunityMetaLoader {

    private static final String TAG = CommunityMetaLoader.class.getSimpleName();

    String title = "";
    String description = "";
    String username = "";
    boolean loaded = false;
    String url;

    public CommunityMetaLoader(long communityActivityId) {
        // For id 42 this gives the base from RequestUrls.getBase followed by
        // "//comm_images/42.meta".
        url = RequestUrls.getBase("https://server.example") + "//comm_images/" + communityActivityId + ".meta";
    }

    public void load() {

        InputStream response = null;

        try {

            response = new URL(url).openStream();

            if (response != null) {

                // This local builder shadows the field. After each line the field is set to the
                // builder's contents, so the field's emptiness test below sees the text gathered
                // so far.
                StringBuilder description = new StringBuilder();

                BufferedReader reader = new BufferedReader(new InputStreamReader(response));
                String line;

                // "key:value" lines up to the filename entry; unkeyed lines continue the description
                while ((line = reader.readLine()) != null) {

                    // Trace: the lines "username:u1", "title:T", "description:Red", "more",
                    // "filename:a.jpg" give username "u1", title "T" and description "Red\nmore",
                    // and the filename line ends the loop. Each key is taken once. Its value is
                    // everything after the key's length, so the key is expected at the start of
                    // the line.
                    if (username.length() < 1 && line.contains("username:")) {
                        username = line.substring("username:".length(), line.length());
                    } else if (title.length() < 1 && line.contains("title:")) {
                        title = line.substring("title:".length(), line.length());
                    } else if (this.description.length() < 1 && line.contains("description:")) {
                        description.append(line.substring("description:".length(), line.length()));
                    } else {
                        if (line.contains("filename:")) {
                            break;
                        }

                        description.append("\n").append(line);
                    }
                    this.description = description.toString();
                }
            }
            // This is reached even when nothing was parsed, such as for an empty file.
            loaded = true;

        } catch (Exception ex) {
            AppLogger.logError(TAG, ex.toString());
        } finally {
            closeStream(response);
        }
    }

    private void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ex) {
                AppLogger.logError(TAG, ex.toString());
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUsername() {
        return username;
    }
}
