package app.environments.state;

import b3.q_2;
import b3.s_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l3.z_2;

/**
 * One shared Function2 per default slot. The fields are static and set once when the class loads,
 * so each getter always returns the same object.
 */
public final class ScaffoldComposableSingletons {
	public static final ScaffoldComposableSingletons INSTANCE = new ScaffoldComposableSingletons();

	/**
	 * Each field wraps the content method with the same number. The key passed to z_2.b equals the
	 * key that method passes to s_2.k, so change both together.
	 */
	private static Function2 Lambda14 = z_2.b(1392516950, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content14((q_2) composer, (Integer) changed));
	private static Function2 Lambda15 = z_2.b(2120415334, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content15((q_2) composer, (Integer) changed));
	private static Function2 Lambda16 = z_2.b(632124645, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content16((q_2) composer, (Integer) changed));
	private static Function2 Lambda17 = z_2.b(-916033978, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content17((q_2) composer, (Integer) changed));
	private static Function2 Lambda44 = z_2.b(774308428, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content44((q_2) composer, (Integer) changed));
	private static Function2 Lambda45 = z_2.b(-1810261452, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content45((q_2) composer, (Integer) changed));
	private static Function2 Lambda46 = z_2.b(250960219, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content46((q_2) composer, (Integer) changed));
	private static Function2 Lambda47 = z_2.b(1464809020, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content47((q_2) composer, (Integer) changed));
	private static Function2 Lambda54 = z_2.b(1827272281, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content54((q_2) composer, (Integer) changed));
	private static Function2 Lambda55 = z_2.b(742374217, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content55((q_2) composer, (Integer) changed));
	private static Function2 Lambda56 = z_2.b(-1383845142, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content56((q_2) composer, (Integer) changed));
	private static Function2 Lambda57 = z_2.b(-1710880407, false, (Function2) (composer, changed) -> ScaffoldComposableSingletons.content57((q_2) composer, (Integer) changed));

