/*
 * Exercises the local lookup database for locations, industries and functional areas. Lists of
 * models are inserted through a DbAdapter opened on the Robolectric application, then read back as
 * name lists. Entries are also mapped both ways, from id to name and from name to id. Ids or names
 * that were never inserted come back as null instead of throwing.
 */
package com.talrevan.digitalnest.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talrevan.digitalnest.AppTestCase;
import com.talrevan.digitalnest.model.FunctionalAreasModel;
import com.talrevan.digitalnest.model.IndustryAreasModel;
import com.talrevan.digitalnest.model.LocationsModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LookupTablesTest extends AppTestCase {

    /** The three lookup tables store their lists and map ids and names both ways. */
    @Test
    public void storesAndLooksUpLocationsIndustriesAndFunctions() {
        // Open returns the adapter itself, so construction and opening chain in one expression,
        // and close at the end releases the database.
        DbAdapter adapter = new DbAdapter(RuntimeEnvironment.getApplication()).Open();
        ArrayList<LocationsModel> locations = new ArrayList<>();
        for (String[] pair : new String[][]{{"1", "Hyderabad"}, {"2", "Pune"}}) {
            LocationsModel location = new LocationsModel();
            location.setLocation_id(pair[0]);
            location.setLocation(pair[1]);
            locations.add(location);
        }
        // Each table has its own insert method, taking a list of its own model type.
        adapter.insertValue(locations);
        ArrayList<IndustryAreasModel> industries = new ArrayList<>();
        IndustryAreasModel industry = new IndustryAreasModel();
        industry.setIndustry_id("7");
        industry.setIndustry("Education");
        industries.add(industry);
        adapter.insertIndustryValue(industries);
        ArrayList<FunctionalAreasModel> functions = new ArrayList<>();
        FunctionalAreasModel function = new FunctionalAreasModel();
        function.setFunction_id("9");
        function.setFunction("Sales");
        functions.add(function);
        adapter.insertFunctionValue(functions);

        // Names come back in insertion order, Hyderabad then Pune, with ids left out of the list.
        assertEquals(Arrays.asList("Hyderabad", "Pune"), adapter.fetchLocationTable());
        assertEquals("Pune", adapter.fetchLocationName("2"));
        assertEquals("1", adapter.fetchLocationId("Hyderabad"));
        assertEquals(Arrays.asList("Education"), adapter.fetchIndustryTable());
        assertEquals("Education", adapter.fetchIndustryName("7"));
        assertEquals("7", adapter.fetchIndustryId("Education"));
        assertEquals(Arrays.asList("Sales"), adapter.fetchFunctionTable());
        assertEquals("Sales", adapter.fetchFunctionName("9"));
        assertEquals("9", adapter.fetchFunctionId("Sales"));
        // Neither 42 nor Unknown was inserted, so both lookup directions yield null for a miss.
        assertNull(adapter.fetchLocationName("42"));
        assertNull(adapter.fetchFunctionId("Unknown"));
        adapter.close();
    }
}
