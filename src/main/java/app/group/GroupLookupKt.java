package app.group;

import annotations.NotNull;
import annotations.Nullable;

import kotlin.SinceKotlin;

import text.MatchGroup;
import text.MatchGroupCollection;
import text.MatchNamedGroupCollection;

public final class GroupLookupKt {
    @SinceKotlin(version = "1.2")
    @Nullable
    public static final MatchGroup getGroupByName(@NotNull MatchGroupCollection groupLookup, @NotNull String name) {
        MatchNamedGroupCollection byName = groupLookup instanceof MatchNamedGroupCollection ? (MatchNamedGroupCollection) groupLookup : null;
        if (byName != null) {
            return byName.get(name);
        }
        throw new UnsupportedOperationException("Retrieving groups by name is not supported on this platform.");
    }
}
