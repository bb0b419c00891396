/*
 * Holds twelve ready-made composable lambdas that draw nothing. Each static field wraps a static
 * content method with composableLambdaInstance when the class is initialized, and getters on
 * INSTANCE return Lambda14 to Lambda17 and Lambda54 to Lambda57. When a lambda runs, its content
 * method either skips through skipToGroupEnd() or opens and closes a trace event, and then returns
 * Unit.INSTANCE. ScaffoldStateKt uses getLambda14 to getLambda17 as the defaults for topBar,
 * bottomBar, snackbarHost and floatingActionButton.
 */
package app.environments.state;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


/**
 * Keeps no per-instance state, since every lambda lives in a static field; INSTANCE is the object
 * through which callers reach the getters.
 */
public final class ScaffoldComposableSingletons {
	/**
	 * INSTANCE is created before the Lambda fields are assigned. That order does no harm only
	 * because the implicit constructor reads none of those fields, and outside code gets INSTANCE
	 * only after class initialization has finished.
	 */
	public static final ScaffoldComposableSingletons INSTANCE = new ScaffoldComposableSingletons();

	/**
	 * Each field wraps the content method with the same number. The key passed to composableLambdaInstance
	 * equals the key that method passes to traceEventStart, so change both together.
	 */
	private static Function2 Lambda14 = ComposableLambdaKt.composableLambdaInstance(1392516950, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content14((Composer) composer, (Integer) changed));
	/**
	 * getLambda15 returns this object, and rememberScaffoldState uses it for bottomBar when
	 * $default & 2 is nonzero.
	 */
	private static Function2 Lambda15 = ComposableLambdaKt.composableLambdaInstance(2120415334, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content15((Composer) composer, (Integer) changed));
	/**
	 * Becomes the snackbarHost default in rememberScaffoldState when $default & 4 is nonzero.
	 */
	private static Function2 Lambda16 = ComposableLambdaKt.composableLambdaInstance(632124645, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content16((Composer) composer, (Integer) changed));
	/**
	 * Used as the floatingActionButton default when $default & 8 is nonzero.
	 */
	private static Function2 Lambda17 = ComposableLambdaKt.composableLambdaInstance(-916033978, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content17((Composer) composer, (Integer) changed));
	/**
	 * Like every field here, the lambda casts changed to Integer and then unboxes it to int. A
	 * null second argument therefore throws NullPointerException, and an argument that is not an
	 * Integer throws ClassCastException.
	 */
	private static Function2 Lambda44 = ComposableLambdaKt.composableLambdaInstance(774308428, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content44((Composer) composer, (Integer) changed));
	private static Function2 Lambda45 = ComposableLambdaKt.composableLambdaInstance(-1810261452, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content45((Composer) composer, (Integer) changed));
	private static Function2 Lambda46 = ComposableLambdaKt.composableLambdaInstance(250960219, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content46((Composer) composer, (Integer) changed));
	private static Function2 Lambda47 = ComposableLambdaKt.composableLambdaInstance(1464809020, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content47((Composer) composer, (Integer) changed));
	private static Function2 Lambda54 = ComposableLambdaKt.composableLambdaInstance(1827272281, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content54((Composer) composer, (Integer) changed));
	private static Function2 Lambda55 = ComposableLambdaKt.composableLambdaInstance(742374217, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content55((Composer) composer, (Integer) changed));
	private static Function2 Lambda56 = ComposableLambdaKt.composableLambdaInstance(-1383845142, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content56((Composer) composer, (Integer) changed));
	private static Function2 Lambda57 = ComposableLambdaKt.composableLambdaInstance(-1710880407, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content57((Composer) composer, (Integer) changed));

