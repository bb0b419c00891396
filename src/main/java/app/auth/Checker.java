/*
 * Declares a boolean check of an entity against a member-less Target type.
 */
package app.auth;

public interface Checker {
    boolean check(Object entity, app.auth.Checker.Target target);

    interface Target { }

}
