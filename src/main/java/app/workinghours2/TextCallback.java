/*
 * Single-method callback that receives one String.
 */
package app.workinghours2;

public interface TextCallback {

    void accept(String text);
}
