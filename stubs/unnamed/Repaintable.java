/*
 * Stand-in for the ad network SDK: the listener that AdView answers. The real SDK is an outside
 * service and is not part of this project.
 */
package unnamed;

import java.util.Vector;

public interface Repaintable {

   /**
    * An ad came: element 0 is its Image, element 1 its URL String.
    */
   void setAds(Vector ads);

   /**
    * No ad came.
    */
   void resetAds();
}
