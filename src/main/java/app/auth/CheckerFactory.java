/*
 * Declares a factory producing a Checker from a Glide DataSource and a flag.
 */
package app.auth;

public interface CheckerFactory {
    public app.auth.Checker create(com.bumptech.glide.load.DataSource result, boolean z);

}
