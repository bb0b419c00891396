/*
 * Runs a fling from a start value and velocity and returns its result.
 */
package app.scroll3;

import v1.f1_2;

import mi0.l_2;

import ci0.e_2;

interface FlingAnimator {
    Object runAnimation(f1_2 scope, Object initialValue, Object initialVelocity, l_2 block, e_2 continuation);
}
