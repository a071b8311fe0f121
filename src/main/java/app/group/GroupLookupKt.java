/*
 * Looks up a regex match group by name. Named lookup works only when the given collection also
 * supports it; for any other collection the call throws UnsupportedOperationException.
 */
package app.group;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.SinceKotlin;

import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchNamedGroupCollection;

public final class GroupLookupKt {
    @SinceKotlin(version = "1.2")
    @Nullable
    public static final MatchGroup getGroupByName(@NotNull MatchGroupCollection groupLookup, @NotNull String name) {
        MatchNamedGroupCollection byName = groupLookup instanceof MatchNamedGroupCollection ? (MatchNamedGroupCollection) groupLookup : null;
        if (byName != null) {
            // The result passes straight through and can be null, as the @Nullable return type
            // allows.
            return byName.get(name);
        }
        throw new UnsupportedOperationException("Retrieving groups by name is not supported on this platform.");
    }
}
