/*
 * Decides whether a source type is assignable to a target type. Method a settles primitives by
 * equality alone. Otherwise it passes a TypeMatcher built for the target to source.m. On a miss it
 * either fails outright or, when typing.a() holds, falls back to comparing V0() values with e1.
 * TypeMatcher hands each check to a nested matcher, which creates fresh TypeMatchers for bounds,
 * type arguments and owner types, so one call can spread through a whole type tree. Every matcher
 * keeps only final fields and defines equals and hashCode over them.
 */
package app.types;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import hn0.a_2;
import hn0.b_2;
import rn0.n_2;
import vm0.e_2;

/**
 * Enum singleton: every check goes through INSTANCE, and a keeps nothing between calls.
 */
public enum GenericAssignability implements a_2 {
    INSTANCE;

    /**
     * Three outcomes: gn0.d_2.e_2.INSTANCE on a match, gn0.d_2.c_2.INSTANCE on a plain miss, and
     * b_2.c(target) only when typing.a() is true and the V0() fallback also fails.
     */
    @Override
    public gn0.d_2 a(e_2.e_3 source, e_2.e_3 target, a_2.a_3 typing) {
        // If either side is primitive, equals alone decides and no matcher is built.
        if (source.isPrimitive() || target.isPrimitive()) {
            return source.equals(target) ? gn0.d_2.e_2.INSTANCE : gn0.d_2.c_2.INSTANCE;
        } else if (((Boolean) source.m(new TypeMatcher(target))).booleanValue()) {
            return gn0.d_2.e_2.INSTANCE;
        } else {
            // When typing.a() is false, a failed matcher result is final.
            if (!typing.a()) {
                return gn0.d_2.c_2.INSTANCE;
            }
            // Last resort: source.V0().e1(target.V0()); if that is false, b_2.c(target) is
            // returned rather than c_2.
            return source.V0().e1(target.V0()) ? gn0.d_2.e_2.INSTANCE : b_2.c(target);
        }
    }

    // Visitor that decides whether the visited type is assignable to the target type
    protected static class TypeMatcher implements e_2.e_3.j_2 {
        /**
         * When false, b rejects a type variable that is not equal to target without searching its
         * bounds; the value is also passed to the nested matchers as allowSubtypes.
         */
        private final boolean checkBounds;
        /**
         * Type that each visited type is compared against; fixed for the matcher's life.
         */
        private final e_2.e_3 target;

        /**
         * Built by TypeMatcher.f. Its target is the type TypeMatcher was visiting, while the type
         * reaching d is TypeMatcher's own target, so the two sides swap at this step. f and a come
         * from SubtypeMatcher.
         */
        protected static class RawClassMatcher extends SubtypeMatcher {
            protected RawClassMatcher(e_2.e_3 target, boolean allowSubtypes) {
                super(target, allowSubtypes);
            }

            /**
             * Calls target.V0().e1(type.V0()) when subtypes are allowed; with allowSubtypes false,
             * only equal V0() values pass.
             */
            @Override
            public Boolean d(e_2.e_3 type) {
                return Boolean.valueOf(this.allowSubtypes ? this.target.V0().e1(type.V0()) : this.target.V0().equals(type.V0()));
            }
        }

        /**
         * Built by TypeMatcher.d, with the same side swap as RawClassMatcher. d compares two
         * chains of j_5() links step by step, and its f repeats the V0() test.
         */
        protected static class ParameterizedTypeMatcher extends BaseMatcher {
            protected ParameterizedTypeMatcher(e_2.e_3 target, boolean allowSubtypes) {
                super(target, allowSubtypes);
            }

            @Override
            public Boolean d(e_2.e_3 type) {
                // Both sides start one j_5() step in, not at the types themselves.
                e_2.e_3 targetArg = this.target.j_5();
                e_2.e_3 typeArg = type.j_5();
                // Steps both chains together, and stops as soon as either side's k().f() is false.
                for (; targetArg.k().f() && typeArg.k().f(); typeArg = typeArg.j_5()) {
                    targetArg = targetArg.j_5();
                }
                // Depths must agree. If one chain still reports k().f(), the result is false; for
                // example, two steps against one step stops with the longer side still true.
                // Otherwise the last target-side element is checked against a TypeMatcher for the
                // type-side element.
                return (targetArg.k().f() || typeArg.k().f() || !((Boolean) targetArg.m(new TypeMatcher(typeArg))).booleanValue()) ? false : true;
            }

            /**
             * Same V0() test as RawClassMatcher.d.
             */
            @Override
            public Boolean f(e_2.e_3 type) {
                return Boolean.valueOf(this.allowSubtypes ? this.target.V0().e1(type.V0()) : this.target.V0().equals(type.V0()));
            }

