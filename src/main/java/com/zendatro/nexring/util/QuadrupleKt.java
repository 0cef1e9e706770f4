/*
 * Turns a Quadruple into a four-element list of its first, second, third and fourth values in that
 * order, backed by an array cast unchecked to T[].
 */
package com.zendatro.nexring.util;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class QuadrupleKt {
    @SuppressWarnings("unchecked")
    public static final <T> List<T> toList(Quadruple<? extends T, ? extends T, ? extends T, ? extends T> quadruple) {
        return ArraysKt.asList((T[]) new Object[]{quadruple.getFirst(), quadruple.getSecond(), quadruple.getThird(),
                quadruple.getFourth()});
    }
}
