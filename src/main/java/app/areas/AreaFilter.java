/*
 * Splits a list of company areas by each area's isIndividual flag: filterIndividual keeps the
 * areas where it is true, and filterGroups keeps the rest. Each returns a new raw list in input
 * order and only reads the input.
 */
package app.areas;

import com.valtevel.brasarex.beans.CompanyArea;

import java.util.ArrayList;

public abstract class AreaFilter {

    public static ArrayList filterIndividual(ArrayList<CompanyArea> areas) {
        ArrayList filteredAreas = new ArrayList<>();
        for (CompanyArea companyArea : areas) {
            if (companyArea.isIndividual()) {
                filteredAreas.add(companyArea);
            }
        }
        return filteredAreas;
    }

    public static ArrayList filterGroups(ArrayList<CompanyArea> areas) {
        ArrayList filteredAreas = new ArrayList<>();
        for (CompanyArea companyArea : areas) {
            if (!companyArea.isIndividual()) {
                filteredAreas.add(companyArea);
            }
        }
        return filteredAreas;
    }
}
