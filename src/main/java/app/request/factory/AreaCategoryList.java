/*
 * Subclass of HandlerRegistry that hands a category and area to the parent constructor, and whose
 * getTypeIds simply returns the parent's list.
 */
package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import java.util.ArrayList;

import app.dispatch.HandlerRegistry;

public class AreaCategoryList extends HandlerRegistry {

    public AreaCategoryList(){

    }

    @Override
    public ArrayList getTypeIds() {
        return super.getTypeIds();
    }

    public AreaCategoryList(Category category, CompanyArea area) {
        super(category, area);
    }
}
