/*
 * Copies every element of a sequence into an ArrayList, then returns a shared empty list for zero
 * elements, an immutable singleton list for one, and the ArrayList itself for more.
 */
package app.collections;

import checks.Preconditions;
import lists.EmptyList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public  final class CollectionsKt   extends ListBase {
  public static final List toList(Sequence sequence) {
    List mutableList = new ArrayList();
    for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
      mutableList.add(iterator.next());
    }
    List it = mutableList;
    // For example, one element yields a singleton list that rejects changes, while three elements
    // yield the mutable ArrayList that was just filled.
    switch (it.size()) {
      case 0:
        return EmptyList.INSTANCE;
      case 1: {
        List single = Collections.singletonList(it.get(0));
        Preconditions.checkNotNullExpressionValue(single, "singletonList(element)");
        return single;
      }
      default:
        return it;
    }
  }
}
