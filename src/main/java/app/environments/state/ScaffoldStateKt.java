/*
 * Returns a ScaffoldState for seven scaffold inputs, filling in each argument whose $default bit
 * is set. For example, $default = 3 replaces topBar and bottomBar with getLambda14() and
 * getLambda15(). A flag built from $changed and composer checks, together with $composer.Y(),
 * decides whether to build a new ScaffoldState, wrap each input with y4_2.j and pass it to
 * $composer.S.
 */
package app.environments.state;

import b3.q_2;
import b3.s_2;
import b3.y4_2;

import kotlin.jvm.functions.Function2;

import app.draw.l1;

import app.material.a0_2;
import app.material.c1_2;
import app.material.t1_2;

public abstract class ScaffoldStateKt {
	public static final ScaffoldState rememberScaffoldState(Function2 topBar, Function2 bottomBar,
			Function2 snackbarHost, Function2 floatingActionButton, int floatingActionButtonPosition,
			long containerColor, long contentColor, q_2 $composer, int $changed, int $default) {
		if ((($default & 1) != 0)) {
			topBar = ScaffoldComposableSingletons.INSTANCE.getLambda14();
		}

		if ((($default & 2) != 0)) {
			bottomBar = ScaffoldComposableSingletons.INSTANCE.getLambda15();
		}

		if ((($default & 4) != 0)) {
			snackbarHost = ScaffoldComposableSingletons.INSTANCE.getLambda16();
		}

		if ((($default & 8) != 0)) {
			floatingActionButton = ScaffoldComposableSingletons.INSTANCE.getLambda17();
		}

		if ((($default & 16) != 0)) {
			floatingActionButtonPosition = c1_2.b.a();
		}

		if ((($default & 32) != 0)) {
			containerColor = t1_2.a.a($composer, t1_2.b).a();
		}

		if ((($default & 64) != 0)) {
			// Runs after the containerColor default, so it sees the final containerColor. The
			// shift $changed >> 15 & 14 moves containerColor's bits into the lowest group: 458752
			// >> 15 = 14.
			contentColor = a0_2.c(containerColor, $composer, $changed >> 15 & 14);
		}

		if (s_2.i()) {
			s_2.k(-1425281462, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.rememberScaffoldState (ScaffoldState.kt:22)");
		}

		// True when any argument differs from the one the remembered state was built with
		boolean changed = (($changed & 14 ^ 6) > 4 && $composer.E(topBar) || ($changed & 6) == 4)
				| (($changed & 112 ^ 48) > 32 && $composer.E(bottomBar) || ($changed & 48) == 32)
				| (($changed & 896 ^ 384) > 256 && $composer.E(snackbarHost) || ($changed & 384) == 256)
				| (($changed & 7168 ^ 3072) > 2048 && $composer.E(floatingActionButton) || ($changed & 3072) == 2048)
				| (($changed & 57344 ^ 24576) > 16384 && $composer.I(floatingActionButtonPosition) || ($changed & 24576) == 16384)
				| (($changed & 458752 ^ 196608) > 131072 && $composer.J(containerColor) || ($changed & 196608) == 131072)
				| (($changed & 3670016 ^ 1572864) > 1048576 && $composer.J(contentColor) || ($changed & 1572864) == 1048576);
		// Take topBar's term as an example. ($changed & 14) = 0 gives 0 ^ 6 = 6 > 4, so
		// $composer.E(topBar) decides; 4 makes the term true without that call; 2 or 6 make it
		// false. The terms are joined with |, so no term is skipped after an earlier one is true.
		Object value = $composer.Y();
		if (changed || value == q_2.a.a()) {
			value = new ScaffoldState(
					y4_2.j(topBar, null, 2, null),
					y4_2.j(bottomBar, null, 2, null),
					y4_2.j(snackbarHost, null, 2, null),
					y4_2.j(floatingActionButton, null, 2, null),
					y4_2.j(
							c1_2.d(floatingActionButtonPosition),
							null,
							2,
							null
					),
					y4_2.j(l1.h(containerColor), null, 2, null),
					y4_2.j(l1.h(contentColor), null, 2, null)
			);
			$composer.S(value);
		}

		ScaffoldState state = (ScaffoldState) value;

		if (s_2.i()) {
			s_2.j();
		}

		return state;
	}
}
