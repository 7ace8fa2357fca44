/*
 * Keeps a LIFO stack of Callback2 entries, and clearAll cancels every pending one before emptying
 * it.
 */
package com.alipay.sdk.internal.ui;

import java.util.Iterator;
import java.util.Stack;

public class ActionStack {
    public Stack<Callback2> stack;

    public ActionStack() {
        this.stack = new Stack<Callback2>();
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public void clearAll() {
        if (isEmpty()) {
            return;
        }

        // Cancels run in insertion order, bottom of the stack first, not pop order.
        Iterator<Callback2> iterator = stack.iterator();
        while (iterator.hasNext()) {
            Callback2 acb = iterator.next();

            acb.cancel();
        }
        stack.clear();
    }

    public void push(Callback2 ins) {
        stack.push(ins);
    }

    /**
     * Throws EmptyStackException when nothing is stacked, so callers should check isEmpty first.
     */
    public Callback2 pop() {
        return stack.pop();
    }
}