            /**
             * This matcher always fails on a.
             */
            @Override
            public Boolean a(e_2.e_3 type) {
                return Boolean.FALSE;
            }
        }

        /**
         * Built by TypeMatcher.e, with the wildcard it received as target. It implements j_2
         * directly rather than through BaseMatcher; a, b, d and f all return false, so only e can
         * give true.
         */
        protected static class TypeVariableMatcher implements e_2.e_3.j_2 {
            /**
             * Wildcard whose bounds are compared, one by one, with the bounds of the visited
             * wildcard in e.
             */
            private final e_2.e_3 target;

            protected TypeVariableMatcher(e_2.e_3 target) {
                this.target = target;
            }

            @Override
            public Boolean d(e_2.e_3 type) {
                return Boolean.FALSE;
            }

            /**
             * Equal only for the same runtime class and an equal target; hashCode below uses the
             * same two inputs, so the two stay consistent.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (obj == null || getClass() != obj.getClass() || !this.target.equals(((TypeVariableMatcher) obj).target)) {
                    return false;
                }
                return true;
            }

            @Override
            public Boolean f(e_2.e_3 type) {
                return Boolean.FALSE;
            }

            @Override
            public int hashCode() {
                return (getClass().hashCode() * 31) + this.target.hashCode();
            }

            @Override
            public Boolean a(e_2.e_3 type) {
                return Boolean.FALSE;
            }

            @Override
            public Boolean b(e_2.e_3 type) {
                return Boolean.FALSE;
            }

            /**
             * Compares the visited wildcard's bounds with target's bounds. Every visited upper
             * bound must pass against every target upper bound, and every visited lower bound
             * against every target lower bound; the first failure returns false.
             */
            @Override
            public Boolean e(e_2.e_3 wildcard) {
                boolean lowerBounded = false;
                boolean upperBounded = false;
                // Each target upper bound is checked against a TypeMatcher for the visited bound.
                // If the target has no upper bounds the inner loop never runs, so this stage
                // passes.
                for (e_2.e_3 upperBound : (Iterable<e_2.e_3>) wildcard.getUpperBounds()) {
                    for (e_2.e_3 targetUpperBound : (Iterable<e_2.e_3>) this.target.getUpperBounds()) {
                        if (!((Boolean) targetUpperBound.m(new TypeMatcher(upperBound))).booleanValue()) {
                            return Boolean.FALSE;
                        }
                    }
                    // An upper bound of Object does not count as a declared bound
                    upperBounded = upperBounded || !upperBound.m0(Object.class);
                }
                // Opposite direction to the upper bounds: the visited lower bound is checked
                // against a TypeMatcher for each target lower bound.
                for (e_2.e_3 lowerBound : (Iterable<e_2.e_3>) wildcard.getLowerBounds()) {
                    for (e_2.e_3 targetLowerBound : (Iterable<e_2.e_3>) this.target.getLowerBounds()) {
                        if (!((Boolean) lowerBound.m(new TypeMatcher(targetLowerBound))).booleanValue()) {
                            return Boolean.FALSE;
                        }
                    }
                    // Reached only after this lower bound passed against every target lower bound.
                    lowerBounded = true;
                }
                // A real upper bound on the visited wildcard requires the target to have no lower
                // bounds. When both flags are set, only this rule applies.
                if (upperBounded) {
                    return Boolean.valueOf(this.target.getLowerBounds().isEmpty());
                }
                // With only lower bounds, the target's upper bounds must be empty, or a single
                // s1() entry for which m0(Object.class) holds.
                if (lowerBounded) {
                    vm0.f_2.f_3 upperBounds = this.target.getUpperBounds();
                    return Boolean.valueOf(upperBounds.size() == 0 || (upperBounds.size() == 1 && ((e_2.e_3) upperBounds.s1()).m0(Object.class)));
                }
                // Neither flag set, for example empty bound lists or only Object upper bounds,
                // counts as a match.
                return Boolean.TRUE;
            }
        }

        /**
         * Public entry point, with bound checking on.
         */
        public TypeMatcher(e_2.e_3 target) {
            this(target, true);
        }

        /**
         * SubtypeMatcher.a passes false here when it compares type arguments.
         */
        protected TypeMatcher(e_2.e_3 target, boolean checkBounds) {
            this.target = target;
            this.checkBounds = checkBounds;
        }

