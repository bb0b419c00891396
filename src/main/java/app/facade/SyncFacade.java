/*
 * Static entry points that forward each call, with its arguments unchanged, to FacadeImpl and
 * return its result. The class is abstract and holds no state, so it serves only as a namespace.
 * runRequest and executeWithContext also pass through an e_2 value and return a plain Object from
 * FacadeImpl.
 */
package app.facade;

import ci0.e_2;

import feed.core.TaskContext;
import feed.core.TaskScope;

import mi0.q_2;

import paging.ActivityExpenseDetailBinding;
import paging.PositionSource;

public abstract class SyncFacade {

    public static final Integer toInteger(ActivityExpenseDetailBinding activityExpenseDetailBinding) {
        return FacadeImpl.toInteger(activityExpenseDetailBinding);
    }

    public static final int resolveInt(PositionSource.Scope scope, int value) {
        return FacadeImpl.resolveInt(scope, value);
    }

    public static final int resolveIntRange(PositionSource.Scope scope, int from, int to) {
        return FacadeImpl.resolveIntRange(scope, from, to);
    }

    public static final Object runRequest(PositionSource.Scope scope, TaskScope taskScope, int value, q_2 block, e_2 continuation) {
        return FacadeImpl.runRequest(scope, taskScope, value, block, continuation);
    }

    public static final Object executeWithContext(TaskScope taskScope, TaskContext taskContext, e_2 continuation) {
        return FacadeImpl.executeWithContext(taskScope, taskContext, continuation);
    }
}
