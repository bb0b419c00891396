/*
 * Pairs a company area with a category to describe where a publication goes; the constructor sets
 * both, and the shown code only reads them afterwards.
 */
package app.publish;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

public class PublicationAudience {


    private CompanyArea area;
    private Category category;

    public PublicationAudience(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    public Category getCategory() {
        return category;

    }

    public CompanyArea getArea() {
        return area;
    }


}