	/**
	 * Every content method has this shape and draws nothing. It either calls y() and returns
	 * early, or runs only the s_2.i()-guarded k and j calls. Every path returns Unit.INSTANCE.
	 */
	private static final Unit content55(q_2 $composer, int $changed) {
		// The first argument is false only when the low two bits of $changed are 2. For example,
		// $changed = 6 gives 6 & 3 = 2, while $changed = 0 gives 0 and so true. The second
		// argument is bit 0 alone. When k returns false, y() runs and the method returns before
		// either s_2 call.
		if (!$composer.k(($changed & 3) != 2, $changed & 1)) {
			$composer.y();
			return Unit.INSTANCE;
		}

		// The s_2.k and s_2.j calls each sit behind their own s_2.i() check. Keep them as a pair:
		// deleting or moving only one would leave a k without its j, or a j without its k.
		if (s_2.i()) {
			s_2.k(742374217, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$742374217.<anonymous> (ScaffoldState.kt:55)");
		}
		if (s_2.i()) {
			s_2.j();
		}

		return Unit.INSTANCE;
	}

	private static final Unit content44(q_2 $composer, int $changed) {
		if (!$composer.k(($changed & 3) != 2, $changed & 1)) {
			$composer.y();
			return Unit.INSTANCE;
		}

		if (s_2.i()) {
			s_2.k(774308428, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$774308428.<anonymous> (ScaffoldState.kt:44)");
		}
		if (s_2.i()) {
			s_2.j();
		}

		return Unit.INSTANCE;
	}

	private static final Unit content56(q_2 $composer, int $changed) {
		if (!$composer.k(($changed & 3) != 2, $changed & 1)) {
			$composer.y();
			return Unit.INSTANCE;
		}

		if (s_2.i()) {
			s_2.k(-1383845142, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$-1383845142.<anonymous> (ScaffoldState.kt:56)");
		}
		if (s_2.i()) {
			s_2.j();
		}

		return Unit.INSTANCE;
	}

	private static final Unit content57(q_2 $composer, int $changed) {
		if (!$composer.k(($changed & 3) != 2, $changed & 1)) {
			$composer.y();
			return Unit.INSTANCE;
		}

		if (s_2.i()) {
			s_2.k(-1710880407, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$-1710880407.<anonymous> (ScaffoldState.kt:57)");
		}
		if (s_2.i()) {
			s_2.j();
		}

		return Unit.INSTANCE;
	}

	private static final Unit content45(q_2 $composer, int $changed) {
		if (!$composer.k(($changed & 3) != 2, $changed & 1)) {
			$composer.y();
			return Unit.INSTANCE;
		}

		if (s_2.i()) {
			s_2.k(-1810261452, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$-1810261452.<anonymous> (ScaffoldState.kt:45)");
		}
		if (s_2.i()) {
			s_2.j();
		}

		return Unit.INSTANCE;
	}

	private static final Unit content17(q_2 $composer, int $changed) {
		if (!$composer.k(($changed & 3) != 2, $changed & 1)) {
			$composer.y();
			return Unit.INSTANCE;
		}

		if (s_2.i()) {
			s_2.k(-916033978, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$-916033978.<anonymous> (ScaffoldState.kt:17)");
		}
		if (s_2.i()) {
			s_2.j();
		}

		return Unit.INSTANCE;
	}

	private static final Unit content14(q_2 $composer, int $changed) {
		if (!$composer.k(($changed & 3) != 2, $changed & 1)) {
			$composer.y();
			return Unit.INSTANCE;
		}

		if (s_2.i()) {
			s_2.k(1392516950, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$1392516950.<anonymous> (ScaffoldState.kt:14)");
		}
		if (s_2.i()) {
			s_2.j();
		}

		return Unit.INSTANCE;
	}

	private static final Unit content47(q_2 $composer, int $changed) {
		if (!$composer.k(($changed & 3) != 2, $changed & 1)) {
			$composer.y();
			return Unit.INSTANCE;
		}

		if (s_2.i()) {
			s_2.k(1464809020, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$1464809020.<anonymous> (ScaffoldState.kt:47)");
		}
		if (s_2.i()) {
			s_2.j();
		}

		return Unit.INSTANCE;
	}

	private static final Unit content54(q_2 $composer, int $changed) {
		if (!$composer.k(($changed & 3) != 2, $changed & 1)) {
			$composer.y();
			return Unit.INSTANCE;
		}

		if (s_2.i()) {
			s_2.k(1827272281, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$1827272281.<anonymous> (ScaffoldState.kt:54)");
		}
		if (s_2.i()) {
			s_2.j();
		}

		return Unit.INSTANCE;
	}

	private static final Unit content15(q_2 $composer, int $changed) {
		if (!$composer.k(($changed & 3) != 2, $changed & 1)) {
			$composer.y();
			return Unit.INSTANCE;
		}

		if (s_2.i()) {
			s_2.k(2120415334, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$2120415334.<anonymous> (ScaffoldState.kt:15)");
		}
		if (s_2.i()) {
			s_2.j();
		}

		return Unit.INSTANCE;
	}

	private static final Unit content46(q_2 $composer, int $changed) {
		if (!$composer.k(($changed & 3) != 2, $changed & 1)) {
			$composer.y();
			return Unit.INSTANCE;
		}

		if (s_2.i()) {
			s_2.k(250960219, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$250960219.<anonymous> (ScaffoldState.kt:46)");
		}
		if (s_2.i()) {
			s_2.j();
		}

		return Unit.INSTANCE;
	}

	private static final Unit content16(q_2 $composer, int $changed) {
		if (!$composer.k(($changed & 3) != 2, $changed & 1)) {
			$composer.y();
			return Unit.INSTANCE;
		}

		if (s_2.i()) {
			s_2.k(632124645, $changed, -1, "com.brightleaf.core.presentation.designsystem.components.scaffold.ComposableSingletons$ScaffoldStateKt.lambda$632124645.<anonymous> (ScaffoldState.kt:16)");
		}
		if (s_2.i()) {
			s_2.j();
		}

		return Unit.INSTANCE;
	}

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
