package com.mojang.brigadier.suggestion;

import java.util.List;

/** Stand-in for the host's command library: the texts offered for completion. */
public class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }
}
