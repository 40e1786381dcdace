package net.minecraft.core;

import java.util.ArrayList;

/** Stand-in for the host: the list type of a catch's drops. */
public class NonNullList<E> extends ArrayList<E> {
}