	/**
	 * Every content method has this shape and draws nothing. It either calls skipToGroupEnd() and
	 * returns early, or runs only the isTraceInProgress()-guarded trace calls. Every path returns
	 * Unit.INSTANCE.
	 */
	private static final Unit content55(Composer $composer, int $changed) {
		// The body runs when the low two bits of $changed are not 2, or when the composer is not
		// skipping. For example, $changed = 6 gives 6 & 3 = 2, while $changed = 0 gives 0 and so
		// runs. Otherwise skipToGroupEnd() runs and the method returns before either trace call.
		if (!(($changed & 3) != 2 || !$composer.getSkipping())) {
			// In Compose, skipToGroupEnd() moves the composer past the rest of this group so that
			// its earlier output stays. Returning right after it keeps the trace calls from
			// running on a skipped pass.
			$composer.skipToGroupEnd();
			return Unit.INSTANCE;
		}

		// The traceEventStart and traceEventEnd calls each sit behind their own isTraceInProgress()
		// check. Keep them as a pair: deleting or moving only one would leave a start without its
		// end, or an end without its start.
		if (ComposerKt.isTraceInProgress()) {
			// $changed is passed on as received and -1 fills the next argument, as in every
			// content method here.
			ComposerKt.traceEventStart(742374217, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$742374217.<anonymous> (ScaffoldState.kt:55)");
		}
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}

		// Both paths end with Unit.INSTANCE, which the Function2 wrapper in the matching field
		// hands back to its caller.
		return Unit.INSTANCE;
	}

	/**
	 * Has the same skip-or-trace shape as content55, under key 774308428; only that key and the
	 * trace label differ.
	 */
	private static final Unit content44(Composer $composer, int $changed) {
		if (!(($changed & 3) != 2 || !$composer.getSkipping())) {
			$composer.skipToGroupEnd();
			return Unit.INSTANCE;
		}

		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(774308428, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$774308428.<anonymous> (ScaffoldState.kt:44)");
		}
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}

