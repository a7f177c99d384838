/*
 * Runs AdView.fetchUserAgent for one AdView on its own thread once started.
 */
package unnamed;

final class UserAgentThread extends Thread {
   private final AdView helper;

   UserAgentThread(AdView helper) {
      this.helper = helper;
   }

   public final void run() {
      try {
         AdView.fetchUserAgent(this.helper);
      } catch (Exception e) {
         System.out.println("Exeption in get User Agent");
         System.out.println(e.toString());
      }

   }
}
