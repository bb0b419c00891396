/*
 * Holds the pickImage2 view id in one static constant.
 */
package app.res2;

import com.lacasadelascarcasas.casebook.R;

public abstract class ViewIds {

    public static final int viewId = R.id.pickImage2;

}