        /**
         * Handles a visited type variable. It throws when Q().F1() holds. A variable equal to
         * target matches. With checkBounds on, its upper bounds are then searched breadth-first
         * for one that matches target.
         */
        @Override
        public Boolean b(e_2.e_3 typeVariable) {
            if (typeVariable.Q().F1()) {
                throw new UnsupportedOperationException("Assignability checks for type variables declared by methods are not currently supported");
            } else if (typeVariable.equals(this.target)) {
                return Boolean.TRUE;
            } else {
                if (!this.checkBounds) {
                    return Boolean.FALSE;
                }
                // Seeded from n_2.b over the upper bounds; each bound gets a fresh TypeMatcher for
                // target, so bound checking stays on at every level.
                Queue queue = n_2.b(typeVariable.getUpperBounds());
                while (!queue.isEmpty()) {
                    e_2.e_3 bound = (e_2.e_3) queue.remove();
                    if (((Boolean) bound.m(new TypeMatcher(this.target))).booleanValue()) {
                        return Boolean.TRUE;
                    }
                    // Only bounds for which k().i() holds add their own upper bounds to the queue;
                    // the search returns true on the first match and false once the queue is
                    // empty.
                    if (bound.k().i()) {
                        queue.addAll(bound.getUpperBounds());
                    }
                }
                return Boolean.FALSE;
            }
        }

        /**
         * Built by TypeMatcher.a, with the same side swap as the other nested matchers. Its d
         * always fails, and the rest comes from SubtypeMatcher and BaseMatcher.
         */
        protected static class AlwaysFalseMatcher extends SubtypeMatcher {
            protected AlwaysFalseMatcher(e_2.e_3 target, boolean allowSubtypes) {
                super(target, allowSubtypes);
            }

            @Override
            public Boolean d(e_2.e_3 type) {
                return Boolean.FALSE;
            }
        }

        /**
         * The wildcard becomes a TypeVariableMatcher's target, and TypeMatcher's own target is
         * passed to its m; that matcher returns false from every method except e.
         */
        @Override
        public Boolean e(e_2.e_3 wildcard) {
            return (Boolean) this.target.m(new TypeVariableMatcher(wildcard));
        }

        /**
         * d, f and a share one pattern: a nested matcher is built on the visited type, with
         * checkBounds as allowSubtypes, and TypeMatcher's target is passed to its m. Only the
         * class differs: ParameterizedTypeMatcher, RawClassMatcher or AlwaysFalseMatcher.
         */
        @Override
        public Boolean d(e_2.e_3 type) {
            return (Boolean) this.target.m(new ParameterizedTypeMatcher(type, this.checkBounds));
        }

        @Override
        public Boolean f(e_2.e_3 type) {
            return (Boolean) this.target.m(new RawClassMatcher(type, this.checkBounds));
        }

        @Override
        public Boolean a(e_2.e_3 type) {
            return (Boolean) this.target.m(new AlwaysFalseMatcher(type, this.checkBounds));
        }

        /**
         * Equality over runtime class, target and checkBounds; two matchers for one target that
         * differ only in checkBounds are unequal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            TypeMatcher other = (TypeMatcher) obj;
            if (this.checkBounds != other.checkBounds || !this.target.equals(other.target)) {
                return false;
            }
            return true;
        }

        /**
         * Computes (classHash × 31 + targetHash) × 31 + (1 or 0 for checkBounds), from the same
         * fields equals compares.
         */
        @Override
        public int hashCode() {
            return ((getClass().hashCode() * 31) + this.target.hashCode()) * 31 + (this.checkBounds ? 1 : 0);
        }

        /**
         * Adds to BaseMatcher an f that compares V0() values and an a that searches the target's
         * supertypes breadth-first for the visited type's V0(), then checks type arguments and
         * owner types.
         */
        protected abstract static class SubtypeMatcher extends BaseMatcher {
            protected SubtypeMatcher(e_2.e_3 target, boolean allowSubtypes) {
                super(target, allowSubtypes);
            }

            @Override
            public Boolean f(e_2.e_3 type) {
                return Boolean.valueOf(this.allowSubtypes ? this.target.V0().e1(type.V0()) : this.target.V0().equals(type.V0()));
            }

