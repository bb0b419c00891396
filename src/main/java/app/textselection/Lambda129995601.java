/*
 * Renders the text context menu dropdown content for one composition call and lets the composer
 * skip it when nothing changed. content records each argument's change state in flagsVar, then
 * either renders through DropdownMenuContent or skips to the group end. invoke unboxes the five
 * generic arguments and returns Unit.
 */
package app.textselection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.textmenu.TextContextMenuScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

import app.data.flow.DataSource;

final class Lambda129995601 implements Function5 {
    public static final Lambda129995601 INSTANCE = new Lambda129995601();

    public final void content(TextContextMenuScope receiver, DataSource state, Function0 onDismissRequest, Composer composer, int flags) {
        int flagsVar = flags;
        // Each argument owns three flag bits. If its state bits are clear, the composer is asked
        // and 4 (changed) or 2 (same) is set, and the same values are shifted by 3 bits for each
        // later argument.
        if ((flags & 6) == 0) {
            flagsVar |= ((flags & 8) == 0 ? composer.changed(receiver) : composer.changedInstance(receiver)) ? 4 : 2;
        }

        if ((flags & 48) == 0) {
            flagsVar |= ((flags & 64) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 32 : 16;
        }

        if ((flags & 384) == 0) {
            flagsVar |= composer.changedInstance(onDismissRequest) ? 256 : 128;
        }

        // Skipping is possible only when flagsVar & 1171 equals 1170. With flags 0 and no changes,
        // flagsVar is 146, which differs, so the content runs.
        if (composer.shouldExecute((flagsVar & 1171) != 1170, flagsVar & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        129995601,
                        flagsVar,
                        -1,
                        "androidx.compose.foundation.text.contextmenu.internal.ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.lambda$129995601.<anonymous> (DefaultTextContextMenuDropdownProvider.android.kt:75)"
                );
            }

            // 1022 keeps bits 1 to 9, which are the three argument slots.
            DropdownMenuContent.render(receiver, state, onDismissRequest, composer, flagsVar & 1022);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
        content(
                (TextContextMenuScope) p1,
                (DataSource) p2,
                (Function0) p3,
                (Composer) p4,
                ((Number) p5).intValue()
        );
        return Unit.INSTANCE;
    }
}
