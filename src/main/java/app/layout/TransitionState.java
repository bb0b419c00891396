/*
 * Holds the state of one named transition between a source and a target. Active, finished,
 * progress, scale and time live in snapshot state holders, so reads of them can be observed, while
 * the offsets and sizes of source and target are plain long fields that callers read and write
 * directly. Two u_2 values are created once per instance and labelled from the given name.
 */
package app.layout;

import androidx.compose.ui.layout.u_2;
import androidx.compose.ui.layout.w_2;

import app.runtime.FloatStates;
import app.runtime.LongStates;
import app.runtime.MutableFloatState;
import app.runtime.MutableLongState;
import app.runtime.MutableState;
import app.runtime.SnapshotStates;

public final class TransitionState {
    private final MutableState active;
    private final MutableState finished;
    private final MutableFloatState progress;
    private final MutableFloatState scale;
    private final MutableLongState time;
    private final u_2 target;
    private final u_2 source;
    private long sourceOffset;
    private long targetOffset;
    private long sourceSize;
    private long targetSize;

    public TransitionState(String name) {
        // Starts active and not finished, with progress 0, time 0 and scale 1.
        this.active = SnapshotStates.mutableStateOf(true, null, 2, null);
        this.finished = SnapshotStates.mutableStateOf(false, null, 2, null);
        this.progress = FloatStates.mutableFloatStateOf(0.0f);
        this.time = LongStates.mutableLongStateOf(0L);
        this.scale = FloatStates.mutableFloatStateOf(1.0f);
        // Labels come from the name: "card" gives "card source" and "card target".
        source = w_2.a(name + " source");
        target = w_2.a(name + " target");
        // All four offsets and sizes start at the same TransitionStateKt.initialValue() and keep
        // it until a setter runs.
        sourceOffset = TransitionStateKt.initialValue();
        targetOffset = TransitionStateKt.initialValue();
        sourceSize = TransitionStateKt.initialValue();
        targetSize = TransitionStateKt.initialValue();
    }

    public final long getSourceOffset() {
        return this.sourceOffset;
    }

    public final long getTargetOffset() {
        return this.targetOffset;
    }

    public u_2 getSource() {
        return this.source;
    }

    public final long getSourceSize() {
        return this.sourceSize;
    }

    public u_2 getTarget() {
        return this.target;
    }

    public final long getTargetSize() {
        return this.targetSize;
    }

    public boolean isFinished() {
        // Unboxes the stored Boolean; finished is only written by the constructor and setFinished,
        // so it always holds a boolean.
        return (Boolean)this.finished.getValue();
    }

    public void setScale(float f) {
        this.scale.setFloatValue(f);
    }

    public void setFinished(boolean z) {
        this.finished.setValue(z);
    }

    /**
     * These setters write plain fields, not snapshot state, so observers of the state holders are
     * not notified of offset or size changes.
     */
    public final void setSourceOffset(long j) {
        this.sourceOffset = j;
    }

    public void setTime(long j) {
        this.time.setLongValue(j);
    }

    public void setProgress(float f) {
        this.progress.setFloatValue(f);
    }

    public final void setTargetOffset(long j) {
        this.targetOffset = j;
    }

    public final void setSourceSize(long j) {
        this.sourceSize = j;
    }

    public final void setTargetSize(long j) {
        this.targetSize = j;
    }

    public void setActive(boolean z) {
        this.active.setValue(z);
    }
}
