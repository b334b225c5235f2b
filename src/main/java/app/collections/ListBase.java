/*
 * Declares ListBase, an empty class between UtilBase and CollectionsKt that adds no members.
 */
package app.collections;

import util.UtilBase;

public   class ListBase extends UtilBase {
}
