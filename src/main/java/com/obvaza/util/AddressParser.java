/*
 * SAX handler for a reverse-geocode reply: startElement resets a shared text buffer, characters
 * fills it, and endElement reads it when a long_name or type element closes. Only the components
 * inside the first result are collected into a map of street, city, state and zip code, which
 * getComponents returns once parsing ends.
 */
package com.obvaza.util;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the first result of a reverse-geocode XML reply (address_component elements, each with
 * long_name and type children) into street, city, state and zip code.
 */
public class AddressParser extends DefaultHandler {

    private final HashMap<String, String> components = new HashMap<String, String>();
    /**
     * Cleared at every start tag, so at an end tag it holds the text of the element just closed,
     * provided that element has no children.
     */
    private final StringBuilder text = new StringBuilder();
    private final List<String> types = new ArrayList<String>();
    private String longName;
    /**
     * Counts result elements so that the address components of any later result are skipped.
     */
    private int resultCount;
    private boolean inComponent;

    /** LOCATION_STREET_NAME, LOCATION_CITY, LOCATION_STATE, LOCATION_ZIP_CODE, as found. */
    public HashMap<String, String> getComponents() {
        return components;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        String name = name(localName, qName);
        if (name.equals("result")) {
            resultCount++;
        } else if (name.equals("address_component") && resultCount == 1) {
            inComponent = true;
            longName = null;
            types.clear();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (!inComponent) {
            return;
        }
        String name = name(localName, qName);
        if (name.equals("long_name")) {
            longName = text.toString().trim();
        } else if (name.equals("type")) {
            types.add(text.toString().trim());
        } else if (name.equals("address_component")) {
            inComponent = false;
            // The number and the route may arrive in either order; both branches join them as
            // number then route, e.g. N then R, or R then N, both give "N R".
            if (types.contains("street_number")) {
                String street = components.get("LOCATION_STREET_NAME");
                components.put("LOCATION_STREET_NAME", street == null ? longName : longName + " " + street);
            } else if (types.contains("route")) {
                String number = components.get("LOCATION_STREET_NAME");
                components.put("LOCATION_STREET_NAME", number == null ? longName : number + " " + longName);
            } else if (types.contains("locality")) {
                components.put("LOCATION_CITY", longName);
            } else if (types.contains("administrative_area_level_1")) {
                components.put("LOCATION_STATE", longName);
            } else if (types.contains("postal_code")) {
                components.put("LOCATION_ZIP_CODE", longName);
            }
        }
    }

    private static String name(String localName, String qName) {
        // Without namespace processing a SAX parser may pass an empty localName, so qName is used
        // in that case.
        return localName == null || localName.length() == 0 ? qName : localName;
    }
}