		return Unit.INSTANCE;
	}

	/**
	 * Mirrors content55 with key -1383845142 for Lambda56. Any new early return must still come
	 * before traceEventStart, or the start and end calls would stop pairing up.
	 */
	private static final Unit content56(Composer $composer, int $changed) {
		if (!(($changed & 3) != 2 || !$composer.getSkipping())) {
			$composer.skipToGroupEnd();
			return Unit.INSTANCE;
		}

		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(-1383845142, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$-1383845142.<anonymous> (ScaffoldState.kt:56)");
		}
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}

		return Unit.INSTANCE;
	}

	/**
	 * Wrapped by Lambda57 under key -1710880407. Like the rest, it returns Unit.INSTANCE whether
	 * it skips or traces.
	 */
	private static final Unit content57(Composer $composer, int $changed) {
		if (!(($changed & 3) != 2 || !$composer.getSkipping())) {
			$composer.skipToGroupEnd();
			return Unit.INSTANCE;
		}

		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(-1710880407, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$-1710880407.<anonymous> (ScaffoldState.kt:57)");
		}
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}

		return Unit.INSTANCE;
	}

	/**
	 * Key -1810261452 ties this method to Lambda45. The skip test reads only the low two bits of
	 * $changed, so $changed = 10 gives 10 & 3 = 2 and skips on a skipping composer just as 2 does.
	 */
	private static final Unit content45(Composer $composer, int $changed) {
		if (!(($changed & 3) != 2 || !$composer.getSkipping())) {
			$composer.skipToGroupEnd();
			return Unit.INSTANCE;
		}

		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(-1810261452, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$-1810261452.<anonymous> (ScaffoldState.kt:45)");
		}
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}

		return Unit.INSTANCE;
	}

	/**
	 * Body of Lambda17, which getLambda17 hands to rememberScaffoldState as the
	 * floatingActionButton default; its key is -916033978.
	 */
	private static final Unit content17(Composer $composer, int $changed) {
		if (!(($changed & 3) != 2 || !$composer.getSkipping())) {
			$composer.skipToGroupEnd();
			return Unit.INSTANCE;
		}

		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(-916033978, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$-916033978.<anonymous> (ScaffoldState.kt:17)");
		}
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}

		return Unit.INSTANCE;
	}

	/**
	 * Body of the default topBar lambda, under key 1392516950. Nothing runs between the trace
	 * calls, so that slot emits nothing when this default is used.
	 */
	private static final Unit content14(Composer $composer, int $changed) {
		if (!(($changed & 3) != 2 || !$composer.getSkipping())) {
			$composer.skipToGroupEnd();
			return Unit.INSTANCE;
		}

		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(1392516950, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$1392516950.<anonymous> (ScaffoldState.kt:14)");
		}
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}

		return Unit.INSTANCE;
	}

	/**
	 * Follows the same pattern as content44 to content46, keyed 1464809020 for Lambda47.
	 */
	private static final Unit content47(Composer $composer, int $changed) {
		if (!(($changed & 3) != 2 || !$composer.getSkipping())) {
			$composer.skipToGroupEnd();
			return Unit.INSTANCE;
		}

		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(1464809020, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$1464809020.<anonymous> (ScaffoldState.kt:47)");
		}
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}

		return Unit.INSTANCE;
	}

	/**
	 * Backs Lambda54 under key 1827272281. With $changed = 3 the low bits give 3, not 2, so the
	 * trace path runs even while the composer is skipping.
	 */
	private static final Unit content54(Composer $composer, int $changed) {
		if (!(($changed & 3) != 2 || !$composer.getSkipping())) {
			$composer.skipToGroupEnd();
			return Unit.INSTANCE;
		}

		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(1827272281, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$1827272281.<anonymous> (ScaffoldState.kt:54)");
		}
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}

		return Unit.INSTANCE;
	}

	/**
	 * Body of the bottomBar default from getLambda15, under key 2120415334; like its siblings, it
	 * returns Unit.INSTANCE on both paths.
	 */
	private static final Unit content15(Composer $composer, int $changed) {
		if (!(($changed & 3) != 2 || !$composer.getSkipping())) {
			$composer.skipToGroupEnd();
			return Unit.INSTANCE;
		}

		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(2120415334, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$2120415334.<anonymous> (ScaffoldState.kt:15)");
		}
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}

		return Unit.INSTANCE;
	}

	/**
	 * Keyed 250960219 for Lambda46, with the same skip test and trace pair as content55.
	 */
	private static final Unit content46(Composer $composer, int $changed) {
		if (!(($changed & 3) != 2 || !$composer.getSkipping())) {
			$composer.skipToGroupEnd();
			return Unit.INSTANCE;
		}

		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(250960219, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$250960219.<anonymous> (ScaffoldState.kt:46)");
		}
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}

		return Unit.INSTANCE;
	}

	/**
	 * Body of the snackbarHost default from getLambda16, under key 632124645, with nothing drawn
	 * between the trace calls.
	 */
	private static final Unit content16(Composer $composer, int $changed) {
		if (!(($changed & 3) != 2 || !$composer.getSkipping())) {
			$composer.skipToGroupEnd();
			return Unit.INSTANCE;
		}

		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(632124645, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$632124645.<anonymous> (ScaffoldState.kt:16)");
		}
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}

		return Unit.INSTANCE;
	}

	/**
	 * Hands out the single Lambda56 object made when the class is initialized, returning the same
	 * reference on every call; each getter below works the same way for its own field.
	 */
	public final Function2 getLambda56() {
		return Lambda56;
	}

	public final Function2 getLambda57() {
		return Lambda57;
	}

	public final Function2 getLambda17() {
		return Lambda17;
	}

	public final Function2 getLambda14() {
		return Lambda14;
	}

	public final Function2 getLambda54() {
		return Lambda54;
	}

	public final Function2 getLambda15() {
		return Lambda15;
	}

	public final Function2 getLambda16() {
		return Lambda16;
	}

	public final Function2 getLambda55() {
		return Lambda55;
	}
}
