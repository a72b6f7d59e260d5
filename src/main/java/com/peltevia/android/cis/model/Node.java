/*
 * Graph vertex identified by an Integer seq, with a map from each child node to the integer
 * distance to it.
 */
package com.peltevia.android.cis.model;

import java.util.HashMap;
import java.util.Map;

public class Node {
    public Integer seq; // 图的节点编号
    public Map<Node, Integer> child; // 孩子节点为KEY,间距是值

    public Node(Integer seq) {
        super();
        // The child map is keyed by Node, so its lookups depend on the seq-based equals and
        // hashCode below.
        child = new HashMap<Node, Integer>();
        this.seq = seq;
    }

    @Override
    public boolean equals(Object another) {
        if (!(another instanceof Node))
            return false;
        Integer anotherSeq = ((Node) another).seq;
        return this.seq == null ? anotherSeq == null : this.seq.equals(anotherSeq);
    }

    @Override
    public int hashCode() {
        // Unboxes seq, so a null seq throws NullPointerException here, even though equals treats
        // two null seqs as equal.
        return this.seq;
    }

}