            /**
             * Returns true only on a candidate whose V0() equals the visited type's and whose
             * arguments and owner also pass; otherwise false once the search runs out.
             */
            @Override
            public Boolean a(e_2.e_3 type) {
                // The search starts at target itself.
                Queue queue = n_2.b(Collections.singleton(this.target));
                // Holds V0() values, and target's is added up front, so each V0() enters the queue
                // at most once even when it can be reached through several supertypes.
                Set visited = new HashSet<>(Collections.singleton(this.target.V0()));
                // The queue starts with one entry, so the body runs at least once.
                do {
                    e_2.e_3 candidate = (e_2.e_3) queue.remove();
                    // Every branch inside returns, so the first candidate with a matching V0()
                    // decides the result.
                    if (candidate.V0().equals(type.V0())) {
                        // When candidate.k().g() holds, the match is accepted without comparing
                        // arguments.
                        if (candidate.k().g()) {
                            return Boolean.TRUE;
                        }
                        List candidateArguments = candidate.x();
                        List typeArguments = type.x();
                        int size = typeArguments.size();
                        // Argument counts must agree; for example, one candidate argument against
                        // two visited arguments returns false.
                        if (candidateArguments.size() != size) {
                            return Boolean.FALSE;
                        }
                        for (int i = 0; i < size; i++) {
                            // Arguments are compared index by index under a TypeMatcher with
                            // checkBounds false, which keeps TypeMatcher.b from searching bounds
                            // and turns off allowSubtypes in the nested matchers.
                            if (!((Boolean) ((e_2.e_3) candidateArguments.get(i)).m(new TypeMatcher((e_2.e_3) typeArguments.get(i), false))).booleanValue()) {
                                return Boolean.FALSE;
                            }
                        }
                        // A visited type with no owner is decided by its arguments alone;
                        // otherwise the candidate's owner must match it, here with bound checking
                        // on.
                        e_2.e_3 ownerType = type.getOwnerType();
                        return Boolean.valueOf(ownerType == null || ((Boolean) candidate.getOwnerType().m(new TypeMatcher(ownerType))).booleanValue());
                    }
                    // Walk the supertype hierarchy only when subtypes are allowed
                    if (this.allowSubtypes) {
                        // The V() superclass and each c0() entry join the queue only when their
                        // V0() is new to visited; a null V() is skipped.
                        vm0.d_2 superClass = candidate.V();
                        if (superClass != null && visited.add(superClass.V0())) {
                            queue.add(superClass);
                        }
                        Iterator iterator = candidate.c0().iterator();
                        while (iterator.hasNext()) {
                            vm0.d_2 interfaceType = (e_2.e_3) iterator.next();
                            if (visited.add(interfaceType.V0())) {
                                queue.add(interfaceType);
                            }
                        }
                    }
                } while (!queue.isEmpty());
                // The queue emptied without a matching V0().
                return Boolean.FALSE;
            }
        }

        /**
         * Shared base of the nested matchers that holds target and allowSubtypes; it supplies b,
         * e, equals and hashCode and leaves the remaining visits to subclasses.
         */
        protected abstract static class BaseMatcher implements e_2.e_3.j_2 {
            protected final e_2.e_3 target;
            /**
             * Selects e1 or equals in the V0() comparisons, and decides whether SubtypeMatcher.a
             * climbs the supertypes.
             */
            protected final boolean allowSubtypes;

            protected BaseMatcher(e_2.e_3 target, boolean allowSubtypes) {
                this.target = target;
                this.allowSubtypes = allowSubtypes;
            }

            /**
             * Never matches a type variable: it throws when Q().F1() holds and otherwise returns
             * false.
             */
            @Override
            public Boolean b(e_2.e_3 typeVariable) {
                if (typeVariable.Q().F1()) {
                    throw new UnsupportedOperationException("Assignability checks for type variables declared by methods arel not currently supported");
                }
                return Boolean.FALSE;
            }

            /**
             * Compares runtime class as well, so a RawClassMatcher and an AlwaysFalseMatcher with
             * the same fields are unequal.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (obj == null || getClass() != obj.getClass()) {
                    return false;
                }
                BaseMatcher other = (BaseMatcher) obj;
                if (this.allowSubtypes != other.allowSubtypes || !this.target.equals(other.target)) {
                    return false;
                }
                return true;
            }

            /**
             * Target must pass a TypeMatcher for each upper bound, and each lower bound must pass
             * a TypeMatcher for target; a wildcard with no bounds returns true.
             */
            @Override
            public Boolean e(e_2.e_3 wildcard) {
                for (e_2.e_3 upperBound : (Iterable<e_2.e_3>) wildcard.getUpperBounds()) {
                    if (!((Boolean) this.target.m(new TypeMatcher(upperBound))).booleanValue()) {
                        return Boolean.FALSE;
                    }
                }
                for (e_2.e_3 lowerBound : (Iterable<e_2.e_3>) wildcard.getLowerBounds()) {
                    if (!((Boolean) lowerBound.m(new TypeMatcher(this.target))).booleanValue()) {
                        return Boolean.FALSE;
                    }
                }
                return Boolean.TRUE;
            }

            /**
             * Same formula as TypeMatcher.hashCode, using allowSubtypes as the last term.
             */
            @Override
            public int hashCode() {
                return ((getClass().hashCode() * 31) + this.target.hashCode()) * 31 + (this.allowSubtypes ? 1 : 0);
            }
        }
    }
}
