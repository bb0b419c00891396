/*
 * Bundles a list and a map as one Serializable value, keeping the passed references without
 * copying them; serializing fails unless their contents are serializable too.
 */
package app.base.mvp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CollectionHolder implements Serializable {
   private final ArrayList list;
   private final HashMap map;
   public CollectionHolder(ArrayList list, HashMap map) {
      this.list = list;
      this.map = map;
   }
   public ArrayList getList() {
      return list;
   }
   public HashMap getMap() {
      return map;
   }
}
