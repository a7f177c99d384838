/*
 * Stand-in for the ad network SDK: it serves no ads of its own. After a pause that stands for the
 * ad server's round trip it answers its listener with the picture named by the setting
 * adview.image (a PNG file) and the address in adview.url, or with no ad when none is set.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdView {
   private final Repaintable listener;

   public AdView(MIDlet midlet, String appId, int width, int height, Repaintable listener, String platform, String fullScreen) {
      this.listener = listener;
   }

   /**
    * Both calls start the SDK's worker and return at once; the listener is answered later, on it.
    */
   public final void load() {
      new UserAgentThread(this).start();
   }

   public final void loadAd() {
      load();
   }

   static void fetchUserAgent(AdView view) throws Exception {
      System.out.println("User agent: " + System.getProperty("microedition.platform"));
      Thread.sleep(1000L);
      String picture = System.getProperty("adview.image");
      if (picture == null) {
         view.listener.resetAds();
         return;
      }
      InputStream in = new FileInputStream(picture);
      Vector ad = new Vector();
      try {
         ad.addElement(Image.createImage(in));
      } finally {
         in.close();
      }
      ad.addElement(System.getProperty("adview.url"));
      view.listener.setAds(ad);
   }
}
